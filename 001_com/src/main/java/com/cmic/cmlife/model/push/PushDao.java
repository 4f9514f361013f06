/*
 * Room access contract for t_push_data: look up one push message by msgid, or insert messages,
 * replacing on conflict.
 */
package com.cmic.cmlife.model.push;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

@Dao
public interface PushDao {

    @Query("SELECT * FROM t_push_data WHERE msgid = :msgid")
    PushBean findByMsgId(String msgid);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(PushBean... data);
}
