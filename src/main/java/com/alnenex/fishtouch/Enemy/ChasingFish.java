/*
 * Adds height-chasing to the shared fish: each query for the vertical speed compares the fish's y
 * with the player's and returns one step toward it.
 */
package com.alnenex.fishtouch.Enemy;

import com.alnenex.fishtouch.material.Player;

/**
 * A fish that steers toward the player's height, at most 2 px per move. Like BrownFish's speedX,
 * its speedY is worked out on every call, so a value from setSpeedY is never returned.
 */
abstract class ChasingFish extends Fish {
	private final Player player;

	ChasingFish(Player player, String sheet, int frames, int width, int height, int score,
			int attack) {
		super(sheet, frames, width, height, score, attack);
		this.player = player;
	}

	@Override
	public float getSpeedY() {
		// Clamps the gap to -2..2. Player y 100 with fish y 90 gives 2; player 89.5 with fish 90
		// gives -0.5.
		speedY = Math.max(-2f, Math.min(2f, player.getY() - y));
		return speedY;
	}
}
