/*
 * Immutable pair of a feed item's time and text, built by FreshDao.getAll from each row of
 * ucfresh.
 */
package com.alnenex.uc.domain;

/**
 * One item of the user's news feed (table ucfresh): a unix time in seconds and its text.
 */
public class Fresh {
	private long time;
	private String content;

	public Fresh(long time, String content) {
		this.time = time;
		this.content = content;
	}

	public long getTime() {
		return time;
	}

	public String getContent() {
		return content;
	}
}
