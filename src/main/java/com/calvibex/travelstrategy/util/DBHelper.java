/*
 * Opens the local SQLite database and, on first creation, makes two tables: favourites, holding an
 * item's display fields, like count and type, and likes, holding only id and type pairs.
 */
package com.calvibex.travelstrategy.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

	// 收藏表的表名
    public static final String TABLE_NAME = "shoucangtable";
    public static final String DTABLE_NAME = "dianzantable";
	private static final String DATABASE_NAME = "shoucang.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade, which is empty, so schema changes need
     * code there.
     */
    private static final int VERSION = 1;

	public DBHelper(Context context) {
		super(context, DATABASE_NAME, null, VERSION);

	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		//收藏表没有就创建
		String sql = "create table "+TABLE_NAME +" (_id varchar(20),title varchar(50),content varchar(110),address varchar(110),price varchar(110),traffic varchar(110),level varchar(110),image varchar(110),zan integer,typeid int)";
		db.execSQL(sql);
		db.execSQL("create table "+DTABLE_NAME+" (_id varchar(20),typeid varchar(20))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

}
