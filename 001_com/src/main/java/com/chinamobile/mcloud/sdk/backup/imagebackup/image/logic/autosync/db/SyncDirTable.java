/*
 * Keeps the local folders watched for auto sync in the SQLite table "syncdir", mapping each row to
 * a SyncDirInfo and back. The public methods that take a Context open the database through the
 * BaseTable helpers and read the list, fetch one entry, insert, delete, or change a catalog's
 * switch or sync token. The methods that take an SQLiteDatabase work on a handle the caller
 * already holds: they seed default rows, rebuild the two camera catalogs and correct the camera
 * path by device brand and model. One catalog ID can own several rows, one per local path such as
 * the camera folder and external storage. So a lookup by ID maps only the first row returned,
 * while an update or delete by ID touches every row with that ID.
 */
package com.chinamobile.mcloud.sdk.backup.imagebackup.image.logic.autosync.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.provider.BaseColumns;

import com.chinamobile.mcloud.sdk.backup.imagebackup.image.CatalogConstant;
import com.chinamobile.mcloud.sdk.backup.imagebackup.image.logic.autosync.bean.SyncDirInfo;
import com.chinamobile.mcloud.sdk.backup.contacts.utils.ConfigUtil.LocalConfigUtil;
import com.chinamobile.mcloud.sdk.backup.util.ModelAdaptationUtil;
import com.chinamobile.mcloud.sdk.base.util.FileUtil;
import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class SyncDirTable extends BaseTable {
	
	/**
	 * Column names for the table; STRAT_TIME is stored under the name "startTime", and _ID comes
	 * from BaseColumns.
	 */
	interface Column extends BaseColumns {
		String CATALOG_ID = "catalogID";
		String CATALOG_NAME = "catalogName";
		String LOCAL_PATH = "local";
		String SYNC_TOKEN = "syncToken";
		String ENABLED = "enabled";
		String STRAT_TIME = "startTime";
	}

	private static final String TAG = SyncDirTable.class.getSimpleName();
	public static final String TABLE_NAME = "syncdir";

	/**
	 * SQLite gives the columns declared "long" NUMERIC affinity, so the millisecond and token
	 * values stay integers. Because of AUTOINCREMENT, SQLite does not reuse the _ID of a deleted
	 * row.
	 */
	public static final String CREATE_SQL = "create table " +TABLE_NAME + "(" +
			Column._ID + " INTEGER primary key autoincrement," +
			Column.CATALOG_ID + " text," +
			Column.CATALOG_NAME + " text," +
			Column.LOCAL_PATH + " text," +
			Column.SYNC_TOKEN + " long," +
			Column.ENABLED + " integer," +
			Column.STRAT_TIME + " long" +
			")";
	
	/**
	 * Projection for the catalog-ID lookups; cursorToSyncDirInfo finds columns by name, so their
	 * order here does not matter.
	 */
	public static final String[] ALL_COLUMNS = new String[] {
		Column._ID, Column.CATALOG_ID, Column.CATALOG_NAME, Column.LOCAL_PATH, Column.SYNC_TOKEN, Column.ENABLED,Column.STRAT_TIME,
	};

	/**
	 * Maps the cursor's current row without moving it, and needs all seven columns in the
	 * projection. The switch is read as enabled only when the stored value is exactly 1, which
	 * matches the 1 or 0 that toContentValues writes.
	 */
	private static SyncDirInfo cursorToSyncDirInfo(Cursor cursor) {
		SyncDirInfo syncDirInfo = new SyncDirInfo();
		syncDirInfo.setId(cursor.getLong(cursor.getColumnIndex(Column._ID)));
		syncDirInfo.setCatalogID(cursor.getString(cursor.getColumnIndex(Column.CATALOG_ID)));
		syncDirInfo.setCatalogName(cursor.getString(cursor.getColumnIndex(Column.CATALOG_NAME)));
		syncDirInfo.setLocalPath(cursor.getString(cursor.getColumnIndex(Column.LOCAL_PATH)));
		syncDirInfo.setSyncToken(cursor.getLong(cursor.getColumnIndex(Column.SYNC_TOKEN)));
		syncDirInfo.setStartTime(cursor.getLong(cursor.getColumnIndex(Column.STRAT_TIME)));
		syncDirInfo.setEnabled(cursor.getInt(cursor.getColumnIndex(Column.ENABLED)) == 1);
		return syncDirInfo;
	}

	/**
	 * Never returns null: an empty table or a failed query gives an empty list. An exception
	 * during the loop keeps the rows already read, and the cursor is always closed in finally.
	 */
	public static List<SyncDirInfo> getSyncDirList(Context context) {
		List<SyncDirInfo> list = new ArrayList<SyncDirInfo>();
		Cursor cursor = null;
		try {
			cursor = queryAll(context, TABLE_NAME);
			if (null != cursor && cursor.moveToFirst()) {
				do {
					list.add(cursorToSyncDirInfo(cursor));
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
		}
		return list;
	}

	/**
	 * Several rows may share one catalog ID, as insertDefaultRecords shows. The query has no ORDER
	 * BY and only the first row it returns is mapped. Returns null when no row matches or an
	 * exception is thrown.
	 */
	public static SyncDirInfo getSyncDir(Context context, String catalogID) {
		SyncDirInfo syncDirInfo = null;
		Cursor cursor = null;
		SQLiteDatabase database = getReadableDatabase(context);
		String[] args = {catalogID};
		try {
			// The instanceof test is false only for a null reference, so any real handle goes to
			// the NBSSQLiteInstrumentation call; the same test guards every database call in this
			// class.
			if (!(database instanceof SQLiteDatabase))
			{
				cursor = database.query(TABLE_NAME, ALL_COLUMNS, Column.CATALOG_ID + "=?", args, null, null, null);
			}
			else
			{
				cursor = NBSSQLiteInstrumentation.query(database, TABLE_NAME, ALL_COLUMNS, Column.CATALOG_ID + "=?", args, null, null, null);
			}
			if (null != cursor && cursor.moveToFirst()) {
				syncDirInfo = cursorToSyncDirInfo(cursor);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
		}
		return syncDirInfo;
	}
	
	/**
	 * Returns the row id that insert produces. There is no check for an existing row with the same
	 * catalog ID, so repeated calls add further rows.
	 */
	public static long insertSyncDir(Context context, SyncDirInfo syncDir) {

		ContentValues values = toContentValues(syncDir);
		SQLiteDatabase database = getWritableDatabase(context);
		if (!(database instanceof SQLiteDatabase))
		{
			return database.insert(TABLE_NAME, null, values);
		}
		else
		{
			return NBSSQLiteInstrumentation.insert(database, TABLE_NAME, null, values);
		}
	}

	/**
	 * Removes every row of the catalog, external-storage rows included, and returns how many were
	 * deleted.
	 */
	public static int deleteSyncDir(Context context, String catalogID) {
		String[] args = {catalogID};
		SQLiteDatabase database = getWritableDatabase(context);
		if (!(database instanceof SQLiteDatabase))
		{
			return database.delete(TABLE_NAME, Column.CATALOG_ID + "=?"
					,args
			);
		}
		else
		{
			return NBSSQLiteInstrumentation.delete(database, TABLE_NAME, Column.CATALOG_ID + "=?"
					,args
				);
		}

	}

	/**
	 * Same delete as the Context version, on the handle that updateOldRecord already holds.
	 */
	private static int deleteSyncDir(SQLiteDatabase database, String catalogID)
	{
		String[] args = {catalogID};
		if (!(database instanceof SQLiteDatabase))
		{
			return database.delete(TABLE_NAME, Column.CATALOG_ID + "=?"
					,args
			);
		}
		else
		{
			return NBSSQLiteInstrumentation.delete(database, TABLE_NAME, Column.CATALOG_ID + "=?"
					,args
			);
		}
	}

	/**
	 * Same first-row lookup as the Context version, on the handle held by updateOldRecord.
	 */
	private static SyncDirInfo getSyncDir(SQLiteDatabase database, String catalogID)
	{
		SyncDirInfo syncDirInfo = null;
		Cursor cursor = null;
		try {
			String[] args = {catalogID};
			if (!(database instanceof SQLiteDatabase))
			{
				cursor = database.query(TABLE_NAME, ALL_COLUMNS, Column.CATALOG_ID + "=?", args, null, null, null);
			}
			else
			{
				cursor = NBSSQLiteInstrumentation.query(database, TABLE_NAME, ALL_COLUMNS, Column.CATALOG_ID + "=?", args, null, null, null);
			}

			if (null != cursor && cursor.moveToFirst()) {
				syncDirInfo = cursorToSyncDirInfo(cursor);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
		}
		return syncDirInfo;
	}

	/**
	 * Sets the switch and resets startTime to now on all rows of the catalog, so the camera-folder
	 * and external-storage rows change together. Returns the number of rows updated, 0 when the ID
	 * is absent.
	 */
	public static int updateSyncDir(Context context, String catalogID, boolean enabled) {
		Logger.e(TAG,"更新文件的开关信息   updateSyncDir" );
		String[] args = {catalogID};
		ContentValues values = new ContentValues();
		values.put(Column.ENABLED, enabled);
		values.put(Column.STRAT_TIME, System.currentTimeMillis());
		SQLiteDatabase database = getWritableDatabase(context);
		if (!(database instanceof SQLiteDatabase))
		{
			return database.update(TABLE_NAME, values, Column.CATALOG_ID + "=?", args);
		}
		else
		{
			return NBSSQLiteInstrumentation.update(database, TABLE_NAME, values, Column.CATALOG_ID + "=?", args);
		}

	}

	/**
	 * Stores the new token and refreshes startTime on every row of the catalog, then logs and
	 * returns the row count.
	 */
	public static int updateSyncDirToken(Context context, String catalogID, long syncToken) {
		Logger.d(TAG,"updateSyncDirToken:"+syncToken);
		String[] args = {catalogID};
		ContentValues values = new ContentValues();
		values.put(Column.SYNC_TOKEN, syncToken);
		values.put(Column.STRAT_TIME, System.currentTimeMillis());
		SQLiteDatabase database = getWritableDatabase(context);
		int rows = 0;
		if (!(database instanceof SQLiteDatabase))
		{
			rows =  database.update(TABLE_NAME, values, Column.CATALOG_ID + "=?", args);
		}
		else
		{
			rows = NBSSQLiteInstrumentation.update(database, TABLE_NAME, values, Column.CATALOG_ID + "=?", args);
		}
		Logger.d(TAG,"updateSyncDirToken rows:"+rows);
		return rows;
	}
	
	/**
	 * Leaves out the id, so SQLite assigns the autoincrement key when the row is inserted.
	 */
	private static ContentValues toContentValues(SyncDirInfo syncDir) {
		ContentValues values = new ContentValues();
		values.put(Column.CATALOG_ID, syncDir.getCatalogID());
		values.put(Column.CATALOG_NAME, syncDir.getCatalogName());
		values.put(Column.LOCAL_PATH, syncDir.getLocalPath());
		values.put(Column.SYNC_TOKEN, syncDir.getSyncToken());
		values.put(Column.ENABLED, syncDir.isEnabled() ? 1 : 0);
		values.put(Column.STRAT_TIME, syncDir.getStartTime());
		return values;
	}

	/**
	 * Inserts two camera rows and one calendar row, all disabled. When an external storage path is
	 * known, it adds two more rows for the two camera IDs on that path, giving five rows in that
	 * case. The calendar path comes from the "local_calendar" config value.
	 */
	public static void insertDefaultRecords(SQLiteDatabase database, Context context) {

		String calendarPath = LocalConfigUtil.getString(context, "local_calendar");
		String defaultCameraPath = getLocalCameraPath(context, CatalogConstant.LOCAL_PATH_CAMERA);

		// This check overrides whatever getLocalCameraPath chose for the camera rows.
		if (ModelAdaptationUtil.isInXiangJi()) {

			defaultCameraPath = CatalogConstant.LOCAL_PATH_XIANGJI;
		}

		Logger.i(TAG,"insertDefaultRecords backup default path:"+defaultCameraPath);
//		1.相机
		insertRecord(database, "00019700101000000043",
				CatalogConstant.getCatalogName("00019700101000000043"), defaultCameraPath, false);
		insertRecord(database, "00019700101000000044",
				CatalogConstant.getCatalogName("00019700101000000044"), defaultCameraPath, false);

//		2.日历
		insertRecord(database, "00019700101000000049",
				CatalogConstant.getCatalogName("00019700101000000049"), calendarPath, false);

//		 3. sd卡的数据
		String externalStoragePath = FileUtil.getSdcardforStorePath();
		// An empty string from getSdcardforStorePath means there is no external storage path, and
		// no rows are added for it.
		if (!"".equals(externalStoragePath)) {
			insertRecord(database, "00019700101000000043",
					CatalogConstant.getCatalogName("00019700101000000043"), externalStoragePath, false);

			insertRecord(database, "00019700101000000044",
					CatalogConstant.getCatalogName("00019700101000000044"), externalStoragePath, false);
		}

	}

	/**
	 * Reads both camera switches before deleting their rows, because deleting first would lose
	 * them. It then inserts fresh camera-path rows and, when external storage is known,
	 * external-storage rows, all sharing one combined switch with the token reset to 0.
	 */
	public static void updateOldRecord(SQLiteDatabase database, Context context) {
		boolean enabledTemp = false;
		boolean enabledTempPic = false;
		boolean enabledTempVideo = false;
//		1.照片
		SyncDirInfo syncDir = getSyncDir(database, "00019700101000000043");
		// getSyncDir looks at only the first row returned for the ID, so a second row with a
		// different switch is not consulted.
		enabledTempPic = syncDir != null && syncDir.isEnabled();
//		2.视频
		syncDir = getSyncDir(database, "00019700101000000044");
		enabledTempVideo = syncDir != null && syncDir.isEnabled();

		// The three branches amount to pic OR video: pic true and video false gives true, and only
		// both false leaves enabledTemp false.
		if(enabledTempPic && enabledTempVideo ){
			enabledTemp = true;
		} else if(enabledTempPic && !enabledTempVideo){
			enabledTemp = true;
		} else if(!enabledTempPic && enabledTempVideo){
			enabledTemp = true;
		}

		//	1.相机
		deleteSyncDir(database, "00019700101000000043");
		deleteSyncDir(database, "00019700101000000044");
		// The unadjusted LOCAL_PATH_CAMERA constant is used here, not getLocalCameraPath;
		// insertRecord still resolves it with FileUtil.getRealPath.
		String localCameraPath = CatalogConstant.LOCAL_PATH_CAMERA;

		insertRecord(database, "00019700101000000043",
				CatalogConstant.getCatalogName("00019700101000000043"),
				localCameraPath, enabledTemp);
		insertRecord(database, "00019700101000000044",
				CatalogConstant.getCatalogName("00019700101000000044"),
				localCameraPath, enabledTemp);



		 Logger.d(TAG,"PicEnabled: "+enabledTempPic+" VideoEnabled: "+enabledTempVideo+"TotalEnabled :"+enabledTemp);
		 String externalStoragePath = FileUtil.getSdcardforStorePath();
		if (!"".equals(externalStoragePath)) {
			Logger.d(TAG,"externalStoragePathe:"+externalStoragePath);
			insertRecord(database, "00019700101000000043",
					CatalogConstant.getCatalogName("00019700101000000043"),
					externalStoragePath, enabledTemp);

			insertRecord(database, "00019700101000000044",
					CatalogConstant.getCatalogName("00019700101000000044"),
					externalStoragePath, enabledTemp);
		}

	}

	/**
	 * 从数据库中获取备份的路径
	 */
	private static String getLocalPathOfDB(SQLiteDatabase database) {
		// Walks every row of the first camera catalog and keeps the local path of the last one.
		// The query has no ORDER BY, so which row is last follows the query's order. Returns ""
		// when there are no rows or on an exception.
		Cursor cursor = null;
		String local = "";
		try {
			String[] args = {"00019700101000000043"};
			if (!(database instanceof SQLiteDatabase))
			{
				cursor = database.query(TABLE_NAME, null, Column.CATALOG_ID + "=?",
						args, null, null, null);
			}
			else
			{
				cursor = NBSSQLiteInstrumentation.query(database, TABLE_NAME, null, Column.CATALOG_ID + "=?",
						args, null, null, null);
			}

			if (null != cursor) {
				while (cursor.moveToNext()) {
					local = cursor.getString(cursor.getColumnIndex("local"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
		}
		return local;
	}
	/**
	 * 针对手机进行相机路径的矫正
	 */
	public static void updateCameraPath(SQLiteDatabase database) {
		// Only the htc and Meizu branches compare against this stored path; the default branch
		// checks the file system instead.
		String defaultPath = getLocalPathOfDB(database);
		String brand = Build.BRAND;
		String cameraPath = CatalogConstant.LOCAL_PATH_CAMERA_ONLY_DCIM;
		// The brand is matched exactly and case-sensitively against "htc" and "Meizu"; any other
		// spelling takes the default branch.
		switch (brand) {
			case "htc":
				boolean isHTCU3W = ModelAdaptationUtil.isHTCU3w();
				// An htc device that is not a U-3w skips this block and breaks with the DCIM-only
				// path, so its rows are rewritten.
				if (isHTCU3W) {
					cameraPath = CatalogConstant.LOCAL_PATH_CAMERA_FOP_HTC_U3W;
					// Returns early if the model is not "HTC U-3w" or the stored path already
					// equals the U-3w path, ignoring case. Only a matching model with a different
					// stored path goes on to the update.
					if (!ModelAdaptationUtil.compareModel("HTC U-3w")|| cameraPath.equalsIgnoreCase(defaultPath)) {
						Logger.i(TAG, "updateCameraPath The default camera path already correct, no need to replace it.:"+defaultPath);
						return;
					}
					Logger.i(TAG, "The htc U-3w default camera path needs to be fixed.");
				}
				break;
			case "Meizu":
				// Only a Meizu M6 Note whose stored path is not the DCIM-only path goes on to the update.
				if (ModelAdaptationUtil.compareModel("M6 Note") && !cameraPath.equalsIgnoreCase(defaultPath)) {
					Logger.i(TAG, "The MeiZu M6 Note default camera path needs to be fixed.");
				} else {
					Logger.i(TAG, "updateCameraPath The default camera path already correct, no need to replace it.:"+defaultPath);
					return;
				}
				break;
			default:
				// For other brands, the rows are rewritten to the DCIM-only path only when the
				// device is not XiangJi and LOCAL_PATH_CAMERA does not exist on disk.
				File file = new File(CatalogConstant.LOCAL_PATH_CAMERA);
				if (ModelAdaptationUtil.isInXiangJi() || file.exists()) {
					Logger.i(TAG, "updateCameraPath The default camera path already correct, no need to replace it.:"+defaultPath);
					return;
				}
				break;
		}
		String where = SyncDirTable.Column.CATALOG_ID + "=?";
		String[] args = {"00019700101000000043"};
		String[] args1 = {"00019700101000000044"};
		String externalStoragePath = FileUtil.getSdcardforStorePath();
		// insertRecord stores external-storage rows under their resolved real path, so the same
		// resolution is applied before comparing. The clause becomes "catalogID=? AND local<>?"
		// with arguments {id, resolved path}, which keeps those rows from being overwritten with
		// the camera path.
		if (externalStoragePath != null && !"".equals(externalStoragePath)) {
			String realExternalPath = FileUtil.getRealPath(externalStoragePath);
			if (realExternalPath != null) {
				externalStoragePath = realExternalPath;
			}
			where += " AND " + SyncDirTable.Column.LOCAL_PATH + "<>?";
			args = new String[] {"00019700101000000043", externalStoragePath};
			args1 = new String[] {"00019700101000000044", externalStoragePath};
		}

		Logger.i(TAG,"updateCameraPath backup default path:"+cameraPath);
		// The same values are applied to the rows of both camera catalogs, except any
		// external-storage rows.
		ContentValues cv = new ContentValues();
		cv.put(Column.LOCAL_PATH, cameraPath);

		int row1 = 0;
		int row2 = 0;
		if (!(database instanceof SQLiteDatabase))
		{
			row1 = database.update(SyncDirTable.TABLE_NAME, cv, where, args);
		}
		else
		{
			row1 = NBSSQLiteInstrumentation.update(database, SyncDirTable.TABLE_NAME, cv, where, args);
		}
		if (!(database instanceof SQLiteDatabase))
		{
			row2 = database.update(SyncDirTable.TABLE_NAME, cv, where, args1);
		}
		else
		{
			row2 = NBSSQLiteInstrumentation.update(database, SyncDirTable.TABLE_NAME, cv, where, args1);
		}
		// Success is logged only when both catalogs had at least one row changed; the method
		// returns nothing either way.
		if (row1 > 0 && row2 > 0)
			Logger.i(TAG,"Successfully modify the correct camera path for the current phone.");
	}


	/**
	 * A vivo device keeps defaultPath even when it does not exist. An HTC U-3w or a Meizu M6 Note
	 * gets its own constant without any file check. Other devices fall back to the DCIM-only path
	 * only when defaultPath is missing.
	 */
	private static String getLocalCameraPath(Context context,String defaultPath) {
		String cameraPath;
		File file = new File(defaultPath);
		cameraPath = defaultPath;
		if(ModelAdaptationUtil.isVIVO()){
			cameraPath = defaultPath;
		}
		else if(ModelAdaptationUtil.isHTCU3w()){
			cameraPath = CatalogConstant.LOCAL_PATH_CAMERA_FOP_HTC_U3W;
		}else if(ModelAdaptationUtil.isMeiZuM6Note()){
//			M6note本地路径应该是dcim
			cameraPath = CatalogConstant.LOCAL_PATH_CAMERA_ONLY_DCIM;
		}else if(!file.exists()){
			cameraPath = CatalogConstant.LOCAL_PATH_CAMERA_ONLY_DCIM;
		}
		return cameraPath;
	}

	/**
	 * When getRealPath returns null, the given path is stored unchanged. The token starts at 0,
	 * nothing checks for an existing row, and the insert result is ignored.
	 */
	private static void insertRecord(SQLiteDatabase database,
		String catalogID, String catalogName, String defaultPath, boolean enabled) {

		String realPath = FileUtil.getRealPath(defaultPath);
		if (realPath != null) {
			defaultPath = realPath;
		}
		SyncDirInfo syncDir = new SyncDirInfo();
		syncDir.setCatalogID(catalogID);
		syncDir.setCatalogName(catalogName);
		syncDir.setLocalPath(defaultPath);
		syncDir.setSyncToken(0);
		syncDir.setEnabled(enabled);
		ContentValues values = toContentValues(syncDir);
		if (!(database instanceof SQLiteDatabase))
		{
			database.insert(SyncDirTable.TABLE_NAME, null, values);
		}
		else
		{
			NBSSQLiteInstrumentation.insert(database, SyncDirTable.TABLE_NAME, null, values);
		}
	}
}
