/* Stand-in for the old libGDX API that the game is written against (not the real engine): only the
 * members the game calls; it draws nothing and plays nothing. */
package com.badlogic.gdx;

public interface Application {
    Audio getAudio();

    Files getFiles();
}
