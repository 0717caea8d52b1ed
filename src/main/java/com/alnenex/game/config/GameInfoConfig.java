package com.alnenex.game.config;

/**
 * Game settings shared with the user centre.
 */
public class GameInfoConfig {
	/** The hash key the platform hands out at a password login; score uploads send it. */
	public static String HASH_KEY;
}
