/* Stand-in for the old libGDX API that the game is written against (not the real engine): only the
 * members the game calls; it draws nothing and plays nothing. */
package com.badlogic.gdx.scenes.scene2d.actors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/** A picture: a texture region stretched to the actor's size. */
public class Image extends Actor {
    private final TextureRegion region;

    public Image(String name, TextureRegion region) {
        super(name);
        this.region = region;
        width = region.getRegionWidth();
        height = region.getRegionHeight();
    }

    public Image(String name, Texture texture) {
        this(name, new TextureRegion(texture, 0, 0, texture.getWidth(), texture.getHeight()));
    }

    public TextureRegion getRegion() {
        return region;
    }
}
