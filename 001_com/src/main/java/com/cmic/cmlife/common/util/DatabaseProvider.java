/*
 * Gives the app one shared Room database of type AppDatabase, stored under the name "5GLife". The
 * database is built on the first call to getDatabase and returned on later calls. Creation uses
 * double-checked locking on a volatile field, so threads racing on the first call end up with the
 * same instance. The builder registers one migration, from schema 1 to 2, which adds three tables,
 * and it allows queries on the main thread.
 */
package com.cmic.cmlife.common.util;

import android.database.sqlite.SQLiteDatabase;

import androidx.room.Room;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.cmic.cmlife.common.database.AppDatabase;
import com.cmic.common.app.AppHolder;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

public class DatabaseProvider {

    /**
     * volatile makes a fully built instance visible to threads that read it outside the lock in
     * getDatabase.
     */
    private static volatile AppDatabase instance;

    /**
     * Adds the free-data-download, push-data and search-history tables when a version 1 database
     * is opened at version 2.
     */
    private static final Migration migration1To2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Each statement runs through NBSSQLiteInstrumentation.execSQL when the object is a
            // platform SQLiteDatabase, and otherwise through the Room interface's execSQL; both
            // branches run the same SQL.
            boolean spo = (Object) database instanceof SQLiteDatabase;
            if (!spo) {
                // IF NOT EXISTS lets the migration run on a file that already holds any of these
                // tables without failing.
                database.execSQL("CREATE TABLE IF NOT EXISTS `free_data_download` (`phone` TEXT NOT NULL, `freeUser` INTEGER NOT NULL, `isLeft` INTEGER NOT NULL, PRIMARY KEY(`phone`))");
            } else {
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, "CREATE TABLE IF NOT EXISTS `free_data_download` (`phone` TEXT NOT NULL, `freeUser` INTEGER NOT NULL, `isLeft` INTEGER NOT NULL, PRIMARY KEY(`phone`))");
            }
            if (!spo) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `t_push_data` (`msgid` TEXT NOT NULL, `title` TEXT , `content` TEXT , `resType` TEXT , `resId` TEXT , `effecttime` TEXT , `invalidtime` TEXT , PRIMARY KEY(`msgid`))");
            } else {
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, "CREATE TABLE IF NOT EXISTS `t_push_data` (`msgid` TEXT NOT NULL, `title` TEXT , `content` TEXT , `resType` TEXT , `resId` TEXT , `effecttime` TEXT , `invalidtime` TEXT , PRIMARY KEY(`msgid`))");
            }
            /*** 加入搜索历史表***/
            if (!spo) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `t_history_word` (`word` TEXT NOT NULL, PRIMARY KEY(`word`))");
            } else {
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, "CREATE TABLE IF NOT EXISTS `t_history_word` (`word` TEXT NOT NULL, PRIMARY KEY(`word`))");

            }
        }
    };


    public static AppDatabase getDatabase() {
        if (instance == null) {
            // The second null check inside the lock stops a thread that waited on the lock from
            // building a second instance.
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    // allowMainThreadQueries lets callers query on the UI thread without Room
                    // throwing.
                    instance = Room.databaseBuilder(
                            AppHolder.getApplication(),
                            AppDatabase.class,
                            "5GLife")
                            .addMigrations(migration1To2)
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }
}
