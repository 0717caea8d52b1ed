/* Stand-in for the old libGDX API that the game is written against (not the real engine): only the
 * members the game calls; it draws nothing and plays nothing. */
package com.badlogic.gdx;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;

/** Makes music and sounds from audio files; a missing file fails as it would in the engine. */
public class Audio {
    public Music newMusic(FileHandle file) {
        file.readBytes();
        return new Music();
    }

    public Sound newSound(FileHandle file) {
        file.readBytes();
        return new Sound();
    }
}
