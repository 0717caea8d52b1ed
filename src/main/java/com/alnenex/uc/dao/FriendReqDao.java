/*
 * Keeps friend requests in the friendreq table. save adds a request only when its mid is new,
 * isnew checks for an unread request and updateIsnew marks it read, and findAll rebuilds FriendReq
 * objects column by column. Lookups, updates and deletes all match on mid, not on the row's _id. A
 * caller that checks isnew has to follow it with updateIsnew or another closing call on the same
 * object, because isnew alone leaves the connection open.
 */
package com.alnenex.uc.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.alnenex.FishGame.db.DBHelper;
import com.alnenex.uc.domain.FriendReq;

import java.util.ArrayList;
import java.util.List;

/**
 * Friend requests and answers (table friendreq), stored once per mid. isnew leaves the
 * connection open for the updateIsnew that follows it; every other method closes it.
 */
public class FriendReqDao extends DBHelper {

	public FriendReqDao(Context context) {
		super(context);
	}

	/**
	 * Stores the request unless one with its mid is already stored: 1 when a row was added, else 0.
	 */
	public int save(FriendReq req) {
		// The finally block closes the connection on the duplicate return, on the insert path and
		// when a call throws.
		try {
			// Counting rows with the same mid makes a repeat delivery a no-op: saving mid 42 twice
			// adds one row, returning 1 and then 0.
			if (DatabaseUtils.queryNumEntries(db, TABLE_FRIENDREQ, "mid=?",
					new String[] { String.valueOf(req.getMid()) }) > 0) {
				return 0;
			}
			ContentValues cv = new ContentValues();
			cv.put("mid", req.getMid());
			cv.put("fromid", req.getFromid());
			cv.put("username", req.getUsername());
			cv.put("name", req.getName());
			cv.put("avatar", req.getAvatar());
			cv.put("level", req.getLevel());
			cv.put("gender", req.getGender());
			cv.put("country", req.getCountry());
			cv.put("province", req.getProvince());
			cv.put("city", req.getCity());
			cv.put("ban", req.getBan());
			cv.put("cate", req.getCate());
			cv.put("birthday", req.getBirthDay());
			cv.put("datetime", req.getDatetime());
			cv.put("isnew", req.getIsnew());
			// insert returns -1 on failure, which is reported as 0, the same result as a
			// duplicate.
			return db.insert(TABLE_FRIENDREQ, null, cv) == -1 ? 0 : 1;
		} finally {
			close();
		}
	}

	/**
	 * True when the request with this mid is stored and unread. The connection stays open.
	 */
	public boolean isnew(int mid) {
		// isnew=0 marks an unread request, so a read request (isnew 1) and a mid that was never
		// stored both give false.
		return DatabaseUtils.queryNumEntries(db, TABLE_FRIENDREQ, "mid=? AND isnew=0",
				new String[] { String.valueOf(mid) }) > 0;
	}

	/**
	 * Marks the request with this mid read; true when a row changed.
	 */
	public boolean updateIsnew(int mid) {
		return set("isnew", mid) > 0;
	}

	/**
	 * Marks the sender of the request with this mid as banned; returns the rows changed.
	 */
	public int updateBan(int mid) {
		return set("ban", mid);
	}

	/**
	 * Sets the named column to 1 on every row with this mid and closes the connection. Since save
	 * stores each mid once, at most one row changes.
	 */
	private int set(String column, int mid) {
		ContentValues cv = new ContentValues();
		cv.put(column, 1);
		int rows = update(TABLE_FRIENDREQ, cv, "mid=?", new String[] { String.valueOf(mid) });
		close();
		return rows;
	}

	/**
	 * Every request, newest first, or null when there are none.
	 */
	public List<FriendReq> findAll() {
		// _id grows with each insert, so descending _id lists the last stored request first.
		Cursor c = db.query(TABLE_FRIENDREQ, null, null, null, null, null, "_id DESC");
		List<FriendReq> list = new ArrayList<FriendReq>();
		while (c.moveToNext()) {
			FriendReq req = new FriendReq();
			// Columns are looked up by name, so the order of columns in the table does not matter
			// here.
			req.setMid(c.getInt(c.getColumnIndex("mid")));
			req.setFromid(c.getInt(c.getColumnIndex("fromid")));
			req.setUsername(c.getString(c.getColumnIndex("username")));
			req.setName(c.getString(c.getColumnIndex("name")));
			req.setAvatar(c.getString(c.getColumnIndex("avatar")));
			req.setLevel(c.getInt(c.getColumnIndex("level")));
			req.setGender(c.getInt(c.getColumnIndex("gender")));
			req.setCountry(c.getInt(c.getColumnIndex("country")));
			req.setProvince(c.getInt(c.getColumnIndex("province")));
			req.setCity(c.getInt(c.getColumnIndex("city")));
			req.setBan(c.getInt(c.getColumnIndex("ban")));
			req.setCate(c.getInt(c.getColumnIndex("cate")));
			req.setBirthDay(c.getString(c.getColumnIndex("birthday")));
			req.setDatetime(c.getString(c.getColumnIndex("datetime")));
			req.setIsnew(c.getInt(c.getColumnIndex("isnew")));
			list.add(req);
		}
		c.close();
		close();
		return list.isEmpty() ? null : list;
	}

	public void delId(int mid) {
		// Removes every row with this mid; a mid with no row changes nothing.
		db.delete(TABLE_FRIENDREQ, "mid=?", new String[] { String.valueOf(mid) });
		close();
	}

	public void del() {
		deleteAll(TABLE_FRIENDREQ);
		close();
	}
}
