/*
 * Exposes the provider.db tables through a content provider at <package>.XProvider. onCreate opens
 * the database helper and stores the authority in a static field that buildUriMatcher reads, so
 * paths only resolve after onCreate has run. query returns a cursor over ddpush or msg, chosen by
 * path. update upserts into ddpush or replaces into msg, then notifies observers of the URI.
 * insert, delete and getType do nothing.
 */
package cn.evledex.richpush.contentprovider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.water.richprocess.CLogUtil;

@NBSInstrumented
public class XProvider extends ContentProvider {
	/**
	 * Set in onCreate; it stays null until the provider has been created.
	 */
	public static Uri ddpushUri;
	public static String TAG = "XProvider";
	private Uri baseUri = null;
	public Uri msgUri = null;
	private ProviderDbHelper dbHelper;
	private static String authority = "";

	public static Uri buildUri(Context context, String table) {
		return Uri.parse("content://" + context.getPackageName() + ".XProvider").buildUpon().appendPath(table).build();
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public boolean onCreate() {
		dbHelper = new ProviderDbHelper(getContext());
		// Static so that buildUriMatcher can read it; every matcher built later depends on this
		// assignment.
		authority = getContext().getPackageName() + ".XProvider";
		baseUri = Uri.parse("content://" + authority);
		ddpushUri = baseUri.buildUpon().appendPath("ddpush").build();
		msgUri = baseUri.buildUpon().appendPath("msg").build();
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String defVa) {

		// The last parameter is passed to SQLite as the sort order. A URI outside the two paths
		// returns null instead of throwing.
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// A new matcher is built on every call from the current authority.
		UriMatcher buildUriMatcher = buildUriMatcher();
		int match = buildUriMatcher.match(uri);
		Cursor cursor = null;
		switch (match) {
		case ProviderDbHelper.TABLE_DDPUSH_NUM:
			if (!(db instanceof SQLiteDatabase)) {
				cursor = db.query(ProviderDbHelper.TABLE_DDPUSH, projection, selection, args, null, null, defVa);
			} else {
				cursor = NBSSQLiteInstrumentation.query(db, ProviderDbHelper.TABLE_DDPUSH, projection, selection, args, null, null, defVa);
			}
			break;

		case ProviderDbHelper.TABLE_MSG_NUM:
			CLogUtil.D(TAG, "查询MSG");
			if (!(db instanceof SQLiteDatabase)) {
				cursor = db.query(ProviderDbHelper.TABLE_MSG, projection, selection, args, null, null, defVa);
			} else {
				cursor = NBSSQLiteInstrumentation.query(db, ProviderDbHelper.TABLE_MSG, projection, selection, args, null, null, defVa);
			}
			break;

		default:
			break;
		}

		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		// Unlike query, update throws SQLException for an unknown path.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		UriMatcher buildUriMatcher = buildUriMatcher();
		int match = buildUriMatcher.match(uri);
		int rowId = -1;
		Cursor c = null;
		switch (match) {
		case ProviderDbHelper.TABLE_DDPUSH_NUM:

			// For ddpush, values must hold my_key. The row is inserted when no row has that key
			// and updated otherwise, the same upsert that setStringProvider performs on the local
			// file.
			String key = values.getAsString("my_key");
			String value = values.getAsString("my_value");
			CLogUtil.D(TAG, "存储 key-->" + key + " value-->" + value);
			// 第一个参数String：表名
			// 第二个参数String[]:要查询的列名
			// 第三个参数String：查询条件
			// 第四个参数String[]：查询条件的参数
			// 第五个参数String:对查询的结果进行分组
			// 第六个参数String：对分组的结果进行限制
			// 第七个参数String：对查询的结果进行排序

			String[] columns = { ProviderDbHelper.MY_KEY, ProviderDbHelper.MY_VALUE };

			String[] selectionArgs1 = { key };
			boolean instanceof1 = db instanceof SQLiteDatabase;
			if (!instanceof1) {
				c = db.query(ProviderDbHelper.TABLE_DDPUSH, columns, ProviderDbHelper.MY_KEY + " = ? ", selectionArgs1, "", null, null);
			} else {
				c = NBSSQLiteInstrumentation.query(db, ProviderDbHelper.TABLE_DDPUSH, columns, ProviderDbHelper.MY_KEY + " = ? ", selectionArgs1, "",
						null, null);
			}

			if (c == null || c.getCount() == 0) {
				if (!instanceof1) {
					rowId = (int) db.insert(ProviderDbHelper.TABLE_DDPUSH, null, values);
				} else {
					rowId = (int) NBSSQLiteInstrumentation.insert(db, ProviderDbHelper.TABLE_DDPUSH, null, values);
				}
				CLogUtil.D(TAG, "无记录，进行插入-->" + key);
			} else {
				String[] selectionArgs2 = { key };
				if (!instanceof1) {
					rowId = db.update(ProviderDbHelper.TABLE_DDPUSH, values, ProviderDbHelper.MY_KEY + " = ? ", selectionArgs2);
				} else {
					rowId = NBSSQLiteInstrumentation.update(db, ProviderDbHelper.TABLE_DDPUSH, values, ProviderDbHelper.MY_KEY + " = ? ",
							selectionArgs2);
				}
				CLogUtil.D(TAG, "有记录，进行更新->" + key);
			}
			CLogUtil.D(TAG, "TABLE_DDPUSH-->存储位置-->" + rowId);

			break;

		case ProviderDbHelper.TABLE_MSG_NUM:
			if (!(db instanceof SQLiteDatabase)) {
				// replace inserts a row or overwrites the one with the same msg_id; rowId is the
				// row id, or -1 on failure.
				rowId = (int) db.replace(ProviderDbHelper.TABLE_MSG, null, values);
			} else {
				rowId = (int) NBSSQLiteInstrumentation.replace(db, ProviderDbHelper.TABLE_MSG, null, values);
			}
			CLogUtil.D(TAG, "TABLE_MSG-->存储位置-->" + rowId);
			break;

		default:
			throw new SQLException("Unknown uri: " + uri);
		}

		// Observers are notified even when rowId is -1; the ddpush cursor is closed only after
		// that.
		getContext().getContentResolver().notifyChange(uri, null);

		if (c != null) {
			c.close();
		}
		// For ddpush the result is a new row id after an insert but a count of changed rows after
		// an update.
		return rowId;
	}

	static UriMatcher buildUriMatcher() {
		// Reads the static authority set in onCreate; before onCreate it is empty and no provider
		// URI matches.
		UriMatcher buildUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		buildUriMatcher.addURI(authority, ProviderDbHelper.TABLE_DDPUSH, ProviderDbHelper.TABLE_DDPUSH_NUM);
		buildUriMatcher.addURI(authority, ProviderDbHelper.TABLE_MSG, ProviderDbHelper.TABLE_MSG_NUM);
		return buildUriMatcher;
	}
}
