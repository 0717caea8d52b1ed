/* Stand-in for the old libGDX API that the game is written against (not the real engine): only the
 * members the game calls; it draws nothing and plays nothing. */
package com.badlogic.gdx.audio;

/** A streamed music track: it keeps its playing, looping and volume state and makes no sound. */
public class Music {
    private boolean playing;
    private boolean looping;
    private float volume = 1;

    /** Plays from where it was paused or stopped; playing again while it plays does nothing. */
    public void play() {
        playing = true;
    }

    public void pause() {
        playing = false;
    }

    /**
     * libGDX's stop rewinds the track; this stub keeps no position, so stop equals pause.
     */
    public void stop() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void dispose() {
        playing = false;
    }
}
