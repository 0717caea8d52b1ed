/*
 * Keeps the friend list in ucfriend and answers lookups by friend id or by account. save replaces
 * a friend by deleting any row with its id before inserting, which keeps one row per friendid. The
 * single-value lookups share the private column helper, which reads the first matching row and
 * then closes both cursor and connection.
 */
package com.alnenex.uc.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.alnenex.FishGame.db.DBHelper;
import com.alnenex.uc.domain.Friend;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's friends (table ucfriend), one row per friendid. Every method closes the
 * connection.
 */
public class UCFriendDao extends DBHelper {

	public UCFriendDao(Context context) {
		super(context);
	}

	/**
	 * Stores the friend, replacing an earlier row with the same id.
	 */
	public void save(Friend friend) {
		String[] id = { String.valueOf(friend.getId()) };
		// Deleting first turns the insert into a replace, so saving friend 7 twice leaves a single
		// row that holds the later values.
		db.delete(TABLE_UCFRIEND, "friendid=?", id);
		ContentValues cv = new ContentValues();
		cv.put("friendid", friend.getId());
		cv.put("username", friend.getUsername());
		cv.put("name", friend.getName());
		cv.put("avatar", friend.getAvatar());
		cv.put("level", friend.getLevel());
		cv.put("gender", friend.getGender());
		cv.put("birthday", friend.getBirthDay());
		cv.put("country", friend.getCountry());
		cv.put("province", friend.getProvince());
		cv.put("city", friend.getCity());
		cv.put("applist", friend.getApplist());
		db.insert(TABLE_UCFRIEND, null, cv);
		close();
	}

	/**
	 * The friend with this id, or null.
	 */
	public Friend findFriend(int friendId) {
		Cursor c = db.query(TABLE_UCFRIEND, null, "friendid=?",
				new String[] { String.valueOf(friendId) }, null, null, null);
		try {
			if (!c.moveToFirst()) {
				return null;
			}
			// The id passed in becomes the friend's id rather than being read back; the query's
			// filter makes it equal to the stored friendid.
			return new Friend(c.getString(c.getColumnIndex("username")),
					c.getString(c.getColumnIndex("name")), friendId,
					c.getInt(c.getColumnIndex("gender")),
					c.getInt(c.getColumnIndex("level")),
					c.getString(c.getColumnIndex("avatar")),
					c.getInt(c.getColumnIndex("country")),
					c.getInt(c.getColumnIndex("province")),
					c.getInt(c.getColumnIndex("city")),
					c.getString(c.getColumnIndex("birthday")),
					c.getString(c.getColumnIndex("applist")));
		} finally {
			c.close();
			close();
		}
	}

	/**
	 * The friend's account, or null when no such friend is stored.
	 */
	public String getFriendName(int friendId) {
		return column("username", "friendid=?", String.valueOf(friendId));
	}

	/**
	 * The friend's nickname, or null when no such friend is stored.
	 */
	public String getFriendNickName(int friendId) {
		return column("name", "friendid=?", String.valueOf(friendId));
	}

	/**
	 * The id of the friend with this account, or -1.
	 */
	public int findFriendId(String username) {
		String id = column("friendid", "username=?", username);
		// friendid comes back as text and is parsed, so a friend with id 15 gives "15" and then
		// 15; no match gives -1.
		return id == null ? -1 : Integer.parseInt(id);
	}

	private String column(String column, String where, String arg) {
		Cursor c = db.query(TABLE_UCFRIEND, new String[] { column }, where,
				new String[] { arg }, null, null, null);
		try {
			// moveToFirst fails on an empty result, which gives null; otherwise the first row's
			// value is read as a string.
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			c.close();
			close();
		}
	}

	/**
	 * Every friend's account; empty when there are none.
	 */
	public List<String> finaAllAccount() {
		List<String> accounts = new ArrayList<String>();
		Cursor c = db.query(TABLE_UCFRIEND, new String[] { "username" }, null,
				null, null, null, null);
		while (c.moveToNext()) {
			accounts.add(c.getString(0));
		}
		c.close();
		close();
		return accounts;
	}

	/**
	 * Removes the friend with this account and returns the number of rows removed.
	 */
	public int delAccount(String username) {
		// Matches by account, not by id; 0 means no friend had this account.
		int rows = db.delete(TABLE_UCFRIEND, "username=?", new String[] { username });
		close();
		return rows;
	}

	public void del() {
		deleteAll(TABLE_UCFRIEND);
		close();
	}
}
