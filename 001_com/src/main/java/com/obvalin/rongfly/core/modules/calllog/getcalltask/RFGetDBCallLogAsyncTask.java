/*
 * A background task that copies call records from the app's own store into the in-memory call log
 * manager. doInBackground calls loadCallLogsFromDB, which fetches every stored row from
 * RFCallLogMgr and hands each one back through addCallLogItem. The other callbacks only log or
 * read the progress value. Unlike the system-log tasks, no row limit or presentation column
 * applies, and no event is posted when loading ends.
 */
package com.obvalin.rongfly.core.modules.calllog.getcalltask;

import android.content.Context;
import android.os.AsyncTask;
import android.os.SystemClock;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.core.modules.calllog.RFCallLogMgr;
import com.obvalin.rongfly.core.modules.calllog.model.RFCallLogItem;
import com.obvalin.rongfly.core.modules.calllog.model.RFCallLogs;

import java.util.List;

public class RFGetDBCallLogAsyncTask extends AsyncTask<Integer, Integer, String> {
	String logTag = "RF_Dial_RFGetDBCallLogAsyncTask";
	private int maxCount;
	private Context context;

	public RFGetDBCallLogAsyncTask(Context context, int count) {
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
		return loadCallLogsFromDB(params);
	}

	protected void logPostExecute(String result) {
		LogObvalin.i(logTag, "onPostExecute ");
	}

	protected String loadCallLogsFromDB(Integer... params) {

		long start = SystemClock.currentThreadTimeMillis();
		LogObvalin.i(logTag, "doInBackground ");
		List<RFCallLogs> list = RFCallLogMgr.getInstance()
				.getAllCallLogsFromDB();
		if (list != null) {
			for (RFCallLogs rfCallLogs : list) {
				RFCallLogMgr.getInstance().addCallLogItem(rfCallLogs._id,
						rfCallLogs.number, rfCallLogs.date, rfCallLogs.duration,
						RFCallLogItem.fromSystemType(rfCallLogs.state),
						RFCallLogItem.getCallType(rfCallLogs.type), 1);
			}
			// The figure is CPU time used by this thread rather than wall-clock time, since it
			// comes from currentThreadTimeMillis. It is logged only when the list is non-null.
			LogObvalin.i(logTag, "GetDB耗时: " + (SystemClock.currentThreadTimeMillis() - start));
		}
		return null;
	}

	protected void handleProgress(Integer... values) {
		int count = values[0];
	}
}
