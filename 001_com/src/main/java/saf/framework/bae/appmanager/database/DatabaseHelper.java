/*
 * Keeps widget records, per-widget key/value preferences and per-widget feature ids in one SQLite
 * database, and converts widget rows to and from WidgetEntity objects. One shared instance is
 * created by getInstance, and opening it lets the platform run onCreate or onUpgrade. Widgets are
 * written field by field from an entity, or as bare name/uuid pairs, and are read back through
 * fillWidgetEntityByCursor, looked up by strUuid or filtered by locationflag. Many query and write
 * methods catch SQL errors, log them and return false, null, an empty value or a default instead
 * of throwing. The instance also holds two in-memory entity lists that callers get and set.
 */
package saf.framework.bae.appmanager.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import saf.framework.bae.appmanager.common.util.LogUtil;
import saf.framework.bae.appmanager.entity.WidgetEntity;

/**
 * Extends SQLiteOpenHelper, so the platform calls onCreate the first time the database is opened
 * and onUpgrade when the version given to getInstance is higher than the stored one.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	private final static String TAG = "DatabaseHelper";
	/**
	 * Widget table schema; IF NOT EXISTS makes running it again harmless, and versionCode and
	 * needwcitySSO are included so new databases get them without going through onUpgrade.
	 */
	private String sqlWidget = "CREATE TABLE IF NOT EXISTS widget (ID INTEGER PRIMARY KEY, strName VARCHAR, strUuid VARCHAR,"
			+ "intCategoryId INTEGER ,strRating VARCHAR,strIcon VARCHAR,strContent VARCHAR,"
			+ "strFilename VARCHAR,strInstalledFolder VARCHAR,localpath VARCHAR,"
			+ "strUpdate VARCHAR,intUpdateTimes VARCHAR, nextUpdateTimes VARCHAR,"
			+ "strVersion VARCHAR(50),locationflag VARCHAR,currentversion VARCHAR,"
			+ "period VARCHAR,intallationDate VARCHAR,needwcitySSO INTEGER,decrypt_required VARCHAR, decrypt_algorithm VARCHAR, " +
					"intHeight INTEGER, intWidth INTEGER, itemPosition INTEGER, isConfirmed INTEGER, installType INTEGER, "
					+ "description VARCHAR(500), licenseName VARCHAR(50), licenseLinkReference VARCHAR(100), authorName VARCHAR(50), authorMail VARCHAR(50), versionCode INTEGER);";// 创建数据库sql语句

	/**
	 * One row links a widgetID to one feature string, so a widget with several features has
	 * several rows.
	 */
	private final static String widgetFeatures = "CREATE TABLE IF NOT EXISTS widgetFeatures (ID PRIMARY KEY, widgetID VARCHAR(500), feature VARCHAR(500));";// 创建数据库sql语句

	/**
	 * The three DELETE statements empty their tables but keep them in place, so later inserts need
	 * no re-creation.
	 */
	private String sqlDeleteWidgetTable = "DELETE FROM widget";
	private String sqlDeletePreferenceTable = "DELETE FROM WidgetPreferenceForKey";
	private String sqlDeleteFeaturesTable = "DELETE FROM widgetFeatures";

	/**
	 * Static because the static getInstance runs it as well as onCreate.
	 */
	private static String sqlWidgetPreferenceForKey = "CREATE TABLE IF NOT EXISTS WidgetPreferenceForKey (ID INTEGER PRIMARY KEY, widgetId VARCHAR, preference VARCHAR,key VARCHAR);";// 创建数据库sql语句

	/**
	 * Set on the first getInstance call and returned by every later call.
	 */
	private static DatabaseHelper DatabaseHelper = null;

	private DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int v) {

		super(context, name, factory, v);
	}

	/**
	 * Only the first call uses its arguments; later calls return the existing helper and ignore
	 * context, name, factory and version.
	 */
	public static DatabaseHelper getInstance(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {

		if (DatabaseHelper == null) {
			DatabaseHelper = new DatabaseHelper(context, name, factory, version);
			// Opening the writable database triggers onCreate or onUpgrade first; this statement
			// then makes sure the preference table exists even when the file already existed and
			// onCreate did not run.
			DatabaseHelper.getWritableDatabase().execSQL(sqlWidgetPreferenceForKey);
		}
		return DatabaseHelper;
	}

	@Override
	public void onCreate(SQLiteDatabase database) {

		// Creates all three tables, since the platform calls this only for a database that has no
		// stored version yet.
		database.execSQL(sqlWidget);
		database.getPath();
		database.execSQL(sqlWidgetPreferenceForKey);
		database.execSQL(widgetFeatures);
	}

	/**
	 * 清空数据库
	 */
	public void clearDatabase() {

		// No exception is caught here, so an SQLException from any of the three deletes reaches
		// the caller.
		SQLiteDatabase storeDB = getWritableDatabase();
		storeDB.execSQL(sqlDeleteWidgetTable);
		storeDB.execSQL(sqlDeletePreferenceTable);
		storeDB.execSQL(sqlDeleteFeaturesTable);
	}

	/**
	 * 保存realHeight
	 */
	public boolean saveRealHeight(Integer realHeight) {

		SQLiteDatabase database = null;
		try {
			database = this.getWritableDatabase();
			ContentValues cv = new ContentValues();
			// Writes the given value into the itemPosition column of rows whose isEngine equals
			// "engine".
			cv.put("itemPosition", realHeight);
			// The number of updated rows is not checked, so the method returns true even when no
			// row matched; only an exception gives false.
			database.update("widget", cv, "isEngine=?", new String[] { "engine" });

		} catch (Exception e) {
			return false;
		}
		return true;
	}

	/**
	 * 获取realHeight
	 * 
	 */
	public Integer getRealHeight() {

		SQLiteDatabase db = null;
		// 0 is the result when no row matches or the query fails.
		Integer singleMark = 0;
		Cursor cursor = null;
		try {
			db = this.getReadableDatabase();
			String sql = "select * from widget where isEngine=?";
			cursor = db.rawQuery(sql, new String[] { "engine" });

			int index = cursor.getColumnIndex("itemPosition");
			// When several rows match, the last one wins; for example, rows with itemPosition 3
			// and then 5 give 5.
			while (cursor.moveToNext()) {
				singleMark = cursor.getInt(index);
			}
			LogUtil.logVerbose(TAG, "getSingleMark Debug|" + "singleMark: " + singleMark);
		} catch (Exception e) {
			singleMark = 0;
			LogUtil.logError(TAG, "getSingleMark Error|");
		}
		closeCursor(cursor);
		return singleMark;
	}

	/**
	 * 获取RealWidth
	 * 
	 * @return
	 */
	public Integer getRealWidth() {

		SQLiteDatabase db = null;
		Integer singleMark = 0;
		Cursor cursor = null;
		try {
			db = this.getReadableDatabase();
			String sql = "select * from widget where isEngine=?";
			cursor = db.rawQuery(sql, new String[] { "engine" });

			// Same lookup as getRealHeight, but reads intWidth; no match or a failure gives 0.
			int index = cursor.getColumnIndex("intWidth");
			while (cursor.moveToNext()) {
				singleMark = cursor.getInt(index);
			}
			LogUtil.logVerbose(TAG, "getRealWidth Debug|" + "singleMark: " + singleMark);
		} catch (Exception e) {
			singleMark = 0;
			LogUtil.logError(TAG, "getRealWidth Error|");
		}
		closeCursor(cursor);
		return singleMark;
	}

	/**
	 * 获取Preference
	 * 
	 * @param widgetid
	 * @param key
	 * @return
	 */
	public String getPreferenceForKey(String widgetid, String key) {
		SQLiteDatabase db = null;
		String value = null;
		Cursor cursor = null;
		try {
			db = this.getReadableDatabase();
			String sql = "select preference from WidgetPreferenceForKey where widgetId = ? and key=?";
			cursor = db.rawQuery(sql, new String[] { widgetid, key });
			int index = cursor.getColumnIndex("preference");
			// Keeps the preference of the last matching row if duplicates exist.
			while (cursor.moveToNext()) {
				value = cursor.getString(index);
			}
			LogUtil.logVerbose(TAG, "getPreferenceForKey Debug|" + "value: " + value);
		} catch (Exception e) {
			closeCursor(cursor);
			LogUtil.logError(TAG, "getPreferenceForKey Error|");
			value = null;
		}
		// closeCursor ignores errors, so calling it again after the catch block has already closed
		// the cursor is harmless.
		closeCursor(cursor);

		// A missing row and a stored NULL both come back as an empty string, so callers never
		// receive null.
		if (value == null) {
			value = "";
		}
		return value;
	}

	/**
	 * 保存preference
	 * 
	 * @param wid
	 * @param value
	 * @param key
	 */
	public void setPreferenceForKey(String wid, String value, String key) {

		SQLiteDatabase dbwrite = null;
		SQLiteDatabase dbread = null;
		Cursor cursor = null;
		try {
			dbread = this.getReadableDatabase();
			String sql = "select preference from WidgetPreferenceForKey where widgetId = ? and key=?";
			cursor = dbread.rawQuery(sql, new String[] { wid, key });

			// Stays null when no row exists for this widget id and key, which selects the insert
			// branch below; otherwise the matching rows are updated in place.
			String oldValue = null;
			int index = cursor.getColumnIndex("preference");
			while (cursor.moveToNext()) {
				oldValue = cursor.getString(index);
			}
			// 保存
			if (oldValue == null) {
				dbwrite = this.getWritableDatabase();
				LogUtil.logInfo(TAG, "wId|" + wid);
				LogUtil.logInfo(TAG, "Key|" + key);
				LogUtil.logInfo(TAG, "Value|" + value);
				// Parameter order matches the column list: widgetId, preference, key.
				dbwrite.execSQL("insert into WidgetPreferenceForKey(widgetId,preference,key) values(?,?,?)", new Object[] { wid, value, key });
			} else {
				ContentValues cv = new ContentValues();
				cv.put("preference", value);
				dbread.update("WidgetPreferenceForKey", cv, "widgetId=? and key=?", new String[] { wid, key });
			}
		} catch (Exception e) {
			LogUtil.logError(TAG, "setPreferenceForKey Error|");
		}
		// Errors are only logged, so the caller cannot tell whether the value was saved.
		closeCursor(cursor);
	}

	/**
	 * Update Widget File info to Database
	 * 
	 * @param fileEntity
	 * @return
	 */
	public boolean updateWidgetEntity(WidgetEntity fileEntity) {

		SQLiteDatabase database = null;
		try {
			// Updates the row or rows whose strUuid equals the entity's uuid; a uuid with no row
			// changes nothing and still returns true.
			database = this.getWritableDatabase();

			// intCategoryId, strRating, decrypt_required, decrypt_algorithm and itemPosition are
			// not put here, so update leaves their stored values as they were.
			ContentValues cv = new ContentValues();
			cv.put("strName", fileEntity.getStrName());
			cv.put("strUuid", fileEntity.getStrUuid());
			cv.put("strIcon", fileEntity.getStrIcon());
			cv.put("strContent", fileEntity.getStrContent());
			cv.put("strFilename", fileEntity.getStrFilename());
			cv.put("strInstalledFolder", fileEntity.getStrInstalledFolder());
			cv.put("intUpdateTimes", fileEntity.getIntUpdateTimes());
			cv.put("nextUpdateTimes", fileEntity.getNextUpdateTimes());
			cv.put("localpath", fileEntity.getLocalpath());
			cv.put("locationflag", fileEntity.getLocationflag());
			cv.put("currentversion", fileEntity.getCurrentversion());
			cv.put("period", fileEntity.getPeriod());
			cv.put("intHeight", fileEntity.getIntHeight());
			cv.put("intWidth", fileEntity.getIntWidth());
			cv.put("strVersion", fileEntity.getStrVersion());
			cv.put("versionCode", fileEntity.getIntVersionCode());
			cv.put("strUpdate", fileEntity.getStrUpdate());
			cv.put("isConfirmed", fileEntity.getIsConfirmed());
			cv.put("installType", fileEntity.getInstallType());

			cv.put("description", fileEntity.getDescription());
			cv.put("licenseName", fileEntity.getLicenseName());
			cv.put("licenseLinkReference", fileEntity.getLicenseLinkReference());
			cv.put("authorName", fileEntity.getAuthorName());
			cv.put("authorMail", fileEntity.getAuthorMail());
			cv.put("needwcitySSO", fileEntity.getNeedwcitySSO());
			// strUuid is both written and used as the match key, so a row keeps its uuid through
			// an update.
			database.update("widget", cv, "strUuid=?", new String[] { fileEntity.getStrUuid() });
		} catch (Exception e) {
			LogUtil.logError("DatabaseHelper updateWidgetEntity", "ERROR " + e.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * 保存File信息
	 * 
	 * @return
	 */
	public boolean saveWidgetEntity(WidgetEntity fileEntity) {

		SQLiteDatabase database = null;
		try {
			database = this.getWritableDatabase();
			// The statement lists 30 columns and 30 placeholders, and the bound array gives its 30
			// values in the same order; adding a column means changing all three in step.
			database.execSQL(
					"insert into widget(strName , strUuid ,intCategoryId  ,strRating ,"
							+ "strIcon , strContent,strFilename ,strInstalledFolder ,localpath ,strUpdate ,"
							+ "intUpdateTimes,nextUpdateTimes,strVersion,locationflag,currentversion,period,"
							+ "decrypt_required,decrypt_algorithm, intWidth,intHeight, itemPosition,isConfirmed,installType,description,"
							+ "licenseName,licenseLinkReference, authorName, authorMail, needwcitySSO,"
							+ " versionCode) values(?,?,?,?," + "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?," + "?,?,?,?,?)",
					new Object[] { fileEntity.getStrName(), fileEntity.getStrUuid(), fileEntity.getIntCategoryId(), fileEntity.getStrRating(),
							fileEntity.getStrIcon(), fileEntity.getStrContent(), fileEntity.getStrFilename(), fileEntity.getStrInstalledFolder(),
							fileEntity.getLocalpath(), fileEntity.getStrUpdate(), fileEntity.getIntUpdateTimes(), fileEntity.getNextUpdateTimes(),
							fileEntity.getStrVersion(), fileEntity.getLocationflag(), fileEntity.getCurrentversion(), fileEntity.getPeriod(),
							fileEntity.getDecrypt_required(), fileEntity.getDecrypt_algorithm(), fileEntity.getIntWidth(), fileEntity.getIntHeight(),
							fileEntity.getItemPosition(), fileEntity.getIsConfirmed(), fileEntity.getInstallType(), fileEntity.getDescription(),
							fileEntity.getLicenseName(), fileEntity.getLicenseLinkReference(), fileEntity.getAuthorName(),
							fileEntity.getAuthorMail(), fileEntity.getNeedwcitySSO(), fileEntity.getIntVersionCode() });

		} catch (SQLException e) {
			// Only SQLException is caught; any other exception from the entity getters reaches the
			// caller.
			LogUtil.logVerbose("saveWidgetEntity", e.getMessage());
			return false;

		} finally {
			// Closes the connection after the insert; the next getWritableDatabase or
			// getReadableDatabase call opens it again.
			database.close();
		}
		return true;
	}

	/**
	 * 根据locationflag获取widgetEntity集合
	 * 
	 * @return linkedlist<widgetEntity>
	 */
	public LinkedList<WidgetEntity> getWidgetEntitys(String locationFlag) {

		// Returned empty when no row has this locationflag or when the query fails.
		LinkedList<WidgetEntity> widgetEntitys = new LinkedList<WidgetEntity>();
		SQLiteDatabase database = null;
		Cursor cursor = null;
		try {
			database = this.getReadableDatabase();
			// Sorts by itemPosition ascending, so the list follows the stored positions.
			String sql = "select * from widget where locationflag=? order by itemPosition";
			cursor = database.rawQuery(sql, new String[] { locationFlag });
			WidgetEntity fileEntity = null;
			// A new entity is made for each row, so no list element shares state with another.
			while (cursor.moveToNext()) {
				fileEntity = new WidgetEntity();
				fillWidgetEntityByCursor(fileEntity, cursor);
				widgetEntitys.add(fileEntity);
			}

		} catch (SQLException e) {
			LogUtil.logVerbose("getWidgetEntitys", e.getMessage());
		} finally {
			closeCursor(cursor);
			database.close();
		}
		return widgetEntitys;
	}

	public WidgetEntity getWidgetEntityByWidgetId(String strUuid) {

		// When no row has this uuid, the blank entity is returned, not null.
		WidgetEntity fileEntity = new WidgetEntity();
		SQLiteDatabase database = null;
		Cursor cursor = null;
		try {
			database = this.getReadableDatabase();
			String sql = "select * from widget where strUuid=?";
			cursor = database.rawQuery(sql, new String[] { strUuid });
			// Only the first matching row is read, even if the uuid appears more than once.
			if (cursor != null && cursor.moveToNext()) {
				fillWidgetEntityByCursor(fileEntity, cursor);
			}
			database.close();
		} catch (Exception e) {
			LogUtil.logVerbose("getWidgetEntitys", e.getMessage());
		} finally {
			closeCursor(cursor);
			database.close();
		}
		return fileEntity;
	}

	/**
	 * 获取表中第一个widget
	 */
	public WidgetEntity getFirstWidgetEntity() {

		// Returned blank when the table is empty.
		WidgetEntity fileEntity = new WidgetEntity();
		SQLiteDatabase database = null;
		Cursor cursor = null;
		try {
			database = this.getReadableDatabase();
			// With no ORDER BY, "first" is whatever row SQLite returns first.
			String sql = "select * from widget";
			cursor = database.rawQuery(sql, new String[0]);
			if (cursor != null && cursor.moveToNext()) {
				fillWidgetEntityByCursor(fileEntity, cursor);
			}

			database.close();
		} catch (Exception e) {
			LogUtil.logVerbose("getWidgetEntitys", e.getMessage());
		} finally {
			closeCursor(cursor);
			database.close();
		}
		return fileEntity;
	}

	/**
	 * Looks columns up by name, so it works with the select * queries used here whatever the
	 * column order is.
	 */
	private void fillWidgetEntityByCursor(WidgetEntity fileEntity, Cursor cursor) {
		int itemName = cursor.getColumnIndex("strName");
		int indexstrUuid = cursor.getColumnIndex("strUuid");
		int indexintCategoryId = cursor.getColumnIndex("intCategoryId");
		int indexstrRating = cursor.getColumnIndex("strRating");
		int indexstrIcon = cursor.getColumnIndex("strIcon");
		int indexstrContent = cursor.getColumnIndex("strContent");
		int indexstrFilename = cursor.getColumnIndex("strFilename");
		int indexstrInstalledFolder = cursor.getColumnIndex("strInstalledFolder");
		int indexlocalpath = cursor.getColumnIndex("localpath");
		int indexstrUpdate = cursor.getColumnIndex("strUpdate");
		int indexintupdatetime = cursor.getColumnIndex("intUpdateTimes");
		int indexintnext = cursor.getColumnIndex("nextUpdateTimes");
		int indexstrVersion = cursor.getColumnIndex("strVersion");
		int indexstrLocationflag = cursor.getColumnIndex("locationflag");
		int indexcurrentVersion = cursor.getColumnIndex("currentversion");
		int indexPeriod = cursor.getColumnIndex("period");
		int indexDecrypt_required = cursor.getColumnIndex("decrypt_required");
		int indexDecrypt_algorithm = cursor.getColumnIndex("decrypt_algorithm");
		int indexintWidth = cursor.getColumnIndex("intWidth");
		int indexintHeight = cursor.getColumnIndex("intHeight");
		// This index reads isConfirmed, which goes to setIsConfirmed; itemPosition is not read, so
		// entities filled here keep WidgetEntity's own value for it.
		int indexIntItemPosition = cursor.getColumnIndex("isConfirmed");
		int indexInstallType = cursor.getColumnIndex("installType");
		int indexDescription = cursor.getColumnIndex("description");
		int indexLicenseName = cursor.getColumnIndex("licenseName");
		int indexLicenseLinkReference = cursor.getColumnIndex("licenseLinkReference");
		int indexAuthorName = cursor.getColumnIndex("authorName");
		int indexAuthormail = cursor.getColumnIndex("authorMail");
		int indexNeedwcitySSO = cursor.getColumnIndex("needwcitySSO");
		int indexVersionCode = cursor.getColumnIndex("versionCode");

		fileEntity.setStrName(cursor.getString(itemName));
		fileEntity.setStrUuid(cursor.getString(indexstrUuid));
		fileEntity.setIntCategoryId(cursor.getInt(indexintCategoryId));
		fileEntity.setStrRating(cursor.getString(indexstrRating));
		fileEntity.setStrIcon(cursor.getString(indexstrIcon));
		fileEntity.setStrContent(cursor.getString(indexstrContent));
		fileEntity.setStrFilename(cursor.getString(indexstrFilename));
		fileEntity.setStrInstalledFolder(cursor.getString(indexstrInstalledFolder));
		fileEntity.setLocalpath(cursor.getString(indexlocalpath));
		fileEntity.setStrUpdate(cursor.getString(indexstrUpdate));
		fileEntity.setIntUpdateTimes(cursor.getString(indexintupdatetime));
		fileEntity.setNextUpdateTimes(cursor.getString(indexintnext));
		fileEntity.setStrVersion(cursor.getString(indexstrVersion));
		fileEntity.setLocationflag(cursor.getString(indexstrLocationflag));
		fileEntity.setCurrentversion(cursor.getString(indexcurrentVersion));
		fileEntity.setPeriod(cursor.getString(indexPeriod));
		fileEntity.setDecrypt_required(cursor.getString(indexDecrypt_required));
		fileEntity.setDecrypt_algorithm(cursor.getString(indexDecrypt_algorithm));
		fileEntity.setIntWidth(cursor.getInt(indexintWidth));
		fileEntity.setIntHeight(cursor.getInt(indexintHeight));
		fileEntity.setIsConfirmed(cursor.getInt(indexIntItemPosition));
		fileEntity.setInstallType(cursor.getInt(indexInstallType));
		fileEntity.setDescription(cursor.getString(indexDescription));
		fileEntity.setLicenseName(cursor.getString(indexLicenseName));
		fileEntity.setLicenseLinkReference(cursor.getString(indexLicenseLinkReference));
		fileEntity.setAuthorName(cursor.getString(indexAuthorName));
		fileEntity.setAuthorMail(cursor.getString(indexAuthormail));
		int needSSO = cursor.getInt(indexNeedwcitySSO);
		// Only a stored 1 sets the flag; 0, -1 or NULL (getInt gives 0) leave the entity's flag as
		// it was.
		if (1 == needSSO) {
			fileEntity.setNeedwcitySSO(true);
		}
		fileEntity.setIntVersionCode(cursor.getInt(indexVersionCode));
	}

	/**
	 * 保存widget的列表
	 */
	public boolean saveWidgetEntitys(LinkedList<WidgetEntity> widget) {

		SQLiteDatabase database = null;
		try {
			database = this.getWritableDatabase();
			// Only strName and strUuid are inserted, so the other columns stay NULL, or take their
			// defaults where onUpgrade set any.
			for (int i = 0; i < widget.size(); i++) {
				WidgetEntity aWidget = widget.get(i);
				// No transaction wraps the loop, so when one insert fails, the rows already
				// inserted stay in the table and the method returns false.
				database.execSQL("insert into widget(strName,strUuid) values(?,?)", new Object[] { aWidget.getStrName(), aWidget.getStrUuid() });
			}
		} catch (SQLException e) {
			LogUtil.logVerbose("saveWidgetEntitys", e.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * 删除某个Widget
	 */
	public boolean deleteWidget(String uuid) {

		boolean flag = true;
		try {
			SQLiteDatabase database = this.getWritableDatabase();
			String sql = "delete from widget where strUuid=?";
			// The widget row is deleted first and its features after it, and both are matched on
			// the same uuid.
			database.execSQL(sql, new Object[] { uuid });
			// deleteFeatures catches and logs its own errors, so the returned flag reflects only
			// the widget delete.
			deleteFeatures(uuid);
		} catch (SQLException e) {
			LogUtil.logVerbose("deleteWidget", e.getMessage());
			e.printStackTrace();
			flag = false;
		}
		return flag;
	}

	/**
	 * 查询是否有这个UUID
	 */
	public boolean hasInstallationWidget(String uuid) {

		boolean flag = false;
		Cursor cursor = null;
		try {
			SQLiteDatabase database = this.getReadableDatabase();

			// Selects just the strUuid column, since only the row count matters.
			cursor = database.query("widget", new String[] { "strUuid" }, "strUuid=?", new String[] { uuid }, null, null, null);
			int count = cursor.getCount();
			// Any number of matching rows above zero counts as installed.
			if (count > 0) {
				flag = true;
			}

		} catch (SQLException e) {
			LogUtil.logVerbose("hasInstallationWidget", e.getMessage());
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
		}
		return flag;
	}

	/**
	 * 关闭游标
	 * 
	 * @param cursor
	 */
	private static void closeCursor(Cursor cursor) {

		// Skips null and swallows close errors, so callers can use it on every path without extra
		// checks.
		if (null != cursor) {
			try {
				cursor.close();
			} catch (Exception e) {

			}
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		LogUtil.logVerbose("DatabaseHelper", "onUpgrade oldVersion:" + oldVersion + ", newVersion:" + newVersion);

		// Switches on the target version, not the old one: an open targeting version 2 adds the
		// two columns, and any other target does nothing.
		switch (newVersion) {
		case 2:
			try {
				// Existing rows get -1 for versionCode and 0 for needwcitySSO;
				// fillWidgetEntityByCursor treats a 0 as the flag not being set.
				db.execSQL("alter table widget add versionCode INTEGER DEFAULT -1;");
				db.execSQL("alter table widget add needwcitySSO INTEGER DEFAULT 0;");
			} catch (Exception e) {
				// An ALTER that fails, for example because the column already exists, is printed
				// and the upgrade goes on.
				System.out.println(e.toString());
			}
			break;
		default:
			break;
		}
	}

	// 调用数据库
	public void initDataBase() {

		LogUtil.logVerbose("initDataBase", "initDataBase");
		// Opening the database here makes any onCreate or onUpgrade run now rather than on the
		// first query.
		this.getWritableDatabase();
	}

	/**
	 * Held only in memory on the shared instance; nothing in this class writes these lists to the
	 * database, and each is null until its setter is called.
	 */
	private LinkedList<WidgetEntity> lstPageEntity;
	private LinkedList<WidgetEntity> lstDockEntity;

	public LinkedList<WidgetEntity> getLstPageEntity() {

		return lstPageEntity;
	}

	public void setLstPageEntity(LinkedList<WidgetEntity> lstPageEntity) {

		this.lstPageEntity = lstPageEntity;
	}

	public LinkedList<WidgetEntity> getLstDockEntity() {

		return lstDockEntity;
	}

	public void setLstDockEntity(LinkedList<WidgetEntity> lstDockEntity) {

		this.lstDockEntity = lstDockEntity;
	}

	/**
	 * 添加widget的功能列表
	 * 
	 * @param widgetId
	 * @param featuresID
	 */
	public void addWidgetFeatures(String widgetId, String featuresID) {

		try {
			SQLiteDatabase database = this.getWritableDatabase();
			// Adds one row per call; nothing here checks for an existing widget/feature pair.
			database.execSQL("insert into widgetFeatures(widgetID, feature) values(?,?)", new Object[] { widgetId, featuresID });
		} catch (SQLException e) {
			LogUtil.logVerbose("addWidgetFeatures", e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * 根据wid获取对应的功能ID列表
	 * 
	 * @param widgetId
	 * @return
	 */
	public List<String> getFeatures(String widgetId) {

		// Comes back empty when the widget has no features; null is returned only after an
		// SQLException.
		List<String> features = new ArrayList<String>();
		Cursor cursor = null;
		try {
			SQLiteDatabase db = this.getReadableDatabase();
			String sql = "select * from widgetFeatures where widgetID=?";
			cursor = db.rawQuery(sql, new String[] { widgetId });
			int index = cursor.getColumnIndex("feature");
			while (cursor.moveToNext()) {
				features.add(cursor.getString(index));
			}
			cursor.close();
			return features;
		} catch (SQLException e) {
			LogUtil.logVerbose("getFeatures", e.getMessage());
			e.printStackTrace();
			if (cursor != null) {
				cursor.close();
			}
			// Callers must handle null here, unlike the empty list returned when no row matches.
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * 删除widget对应的功能列表
	 * 
	 * @param widgetId
	 */
	public void deleteFeatures(String widgetId) {

		try {
			SQLiteDatabase database = this.getWritableDatabase();
			String sql = "delete from widgetFeatures where widgetID=?";
			// Removes every feature row for the widget; errors are only logged, so callers such as
			// deleteWidget carry on.
			database.execSQL(sql, new Object[] { widgetId });
		} catch (SQLException e) {
			LogUtil.logVerbose("deleteFeatures", e.getMessage());
			e.printStackTrace();
		}
	}
}
