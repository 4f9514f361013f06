/*
 * Keeps one SQLite database per msisdn value behind a single shared SQLiteOpenHelper, whose file
 * name is "STORE_DB" followed by the encrypted msisdn. getInstance hands out the shared helper,
 * closing it and building a new one when a different msisdn is asked for, and closeDb releases it.
 * The constructor opens the database at once, so SQLiteOpenHelper runs onCreate for a new file or
 * onUpgrade for an older one. onCreate builds every table and index at the current schema.
 * onUpgrade reaches the upgradeVersionN methods by reflection, one version at a time, and a new
 * install never runs them, so onCreate and the chain of steps must describe the same final schema.
 */
package com.chinamobile.mcloud.sdk.backup.db;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.provider.BaseColumns;

import com.chinamobile.mcloud.sdk.backup.util.LogUtil;
import com.chinamobile.mcloud.sdk.base.util.CloudSdkAesCryptUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Shared helper: getInstance and closeDb, both synchronized on the class, are the only code shown
 * that assigns the static instance. Each schema change needs a matching edit in onCreate, an
 * upgradeVersionN method and DB_VERSION.
 */
@NBSInstrumented
public class DBStoreHelper extends SQLiteOpenHelper {

    /**
     * Log tag used by every LogUtil call in this class.
     */
    private static final String TAG = "DBStoreHelper";

    /**
     * After getInstance returns, this holds the raw msisdn, which later calls compare against. The
     * private constructor first stores the encrypted value, and getInstance then overwrites it.
     */
    private String msisdn;

    /**
     * Prefix of the database file name; the constructor appends the encrypted msisdn, so each
     * msisdn gets its own file.
     */
    private static final String DB_NAME = "STORE_DB";

    /**
     * onUpgrade appends the target version to this prefix, so version 18 resolves to
     * upgradeVersion18. Renaming a step method makes onUpgrade log NoSuchMethodException and skip
     * that version.
     */
    private static final String UPGRADE_METHOD_NAME = "upgradeVersion";

    //数据库升级说明
    /**
     * 如果创建了新的的表,只需要将新的表在onCreate里面进行创建
     * 如果在已有的表上面新增字段,请采用增加upgradeVersion[DB_VERSION+1]方法进行升级
     * 如果需要删除表,就在对应的版本升级方法里面进行表删除操作,如果修改某个表的字段,需要把整个表进行删除,再按照新的字段进行创建
     * "alter table " + tableName + " add column " + column + "integer(或text等相关字段)";进行类似的操作进行字段的添加
     */
    private static final int DB_VERSION = 20;

    /**
     * The one shared helper. It is null before the first getInstance call and again after closeDb.
     */
    private static DBStoreHelper dbHelper;

    /**
     * Returns the shared helper for msisdn, building a new one on the first call or when the
     * msisdn differs from the stored one. msisdn must be non-null, since equals is called on it.
     * Example: calls with A, A, then B build a helper for A, reuse it, then close it and open B's
     * file. References handed out for A then point at a closed helper.
     */
    public static synchronized DBStoreHelper getInstance(Context context, String msisdn) {
        // The comparison uses the raw msisdn saved below, not the encrypted file-name part.
        // Without that overwrite, every call would see a mismatch and rebuild the helper.
        if (dbHelper == null || !msisdn.equals(dbHelper.msisdn)) {
            if (dbHelper != null) {
                // The replaced helper is closed before the new file is opened, so its connection
                // is not left open once the static reference moves on.
                dbHelper.close();
            }
            // The file name is built from the value encryptSpSymbols returns for the msisdn under
            // the key name LOGIN_AES_KEY, not from the msisdn itself. Constructing the helper
            // opens the database, so onCreate or onUpgrade can run here while the class lock is
            // held.
            dbHelper = new DBStoreHelper(context, CloudSdkAesCryptUtil.encryptSpSymbols("LOGIN_AES_KEY", msisdn));
            // 保存原始号码,以便下次调用时比较
            dbHelper.msisdn = msisdn;
        }
        // Same instance on every call until the msisdn changes or closeDb runs.
        return dbHelper;
    }

    /**
     * Private, so the keyed instances come from getInstance. The NewApi suppression covers
     * enableWriteAheadLogging, which the SDK check below guards.
     */
    @SuppressLint("NewApi")
    private DBStoreHelper(Context context, String msisdn) {
        // A null CursorFactory means default cursors. SQLiteOpenHelper compares DB_VERSION with
        // the version stored in the file to choose between onCreate and onUpgrade.
        super(context, DB_NAME + msisdn, null, DB_VERSION);
     
        // Holds the encrypted name part only until getInstance replaces it with the raw msisdn.
        this.msisdn = msisdn;
        // HONEYCOMB is API 11; write-ahead logging is switched on only from that level up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
        	// getWritableDatabase creates or opens the file here, so schema creation and upgrades
        	// run inside the constructor rather than on the first query. Write-ahead logging then
        	// lets reads go on while another connection writes.
        	getWritableDatabase().enableWriteAheadLogging();
        }
    }
    
    /**
     * Closes the shared helper and clears the reference, so the next getInstance builds a new one.
     * Does nothing when no helper is held.
     */
    public static synchronized void closeDb()
    {
        // Copies the static into a local before the null check and the close.
        SQLiteOpenHelper openHelper = dbHelper;
        if (null != openHelper)
        {
            openHelper.close();
            // Without this reset, getInstance with the same msisdn would return the closed helper.
            dbHelper = null;
        }
    }

    /**
     * SQLiteOpenHelper calls this only for a file with no stored version. It must build the whole
     * version-20 schema on its own, because no upgrade step runs afterwards. It creates fifteen
     * tables and two indexes. Nothing here catches exceptions, so a failing statement propagates
     * out of getWritableDatabase and the constructor.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        LogUtil.d(TAG, "db create.......");

        // Keyed by a text id rather than an autoincrement _id, so a second row with the same id
        // conflicts. IF NOT EXISTS makes the statement harmless if the table is already present.
        String _eventSql = "CREATE TABLE IF NOT EXISTS UploadMarkDao (id Text PRIMARY KEY," +
                "path Text," +
                "modifytime INTEGER," +
                "digest Text," +
                "parentId Text," +
                "tasktype INTEGER)";
        // The instanceof test holds for any non-null db, so this statement and every later one in
        // the class go through NBSSQLiteInstrumentation.execSQL.
        if(db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL(db, _eventSql);
        }else
        {
            db.execSQL(_eventSql);
        }

        // Same columns and key as UploadMarkDao, kept in a separate table.
        String _uploadSql = "CREATE TABLE IF NOT EXISTS GroupShareUploadMarkDao (id Text PRIMARY KEY," +
                "path Text," +
                "modifytime INTEGER," +
                "digest Text," +
                "parentId Text," +
                "tasktype INTEGER)";
        if(db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL(db, _uploadSql);
        }else
        {
            db.execSQL(_uploadSql);
        }

        // Includes preview_path, which upgradeVersion9 adds to files created before that version.
        String downloadSql= "CREATE TABLE IF NOT EXISTS DownloadPath_TB (id Text PRIMARY KEY," +
                "path Text," +
                "digest Text," +
                "parentId Text," +
                "preview_path Text," +
                "tasktype Integer)";
        if(db instanceof SQLiteDatabase)
        {
            NBSSQLiteInstrumentation.execSQL(db,downloadSql);
        }else
        {
            db.execSQL(downloadSql);
        }
        // 创建个人云的文件/目录表
        String createPersonFileAndCatalogInfoTable = "create table " + "cloudfileinfo" + "(" + BaseColumns._ID
                + " INTEGER primary key autoincrement," + "parentCatalogID" + " text," + "fileID" + " text," + "name"
                + " text," + "updateTime" + " integer," + "size" + " integer," + "bigthumbnailURL" + " text,"
                + "thumbnailURL" + " text," + "digest" + " text," + "localPath" + " text," + "isFileFlag" + " text,"
                + "totalNum" + " integer," + "isfixeddir" + " integer," + "etag" + " integer," + "etagchngflag"
                + " text," + "isshared" + " text," + "contenttype" + " integer," + "nameOrderKey" + " text," + "syncToken"
                + " integer," + "shareType" + " integer," + "presentHURL" + " text," + "presentLURL" + " text,"
                + "presentURL" + " text," + "transferstate" + " integer," + "getDiskUpdateTime" + " integer,"
                + "safestate" + " integer," + "snapshotToken" + " integer," + "getDiskNodesCount" + " integer default -1,"  + "uploadTime" + " integer," + "createTime" + " text" + ")";
        // cloudfileinfo already has getDiskUpdateTime, getDiskNodesCount (default -1), safestate,
        // snapshotToken, uploadTime and createTime, which upgrades 10, 15 and 16 add to older
        // files. It uses plain create table with no IF NOT EXISTS, so it throws if the table
        // exists.
        if(db instanceof SQLiteDatabase)
        {
            NBSSQLiteInstrumentation.execSQL(db,createPersonFileAndCatalogInfoTable);
        }else
        {
            db.execSQL(createPersonFileAndCatalogInfoTable);
        }

        // The index is created after its table. It uses the same name and column as
        // upgradeVersion14, so new and upgraded files end up with the same index on fileID.
        String index1 = "CREATE INDEX idx_" + "cloudfileinfo" + "_fileid" + " ON " + "cloudfileinfo" + " (" + "fileID" + ")";
        if(db instanceof SQLiteDatabase)
        {
            NBSSQLiteInstrumentation.execSQL(db,index1);
        }else
        {
            db.execSQL(index1);
        }

        // Second index, on parentCatalogID, which helps queries that filter on that column. It
        // matches the second index in upgradeVersion14.
        String index2 = "CREATE INDEX idx_" + "cloudfileinfo" + "_folderid" + " ON " + "cloudfileinfo" + " (" + "parentCatalogID" + ")";
        if(db instanceof SQLiteDatabase)
        {
            NBSSQLiteInstrumentation.execSQL(db,index2);
        }else
        {
            db.execSQL(index2);
        }

        // 创建个人云活动表
        String createPersonEventTable = "create table " + "eventInfo" + "(" + BaseColumns._ID
                + " INTEGER primary key autoincrement," + "eventID" + " text," + "eventOwner" + " text," + "eventType"
                + " integer," + "spaceContext" + " integer," + "spaceOwner" + " text," + "space" + " text,"
                + "spaceName" + " text," + "operator" + " text," + "objectName" + " text," + "subObjects" + " text,"
                + "clientType" + " text," + "extInfo" + " text," + "oprTime" + " text," + "status" + " integer,"
                + "objectNum" + " integer," + "relativeEventID" + " text" + ")";
        // eventInfo has the column list that upgradeVersion5 uses when it recreates the table.
        if(db instanceof SQLiteDatabase)
        {
            NBSSQLiteInstrumentation.execSQL(db,createPersonEventTable);
        }else
        {
            db.execSQL(createPersonEventTable);
        }

        // Same column list as eventInfo, kept as a separate table with its own _id sequence.
        String createPersonTimeEventTable = "create table " + "timeFilterEventInfo"
                + "(" + BaseColumns._ID + " INTEGER primary key autoincrement," + "eventID" + " text," + "eventOwner"
                + " text," + "eventType" + " integer," + "spaceContext" + " integer," + "spaceOwner" + " text,"
                + "space" + " text," + "spaceName" + " text," + "operator" + " text," + "objectName" + " text,"
                + "subObjects" + " text," + "clientType" + " text," + "extInfo" + " text," + "oprTime" + " text,"
                + "status" + " integer," + "objectNum" + " integer," + "relativeEventID" + " text" + ")";
        if(db instanceof SQLiteDatabase)
        {
            NBSSQLiteInstrumentation.execSQL(db,createPersonTimeEventTable);
        }else
        {
            db.execSQL(createPersonTimeEventTable);
        }


        // 创建共享网盘表
        String createShareFileTable = "create table " + "sharefileinfo" + "(" + BaseColumns._ID
                + " INTEGER primary key autoincrement," + "objId" + " text," + "sharer" + " text," + "parentCatalogID"
                + " text," + "shareparentCatalogID" + " text," + "fileID" + " text," + "shareTime" + " integer," + "name"
                + " text," + "updateTime" + " integer," + "size" + " integer," + "bigthumbnailURL" + " text,"
                + "thumbnailURL" + " text," + "digest" + " text," + "localPath" + " text," + "isFileFlag" + " text,"
                + "totalNum" + " integer," + "isfixeddir" + " integer," + "etag" + " integer," + "etagchngflag"
                + " text," + "isshared" + " text," + "contenttype" + " integer," + "isfirstshare" + " text,"
                + "shareType" + " integer," + "presentHURL" + " text," + "presentLURL" + " text," + "presentURL"
                + " text," + "transferstate" + " integer," + "role" + " integer," + "path" + " text,"
                + "safestate" + " integer" + ")";
        // Shared-file table. Next to cloudfileinfo's kind of columns it adds objId, sharer,
        // shareparentCatalogID, shareTime, isfirstshare, role and path, and it already includes
        // safestate, which upgradeVersion15 adds to older files.
        if(db instanceof SQLiteDatabase)
        {
            NBSSQLiteInstrumentation.execSQL(db,createShareFileTable);
        }else
        {
            db.execSQL(createShareFileTable);
        }

        // 创建发送出去的共享文件
        String createSentShareFileTable = "create table " + "sent_share_file" + "(" + BaseColumns._ID
                + " INTEGER primary key autoincrement," + "objId" + " text," + "sharer" + " text," + "share_to" + " text,"
                + "parentCatalogID" + " text," + "shareparentCatalogID" + " text," + "fileID" + " text," + "shareTime" + " integer," + "name"
                + " text," + "updateTime" + " integer," + "size" + " integer," + "bigthumbnailURL" + " text,"
                + "thumbnailURL" + " text," + "digest" + " text," + "localPath" + " text," + "isFileFlag" + " text,"
                + "totalNum" + " integer," + "isfixeddir" + " integer," + "etag" + " integer," + "etagchngflag"
                + " text," + "isshared" + " text," + "contenttype" + " integer," + "isfirstshare" + " text,"
                + "shareType" + " integer," + "presentHURL" + " text," + "presentLURL" + " text," + "presentURL"
                + " text," + "transferstate" + " integer," + "role" + " integer," + "path" + " text,"
                + "safestate" + " integer" + ")";
        // Same columns as sharefileinfo plus share_to; upgradeVersion16 creates this table with
        // the same columns in older files.
        if(db instanceof SQLiteDatabase)
        {
            NBSSQLiteInstrumentation.execSQL(db,createSentShareFileTable);
        }else
        {
            db.execSQL(createSentShareFileTable);
        }

        // 创建是否已读共享网盘表
        String createReadflagInfoTable = "create table " + "readflaginfo" + "(" + BaseColumns._ID
                + " INTEGER primary key autoincrement,"
                + "fileID" + " text,"
                + "isfirstshare" + " text,"
                + "isread" + " text" + ")";
        // Minimal table pairing a fileID with isfirstshare and isread text flags; upgradeVersion7
        // recreates it with the same columns.
        if(db instanceof SQLiteDatabase)
        {
            NBSSQLiteInstrumentation.execSQL(db,createReadflagInfoTable);
        }else
        {
            db.execSQL(createReadflagInfoTable);
        }

        // 创建共享目录表
        String createShareCatalogInfoTable = "create table " + "sharecatalog" + "(" + BaseColumns._ID
                + " INTEGER primary key autoincrement," + "parentCatalogID" + " text," + "shareparentCatalogID" + " text,"
                + "fileID" + " text," + "name" + " text," + "updateTime" + " integer," + "size" + " integer,"
                + "bigthumbnailURL" + " text," + "thumbnailURL" + " text," + "digest" + " text," + "localPath"
                + " text," + "isFileFlag" + " text," + "totalNum" + " integer," + "isfixeddir" + " integer," + "etag"
                + " integer," + "etagchngflag" + " text," + "isshared" + " text," + "contenttype" + " integer,"
                + "shareType" + " integer," + "role" + " integer," + "path" + " text"
                + ")";
        // Same statement as upgradeVersion8, which adds this table to older files.
        if(db instanceof SQLiteDatabase)
        {
            NBSSQLiteInstrumentation.execSQL(db,createShareCatalogInfoTable);
        }else
        {
            db.execSQL(createShareCatalogInfoTable);
        }

        // 创建个人云新增文件表
        String createNewContentsTable = "create table " + "newContents" + "( "
                + BaseColumns._ID + " INTEGER primary key autoincrement,"
         		+ "parentCatalogID" + " text,"
         		+ "contentID" + " text,"
                + "state" + " integer,"
                + "isFileFlag" + " integer" + " )";
        // Same column list as upgradeVersion12, which adds this table to older files.
        if(db instanceof SQLiteDatabase)
        {
            NBSSQLiteInstrumentation.execSQL(db,createNewContentsTable);
        }else
        {
            db.execSQL(createNewContentsTable);
        }

        // The primary key is a double date column, so there is one path per date value, and
        // inserting an existing date conflicts.
        String homePageInfoSql = "create table " + "homepageinfo" + "("
                + "date" + " double primary key," + "path"
                + " text" + ")";
        if(db instanceof SQLiteDatabase)
        {
            NBSSQLiteInstrumentation.execSQL(db,homePageInfoSql);
        }else
        {
            db.execSQL(homePageInfoSql);
        }

        // Created with IF NOT EXISTS, as in upgradeVersion18.
        StringBuilder personal_album_table_name = new StringBuilder();
        personal_album_table_name.append("create table if not exists ").append("personal_album_table_name").append("(")
                .append(BaseColumns._ID + "  INTEGER primary key autoincrement,")
                .append("tagID" + " text,")
                .append("tagName" + " text,")
                .append("descInfo" + " text,")
                .append("createTime" + " text,")
                .append("updateTime" + " text,")
                .append("coverId" + " text,")
                .append("bigThumbnailURL" + " text,")
                .append("thumbnailURL" + " text)");
        if(db instanceof SQLiteDatabase)
        {
            NBSSQLiteInstrumentation.execSQL(db,personal_album_table_name.toString());
        }else
        {
            db.execSQL(personal_album_table_name.toString());
        }

        // Created with IF NOT EXISTS, as in upgradeVersion19.
        StringBuilder group_list_cache_table = new StringBuilder();
        group_list_cache_table.append("CREATE TABLE IF NOT EXISTS ").append("group_list_cache_table").append("(")
                .append(BaseColumns._ID + "  INTEGER primary key autoincrement,")
                .append("groupID" + " text,")
                .append("groupName" + " text,")
                .append("createTime" + " text,")
                .append("lastUpdateTime" + " text,")
                .append("headUrl" + " text,")
                .append("account_name" + " text,")
                .append("json" + " text)");
        if(db instanceof SQLiteDatabase)
        {
            NBSSQLiteInstrumentation.execSQL(db,group_list_cache_table.toString());
        }else
        {
            db.execSQL(group_list_cache_table.toString());
        }

        // Every column here is text, including size and the times, so numeric values come back as
        // strings. upgradeVersion20 drops and recreates this table with the same list.
        StringBuilder group_file_list_cache_table = new StringBuilder();
        group_file_list_cache_table.append("create table ").append("group_file_list_cache_table").append("(")
                .append(BaseColumns._ID + " INTEGER primary key autoincrement,")
                .append("group_id" + " text,")
                .append("catalogId" + " text,")
                .append("fileId" + " text,")
                .append("name" + " text,")
                .append("modifier" + " text,")
                .append("modifierNickName" + " text,")
                .append("contentType" + " text,")
                .append("updateTime" + " text,")
                .append("uploadTime" + " text,")
                .append("size" + " text,")
                .append("bigthumbnailURL" + " text,")
                .append("thumbnailURL" + " text,")
                .append("digest" + " text,")
                .append("localPath" + " text,")
                .append("isFileFlag" + " text,")
                .append("presentHURL" + " text,")
                .append("presentLURL" + " text,")
                .append("presentURL" + " text,")
                .append("transferstate" + " text)");
        if(db instanceof SQLiteDatabase)
        {
            NBSSQLiteInstrumentation.execSQL(db,group_file_list_cache_table.toString());
        }else
        {
            db.execSQL(group_file_list_cache_table.toString());
        }
    }

    /**
     * Runs upgradeVersion(oldVersion+1) through upgradeVersion(newVersion) in ascending order,
     * each on the same db, inside the transaction SQLiteOpenHelper opens around this call.
     * Example: a file at version 17 opened with DB_VERSION 20 runs upgradeVersion18, 19 and 20,
     * each once.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (LogUtil.isInfoEnabled()) {
            LogUtil.i(TAG, "---> db onUpgrade oldVersion=" + oldVersion + ",newVersion=" + newVersion);
        }
        // SQLiteOpenHelper calls onUpgrade only when the new version is higher. This guard keeps a
        // direct call with an equal or lower version from running any step.
        if (newVersion <= oldVersion) {
            if (LogUtil.isInfoEnabled()) {
                LogUtil.i(TAG, "---> newVersion <= oldVersion,do not upgrade!");
            }
            return;
        }
        // Parameter list for the lookup: a step must take exactly one SQLiteDatabase, or
        // getDeclaredMethod finds nothing and the version is skipped.
        Class<?>[] ptype = new Class[1];
        ptype[0] = SQLiteDatabase.class;
        //升级的时候是逐级升级的(如果当前最新版本为6,从1 && 6进行升级的时->1->2->3->...->6)
        for (int upgradeVersion = oldVersion + 1; upgradeVersion <= newVersion; upgradeVersion++) {
            if (LogUtil.isInfoEnabled()) {
                LogUtil.i(TAG, "---> upgradeVersion=" + upgradeVersion);
            }
            try {
                // getDeclaredMethod searches only the runtime class's own declarations, protected
                // ones included, so the steps must be declared in the class of this instance.
                Method method = this.getClass().getDeclaredMethod(UPGRADE_METHOD_NAME + upgradeVersion, ptype);
                if (LogUtil.isInfoEnabled()) {
                    LogUtil.i(TAG, "execute method=" + method.getName());
                }
                // Runs the step on this helper. Anything the step throws, such as an SQL error,
                // comes back wrapped in InvocationTargetException.
                method.invoke(this, db);
            } catch (SecurityException e) {
                // Each failure is logged and swallowed, and the loop moves on to the next version.
                // Since onUpgrade then returns normally, SQLiteOpenHelper still stores newVersion,
                // and a failed step does not run again on a later open.
                LogUtil.e(TAG, "数据库升级时发生异常!", e);
            } catch (NoSuchMethodException e) {
                // Reached when no method is declared for a version; that version is skipped with
                // only this log entry.
                LogUtil.e(TAG, "数据库升级时发生异常!", e);
            } catch (IllegalArgumentException e) {
                LogUtil.e(TAG, "数据库升级时发生异常!", e);
            } catch (IllegalAccessException e) {
                LogUtil.e(TAG, "数据库升级时发生异常!", e);
            } catch (InvocationTargetException e) {
                // Wraps exceptions raised inside the step, for example adding a column that
                // already exists. Statements in that step after the failing one do not run.
                LogUtil.e(TAG, "数据库升级时发生异常!", e);
            }
        }
        // Logged whether or not any step failed.
        if (LogUtil.isInfoEnabled()) {
            LogUtil.i(TAG, "---> upgrade finish!");
        }
    }

    /**
     * 添加字段getDiskUpdateTime和getDiskNodesCount
     * @param db
     */
    protected void upgradeVersion10(SQLiteDatabase db) {

        //添加getDiskUpdateTime字段
        StringBuilder preStringBuilder = new StringBuilder();
        // Builds "alter table cloudfileinfo add column getDiskUpdateTime integer". SQLite appends
        // the column, and rows that already exist read it as null.
        preStringBuilder.append("alter table ");
        preStringBuilder.append("cloudfileinfo");
        preStringBuilder.append(" add column ");
        preStringBuilder.append("getDiskUpdateTime");
        preStringBuilder.append(" integer ");
        String sql  = preStringBuilder.toString();
        if(db instanceof SQLiteDatabase)
        {
            NBSSQLiteInstrumentation.execSQL(db,sql);
        }else
        {
            db.execSQL(sql);
        }
        // The SQL is logged only after it ran without throwing.
        if (LogUtil.isInfoEnabled()) {
            LogUtil.i(TAG, "---> exeSQL:" + preStringBuilder.toString());
        }

        //添加getDiskNodesCount(节点总数)字段
        StringBuilder preStringBuilder1 = new StringBuilder();
        // This column has default -1, so existing rows read -1 instead of null, the same default
        // onCreate gives it.
        preStringBuilder1.append("alter table ");
        preStringBuilder1.append("cloudfileinfo");
        preStringBuilder1.append(" add column ");
        preStringBuilder1.append("getDiskNodesCount");
        preStringBuilder1.append(" integer default -1");
        String sql1 = preStringBuilder1.toString();
        if(db instanceof SQLiteDatabase)
        {
            NBSSQLiteInstrumentation.execSQL(db,sql1);
        }else
        {
            db.execSQL(sql1);
        }
        if (LogUtil.isInfoEnabled()) {
            LogUtil.i(TAG, "---> exeSQL:" + preStringBuilder1.toString());
        }
    }

    /**
     * Empty step: reaching version 11 changes no schema, and having the method keeps onUpgrade
     * from logging NoSuchMethodException for it.
     */
    protected void upgradeVersion11(SQLiteDatabase db) {
    }

    /**
     * Same newContents columns as onCreate. With no IF NOT EXISTS, an existing table makes this
     * throw, and onUpgrade logs it.
     */
    protected void upgradeVersion12(SQLiteDatabase db) {
        String sql = "create table "+"newContents"+"( "+BaseColumns._ID+" INTEGER primary key autoincrement,"
				+ "parentCatalogID"+" text,"
				+ "contentID"+" text,"
				+ "state"+" integer,"
				+ "isFileFlag"+" integer"
				+ " )";
        if(db instanceof SQLiteDatabase)
        {
            NBSSQLiteInstrumentation.execSQL(db,sql);
        }else
        {
            db.execSQL(sql);
        }
    }

    /**
     * Empty step for version 13, present for the same reason as upgradeVersion11.
     */
    protected void upgradeVersion13(SQLiteDatabase db) {

    }

    /**
     * 为cloudfileinfo表添加索引
     * @param db
     */
    protected void upgradeVersion14(SQLiteDatabase db) {

        // CREATE INDEX without IF NOT EXISTS, with the same index names as onCreate, so a file
        // that already has idx_cloudfileinfo_fileid makes this throw and skips the second index.
        String index1 = "CREATE INDEX idx_" + "cloudfileinfo" + "_fileid" + " ON " + "cloudfileinfo" + " (" + "fileID" + ")";
        if(db instanceof SQLiteDatabase)
        {
            NBSSQLiteInstrumentation.execSQL(db,index1);
        }else
        {
            db.execSQL(index1);
        }

        // Index on parentCatalogID; it runs only if the first index was created.
        String index2 = "CREATE INDEX idx_" + "cloudfileinfo" + "_folderid" + " ON " + "cloudfileinfo" + " (" + "parentCatalogID" + ")";
        if(db instanceof SQLiteDatabase)
        {
            NBSSQLiteInstrumentation.execSQL(db,index2);
        }else
        {
            db.execSQL(index2);
        }
    }

    protected void upgradeVersion15(SQLiteDatabase db) {


        //添加safestate字段
        StringBuilder preStringBuilder = new StringBuilder();
        // First of three independent alter statements; if one throws, the ones after it in this
        // method do not run.
        preStringBuilder.append("alter table ");
        preStringBuilder.append("cloudfileinfo");
        preStringBuilder.append(" add column ");
        preStringBuilder.append("safestate");
        preStringBuilder.append(" integer ");
        String sql  = preStringBuilder.toString();
        if(db instanceof SQLiteDatabase)
        {
            NBSSQLiteInstrumentation.execSQL(db,sql);
        }else
        {
            db.execSQL(sql);
        }

        //共享文件表添加safestate字段
        StringBuilder preStringBuilder1 = new StringBuilder();
        // Same nullable safestate column on the shared-file table, matching onCreate's
        // sharefileinfo.
        preStringBuilder1.append("alter table ");
        preStringBuilder1.append("sharefileinfo");
        preStringBuilder1.append(" add column ");
        preStringBuilder1.append("safestate");
        preStringBuilder1.append(" integer ");
        String sql1  = preStringBuilder1.toString();
        if(db instanceof SQLiteDatabase)
        {
            NBSSQLiteInstrumentation.execSQL(db,sql1);
        }else
        {
            db.execSQL(sql1);
        }
        //添加snapshotToken字段
        StringBuilder preStringBuilder2 = new StringBuilder();
        // snapshotToken is added last, as a nullable integer on cloudfileinfo.
        preStringBuilder2.append("alter table ");
        preStringBuilder2.append("cloudfileinfo");
        preStringBuilder2.append(" add column ");
        preStringBuilder2.append("snapshotToken");
        preStringBuilder2.append(" integer ");
        String sql2  = preStringBuilder2.toString();
        if(db instanceof SQLiteDatabase)
        {
            NBSSQLiteInstrumentation.execSQL(db,sql2);
        }else
        {
            db.execSQL(sql2);
        }
    }


    /**
     * Order matters: it creates sent_share_file and homepageinfo, adds uploadTime and createTime
     * to cloudfileinfo, and only then empties cloudfileinfo. An error in an earlier statement
     * leaves the later ones, the delete included, unrun.
     */
    protected void upgradeVersion16(SQLiteDatabase db) {
        // 创建发送出去的共享文件
        String createSentShareFileTable = "create table sent_share_file(_id INTEGER primary key autoincrement,objId text,sharer text,share_to text," +
                "parentCatalogID text,shareparentCatalogID text,fileID text,shareTime integer,name text,updateTime integer,size integer,bigthumbnailURL text," +
                "thumbnailURL text,digest text,localPath text,isFileFlag text,totalNum integer,isfixeddir integer,etag integer,etagchngflag text,isshared text," +
                "contenttype integer,isfirstshare text,shareType integer,presentHURL text,presentLURL text,presentURL text,transferstate integer," +
                "role integer,path text,safestate integer)";
        if(db instanceof SQLiteDatabase)
        {
            NBSSQLiteInstrumentation.execSQL(db,createSentShareFileTable);
        }else
        {
            db.execSQL(createSentShareFileTable);
        }

        // Same homepageinfo definition as onCreate, with the double date column as primary key.
        String sql1 = "create table homepageinfo(date double primary key,path text)";
        if(db instanceof SQLiteDatabase)
        {
            NBSSQLiteInstrumentation.execSQL(db,sql1);
        }else
        {
            db.execSQL(sql1);
        }

        //添加uploadTime字段
        StringBuilder preStringBuilder1 = new StringBuilder();
        preStringBuilder1.append("alter table ");
        preStringBuilder1.append("cloudfileinfo");
        preStringBuilder1.append(" add column ");
        preStringBuilder1.append("uploadTime");
        preStringBuilder1.append(" integer ");
        // uploadTime is a nullable integer, as in onCreate's cloudfileinfo.
        String sql2  = preStringBuilder1.toString();
        if(db instanceof SQLiteDatabase)
        {
            NBSSQLiteInstrumentation.execSQL(db,sql2);
        }else
        {
            db.execSQL(sql2);
        }

        //添加createTime字段
        StringBuilder preStringBuilder = new StringBuilder();
        preStringBuilder.append("alter table ");
        preStringBuilder.append("cloudfileinfo");
        preStringBuilder.append(" add column ");
        preStringBuilder.append("createTime");
        preStringBuilder.append(" text ");
        // createTime is text, not integer, matching onCreate.
        String sql3  = preStringBuilder.toString();
        if(db instanceof SQLiteDatabase)
        {
            NBSSQLiteInstrumentation.execSQL(db,sql3);
        }else
        {
            db.execSQL(sql3);
        }

        //数据表清空
        String sql4 = "delete from " + "cloudfileinfo";
        // Deleting every cloudfileinfo row after the two columns are added leaves no old rows with
        // null uploadTime and createTime. The table itself and its indexes stay.
        if(db instanceof SQLiteDatabase)
        {
            NBSSQLiteInstrumentation.execSQL(db,sql4);
        }else
        {
            db.execSQL(sql4);
        }

    }

    /**
     * Adds a text shareTime column to sharefileinfo, then deletes every row of that table.
     */
    protected void upgradeVersion17(SQLiteDatabase db){
        StringBuilder dateBuilder = new StringBuilder();
        dateBuilder.append("alter table ");
        dateBuilder.append("sharefileinfo");
        dateBuilder.append(" add column ");
        dateBuilder.append("shareTime");
        dateBuilder.append(" text ");
        String sql  = dateBuilder.toString();
        if(db instanceof SQLiteDatabase)
        {
            NBSSQLiteInstrumentation.execSQL(db,sql);
        }else
        {
            db.execSQL(sql);
        }

        //数据表清空
        String sql1 = "delete from " + "sharefileinfo";
        // The delete runs only if the alter above succeeded; if the alter throws, the step ends
        // before the existing rows are cleared.
        if(db instanceof SQLiteDatabase)
        {
            NBSSQLiteInstrumentation.execSQL(db,sql1);
        }else
        {
            db.execSQL(sql1);
        }

    }

    /**
     * Same statement as onCreate. IF NOT EXISTS makes it do nothing when the album table is
     * already present.
     */
    protected void upgradeVersion18(SQLiteDatabase db){
        StringBuilder personal_album_table_name = new StringBuilder();
        personal_album_table_name.append("create table if not exists ").append("personal_album_table_name").append("(")
                .append(BaseColumns._ID + "  INTEGER primary key autoincrement,")
                .append("tagID" + " text,")
                .append("tagName" + " text,")
                .append("descInfo" + " text,")
                .append("createTime" + " text,")
                .append("updateTime" + " text,")
                .append("coverId" + " text,")
                .append("bigThumbnailURL" + " text,")
                .append("thumbnailURL" + " text)");
        if(db instanceof SQLiteDatabase)
        {
            NBSSQLiteInstrumentation.execSQL(db,personal_album_table_name.toString());
        }else
        {
            db.execSQL(personal_album_table_name.toString());
        }
    }

    /**
     * Creates the two group cache tables, then drops and recreates UploadMarkDao,
     * GroupShareUploadMarkDao and DownloadPath_TB with onCreate's columns, which empties all
     * three.
     */
    protected void upgradeVersion19(SQLiteDatabase db){
        StringBuilder group_list_cache_table = new StringBuilder();
        group_list_cache_table.append("CREATE TABLE IF NOT EXISTS ").append("group_list_cache_table").append("(")
                .append(BaseColumns._ID + "  INTEGER primary key autoincrement,")
                .append("groupID" + " text,")
                .append("groupName" + " text,")
                .append("createTime" + " text,")
                .append("lastUpdateTime" + " text,")
                .append("headUrl" + " text,")
                .append("account_name" + " text,")
                .append("json" + " text)");
        if(db instanceof SQLiteDatabase)
        {
            NBSSQLiteInstrumentation.execSQL(db,group_list_cache_table.toString());
        }else
        {
            db.execSQL(group_list_cache_table.toString());
        }

        // Plain create table: if group_file_list_cache_table exists, this throws and the drops and
        // creates below it in this step do not run.
        StringBuilder group_file_list_cache_table = new StringBuilder();
        group_file_list_cache_table.append("create table ").append("group_file_list_cache_table").append("(")
                .append(BaseColumns._ID + " INTEGER primary key autoincrement,")
                .append("group_id" + " text,")
                .append("catalogId" + " text,")
                .append("fileId" + " text,")
                .append("name" + " text,")
                .append("modifier" + " text,")
                .append("modifierNickName" + " text,")
                .append("contentType" + " text,")
                .append("updateTime" + " text,")
                .append("uploadTime" + " text,")
                .append("size" + " text,")
                .append("bigthumbnailURL" + " text,")
                .append("thumbnailURL" + " text,")
                .append("digest" + " text,")
                .append("localPath" + " text,")
                .append("isFileFlag" + " text,")
                .append("presentHURL" + " text,")
                .append("presentLURL" + " text,")
                .append("presentURL" + " text,")
                .append("transferstate" + " text)");
        if(db instanceof SQLiteDatabase)
        {
            NBSSQLiteInstrumentation.execSQL(db,group_file_list_cache_table.toString());
        }else
        {
            db.execSQL(group_file_list_cache_table.toString());
        }

        // The drop must come first. The CREATE TABLE IF NOT EXISTS below would otherwise keep the
        // old table and its rows.
        String uploadTask = "DROP TABLE IF EXISTS UploadMarkDao";//上传标记表
        if(db instanceof SQLiteDatabase)
        {
            NBSSQLiteInstrumentation.execSQL(db,uploadTask);
        }else
        {
            db.execSQL(uploadTask);
        }

        // Same drop for the group-share upload table.
        String uploadGroup = "DROP TABLE IF EXISTS GroupShareUploadMarkDao";//群分享上传标记表
        if(db instanceof SQLiteDatabase)
        {
            NBSSQLiteInstrumentation.execSQL(db,uploadGroup);
        }else
        {
            db.execSQL(uploadGroup);
        }

        // DownloadPath_TB is dropped too, so its preview_path data is discarded along with the
        // other rows.
        String downloadTask="DROP TABLE IF EXISTS DownloadPath_TB";//下载
        if(db instanceof SQLiteDatabase)
        {
            NBSSQLiteInstrumentation.execSQL(db,downloadTask);
        }else
        {
            db.execSQL(downloadTask);
        }

        // Recreates UploadMarkDao with the same statement as onCreate; after the drop, IF NOT
        // EXISTS always finds the table absent.
        String _eventSql = "CREATE TABLE IF NOT EXISTS UploadMarkDao (id Text PRIMARY KEY," +
                "path Text," +
                "modifytime INTEGER," +
                "digest Text," +
                "parentId Text," +
                "tasktype INTEGER)";
        if(db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL(db, _eventSql);
        }else
        {
            db.execSQL(_eventSql);
        }

        // Recreated with the same columns as UploadMarkDao.
        String _uploadSql = "CREATE TABLE IF NOT EXISTS GroupShareUploadMarkDao (id Text PRIMARY KEY," +
                "path Text," +
                "modifytime INTEGER," +
                "digest Text," +
                "parentId Text," +
                "tasktype INTEGER)";
        if(db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL(db, _uploadSql);
        }else
        {
            db.execSQL(_uploadSql);
        }

        // Recreated with preview_path included, matching onCreate.
        String downloadSql= "CREATE TABLE IF NOT EXISTS DownloadPath_TB (id Text PRIMARY KEY," +
                "path Text," +
                "digest Text," +
                "parentId Text," +
                "preview_path Text," +
                "tasktype Integer)";
        if(db instanceof SQLiteDatabase)
        {
            NBSSQLiteInstrumentation.execSQL(db,downloadSql);
        }else
        {
            db.execSQL(downloadSql);
        }

    }

    /**
     * 重建群相册文件表
     * @param db
     */
    protected void upgradeVersion20(SQLiteDatabase db) {
        // DROP ... IF EXISTS lets this run whether or not step 19 created the table. Rows cached
        // before this version are lost.
        String del = "DROP TABLE IF EXISTS group_file_list_cache_table";
        if(db instanceof SQLiteDatabase)
        {
            NBSSQLiteInstrumentation.execSQL(db,del);
        }else
        {
            db.execSQL(del);
        }
        // Rebuilt with the same column list as onCreate, so upgraded and new files share one
        // layout.
        StringBuilder group_file_list_cache_table = new StringBuilder();
        group_file_list_cache_table.append("create table ").append("group_file_list_cache_table").append("(")
                .append(BaseColumns._ID + " INTEGER primary key autoincrement,")
                .append("group_id" + " text,")
                .append("catalogId" + " text,")
                .append("fileId" + " text,")
                .append("name" + " text,")
                .append("modifier" + " text,")
                .append("modifierNickName" + " text,")
                .append("contentType" + " text,")
                .append("updateTime" + " text,")
                .append("uploadTime" + " text,")
                .append("size" + " text,")
                .append("bigthumbnailURL" + " text,")
                .append("thumbnailURL" + " text,")
                .append("digest" + " text,")
                .append("localPath" + " text,")
                .append("isFileFlag" + " text,")
                .append("presentHURL" + " text,")
                .append("presentLURL" + " text,")
                .append("presentURL" + " text,")
                .append("transferstate" + " text)");
        if(db instanceof SQLiteDatabase)
        {
            NBSSQLiteInstrumentation.execSQL(db,group_file_list_cache_table.toString());
        }else
        {
            db.execSQL(group_file_list_cache_table.toString());
        }
    }

    /**
     * Drops DownloadPath_TB and eventInfo first and recreates them afterwards, so both come back
     * empty with the columns onCreate uses.
     */
    protected void upgradeVersion5(SQLiteDatabase db) {
        String downloadTask="DROP TABLE IF EXISTS DownloadPath_TB";//下载
        if(db instanceof SQLiteDatabase)
        {
            NBSSQLiteInstrumentation.execSQL(db,downloadTask);
        }else
        {
            db.execSQL(downloadTask);
        }

        // The drop needs IF EXISTS because this step can run on files where eventInfo is absent.
        String eventTask="DROP TABLE IF EXISTS eventInfo";//任务表
        if(db instanceof SQLiteDatabase)
        {
            NBSSQLiteInstrumentation.execSQL(db,eventTask);
        }else
        {
            db.execSQL(eventTask);
        }

        // The recreated download table already includes preview_path.
        String downloadSql= "CREATE TABLE IF NOT EXISTS DownloadPath_TB (id Text PRIMARY KEY," +
                "path Text," +
                "digest Text," +
                "parentId Text," +
                "preview_path Text," +
                "tasktype Integer)";
        if(db instanceof SQLiteDatabase)
        {
            NBSSQLiteInstrumentation.execSQL(db,downloadSql);
        }else
        {
            db.execSQL(downloadSql);
        }

        // Plain create table is enough here, since eventInfo was dropped just above. The columns
        // match onCreate's eventInfo.
        String eventSql="create table eventInfo(_id INTEGER primary key autoincrement,"+
                "eventID text,"+
                "eventOwner text,"+
                "eventType integer,"+
                "spaceContext integer,"+
                "spaceOwner text,"+
                "space text,"+
                "spaceName text,"+
                "operator text,"+
                "objectName text,"+
                "subObjects text,"+
                "clientType text,"+
                "extInfo text,"+
                "oprTime text,"+
                "status integer,"+
                "objectNum integer,"+
                "relativeEventID text"+
                ")";
        if(db instanceof SQLiteDatabase)
        {
            NBSSQLiteInstrumentation.execSQL(db,eventSql);
        }else
        {
            db.execSQL(eventSql);
        }
    }

    /**
     * Drops sharefileinfo, readflaginfo and cloudfileinfo, then recreates all three with
     * onCreate's column lists; all their rows are lost. Dropping cloudfileinfo also drops any
     * indexes on it, and this step does not create them; upgradeVersion14 does.
     */
    protected void upgradeVersion7(SQLiteDatabase db) {

        // 删除共享网盘老表
        StringBuilder preStringBuilder7 = new StringBuilder();
        preStringBuilder7.append("DROP TABLE IF EXISTS ");
        preStringBuilder7.append("sharefileinfo");
        String dropTables = preStringBuilder7.toString();
        if(db instanceof SQLiteDatabase)
        {
            NBSSQLiteInstrumentation.execSQL(db,dropTables);
        }else
        {
            db.execSQL(dropTables);
        }
        // 删除readflag老表
        StringBuilder preStringBuilder8 = new StringBuilder();
        preStringBuilder8.append("DROP TABLE IF EXISTS ");
        preStringBuilder8.append("readflaginfo");
        String dropTables1 = preStringBuilder8.toString();
        if(db instanceof SQLiteDatabase)
        {
            NBSSQLiteInstrumentation.execSQL(db,dropTables1);
        }else
        {
            db.execSQL(dropTables1);
        }

        // 删除CLOUDFILEDB老表
        StringBuilder preStringBuilder4 = new StringBuilder();
        preStringBuilder4.append("DROP TABLE IF EXISTS ");
        preStringBuilder4.append("cloudfileinfo");
        String dropTables3 = preStringBuilder4.toString();
        if(db instanceof SQLiteDatabase)
        {
            NBSSQLiteInstrumentation.execSQL(db,dropTables3);
        }else
        {
            db.execSQL(dropTables3);
        }


        // 创建个人云的文件/目录表
        String createPersonFileAndCatalogInfoTable = "create table " + "cloudfileinfo" + "(" + BaseColumns._ID
                + " INTEGER primary key autoincrement," + "parentCatalogID" + " text," + "fileID" + " text," + "name"
                + " text," + "updateTime" + " integer," + "size" + " integer," + "bigthumbnailURL" + " text,"
                + "thumbnailURL" + " text," + "digest" + " text," + "localPath" + " text," + "isFileFlag" + " text,"
                + "totalNum" + " integer," + "isfixeddir" + " integer," + "etag" + " integer," + "etagchngflag"
                + " text," + "isshared" + " text," + "contenttype" + " integer," + "nameOrderKey" + " text," + "syncToken"
                + " integer," + "shareType" + " integer," + "presentHURL" + " text," + "presentLURL" + " text,"
                + "presentURL" + " text," + "transferstate" + " integer," + "getDiskUpdateTime" + " integer,"
                + "safestate" + " integer," + "snapshotToken" + " integer," + "getDiskNodesCount" + " integer default -1,"  + "uploadTime" + " integer," + "createTime" + " text" + ")";
        // Recreated with the full current column list, including the columns later steps add with
        // alter table.
        if(db instanceof SQLiteDatabase)
        {
            NBSSQLiteInstrumentation.execSQL(db,createPersonFileAndCatalogInfoTable);
        }else
        {
            db.execSQL(createPersonFileAndCatalogInfoTable);
        }

        // 创建共享网盘表
        String createShareFileTable = "create table " + "sharefileinfo" + "(" + BaseColumns._ID
                + " INTEGER primary key autoincrement," + "objId" + " text," + "sharer" + " text," + "parentCatalogID"
                + " text," + "shareparentCatalogID" + " text," + "fileID" + " text," + "shareTime" + " integer," + "name"
                + " text," + "updateTime" + " integer," + "size" + " integer," + "bigthumbnailURL" + " text,"
                + "thumbnailURL" + " text," + "digest" + " text," + "localPath" + " text," + "isFileFlag" + " text,"
                + "totalNum" + " integer," + "isfixeddir" + " integer," + "etag" + " integer," + "etagchngflag"
                + " text," + "isshared" + " text," + "contenttype" + " integer," + "isfirstshare" + " text,"
                + "shareType" + " integer," + "presentHURL" + " text," + "presentLURL" + " text," + "presentURL"
                + " text," + "transferstate" + " integer," + "role" + " integer," + "path" + " text,"
                + "safestate" + " integer" + ")";

        // sharefileinfo is recreated with safestate and shareTime as integer, as in onCreate.
        if(db instanceof SQLiteDatabase)
        {
            NBSSQLiteInstrumentation.execSQL(db,createShareFileTable);
        }else
        {
            db.execSQL(createShareFileTable);
        }

        // 创建是否已读共享网盘表
        String createReadflagInfoTable = "create table " + "readflaginfo" + "(" + BaseColumns._ID
                + " INTEGER primary key autoincrement,"
                + "fileID" + " text,"
                + "isfirstshare" + " text,"
                + "isread" + " text" + ")";
        // readflaginfo is recreated empty, so every stored read flag is reset.
        if(db instanceof SQLiteDatabase)
        {
            NBSSQLiteInstrumentation.execSQL(db,createReadflagInfoTable);
        }else
        {
            db.execSQL(createReadflagInfoTable);
        }

    }
    
    /**
     * Adds the shared catalog table with the same columns as onCreate. With no IF NOT EXISTS, it
     * throws if the table is present.
     */
    protected void upgradeVersion8(SQLiteDatabase db) {
    	// 创建共享目录表
        String createShareCatalogInfoTable = "create table " + "sharecatalog" + "(" + BaseColumns._ID
                + " INTEGER primary key autoincrement," + "parentCatalogID" + " text," + "shareparentCatalogID" + " text,"
                + "fileID" + " text," + "name" + " text," + "updateTime" + " integer," + "size" + " integer,"
                + "bigthumbnailURL" + " text," + "thumbnailURL" + " text," + "digest" + " text," + "localPath"
                + " text," + "isFileFlag" + " text," + "totalNum" + " integer," + "isfixeddir" + " integer," + "etag"
                + " integer," + "etagchngflag" + " text," + "isshared" + " text," + "contenttype" + " integer,"
                + "shareType" + " integer," + "role" + " integer," + "path" + " text"
                + ")";
        if(db instanceof SQLiteDatabase)
        {
            NBSSQLiteInstrumentation.execSQL(db,createShareCatalogInfoTable);
        }else
        {
            db.execSQL(createShareCatalogInfoTable);
        }
    }
    
    /**
     * 数据库表DownloadPath_TB中添加字段preview_path
     * @param db
     */
    protected void upgradeVersion9(SQLiteDatabase db) {
    	// 创建preview_path 字段
    	
    	StringBuilder preStringBuilder1 = new StringBuilder();
    	// Builds "alter table DownloadPath_TB add column preview_path text"; existing rows read
    	// null for the new column.
    	preStringBuilder1.append("alter table ");
    	preStringBuilder1.append("DownloadPath_TB");
    	preStringBuilder1.append(" add column ");
    	preStringBuilder1.append("preview_path");
    	preStringBuilder1.append(" text");
    	
    	// Unlike upgradeVersion10, this logs the SQL before running it, so the log line appears
    	// even when the alter then fails.
    	if(LogUtil.isInfoEnabled()){
    		LogUtil.i(TAG, "---> exeSQL:"+preStringBuilder1.toString());
    	}
    	String sql  = preStringBuilder1.toString();
        if(db instanceof SQLiteDatabase)
        {
            NBSSQLiteInstrumentation.execSQL(db,sql);
        }else
        {
            db.execSQL(sql);
        }
    }

    /**
     * Passes name, factory and version straight to SQLiteOpenHelper, with none of the private
     * constructor's msisdn naming, field setup or eager open. A helper built this way is not the
     * shared instance, so getInstance never returns it and closeDb does not close it.
     */
    public DBStoreHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

}
