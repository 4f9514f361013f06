/*
 * Room access to the free_data_download table: insertAll replaces rows that have the same primary
 * key, and loadAll returns every row as an array.
 */
package com.cmic.cmlife.common.util.download;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

@Dao
public interface FreeDataDownloadDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(FreeDataDownloadEntity... entities);

    @Query("SELECT * FROM free_data_download")
    FreeDataDownloadEntity[] loadAll();


}
