package com.chinamobile.mcloud.sdk.backup.bean.sms;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.chinamobile.mcloud.sdk.backup.util.SMSUtil;

/** Counts the phone's messages in the background; the handler gets -2147483643 with the count, or -2147483642. */
public class GetCountSMSTask extends AsyncTask<Integer, Void, Integer> {
    private final Context context;
    private final Handler handler;

    public GetCountSMSTask(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    protected Integer doInBackground(Integer... whats) {
        try {
            return SMSUtil.getTotalCount(context, 0);
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Integer count) {
        Message msg = handler.obtainMessage(count == null ? -2147483642 : -2147483643, count);
        msg.sendToTarget();
    }
}
