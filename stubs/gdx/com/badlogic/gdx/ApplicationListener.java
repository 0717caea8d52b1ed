/* Stand-in for the old libGDX API that the game is written against (not the real engine): only the
 * members the game calls; it draws nothing and plays nothing. */
package com.badlogic.gdx;

/** What the backend calls: create once, render every frame, pause, resume and dispose. */
public interface ApplicationListener {
    void create();

    void resize(int width, int height);

    void render();

    void pause();

    void resume();

    void dispose();
}
