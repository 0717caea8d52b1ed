/* Stand-in for the old libGDX API that the game is written against (not the real engine): only the
 * members the game calls; it draws nothing and plays nothing. */
package com.badlogic.gdx.audio;

/** A short sound: it counts how often it was played and makes no sound. */
public class Sound {
    private int plays;

    public void play() {
        plays++;
    }

    /**
     * libGDX's Sound has no such counter.
     */
    public int getPlays() {
        return plays;
    }

    public void dispose() {
    }
}
