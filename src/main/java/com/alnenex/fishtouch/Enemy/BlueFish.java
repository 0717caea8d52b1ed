/*
 * Builds a fish that steers toward the player's height, scoring 50 and dealing 50 attack.
 */
package com.alnenex.fishtouch.Enemy;

import com.alnenex.fishtouch.material.Player;

/**
 * A blue fish. It steers toward the player's height. 12 frames of 55x44 px from enemy_4.png.
 */
public class BlueFish extends ChasingFish {
	public BlueFish(Player player) {
		super(player, "enemy/enemy_4.png", 12, 55, 44, 50, 50);
	}
}
