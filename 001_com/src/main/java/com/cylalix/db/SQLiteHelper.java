/*
 * Builds and migrates the app's local SQLite database through SQLiteOpenHelper, and offers three
 * helpers that read and write SNS site and account-binding rows. onCreate makes fourteen tables in
 * one transaction. Most are log tables that share an autoincrement _id, a procid defaulting to 0
 * and an addtime stamped with local time. onUpgrade rebuilds three tables and adds any missing
 * ones from a second set of definitions. Each helper takes a SQLiteDatabase from the caller and
 * closes it before returning, so a handle can serve only one helper call.
 */
package com.cylalix.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cylalix.bean.SnsAccountBind;
import com.cylalix.bean.SnsSite;

import java.util.ArrayList;
import java.util.List;

public class SQLiteHelper extends SQLiteOpenHelper {

	/**
	 * Changing this name makes SQLiteOpenHelper open a different file, which starts empty and goes
	 * through onCreate.
	 */
	public final static String DATABASE_NAME="whty_wriecity.db";
	/**
	 * Passed to SQLiteOpenHelper as the schema version. A fresh install runs onCreate, and a
	 * device storing a lower version runs onUpgrade. A device storing a higher version reaches the
	 * default onDowngrade, which throws.
	 */
	public final static int mNewVersion=1008;
	/**
	 * The null factory selects the default cursor factory. The database file is only opened later,
	 * when getWritableDatabase or getReadableDatabase is called.
	 */
	public SQLiteHelper(Context context) {
		super(context, DATABASE_NAME, null, mNewVersion);
	}

	/**
	 * SQLiteOpenHelper already calls this inside its own transaction, so the transaction begun
	 * here is nested and commits with the outer one.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.beginTransaction();
		StringBuilder sbSql=new StringBuilder(); 
		// Every statement block first clears the builder. Without the reset, execSQL would receive
		// the previous statement with the new one appended.
		sbSql.setLength(0);
		// isabs and issend use the type name BOOL, which SQLite gives NUMERIC affinity, so they
		// start as 0. addtime defaults to the device's local time at insert when the caller leaves
		// it out.
		sbSql.append(" CREATE TABLE IF NOT EXISTS tbl_logproc(_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,isabs BOOL DEFAULT 0,issend BOOL DEFAULT 0," +
				"addtime DATETIME  default (datetime('now','localtime')));");
		db.execSQL(sbSql.toString());
		
		sbSql.setLength(0);
		// Every column except _id, procid and addtime is nullable text with a NULL default, so an
		// insert may supply any subset of them.
		sbSql.append(" CREATE TABLE IF NOT EXISTS tbl_logappinfos(_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,procid INTEGER NULL default(0),"
				+"rescode NVARCHAR DEFAULT NULL,resname NVARCHAR DEFAULT NULL,respriority NVARCHAR DEFAULT NULL,resprovince NVARCHAR DEFAULT NULL,"
				+"providerid NVARCHAR DEFAULT NULL,providername NVARCHAR DEFAULT NULL,operationtype NVARCHAR DEFAULT NULL,operationtime NVARCHAR DEFAULT NULL,"
				+"resversion NVARCHAR DEFAULT NULL,resdownload NVARCHAR DEFAULT NULL,resunloading NVARCHAR DEFAULT NULL,apptype NVARCHAR DEFAULT NULL,addtime DATETIME  default (datetime('now','localtime')));");
		db.execSQL(sbSql.toString());
		
		sbSql.setLength(0);
		sbSql.append(" CREATE TABLE IF NOT EXISTS tbl_clienterrorinfos(_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,procid INTEGER NULL default(0),"
				+"clientcode NVARCHAR DEFAULT NULL,clienttype NVARCHAR DEFAULT NULL,"
				+"errortime NVARCHAR DEFAULT NULL,addtime DATETIME  default (datetime('now','localtime')));");
		db.execSQL(sbSql.toString());
		
		sbSql.setLength(0);
		sbSql.append(" CREATE TABLE IF NOT EXISTS tbl_logclientresponseinfos(_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,procid INTEGER NULL default(0),"
				+"clientcode NVARCHAR DEFAULT NULL,clienttype NVARCHAR DEFAULT NULL,starttime  NVARCHAR DEFAULT NULL,endtime  NVARCHAR DEFAULT NULL,"
				+"responsetime NVARCHAR DEFAULT NULL,addtime DATETIME  default (datetime('now','localtime')));");
		db.execSQL(sbSql.toString());
		
		sbSql.setLength(0);
		sbSql.append(" CREATE TABLE IF NOT EXISTS tbl_logmarketinginfos(_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,procid INTEGER NULL default(0),"
				+"marketingcode NVARCHAR DEFAULT NULL,marketingname NVARCHAR DEFAULT NULL,userid NVARCHAR DEFAULT NULL,"
				+"contacttime NVARCHAR DEFAULT NULL,contactresults NVARCHAR DEFAULT NULL," +
				"addtime DATETIME  default (datetime('now','localtime')));");
		db.execSQL(sbSql.toString());
		
		sbSql.setLength(0);
		sbSql.append(" CREATE TABLE IF NOT EXISTS tbl_logpagelocationinfos(_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,procid INTEGER NULL default(0),"
				+"reqobjectcode NVARCHAR DEFAULT NULL,pagecode NVARCHAR DEFAULT NULL,userid NVARCHAR DEFAULT NULL,"
				+"entertime NVARCHAR DEFAULT NULL,leavetime NVARCHAR DEFAULT NULL,"
				+"addtime DATETIME  default (datetime('now','localtime')));");
		db.execSQL(sbSql.toString());
		
		sbSql.setLength(0);
		sbSql.append(" CREATE TABLE IF NOT EXISTS tbl_logrecommendinfos(_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,procid INTEGER NULL default(0),"
				+"userid NVARCHAR DEFAULT NULL,portaltype NVARCHAR DEFAULT NULL,rescode NVARCHAR DEFAULT NULL,resname NVARCHAR DEFAULT NULL,"
				+"recommendtime NVARCHAR DEFAULT NULL,"
				+"addtime DATETIME  default (datetime('now','localtime')));");
		db.execSQL(sbSql.toString());
		
		sbSql.setLength(0);
		sbSql.append(" CREATE TABLE IF NOT EXISTS tbl_logshareinfos(_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,procid INTEGER NULL default(0),"
				+"userid NVARCHAR DEFAULT NULL,portaltype NVARCHAR DEFAULT NULL,terminaltype NVARCHAR DEFAULT NULL,rescode NVARCHAR DEFAULT NULL,resname NVARCHAR DEFAULT NULL,"
				+"sharetime NVARCHAR DEFAULT NULL,sharetype NVARCHAR DEFAULT NULL,"
				+"addtime DATETIME  default (datetime('now','localtime')));");
		db.execSQL(sbSql.toString());
		
		sbSql.setLength(0);
		// Of the tables made here, this has the widest column set. Its entertime, visittime and
		// leavetime are plain text, so callers must supply those times themselves.
		sbSql.append(" CREATE TABLE IF NOT EXISTS tbl_logvisitinfos(_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,procid INTEGER NULL default(0),"
				+"account NVARCHAR DEFAULT NULL,mobile NVARCHAR DEFAULT NULL,portaltype NVARCHAR DEFAULT NULL,deviceid NVARCHAR DEFAULT NULL,reqtype NVARCHAR DEFAULT NULL,reqobjectcode NVARCHAR DEFAULT NULL,entertime NVARCHAR DEFAULT NULL,"
				+"skiptime NVARCHAR DEFAULT NULL,jumprange NVARCHAR DEFAULT NULL,innerjumptype NVARCHAR DEFAULT NULL,innerjumpcode NVARCHAR DEFAULT NULL,"
				+"externjumpcode NVARCHAR DEFAULT NULL,netaccesstype NVARCHAR DEFAULT NULL,result NVARCHAR DEFAULT NULL,pixel NVARCHAR DEFAULT NULL,uatype NVARCHAR DEFAULT NULL,"
				+"visittime NVARCHAR DEFAULT NULL,leavetime NVARCHAR DEFAULT NULL,userid NVARCHAR DEFAULT NULL,uainfo NVARCHAR DEFAULT NULL,areacode NVARCHAR DEFAULT NULL,adpositionobjectcode NVARCHAR DEFAULT NULL,sessionid NVARCHAR DEFAULT NULL,"
				+"lastjump NVARCHAR DEFAULT NULL,addtime DATETIME  default (datetime('now','localtime')));");
		db.execSQL(sbSql.toString());
		
		sbSql.setLength(0);
		// switchdateime and addtime both default to the local time of the insert, so a row with no
		// switch time gets the same stamp in both.
		sbSql.append(" CREATE TABLE IF NOT EXISTS tbl_logswitchcityinfos(_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,procid INTEGER NULL default(0),"
				+"userid NVARCHAR DEFAULT NULL,sessionid NVARCHAR DEFAULT NULL,entertime NVARCHAR DEFAULT NULL,switchtype NVARCHAR DEFAULT NULL,entercity NVARCHAR DEFAULT NULL,"
				+"entertype NVARCHAR DEFAULT NULL,visittype NVARCHAR DEFAULT NULL,portaltype NVARCHAR DEFAULT NULL," +
				"switchdateime DATETIME  default (datetime('now','localtime')),addtime DATETIME  default (datetime('now','localtime')));");
		db.execSQL(sbSql.toString());
		
		sbSql.setLength(0);
		// This table has no addtime or procid. onUpgrade drops and recreates it, so its rows do
		// not survive a version bump.
		sbSql.append(" CREATE TABLE IF NOT EXISTS tbl_wgt_download(_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,ippid NVARCHAR DEFAULT NULL,ippicon NVARCHAR DEFAULT NULL);");
		db.execSQL(sbSql.toString());
		
		sbSql.setLength(0);
		// areacode is NOT NULL with no default, so an insert without it fails the constraint.
		// starttime and endtime use the two-word type name NVARCHAR DATETIME, which contains CHAR
		// and so gets TEXT affinity.
		sbSql.append(" CREATE TABLE IF NOT EXISTS stream_amount_table(_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,procid INTEGER NULL default(0)," +
				"deviceid NVARCHAR DEFAULT NULL,areacode NVARCHAR NOT NULL,userid NVARCHAR DEFAULT NULL,portaltype INTEGER DEFAULT 0," +
				"apn NVARCHAR DEFAULT NULL,os NVARCHAR DEFAULT NULL,model NVARCHAR DEFAULT NULL,netflow INTEGER DEFAULT 0," +
				"starttime NVARCHAR DATETIME   default (datetime('now','localtime')),endtime NVARCHAR DATETIME  default (datetime('now','localtime')),addtime DATETIME  default (datetime('now','localtime')));");
		db.execSQL(sbSql.toString());
		
		sbSql.setLength(0);
		// Unlike tbl_logvisitinfos, entertime and leavetime here default to local time. A row
		// inserted without them gets the insert time in entertime, leavetime and addtime alike.
		sbSql.append(" CREATE TABLE IF NOT EXISTS tbl_logappvisit(_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,procid INTEGER NULL default(0)," 
				+ "account NVARCHAR DEFAULT NULL,mobile NVARCHAR DEFAULT NULL,portaltype NVARCHAR DEFAULT NULL," 
				+ "page NVARCHAR DEFAULT NULL,res_id NVARCHAR DEFAULT NULL,deviceid NVARCHAR DEFAULT NULL," 
				+ "entertime DATETIME  default (datetime('now','localtime')),netaccesstype NVARCHAR DEFAULT NULL,"
				+ "networktype NVARCHAR DEFAULT NULL,pixel NVARCHAR DEFAULT NULL,uatype NVARCHAR DEFAULT NULL,"
				+ "user_id NVARCHAR DEFAULT NULL,uainfo NVARCHAR DEFAULT NULL,area_id NVARCHAR DEFAULT NULL,"
				+ "app_version NVARCHAR DEFAULT NULL,osversion NVARCHAR DEFAULT NULL,sessionid NVARCHAR DEFAULT NULL,"
				+"lastjump NVARCHAR DEFAULT NULL,leavetime DATETIME  default (datetime('now','localtime')),res_type NVARCHAR DEFAULT NULL,addtime DATETIME  default (datetime('now','localtime')));");

		db.execSQL(sbSql.toString());
		
		sbSql.setLength(0);
		// status, opertype and operresult are integers defaulting to 0. The remaining fields,
		// apart from addtime, are nullable text.
		sbSql.append(" CREATE TABLE IF NOT EXISTS tbl_collecttion(_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,procid INTEGER NULL default(0)," 
				+ "userid NVARCHAR DEFAULT NULL,mobile NVARCHAR DEFAULT NULL,deviceID NVARCHAR DEFAULT NULL,appid NVARCHAR DEFAULT NULL," 
				+ "status INTEGER DEFAULT 0,opertime NVARCHAR DEFAULT NULL,opertype INTEGER DEFAULT 0," 
				+ "operresult INTEGER DEFAULT 0,addtime DATETIME  default (datetime('now','localtime')));");
		db.execSQL(sbSql.toString());
		
		sbSql.setLength(0);
		
		// Marks the work as successful, so endTransaction commits instead of rolling back every
		// table created above.
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	/**
	 * Ignores oldVersion and newVersion and runs the same steps for any upgrade, for example a
	 * device at 1007 opening at 1008. Dropped tables lose all their rows. Tables created with IF
	 * NOT EXISTS keep their existing rows and columns.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.beginTransaction();
		StringBuilder sbSql=new StringBuilder(); 
		// The drop must come before the CREATE below. Because of the drop, the IF NOT EXISTS guard
		// always builds a fresh, empty table.
		sbSql.append(" drop TABLE if EXISTS tbl_wgt_download");
		db.execSQL(sbSql.toString());
		
		sbSql.setLength(0);
		sbSql.setLength(0);
		sbSql.append(" CREATE TABLE IF NOT EXISTS tbl_wgt_download(_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,ippid NVARCHAR DEFAULT NULL,ippicon NVARCHAR DEFAULT NULL);");
		db.execSQL(sbSql.toString());
		
		sbSql.setLength(0);
		sbSql.append(" drop TABLE if EXISTS stream_amount_table");
		db.execSQL(sbSql.toString());
		
		sbSql.setLength(0);
		// The same definition as in onCreate, so a rebuilt stream_amount_table matches a freshly
		// installed one, including the NOT NULL areacode.
		sbSql.append(" CREATE TABLE IF NOT EXISTS stream_amount_table(_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,procid INTEGER NULL default(0)," +
				"deviceid NVARCHAR DEFAULT NULL,areacode NVARCHAR NOT NULL,userid NVARCHAR DEFAULT NULL,portaltype INTEGER DEFAULT 0," +
				"apn NVARCHAR DEFAULT NULL,os NVARCHAR DEFAULT NULL,model NVARCHAR DEFAULT NULL,netflow INTEGER DEFAULT 0," +
				"starttime NVARCHAR DATETIME   default (datetime('now','localtime')),endtime NVARCHAR DATETIME  default (datetime('now','localtime')),addtime DATETIME  default (datetime('now','localtime')));");
		db.execSQL(sbSql.toString());
		
		sbSql.setLength(0);
		// If tbl_logappinfos already exists, IF NOT EXISTS leaves it untouched. This column list
		// only takes effect when the table is absent, and then replaces the one onCreate uses.
		sbSql.append(" CREATE TABLE IF NOT EXISTS tbl_logappinfos(_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,procid INTEGER NULL default(0),"
				+"account NVARCHAR DEFAULT NULL,mobile NVARCHAR DEFAULT NULL,portaltype NVARCHAR DEFAULT NULL,page NVARCHAR DEFAULT NULL,res_id NVARCHAR DEFAULT NULL,"
				+"deviceid NVARCHAR DEFAULT NULL,entertime DATETIME  default (datetime('now','localtime')),netaccesstype NVARCHAR DEFAULT NULL,"
				+"networktype NVARCHAR DEFAULT NULL,pixel NVARCHAR DEFAULT NULL,uatype NVARCHAR DEFAULT NULL,"
				+ "user_id NVARCHAR DEFAULT NULL,uainfo NVARCHAR DEFAULT NULL,area_id NVARCHAR DEFAULT NULL,app_version NVARCHAR DEFAULT NULL,"
				+"osversion NVARCHAR DEFAULT NULL,sessionid NVARCHAR DEFAULT NULL,lastjump NVARCHAR DEFAULT NULL,leavetime DATETIME  default (datetime('now','localtime')),addtime DATETIME  default (datetime('now','localtime')));");
		db.execSQL(sbSql.toString());
		
		sbSql.setLength(0);
		// Only takes effect when tbl_logvisitinfos is missing. An existing table keeps its rows.
		sbSql.append(" CREATE TABLE IF NOT EXISTS tbl_logvisitinfos(_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,procid INTEGER NULL default(0),"
				+"account NVARCHAR DEFAULT NULL,mobile NVARCHAR DEFAULT NULL,portaltype NVARCHAR DEFAULT NULL,deviceid NVARCHAR DEFAULT NULL,reqtype NVARCHAR DEFAULT NULL,reqobjectcode NVARCHAR DEFAULT NULL,entertime NVARCHAR DEFAULT NULL,"
				+"skiptime NVARCHAR DEFAULT NULL,jumprange NVARCHAR DEFAULT NULL,innerjumptype NVARCHAR DEFAULT NULL,innerjumpcode NVARCHAR DEFAULT NULL,"
				+"externjumpcode NVARCHAR DEFAULT NULL,netaccesstype NVARCHAR DEFAULT NULL,result NVARCHAR DEFAULT NULL,pixel NVARCHAR DEFAULT NULL,uatype NVARCHAR DEFAULT NULL,"
				+"visittime NVARCHAR DEFAULT NULL,leavetime NVARCHAR DEFAULT NULL,userid NVARCHAR DEFAULT NULL,uainfo NVARCHAR DEFAULT NULL,areacode NVARCHAR DEFAULT NULL,adpositionobjectcode NVARCHAR DEFAULT NULL,sessionid NVARCHAR DEFAULT NULL,"
				+"lastjump NVARCHAR DEFAULT NULL,addtime DATETIME  default (datetime('now','localtime')));");
		db.execSQL(sbSql.toString());
		
		sbSql.setLength(0);
		// Same definition as onCreate. An existing tbl_collecttion and its rows stay as they are.
		sbSql.append(" CREATE TABLE IF NOT EXISTS tbl_collecttion(_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,procid INTEGER NULL default(0)," 
				+ "userid NVARCHAR DEFAULT NULL,mobile NVARCHAR DEFAULT NULL,deviceID NVARCHAR DEFAULT NULL,appid NVARCHAR DEFAULT NULL," 
				+ "status INTEGER DEFAULT 0,opertime NVARCHAR DEFAULT NULL,opertype INTEGER DEFAULT 0," 
				+ "operresult INTEGER DEFAULT 0,addtime DATETIME  default (datetime('now','localtime')));");
		db.execSQL(sbSql.toString());
		
		sbSql.setLength(0);
		sbSql.append(" drop TABLE if EXISTS tbl_logappvisit");
		db.execSQL(sbSql.toString());
		
		sbSql.setLength(0);
		// Plain CREATE TABLE works here only because the drop just before removed the table.
		// Moving this above the drop would fail with a table-exists error.
		sbSql.append(" CREATE TABLE  tbl_logappvisit(_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,procid INTEGER NULL default(0)," 
				+ "account NVARCHAR DEFAULT NULL,mobile NVARCHAR DEFAULT NULL,portaltype NVARCHAR DEFAULT NULL," 
				+ "page NVARCHAR DEFAULT NULL,res_id NVARCHAR DEFAULT NULL,deviceid NVARCHAR DEFAULT NULL," 
				+ "entertime DATETIME  default (datetime('now','localtime')),netaccesstype NVARCHAR DEFAULT NULL,"
				+ "networktype NVARCHAR DEFAULT NULL,pixel NVARCHAR DEFAULT NULL,uatype NVARCHAR DEFAULT NULL,"
				+ "user_id NVARCHAR DEFAULT NULL,uainfo NVARCHAR DEFAULT NULL,area_id NVARCHAR DEFAULT NULL,"
				+ "app_version NVARCHAR DEFAULT NULL,osversion NVARCHAR DEFAULT NULL,sessionid NVARCHAR DEFAULT NULL,"
				+"lastjump NVARCHAR DEFAULT NULL,leavetime DATETIME  default (datetime('now','localtime')),res_type NVARCHAR DEFAULT NULL,addtime DATETIME  default (datetime('now','localtime')));");

		db.execSQL(sbSql.toString());
		
		sbSql.setLength(0);
		db.setTransactionSuccessful();
		db.endTransaction();
	}
	
	/**
	 * Reads every row of snstype_info_table into a SnsSite list. Returns null when databases is
	 * null, and an empty list when the table has no rows. If an exception occurs, it returns
	 * whatever list was built so far, or null if the query itself failed before the list was
	 * created.
	 */
	public List<SnsSite> getSnSType(SQLiteDatabase databases) {
		Cursor cursor = null;
		List<SnsSite> sisteList = null;
		try {
			if (databases != null) {
				cursor = databases.rawQuery("select * from snstype_info_table", null);
				sisteList = new ArrayList<SnsSite>();
				// A new cursor sits before the first row, so moveToNext visits each row exactly
				// once and returns false at the end.
				while (cursor.moveToNext()) {
					SnsSite snssite = new SnsSite();
					// getColumnIndex gives -1 for an absent column. A getter called with -1
					// throws, which ends the loop through the catch below and keeps the rows
					// already added.
					snssite.setLogoUrl(cursor.getString(cursor.getColumnIndex("logourl")));
					snssite.setSnsType(cursor.getInt(cursor.getColumnIndex("snstype")));
					snssite.setSnsSiteName(cursor.getString(cursor.getColumnIndex("snssitename")));
					snssite.setAppKey(cursor.getString(cursor.getColumnIndex("appkey")));
					snssite.setSnsOrder(cursor.getInt(cursor.getColumnIndex("snsorder")));
					snssite.setOneKeyShare(cursor.getInt(cursor.getColumnIndex("onekeyshare")));
					snssite.setSnsShareUrl(cursor.getString(cursor.getColumnIndex("snsshareurl")));
					snssite.setSnsSiteurl(cursor.getString(cursor.getColumnIndex("snssiteurl")));
					snssite.setSnsAuthurl(cursor.getString(cursor.getColumnIndex("snsauthurl")));
					snssite.setContentLength(cursor.getInt(cursor .getColumnIndex("contentlength")));
					sisteList.add(snssite);
				}
			}
		} catch (Exception e) {
 
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			// Closes the caller's database as well as the cursor. A handle passed in must not be
			// used after this method returns.
			if (databases != null&&databases.isOpen()) {
				databases.close();
			}
		}
		return sisteList;
	}
	
	/**
	 * Inserts one row holding snstype, snsuid and snsaccountname. The row id or -1 that insert
	 * returns is dropped. A null accountbind throws inside the try and is discarded, so the caller
	 * cannot tell whether a row was written.
	 */
	public void insterAccountBind(SQLiteDatabase databases,SnsAccountBind accountbind){
		try{
			if(databases!=null){
				ContentValues values = new ContentValues();
				values.put("snstype", accountbind.getSnsType());
				values.put("snsuid", accountbind.getSnsUid());
				values.put("snsaccountname", accountbind.getSnsAccountName());
				// insert uses a null column hack, so an empty values set would fail. The three
				// puts above always fill it.
				databases.insert("snsaccountbind_table", null, values);
			}
		}catch(Exception e){

		}finally{
			// As in getSnSType, the passed database is closed whether or not the insert succeeded.
			if(databases!=null&&databases.isOpen()){
				databases.close();
			}
		}
	}
	
	/**
	 * Returns true when at least one row matches both uid and snstype, and false when no row
	 * matches, databases is null or any exception occurs. For example, a null uid makes the bind
	 * throw IllegalArgumentException, which is caught, so the result is false.
	 */
	public boolean getAccountBindBySNSType(SQLiteDatabase databases,String uid,String snstype){
		Cursor cursor = null;
		boolean fly = false;
		try{
			if(databases!=null){
				// Both values are bound as string parameters rather than joined into the SQL text,
				// so quotes in uid or snstype cannot alter the query.
				cursor = databases.rawQuery("select snsaccountname from snsaccountbind_table where snsuid=? and snstype=?", 
						new String[] {uid, snstype});
				// moveToFirst is false on an empty cursor. Only whether a match exists matters;
				// the selected snsaccountname is never read.
				fly = cursor.moveToFirst();
			}
		}catch(Exception e){
 
		}finally{
			// Both the cursor and the caller's database are closed on every path, including after
			// a caught exception.
			if(cursor!=null){
				cursor.close();
			}
			if(databases!=null&&databases.isOpen()){
				databases.close();
			}
		} 
		return fly;
	}

}
