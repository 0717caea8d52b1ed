/* Stand-in for the old libGDX API that the game is written against (not the real engine): only the
 * members the game calls; it draws nothing and plays nothing. */
package com.badlogic.gdx.graphics.g2d;

/** Batches drawing between begin and end; it draws nothing. */
public class SpriteBatch {
    public void begin() {
    }

    public void end() {
    }

    public void dispose() {
    }
}
