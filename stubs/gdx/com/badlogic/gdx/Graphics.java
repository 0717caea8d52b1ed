/* Stand-in for the old libGDX API that the game is written against (not the real engine): only the
 * members the game calls; it draws nothing and plays nothing. */
package com.badlogic.gdx;

/** The display: its size in pixels and the time the last frame took. */
public interface Graphics {
    int getWidth();

    int getHeight();

    float getDeltaTime();
}
