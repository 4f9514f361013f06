/*
 * Maintains the syncdir SQLite table, where each row ties a catalog ID and name to a local folder,
 * a change token, an on/off flag and a timestamp. Static helpers seed default rows, correct the
 * stored folder path for some device brands, and read, insert, update and delete rows. Helpers
 * taking a Context open the database through the inherited getters, and those taking a
 * SQLiteDatabase work on the caller's handle. Rows travel as SyncDirInfo, converted by
 * toContentValues and cursorToSyncDirInfo. One catalog ID can own several rows, so updates and
 * deletes by ID touch all of them, while single-row reads return only the first.
 */
package com.chinamobile.mcloud.sdk.backup.wechat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Environment;
import android.provider.BaseColumns;

import com.chinamobile.mcloud.sdk.backup.bean.GlobalConstants;
import com.chinamobile.mcloud.sdk.backup.contacts.utils.ConfigUtil;
import com.chinamobile.mcloud.sdk.backup.util.FileUtil;
import com.chinamobile.mcloud.sdk.backup.wechat.bean.SyncDirInfo;
import com.chinamobile.mcloud.sdk.backup.wechat.util.ModelAdaptationUtil;
import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 永久同步目录信息数据表
 */

@NBSInstrumented
public class SyncDirTable extends BaseTable {

    /**
     * Log tag, taken from the simple class name.
     */
    private static final String TAG = SyncDirTable.class.getSimpleName();
    // 数据表名
    public static final String TABLE_NAME = "syncdir";

    // 创建SQL语句
    public static final String CREATE_SQL = "create table " + TABLE_NAME + "("
            + Column._ID + " INTEGER primary key autoincrement,"
            + Column.CATALOG_ID + " text,"
            + Column.CATALOG_NAME + " text,"
            + Column.LOCAL_PATH + " text,"
            + Column.SYNC_TOKEN + " long,"
            + Column.ENABLED + " integer,"
            + Column.STRAT_TIME + " long" + ")";

    /**
     * Projection used by both getSyncDir overloads, so that cursorToSyncDirInfo can find every
     * column it reads by name.
     */
    public static final String[] ALL_COLUMNS = {
            Column._ID,
            Column.CATALOG_ID,
            Column.CATALOG_NAME,
            Column.LOCAL_PATH,
            Column.SYNC_TOKEN,
            Column.ENABLED,
            Column.STRAT_TIME
    };

    /**
     * Column names for CREATE_SQL; _ID comes from BaseColumns. The token and time columns are
     * declared as long, which SQLite gives numeric affinity, so the integer values written here
     * stay integers.
     */
    interface Column extends BaseColumns {
        // 微信目录ID
        String CATALOG_ID = "catalogID";
        // 微信目录名称
        String CATALOG_NAME = "catalogName";
        // 同步目录路径
        String LOCAL_PATH = "local";
        // 变更token
        String SYNC_TOKEN = "syncToken";
        // 是否开启同步
        String ENABLED = "enabled";
        // 开启/关闭同步时间
        String STRAT_TIME = "startTime";
    }

    /**
     * Copies the cursor's current row into a new SyncDirInfo without moving the cursor. ENABLED
     * becomes true only when the stored value is exactly 1, and any other value, including 0,
     * reads as false.
     */
    private static SyncDirInfo cursorToSyncDirInfo(Cursor cursor) {
        SyncDirInfo syncDirInfo = new SyncDirInfo();
        // 主键ID
        syncDirInfo.setId(cursor.getLong(cursor.getColumnIndex(Column._ID)));
        // 微信目录ID
        syncDirInfo.setCatalogID(cursor.getString(cursor.getColumnIndex(Column.CATALOG_ID)));
        // 微信目录名称
        syncDirInfo.setCatalogName(cursor.getString(cursor.getColumnIndex(Column.CATALOG_NAME)));
        // 同步目录路径
        syncDirInfo.setLocalPath(cursor.getString(cursor.getColumnIndex(Column.LOCAL_PATH)));
        // 变更token
        syncDirInfo.setSyncToken(cursor.getLong(cursor.getColumnIndex(Column.SYNC_TOKEN)));
        // 开启/关闭同步时间
        syncDirInfo.setStartTime(cursor.getLong(cursor.getColumnIndex(Column.STRAT_TIME)));
        // 是否开启同步
        syncDirInfo.setEnabled(cursor.getInt(cursor.getColumnIndex(Column.ENABLED)) == 1);

        return syncDirInfo;
    }

    /**
     * 插入默认数据
     *
     * @param db      数据库操作类
     * @param context 上下文
     */
    public static void insertDefaultRecords(SQLiteDatabase db, Context context) {
        // Read before any row is written; the value is stored as the local path of the ...49
        // catalog row.
        String LocalCalendar = ConfigUtil.LocalConfigUtil.getString(context, "local_calendar");

        // getLocalCameraPath picks the path by brand and model.
        String defaultPath = getLocalCameraPath(
                context, GlobalConstants.CatalogConstant.LOCAL_PATH_CAMERA);
        // When isInXiangJi holds, the brand-based choice is replaced, even on vivo or HTC U-3w.
        if (ModelAdaptationUtil.isInXiangJi()) {
            defaultPath = GlobalConstants.CatalogConstant.LOCAL_PATH_XIANGJI;
        }

        Logger.i(TAG, "insertDefaultRecords backup default path:" + defaultPath);

        // All seeded rows start disabled (defaultOpened false), with token 0 set by insertRecord.
        insertRecord(db, "00019700101000000043",
                GlobalConstants.CatalogConstant.getCatalogName("00019700101000000043"),
                defaultPath, false);
        insertRecord(db, "00019700101000000044",
                GlobalConstants.CatalogConstant.getCatalogName("00019700101000000044"),
                defaultPath, false);
        insertRecord(db, "00019700101000000049",
                GlobalConstants.CatalogConstant.getCatalogName("00019700101000000049"),
                LocalCalendar, false);

        //备份SDcard
        String externalStoragePathe = FileUtil.getSdcardforStorePath();
        // An empty string from getSdcardforStorePath means no SD card path. Otherwise catalogs
        // ...43 and ...44 each get a second row pointing at the card, so each of those IDs then
        // has two rows.
        if (!"".equals(externalStoragePathe)) {
            insertRecord(db, "00019700101000000043",
                    GlobalConstants.CatalogConstant.getCatalogName("00019700101000000043"),
                    externalStoragePathe, false);
            insertRecord(db, "00019700101000000044",
                    GlobalConstants.CatalogConstant.getCatalogName("00019700101000000044"),
                    externalStoragePathe, false);
        }

    }

    /**
     * 将一条目录记录插入到表中
     *
     * @param db            数据库操作类
     * @param catalogID     目录ID
     * @param catalogName   目录的名称
     * @param syncDirPath   同步目录
     * @param defaultOpened 是否默认开启自动备份
     */
    private static void insertRecord(SQLiteDatabase db, String catalogID, String catalogName, String syncDirPath, boolean defaultOpened) {
        // Stores the resolved path when getRealPath returns one, and falls back to the given path
        // when it returns null. updateCameraPath resolves the SD path the same way, so its IS NOT
        // filter can match these stored values.
        String path = FileUtil.getRealPath(syncDirPath);
        syncDirPath = path != null ? path : syncDirPath;
        SyncDirInfo syncDirInfo = new SyncDirInfo();
        syncDirInfo.setCatalogID(catalogID);
        syncDirInfo.setCatalogName(catalogName);
        syncDirInfo.setLocalPath(syncDirPath);
        // A fresh row starts from change token 0; the id stays unset, so the autoincrement key
        // assigns it on insert.
        syncDirInfo.setSyncToken(0);
        syncDirInfo.setEnabled(defaultOpened);

        // toContentValues also writes STRAT_TIME from whatever start time the new SyncDirInfo
        // holds, because it is never set here.
        ContentValues values = toContentValues(syncDirInfo);

        // 插入数据
        if (!(db instanceof SQLiteDatabase)) {
            // Both branches insert the same values; the return value is ignored, so a failed
            // insert is not reported to callers.
            db.insert(TABLE_NAME, null, values);
        } else {
            NBSSQLiteInstrumentation.insert(db, TABLE_NAME, null, values);
        }
    }

    // SyncDirInfo --> ContentValues
    private static ContentValues toContentValues(SyncDirInfo syncDirInfo) {
        // _ID is never put, so inserts get an autoincrement key. The boolean flag is written as 1
        // or 0 to match the == 1 test in cursorToSyncDirInfo.
        ContentValues values = new ContentValues();

        // 微信目录ID
        values.put(Column.CATALOG_ID, syncDirInfo.getCatalogID());
        // 微信目录名称
        values.put(Column.CATALOG_NAME, syncDirInfo.getCatalogName());
        // 同步目录路径
        values.put(Column.LOCAL_PATH, syncDirInfo.getLocalPath());
        // 变更token
        values.put(Column.SYNC_TOKEN, syncDirInfo.getSyncToken());
        // 是否开启同步
        values.put(Column.ENABLED, syncDirInfo.isEnabled() ? 1 : 0);
        // 开启/关闭同步时间
        values.put(Column.STRAT_TIME, syncDirInfo.getStartTime());

        return values;
    }

    /**
     * 根据机型校正数据库中相机目录的默认备份路径
     *
     * @param db 数据库操作类
     */
    public static void updateCameraPath(SQLiteDatabase db) {
        // Reaches the database write for every brand and model that does not return early, so a
        // switch branch that only logs still overwrites the stored path. The update matches on
        // catalog ID and skips rows holding the SD-card path from insertDefaultRecords, so every
        // other row with catalogId or catalogId2 gets the same path.
        String catalogId = "00019700101000000043";
        // Both IDs receive the same path at the end; only ...43 is read to decide whether a change
        // is needed.
        String catalogId2 = "00019700101000000044";
        // Returns the path of the last ...43 row the query yields, or "" when there is none.
        String localPath = getLocalPathOfDB(db);
        //先根据机型的不同，选择不同的默认路径，然后通过返回的path取改变数据库的默认路径
        String backupDefaultPath = GlobalConstants.CatalogConstant.LOCAL_PATH_CAMERA_ONLY_DCIM;
        // Matching on the brand string uses String.equals, so it is case-sensitive: "VIVO" or
        // "meizu" would fall to the default branch.
        switch (Build.BRAND) {
            case "vivo":
                //1、VIVO的,校验是否存在相机路径，没有存在则需要去替换
                String inxiangjiPath = GlobalConstants.CatalogConstant.LOCAL_PATH_XIANGJI;
                File inxiangji = new File(inxiangjiPath);
                // The stored path is compared ignoring case. Leaving early needs both a match and
                // the folder existing on disk; a match with a missing folder still rewrites the
                // path.
                if (inxiangjiPath.equalsIgnoreCase(localPath)) {//校验当前vivo的相册路径是否为相机路径
                    Logger.i(TAG, "The default camera path already correct, no need to replace it.");
                    if (inxiangji.exists()) {//先判断当前的相册路径是否正确
                        return;
                    }
                } else {//2、自己的相机路径不正确
                    Logger.i(TAG, "The VIVO phone default camera path needs to be fixed.");
                }
                // The fallback order is LOCAL_PATH_CAMERA, then the DCIM-only constant, then the
                // vivo camera path. If none exists, the public DCIM directory is used. The
                // absolute path of the chosen folder becomes the new value.
                File filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                File ia = new File(GlobalConstants.CatalogConstant.LOCAL_PATH_CAMERA);
                File im = new File(GlobalConstants.CatalogConstant.LOCAL_PATH_CAMERA_ONLY_DCIM);
                if (ia.exists()) {
                    filePath = ia;
                } else if (im.exists()) {
                    filePath = im;
                } else if (inxiangji.exists()) {
                    filePath = inxiangji;
                }
                backupDefaultPath = filePath.getAbsolutePath();
                break;
            // HTC devices that are not U-3w break out with the DCIM-only default and are
            // rewritten. For a U-3w, the write happens only when compareModel matches and the
            // stored path differs from the U-3w constant.
            case "htc":
                //对于htc U-3w的进行兼容
                if (ModelAdaptationUtil.isHTCU3w()) {
                    //1、HTCU3w的校验本地的相机路径是否正确
                    backupDefaultPath = GlobalConstants.CatalogConstant.LOCAL_PATH_CAMERA_FOP_HTC_U3W;
                    if (ModelAdaptationUtil.compareModel("HTC U-3w")
                            && !backupDefaultPath.equalsIgnoreCase(localPath)) {
                        Logger.i(TAG, "The htc U-3w default camera path needs to be fixed.");
                    } else {
                        Logger.i(TAG, "updateCameraPath The default camera path already correct, no need to replace it.:"
                                + localPath);
                        return;
                    }
                }
                break;
            // Only an M6 Note whose stored path differs from the DCIM-only constant gets written.
            // Every other Meizu model returns without a change.
            case "Meizu":
                //比较当前的机型信息是不是为Meizu M6 Note的机型信息，且判断备份目录是否为默认目录
                if (ModelAdaptationUtil.compareModel("M6 Note")
                        && !backupDefaultPath.equalsIgnoreCase(localPath)) {
                    Logger.i(TAG, "The MeiZu M6 Note default camera path needs to be fixed.");
                } else {
                    Logger.i(TAG, "updateCameraPath The default camera path already correct, no need to replace it.:"
                            + localPath);
                    return;
                }
                break;
            // Other brands keep their path when isInXiangJi holds or LOCAL_PATH_CAMERA exists.
            // Otherwise the DCIM-only constant is written.
            default:
                File ld = new File(GlobalConstants.CatalogConstant.LOCAL_PATH_CAMERA);
                //对于其他机型，如果sd卡里面的路径存在则证明路径在，那么备份路径也需要修改为这个路径
                if (ModelAdaptationUtil.isInXiangJi() || ld.exists()) {//此判断只针对其他机型的，对于华为的和vivo的这里没用
                    Logger.i(TAG, "updateCameraPath The default camera path already correct, no need to replace it.:"
                            + localPath);
                    return;
                }
                break;
        }
        String imagePath = catalogId;
        String videoPath = catalogId2;
        Logger.i(TAG, "updateCameraPath backup default path:" + backupDefaultPath);
        ContentValues values = new ContentValues();
        values.put(SyncDirTable.Column.LOCAL_PATH, backupDefaultPath);
        // Resolved with getRealPath just as insertRecord stored it, so the comparison below sees
        // the same string. When there is no card, sdPath stays "".
        String sdPath = FileUtil.getSdcardforStorePath();
        if (!"".equals(sdPath)) {
            String realSdPath = FileUtil.getRealPath(sdPath);
            sdPath = realSdPath != null ? realSdPath : sdPath;
        }
        // IS NOT compares values including NULL, so a row with a NULL local path is still updated
        // while the SD row is excluded.
        String where = Column.CATALOG_ID + "=? AND " + Column.LOCAL_PATH + " IS NOT ?";
        int rowSauceCount;
        int rowVideoCount;
        if (!(db instanceof SQLiteDatabase)) {
            rowSauceCount = db.update(TABLE_NAME, values, where,
                    new String[]{imagePath, sdPath});
            rowVideoCount = db.update(TABLE_NAME, values, where,
                    new String[]{videoPath, sdPath});
        } else {
            rowSauceCount = NBSSQLiteInstrumentation.update(db, TABLE_NAME, values, where,
                    new String[]{imagePath, sdPath});
            rowVideoCount = NBSSQLiteInstrumentation.update(db, TABLE_NAME, values, where,
                    new String[]{videoPath, sdPath});
        }
        // The success message is logged only when each catalog had at least one row changed. The
        // counts are not returned.
        if (rowSauceCount > 0 && rowVideoCount > 0) {
            Logger.i(TAG, "Successfully modify the correct camera path for the current phone.");
        }
    }

    /**
     * 获取本地数据库中相应的备份相机路径
     *
     * @param db 数据库操作类
     * @return 相应的备份路径
     */
    private static String getLocalPathOfDB(SQLiteDatabase db) {
        // Starts as "" so that an empty table or a failed query returns an empty string, which
        // never equals the constants compared in updateCameraPath.
        String syncLocalPath = "";
        Cursor c = null;
        try {
            String catalogID = "00019700101000000043";//先只取一个，作为辨识
            // 查询相应的数据项
            if (!(db instanceof SQLiteDatabase)) {
                c = db.query(TABLE_NAME, null, Column.CATALOG_ID + "=?", new String[]{catalogID}, null, null, null);
            } else {
                c = NBSSQLiteInstrumentation.query(db, TABLE_NAME, null, Column.CATALOG_ID + "=?", new String[]{catalogID}, null, null, null);
            }
            String path = null;
            if (c != null) {
                // With several ...43 rows (for example internal and SD card), each pass overwrites
                // the value, so the last row returned wins.
                while (c.moveToNext()) {
                    path = c.getString(c.getColumnIndex(Column.LOCAL_PATH));
                    syncLocalPath = path;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even after an exception, and closeCursor is handed a null cursor when the query
            // itself threw.
            closeCursor(c);
        }
        return syncLocalPath;
    }

    /**
     * The vivo branch switches to the vivo camera path only if it exists; otherwise it keeps
     * localPath even if that folder is missing. The HTC U-3w branch always uses its constant. For
     * any other device, the DCIM-only constant is used when the model is M6 Note or localPath does
     * not exist.
     */
    private static String getLocalCameraPath(Context context, String localPath) {
        File lf = new File(localPath);
        String backupDefaultPath = localPath;
        //如果是vivo且存在相机路径，则使用该路径
        if (ModelAdaptationUtil.isVIVO()) {
            File ia = new File(GlobalConstants.CatalogConstant.LOCAL_PATH_XIANGJI);
            if (ia.exists()) {
                backupDefaultPath = GlobalConstants.CatalogConstant.LOCAL_PATH_XIANGJI;
            }
        } else if (ModelAdaptationUtil.isHTCU3w()) {
            //htcU3w的机型使用专用的相机目录
            backupDefaultPath = GlobalConstants.CatalogConstant.LOCAL_PATH_CAMERA_FOP_HTC_U3W;
        } else if (ModelAdaptationUtil.isMeiZuM6Note() || !lf.exists()) {
            //M6Note机型或路径不存在时使用DCIM目录
            backupDefaultPath = GlobalConstants.CatalogConstant.LOCAL_PATH_CAMERA_ONLY_DCIM;
        }

        return backupDefaultPath;
    }

    /**
     * 根据目录ID获取目录信息
     *
     * @param context   上下文
     * @param catalogID 目录ID
     * @return 对应的目录信息
     */
    public static SyncDirInfo getSyncDir(Context context, String catalogID) {
        // Opens a readable database from the context and returns null when no row matches or the
        // query throws.
        SQLiteDatabase db = getReadableDatabase(context);
        Cursor cursor = null;
        SyncDirInfo syncDirInfo = null;
        try {
            // 查询
            if (!(db instanceof SQLiteDatabase)) {
                cursor = db.query(TABLE_NAME, ALL_COLUMNS, Column.CATALOG_ID + "=?", new String[]{catalogID}, null, null, null);
            } else {
                cursor = NBSSQLiteInstrumentation.query(db, TABLE_NAME, ALL_COLUMNS, Column.CATALOG_ID + "=?", new String[]{catalogID}, null, null, null);
            }
            // moveToFirst takes only the first matching row. With both an internal and an SD card
            // row for one ID, the other row is ignored.
            if (cursor != null && cursor.moveToFirst()) {
                syncDirInfo = cursorToSyncDirInfo(cursor);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // 关闭
            closeCursor(cursor);
        }

        return syncDirInfo;
    }

    /**
     * 获取本地数据库所有的记录
     *
     * @param context 上下文
     * @return 返回包含所有记录的列表
     */
    public static List<SyncDirInfo> getSyncDirList(Context context) {
        // Always returns a list, empty on no rows or on an exception. Rows read before an
        // exception are kept.
        List<SyncDirInfo> list = new ArrayList<SyncDirInfo>();
        Cursor cursor = null;
        try {
            cursor = queryAll(context, TABLE_NAME);
            // The do-while visits each row once, starting from the row moveToFirst positioned.
            if (cursor != null && cursor.moveToFirst()) {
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
     * 更新目录认证token
     *
     * @param context   上下文
     * @param catalogID 目录ID
     * @param syncToken 更新后的token
     * @return 更新的行数
     */
    public static int updateSyncDirToken(Context context, String catalogID, long syncToken) {
        // Sets the token on every row with this catalog ID and stamps STRAT_TIME with the current
        // time in milliseconds. Returns the number of rows changed, 0 when the ID is absent.
        Logger.d(TAG, "updateSyncDirToken:" + syncToken);
        String selection = Column.CATALOG_ID + "=?";
        String[] selectionArgs = new String[]{catalogID};

        ContentValues values = new ContentValues();
        values.put(Column.SYNC_TOKEN, syncToken);
        values.put(Column.STRAT_TIME, System.currentTimeMillis());

        int rows = 0;
        SQLiteDatabase db = getWritableDatabase(context);
        if (!(db instanceof SQLiteDatabase)) {
            rows = db.update(TABLE_NAME, values, selection, selectionArgs);
        } else {
            rows = NBSSQLiteInstrumentation.update(db, TABLE_NAME, values, selection, selectionArgs);
        }
        Logger.d(TAG, "updateSyncDirToken rows:" + rows);

        return rows;
    }

    /**
     * 删除同步目录信息
     *
     * @param context   上下文
     * @param catalogID 目录ID
     * @return 删除的行数
     */
    public static int deleteSyncDir(Context context, String catalogID) {
        // Removes every row with this catalog ID, including any SD card row, and returns the count
        // deleted.
        String[] whereArgs = new String[]{catalogID};

        SQLiteDatabase db = getWritableDatabase(context);
        if (!(db instanceof SQLiteDatabase)) {
            return db.delete(TABLE_NAME, Column.CATALOG_ID + "=?", whereArgs);
        } else {
            return NBSSQLiteInstrumentation.delete(db, TABLE_NAME, Column.CATALOG_ID + "=?", whereArgs);
        }
    }

    /**
     * 插入一条同步目录信息
     *
     * @param context     上下文
     * @param syncDirInfo 同步目录信息
     * @return 插入成功时返回插入记录的行号，否则返回-1
     */
    public static long insertSyncDir(Context context, SyncDirInfo syncDirInfo) {
        // Passes the bean through toContentValues, so the caller's _ID value is not written and
        // the key is assigned by SQLite.
        ContentValues values = toContentValues(syncDirInfo);
        SQLiteDatabase db = getWritableDatabase(context);
        if (!(db instanceof SQLiteDatabase)) {
            return db.insert(TABLE_NAME, null, values);
        } else {
            return NBSSQLiteInstrumentation.insert(db, TABLE_NAME, null, values);
        }
    }

    /**
     * 根据目录ID更新开关状态
     *
     * @param context   上下文
     * @param catalogID 目录ID
     * @param enabled   状态
     * @return 更新的行数
     */
    public static int updateSyncDir(Context context, String catalogID, boolean enabled) {
        // Switches every row of the catalog on or off at once. STRAT_TIME records when that
        // happened.
        Logger.e(TAG, "更新文件的开关信息   updateSyncDir");
        String selection = Column.CATALOG_ID + "=?";
        String[] selectionArgs = new String[]{catalogID};

        ContentValues values = new ContentValues();
        // The Boolean is stored as 1 or 0, which cursorToSyncDirInfo reads back.
        values.put(Column.ENABLED, enabled);
        values.put(Column.STRAT_TIME, System.currentTimeMillis());

        int rows = 0;
        SQLiteDatabase db = getWritableDatabase(context);
        if (!(db instanceof SQLiteDatabase)) {
            rows = db.update(TABLE_NAME, values, selection, selectionArgs);
        } else {
            rows = NBSSQLiteInstrumentation.update(db, TABLE_NAME, values, selection, selectionArgs);
        }

        return rows;
    }

    // 根据目录ID删除相应数据
    private static int deleteSyncDir(SQLiteDatabase db, String catalogID) {
        // Same delete as the public overload but on the caller's handle, so updateOldRecord can
        // run it on the database it was given.
        String[] whereArgs = new String[]{catalogID};

        if (!(db instanceof SQLiteDatabase)) {
            return db.delete(TABLE_NAME, Column.CATALOG_ID + "=?", whereArgs);
        } else {
            return NBSSQLiteInstrumentation.delete(db, TABLE_NAME, Column.CATALOG_ID + "=?", whereArgs);
        }
    }

    // 根据目录ID获取目录信息
    private static SyncDirInfo getSyncDir(SQLiteDatabase db, String catalogID) {
        // Same lookup as the public getSyncDir, on the supplied handle; it returns the first
        // matching row or null.
        Cursor cursor = null;
        SyncDirInfo syncDirInfo = null;
        try {
            // 查询
            if (!(db instanceof SQLiteDatabase)) {
                cursor = db.query(TABLE_NAME, ALL_COLUMNS, Column.CATALOG_ID + "=?", new String[]{catalogID}, null, null, null);
            } else {
                cursor = NBSSQLiteInstrumentation.query(db, TABLE_NAME, ALL_COLUMNS, Column.CATALOG_ID + "=?", new String[]{catalogID}, null, null, null);
            }
            if (cursor != null && cursor.moveToFirst()) {
                syncDirInfo = cursorToSyncDirInfo(cursor);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // 关闭
            closeCursor(cursor);
        }

        return syncDirInfo;
    }

    /**
     * 更新老的相册信息
     *
     * @param db      数据库操作类
     * @param context 上下文
     */
    public static void updateOldRecord(SQLiteDatabase db, Context context) {
        // 记录开关状态
        SyncDirInfo syncDirInfo = getSyncDir(db, "00019700101000000043");
        // A catalog ID with no row counts as switched off.
        boolean PicEnabled = syncDirInfo != null && syncDirInfo.isEnabled();
        // Missing rows give false here as well.
        syncDirInfo = getSyncDir(db, "00019700101000000044");
        boolean VideoEnabled = syncDirInfo != null && syncDirInfo.isEnabled();
        // Taken together these lines make TotalEnabled true when either flag is on. Example:
        // PicEnabled true, VideoEnabled false gives false at this line, then true at the next
        // check. Both off stays false.
        boolean TotalEnabled = PicEnabled && VideoEnabled;
        if ((PicEnabled && !VideoEnabled) || (!PicEnabled && VideoEnabled)) {
            TotalEnabled = true;
        }
        // 删除两类相册的记录，然后重新插入
        deleteSyncDir(db, "00019700101000000043");
        // Deleting by ID also removes any SD card rows, which are recreated below.
        deleteSyncDir(db, "00019700101000000044");
        // Unlike insertDefaultRecords, the rows are always recreated at LOCAL_PATH_CAMERA, with no
        // brand-specific choice.
        String defaultPath = GlobalConstants.CatalogConstant.LOCAL_PATH_CAMERA;
        insertRecord(db, "00019700101000000043",
                GlobalConstants.CatalogConstant.getCatalogName("00019700101000000043"),
                defaultPath, TotalEnabled);
        insertRecord(db, "00019700101000000044",
                GlobalConstants.CatalogConstant.getCatalogName("00019700101000000044"),
                defaultPath, TotalEnabled);
        Logger.d(TAG, "PicEnabled: " + PicEnabled + " VideoEnabled: " + VideoEnabled + "TotalEnabled :" + TotalEnabled);

        // When a card path exists, both catalogs regain a second row at that path, carrying the
        // same combined on/off state.
        String externalStoragePathe = FileUtil.getSdcardforStorePath();
        if (!"".equals(externalStoragePathe)) {
            Logger.d(TAG, "externalStoragePathe:" + externalStoragePathe);
            //插入备份相册SDcard
            insertRecord(db, "00019700101000000043",
                    GlobalConstants.CatalogConstant.getCatalogName("00019700101000000043"),
                    externalStoragePathe, TotalEnabled);
            insertRecord(db, "00019700101000000044",
                    GlobalConstants.CatalogConstant.getCatalogName("00019700101000000044"),
                    externalStoragePathe, TotalEnabled);
        }


    }
}
