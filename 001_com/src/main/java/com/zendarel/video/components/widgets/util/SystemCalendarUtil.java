/*
 * Adds events with an alert reminder to the system calendar through the CalendarContract content
 * provider, and deletes events whose description matches. addCalendarEvent first gets a calendar
 * id from checkAndAddCalendarAccount. That method reads the first row of the calendars table and,
 * if there is none, inserts a local calendar as a sync adapter and reads the table again. Then it
 * inserts the event row and a reminder row keyed by the new event's id. Failures such as a missing
 * cursor, no calendar or a failed event insert end the call quietly with nothing returned to the
 * caller. The provider needs the read and write calendar permissions listed in
 * PermissionUtils.CALENDAR_REQUEST, so callers check them first.
 */
package com.zendarel.video.components.widgets.util;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import java.util.Calendar;
import java.util.TimeZone;

public class SystemCalendarUtil {
    private static String CALANDER_URL = "content://com.android.calendar/calendars";
    private static String CALANDER_EVENT_URL = "content://com.android.calendar/events";
    private static String CALANDER_REMIDER_URL = "content://com.android.calendar/reminders";
    private static long ONE_HOUR = 1000 * 60;

    /**
     * 检查是否有日历账户，如果没有就自添加
     *
     * @param context
     * @return
     */
    private static int checkAndAddCalendarAccount(Context context) {
        // A non-negative id means some calendar already exists; -1 means there is none or the
        // query failed.
        long id = checkCalendarAccount(context);
        if (id >= 0) {
            return (int) id;
        } else {
            if (addCalendarAccount(context) >= 0) {
                // Queries again instead of using the inserted id; the first calendar row is the
                // new one here because the table had no rows before the insert.
                return checkCalendarAccount(context);
            }
            return -1;
        }
    }

    /**
     * 检查是否存在日历账户
     *
     * @param context
     * @return
     */
    public static int checkCalendarAccount(Context context) {
        // Queries every column of every calendar with no filter or sort order; only the first
        // row's id is used.
        Cursor cursor = context.getContentResolver().query(Uri.parse(CALANDER_URL), null, null, null, null);
        if (cursor == null) {
            if (cursor != null) {
                cursor.close();
            }
            return -1;
        }
        try {
            int count = cursor.getCount();
            if (count > 0) {
                cursor.moveToFirst();
                // The long _ID is read as an int, and callers treat -1 as the marker for no
                // calendar.
                return cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID));
            } else {
                return -1;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 添加一个日历账户
     *
     * @param context
     * @return
     */
    public static long addCalendarAccount(Context context) {
        TimeZone timeZone = TimeZone.getDefault();
        ContentValues contentValues = new ContentValues();
        // Fixed name, account and display values describe the calendar created when none exists.
        contentValues.put(CalendarContract.Calendars.NAME, "test");
        contentValues.put(CalendarContract.Calendars.ACCOUNT_NAME, "test@gmail.com");
        contentValues.put(CalendarContract.Calendars.ACCOUNT_TYPE, "com.android.exchange");
        contentValues.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "测试账户");
        contentValues.put(CalendarContract.Calendars.VISIBLE, 1);
        contentValues.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        contentValues.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.CalendarEntity.CAL_ACCESS_OWNER);
        contentValues.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        contentValues.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        contentValues.put(CalendarContract.Calendars.OWNER_ACCOUNT, "test@gmail.com");
        contentValues.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

        Uri calendarUri = Uri.parse(CALANDER_URL);
        Uri.Builder builder = calendarUri.buildUpon();
        // The provider only lets a sync adapter create calendars, so the URI marks the caller as
        // one and repeats the account name and type, which must match the inserted values.
        builder.appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true");
        builder.appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, "test@gmail.com");
        builder.appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, "com.android.exchange");
        calendarUri = builder.build();
        Uri result = context.getContentResolver().insert(calendarUri, contentValues);
        // Returns the new calendar's row id, parsed from the returned URI, or -1 when the insert
        // failed.
        return result == null ? -1 : ContentUris.parseId(result);
    }

    /**
     * 添加日历事件（附带提醒）
     *
     * @param context     上下文
     * @param title       事件标题
     * @param description 事件描述
     * @param startTime   事件开始时间
     * @param endTime     事件结束时间
     */
    public static void addCalendarEvent(Context context, String title, String description, long startTime, long endTime) {
        // checkAndAddCalendarAccount returns -1 when no calendar exists and one could not be
        // created.
        int calendarId = checkAndAddCalendarAccount(context); // 获取日历账户的id
        if (calendarId < 0) { // 获取账户id失败直接返回，添加日历事件失败
            return;
        }
        ContentValues eventContentValues = new ContentValues();
        eventContentValues.put(CalendarContract.Events.TITLE, title);
        eventContentValues.put(CalendarContract.Events.DESCRIPTION, description);
        //插入账户的id
        eventContentValues.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        Calendar mCalendar = Calendar.getInstance();

        // Setting and reading back the millisecond value leaves it unchanged, so start and end
        // equal startTime and endTime, both in epoch milliseconds.
        mCalendar.setTimeInMillis(startTime);//设置开始时间
        long start = mCalendar.getTime().getTime();
        mCalendar.setTimeInMillis(endTime); //设置终止时间
        long end = mCalendar.getTime().getTime();
        eventContentValues.put(CalendarContract.Events.DTSTART, start);
        eventContentValues.put(CalendarContract.Events.DTEND, end);
        // HAS_ALARM marks the event as having reminders; the reminder row itself is inserted
        // below.
        eventContentValues.put(CalendarContract.Events.HAS_ALARM, 1);//设置有闹钟提醒
        // Event times use a fixed zone, separate from the device default zone that
        // addCalendarAccount stores for the calendar.
        eventContentValues.put(CalendarContract.Events.EVENT_TIMEZONE, "Asia/Shanghai");  //时区
        //添加事件
        Uri newEvent = context.getContentResolver().insert(Uri.parse(CALANDER_EVENT_URL), eventContentValues);

        if (newEvent == null) { //添加日历事件失败直接返回
            return;
        }

        //事件提醒的设定
        ContentValues values = new ContentValues();
        // The reminder is tied to its event by the id parsed from the inserted event's URI.
        values.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(newEvent));
        // 提前5分钟提醒
        values.put(CalendarContract.Reminders.MINUTES, 5);
        values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        // The result of this insert is not checked, so the event can exist without its reminder.
        context.getContentResolver().insert(Uri.parse(CALANDER_REMIDER_URL), values);
    }

    /**
     * @param content 删除的事件简介
     */
    public static void deleteCalendarEvent(Context context, String content) {
        // Loads all events with every column and filters them in code, so the cost grows with the
        // size of the calendar.
        Cursor eventCursor = context.getContentResolver().query(Uri.parse(CALANDER_EVENT_URL),null, null, null, null);
        if(eventCursor == null){//查询返回空值
            if (eventCursor != null) {
                eventCursor.close();
            }
            return;
        }
        try {
            if(eventCursor.getCount()>0){
                //遍历所有事件，删除字符串相同的
                eventCursor.moveToFirst();
                while (!eventCursor.isAfterLast()) {
                    String eventDescription = eventCursor.getString(eventCursor
                            .getColumnIndex(CalendarContract.Events.DESCRIPTION));
                    // A null or empty content matches nothing, so nothing is deleted; otherwise
                    // every event whose description equals content exactly is deleted, not just
                    // the first.
                    if(!TextUtils.isEmpty(content) && TextUtils.equals(content,eventDescription)){
                        int id = eventCursor.getInt(eventCursor.getColumnIndex(CalendarContract.Calendars._ID));
                        Uri uri = ContentUris.withAppendedId(Uri.parse(CALANDER_EVENT_URL), id);
                        int rows = context.getContentResolver().delete(uri,null,null);
                        // Returning inside the try still closes the cursor in the finally block.
                        if(rows == -1){ //事件删除失败
                            return;
                        }
                    }
                    eventCursor.moveToNext();
                }
            }
        } finally {
            if (eventCursor != null) {
                eventCursor.close();
            }
        }
    }
}
