/*
 * Builds the death burst from the shared fish code, with zero score and zero attack.
 */
package com.alnenex.fishtouch.Enemy;

/**
 * The burst a killed fish leaves where it died: 8 frames of 150x90 px from enemyDead.png. It does
 * not move, score or hurt; GameLoop shows its frames once and drops it.
 */
public class EnemyDead extends Fish {
	public EnemyDead() {
		super("enemy/enemyDead.png", 8, 150, 90, 0, 0);
	}

	/**
	 * Replaces the shared leftward -8, so the burst stays where it was placed.
	 */
	@Override
	public float getSpeedX() {
		return 0;
	}
}
