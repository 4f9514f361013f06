package com.obvalin.rongfly.core.modules.calllog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CallLog;

import com.obvalin.rongfly.core.modules.ImCoreStart;
import com.obvalin.rongfly.core.modules.calllog.model.RFCallLogCombineItem;
import com.obvalin.rongfly.core.modules.calllog.model.RFCallLogItem;
import com.obvalin.rongfly.core.modules.calllog.model.RFCallLogs;
import com.obvalin.rongfly.core.provider.RFDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The call log job: at its start the manager merges the phone's call log (a provider standing in
 * for the system's) with the calls the app itself stored, into one list of calls by number.
 */
@RunWith(RobolectricTestRunner.class)
public class RFCallLogMgrTest {

    /** The phone's call log: one missed call from 10086. */
    public static class SystemCallLog extends ContentProvider {
        static final long DATE = 1700000000000L;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                String column = projection[i];
                row[i] = CallLog.Calls._ID.equals(column) ? 7L
                        : CallLog.Calls.NUMBER.equals(column) ? "10086"
                        : CallLog.Calls.DATE.equals(column) ? DATE
                        : CallLog.Calls.DURATION.equals(column) ? 30
                        : CallLog.Calls.TYPE.equals(column) ? CallLog.Calls.MISSED_TYPE : 1;
            }
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void systemAndAppCallsAreMerged() throws Exception {
        Robolectric.setupContentProvider(SystemCallLog.class, CallLog.AUTHORITY);
        ImCoreStart.start();
        final RFCallLogMgr mgr = RFCallLogMgr.getInstance();
        RFDatabase.getInstance().getDao(RFCallLogs.class).deleteBuilder().delete();
        long id = mgr.addCallLogToDB("13900000002", SystemCallLog.DATE + 60000, 60, 0,
                CallLog.Calls.OUTGOING_TYPE, 1);
        assertTrue(id > 0);

        mgr.clear();
        mgr.init();
        ImCoreStart.await(() -> mgr.getAllCallLogCombineItem(false).size() == 2);

        Map<String, RFCallLogItem> byNumber = new HashMap<String, RFCallLogItem>();
        List<RFCallLogCombineItem> merged = mgr.getAllCallLogCombineItem(false);
        for (RFCallLogCombineItem item : merged) {
            byNumber.put(item.getPhoneNumber(), item.getLatestCallItem());
        }
        assertEquals(RFCallLogItem.CallState.MISSED, byNumber.get("10086").getCallState());
        assertEquals(RFCallLogItem.CallState.OUTGOING, byNumber.get("13900000002").getCallState());
        assertEquals(id, byNumber.get("13900000002").getM_id());
    }
}
