/*
 * Registers a content provider under the authority <package>.ServiceProvider whose operations do
 * nothing: query, insert and getType return null, and update and delete return 0.
 */
package cn.evledex.richpush.contentprovider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

public class ServiceProvider extends ContentProvider {
	
	private Uri uri = null;
	private static String authority = "";
	
	public static Uri buildUri(String packageName,String table) {
		return Uri.parse("content://"+ packageName+".ServiceProvider").buildUpon().appendPath(table).build();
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
		// The authority is built from the host package name, matching what buildUri produces.
		authority = getContext().getPackageName()+".ServiceProvider";
		uri = Uri.parse("content://"+authority);
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,String[] selectionArgs) {
		return 0;
	}

}
