/*
 * Builds a small straight-swimming fish scoring 30 and dealing 30 attack.
 */
package com.alnenex.fishtouch.Enemy;

/**
 * A small green fish that swims straight. 12 frames of 40x34 px from enemy_3.png.
 */
public class GreenFish extends Fish {
	public GreenFish() {
		super("enemy/enemy_3.png", 12, 40, 34, 30, 30);
	}
}
