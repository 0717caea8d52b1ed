/*
 * Builds a chasing fish with 80x50 frames, scoring 60 and dealing 60 attack.
 */
package com.alnenex.fishtouch.Enemy;

import com.alnenex.fishtouch.material.Player;

/**
 * A dolphin. It steers toward the player's height. 12 frames of 80x50 px from enemy_5.png.
 */
public class Dolphin extends ChasingFish {
	public Dolphin(Player player) {
		super(player, "enemy/enemy_5.png", 12, 80, 50, 60, 60);
	}
}
