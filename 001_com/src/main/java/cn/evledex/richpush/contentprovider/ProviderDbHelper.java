/*
 * Defines the provider.db SQLite file at schema version 1, with two tables. ddpush is a key-value
 * table keyed by my_key; msg is keyed by msg_id and has message id, account and content columns.
 * The table names, column names and URI match codes are constants shared with ContentProviderHelp
 * and XProvider.
 */
package cn.evledex.richpush.contentprovider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

@NBSInstrumented
public class ProviderDbHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "provider.db";
	public static final String TABLE_DDPUSH = "ddpush"; // 配置表
	public static final String TABLE_MSG = "msg";// 消息id表
	// TABLE_DDPUSH 表字段
	public static final String MY_KEY = "my_key";
	public static final String MY_VALUE = "my_value";

	// TABLE_MSG 表字段
	public static final String MSG_MSGID = "msg_msgid";
	public static final String MSG_ID = "msg_id";
	public static final String MSG_ACCOUNT = "account";
	public static final String CONTENT = "content";

	// 匹配码
	public static final int TABLE_DDPUSH_NUM = 100;
	/**
	 * XProvider's UriMatcher returns these codes for the ddpush and msg paths; they must stay
	 * distinct because update and query switch on them.
	 */
	public static final int TABLE_MSG_NUM = 101;

	public ProviderDbHelper(Context context) {
		// Schema version 1; raising it makes onUpgrade run on existing installs.
		super(context, DATABASE_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		if (!(db instanceof SQLiteDatabase)) {
			// Both tables have TEXT primary keys, so inserting a duplicate my_key or msg_id fails,
			// while replace overwrites the old row.
			db.execSQL("CREATE TABLE " + TABLE_DDPUSH + "(" + " my_key TEXT" + " PRIMARY KEY," + " my_value TEXT " + ");");
		} else {
			NBSSQLiteInstrumentation.execSQL(db, "CREATE TABLE " + TABLE_DDPUSH + "(" + " my_key TEXT" + " PRIMARY KEY," + " my_value TEXT " + ");");
		}
		if (!(db instanceof SQLiteDatabase)) {
			db.execSQL("CREATE TABLE " + TABLE_MSG + "(" + " msg_id TEXT" + " PRIMARY KEY," + " msg_msgid TEXT" + "," + MSG_ACCOUNT + " TEXT" + "," + "content TEXT " + ");");
		} else {
			NBSSQLiteInstrumentation.execSQL(db, "CREATE TABLE " + TABLE_MSG + "(" + " msg_id TEXT" + " PRIMARY KEY," + " msg_msgid TEXT" + "," + MSG_ACCOUNT
					+ " TEXT" + "," + "content TEXT " + ");");
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (!(db instanceof SQLiteDatabase)) {
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_DDPUSH);
		} else {
			NBSSQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS " + TABLE_DDPUSH);
		}
		if (!(db instanceof SQLiteDatabase)) {
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_MSG);
		} else {
			NBSSQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS " + TABLE_MSG);
		}

		// An upgrade drops both tables and recreates them empty, losing every stored setting and
		// message record.
		onCreate(db);
	}

}
