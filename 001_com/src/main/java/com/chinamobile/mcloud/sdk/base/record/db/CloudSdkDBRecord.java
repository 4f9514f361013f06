/*
 * Converts rows of the record table to CloudSdkBaseRecord objects and back, with every statement
 * run through CloudSdkDBRecordUtil. The record_status column splits the rows: inserts always set
 * it to 0, the "to send" reads and the unsent count select 0, and the "sended" reads and count
 * select 1. Reads map each row through createBase, which decrypts the owner column unless it is
 * all digits. Writes build their values in createContentValues, which encrypts the owner. Every
 * read closes its cursor in a finally block, and an exception is printed and ends the read,
 * returning whatever was collected before it.
 */
package com.chinamobile.mcloud.sdk.base.record.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.chinamobile.mcloud.sdk.base.record.model.CloudSdkBaseRecord;
import com.chinamobile.mcloud.sdk.base.record.model.CloudSdkRecordOptMap;
import com.chinamobile.mcloud.sdk.base.util.CloudSdkAesCryptUtil;
import com.chinamobile.mcloud.sdk.base.util.JsonUtil;
import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.chinamobile.mcloud.sdk.base.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static methods; the private constructor below stops instances from being made.
 */
public final class CloudSdkDBRecord {
    /**
     * Reads every row in record_id order and hands the list to CloudSdkBaseRecord.format to get
     * the String array. If the query or a cursor step throws, the rows gathered so far are still
     * formatted, so a failure yields a short or empty result rather than an exception.
     */
    public static String[] getAllRecord(Context context) {
        List<CloudSdkBaseRecord> records = new ArrayList<CloudSdkBaseRecord>();
        Cursor cursor = null;
        try {
            String rawQuerysql = "select * from record order by record_id";
            cursor = CloudSdkDBRecordUtil.query(context, rawQuerysql, null);
            // moveToFirst is false on an empty result, so an empty table leaves the list empty and
            // skips the loop.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    CloudSdkBaseRecord record = createBase(cursor);
                    // createBase returns null when a column is missing or a time value does not
                    // parse, and such rows are left out here.
                    if (record != null) {
                        records.add(record);
                    }

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return CloudSdkBaseRecord.format(records);
    }

    /**
     * Returns every row with record_status 0, oldest id first. The result of createBase is added
     * without a null check, so callers must expect null elements for rows that could not be
     * mapped.
     */
    public static List<CloudSdkBaseRecord> getToSendRecords(Context context) {
        List<CloudSdkBaseRecord> records = new ArrayList<CloudSdkBaseRecord>();
        Cursor cursor = null;
        try {
            String rawQuerysql = "select * from record where record_status=0 order by record_id asc";
            cursor = CloudSdkDBRecordUtil.query(context, rawQuerysql, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    CloudSdkBaseRecord record = createBase(cursor);
                    records.add(record);

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return records;
    }


    private CloudSdkDBRecord() {
    }

    /**
     * Same as the one-argument form, but number is appended as the limit clause. For example,
     * number 50 gives "... limit 50" and returns the 50 lowest pending ids. A limit of 0 returns
     * no rows, and SQLite treats a negative limit as no limit.
     */
    public static List<CloudSdkBaseRecord> getToSendRecords(Context context, int number) {
        String rawQuerysql = "select * from record where record_status=0 order by record_id asc limit "
                + number;
        List<CloudSdkBaseRecord> records = new ArrayList<CloudSdkBaseRecord>();
        Cursor cursor = null;
        try {
            cursor = CloudSdkDBRecordUtil.query(context, rawQuerysql, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    CloudSdkBaseRecord record = createBase(cursor);
                    records.add(record);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return records;
    }

    /**
     * Returns only the ids of rows with record_status 1; every other field of each record keeps
     * its default. A number of 0 or less keeps the query without a limit, so all such rows come
     * back. For example, number 20 returns the 20 lowest ids.
     */
    public static List<CloudSdkBaseRecord> getSendedRecords(Context context, int number) {
        String rawQuerysql = "select record_id" +
                " from record where record_status=1 order by record_id";
        if (number > 0) {
            rawQuerysql = "select record_id"
                    + " from record where record_status=1 order by record_id asc limit "
                    + number;
        }
        List<CloudSdkBaseRecord> records = new ArrayList<CloudSdkBaseRecord>();
        Cursor cursor = null;
        try {
            cursor = CloudSdkDBRecordUtil.query(context, rawQuerysql, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // only the id column is selected here
                    CloudSdkBaseRecord record;
                    // A failure while reading this row drops just this row, and the loop goes on
                    // to the next one.
                    try {
                        record = new CloudSdkBaseRecord();
                        record.setId(cursor.getInt(cursor.getColumnIndexOrThrow("record_id")));
                    } catch (Exception e) {
                        Logger.d("DBRecord", "createBase Exception occur");
                        record = null;
                    }
                    if (record != null) {
                        records.add(record);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return records;
    }

    public static int getUnSendRecordCount(Context context) {
        return getRecordCountByType(context, 0);
    }

    /**
     * Counts rows whose record_status equals type, with the value written straight into the SQL
     * text. For example, type 1 gives "select count(*) from record where record_status=1". It
     * returns 0 when the query throws or gives no row.
     */
    public static int getRecordCountByType(Context context, int type) {
        String rawQuerysql = "select count(*) from record where record_status=" + type;
        Cursor cursor = null;
        try {
            cursor = CloudSdkDBRecordUtil.query(context, rawQuerysql, null);
            if (cursor != null && cursor.moveToFirst()) {
                // Returning from inside the try still runs the finally block, so the cursor is
                // closed on this path too.
                return cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }

    public static int getSendedRecordCount(Context context) {
        return getRecordCountByType(context, 1);
    }


    /**
     * Returns false for a null record or when its values could not be built. Otherwise it returns
     * true only when the insert gives a row id other than -1. The values are cleared after use and
     * are not kept.
     */
    public static boolean insertRecord(Context context, CloudSdkBaseRecord record) {
        ContentValues cv = createContentValues(record);
        if (cv == null) {
            return false;
        }
        boolean res = CloudSdkDBRecordUtil.insert(context, "record", cv) != -1;
        cv.clear();
        return res;
    }

    /**
     * Looks up each column by name. getColumnIndexOrThrow throws if a column is absent, which
     * makes the whole record null instead of partly filled. The same happens when a time string is
     * not a valid long.
     */
    private static CloudSdkBaseRecord createBase(Cursor cursor) {
        try {
            CloudSdkBaseRecord record = new CloudSdkBaseRecord();
            record.setId(cursor.getInt(cursor.getColumnIndexOrThrow("record_id")));
            record.setKey(cursor.getString(cursor.getColumnIndexOrThrow("key")));
            String startTime = cursor.getString(cursor.getColumnIndexOrThrow("oprstart_time"));
            // Null or empty time text leaves the record's default start time. Non-numeric text
            // throws from parseLong and ends the mapping.
            if (startTime != null && startTime.length() > 0) {
                record.setOprStartTime(Long.parseLong(startTime));
            }
            String time = cursor.getString(cursor.getColumnIndexOrThrow("time"));
            if (time != null && time.length() > 0) {
                record.setOprEndTime(Long.parseLong(time));
            }

            String owner = cursor.getString(cursor.getColumnIndexOrThrow("owner"));
            // An owner made only of digits is taken as stored. Any other value is decrypted with
            // the same key string that createContentValues uses to encrypt.
            if (StringUtil.isNumber(owner) == true) {
                record.setOwner(owner);
            } else {
                record.setOwner(CloudSdkAesCryptUtil.decrypt("AES_KEY_PLACEHOLDER", owner));
            }
            record.setUid(cursor.getString(cursor.getColumnIndexOrThrow("uid")));
            record.setOperated(cursor.getString(cursor.getColumnIndexOrThrow("operated")));
            record.setCoid(cursor.getString(cursor.getColumnIndexOrThrow("contentId")));
            record.setCaid(cursor.getString(cursor.getColumnIndexOrThrow("catalogId")));
            record.setFileId(cursor.getString(cursor.getColumnIndexOrThrow("file_id")));
            record.setShare(cursor.getString(cursor.getColumnIndexOrThrow("share")));
            record.setReqChunnel(cursor.getString(cursor.getColumnIndexOrThrow("req_chunnel")));
            record.setOther(cursor.getString(cursor.getColumnIndexOrThrow("other")));
            record.setContentType(cursor.getString(cursor.getColumnIndexOrThrow("contentType")));
            record.setResult(cursor.getString(cursor.getColumnIndexOrThrow("result")));
            record.setUserAgent(cursor.getString(cursor.getColumnIndexOrThrow("user_agent")));
            record.setILoginType(cursor.getString(cursor.getColumnIndexOrThrow("i_login_type")));
            record.setBodySize(cursor.getInt(cursor.getColumnIndexOrThrow("body_size")));
            record.setCount(cursor.getInt(cursor.getColumnIndexOrThrow("op_count")));

            record.setDevType(cursor.getString(cursor.getColumnIndexOrThrow("dev_type")));
            record.setOs(cursor.getString(cursor.getColumnIndexOrThrow("os")));
            record.setDeltaSpace(cursor.getString(cursor.getColumnIndexOrThrow("delta_space")));
            record.setTagList(cursor.getString(cursor.getColumnIndexOrThrow("tag_list")));
            record.setLoginfirsttime(cursor.getString(cursor.getColumnIndexOrThrow("login_first_time")));
            record.setDevModel(cursor.getString(cursor.getColumnIndexOrThrow("dev_model")));
            record.setClientVer(cursor.getString(cursor.getColumnIndexOrThrow("client_ver")));
            record.setAreaCode(cursor.getString(cursor.getColumnIndexOrThrow("area_code")));
            record.setNetType(cursor.getString(cursor.getColumnIndexOrThrow("net_type")));
            String optMapListStr = cursor.getString(cursor.getColumnIndexOrThrow("opt_map_list_json"));
            // opt_map_list_json is written only for a non-empty list, so a null column leaves the
            // record's list unset instead of empty.
            if (optMapListStr != null) {
                record.setOptMapList(JsonUtil.parseJsonArray(optMapListStr, CloudSdkRecordOptMap.class));
            }
            String clientDeviceInfo = cursor.getString(cursor.getColumnIndexOrThrow("client_device_info"));
            record.setClientDeviceInfo(clientDeviceInfo);
            return record;
        } catch (Exception e) {
            Logger.d("DBRecord", "createBase Exception occur");
        }
        return null;
    }

    /**
     * Returns null for a null record or when encryption or JSON conversion throws. Optional text
     * fields are put only when non-empty, so empty values stay SQL NULL. createBase reads those
     * columns back as null, not as "".
     */
    private static ContentValues createContentValues(CloudSdkBaseRecord record) {
        if (record == null) {
            return null;
        }
        try {
            ContentValues cv = new ContentValues();
            cv.put("key", record.getKey());
            // The times are put as longs into text columns. SQLite's text affinity stores them as
            // digit strings, for example 12345 becomes "12345", which createBase parses back with
            // Long.parseLong.
            cv.put("oprstart_time", Long.valueOf(record.getOprStartTime()));
            cv.put("time", Long.valueOf(record.getOprEndTime()));
            // The owner is encrypted on every insert; createBase reverses this for any stored
            // value that is not all digits.
            cv.put("owner", CloudSdkAesCryptUtil.encrypt("AES_KEY_PLACEHOLDER", record.getOwner()));
            cv.put("uid", record.getUid());
            if (record.getOperated() != null && record.getOperated().length() > 0) {
                cv.put("operated", record.getOperated());
            }
            if (record.getCoid() != null && record.getCoid().length() > 0) {
                cv.put("contentId", record.getCoid());
            }
            if (record.getCaid() != null && record.getCaid().length() > 0) {
                cv.put("catalogId", record.getCaid());
            }
            if (record.getFileId() != null && record.getFileId().length() > 0) {
                cv.put("file_id", record.getFileId());
            }
            if (record.getShare() != null && record.getShare().length() > 0) {
                cv.put("share", record.getShare());
            }
            if (record.getReqChunnel() != null && record.getReqChunnel().length() > 0) {
                cv.put("req_chunnel", record.getReqChunnel());
            }
            if (record.getChannel() != null && record.getChannel().length() > 0) {
                cv.put("channel", record.getChannel());
            }
            if (record.getOther() != null && record.getOther().length() > 0) {
                cv.put("other", record.getOther());
            }
            if (record.getContentType() != null && record.getContentType().length() > 0) {
                cv.put("contentType", record.getContentType());
            }
            if (record.getResult() != null && record.getResult().length() > 0) {
                cv.put("result", record.getResult());
            }
            if (record.getUserAgent() != null && record.getUserAgent().length() > 0) {
                cv.put("user_agent", record.getUserAgent());
            }
            if (record.getILoginType() != null && record.getILoginType().length() > 0) {
                cv.put("i_login_type", record.getILoginType());
            }
            // body_size and op_count are always written, so a zero count is stored as 0 and not
            // left NULL.
            cv.put("body_size", record.getBodySize());
            cv.put("op_count", record.getCount());

            cv.put("dev_type", record.getDevType());
            cv.put("os", record.getOs());
            cv.put("delta_space", record.getDeltaSpace());
            cv.put("tag_list", record.getTagList());
            cv.put("login_first_time", record.getLoginfirsttime());
            cv.put("dev_model", record.getDevModel());
            cv.put("client_ver", record.getClientVer());
            cv.put("area_code", record.getAreaCode());
            cv.put("net_type", record.getNetType());
            //日志json
            if (record.getOptMapList() != null && record.getOptMapList().size() > 0) {
                cv.put("opt_map_list_json", JsonUtil.object2JsonString(record.getOptMapList()));
            }
            cv.put("client_device_info", record.getClientDeviceInfo());

            // Every new row starts with status 0, so it shows up in getToSendRecords and
            // getUnSendRecordCount until something sets it to 1.
            cv.put("record_status", 0);
            return cv;
        } catch (Exception e) {
            Logger.d("DBRecord", "createContentValues Exception occur");
        }
        return null;
    }
}
