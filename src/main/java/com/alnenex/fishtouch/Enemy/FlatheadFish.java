/*
 * Builds a straight-swimming fish scoring 30 and dealing 30 attack.
 */
package com.alnenex.fishtouch.Enemy;

/**
 * A flat-headed fish that swims straight. 12 frames of 50x36 px from enemy_0.png.
 */
public class FlatheadFish extends Fish {
	public FlatheadFish() {
		super("enemy/enemy_0.png", 12, 50, 36, 30, 30);
	}
}
