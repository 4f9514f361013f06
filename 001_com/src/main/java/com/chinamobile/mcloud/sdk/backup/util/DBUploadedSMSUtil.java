package com.chinamobile.mcloud.sdk.backup.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.chinamobile.mcloud.sdk.backup.comm.sms.SMSModel;
import com.chinamobile.mcloud.sdk.backup.db.DBOpenHelper;
import com.huawei.mcs.cloud.msg.node.MsgNode;

import java.util.LinkedHashMap;
import java.util.Map;

/** The messages that each account has backed up (table db_sms_upload of ccloud.db). */
public class DBUploadedSMSUtil {
    private static DBOpenHelper helper;

    static synchronized SQLiteDatabase db(Context context) {
        if (helper == null) {
            helper = new DBOpenHelper(context.getApplicationContext());
        }
        return helper.getWritableDatabase();
    }

    /** The account's backed-up messages, by their key (SMSModel.key). */
    public static Map<String, SMSModel> getUploadedSMSLists(Context context, String account) {
        Map<String, SMSModel> uploaded = new LinkedHashMap<>();
        try (Cursor cursor = db(context).query("db_sms_upload", new String[]{"sms_id", "adress", "body", "date", "type"},
                "phone=?", new String[]{account}, null, null, null)) {
            while (cursor.moveToNext()) {
                SMSModel sms = new SMSModel();
                sms.setId(cursor.getString(0));
                sms.setAddress(cursor.getString(1));
                sms.setBody(cursor.getString(2));
                sms.setDate(cursor.getLong(3));
                sms.setType(cursor.getInt(4));
                uploaded.put(sms.key(), sms);
            }
        }
        return uploaded;
    }

    /** Records the messages as backed up by the account. */
    public static void saveUploaded(Context context, String account, MsgNode[] nodes) {
        SQLiteDatabase db = db(context);
        db.beginTransaction();
        try {
            for (MsgNode node : nodes) {
                ContentValues values = new ContentValues();
                values.put("sms_id", node.id);
                values.put("adress", node.peer());
                values.put("body", node.content);
                values.put("date", Long.parseLong(node.time));
                values.put("type", node.boxType == MsgNode.BoxType.outbox ? 2 : 1);
                values.put("protocol", node.msgType == MsgNode.MsgType.mms ? 1 : 0);
                values.put("phone", account);
                db.insert("db_sms_upload", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
