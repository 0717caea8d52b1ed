/*
 * Wraps one private SQLite file for the game and its social features, opening it and building the
 * schema in the constructor so the other methods can use db at once. CreateTable compares the
 * stored schema version with VERSION, drops the known tables on a mismatch, recreates them and
 * then records the version. loadOne and loadOneByOid turn a Cursor into maps through wrapDatas,
 * which returns null in this class, so they yield null unless a subclass overrides it. Each
 * beginTransection should be closed by one commit or rollBack.
 */
package com.alnenex.FishGame.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alnenex.uc.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;

public class DBHelper {
	private static final String TAG = "DBHelper";
	private static final String DATABASE_NAME = "fish.db";
	private static final int VERSION = 1;

	public static final String PAY_TYPE_JEWEL = "0";
	public static final String PAY_TYPE_GOLD = "1";

	public static final String TYPE_FRY = "1";
	public static final String TYPE_ADORN = "2";
	public static final String TYPE_ASIS = "3";

	/*  table name*/
	public static final String TABLE_USER = "userinfo";
	public static final String TABLE_UCFRESH = "ucfresh";
	public static final String TABLE_UCMESSAGE = "ucmessage";
	public static final String TABLE_UCFRIEND = "ucfriend";
	public static final String TABLE_FRIENDREQ = "friendreq";
	public static final String TABLE_WEIBO_USER = "weibouser";


	/**
	 * Static, so one value is shared by every DBHelper instance; it is reset to 1 whenever the
	 * tables are dropped for a version change.
	 */
	private static long chat_oid = 1;

	protected SQLiteDatabase db = null;
	private Context mContext;

	public DBHelper(Context context) {
		mContext = context;
		if (null != db && db.isOpen()) {
			Util.debug("123", "SQLiteDatabase created never closed!");
			db.close();
		}
		// MODE_PRIVATE limits the file to this app; the file is created on first use and reopened
		// on later runs.
		db = mContext.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
		CreateTable();
	}

	private void CreateTable() {
		try {
			// A newly created SQLite file reports version 0, so the first run also takes this
			// branch; the drops use IF EXISTS and do nothing on an empty file.
			if (db.getVersion() != VERSION) {
				//Drop all the table
				dropTable(TABLE_USER);
				dropTable(TABLE_UCFRESH);
				dropTable(TABLE_UCMESSAGE);
				dropTable(TABLE_UCFRIEND);
				dropTable(TABLE_FRIENDREQ);
				dropTable(TABLE_WEIBO_USER);
				chat_oid = 1;
				Util.debug(TAG, "Drop Old table " + db.getVersion() + " ok");
			}
			// Every CREATE uses IF NOT EXISTS, so when the version already matches, existing
			// tables and their rows are left as they are.
			db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_USER
					+ "(userkey VARCHAR(50),username VARCHAR(50),"
					+ "name VARCHAR(50),u_id INT,birthday varchar(20),"
					+ "gender integer,country integer,province integer,"
                    + "city integer,level integer,applist varchar(50),"
                    + "lasttime varchar(20),score INT,nextscore int,"
                    + "msgid int,islogin int);");
			db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_UCFRIEND
					+ "(_id integer primary key,friendid integer,username nvarchar(50),"
					+ "name nvarchar(50),avatar nvarchar(50),level integer,gender integer,"
                    + "birthday nvarchar(20),country integer,province integer,"
                    + "city integer,applist varchar(50));");
			db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_UCMESSAGE
					+ "(_id integer primary key autoincrement,mid integer ,pid integer,"
					+ "title nvarchar(50),cate integer,content nvarchar(255),"
                    + "datetime nvarchar(20),fromid integer,toid integer,"
                    + "avatar nvarchar(50),isme integer,isnew integer);");
			db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_FRIENDREQ
					+ "(_id integer primary key autoincrement,mid integer,"
					+ "fromid integer,username nvarchar(50),"
					+ "name nvarchar(50),avatar nvarchar(50),level integer,"
                    + "gender integer,country integer,province integer,"
                    + "city integer,ban integer,cate integer,"
                    + "birthday nvarchar(20),datetime nvachar(20),isnew integer);");
			db.execSQL("CREATE TABLE IF NOT EXISTS ucfriend(_id integer primary key,"
					+ "name nvarchar(50),avatar nvarchar(50),level integer,"
                    + "gender integer)");
			db.execSQL("CREATE TABLE IF NOT EXISTS ucfresh(_id integer primary key,"
					+ "feedid integer,time nvarchar(30),content nvarchar(255))");
			db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_WEIBO_USER 
					+ "(id integer primary key,userid varchar,"
					+ "token varchar,tokensecret varchar,"
                    + "username varchar,mark varchar)");
			db.getVersion();
			// Reached only after every CREATE succeeded; if one throws, the catch skips this, the
			// stored version stays different, and the next open drops and rebuilds again.
			db.setVersion(VERSION);

		} catch (Exception e) {
			// The exception is logged and swallowed, so the constructor still returns an instance
			// even if the schema is incomplete.
			Util.debug(TAG, e.getMessage() + "Create Table err");
		}
	}


	public long save(String tableName, String[] params) {
		return 0;
	}

	/**
	 * @return 更新的记录数
	 */
	public int update(String tableName, ContentValues content, String where, String[] whereArgs) {
		return db.update(tableName, content, where, whereArgs);
	}

	public HashMap<String, String> loadOne(String tableName, long id) {
        // The long id is concatenated into the selection against a column named id, so no quoting
        // is needed.
        Cursor mCursor = db.query(tableName, null, "id="+id, null,null, null, null);
        ArrayList<HashMap<String, String>> rst = wrapDatas(mCursor);
        mCursor.close();
        if (rst != null && rst.size() >= 1)
        	return rst.get(0);
        return null;
	}

	public HashMap<String, String> loadOneByOid(String tableName, String oid) {
        // oid is bound to the placeholder, so its text is never parsed as SQL.
        Cursor mCursor = db.query(tableName, null, "oid=?", new String[] {oid}, null, null, null);
        ArrayList<HashMap<String, String>> rst = wrapDatas(mCursor);
        mCursor.close();
        if (rst != null && rst.size() >= 1)
        	return rst.get(0);
        return null;
	}

	protected ArrayList<HashMap<String, String>> wrapDatas(Cursor c) {
		// 默认不执行
		return null;
	}
	/**
	 * 清空表中所有记录, 相当于truncate table
	 * (in MySQL is 'truncate table tableName'), but SQLite doesn't support 'truncate table' DDL
	 */
	public void deleteAll(String tableName) {
		// tableName goes straight into the SQL, so it must be a table name such as one of the
		// TABLE_ constants.
		db.execSQL("DELETE FROM " + tableName);
	}

	public void clearAll(String tableName, String item) {
        // Sets column item to 0 in every row except those whose oid is '301'; both names are
        // concatenated into the SQL.
        db.execSQL("UPDATE " + tableName + " SET " + item + " = 0 where oid <> '301'");
	}
	
	public void deleteOne(String tableName, long id) {
		db.execSQL("DELETE FROM "+tableName+" where id="+id);
	}
	
	public void deleteOneByOid(String tableName, String oid) {
		db.delete(tableName, "oid=?", new String[]{oid});
	}
	
	public void close() {
		if (null != db && db.isOpen()) {
			db.close();
		}
	}
	/**
	 * drop table for update table
	 */
	private void dropTable(String tableName) {
		db.execSQL("DROP TABLE IF EXISTS "+tableName);
	}
	
    /**
     * delete all data in table
     */
    public void deleteAllTable() {
		// Empties the five listed tables; weibouser keeps its rows.
		deleteAll(TABLE_USER);
		deleteAll(TABLE_UCFRESH);
		deleteAll(TABLE_UCMESSAGE);	
		deleteAll(TABLE_UCFRIEND);
		deleteAll(TABLE_FRIENDREQ);
    }

	public void deleteAllGameTable() {
	}
	
	/**
	 * 开启数据库事务
	 */
	public void beginTransection() {
		if (null != db && db.isOpen()) {
			// Writes made after this are kept only if commit runs; rollBack discards them.
			db.beginTransaction();
		}
	}
	
	/**
	 * 提交事务
	 */
	public void commit() {
		if (null != db && db.isOpen()) {
			// Marking success before endTransaction is what makes the writes persist; rollBack
			// ends without it.
			db.setTransactionSuccessful();
			db.endTransaction();
		}
	}
	
	public void rollBack() {
		if (null != db && db.isOpen()) {
			db.endTransaction();
		}
	}
}
