/*
 * Entry point of the greenDAO schema at version 11. It creates or drops all eleven tables by
 * calling each DAO's static methods. It registers the same eleven DAO classes so the base class
 * builds one DaoConfig per DAO, and it hands out DaoSession objects built from those configs.
 * OpenHelper creates the tables when the database file is first made. DevOpenHelper also handles a
 * version change by dropping every table and recreating them, which loses all stored rows.
 * newDevSession chains these steps in order: helper, writable database, master, session.
 */
package com.cylalix.bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.util.Log;

import com.cylalix.bean.resp.AdvertisSchemaDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the open helper and to the base class; raising it makes existing databases
     * run onUpgrade, which under DevOpenHelper wipes all data.
     */
    public static final int SCHEMA_VERSION = 11;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // The DAO lists here, in dropAllTables and in the constructor must stay the same; a DAO
        // left out of one of them ends up with its table never created, never dropped, or its DAO
        // unregistered.
        AllCitiesEntityDao.createTable(db, ifNotExists);
        AppTemEntityDao.createTable(db, ifNotExists);
        ChargeLayoutEntityDao.createTable(db, ifNotExists);
        ClassificationEntityDao.createTable(db, ifNotExists);
        HotCitiesEntityDao.createTable(db, ifNotExists);
        HotEntityDao.createTable(db, ifNotExists);
        HotWordEntityDao.createTable(db, ifNotExists);
        MMNewsDao.createTable(db, ifNotExists);
        ProvinceCitiesEntityDao.createTable(db, ifNotExists);
        AdvertisSchemaDao.createTable(db, ifNotExists);
        SideEntityDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true, a table that was never created is skipped instead of failing, e.g.
        // when upgrading from a schema that lacked it.
        AllCitiesEntityDao.dropTable(db, ifExists);
        AppTemEntityDao.dropTable(db, ifExists);
        ChargeLayoutEntityDao.dropTable(db, ifExists);
        ClassificationEntityDao.dropTable(db, ifExists);
        HotCitiesEntityDao.dropTable(db, ifExists);
        HotEntityDao.dropTable(db, ifExists);
        HotWordEntityDao.dropTable(db, ifExists);
        MMNewsDao.dropTable(db, ifExists);
        ProvinceCitiesEntityDao.dropTable(db, ifExists);
        AdvertisSchemaDao.dropTable(db, ifExists);
        SideEntityDao.dropTable(db, ifExists);
    }
    
    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the file and runs onCreate or onUpgrade before returning,
        // so tables exist before the session is built.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
    
    public DaoMaster(SQLiteDatabase db) {
        // Wraps the raw Android SQLiteDatabase in greenDAO's StandardDatabase adapter, so both
        // constructors share one path.
        this(new StandardDatabase(db));
    }
    
    public DaoMaster(Database db) {
        // Every DAO class must be registered before newSession is called, because DaoSession looks
        // up each config in daoConfigMap by DAO class.
        super(db, SCHEMA_VERSION);
        registerDaoClass(AllCitiesEntityDao.class);
        registerDaoClass(AppTemEntityDao.class);
        registerDaoClass(ChargeLayoutEntityDao.class);
        registerDaoClass(ClassificationEntityDao.class);
        registerDaoClass(HotCitiesEntityDao.class);
        registerDaoClass(HotEntityDao.class);
        registerDaoClass(HotWordEntityDao.class);
        registerDaoClass(MMNewsDao.class);
        registerDaoClass(ProvinceCitiesEntityDao.class);
        registerDaoClass(AdvertisSchemaDao.class);
        registerDaoClass(SideEntityDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // The default session uses a session-wide identity scope, so loading the same key twice in
        // one session returns the same object instance.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller choose the caching mode, e.g. IdentityScopeType.None to get a fresh
        // object on every load.
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} -
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false because a brand-new database has no tables, so a name clash is an error
            // to surface rather than skip.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops with IF EXISTS and then reuses onCreate, so an upgrade from any older version
            // ends with the current, empty schema.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
