package com.prinofen.shareplatform.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 授权令牌表：列依次为 _id、uid、token、expires_in、time、channel
 */
public class TokenDatabase extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "shareplatform_token.db";
	private static final String TABLE = "token";

	public TokenDatabase(Context context) {
		super(context, DATABASE_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, uid TEXT,"
				+ " token TEXT, expires_in INTEGER, time TEXT, channel TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE);
		onCreate(db);
	}

	public Cursor queryAll() {
		return getReadableDatabase().query(TABLE, null, null, null, null, null, "_id");
	}

	public long insert(String uid, String token, int expiresIn, String time, String channel) {
		return getWritableDatabase().insert(TABLE, null, values(uid, token, expiresIn, time, channel));
	}

	public int update(int id, String uid, String token, int expiresIn, String time, String channel) {
		return getWritableDatabase().update(TABLE, values(uid, token, expiresIn, time, channel),
				"_id = ?", new String[]{String.valueOf(id)});
	}

	private static ContentValues values(String uid, String token, int expiresIn, String time, String channel) {
		ContentValues values = new ContentValues();
		values.put("uid", uid);
		values.put("token", token);
		values.put("expires_in", expiresIn);
		values.put("time", time);
		values.put("channel", channel);
		return values;
	}
}
