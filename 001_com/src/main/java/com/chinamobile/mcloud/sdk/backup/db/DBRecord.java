/*
 * Static helpers over the record table, reached through DBRecordUtil. New rows are written with
 * record_status 0. The counts and queries split rows by status 0 and status 1. Queries turn each
 * cursor row into a BaseRecord with createBase, and inserts build their values with
 * createContentValues. Every query closes its cursor in a finally block and swallows exceptions,
 * so a failure yields an empty or partial result, or a count of 0, instead of an error.
 */
package com.chinamobile.mcloud.sdk.backup.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.chinamobile.mcloud.sdk.backup.bean.BaseRecord;
import com.chinamobile.mcloud.sdk.backup.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public final class DBRecord
{
	/**
	 * A private constructor, so the class cannot be instantiated and holds only static helpers.
	 */
	private DBRecord()
	{
	}
	
	/**
	 * Reads every row in record_id order and skips any row createBase cannot read. It returns the
	 * list formatted by BaseRecord.format. An exception partway through still formats the rows
	 * read so far.
	 */
	public static String[] getAllRecord(Context context)
	{
		List<BaseRecord> sqlRecord = new ArrayList<BaseRecord>();
		String sql = "select * from record order by record_id";
		
		Cursor cursor = null;
		try 
		{
			cursor = DBRecordUtil.query(context, sql, null);
			if (cursor != null && cursor.moveToFirst())
			{
				do
				{
					BaseRecord record = createBase(cursor);
					if (record != null)
					{
						sqlRecord.add(record);
					}
				}
				while (cursor.moveToNext());
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		
		return BaseRecord.format(sqlRecord);
	}
	
	/**
	 * 插入一条记录
	 * @return 插入成功返回true
	 */
	@SuppressWarnings("UnusedReturnValue")
	public static boolean insertRecord(Context context, BaseRecord record)
	{
		ContentValues values = createContentValues(record);
		if (null == values)
		{
			return false;
		}
		
        long result = DBRecordUtil.insert(context, "record", values);
		values.clear();
		return result != -1;
	}
	
	public static int getUnSendRecordCount(Context context) 
	{
		return getRecordCountByType(context, 0);
	}

	public static int getSendedRecordCount(Context context)
	{
		return getRecordCountByType(context, 1);
	}
	
	/**
	 * Only record_id is selected, so the returned records carry nothing but their id. With num
	 * above 0 the query is capped; for example, num 50 returns the 50 lowest ids. With num of 0 or
	 * below, all sent rows are returned.
	 */
	public static List<BaseRecord> getSendedRecords(Context context, int num)
	{
		String sql = "select record_id from record where record_status=1 order by record_id";
		if (num > 0)
		{
			sql = "select record_id from record where record_status=1 order by record_id asc limit " + num;
		}
		List<BaseRecord> records = new ArrayList<BaseRecord>();
		Cursor cursor = null;
		try
		{
			cursor = DBRecordUtil.query(context, sql, null);
			if (cursor != null && cursor.moveToFirst())
			{
				do
				{
					// The id is read inline rather than through createBase, because createBase
					// would throw on the columns this query does not select.
					BaseRecord record = null;
					{
						try
						{
							record = new BaseRecord();
							record.setId(cursor.getInt(cursor.getColumnIndexOrThrow("record_id")));
						}
						catch (Exception e)
						{
							LogUtil.d("DBRecord", "createBase Exception occur" );
							record = null;
						}
					}
					if (record != null)
					{
						records.add(record);
					}
				}
				while (cursor.moveToNext());
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		return records;
	}

	public static List<BaseRecord> getToSendRecords(Context context) 
	{
		String sql = "select * from record where record_status=0 order by record_id asc";
		List<BaseRecord> records = new ArrayList<BaseRecord>();
		Cursor cursor = null;
		try
		{
			cursor = DBRecordUtil.query(context, sql, null);
			if (cursor != null && cursor.moveToFirst())
			{
				do
				{
					// Unlike getAllRecord, this adds the result of createBase even when it is
					// null, so callers must check each element.
					BaseRecord record = createBase(cursor);
					records.add(record);
				}
				while (cursor.moveToNext());
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		return records;
	}

	public static List<BaseRecord> getToSendRecords(Context context, int num) 
	{
		// num is appended as the SQLite LIMIT. LIMIT 0 returns no rows, and a negative LIMIT
		// returns all of them.
		String sql = "select * from record where record_status=0 order by record_id asc limit " + num;
		List<BaseRecord> records = new ArrayList<BaseRecord>();
		Cursor cursor = null;
		try
		{
			cursor = DBRecordUtil.query(context, sql, null);
			if (cursor != null && cursor.moveToFirst())
			{
				do
				{
					BaseRecord record = createBase(cursor);
					records.add(record);
				}
				while (cursor.moveToNext());
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		return records;
	}
	
	/**
	 * The type is the record_status value compared against. The count comes from column 0 of the
	 * single result row and stays 0 on an empty cursor or an error.
	 */
	public static int getRecordCountByType(Context context, int type)
	{
		String sql = "select count(*) from record where record_status=" + type;
		
		Cursor cursor = null;
		
		int count = 0;
		try 
		{
			cursor = DBRecordUtil.query(context, sql, null);
			if (cursor != null && cursor.moveToFirst())
			{
				count = cursor.getInt(0);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		
		return count;
	}
	
	/**
	 * Any missing column makes getColumnIndexOrThrow throw, and so does a non-numeric time string
	 * in Long.parseLong. Either one turns the whole row into null instead of a partly filled
	 * record.
	 */
	private static BaseRecord createBase(Cursor cursor)
	{
		BaseRecord record = null;
		{
			try
			{
				record = new BaseRecord();
				
				record.setId(cursor.getInt(cursor.getColumnIndexOrThrow("record_id")));
				record.setClientVer(cursor.getString(cursor.getColumnIndexOrThrow("client_ver")));
				record.setDevModel(cursor.getString(cursor.getColumnIndexOrThrow("dev_model")));
				record.setDevType(cursor.getString(cursor.getColumnIndexOrThrow("dev_type")));
				record.setDuration(cursor.getString(cursor.getColumnIndexOrThrow("duration")));
				record.setKey(cursor.getString(cursor.getColumnIndexOrThrow("key")));
				record.setNetType(cursor.getString(cursor.getColumnIndexOrThrow("net_type")));
				// Both times are read as strings and parsed to long. A null or empty value leaves
				// that field at its BaseRecord default.
				String time = cursor.getString(cursor.getColumnIndexOrThrow("oprstart_time"));
				if (time != null && time.length() > 0)
				{
					record.setOprStartTime(Long.parseLong(time));
				}
				record.setOs(cursor.getString(cursor.getColumnIndexOrThrow("os")));
				record.setOther(cursor.getString(cursor.getColumnIndexOrThrow("other")));
				record.setOwner(cursor.getString(cursor.getColumnIndexOrThrow("owner")));
				record.setResult(cursor.getString(cursor.getColumnIndexOrThrow("result")));
				record.setCount(cursor.getInt(cursor.getColumnIndexOrThrow("op_count")));
				record.setFileName(cursor.getString(cursor.getColumnIndexOrThrow("file_name")));
				record.setBodySize(cursor.getInt(cursor.getColumnIndexOrThrow("body_size")));
				record.setContentType(cursor.getString(cursor.getColumnIndexOrThrow("contentType")));
				record.setCaid(cursor.getString(cursor.getColumnIndexOrThrow("catalogId")));
				record.setCoid(cursor.getString(cursor.getColumnIndexOrThrow("contentId")));
				time = cursor.getString(cursor.getColumnIndexOrThrow("time"));
				if (time != null && time.length() > 0)
				{
					record.setOprEndTime(Long.parseLong(time));
				}
			}
			catch (Exception e)
			{
				LogUtil.d("DBRecord", "createBase Exception occur" );
				record = null;
			}
		}
		return record;
	}
	
	private static ContentValues createContentValues(BaseRecord record)
	{
		if (null == record)
		{
			return null;
		}
		ContentValues values = null;
		{
			try
			{
				values = new ContentValues();
				values.put("key", record.getKey());
				values.put("oprstart_time", record.getOprStartTime());
				values.put("time", record.getOprEndTime());
				
				values.put("owner", record.getOwner());
				values.put("result", record.getResult());
				values.put("dev_type", record.getDevType());
				values.put("client_ver", record.getClientVer());
				values.put("duration", record.getDuration());
				values.put("net_type", record.getNetType());
				// Every inserted row starts as unsent (status 0), whatever the record holds.
				values.put("record_status", 0);
				values.put("op_count", record.getCount());
				values.put("os", record.getOs());
				values.put("dev_model", record.getDevModel());
				// Optional columns are left out when the value is null, or empty for the ids and
				// content type, or when bodySize is negative (for example -1). Those columns then
				// take the table's default.
				if (null != record.getFileName())
				{
					values.put("file_name", record.getFileName());
				}
				if (record.getBodySize() >= 0)
				{
					values.put("body_size", record.getBodySize());
				}
				if (null != record.getOther())
				{
					values.put("other", record.getOther());
				}
				String contentId = record.getCoid();
				if (contentId != null && contentId.length() > 0) {
					values.put("contentId", contentId);
				}
				String catalogId = record.getCaid();
				if (catalogId != null && catalogId.length() > 0) {
					values.put("catalogId", catalogId);
				}
				String contentType = record.getContentType();
				if (contentType != null && contentType.length() > 0) {
					values.put("contentType", contentType);
				}
			}
			catch (Exception e)
			{
				LogUtil.d("DBRecord", "createContentValues Exception occur" );
				values = null;
			}
		}
		return values;
	}
}
