/*
 * Declares a coin that the play screen can place, draw through its Image and release.
 */
package com.alnenex.fishtouch.gold;

import com.badlogic.gdx.scenes.scene2d.actors.Image;

/**
 * A coin. Its Image, named after the kind of coin, is what the play screen moves and the player
 * eats.
 */
public interface Gold {
	void setX(float x);

	void setY(float y);

	Image getGoldImg();

	void dispose();
}
