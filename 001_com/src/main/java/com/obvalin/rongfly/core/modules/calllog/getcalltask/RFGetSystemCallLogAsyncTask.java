/*
 * Copies rows from the Android call log provider into RFCallLogMgr on a background thread, without
 * reading the app's own store or posting an event afterwards. loadSystemCallLogs queries the
 * provider, walks the cursor from the first row and adds each row as a normal call with its
 * presentation value. It stops once maxCount rows have been added. The other callbacks only log.
 */
package com.obvalin.rongfly.core.modules.calllog.getcalltask;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.SystemClock;
import android.provider.CallLog;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.core.modules.calllog.RFCallLogMgr;
import com.obvalin.rongfly.core.modules.calllog.model.RFCallLogItem;

public class RFGetSystemCallLogAsyncTask extends
		AsyncTask<Integer, Integer, String> {
	String logTag = "RF_Dial_RFGetSystemCallLogAsyncTask";
	private int maxCount;
	private Context context;

	public RFGetSystemCallLogAsyncTask(Context context, int count) {
		this.context = context;
		this.maxCount = count;
	}

	@Override
	protected void onPostExecute(String result) {
		logPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		LogObvalin.i(logTag, "onPreExecute ");
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		handleProgress(values);
	}

	@Override
	protected String doInBackground(Integer... params) {
		return loadSystemCallLogs(params);
	}

	protected void logPostExecute(String result) {
		LogObvalin.i(logTag, "onPostExecute ");
	}

	protected String loadSystemCallLogs(Integer... params) {

		long start = SystemClock.currentThreadTimeMillis();
		LogObvalin.i(logTag, "doInBackground ");
		ContentResolver mResolver = context.getContentResolver();
		Cursor cursor = null;
		try {
			// The sixth column, NUMBER_PRESENTATION, is requested only from API 21 up, matching
			// the guarded read of index 5 below.
			if(Build.VERSION.SDK_INT>Build.VERSION_CODES.KITKAT_WATCH){
				cursor = mResolver.query(CallLog.Calls.CONTENT_URI, new String[] {
						CallLog.Calls._ID, // 0
						CallLog.Calls.NUMBER, // 1
						CallLog.Calls.DATE, // 2
						CallLog.Calls.DURATION, // 3
						CallLog.Calls.TYPE,
						CallLog.Calls.NUMBER_PRESENTATION
				}, null, null, null);
			}
			else {
				cursor = mResolver.query(CallLog.Calls.CONTENT_URI, new String[] {
						CallLog.Calls._ID, // 0
						CallLog.Calls.NUMBER, // 1
						CallLog.Calls.DATE, // 2
						CallLog.Calls.DURATION, // 3
						CallLog.Calls.TYPE
				}, null, null, null);
			}

		} catch (Exception e) {
			// If the query throws, the cursor stays null and the method returns without adding
			// anything.
			LogObvalin.e(logTag, "读取系统通话记录错误", e);
		}

		if (cursor != null) {
			int count = cursor.getCount();
		LogObvalin.i(logTag, "通话记录条数：" + count);


		if (cursor.moveToFirst()) {

			// There is no maxCount > 0 guard here. With maxCount 0, the first row is added,
			// getCount becomes 1, and 1 >= 0 ends the loop, so one row is read.
			int getCount = 0;

			do {
				long _id = cursor.getLong(0);
				String number = cursor.getString(1);
				Long date = cursor.getLong(2);
				int callTime = cursor.getInt(3);
				int callType = cursor.getInt(4);
				int presentationType = 1;
				if(Build.VERSION.SDK_INT>Build.VERSION_CODES.KITKAT_WATCH){
					presentationType = cursor.getInt(5);
				}

				RFCallLogMgr.getInstance().addCallLogItem(_id, number, date, callTime, RFCallLogItem.fromSystemType(callType),
						RFCallLogItem.CallType.NORMAL,presentationType);
				getCount++;

				// The row is added before this check, so at most maxCount rows are read. For
				// example, maxCount 50 adds 50.
				if (getCount >= maxCount) {
					break;
				}
				} while (cursor.moveToNext());
				// Timing is thread CPU time, and it is logged only when the cursor had at least
				// one row.
				LogObvalin.i(logTag, "system耗时: " + (SystemClock.currentThreadTimeMillis() - start));
				LogObvalin.i(logTag, "getCount " + maxCount);
			}
			// The cursor is closed whenever the query returned one, including when it was empty.
			cursor.close();
		}
		return null;
	}

	protected void handleProgress(Integer... values) {
		int count = values[0];
	}
}
