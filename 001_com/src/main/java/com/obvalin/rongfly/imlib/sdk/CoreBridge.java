package com.obvalin.rongfly.imlib.sdk;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.support.ConnectionSource;
import com.obvalin.rongfly.core.event.EBInbox;
import com.obvalin.rongfly.core.modules.ICoreBridge;

/**
 * The IM core's bridge to the screens above it. The plug-ins that would keep tables beside the
 * core's (circle, expressions) are not in this app, so the databases get no extra tables; once the
 * core has loaded an account's data, the screens are told to refresh their chat list.
 */
class CoreBridge implements ICoreBridge {
    private final RFApplicationWrapper wrapper;

    CoreBridge(RFApplicationWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void loadDB() {
        de.greenrobot.event.EventBus.getDefault().post(new EBInbox(EBInbox.EBEventInbox.Update));
    }

    @Override
    public void createPluginCommonDataBase(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
    }

    @Override
    public void createPluginDataBase(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
    }

    @Override
    public void updatePluginCommonDataBase(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource,
            int oldVersion, int newVersion) {
    }

    @Override
    public void updatePluginDataBase(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource,
            int oldVersion, int newVersion) {
    }

    @Override
    public void clear() {
    }
}
