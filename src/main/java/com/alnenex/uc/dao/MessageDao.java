/*
 * Stores and reads short messages in ucmessage and counts unread items across both ucmessage and
 * friendreq. save refuses a mid that is already stored, and findNew rebuilds UCMessage objects for
 * one cate. isnew and delId match on mid, while updateIsnew matches on the row's _id, which
 * findNew puts into UCMessage.getId.
 */
package com.alnenex.uc.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.alnenex.FishGame.db.DBHelper;
import com.alnenex.uc.domain.UCMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Short messages (table ucmessage). A message is stored once per mid, however often the server
 * delivers it. isnew leaves the connection open for the updateIsnew that follows it; every other
 * method closes it.
 */
public class MessageDao extends DBHelper {

	public MessageDao(Context context) {
		super(context);
	}

	/**
	 * Stores the message unless one with its mid is already stored; true when a row was added.
	 */
	public boolean save(UCMessage msg) {
		try {
			// A repeat of a stored mid returns false before anything is written; the finally block
			// still closes the connection.
			if (DatabaseUtils.queryNumEntries(db, TABLE_UCMESSAGE, "mid=?",
					new String[] { String.valueOf(msg.getMid()) }) > 0) {
				return false;
			}
			ContentValues cv = new ContentValues();
			cv.put("mid", msg.getMid());
			cv.put("pid", msg.getPid());
			cv.put("title", msg.getTitle());
			cv.put("cate", msg.getCate());
			cv.put("content", msg.getContent());
			cv.put("datetime", msg.getDatetime());
			cv.put("fromid", msg.getFromid());
			cv.put("toid", msg.getToid());
			cv.put("isme", msg.getIsme());
			cv.put("isnew", msg.getIsnew());
			// insert returns -1 on failure, so false means either a duplicate or a failed write.
			return db.insert(TABLE_UCMESSAGE, null, cv) != -1;
		} finally {
			close();
		}
	}

	/**
	 * True when the message with this mid is stored and unread. The connection stays open.
	 */
	public boolean isnew(int mid) {
		// A read message (isnew 1) and a mid that was never stored both give false.
		return DatabaseUtils.queryNumEntries(db, TABLE_UCMESSAGE, "mid=? AND isnew=0",
				new String[] { String.valueOf(mid) }) > 0;
	}

	/**
	 * Marks the message with this row id (UCMessage.getId) read; true when a row changed.
	 */
	public boolean updateIsnew(int id) {
		ContentValues cv = new ContentValues();
		cv.put("isnew", 1);
		// Matches _id, not mid, so the value passed must be the id taken from an object findNew
		// returned.
		int rows = update(TABLE_UCMESSAGE, cv, "_id=?", new String[] { String.valueOf(id) });
		close();
		return rows > 0;
	}

	/**
	 * The messages of one cate, newest first, or null when there are none.
	 */
	public List<UCMessage> findNew(int cate) {
		Cursor c = db.query(TABLE_UCMESSAGE, null, "cate=?",
				new String[] { String.valueOf(cate) }, null, null, "_id DESC");
		List<UCMessage> list = new ArrayList<UCMessage>();
		while (c.moveToNext()) {
			UCMessage msg = new UCMessage();
			// The row id is kept on the object so updateIsnew can address this row later.
			msg.setId(c.getInt(c.getColumnIndex("_id")));
			msg.setMid(c.getInt(c.getColumnIndex("mid")));
			msg.setPid(c.getInt(c.getColumnIndex("pid")));
			msg.setTitle(c.getString(c.getColumnIndex("title")));
			msg.setCate(c.getInt(c.getColumnIndex("cate")));
			msg.setContent(c.getString(c.getColumnIndex("content")));
			msg.setDatetime(c.getString(c.getColumnIndex("datetime")));
			msg.setFromid(c.getInt(c.getColumnIndex("fromid")));
			msg.setToid(c.getInt(c.getColumnIndex("toid")));
			msg.setIsme(c.getInt(c.getColumnIndex("isme")));
			msg.setIsnew(c.getInt(c.getColumnIndex("isnew")));
			list.add(msg);
		}
		c.close();
		close();
		return list.isEmpty() ? null : list;
	}

	/**
	 * Unread counts: [0] system messages (cate 0 and 7), [1] user messages (cate 6), [2] friend
	 * requests and answers.
	 */
	public int[] getNewCount() {
		// Each count comes from its own query. For example, two unread cate 0 messages and one
		// unread cate 7 message give 3 in counts[0], and read messages are never counted.
		int[] counts = {
				(int) DatabaseUtils.queryNumEntries(db, TABLE_UCMESSAGE,
						"cate IN (0,7) AND isnew=0"),
				(int) DatabaseUtils.queryNumEntries(db, TABLE_UCMESSAGE,
						"cate=6 AND isnew=0"),
				(int) DatabaseUtils.queryNumEntries(db, TABLE_FRIENDREQ, "isnew=0") };
		// The connection is closed only after all three queries, which share it.
		close();
		return counts;
	}

	public void delId(int mid) {
		// Deletes by mid, unlike updateIsnew, which goes by the row id.
		db.delete(TABLE_UCMESSAGE, "mid=?", new String[] { String.valueOf(mid) });
		close();
	}

	public void del() {
		deleteAll(TABLE_UCMESSAGE);
		close();
	}
}
