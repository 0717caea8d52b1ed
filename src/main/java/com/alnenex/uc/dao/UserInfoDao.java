/*
 * Reads and writes the signed-in user's row in userinfo. save inserts a full row, update and
 * firstUpdate rewrite parts of it, and find rebuilds a User from it. msgid and lasttime are
 * columns touched only by their own methods. Updates without a where clause apply to every row,
 * which is the one row the table is meant to hold.
 */
package com.alnenex.uc.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.alnenex.FishGame.db.DBHelper;
import com.alnenex.uc.domain.User;

import java.util.HashMap;

/**
 * The signed-in user, the single row of userinfo. Every method closes the connection.
 */
public class UserInfoDao extends DBHelper {

	public UserInfoDao(Context context) {
		super(context);
	}

	/**
	 * The stored user, or null when nobody is signed in. An unset birthday reads "null".
	 */
	public User find() {
		// The limit "1" reads at most one row, the first the query returns.
		Cursor c = db.query(TABLE_USER, null, null, null, null, null, null, "1");
		try {
			if (!c.moveToFirst()) {
				return null;
			}
			User user = new User();
			user.setKey(c.getString(c.getColumnIndex("userkey")));
			user.setUserName(c.getString(c.getColumnIndex("username")));
			user.setName(c.getString(c.getColumnIndex("name")));
			user.setId(c.getInt(c.getColumnIndex("u_id")));
			// A String argument makes String.valueOf use its Object overload, so a NULL birthday
			// column becomes the text "null" rather than null.
			user.setBirthday(String.valueOf(c.getString(c.getColumnIndex("birthday"))));
			user.setGender(c.getInt(c.getColumnIndex("gender")));
			user.setCountry(c.getInt(c.getColumnIndex("country")));
			user.setProvince(c.getInt(c.getColumnIndex("province")));
			user.setCity(c.getInt(c.getColumnIndex("city")));
			user.setLevel(c.getInt(c.getColumnIndex("level")));
			user.setApplist(c.getString(c.getColumnIndex("applist")));
			user.setScore(c.getInt(c.getColumnIndex("score")));
			user.setNextscore(c.getInt(c.getColumnIndex("nextscore")));
			return user;
		} finally {
			c.close();
			close();
		}
	}

	/**
	 * Inserts a new row that holds the account, level and score fields plus the profile fields; it
	 * sets no msgid or lasttime.
	 */
	public void save(User user) {
		ContentValues cv = new ContentValues();
		cv.put("userkey", user.getKey());
		cv.put("username", user.getUserName());
		cv.put("u_id", user.getId());
		cv.put("level", user.getLevel());
		cv.put("applist", user.getApplist());
		cv.put("score", user.getScore());
		cv.put("nextscore", user.getNextscore());
		putProfile(cv, user);
		db.insert(TABLE_USER, null, cv);
		close();
	}

	/**
	 * Stores the fields the user edits: name, birthday, gender and location.
	 */
	public void update(User user) {
		ContentValues cv = new ContentValues();
		putProfile(cv, user);
		// Matches on u_id, so a user whose id is not stored changes no row.
		update(TABLE_USER, cv, "u_id=?", new String[] { String.valueOf(user.getId()) });
		close();
	}

	/**
	 * Shared by save and update, so both write the same six profile columns.
	 */
	private void putProfile(ContentValues cv, User user) {
		cv.put("name", user.getName());
		cv.put("birthday", user.getBirthday());
		cv.put("gender", user.getGender());
		cv.put("country", user.getCountry());
		cv.put("province", user.getProvince());
		cv.put("city", user.getCity());
	}

	/**
	 * Writes the reply of an automatic login (ServiceBean.getStatus) into the stored row.
	 */
	public void firstUpdate(HashMap<String, Object> map) {
		ContentValues cv = new ContentValues();
		cv.put("userkey", (String) map.get("key"));
		cv.put("username", (String) map.get("username"));
		cv.put("name", (String) map.get("name"));
		// Numeric fields arrive as strings and are parsed. A missing or non-numeric value throws
		// NumberFormatException before anything is written.
		cv.put("u_id", Integer.parseInt((String) map.get("id")));
		cv.put("birthday", (String) map.get("birthday"));
		cv.put("applist", (String) map.get("applist"));
		for (String column : new String[] { "gender", "country", "province",
				"city", "level", "score", "nextscore" }) {
			cv.put(column, Integer.parseInt((String) map.get(column)));
		}
		// With no where clause, every row is rewritten, that is, the single stored user.
		update(TABLE_USER, cv, null, null);
		close();
	}

	public void delete() {
		deleteAll(TABLE_USER);
		close();
	}

	public boolean hasUser() {
		Cursor c = db.query(TABLE_USER, null, null, null, null, null, null);
		try {
			// True for any row count above zero.
			return c.getCount() > 0;
		} finally {
			c.close();
			close();
		}
	}

	/**
	 * Records now (milliseconds) as the user's last visit.
	 */
	public void updateTime() {
		ContentValues cv = new ContentValues();
		// The millisecond count is stored as decimal text rather than as a number.
		cv.put("lasttime", String.valueOf(System.currentTimeMillis()));
		update(TABLE_USER, cv, null, null);
		close();
	}

	/**
	 * The id of the last server notice shown, 0 when none.
	 */
	public int getMsgId() {
		Cursor c = db.query(TABLE_USER, new String[] { "msgid" }, null, null, null, null, null);
		try {
			// With no row stored, this returns 0.
			return c.moveToFirst() ? c.getInt(0) : 0;
		} finally {
			c.close();
			close();
		}
	}

	public void setMsgId(int msgId) {
		ContentValues cv = new ContentValues();
		cv.put("msgid", msgId);
		// Like updateTime, this writes to whatever row exists and does nothing when no user is
		// stored.
		update(TABLE_USER, cv, null, null);
		close();
	}
}
