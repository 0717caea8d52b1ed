/*
 * Reads, counts and clears the news-feed table through the connection DBHelper provides, and wraps
 * each row in a Fresh.
 */
package com.alnenex.uc.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.alnenex.FishGame.db.DBHelper;
import com.alnenex.uc.domain.Fresh;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's news feed (table ucfresh). Every method closes the connection.
 */
public class FreshDao extends DBHelper {

	public FreshDao(Context context) {
		super(context);
	}

	/**
	 * Every item, newest first, or null when there are none.
	 */
	public List<Fresh> getAll() {
		// time is cast so the order is numeric even when it is stored as text: 10 sorts above 9,
		// where text order would put "9" first.
		Cursor c = db.query(TABLE_UCFRESH, new String[] { "time", "content" },
				null, null, null, null, "CAST(time AS INTEGER) DESC");
		List<Fresh> list = new ArrayList<Fresh>();
		while (c.moveToNext()) {
			list.add(new Fresh(c.getLong(0), c.getString(1)));
		}
		c.close();
		close();
		return list.isEmpty() ? null : list;
	}

	public int getFreshCount() {
		// queryNumEntries returns a long, and the cast to int is exact while the feed holds fewer
		// than 2^31 rows.
		int count = (int) DatabaseUtils.queryNumEntries(db, TABLE_UCFRESH);
		close();
		return count;
	}

	public void del() {
		deleteAll(TABLE_UCFRESH);
		close();
	}
}
