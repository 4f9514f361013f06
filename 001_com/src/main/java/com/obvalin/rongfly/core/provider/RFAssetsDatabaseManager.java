/*
 * Opens SQLite databases that ship as app assets. On first use, or when the file is gone, an asset
 * is copied into the app's databases directory, a SharedPreferences flag records the copy, and the
 * file is opened from there. getDatabase returns plain Android handles that stay cached per file
 * name until closeDatabase. getCipherDatabase and getPrinofenDatabase open SQLCipher handles
 * without caching, the latter only for files already on disk. A single shared instance holds the
 * Context used for paths and assets.
 */
package com.obvalin.rongfly.core.provider;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obvalin.androidbase.utils.log.LogObvalin;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class RFAssetsDatabaseManager {
    /**
     * %s receives the application's package name in getDatabasesDirectory.
     */
    private static String databasesPathFormat = "/data/data/%s/databases";
    
    /**
     * Set once by initManager or getAssetsDatabaseManager; the Context passed to later calls of
     * either is ignored.
     */
    private static RFAssetsDatabaseManager instance = null;
    
    /**
     * Open plain handles keyed by the normalized .db file name; getDatabase fills it and
     * closeDatabase removes entries one at a time.
     */
    private Map<String, SQLiteDatabase> openDatabases;
    
    private Context context;
    
    private RFAssetsDatabaseManager(Context context) {
        this.openDatabases = new HashMap<String, SQLiteDatabase>();
        this.context = null;
        this.context = context;
    }
    
    public static void initManager(Context context) {
        if (instance == null) {
            instance = new RFAssetsDatabaseManager(context);
        }
    }
    
    /**
     * Lazily creates the instance under the class lock, rechecking inside it so that two threads
     * racing past the first check build only one.
     */
    public static RFAssetsDatabaseManager getAssetsDatabaseManager(Context context) {
        if (instance == null) {
            synchronized (RFAssetsDatabaseManager.class) {
                if (instance == null) {
                    instance = new RFAssetsDatabaseManager(context);
                }
            }
        }
        return instance;
    }
    
    /**
     * The context argument only supplies the SharedPreferences that record copies; paths and
     * assets come from the stored context. Returns null if the directory cannot be made, the copy
     * fails or opening returns null.
     */
    public SQLiteDatabase getDatabase(String dbfile, Context context) {
        // Any extension is replaced with .db, and that name is both the cache key and the asset
        // name: city.sqlite reads asset city.db and is cached as city.db.
        String dbFileName = stripExtension(dbfile) + ".db";
        
        SQLiteDatabase database = null;
        if (openDatabases.get(dbFileName) != null) {
            Log.i("RF_RFAssetsDatabaseManager", String.format("Return a database copy of %s.", new Object[] { dbFileName }));
            database = openDatabases.get(dbFileName);
        } else {
            Log.i("RF_RFAssetsDatabaseManager", String.format("Create database %s.", new Object[] { dbFileName }));
            
            String databasesPathName = getDatabasesDirectory();
            String databaseFilePathName = getDatabaseFilePath(dbFileName);
            
            File databaseFile = new File(databaseFilePathName);
            
            SharedPreferences sharedPreferences = context.getSharedPreferences(RFAssetsDatabaseManager.class.toString(), Context.MODE_PRIVATE);
            // Copies when either the flag is missing or the file is gone, so once both hold, the
            // existing file and any changes in it are reused rather than overwritten.
            if ((!sharedPreferences.getBoolean(dbFileName, false)) || (!databaseFile.exists())) {
                File databases = new File(databasesPathName);
                if ((!databases.exists()) && (!databases.mkdirs())) {
                    Log.i("RF_RFAssetsDatabaseManager", "Create \"" + databasesPathName + "\" failed!");
                    return database;
                } else {
                    if (!copyAssetToFile(dbFileName, databaseFilePathName)) {
                        Log.i("RF_RFAssetsDatabaseManager", String.format("Copy %s to %s failed!", new Object[] { dbFileName,
                                databaseFilePathName }));
                        return database;
                    }
                    
                    // Recorded only after a successful copy, so a failed copy is retried on the
                    // next call.
                    sharedPreferences.edit().putBoolean(dbFileName, true).commit();
                }
            }
            
            database = SQLiteDatabase.openDatabase(databaseFilePathName, null, 16);
            if (database != null) {
                openDatabases.put(dbFileName, database);
            }
            Log.i("RF_RFAssetsDatabaseManager", "get db success!");
        }
        return database;
    }
    
    /**
     * Follows the same copy-once steps as getDatabase but caches nothing, so each call opens a new
     * SQLCipher handle that the caller must close; closeDatabase does not see it.
     */
    public net.sqlcipher.database.SQLiteDatabase getCipherDatabase(String dbfile, Context context) {
        net.sqlcipher.database.SQLiteDatabase cipherDatabase = null;
        
        String dbFileName = stripExtension(dbfile) + ".db";
        Log.i("RF_RFAssetsDatabaseManager", String.format("Create database %s.", new Object[] { dbFileName }));
        String databasesPathName = getDatabasesDirectory();
        String databaseFilePathName = getDatabaseFilePath(dbFileName);
        
        File databaseFile = new File(databaseFilePathName);
        
        SharedPreferences sharedPreferences = context.getSharedPreferences(RFAssetsDatabaseManager.class.toString(), Context.MODE_PRIVATE);
        
        if ((!sharedPreferences.getBoolean(dbFileName, false)) || (!databaseFile.exists())) {
            File databases = new File(databasesPathName);
            if ((!databases.exists()) && (!databases.mkdirs())) {
                Log.i("RF_RFAssetsDatabaseManager", "Create \"" + databasesPathName + "\" failed!");
                return cipherDatabase;
            } else {
                if (!copyAssetToFile(dbFileName, databaseFilePathName)) {
                    Log.i("RF_RFAssetsDatabaseManager", String.format("Copy %s to %s failed!", new Object[] { dbFileName,
                            databaseFilePathName }));
                    return cipherDatabase;
                }
                sharedPreferences.edit().putBoolean(dbFileName, true).commit();
            }
        }
        
        Log.i("RF_RFAssetsDatabaseManager", "-------------------16");
        
        // SQLCipher's native libraries must be loaded before any SQLCipher database is opened.
        net.sqlcipher.database.SQLiteDatabase.loadLibs(context);
        
        cipherDatabase = net.sqlcipher.database.SQLiteDatabase.openDatabase(databaseFilePathName,
                "DATABASE_PASSWORD_PLACEHOLDER", null, 16);
        
        return cipherDatabase;
    }
    
    /**
     * Requires a dot in the name: without one, lastIndexOf gives -1 and substring throws
     * StringIndexOutOfBoundsException.
     */
    private String stripExtension(String dbFileName) {
        return dbFileName.substring(0, dbFileName.lastIndexOf("."));
    }
    
    private String getDatabasesDirectory() {
        return String.format(databasesPathFormat, new Object[] { this.context.getApplicationInfo().packageName });
    }
    
    private String getDatabaseFilePath(String dbFileName) {
        return getDatabasesDirectory() + "/" + dbFileName;
    }
    
    /**
     * Streams the asset in 1024-byte chunks over any existing file. Returns true only after both
     * streams close; on IOException it closes whatever was opened and returns false.
     */
    private boolean copyAssetToFile(String assetFileName, String outputPath) {
        boolean result = false;
        Log.i("RF_RFAssetsDatabaseManager", "Copy " + assetFileName + " to " + outputPath);
        
        AssetManager assetManager = this.context.getAssets();
        OutputStream out = null;
        InputStream in = null;
        try {
            in = assetManager.open(assetFileName);
            byte[] buffer = new byte[1024];
            out = new FileOutputStream(outputPath);
            
            int readCount = 0;
            while ((readCount = in.read(buffer)) != -1) {
                out.write(buffer, 0, readCount);
            }
            
            out.close();
            in.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            // Either stream may still be null if opening the asset or the FileOutputStream
            // constructor failed.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return result;
    }
    
    /**
     * Expects the cache key, i.e. the name ending in .db, so after getDatabase("city.sqlite") only
     * closeDatabase("city.db") finds and closes it. An unknown name returns false.
     */
    public boolean closeDatabase(String dbfile) {
        SQLiteDatabase database = null;
        boolean result = false;
        if (openDatabases.get(dbfile) != null) {
            database = openDatabases.get(dbfile);
            database.close();
            openDatabases.remove(dbfile);
            result = true;
        }
        
        return result;
    }
    
    /**
     * Unlike getCipherDatabase, this uses dbfile unchanged, never copies an asset, and returns
     * null when the file is absent.
     */
    public net.sqlcipher.database.SQLiteDatabase getPrinofenDatabase(String dbfile, Context context) {
        LogObvalin.e("RF_RFAssetsDatabaseManager", "database path:" + getDatabasesDirectory());
        net.sqlcipher.database.SQLiteDatabase database = null;
        
        String databaseFilePathName = getDatabaseFilePath(dbfile);
        LogObvalin.e("RF_RFAssetsDatabaseManager", "dbFile path:" + databaseFilePathName);
        File dbFile = new File(databaseFilePathName);
        if (dbFile.exists()) {
            net.sqlcipher.database.SQLiteDatabase.loadLibs(context);
            database = net.sqlcipher.database.SQLiteDatabase.openDatabase(databaseFilePathName,
                    "DATABASE_PASSWORD_PLACEHOLDER", null, 16);
            
        }
        
        return database;
    }
    
    /**
     * Checks the same path that getPrinofenDatabase would open.
     */
    public boolean isPrinofenDBExist(String dbfile) {
        String databaseFilePathName = getDatabaseFilePath(dbfile);
        LogObvalin.e("RF_RFAssetsDatabaseManager", "dbFile path:" + databaseFilePathName);
        File dbFile = new File(databaseFilePathName);
        if (dbFile.exists()) {
            return true;
        }
        
        return false;
    }
}
