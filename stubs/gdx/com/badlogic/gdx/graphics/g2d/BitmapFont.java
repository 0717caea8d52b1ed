/* Stand-in for the old libGDX API that the game is written against (not the real engine): only the
 * members the game calls; it draws nothing and plays nothing. */
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;

/**
 * A font in the text BMFont format with one page image. Loading reads both files; it draws
 * nothing and remembers the last text it was asked to draw.
 */
public class BitmapFont {
    private Color color;
    private String lastDrawn;

    public BitmapFont(FileHandle fontFile, FileHandle imageFile, boolean flip) {
        fontFile.readBytes();
        new Texture(imageFile);
    }

    public void draw(SpriteBatch batch, String text, float x, float y) {
        lastDrawn = text;
    }

    public String getLastDrawn() {
        return lastDrawn;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public void dispose() {
    }
}
