/*
 * Builds the healing item from the shared 24-frame pickup code.
 */
package com.alnenex.fishtouch.nmgv;

/**
 * A potion that gives back blood. Its pickup animation is nmgv/healingPotion.png.
 */
public class HealingPotion extends PickupItem {
	public HealingPotion() {
		super("nmgv/healingPotion.png");
	}
}
