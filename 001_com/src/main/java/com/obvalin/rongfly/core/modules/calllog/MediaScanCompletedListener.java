package com.obvalin.rongfly.core.modules.calllog;

import android.database.Cursor;
import android.provider.CallLog;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.core.event.EBDial;
import com.obvalin.rongfly.core.modules.calllog.model.RFCallLogItem;

import de.greenrobot.event.EventBus;

/**
 * After a phone (CS) call has ended: the system call log's newest call is added to the call log
 * and the dial screen told to refresh.
 */
class MediaScanCompletedListener implements Runnable {
    private final RFCallLogMgr mgr;

    MediaScanCompletedListener(RFCallLogMgr mgr) {
        this.mgr = mgr;
    }

    @Override
    public void run() {
        Cursor cursor = null;
        try {
            cursor = mgr.context.getContentResolver().query(CallLog.Calls.CONTENT_URI, new String[] {
                    CallLog.Calls._ID, CallLog.Calls.NUMBER, CallLog.Calls.DATE, CallLog.Calls.DURATION,
                    CallLog.Calls.TYPE }, null, null, CallLog.Calls.DATE + " DESC");
            if (cursor != null && cursor.moveToFirst()) {
                mgr.addCallLogItem(cursor.getLong(0), cursor.getString(1), cursor.getLong(2), cursor.getInt(3),
                        RFCallLogItem.fromSystemType(cursor.getInt(4)), RFCallLogItem.CallType.NORMAL, 1);
                EventBus.getDefault().post(new EBDial(EBDial.EBEventDial.updateDial));
            }
        } catch (Exception e) {
            LogObvalin.e("RF_Dial_RFCallLogMgr", "addSystemCallLog", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
