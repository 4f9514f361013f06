/*
 * Holds the schema for four snapshot tables of calendar data: events, reminders, attendees and
 * instances. create builds all four and remove drops them, each statement run through
 * NBSSQLiteInstrumentation.execSQL. Every table has an autoincrement _id and a user_id column, and
 * the reminders, attendees and instances tables also carry an event_id column. The table names are
 * public, non-final static fields, so create and remove use whatever values they hold at the time
 * of the call.
 */
package com.chinamobile.mcloud.sdk.backup.db;

import android.database.sqlite.SQLiteDatabase;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

@NBSInstrumented
public class SnapshotCalDB {

    /**
     * Not final, so a reassignment changes the table name used by both create and remove.
     */
    public static String TABLE_EVENTS = "snapshot_events";
    public static String TABLE_REMINDERS = "snapshot_reminders";
    public static String TABLE_ATTENDEES = "snapshot_attendees";
    public static String TABLE_INSTANCES = "snapshot_instances";


    /**
     * The statements are plain "create table" without IF NOT EXISTS, so calling this while any of
     * the tables exists fails. Tables built before the failing statement stay in place unless the
     * caller wraps the call in a transaction.
     */
    public static void create(SQLiteDatabase db) {
        createEventsTable(db);
        createRemindersTable(db);
        createAttendeesTable(db);
        createInstancesTable(db);
    }

    /**
     * create Attendee table.
     */
    private static void createAttendeesTable(SQLiteDatabase db) {
        // Attendee rows hold email, name and integer relationship, status and type codes.
        String str = "create table " + TABLE_ATTENDEES + "(_id INTEGER primary key autoincrement," +
                "user_id text," +
                "event_id integer," +
                "attendeeEmail text," +
                "attendeeName text," +
                "attendeeRelationship integer," +
                "attendeeStatus integer," +
                "attendeeType integer)";
        if(!(db instanceof SQLiteDatabase)){
            db.execSQL(str);
         }else{
         NBSSQLiteInstrumentation.execSQL(db,str);
         }
    }

    /**
     * create events table.
     */
    private static void createEventsTable(SQLiteDatabase db) {
        // Event rows hold the event fields as flat columns, with times in dtstart and dtend,
        // recurrence in rrule, and integer flags for allDay, hasAlarm and hasAttendeeData.
        String str = "create table " + TABLE_EVENTS
                + "(_id INTEGER primary key autoincrement,"
                + "user_id text,"
                + "calendar_id integer,"
                + "catalog_id integer,"
                + "event_id integer,"
                + "uid integer,"
                + "title text,"
                + "description text,"
                + "eventLocation text,"
                + "eventTimezone text,"
                + "dtstart integer,"
                + "dtend integer,"
                + "duration text,"
                + "allDay integer,"
                + "hasAlarm integer,"
                + "hasAttendeeData integer,"
                + "organizer text,"
                + "rrule text,"
                + "selfAttendeeStatus integer)";
        if(!(db instanceof SQLiteDatabase)){
            db.execSQL(str);
         }else{
         NBSSQLiteInstrumentation.execSQL(db,str);
         }

    }

    /**
     * create instance table.
     */
    private static void createInstancesTable(SQLiteDatabase db) {
        // Instance rows hold begin and end values plus separate day and minute columns for start
        // and end.
        String str = "create table " + TABLE_INSTANCES + "(_id INTEGER primary key autoincrement," +
                "user_id text," +
                "event_id integer," +
                "begin integer," +
                "end integer," +
                "startDay integer," +
                "endDay integer," +
                "startMinute integer," +
                "endMinute integer)";
        if(!(db instanceof SQLiteDatabase)){
            db.execSQL(str);
         }else{
         NBSSQLiteInstrumentation.execSQL(db,str);
         }

    }


    /**
     * create reminder table.
     */
    private static void createRemindersTable(SQLiteDatabase db) {
        // Reminder rows hold only the minutes value and an integer method.
        String str = "create table " + TABLE_REMINDERS + "(_id INTEGER primary key autoincrement," +
                "user_id text," +
                "event_id integer," +
                "minutes integer," +
                "method integer)";
        if(!(db instanceof SQLiteDatabase)){
            db.execSQL(str);
         }else{
         NBSSQLiteInstrumentation.execSQL(db,str);
         }

    }

    /**
     * DROP TABLE IF EXISTS lets this run safely on a database where some or all of the tables are
     * absent, and it drops them in the same order that create builds them.
     */
    public static void remove(SQLiteDatabase db) {
        String str = "DROP TABLE IF EXISTS " + TABLE_EVENTS;
        if(!(db instanceof SQLiteDatabase)){
            db.execSQL(str);
         }else{
         NBSSQLiteInstrumentation.execSQL(db,str);
         }

        str = "DROP TABLE IF EXISTS " + TABLE_REMINDERS;
        if(!(db instanceof SQLiteDatabase)){
            db.execSQL(str);
         }else{
         NBSSQLiteInstrumentation.execSQL(db,str);
         }

        str = "DROP TABLE IF EXISTS " + TABLE_ATTENDEES;
        if(!(db instanceof SQLiteDatabase)){
            db.execSQL(str);
         }else{
         NBSSQLiteInstrumentation.execSQL(db,str);
         }

        str = "DROP TABLE IF EXISTS " + TABLE_INSTANCES;
        if(!(db instanceof SQLiteDatabase)){
            db.execSQL(str);
         }else{
         NBSSQLiteInstrumentation.execSQL(db,str);
         }

    }
}
