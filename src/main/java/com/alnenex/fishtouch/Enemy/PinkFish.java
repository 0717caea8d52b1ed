package com.alnenex.fishtouch.Enemy;

/**
 * A pink fish that swims straight. 12 frames of 45x40 px from enemy_7.png.
 */
public class PinkFish extends Fish {
	public PinkFish() {
		super("enemy/enemy_7.png", 12, 45, 40, 40, 40);
	}
}
