/*
 * Stores and reads favourite and like rows through one database opened in the constructor and kept
 * for the life of the object. SQLiteOpenHelper.getReadableDatabase normally returns a writable
 * database, and the insert and delete calls depend on that. Rows are read back by column name into
 * ShouCang and Dianzan objects.
 */
package com.calvibex.travelstrategy.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calvibex.travelstrategy.entity.Dianzan;
import com.calvibex.travelstrategy.entity.ShouCang;

import java.util.ArrayList;
import java.util.List;

public class ShouCangImpl implements ShouCangDao{

	private DBHelper helper;
	private SQLiteDatabase db;
	private Context mContext;

	
	public ShouCangImpl(Context context){
		this.mContext=context;
		helper = new DBHelper(context);
		db = helper.getReadableDatabase();
	}
	@Override
	public void insert(ShouCang shouCang) {
		ContentValues values = new ContentValues();
		values.put("_id", shouCang.getId());
		values.put("title", shouCang.getTitle());
		values.put("content", shouCang.getContent());
		values.put("address", shouCang.getAddress());
		values.put("price", shouCang.getPrice());
		values.put("traffic", shouCang.getTraffic());
		values.put("level", shouCang.getLevel());
		values.put("image", shouCang.getImage());
		values.put("zan", shouCang.getZan());
		values.put("typeid", shouCang.getType());
		// Neither table declares a key, so saving the same id and type twice stores two rows, and
		// delete then removes both.
		db.insert(DBHelper.TABLE_NAME, null, values);
	}

	@Override
	public void delete(String id,String typeid) {
		// Both id and type must match, because the same _id may appear under different types.
		String whereClause = "_id=? and typeid=?";  
        String[] whereArgs={id,typeid};  
        db.delete(DBHelper.TABLE_NAME, whereClause, whereArgs);  
	}

	@Override
	public List<ShouCang> findAll() {
		List<ShouCang> listsc = new ArrayList<ShouCang>();
		// Columns are looked up by name below, so the order of this projection does not matter.
		Cursor cursor = db.query(DBHelper.TABLE_NAME, new String[]{"_id","title","content" ,"price", "traffic", "level","address", "image","zan","typeid"}, null, null, null, null, null);  
		while(cursor.moveToNext()){
			String id = cursor.getString(cursor.getColumnIndex("_id"));
			String title = cursor.getString(cursor.getColumnIndex("title"));
			String content = cursor.getString(cursor.getColumnIndex("content"));
			String price = cursor.getString(cursor.getColumnIndex("price"));
			String traffic = cursor.getString(cursor.getColumnIndex("traffic"));
			String level = cursor.getString(cursor.getColumnIndex("level"));
			String image = cursor.getString(cursor.getColumnIndex("image"));
			String address = cursor.getString(cursor.getColumnIndex("address"));
			// zan is an integer column; getString returns it as text.
			String zan = cursor.getString(cursor.getColumnIndex("zan"));
			String typeid = cursor.getString(cursor.getColumnIndex("typeid"));
			// The constructor takes price, traffic and level before address, unlike the table's
			// column order.
			listsc.add(new ShouCang(id, title, content, price, traffic, level, address, image,zan,typeid));
		}
		cursor.close();
		System.out.println(listsc.size());
		return listsc;
	}

	@Override
	public List<Dianzan> typeAll() {
		List<Dianzan> listdz = new ArrayList<Dianzan>();
		// Returns every like row, with no filtering by type.
		Cursor cursor = db.query(DBHelper.DTABLE_NAME, new String[]{"_id","typeid"}, null, null, null, null, null);
		while(cursor.moveToNext()){
			String id = cursor.getString(cursor.getColumnIndex("_id"));
			String typeid = cursor.getString(cursor.getColumnIndex("typeid"));
			listdz.add(new Dianzan(id, typeid));
		}
		cursor.close();
		return listdz;
	}

	@Override
	public void dinsert(String id, String typeid) {
		ContentValues values = new ContentValues();
		values.put("_id", id);
		values.put("typeid", typeid);
		// There is no check for an existing row, so liking twice adds a duplicate.
		db.insert(DBHelper.DTABLE_NAME, null, values);
	}

}
