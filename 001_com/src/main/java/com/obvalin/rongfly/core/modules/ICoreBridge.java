/*
 * Hooks the core calls on its host layer to load databases, create or upgrade the common and
 * plugin databases through ORMLite, and clear state. RFCoreManager holds one and calls clear only
 * when it is set.
 */
package com.obvalin.rongfly.core.modules;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.support.ConnectionSource;

/**
 * core与ui层的桥
 *
 */
public interface ICoreBridge {
    
    void loadDB();
    
    void createPluginCommonDataBase(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource);
    
    void createPluginDataBase(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource);
    
    void updatePluginCommonDataBase(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, 
            int oldVersion, int newVersion);
    
    void updatePluginDataBase(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, 
            int oldVersion, int newVersion);
    
    void clear();
}
