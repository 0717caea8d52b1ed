/*
 * Builds all five items once. On each request it hands out one item's image, renamed to that
 * item's kind, and gives the fixed speed at which the image drifts.
 */
package com.alnenex.fishtouch.nmgv;

import com.badlogic.gdx.scenes.scene2d.actors.Image;

/**
 * Chooses the item that floats across the screen. Its Image is named after the item, which is
 * what decides the effect when the player eats it.
 */
public class NmgvManager {
	private static final String[] NAMES = { "HealingPotion", "Invincible", "Cleaner",
			"Lightning", "Shark" };
	private final Nmgv[] items = { new HealingPotion(), new InvincibleBubble(), new Cleaner(),
			new Lightning(), new Shark() };

	/** One of the five items, chosen at random. */
	public Image getNmgvImg() {
		// Math.random is below 1, so i is 0..4. NAMES must keep the same order as items, since one
		// index picks from both.
		int i = (int) Math.floor(Math.random() * items.length);
		Image img = items[i].getNmgvImg();
		img.name = NAMES[i];
		return img;
	}

	/** Pixels the item moves left per update. */
	public float getSpeedX() {
		return -3f;
	}
}
