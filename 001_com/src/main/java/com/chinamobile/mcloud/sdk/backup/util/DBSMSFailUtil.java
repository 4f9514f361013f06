package com.chinamobile.mcloud.sdk.backup.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.chinamobile.mcloud.sdk.backup.bean.sms.FailSMS;
import com.huawei.mcs.cloud.msg.node.MsgNode;

import java.util.ArrayList;
import java.util.List;

/** The messages whose backup (type 2) or restore (1) failed, per account (table db_sms_fail of ccloud.db). */
public class DBSMSFailUtil {

    public static List<FailSMS> getSMSFailLists(Context context, int type, String account) {
        List<FailSMS> failed = new ArrayList<>();
        try (Cursor cursor = DBUploadedSMSUtil.db(context).query("db_sms_fail", new String[]{"sms_id"},
                "sms_type=? AND sms_phone=?", new String[]{String.valueOf(type), account}, null, null, null)) {
            while (cursor.moveToNext()) {
                failed.add(new FailSMS(cursor.getString(0)));
            }
        }
        return failed;
    }

    /** Records the messages of a backup that failed; a later success clears them. */
    public static void saveFailed(Context context, int type, String account, MsgNode[] nodes, String reason) {
        clear(context, type, account);
        for (MsgNode node : nodes) {
            ContentValues values = new ContentValues();
            values.put("sms_id", node.id);
            values.put("sms_type", type);
            values.put("sms_op_type", type);
            values.put("sms_description", reason);
            values.put("sms_phone", account);
            DBUploadedSMSUtil.db(context).insert("db_sms_fail", null, values);
        }
    }

    public static void clear(Context context, int type, String account) {
        DBUploadedSMSUtil.db(context).delete("db_sms_fail", "sms_type=? AND sms_phone=?", new String[]{String.valueOf(type), account});
    }
}
