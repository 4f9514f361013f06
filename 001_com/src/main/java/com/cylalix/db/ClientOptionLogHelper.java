/*
 * Stores client usage logs in a local SQLite database and reads them back by process id; the logs
 * cover visits, page locations, response times, app operations, shares, errors, marketing
 * contacts, city switches, network traffic, app visits and collection actions. Most write methods
 * first call getLogCurrentProc, which adds a tbl_logproc row, takes the highest _id as the procid
 * and also stores it in the static WicityApplication.LOG_CURRENT_PROCID; the write is skipped
 * unless that id is above zero. Readers take a procid and build bean lists from the matching rows.
 * getSendProcId lists the known ids, and deleteLogByProc removes one id's rows across the log
 * tables. Each method that opens a handle does so under both the instance monitor and the fair
 * mLock, and closes it in its finally block.
 */
package com.cylalix.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.cylalix.WicityApplication;
import com.cylalix.bean.LogAppinfos;
import com.cylalix.bean.LogAppvisit;
import com.cylalix.bean.LogCitySwitchInfos;
import com.cylalix.bean.LogClienterrorinfos;
import com.cylalix.bean.LogClientresponseinfos;
import com.cylalix.bean.LogCollecttion;
import com.cylalix.bean.LogMarketinginfos;
import com.cylalix.bean.LogPagelocationUpdateinfos;
import com.cylalix.bean.LogPagelocationinfos;
import com.cylalix.bean.LogShareinfos;
import com.cylalix.bean.LogVisitUpdateinfos;
import com.cylalix.bean.LogVisitinfos;
import com.cylalix.bean.StreamAmountInfos;
import com.cylalix.util.DateTimeUtils;
import android.util.Log;
import com.cylalix.wicity.core.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Instances keep no log data in memory. All state lives in the database and in the static procid
 * field on the application class.
 */
public class ClientOptionLogHelper{
	
	/**
	 * Context given to the constructor and used only to build mSqlHelper. deleteAllLog goes
	 * through the application instance instead.
	 */
	private Context mContext;
	/**
	 * Source of every database handle in this class. A write method's call to getLogCurrentProc
	 * opens and closes one handle, and the method then requests a second handle for its own
	 * statement.
	 */
	private SQLiteHelper mSqlHelper = null;
	/**
	 * This fair lock is taken by every database method on top of the synchronized monitor.
	 * getAppvisit is synchronized like the rest, so it is ordered by both the monitor and this lock. Both
	 * the lock and the monitor belong to one instance.
	 */
	private final ReentrantLock mLock = new ReentrantLock(true);
	/**
	 * Instance handed out by getInstance. It stays null until the first call.
	 */
	private static ClientOptionLogHelper mInstance = null;
	
	/**
	 * Builds the helper at once. Database handles are requested per method call, not here.
	 */
	public ClientOptionLogHelper(Context content){
		this.mContext = content;
		mSqlHelper = new SQLiteHelper(mContext);
	}
	
	/**
	 * Lazy singleton, synchronized on the class. The context from the first call is kept and later
	 * ones are ignored. Because the constructor is public, separate instances with their own
	 * helper and lock can exist next to this one.
	 */
	public static synchronized ClientOptionLogHelper getInstance(Context context){
		if(mInstance == null){
			mInstance = new ClientOptionLogHelper(context);
		}
		return mInstance;
	}

	/**
	 * Turns each value into its String.valueOf text for use as SQL bind arguments, in placeholder
	 * order. A null becomes the literal text null rather than SQL NULL, and numbers become decimal
	 * text. For example, bindArgs(7, null, 3L) gives {"7", "null", "3"}.
	 */
	private static String[] bindArgs(Object... values) {
		String[] args = new String[values.length];
		for (int i = 0; i < values.length; i++) {
			args[i] = String.valueOf(values[i]);
		}
		return args;
	}
	
	//创建唯一流程id
	public synchronized Integer getLogCurrentProc(){
		
		// The handle is opened before mLock is taken. The finally block below releases the lock
		// and then closes this handle.
		SQLiteDatabase db = mSqlHelper.getWritableDatabase();
	
		Cursor cursor = null;
		
		try {
			
			// The write methods call this before taking mLock themselves, so the lock is not
			// nested here.
			mLock.lock();
			if(db != null){
				// Each call adds a new tbl_logproc row and then reads back the highest _id, so
				// successive calls normally return new ids rather than one id per session.
				String sqlstr = "insert into tbl_logproc(isabs)values (1)";
				db.execSQL(sqlstr);
				// The new id is read with a separate query instead of an insert result. The
				// descending order with limit 0,1 keeps only the top row.
				sqlstr="select _id from tbl_logproc order by _id desc limit 0,1";
				cursor=db.rawQuery(sqlstr, null);
				if(cursor!=null&&cursor.getCount()>0){
					cursor.moveToFirst();
					// This is shared static state. The id is written to the application class and
					// also returned, so any reader of that field sees the latest value.
					WicityApplication.LOG_CURRENT_PROCID=cursor.getInt(0);
				}
			}
		
		} catch (Exception e) {
		
		} finally {
			mLock.unlock();
			if(cursor != null){
				cursor.close();
			}
			if(db != null && db.isOpen()){
				db.close();
			}
		}
		// If any step above throws, the exception is swallowed and the field's previous value is
		// returned, which may be an id made by an earlier call.
		return WicityApplication.LOG_CURRENT_PROCID;
	}
	/**
	 * Returns the tbl_logproc ids in no guaranteed order. It returns null when the table is empty
	 * or the handle is null. Exceptions are swallowed, so a failure midway returns the ids
	 * collected so far, or null if none.
	 */
	public synchronized List<Integer> getSendProcId(){
		
		SQLiteDatabase db = mSqlHelper.getWritableDatabase();
		List<Integer> proclist = null;
		Cursor cursor = null;
		
		try {
			
			mLock.lock();
			if(db != null){
				String sqlstr="select _id from tbl_logproc";
				cursor=db.rawQuery(sqlstr, null);
				if(cursor!=null&&cursor.getCount()>0){
					proclist = new ArrayList<Integer>();
					while(cursor.moveToNext()){
						// The column is looked up by name for each row. Only _id is selected, so
						// the index is always that single column.
						Integer _id= cursor.getInt(cursor.getColumnIndex("_id"));
						proclist.add(_id);
					}
				}
			}
		
		} catch (Exception e) {
		
		} finally {
			mLock.unlock();
			if(cursor != null){
				cursor.close();
			}
			if(db != null && db.isOpen()){
				db.close();
			}
		}
		return proclist;
	}
	/**
	 * Writes one app operation record under a fresh procid. Nothing is written when that id is not
	 * above zero or appinfos is null. SQL errors reach the caller after the lock is released and
	 * the handle closed.
	 */
	public synchronized void insertLogAppinfos(LogAppinfos appinfos){
		Integer procid = getLogCurrentProc();
		if(procid>0&&appinfos!=null){
			SQLiteDatabase db = mSqlHelper.getWritableDatabase();
			try {
				mLock.lock();
				if(db!=null){
				    String sql="insert into tbl_logappinfos(procid,rescode,resname,respriority,resprovince,providerid,providername,operationtype,operationtime,resversion,resdownload,resunloading,apptype)" +
								"values (?,?,?,?,?,?,?,?,?,?,?,?,?)";
					// Thirteen bind values in column order, with procid first. Every getter passes
					// through bindArgs, so a null field is stored as the text null.
					db.execSQL(sql, bindArgs(procid, appinfos.getRescode(), appinfos.getResname(), appinfos.getRespriority(),
								appinfos.getResprovince(), appinfos.getProviderid(), appinfos.getProvidername(),
								appinfos.getOperationtype(), appinfos.getOperationtime(), appinfos.getResversion(),
								appinfos.getResdownload(), appinfos.getResunloading(), appinfos.getApptype()));
				}
			} finally {
				mLock.unlock();
				if(db != null && db.isOpen()){
					db.close();
				}
			}
		}
	}
	/**
	 * Deletes the whole database file by name through the application context rather than clearing
	 * tables. It takes neither mLock nor a handle, so only the instance monitor orders it against
	 * the other methods.
	 */
	public synchronized void deleteAllLog(){
		Log.d("deleteAllLog","deleteAllLog");
		WicityApplication.getInstance().deleteDatabase("whty_wriecity.db");
	}
	/**
	 * Removes every row tagged with ProcId from the log tables below, plus the tbl_logproc row
	 * whose _id equals it. The statements run one by one without a transaction, so if one throws,
	 * the deletes before it stay done and the rest are skipped.
	 */
	public synchronized void deleteLogByProc(Integer ProcId){
		Log.d("deleteLogByProc","deleteLogByProc:"+ProcId);
		SQLiteDatabase db = mSqlHelper.getWritableDatabase();			
		try {
			mLock.lock();
			if(db!=null){
				db.execSQL("delete from tbl_logvisitinfos where procid="+ProcId);
				db.execSQL("delete from tbl_logpagelocationinfos where procid="+ProcId);
				db.execSQL("delete from tbl_logclientresponseinfos where procid="+ProcId);
				db.execSQL("delete from tbl_logappinfos where procid="+ProcId);
				db.execSQL("delete from tbl_clienterrorinfos where procid="+ProcId);
				db.execSQL("delete from tbl_logmarketinginfos where procid="+ProcId);
				db.execSQL("delete from tbl_logshareinfos where procid="+ProcId);
				db.execSQL("delete from tbl_logswitchcityinfos where procid="+ProcId);
				// tbl_logproc is matched on _id, not procid. Once this row is gone, getSendProcId
				// no longer lists the id.
				db.execSQL("delete from tbl_logproc where _id="+ProcId);
				db.execSQL("delete from tbl_logappvisit where procid=" + ProcId);
				db.execSQL("delete from tbl_collecttion where procid=" + ProcId);
			}
		} finally {
			mLock.unlock();
			if(db != null && db.isOpen()){
				db.close();
			}
		}
	}
	/**
	 * Adds a visit record unless a row with the same entertime and reqobjectcode already exists in
	 * tbl_logvisitinfos. The check spans every procid, not just the new one. visitinfos must not
	 * be null, because unlike the other insert methods it is not checked before its getters are
	 * called.
	 */
	public synchronized void insertVisit(
			LogVisitinfos visitinfos) {
		Integer procid = getLogCurrentProc();
		Cursor cursor = null;
		if(procid>0){
			SQLiteDatabase db = mSqlHelper.getWritableDatabase();
			try {
				mLock.lock();
				if(db!=null){
					 // Both values are bound as text through bindArgs, so a null entertime is
					 // compared against the literal text null.
					 String sql="select * from tbl_logvisitinfos where entertime = ? and reqobjectcode=?";
					 cursor = db.rawQuery(sql, bindArgs(visitinfos.getEntertime(), visitinfos.getReqobjectcode()));
					// On a non-empty cursor moveToFirst succeeds, so the nested insert is not
					// reached. In practice only the branch with no matching row writes.
					if(cursor!=null&&cursor.getCount()>0){
						if(!cursor.moveToFirst()){
							insertVisit(visitinfos, procid, db);
						}
					}else{
						insertVisit(visitinfos, procid, db);
					}
				}
			} finally {
				mLock.unlock();
				if(cursor != null){
					cursor.close();
				}
				if(db != null && db.isOpen()){
					db.close();
				}
			}
		}
	}

	/**
	 * Runs the insert on the handle the public insertVisit already opened, while that method holds
	 * mLock. It opens nothing itself, and an SQLException propagates up to the caller, whose
	 * finally block still unlocks and closes.
	 */
	private void insertVisit(LogVisitinfos visitinfos, Integer procid,SQLiteDatabase db) throws SQLException {
		String sqlstr="insert into tbl_logvisitinfos(procid,account,mobile,portaltype,deviceid,reqtype,reqobjectcode,entertime,skiptime,jumprange,innerjumptype," +
					"innerjumpcode,externjumpcode,netaccesstype,result,pixel,uatype,visittime,leavetime,userid,uainfo,areacode,adPositionObjectCode,sessionid,lastjump) " +
					"values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		// Twenty-five bind values for the twenty-five columns, in order, with procid first.
		db.execSQL(sqlstr, bindArgs(
					procid,
					visitinfos.getAccount(),
					visitinfos.getMobile(),
					visitinfos.getPortaltype(),
					visitinfos.getDeviceid(),
					visitinfos.getReqtype(),
					visitinfos.getReqobjectcode(),
					visitinfos.getEntertime(),
					visitinfos.getSkiptime(),
					visitinfos.getJumprange(),
					visitinfos.getInnerjumptype(),
					visitinfos.getInnerjumpcode(),
					visitinfos.getExternjumpcode(),
					visitinfos.getNetaccesstype(),
					visitinfos.getResult(),
					visitinfos.getPixel(),
					visitinfos.getUatype(),
					visitinfos.getVisittime(),
					visitinfos.getLeavetime(),
					visitinfos.getUserid(),
					visitinfos.getUainfo(),
					visitinfos.getAreacode(),
					visitinfos.getAdPositionObjectCode(),
					visitinfos.getSessionid(),
					visitinfos.getLastjump()));
	}

	/* 更新单个离开时间
	 * */
	public synchronized void updateVisit(LogVisitUpdateinfos visitinfos) {
				// Closes the newest visit row for the given reqobjectcode, also matching
				// adPositionObjectCode when one is supplied. The fresh procid only gates the
				// update; the target row is chosen by code, whatever procid it carries.
				Integer procid = getLogCurrentProc();
				String sqlstr;
				Cursor cursor = null;
				if(procid>0){
					SQLiteDatabase db = mSqlHelper.getWritableDatabase();
					try {
						mLock.lock();
						if(db!=null){
							// The optional filter is appended to both the select and the update,
							// so both pick the same newest row. whereArgs grows from one value to
							// two when the filter is used.
							String conditon = "";
							String adPositionObjectCode = visitinfos.getAdPositionObjectCode();
							String[] whereArgs = bindArgs(visitinfos.getReqobjectcode());
							if (!TextUtils.isEmpty(adPositionObjectCode)){
								conditon = " and adPositionObjectCode=?";
								whereArgs = bindArgs(visitinfos.getReqobjectcode(), adPositionObjectCode);
							}
							String enterTimeStr = "";
							// The subquery picks the newest row (highest _id) for this
							// reqobjectcode. Only that row's entertime is read, and only that row
							// is updated below.
							sqlstr = "select entertime from tbl_logvisitinfos" +
									" where _id=" +
										"(select _id from tbl_logvisitinfos " +
										"where " +
										"reqobjectcode=?" + conditon
										+ " order by _id desc limit 0,1)";
							// Yields at most one row. When no visit matches, enterTimeStr stays
							// empty.
							cursor = db.rawQuery(sqlstr, whereArgs);
							if (cursor != null && cursor.getCount() > 0)
							{
								cursor.moveToFirst();
								enterTimeStr = cursor.getString(0);
							}

							// Duration in milliseconds. Both times are parsed with format 2 and
							// subtracted only when both give positive epoch values; otherwise it
							// stays 0. For example, times 30 seconds apart give 30000.
							long visittime = 0;
							long starttime = DateTimeUtils.ConverToDate(enterTimeStr, 2)
									.getTime();
							long endtime = DateTimeUtils.ConverToDate(visitinfos.getSkiptime(), 2).getTime();
							if (starttime > 0 && endtime > 0){
								visittime = endtime - starttime;
							}

							// Argument lists follow the placeholder order: account, leavetime,
							// skiptime, mobile, areacode, userid, adPositionObjectCode,
							// reqobjectcode, plus the filter value when the extra condition is
							// present. The count therefore always matches the placeholders.
							String[] updateArgs = TextUtils.isEmpty(adPositionObjectCode)
									? bindArgs(visitinfos.getAccount(), visitinfos.getLeavetime(), visitinfos.getSkiptime(),
											visitinfos.getMobile(), visitinfos.getAreacode(), visitinfos.getUserid(),
											visitinfos.getAdPositionObjectCode(), visitinfos.getReqobjectcode())
									: bindArgs(visitinfos.getAccount(), visitinfos.getLeavetime(), visitinfos.getSkiptime(),
											visitinfos.getMobile(), visitinfos.getAreacode(), visitinfos.getUserid(),
											visitinfos.getAdPositionObjectCode(), visitinfos.getReqobjectcode(), adPositionObjectCode);
							// result is fixed to 0 and visittime is concatenated into the SQL as a
							// number, while the other values are bound. The subquery repeats the
							// select's row choice, so the computed duration lands on the row it
							// was measured for.
							db.execSQL("update tbl_logvisitinfos set account=?" +
									",result='"+0 +
									"',leavetime=?" +
									",skiptime=?" +
									",mobile=?" +
									",visittime='"+ visittime +
									"',areacode=?" +
									",userid=?" +
									" ,adPositionObjectCode=?" +
									"  where _id="+
									"(select _id from tbl_logvisitinfos where " +
									"reqobjectcode=?" + conditon
									+ " order by _id desc limit 0,1)", updateArgs);
							
						}
					} finally {
						mLock.unlock();
						if(cursor != null){
							cursor.close();
						}
						if(db != null && db.isOpen()){
							db.close();
						}
					}
				}
			
	}
	/**
	 * Batch form of updateVisit, run over one handle and one lock hold. It matches only by
	 * reqobjectcode and leaves adPositionObjectCode alone. A null list writes nothing, although a
	 * procid is still created first.
	 */
	public synchronized void updateVisitByList(
			List<LogVisitUpdateinfos> visitinfoslist) {
		Integer procid = getLogCurrentProc();
		String sqlstr;
		Cursor cursor = null;
		if(procid>0){
			SQLiteDatabase db = mSqlHelper.getWritableDatabase();
				try {
					mLock.lock();
					if(db!=null&&visitinfoslist!=null){
						for(int i =0;i<visitinfoslist.size();i++){
							// Reset for each item, so a missing match is not mistaken for the
							// previous item's entertime.
							String enterTimeStr = "";
							sqlstr = "select entertime from tbl_logvisitinfos" +
									" where _id=" +
									"(select _id from tbl_logvisitinfos " +
									"where " +
									"reqobjectcode=?" +
									" order by _id desc limit 0,1)";
							// The previous item's cursor is closed before the next query replaces
							// it. The last cursor is closed in finally.
							if (cursor != null) {
								cursor.close();
							}
							cursor = db.rawQuery(sqlstr, bindArgs(visitinfoslist.get(i).getReqobjectcode()));
							if (cursor != null && cursor.getCount() > 0)
							{
								cursor.moveToFirst();
								enterTimeStr = cursor.getString(0);
							}

							long visittime = 0;
							// With no stored entertime the parse is skipped and visittime stays 0.
							if (!"".equals(enterTimeStr))
							{
								// Parsed with format 1 here, where updateVisit uses format 2.
								long starttime = DateTimeUtils.ConverToDate(enterTimeStr, 1).getTime();
								long endtime = DateTimeUtils.ConverToDate(visitinfoslist.get(i).getSkiptime(), 1).getTime();
								if (starttime > 0 && endtime > 0)
								{
									// Stored in whole seconds by integer division. For example,
									// times 90500 ms apart give 90, where updateVisit would store
									// 90500.
									visittime = (endtime - starttime)/1000;
								}
							}
							
							// Same row choice as the select above: the newest _id for this
							// reqobjectcode.
							db.execSQL("update tbl_logvisitinfos set account=?" +
									",result='"+0 +
									"',leavetime=?" +
									",skiptime=?" +
									",mobile=?" +
									",visittime='"+ visittime +
									"',areacode=?" +
									",userid=?" +
									"  where _id="+
									"(select _id from tbl_logvisitinfos where " +
									"reqobjectcode=?" +
									" order by _id desc limit 0,1)",
									bindArgs(visitinfoslist.get(i).getAccount(), visitinfoslist.get(i).getLeavetime(),
											visitinfoslist.get(i).getSkiptime(), visitinfoslist.get(i).getMobile(),
											visitinfoslist.get(i).getAreacode(), visitinfoslist.get(i).getUserid(),
											visitinfoslist.get(i).getReqobjectcode()));
						}
					}
				} finally {
					mLock.unlock();
					if(cursor != null){
						cursor.close();
					}
					if(db != null && db.isOpen()){
						db.close();
					}
				}
		}
	}
	/**
	 * Appends one page-location row under a fresh procid. It is skipped when the id is not above
	 * zero or locationinfos is null.
	 */
	public synchronized void insertPageLocation(LogPagelocationinfos locationinfos) {
		Integer procid = getLogCurrentProc();
		if(procid>0&&locationinfos!=null){
			SQLiteDatabase db = mSqlHelper.getWritableDatabase();
				try {
					mLock.lock();
					if(db!=null){
					    String sql="insert into tbl_logpagelocationinfos(procid,reqobjectcode,pagecode,userid,entertime,leavetime) " +
										"values(?,?,?,?,?,?)";
						db.execSQL(sql, bindArgs(procid, locationinfos.getReqobjectcode(),
										locationinfos.getPagecode(),
										locationinfos.getUserid(),
										locationinfos.getEntertime(),
										locationinfos.getLeavetime()));
					}
				} finally {
					mLock.unlock();
					if(db != null && db.isOpen()){
						db.close();
					}
				}
		}
	}
	/**
	 * For each item, sets leavetime and userid on the newest page-location row with that
	 * reqobjectcode, whatever its procid. Items are applied in list order, so if two share a code,
	 * the later one's values remain on that row.
	 */
	public synchronized void updatePageLocationByList(
			List<LogPagelocationinfos> pagelocationlist) {
		
		Integer procid = getLogCurrentProc();
		if(procid>0){
			SQLiteDatabase db = mSqlHelper.getWritableDatabase();
			try {
				mLock.lock();
				if(db!=null&&pagelocationlist!=null){
					for(int i =0;i<pagelocationlist.size();i++){
						String sql="update tbl_logpagelocationinfos set leavetime=?,userid=?" +
									    " where _id=(select _id from tbl_logpagelocationinfos where " +
									    		"reqobjectcode=?" +
									    				" order by _id desc limit 0,1)";
						db.execSQL(sql, bindArgs(pagelocationlist.get(i).getLeavetime(), pagelocationlist.get(i).getUserid(),
									    pagelocationlist.get(i).getReqobjectcode()));
					}
				}
			} finally {
				mLock.unlock();
				if(db != null && db.isOpen()){
					db.close();
				}
			}
	}
}
	/**
	 * Single-item form of updatePageLocationByList with the same newest-row rule. A null argument
	 * writes nothing, but a procid is still created first.
	 */
	public synchronized void updatePageLocation(LogPagelocationUpdateinfos pagelocation) {
		Integer procid = getLogCurrentProc();
		if(procid>0){
			SQLiteDatabase db = mSqlHelper.getWritableDatabase();
			try {
				mLock.lock();
				if(db!=null&&pagelocation!=null){
						String sql="update tbl_logpagelocationinfos set leavetime=?,userid=?" +
								    " where _id=(select _id from tbl_logpagelocationinfos where " +
								    		"reqobjectcode=?" +
								    				" order by _id desc limit 0,1)";
						db.execSQL(sql, bindArgs(pagelocation.getLeavetime(), pagelocation.getUserid(),
								    pagelocation.getReqobjectcode()));
					
				}
			} finally {
				mLock.unlock();
				if(db != null && db.isOpen()){
					db.close();
				}
			}
	}
}
	/**
	 * Stores one response-time record unless clientcode, clienttype or responsetime is exactly the
	 * empty string. Null values pass this check and are stored as the text null by bindArgs.
	 */
	public synchronized void insertClientresponseinfos(LogClientresponseinfos locationinfos) {
		Integer procid = getLogCurrentProc();
		if(procid>0&&locationinfos!=null){
			if ("".equals(locationinfos.getClientcode())
					|| "".equals(locationinfos.getClienttype())
					|| "".equals(locationinfos.getResponsetime())){
				return;
			}

			SQLiteDatabase db = mSqlHelper.getWritableDatabase();
				try {
					mLock.lock();
					if(db!=null){
						String sql="insert into tbl_logclientresponseinfos(procid,clientcode,clienttype,starttime,endtime,responsetime) " +
								"values(?,?,?,?,?,?)";
					// Start and end times are formatted with DateTimeUtils format 3 before
					// binding. The other values are bound as given.
					db.execSQL(sql, bindArgs(procid,
								locationinfos.getClientcode(),
								locationinfos.getClienttype(),
								DateTimeUtils.Datetime2String(locationinfos.getStarttime(), 3),
								DateTimeUtils.Datetime2String(locationinfos.getEndtime(), 3),
								locationinfos.getResponsetime()));
					}
				} finally {
					mLock.unlock();
					if(db != null && db.isOpen()){
						db.close();
					}
				}
			
	}
	}
	/**
	 * Appends one share record under a fresh procid, with the eight values in column order. It is
	 * skipped when the id is not above zero or shareinfos is null.
	 */
	public synchronized void insertShareinfos(LogShareinfos shareinfos) {
		Integer procid = getLogCurrentProc();
		if(procid>0&&shareinfos!=null){
			SQLiteDatabase db = mSqlHelper.getWritableDatabase();
			try {
				mLock.lock();
				if(db!=null){
					  String sqlstr="insert into tbl_logshareinfos(procid,userid,portaltype,terminaltype,rescode,resname,sharetime,sharetype)" +
										" values(?,?,?,?,?,?,?,?)";
					db.execSQL(sqlstr, bindArgs(procid,
										shareinfos.getUserid(),
										shareinfos.getPortaltype(),
										shareinfos.getTerminaltype(),
										shareinfos.getRescode(),
										shareinfos.getResname(),
										shareinfos.getSharetime(),
										shareinfos.getSharetype()));
				}
			} finally {
				mLock.unlock();
				if(db != null && db.isOpen()){
					db.close();
				}
			}	
		}	
	}
	
	/**
	 * Appends one client error record. It uses the same gate as the other inserts: the procid must
	 * be above zero and the argument non-null.
	 */
	public synchronized void insertClientErrorinfos(LogClienterrorinfos clienterrorinfo) {
		Integer procid = getLogCurrentProc();
		if(procid>0&&clienterrorinfo!=null){
			SQLiteDatabase db = mSqlHelper.getWritableDatabase();
			try {
				mLock.lock();
				if(db!=null){
					String sqlstr="insert into tbl_clienterrorinfos(procid,clientcode,clienttype,errortime) " +
						"values(?,?,?,?)";
					db.execSQL(sqlstr, bindArgs(procid,
						clienterrorinfo.getClientcode(),
						clienterrorinfo.getClienttype(),
						clienterrorinfo.getErrortime()));
				}
		    } finally {
				mLock.unlock();
				if(db != null && db.isOpen()){
					db.close();
				}
			}	
		}	
	}
	/**
	 * Appends one marketing contact record under a fresh procid, with six values in column order.
	 */
	public synchronized void insertMarketinginfos(LogMarketinginfos marketinginfos) {
		Integer procid = getLogCurrentProc();
		if(procid>0&&marketinginfos!=null){
			SQLiteDatabase db = mSqlHelper.getWritableDatabase();
			try {
				mLock.lock();
				if(db!=null){
					String sqlstr="insert into tbl_logmarketinginfos(procid,marketingcode,marketingname,userid,contacttime,contactresults)" +
									" values(?,?,?,?,?,?)";
					db.execSQL(sqlstr, bindArgs(procid,
									marketinginfos.getMarketingcode(),
									marketinginfos.getMarketingname(),
									marketinginfos.getUserid(),
									marketinginfos.getContacttime(),
									marketinginfos.getContactresults()));
				}
			} finally {
				mLock.unlock();
				if(db != null && db.isOpen()){
					db.close();
				}
			}	
		}	
	}
	
	/**
	 * Records a city switch for the fresh procid. If that procid already has rows, the switch is
	 * written only when its time is earlier than the first row's time plus 45 seconds; otherwise
	 * it is written directly. The first row is the lowest _id, found by ascending order with limit
	 * 0,1.
	 */
	public synchronized void insertSwitchCityinfos(LogCitySwitchInfos switchcityinfos){
		Integer procid = getLogCurrentProc();
		Cursor cursor = null;
		if(procid>0&&switchcityinfos!=null){
			SQLiteDatabase db = mSqlHelper.getWritableDatabase();
			try {
				mLock.lock();
				if(db!=null){
					// SQLite's datetime adds 45 seconds to the stored switch time, and the
					// zero-minute modifier leaves the result unchanged.
					String sqlstr="select datetime(switchdateime,'+45 second','0 minute') as addtime " +
							"from tbl_logswitchcityinfos where procid="+procid+
							" order by _id limit 0,1";
					cursor=db.rawQuery(sqlstr, null);
					if(cursor!=null&&cursor.getCount()>0){
						cursor.moveToFirst();
						// Both the computed time and the incoming one are parsed with format 0,
						// and the code allows either result to be null.
						Date switchdatetime= DateTimeUtils.ConverToDate(cursor.getString(0), 0);
						Date getswitchdatetime = DateTimeUtils.ConverToDate(switchcityinfos.getSwitchdateime(), 0);
						// Example: a first switch at 10:00:00 gives an addtime of 10:00:45. An
						// incoming 10:00:30 leaves 15000 ms and is inserted, while an incoming
						// 10:01:00 gives a negative difference and is dropped. A null parse of
						// either date drops it too.
						if(switchdatetime!=null&&getswitchdatetime!=null&&switchdatetime.getTime()-getswitchdatetime.getTime()>0){
						    sqlstr="insert into tbl_logswitchcityinfos(procid,userid,sessionid,entertime,switchtype,entercity,entertype,visittype,portaltype,switchdateime)" +
										" values(?,?,?,?,?,?,?,?,?,?)";
							db.execSQL(sqlstr, bindArgs(procid,
										switchcityinfos.getUserid(),
										switchcityinfos.getSessionid(),
										switchcityinfos.getEntertime(),
										switchcityinfos.getSwitchtype(),
										switchcityinfos.getEntercity(),
										switchcityinfos.getEntertype(),
										switchcityinfos.getVisittype(),
										switchcityinfos.getPortaltype(),
										switchcityinfos.getSwitchdateime()));
						}
					}else{
						// No earlier switch exists under this procid, so the record is written
						// without the time check.
						sqlstr="insert into tbl_logswitchcityinfos(procid,userid,sessionid,entertime,switchtype,entercity,entertype,visittype,portaltype,switchdateime)" +
								" values(?,?,?,?,?,?,?,?,?,?)";
						
						db.execSQL(sqlstr, bindArgs(procid,
								switchcityinfos.getUserid(),
								switchcityinfos.getSessionid(),
								switchcityinfos.getEntertime(),
								switchcityinfos.getSwitchtype(),
								switchcityinfos.getEntercity(),
								switchcityinfos.getEntertype(),
								switchcityinfos.getVisittype(),
								switchcityinfos.getPortaltype(),
								switchcityinfos.getSwitchdateime()));
					}
				}
			} finally {
				mLock.unlock();
				if(cursor != null){
					cursor.close();
				}
				if(db != null && db.isOpen()){
					db.close();
				}
			}
			
		}
	}
	
	/**
	 * Builds one LogVisitinfos per row with the given procid. It returns null, not an empty list,
	 * when nothing matches. Each value is prefixed with an empty string, so a SQL NULL column
	 * arrives as the text null.
	 */
	public synchronized List<LogVisitinfos> getVisitLoglist(int ProcId) {
		List<LogVisitinfos> visitinfoslist = null;
		Cursor cursor = null;
		SQLiteDatabase db = mSqlHelper.getWritableDatabase();
		try {
			mLock.lock();
			if (db != null) {
				String sql = "select * from tbl_logvisitinfos where procid="+ProcId;
				cursor = db.rawQuery(sql, null);
				if (cursor != null && cursor.getCount() > 0) {
					visitinfoslist = new ArrayList<LogVisitinfos>();
					while (cursor.moveToNext()) {
						LogVisitinfos mLogVisitinfos = new LogVisitinfos();
						mLogVisitinfos.setAccount(""+cursor.getString(
								cursor.getColumnIndex("account")));
						mLogVisitinfos.setDeviceid(""+cursor.getString(
								cursor.getColumnIndex("deviceid")));
						mLogVisitinfos.setEntertime(""+cursor.getString(
								cursor.getColumnIndex("entertime")));
						mLogVisitinfos.setExternjumpcode(""+cursor.getString(
								cursor.getColumnIndex("externjumpcode")));
						mLogVisitinfos.setInnerjumpcode(""+cursor.getString(
								cursor.getColumnIndex("innerjumpcode")));
						mLogVisitinfos.setInnerjumptype(""+cursor.getString(
								cursor.getColumnIndex("innerjumptype")));
						mLogVisitinfos.setJumprange(""+cursor.getString(
								cursor.getColumnIndex("jumprange")));
						mLogVisitinfos.setLeavetime(""+cursor.getString(
								cursor.getColumnIndex("leavetime")));
						mLogVisitinfos.setMobile(""+cursor.getString(
								cursor.getColumnIndex("mobile")));
						mLogVisitinfos.setNetaccesstype(""+cursor.getString(
								cursor.getColumnIndex("netaccesstype")));
						mLogVisitinfos.setPixel(""+cursor.getString(
								cursor.getColumnIndex("pixel")));
						mLogVisitinfos.setPortaltype(""+cursor.getString(
								cursor.getColumnIndex("portaltype")));
						mLogVisitinfos.setReqobjectcode(""+cursor.getString(
								cursor.getColumnIndex("reqobjectcode")));
						mLogVisitinfos.setReqtype(""+cursor.getString(
								cursor.getColumnIndex("reqtype")));
						mLogVisitinfos.setResult(""+cursor.getString(
								cursor.getColumnIndex("result")));
						mLogVisitinfos.setSkiptime(""+cursor.getString(
								cursor.getColumnIndex("skiptime")));
						mLogVisitinfos.setUainfo(""+cursor.getString(
								cursor.getColumnIndex("uainfo")));
						mLogVisitinfos.setUatype(""+cursor.getString(
								cursor.getColumnIndex("uatype")));
						mLogVisitinfos.setUainfo(""+cursor.getString(
								cursor.getColumnIndex("uainfo")));
						mLogVisitinfos.setUatype(""+cursor.getString(
								cursor.getColumnIndex("uatype")));
						mLogVisitinfos.setUserid(""+cursor.getString(
								cursor.getColumnIndex("userid")));
						mLogVisitinfos.setVisittime(""+cursor.getString(cursor.getColumnIndex("visittime")));
						mLogVisitinfos.setAreacode(""+cursor.getString(cursor.getColumnIndex("areacode")));
						mLogVisitinfos.setAdPositionObjectCode(""+cursor.getString(cursor.getColumnIndex("adpositionobjectcode")));
						mLogVisitinfos.setSessionid(""+cursor.getString(cursor.getColumnIndex("sessionid")));
						mLogVisitinfos.setLastjump(""+cursor.getString(cursor.getColumnIndex("lastjump")));
						visitinfoslist.add(mLogVisitinfos);
					}
					// Returning from inside try still runs the finally block, so the lock is
					// released and the cursor and handle are closed before the caller gets the
					// list.
					return visitinfoslist;
				}
			}
		} finally {
			mLock.unlock();
			if (cursor != null) {
				cursor.close();
			}
			if (db != null && db.isOpen()) {
				db.close();
			}
		}
		return visitinfoslist;
	}

	
	/**
	 * Builds one LogPagelocationinfos per row for the procid, copying five columns. It returns
	 * null when no row matches, and NULL columns become the text null.
	 */
	public synchronized List<LogPagelocationinfos> getPagelocationLoglist(int ProcId) {
		List<LogPagelocationinfos> pageLocationInfoslist = null;
		SQLiteDatabase db = mSqlHelper.getWritableDatabase();
		Cursor cursor = null;
		try {
			mLock.lock();
			if (db != null) {
				String sql = "select * from tbl_logpagelocationinfos where procid="+ProcId;
				cursor = db.rawQuery(sql, null);
				if (cursor != null && cursor.getCount() > 0) {
					pageLocationInfoslist = new ArrayList<LogPagelocationinfos>();
					while (cursor.moveToNext()) {
						LogPagelocationinfos mLogPagelocationinfos = new LogPagelocationinfos();
						mLogPagelocationinfos.setEntertime(""+cursor.getString(
								cursor.getColumnIndex("entertime")));
						mLogPagelocationinfos.setLeavetime(""+cursor.getString(
								cursor.getColumnIndex("leavetime")));
						mLogPagelocationinfos.setPagecode(""+cursor.getString(
								cursor.getColumnIndex("pagecode")));
						mLogPagelocationinfos.setReqobjectcode(""+cursor.getString(
								cursor.getColumnIndex("reqobjectcode")));
						mLogPagelocationinfos.setUserid(""+cursor.getString(
								cursor.getColumnIndex("userid")));
						pageLocationInfoslist.add(mLogPagelocationinfos);
					}
					return pageLocationInfoslist;
				}
			}
		} finally {
			mLock.unlock();
			if (cursor != null) {
				cursor.close();
			}
			if (db != null && db.isOpen()) {
				db.close();
			}
		}
		return pageLocationInfoslist;
	}

	
	/**
	 * Reads response records for the procid but keeps only rows whose clientcode, clienttype and
	 * responsetime are all non-empty. Start and end times are not copied. If every row is filtered
	 * out, an empty list is returned rather than null.
	 */
	public synchronized List<LogClientresponseinfos> getClientresponseinfoslist(int ProcId) {
		List<LogClientresponseinfos> pageLocationInfoslist = null;
		SQLiteDatabase db = mSqlHelper.getWritableDatabase();
		Cursor cursor = null;
		try {
			mLock.lock();
			if (db != null) {
				String sql = "select * from tbl_logclientresponseinfos where procid="+ProcId;
				cursor = db.rawQuery(sql, null);
				if (cursor != null && cursor.getCount() > 0) {
					pageLocationInfoslist = new ArrayList<LogClientresponseinfos>();
					while (cursor.moveToNext()) {
						if(!TextUtils.isEmpty(cursor.getString(
								cursor.getColumnIndex("clientcode"))) && 
								!TextUtils.isEmpty(cursor.getString(
								cursor.getColumnIndex("clienttype"))) && 
								!TextUtils.isEmpty(cursor.getString(
								cursor.getColumnIndex("responsetime")))){
						LogClientresponseinfos mLogPagelocationinfos = new LogClientresponseinfos();
						mLogPagelocationinfos.setClientcode(""+cursor.getString(
								cursor.getColumnIndex("clientcode")));
						mLogPagelocationinfos.setClienttype(""+cursor.getString(
								cursor.getColumnIndex("clienttype")));
						mLogPagelocationinfos.setResponsetime(""+cursor.getString(
								cursor.getColumnIndex("responsetime")));
						pageLocationInfoslist.add(mLogPagelocationinfos);
					}
					}
					return pageLocationInfoslist;
				}
			}
		} finally {
			mLock.unlock();
			if (cursor != null) {
				cursor.close();
			}
			if (db != null && db.isOpen()) {
				db.close();
			}
		}
		return pageLocationInfoslist;
	}

	
	/**
	 * Keeps only app rows with non-empty rescode, providerid, resname, providername, resversion
	 * and resprovince. Twelve fields are copied into each bean. If all rows are filtered, the
	 * result is an empty list, not null.
	 */
	public synchronized List<LogAppinfos> getAppinfolist(int ProcId) {
		List<LogAppinfos> mAppinfoslist = null;
		SQLiteDatabase db = mSqlHelper.getWritableDatabase();
		Cursor cursor = null;
		try {
			mLock.lock();
			if (db != null) {
				String sql = "select * from tbl_logappinfos where procid="+ProcId;
				cursor = db.rawQuery(sql, null);
				if (cursor != null && cursor.getCount() > 0) {
					mAppinfoslist = new ArrayList<LogAppinfos>();
					while (cursor.moveToNext()) {
						if(!TextUtils.isEmpty(cursor.getString(
								cursor.getColumnIndex("rescode"))) && 
								!TextUtils.isEmpty(cursor.getString(
								cursor.getColumnIndex("providerid"))) && 
								!TextUtils.isEmpty(cursor.getString(
								cursor.getColumnIndex("resname")))&&
								!TextUtils.isEmpty(cursor.getString(
								cursor.getColumnIndex("providername")))&&
								!TextUtils.isEmpty(cursor.getString(
								cursor.getColumnIndex("resversion")))&&
								!TextUtils.isEmpty(cursor.getString(
								cursor.getColumnIndex("resprovince")))){
							LogAppinfos mLogAppinfos = new LogAppinfos();
							 mLogAppinfos.setApptype(""+cursor.getString(
										cursor.getColumnIndex("apptype")));
							 mLogAppinfos.setOperationtime(""+cursor.getString(
										cursor.getColumnIndex("operationtime")));
							 mLogAppinfos.setOperationtype(""+cursor.getString(
										cursor.getColumnIndex("operationtype")));
							 mLogAppinfos.setProviderid(""+cursor.getString(
										cursor.getColumnIndex("providerid")));
							 mLogAppinfos.setProvidername(""+cursor.getString(
										cursor.getColumnIndex("providername")));
							 mLogAppinfos.setRescode(""+cursor.getString(
										cursor.getColumnIndex("rescode")));
							 mLogAppinfos.setResdownload(""+cursor.getString(
										cursor.getColumnIndex("resdownload")));
							 mLogAppinfos.setResname(""+cursor.getString(
										cursor.getColumnIndex("resname")));
							 mLogAppinfos.setRespriority(""+cursor.getString(
										cursor.getColumnIndex("respriority")));
							 mLogAppinfos.setResprovince(""+cursor.getString(
										cursor.getColumnIndex("resprovince")));
							 mLogAppinfos.setResunloading(""+cursor.getString(
										cursor.getColumnIndex("resunloading")));
							 mLogAppinfos.setResversion(""+cursor.getString(
										cursor.getColumnIndex("resversion")));
							 mAppinfoslist.add(mLogAppinfos);
					}
					}
					return mAppinfoslist;
				}
			}
		} finally {
			mLock.unlock();
			if (cursor != null) {
				cursor.close();
			}
			if (db != null && db.isOpen()) {
				db.close();
			}
		}
		return mAppinfoslist;
	}

	
	/**
	 * Builds one LogShareinfos per row for the procid, with no filtering. It returns null when no
	 * row matches.
	 */
	public synchronized List<LogShareinfos> getShareinfolist(int ProcId) {
		List<LogShareinfos> mShareinfoslist = null;
		SQLiteDatabase db = mSqlHelper.getWritableDatabase();
		Cursor cursor = null;
		try {
			mLock.lock();
			if (db != null) {
				String sql = "select * from tbl_logshareinfos where procid="+ProcId;
				cursor = db.rawQuery(sql, null);
				if (cursor != null && cursor.getCount() > 0) {
					mShareinfoslist = new ArrayList<LogShareinfos>();
					while (cursor.moveToNext()) {
						
						 LogShareinfos mLogShareinfos = new LogShareinfos();
						 mLogShareinfos.setPortaltype(""+cursor.getString(
									cursor.getColumnIndex("portaltype")));
						 mLogShareinfos.setRescode(""+cursor.getString(
									cursor.getColumnIndex("rescode")));
						 mLogShareinfos.setResname(""+cursor.getString(
									cursor.getColumnIndex("resname")));
						 mLogShareinfos.setSharetime(""+cursor.getString(
									cursor.getColumnIndex("sharetime")));
						 mLogShareinfos.setSharetype(""+cursor.getString(
									cursor.getColumnIndex("sharetype")));
						 mLogShareinfos.setTerminaltype(""+cursor.getString(
									cursor.getColumnIndex("terminaltype")));
						 mLogShareinfos.setUserid(""+cursor.getString(
									cursor.getColumnIndex("userid")));
						 mShareinfoslist.add(mLogShareinfos);
					}
					return mShareinfoslist;
				}
			}
		} finally {
			mLock.unlock();
			if (cursor != null) {
				cursor.close();
			}
			if (db != null && db.isOpen()) {
				db.close();
			}
		}
		return mShareinfoslist;
	}

	
	/**
	 * Builds one LogMarketinginfos per row for the procid, copying five columns. It returns null
	 * when no row matches.
	 */
	public synchronized List<LogMarketinginfos> getMarkinginfolist(int ProcId) {
		List<LogMarketinginfos> mMarkinginfoslist = null;
		SQLiteDatabase db = mSqlHelper.getWritableDatabase();
		Cursor cursor = null;
		try {
			mLock.lock();
			if (db != null) {
				String sql = "select * from tbl_logmarketinginfos where procid="+ProcId;
				cursor = db.rawQuery(sql, null);
				if (cursor != null && cursor.getCount() > 0) {
					mMarkinginfoslist = new ArrayList<LogMarketinginfos>();
					while (cursor.moveToNext()) {
						LogMarketinginfos mLogMarkinginfos = new LogMarketinginfos();
						mLogMarkinginfos.setContactresults(""+cursor.getString(
								cursor.getColumnIndex("contactresults")));
						mLogMarkinginfos.setContacttime(""+cursor.getString(
								cursor.getColumnIndex("contacttime")));
						mLogMarkinginfos.setMarketingcode(""+cursor.getString(
								cursor.getColumnIndex("marketingcode")));
						mLogMarkinginfos.setMarketingname(""+cursor.getString(
								cursor.getColumnIndex("marketingname")));
						mLogMarkinginfos.setUserid(""+cursor.getString(
								cursor.getColumnIndex("userid")));
						mMarkinginfoslist.add(mLogMarkinginfos);
					}
					return mMarkinginfoslist;
				}
			}
		} finally {
			mLock.unlock();
			if (cursor != null) {
				cursor.close();
			}
			if (db != null && db.isOpen()) {
				db.close();
			}
		}
		return mMarkinginfoslist;
	}

	
	/**
	 * Builds one LogClienterrorinfos per row for the procid, copying clientcode, clienttype and
	 * errortime. It returns null when no row matches.
	 */
	public synchronized List<LogClienterrorinfos> getClientErrorinfolist(int ProcId) {
		List<LogClienterrorinfos> mClientErrorinfoslist = null;
		SQLiteDatabase db = mSqlHelper.getWritableDatabase();
		Cursor cursor = null;
		try {
			mLock.lock();
			if (db != null) {
				String sql = "select * from tbl_clienterrorinfos where procid="+ProcId;
				cursor = db.rawQuery(sql, null);
				if (cursor != null && cursor.getCount() > 0) {
					mClientErrorinfoslist = new ArrayList<LogClienterrorinfos>();
					while (cursor.moveToNext()) {
						LogClienterrorinfos mLogClientErrorinfos = new LogClienterrorinfos();
						mLogClientErrorinfos.setClientcode(""+cursor.getString(
								cursor.getColumnIndex("clientcode")));
						mLogClientErrorinfos.setClienttype(""+cursor.getString(
								cursor.getColumnIndex("clienttype")));
						mLogClientErrorinfos.setErrortime(""+cursor.getString(
								cursor.getColumnIndex("errortime")));
						mClientErrorinfoslist.add(mLogClientErrorinfos);
					}
					return mClientErrorinfoslist;
				}
			}
		} finally {
			mLock.unlock();
			if (cursor != null) {
				cursor.close();
			}
			if (db != null && db.isOpen()) {
				db.close();
			}
		}
		return mClientErrorinfoslist;
	}

	
	/**
	 * Builds one LogCitySwitchInfos per row for the procid. The switchdateime column used by
	 * insertSwitchCityinfos is not copied into the beans.
	 */
	public synchronized List<LogCitySwitchInfos> getSwitchCityinfolist(int ProcId) {
		List<LogCitySwitchInfos> mSwitchCityinfoslist = null;
		SQLiteDatabase db = mSqlHelper.getWritableDatabase();
		Cursor cursor = null;
		try {
			mLock.lock();
			if (db != null) {
				String sql = "select * from tbl_logswitchcityinfos where procid="+ProcId;
				cursor = db.rawQuery(sql, null);
				if (cursor != null && cursor.getCount() > 0) {
					mSwitchCityinfoslist = new ArrayList<LogCitySwitchInfos>();
					while (cursor.moveToNext()) {
						LogCitySwitchInfos mLogSwitchCityinfos = new LogCitySwitchInfos();
						 mLogSwitchCityinfos.setEntercity(""+cursor.getString(
									cursor.getColumnIndex("entercity")));
						 mLogSwitchCityinfos.setEntertime(""+cursor.getString(
									cursor.getColumnIndex("entertime")));
						 mLogSwitchCityinfos.setEntertype(""+cursor.getString(
									cursor.getColumnIndex("entertype")));
						 mLogSwitchCityinfos.setPortaltype(""+cursor.getString(
									cursor.getColumnIndex("portaltype")));
						 mLogSwitchCityinfos.setSessionid(""+cursor.getString(
									cursor.getColumnIndex("sessionid")));
						 mLogSwitchCityinfos.setSwitchtype(""+cursor.getString(
									cursor.getColumnIndex("switchtype")));
						 mLogSwitchCityinfos.setUserid(""+cursor.getString(
									cursor.getColumnIndex("userid")));
						 mLogSwitchCityinfos.setVisittype(""+cursor.getString(
									cursor.getColumnIndex("visittype")));
						 mSwitchCityinfoslist.add(mLogSwitchCityinfos);
					}
					return mSwitchCityinfoslist;
				}
			}
		} finally {
			mLock.unlock();
			if (cursor != null) {
				cursor.close();
			}
			if (db != null && db.isOpen()) {
				db.close();
			}
		}
		return mSwitchCityinfoslist;
	}

//把服务器下载的路径记录到客户端	
	public synchronized void insertWGTinfos(String id,String url) {
		// No procid is created here, so these rows are not touched by deleteLogByProc.
		SQLiteDatabase db = mSqlHelper.getWritableDatabase();
		try {
			mLock.lock();
			if(db!=null){
				// Stores an ippid and icon path pair. There is no check for an existing ippid, so
				// repeated calls add more rows.
				String sql="insert into tbl_wgt_download(ippid,ippicon)values (?,?)";
			    db.execSQL(sql, bindArgs(id, url));
			}
		} finally {
			mLock.unlock();
			if(db != null && db.isOpen()){
				db.close();
			}
		}
}

//根据ippid 获取本地图标
		public synchronized String getIppicon(String ippId)
		{
			// Returns the stored icon path for ippId, or null when no row matches. The query has
			// no ORDER BY, so when one ippid has several rows, SQLite decides which row
			// moveToFirst lands on.
			String url = null;
			SQLiteDatabase db = mSqlHelper.getWritableDatabase();
			Cursor cursor = null;
			try
			{
				mLock.lock();
				if (db != null)
				{
					String querySQL = "select ippicon from tbl_wgt_download where ippid= ? ";
				    // ippId is bound directly rather than through bindArgs.
				    cursor = db.rawQuery(querySQL, new String[] { ippId });
					if (cursor.moveToFirst())
					{
						url = cursor.getString(0);
					}
				}
			}
			finally
			{
				mLock.unlock();
				if (cursor != null)
				{
					cursor.close();
				}
				if (db != null && db.isOpen())
				{
					db.close();
				}
			}
			return url;
		}
 
	//记录终端流量信息
		public synchronized void insertStreamAmountinfos(StreamAmountInfos infos)
		{
			Log.i("ClientOptionLog", "");
			
			// A procid is created even when the checks below reject the record.
			Integer procid = getLogCurrentProc();
			if (procid > 0 && infos != null)
			{
				SQLiteDatabase db = mSqlHelper.getWritableDatabase();
				try
				{
					mLock.lock();
					// Only records with portaltype 2, non-empty areacode, apn, os and model, and a
					// netflow of zero or more are written. Start and end times are concatenated
					// with an empty string first, so a null time becomes the text null and passes.
					if (!StringUtil.isNullOrEmpty(infos.getAreacode())&&
							infos.getPortaltype() == 2 &&
							!StringUtil.isNullOrEmpty(infos.getApn()) &&
							!StringUtil.isNullOrEmpty(infos.getOs()) &&
							!StringUtil.isNullOrEmpty(infos.getModel()) &&
							infos.getNetflow() >= 0 &&
							!StringUtil.isNullOrEmpty(infos.getStarttime() + "") &&
							!StringUtil.isNullOrEmpty(infos.getEndtime() + ""))
					{

							// Unlike the other writers, this one uses ContentValues, so null
							// fields are stored as SQL NULL instead of the text null.
							ContentValues values = new ContentValues();
							values.put("procid", procid);
							values.put("deviceid", infos.getDeviceid());
							values.put("areacode", infos.getAreacode());
							values.put("userid", infos.getUserid());
							values.put("portaltype", infos.getPortaltype());
							values.put("apn", infos.getApn());
							values.put("os", infos.getOs());
							values.put("model", infos.getModel());
							values.put("netflow", infos.getNetflow());
							values.put("starttime", infos.getStarttime());
							values.put("endtime", infos.getEndtime());
							// SQLiteDatabase.insert reports a failure by returning -1 rather than
							// throwing, and that result is not used here.
							db.insert("stream_amount_table",
									null, values);
						}
				}
				finally
				{
					mLock.unlock();
					if (db != null && db.isOpen())
					{
						db.close();
					}
				}
			}
		
	}
 
		//根据ProcId获取网络流量记录   
		public synchronized List<StreamAmountInfos> getClientNetflowlist(int ProcId)
		{
			// Unlike most getters, strings are copied without the empty-string prefix, so NULL
			// columns stay null. portaltype and netflow are read as ints. It returns null when no
			// row matches.
			List<StreamAmountInfos> netflowinfoList = null;
			SQLiteDatabase db = mSqlHelper.getWritableDatabase();
			Cursor cursor = null;
			try
			{
				mLock.lock();
				if (db != null)
				{
					String sql = "select * from stream_amount_table where procid="+ProcId;
					cursor = db.rawQuery(sql, null);
					if (cursor != null && cursor.getCount() > 0)
					{
						netflowinfoList = new ArrayList<StreamAmountInfos>();
						while (cursor.moveToNext())
						{
							StreamAmountInfos netflowinfo = new StreamAmountInfos();
							netflowinfo.setDeviceid(cursor.getString(cursor.getColumnIndex("deviceid")));
							netflowinfo.setAreacode(cursor.getString(cursor.getColumnIndex("areacode")));
							netflowinfo.setUserid(cursor.getString(cursor.getColumnIndex("userid")));
							netflowinfo.setPortaltype(cursor.getInt(cursor.getColumnIndex("portaltype")));
							netflowinfo.setApn(cursor.getString(cursor.getColumnIndex("apn")));
							netflowinfo.setOs(cursor.getString(cursor.getColumnIndex("os")));
							netflowinfo.setModel(cursor.getString(cursor.getColumnIndex("model")));
							netflowinfo.setNetflow(cursor.getInt(cursor.getColumnIndex("netflow")));
							netflowinfo.setStarttime(cursor.getString(cursor.getColumnIndex("starttime")));
							netflowinfo.setEndtime(cursor.getString(cursor.getColumnIndex("endtime")));
							netflowinfoList.add(netflowinfo);
						}
						return netflowinfoList;
					}
				}
			}
			finally
			{
				mLock.unlock();
				if (cursor != null)
				{
					cursor.close();
				}
				if (db != null && db.isOpen())
				{
					db.close();
				}
			}
			return netflowinfoList;
		}
	
		/**
		 * 产品日志
		 */
		public synchronized void insertLogAppVisit(LogAppvisit appvisit){
			// Appends one app visit record under a fresh procid. It is skipped when the id is not
			// above zero or appvisit is null.
			Integer procid = getLogCurrentProc();
			if (procid > 0 && appvisit != null)
			{
				SQLiteDatabase db = mSqlHelper.getWritableDatabase();
				try
				{
					mLock.lock();
					if (db != null)
					{
						// Eighteen columns and eighteen bind values. The bean's restype goes to
						// the res_type column.
						String sql = "insert into tbl_logappvisit(procid,account,mobile,portaltype,page,res_id,deviceid,entertime,netaccesstype,networktype,pixel,uatype,user_id,uainfo,area_id," +
									"app_version,osversion,res_type)values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
						db.execSQL(sql, bindArgs(
									procid,
									appvisit.getAccount(),
									appvisit.getMobile(),
									appvisit.getPortaltype(),
									appvisit.getPage(),
									appvisit.getRes_id(),
									appvisit.getDeviceid(),
									appvisit.getEntertime(),
									appvisit.getNetaccesstype(),
									appvisit.getNetworktype(),
									appvisit.getPixel(),
									appvisit.getUatype(),
									appvisit.getUser_id(),
									appvisit.getUainfo(),
									appvisit.getArea_id(),
									appvisit.getApp_version(),
									appvisit.getOsversion(),
									appvisit.getRestype()));
					}
				}
				finally
				{
					mLock.unlock();
					if (db != null && db.isOpen())
					{
						db.close();
					}
				}
				
			}
		}
		
		/**
		 * Synchronized like its neighbours, so no other method closes the shared handle while it
		 * reads.
		 */
		public synchronized List<LogAppvisit> getAppvisit(Integer procId){
			List<LogAppvisit> mAppvisits = null;
			SQLiteDatabase db = mSqlHelper.getWritableDatabase();
			Cursor cursor = null;
			try {
				mLock.lock();
				if (db != null) {
					// procId is an Integer concatenated into the SQL text.
					String sql = "select * from tbl_logappvisit where procid="+procId;
					cursor = db.rawQuery(sql, null);
					if (cursor != null && cursor.getCount() > 0) {
						mAppvisits = new ArrayList<LogAppvisit>();
						while (cursor.moveToNext()) {
							LogAppvisit mLogAppvisit = new LogAppvisit();
							mLogAppvisit.setAccount(""+cursor.getString(
									cursor.getColumnIndex("account")));
							mLogAppvisit.setApp_version(""+cursor.getString(
									cursor.getColumnIndex("app_version")));
							mLogAppvisit.setArea_id(""+cursor.getString(
									cursor.getColumnIndex("area_id")));
							mLogAppvisit.setDeviceid(""+cursor.getString(
									cursor.getColumnIndex("deviceid")));
							mLogAppvisit.setEntertime(""+cursor.getString(
									cursor.getColumnIndex("entertime")));
							mLogAppvisit.setMobile(""+cursor.getString(
									cursor.getColumnIndex("mobile")));
							mLogAppvisit.setNetaccesstype(""+cursor.getString(
									cursor.getColumnIndex("netaccesstype")));
							mLogAppvisit.setNetworktype(""+cursor.getString(
									cursor.getColumnIndex("networktype")));
							mLogAppvisit.setOsversion(""+cursor.getString(
									cursor.getColumnIndex("osversion")));
							mLogAppvisit.setPage(""+cursor.getString(
									cursor.getColumnIndex("page")));
							mLogAppvisit.setPixel(""+cursor.getString(
									cursor.getColumnIndex("pixel")));
							mLogAppvisit.setPortaltype(""+cursor.getString(
									cursor.getColumnIndex("portaltype")));
							mLogAppvisit.setRes_id(""+cursor.getString(
									cursor.getColumnIndex("res_id")));
							mLogAppvisit.setUainfo(""+cursor.getString(
									cursor.getColumnIndex("uainfo")));
							mLogAppvisit.setUatype(""+cursor.getString(
									cursor.getColumnIndex("uatype")));
							mLogAppvisit.setUser_id(""+cursor.getString(
									cursor.getColumnIndex("user_id")));
							// The res_type column is read back into restype, mirroring the insert.
							mLogAppvisit.setRestype(""+cursor.getString(
									cursor.getColumnIndex("res_type")));
							mAppvisits.add(mLogAppvisit);
						}
						return mAppvisits;
					}
				}
			} finally {
				mLock.unlock();
				if (cursor != null) {
					cursor.close();
				}
				if (db != null && db.isOpen()) {
					db.close();
				}
			}
			return mAppvisits;
		}
	
		/**
		 * appCollecttion
		 * @Description: 存储用户收藏信息
		 */
	
		public synchronized void insertConllections(LogCollecttion logCollecttion){
			// Appends one collection action under a fresh procid. It is skipped when the id is not
			// above zero or logCollecttion is null.
			Integer procid = getLogCurrentProc();
			if (procid > 0 && logCollecttion != null)
			{
				SQLiteDatabase db = mSqlHelper.getWritableDatabase();
				try
				{
					mLock.lock();
					if (db != null)
					{
						// Nine columns, nine bind values, in the same order.
						String sql = "insert into tbl_collecttion(procid,userid,mobile,deviceID,appid,status,opertime,opertype,operresult) values(?,?,?,?,?,?,?,?,?)";
						db.execSQL(sql, bindArgs(
									procid, logCollecttion.getUserid(), logCollecttion.getMobile(),
										logCollecttion.getDeviceID(), logCollecttion.getAppid(), logCollecttion.getStatus(),
										logCollecttion.getOpertime(), logCollecttion.getOpertype(), logCollecttion.getOperresult()));
					}
				}
				finally
				{
					mLock.unlock();
					if (db != null && db.isOpen())
					{
						db.close();
					}
				}
				
			}
		
		}
		/**
		 * @Description: 获取要上传的收藏日志信息
		 */
		public synchronized List<LogCollecttion> getConllectionslist(int ProcId){
			// Builds one LogCollecttion per row for the procid, and returns null when no row
			// matches. status, opertype and operresult are read as ints. The string fields are
			// copied without a prefix, so NULL stays null.
			List<LogCollecttion> logCollecttions = null;
			SQLiteDatabase db = mSqlHelper.getWritableDatabase();
			Cursor cursor = null;
			try {
				mLock.lock();
				if (db != null) {
					String sql = "select * from tbl_collecttion where procid="+ProcId;
					cursor = db.rawQuery(sql, null);
					if (cursor != null && cursor.getCount() > 0) {
						logCollecttions = new ArrayList<LogCollecttion>();
						while (cursor.moveToNext()) {
							LogCollecttion logCollecttion = new LogCollecttion();
							logCollecttion.setAppid(cursor.getString(cursor.getColumnIndex("appid")));
							logCollecttion.setDeviceID(cursor.getString(cursor.getColumnIndex("deviceID")));
							logCollecttion.setMobile(cursor.getString(cursor.getColumnIndex("mobile")));
							logCollecttion.setOperresult(cursor.getInt(cursor.getColumnIndex("operresult")));
							logCollecttion.setOpertime(cursor.getString(cursor.getColumnIndex("opertime")));
							logCollecttion.setOpertype(cursor.getInt(cursor.getColumnIndex("opertype")));
							logCollecttion.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
							logCollecttion.setUserid(cursor.getString(cursor.getColumnIndex("userid")));
						    logCollecttions.add(logCollecttion);
						}
						return logCollecttions;
					}
				}
			} finally {
				mLock.unlock();
				if (cursor != null) {
					cursor.close();
				}
				if (db != null && db.isOpen()) {
					db.close();
				}
			}
			return logCollecttions;
		}
}
