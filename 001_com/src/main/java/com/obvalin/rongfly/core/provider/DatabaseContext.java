/*
 * Wraps an Android Context so that SQLite databases opened through it are placed in the directory
 * from StorageUtils.getDatabaseExtraFile instead of the app's default database directory. Both
 * openOrCreateDatabase overloads resolve their file through getDatabasePath.
 */
package com.obvalin.rongfly.core.provider;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import com.obvalin.rongfly.utils.StorageUtils;

import java.io.File;
import java.io.IOException;

public class DatabaseContext extends ContextWrapper {
    private Context baseContext;
    
    public DatabaseContext(Context base) {
        super(base);
        baseContext = base;
    }
    
    @Override
    public File getDatabasePath(String name) {
        File dbDir = StorageUtils.getDatabaseExtraFile(baseContext);
        // Creates the directory, including missing parents, before the file inside it is built;
        // the mkdirs result is ignored.
        if (dbDir != null && !dbDir.exists()) {
            dbDir.mkdirs();
        }
        
        String dbPath = dbDir.getAbsolutePath() + "/" + name;
        File result = new File(dbPath);
        
        // Pre-creates an empty file; an IOException is only printed and the File is returned
        // anyway.
        if (!result.exists()) {
            try {
                result.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
    
    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        // The mode and factory arguments are ignored: the database always opens with no cursor
        // factory.
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), null);
    }
    
    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory,
            DatabaseErrorHandler errorHandler) {
        // The error handler is ignored as well, so the platform's default handler applies.
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), null);
    }
}
