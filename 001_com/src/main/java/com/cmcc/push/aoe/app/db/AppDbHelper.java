package com.cmcc.push.aoe.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.text.TextUtils;

import com.cmcc.push.aoe.common.AppInfo;
import com.cmcc.push.aoe.common.PushState;
import com.cmcc.push.aoe.event.Event;
import com.cmcc.push.aoe.event.MessageFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The AOE service's database: the apps it serves (AOE app id, package, SDK provider and version,
 * token, tags) and each app's push state. An app is active while its registration waits for a
 * token.
 */
public class AppDbHelper extends SQLiteOpenHelper {
    private static final String APPS = "apps";
    private static final String STATES = "push_states";

    public AppDbHelper(Context context) {
        super(context, "aoe_apps.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + APPS + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, appid TEXT UNIQUE,"
                + " package TEXT, provider TEXT, version TEXT, token TEXT, tags TEXT)");
        db.execSQL("CREATE TABLE " + STATES + " (appid TEXT PRIMARY KEY, package TEXT, state INTEGER, pushed INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + APPS);
        db.execSQL("DROP TABLE IF EXISTS " + STATES);
        onCreate(db);
    }

    private String appValue(String appId, String column) {
        Cursor c = getReadableDatabase().query(APPS, new String[]{column}, "appid = ?", new String[]{appId}, null, null, null);
        try {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    /** The app's row id, or -1. */
    public int findAppIndex(String appId) {
        String id = appValue(appId, "_id");
        return id == null ? -1 : Integer.parseInt(id);
    }

    public void insertApp(String appId, String packageName, String provider, String version) {
        ContentValues values = new ContentValues();
        values.put("appid", appId);
        values.put("package", packageName);
        values.put("provider", provider);
        values.put("version", version);
        getWritableDatabase().insertWithOnConflict(APPS, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void deleteApp(int index) {
        getWritableDatabase().delete(APPS, "_id = ?", new String[]{String.valueOf(index)});
    }

    public void clearApps() {
        getWritableDatabase().delete(APPS, null, null);
    }

    public boolean isActive(String appId) {
        return findAppIndex(appId) != -1 && TextUtils.isEmpty(appValue(appId, "token"));
    }

    public Bundle getAppBundle(String appId) {
        Bundle bundle = new Bundle();
        bundle.putString("appid", appId);
        bundle.putString("token", appValue(appId, "token"));
        bundle.putString("packageName", appValue(appId, "package"));
        return bundle;
    }

    public String getTags(String appId) {
        return appValue(appId, "tags");
    }

    /** The registration event that asks the gateway for the app's token again. */
    public Event getEvent(String appId) {
        return MessageFactory.create(3, "+" + appId);
    }

    public void updateToken(String appId, String token) {
        update(appId, "token", token);
    }

    public void updateTokens(List appInfos) {
        for (Object item : appInfos) {
            AppInfo info = (AppInfo) item;
            update(info.appId, "token", info.token);
        }
    }

    public void updateAppPackage(String appId, String packageName) {
        update(appId, "package", packageName);
    }

    private void update(String appId, String column, String value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        getWritableDatabase().update(APPS, values, "appid = ?", new String[]{appId});
    }

    public List getAllApps() {
        List<AppInfo> apps = new ArrayList<>();
        Cursor c = getReadableDatabase().query(APPS, new String[]{"appid", "package", "token"}, null, null, null, null, "_id");
        try {
            while (c.moveToNext()) {
                AppInfo info = new AppInfo();
                info.appId = c.getString(0);
                info.packageName = c.getString(1);
                info.token = c.getString(2);
                apps.add(info);
            }
        } finally {
            c.close();
        }
        return apps;
    }

    /** Adds the apps not marked removed and deletes the removed ones. */
    public void syncApps(List changedApps) {
        for (Object item : changedApps) {
            AppInfo info = (AppInfo) item;
            if (info.removed) {
                getWritableDatabase().delete(APPS, "appid = ?", new String[]{info.appId});
            } else {
                insertApp(info.appId, info.packageName, null, null);
            }
        }
    }

    public ArrayList getPushStates() {
        ArrayList<PushState> states = new ArrayList<>();
        Cursor c = getReadableDatabase().query(STATES, new String[]{"appid", "package", "state", "pushed"}, null, null, null, null, null);
        try {
            while (c.moveToNext()) {
                states.add(toPushState(c));
            }
        } finally {
            c.close();
        }
        return states;
    }

    public PushState getPushState(String appId) {
        Cursor c = getReadableDatabase().query(STATES, new String[]{"appid", "package", "state", "pushed"}, "appid = ?",
                new String[]{appId}, null, null, null);
        try {
            return c.moveToFirst() ? toPushState(c) : null;
        } finally {
            c.close();
        }
    }

    private static PushState toPushState(Cursor c) {
        PushState state = new PushState();
        state.appId = c.getString(0);
        state.packageName = c.getString(1);
        state.state = c.getInt(2);
        state.pushedFlag = c.getInt(3);
        return state;
    }

    /** New states by app id; each is marked not yet sent to the gateway. */
    public void savePushStates(HashMap pushStates) {
        for (Object item : pushStates.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            String appId = String.valueOf(entry.getKey());
            ContentValues values = new ContentValues();
            values.put("appid", appId);
            values.put("package", appValue(appId, "package"));
            values.put("state", PushState.toState(String.valueOf(entry.getValue())));
            values.put("pushed", PushState.STATE_OFF);
            getWritableDatabase().insertWithOnConflict(STATES, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    public void updatePushStates(List pushStates) {
        for (Object item : pushStates) {
            PushState state = (PushState) item;
            ContentValues values = new ContentValues();
            values.put("state", state.state);
            values.put("pushed", state.pushedFlag);
            getWritableDatabase().update(STATES, values, "appid = ?", new String[]{state.appId});
        }
    }
}
