/*
 * Builds the lightning item from the shared 24-frame pickup code.
 */
package com.alnenex.fishtouch.nmgv;

/**
 * Lightning that makes the player fire bullets. Its pickup animation is nmgv/lightning.png.
 */
public class Lightning extends PickupItem {
	public Lightning() {
		super("nmgv/lightning.png");
	}
}
