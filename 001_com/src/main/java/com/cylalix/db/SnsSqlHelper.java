package com.cylalix.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cylalix.bean.SnsAccountBind;

/**
 * The social accounts that the user has bound for sharing, by user and social site type.
 */
public class SnsSqlHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "sns_account.db";

	public SnsSqlHelper(Context context) {
		super(context, DB_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS sns_account_bind (snsuid TEXT, snstype TEXT, snsaccountname TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public boolean isAccountBound(SQLiteDatabase db, String userId, String snsType) {
		Cursor cursor = db.rawQuery("SELECT 1 FROM sns_account_bind WHERE snsuid = ? AND snstype = ?",
				new String[] {String.valueOf(userId), snsType});
		try {
			return cursor.moveToFirst();
		} finally {
			cursor.close();
		}
	}

	public void insertAccountBind(SQLiteDatabase db, SnsAccountBind bind) {
		ContentValues values = new ContentValues();
		values.put("snsuid", String.valueOf(bind.getSnsUid()));
		values.put("snstype", String.valueOf(bind.getSnsType()));
		values.put("snsaccountname", bind.getSnsAccountName());
		db.insert("sns_account_bind", null, values);
	}
}
