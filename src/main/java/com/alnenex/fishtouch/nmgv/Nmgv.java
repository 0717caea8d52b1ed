/*
 * Declares what the play screen needs from an item: its image, setters for its position, and a way
 * to release its texture.
 */
package com.alnenex.fishtouch.nmgv;

import com.badlogic.gdx.scenes.scene2d.actors.Image;

/**
 * An item the player can pick up. getNmgvImg is the picture that floats across the screen.
 */
public interface Nmgv {
	Image getNmgvImg();

	void dispose();

	void setX(float x);

	void setY(float y);
}
