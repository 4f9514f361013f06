/*
 * Loads call records in two passes on a background thread and then notifies listeners.
 * loadSystemAndDBCallLogs first reads up to maxCount rows from the Android call log provider and
 * passes each to RFCallLogMgr.addCallLogItem as a normal call. It then reads all rows the manager
 * keeps in its own store and adds them too, each with its stored call type. Once the second pass
 * gets a non-null list, an EBDial updateDial event is posted on the default EventBus. Both passes
 * run in this fixed order inside one call.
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
import com.obvalin.rongfly.core.event.EBDial;
import com.obvalin.rongfly.core.modules.calllog.RFCallLogMgr;
import com.obvalin.rongfly.core.modules.calllog.model.RFCallLogItem;
import com.obvalin.rongfly.core.modules.calllog.model.RFCallLogs;

import de.greenrobot.event.EventBus;

import java.util.List;

public class RFGetSystemAndDBCallLogAsyncTask extends AsyncTask<Integer, Integer, String> {
	String logTag = "RF_Dial_RFGetSystemAndDBCallLogAsyncTask";
	private int maxCount;
	private Context context;

	public RFGetSystemAndDBCallLogAsyncTask(Context context, int count) {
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
		return loadSystemAndDBCallLogs(params);
	}

	protected void logPostExecute(String result) {
		LogObvalin.i(logTag, "onPostExecute ");
	}

	protected String loadSystemAndDBCallLogs(Integer... params) {

		long start = SystemClock.currentThreadTimeMillis();
		LogObvalin.i(logTag, "doInBackground ");
		ContentResolver mResolver = context.getContentResolver();
		Cursor cursor = null;
		try {
			// NUMBER_PRESENTATION is requested only above KITKAT_WATCH, that is from API 21 up.
			// Older devices get five columns, so index 5 must not be read there.
			if(Build.VERSION.SDK_INT>Build.VERSION_CODES.KITKAT_WATCH){
				cursor = mResolver.query(CallLog.Calls.CONTENT_URI, new String[] {
					CallLog.Calls._ID, // 0
					CallLog.Calls.NUMBER, // 1
					CallLog.Calls.DATE, // 2
					CallLog.Calls.DURATION, // 3
					CallLog.Calls.TYPE,  //4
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
			// A failed query leaves the cursor null, which skips the system pass but still lets
			// the stored-record pass and the event run.
			LogObvalin.e(logTag, "读取系统通话记录错误", e);
		}

		// Rows come in the provider's default order, since no sort order is passed to the query.
		if ((cursor != null) && maxCount > 0 && cursor.moveToFirst()) {

			int count = cursor.getCount();
			LogObvalin.i(logTag, "通话记录条数：" + count);

			int getCount = 0;

			do {
				long _id = cursor.getLong(0);
				String number = cursor.getString(1);
				Long date = cursor.getLong(2);
				int callTime = cursor.getInt(3);
				int callType = cursor.getInt(4);
				// Without the presentation column, each row gets presentation 1, the same value
				// the stored-record pass uses.
				int presentationType = 1;
				if(Build.VERSION.SDK_INT>Build.VERSION_CODES.KITKAT_WATCH){
					presentationType = cursor.getInt(5);
				}

				RFCallLogMgr.getInstance().addCallLogItem(_id, number, date, callTime, RFCallLogItem.fromSystemType(callType),
						RFCallLogItem.CallType.NORMAL,presentationType);
				getCount++;

				// The check comes after the row is added and counted, so at most maxCount rows
				// are read. A maxCount of 0 or less reads no rows.
				if (getCount >= maxCount) {
					break;
				}
			} while (cursor.moveToNext());
		}
		if (cursor != null) {
			cursor.close();
		}
		LogObvalin.i(logTag, "耗时: " + (SystemClock.currentThreadTimeMillis() - start));
		LogObvalin.i(logTag, "getCount " + maxCount);

		long readDB = SystemClock.currentThreadTimeMillis();
		List<RFCallLogs> list = RFCallLogMgr.getInstance()
				.getAllCallLogsFromDB();
		if (list != null) {
			for (RFCallLogs rfCallLogs : list) {
				// Stored rows keep their own call type through getCallType and their state through
				// fromSystemType, and always get presentation 1.
				RFCallLogMgr.getInstance().addCallLogItem(rfCallLogs._id,
						rfCallLogs.number, rfCallLogs.date, rfCallLogs.duration,
						RFCallLogItem.fromSystemType(rfCallLogs.state),
						RFCallLogItem.getCallType(rfCallLogs.type), 1);

			}
			LogObvalin.i(logTag, "DB耗时: " + (SystemClock.currentThreadTimeMillis() - readDB));
			LogObvalin.i(logTag, "All耗时: " + (SystemClock.currentThreadTimeMillis() - start));
			// The event is posted only when the stored list is non-null, so a null list means
			// listeners get no update even if system rows were added.
			EventBus.getDefault().post(new EBDial(EBDial.EBEventDial.updateDial));
		}
		return null;
	}

	protected void handleProgress(Integer... values) {
		int count = values[0];
	}
}
