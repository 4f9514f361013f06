/*
 * Stores search history strings and a list of collected items in one SQLite database named
 * "search_db" at schema version 7. Each public method opens the writable database, runs one
 * statement or query, and then closes it. The add methods first call the matching delete method,
 * so each content string or item id is kept in one row only. The getAll methods prepend every row
 * they read, so they return the rows in reverse of query order. With rows returned in insertion
 * order, the latest entry comes first.
 */
package com.cylalix.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.cylalix.bean.AppAndGoods;
import com.cylalix.bean.CollectionBean;

import java.util.ArrayList;

public class SearchHistoryHelper extends SQLiteOpenHelper {

	public SearchHistoryHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// search_table has an autoincrement key and an untyped content column. collection_table
		// declares no key, so _id is a plain column there, and it stays unique only because
		// addCollection deletes by id before it inserts.
		String sql = "CREATE TABLE IF NOT EXISTS search_table (_id integer primary key autoincrement, content)";
		db.execSQL(sql);
		String sql1 = "CREATE TABLE IF NOT EXISTS collection_table (_id,content,url,type)";
		db.execSQL(sql1);
	}

	/**
	 * Each call builds a new helper. The version 7 is compared with the stored database version to
	 * decide whether onUpgrade runs.
	 */
	public final static SearchHistoryHelper getInstace(Context context) {
		return new SearchHistoryHelper(context, "search_db", null, 7);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only the rows of both tables are erased. onCreate then creates just the tables that are
		// missing, because its statements use IF NOT EXISTS.
		db.delete("search_table", null, null);
		db.delete("collection_table", null, null);
		onCreate(db);

	}

	public void addHistory(String content) {
		if (TextUtils.isEmpty(content)) {
			return;
		}
		// Deleting the same string first leaves a single row for it, and moves a repeated search
		// to the newest position.
		deleteId(content);
		SQLiteDatabase databases = getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("content", content);
		databases.insert("search_table", null, contentValues);
		databases.close();
	}

	public void removeAll() {
		SQLiteDatabase databases = getWritableDatabase();
		databases.delete("search_table", null, null);
		databases.close();
	}

	/**
	 * Returns true when at least one row has exactly this content. An IllegalStateException from
	 * the query gives false.
	 */
	public boolean getSourceId(String mcserviceid) {
		boolean falg = false;
		SQLiteDatabase databases = getWritableDatabase();
		Cursor cursor = null;
		try {
			cursor = databases.rawQuery(
					"select content from search_table where content = ? ",
					new String[] { mcserviceid });
			if (cursor.moveToFirst()) {
				falg = true;
				return falg;
			}

		} catch (IllegalStateException e) {
			return falg;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			databases.close();
		}
		return falg;

	}

	public int deleteId(String historyId) {
		SQLiteDatabase database = getWritableDatabase();
		return database.delete("search_table", "content=?",
				new String[] { historyId });
	}

	public ArrayList<String> getAll() {
		SQLiteDatabase databases = getWritableDatabase();
		ArrayList<String> historys = new ArrayList<String>();
		Cursor cursor = null;
		try {
			cursor = databases.rawQuery("select * from search_table", null);
			while (cursor.moveToNext()) {
				// Column 1 is content, because select * returns _id first.
				String mcserviceid = cursor.getString(1);
				// Inserting at index 0 reverses the cursor order. For example, rows a, b, c become
				// the list [c, b, a].
				historys.add(0, mcserviceid);
			}
		} catch (IllegalStateException e) {

		} finally {
			if (cursor != null) {
				cursor.close();
			}
			databases.close();
		}
		return historys;
	}

	public void addCollection(AppAndGoods bean) {
		if (TextUtils.isEmpty(bean.getName())) {
			return;
		}
		// Removing any row with this id first replaces an earlier name, url and type with the new
		// values.
		deleteCollectionId(bean.getId());
		SQLiteDatabase databases = getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("content", bean.getName());
		contentValues.put("_id", bean.getId());
		contentValues.put("url", bean.getUrl());
		contentValues.put("type", bean.getType());
		databases.insert("collection_table", null, contentValues);
		databases.close();
	}

	public void removeAllCollection() {
		SQLiteDatabase databases = getWritableDatabase();
		databases.delete("collection_table", null, null);
		databases.close();
	}

	/**
	 * Returns true when some row's _id equals the given id. This is an exact match, and an
	 * IllegalStateException gives false.
	 */
	public boolean getCollectionSourceId(String mcserviceid) {
		boolean falg = false;
		SQLiteDatabase databases = getWritableDatabase();
		Cursor cursor = null;
		try {
			cursor = databases.rawQuery(
					"select _id from collection_table where _id = ? ",
					new String[] { mcserviceid });
			if (cursor.moveToFirst()) {
				falg = true;
				return falg;
			}

		} catch (IllegalStateException e) {
			return falg;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			databases.close();
		}
		return falg;

	}

	public int deleteCollectionId(String historyId) {
		SQLiteDatabase database = getWritableDatabase();
		return database.delete("collection_table", "_id=?",
				new String[] { historyId });
	}

	public ArrayList<CollectionBean> getAllCollection() {
		SQLiteDatabase databases = getWritableDatabase();
		ArrayList<CollectionBean> historys = new ArrayList<CollectionBean>();
		Cursor cursor = null;
		try {
			cursor = databases.rawQuery("select * from collection_table", null);
			while (cursor.moveToNext()) {
				CollectionBean historyBean = new CollectionBean();
				// Column indexes follow the declared order _id, content, url, type, and the item
				// name is stored in content.
				historyBean.setId(cursor.getString(0));
				historyBean.setName(cursor.getString(1));
				historyBean.setUrl(cursor.getString(2));
				historyBean.setType(cursor.getString(3));
				historys.add(0, historyBean);
			}
		} catch (IllegalStateException e) {

		} finally {
			if (cursor != null) {
				cursor.close();
			}
			databases.close();
		}
		return historys;
	}

}
