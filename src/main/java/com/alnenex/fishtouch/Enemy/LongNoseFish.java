package com.alnenex.fishtouch.Enemy;

/**
 * A long-nosed fish that swims straight. 12 frames of 60x30 px from enemy_2.png.
 */
public class LongNoseFish extends Fish {
	public LongNoseFish() {
		super("enemy/enemy_2.png", 12, 60, 30, 40, 40);
	}
}
