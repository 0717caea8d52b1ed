/* Stand-in for the old libGDX API that the game is written against (not the real engine): only the
 * members the game calls; it draws nothing and plays nothing. */
package com.badlogic.gdx.files;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

/** A file among the application's assets. */
public class FileHandle {
    private final AssetManager assets;
    private final String path;

    public FileHandle(AssetManager assets, String path) {
        this.assets = assets;
        this.path = path;
    }

    public String path() {
        return path;
    }

    /** The whole file; a missing one fails with "Couldn't load file". */
    public byte[] readBytes() {
        try (InputStream in = assets.open(path)) {
            return in.readAllBytes();
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load file: " + path, e);
        }
    }
}
