/* Stand-in for the old libGDX API that the game is written against (not the real engine): only the
 * members the game calls; it draws nothing and plays nothing. */
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.files.FileHandle;

/** An image file; its size comes from the PNG header. A missing file fails as in the engine. */
public class Texture {
    private final int width;
    private final int height;

    public Texture(FileHandle file) {
        byte[] png = file.readBytes();
        if (png.length < 24 || png[1] != 'P' || png[2] != 'N' || png[3] != 'G') {
            throw new RuntimeException("Couldn't load file: " + file.path() + " is not a PNG");
        }
        width = readInt(png, 16);
        height = readInt(png, 20);
    }

    private static int readInt(byte[] b, int at) {
        return (b[at] & 0xff) << 24 | (b[at + 1] & 0xff) << 16 | (b[at + 2] & 0xff) << 8 | (b[at + 3] & 0xff);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void dispose() {
    }
}
