/*
 * Declares Room access to free_data_download: read every row, and insert rows, replacing any with
 * the same primary key.
 */
package app.format;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

@Dao
public interface FreeDataDao {

    @Query("SELECT * FROM free_data_download")
    FreeDataRecord[] queryAll();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(FreeDataRecord... records);

}
