/*
 * Holds one shared instance whose fields the user centre sets: whether the friend list needs
 * refreshing, and the friend concerned.
 */
package com.alnenex.uc;

/**
 * Process-wide notes from the user centre to the game: the friend list changed, and which friend
 * it concerned.
 */
public class Interaction {
	/**
	 * Created eagerly when the class loads, so getInstance always returns the same object.
	 */
	private static final Interaction instance = new Interaction();

	private boolean friendRefresh;
	private int friendId;

	public static Interaction getInstance() {
		return instance;
	}

	public void setFriendRefresh(boolean friendRefresh) {
		this.friendRefresh = friendRefresh;
	}

	public void setFriendId(int friendId) {
		this.friendId = friendId;
	}
}
