package com.alnenex.fishtouch.Enemy;

import com.alnenex.fishtouch.material.Player;

/**
 * A rainbow fish. It steers toward the player's height. 12 frames of 60x48 px from enemy_8.png.
 */
public class RainbowFish extends ChasingFish {
	public RainbowFish(Player player) {
		super(player, "enemy/enemy_8.png", 12, 60, 48, 60, 60);
	}
}
