/*
 * Provides one shared instance of the history database, stored in my_history_app.db at schema
 * version 7.
 */
package com.cylalix.db;

import android.content.Context;

public class MyHistoryDatabase extends HistoryAppDatabase {

	public static MyHistoryDatabase sInstance;

	private MyHistoryDatabase(Context context) {
		// Opening the writable database here sets the inherited databases handle, so the
		// base-class methods do not return early.
		super(context, "my_history_app.db", null,7);
		databases = getWritableDatabase();
	}

	/**
	 * Builds the instance on the first call; later calls return that instance and ignore their
	 * context argument.
	 */
	public static MyHistoryDatabase getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new MyHistoryDatabase(context);
		}
		return sInstance;
	}
}
