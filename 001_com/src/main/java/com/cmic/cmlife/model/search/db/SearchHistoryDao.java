/*
 * Room access contract for the t_history_word table of search words: insert and delete entities,
 * clear the table, list every word, or find one entry by exact word.
 */
package com.cmic.cmlife.model.search.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface SearchHistoryDao {
    @Insert
    void insert(SearchHistoryEntity... entitys);

    @Query("DELETE FROM t_history_word")
    void deleteAll();

    @Delete
    void delete(SearchHistoryEntity... entitys);

    @Query("SELECT * FROM t_history_word")
    List<SearchHistoryEntity> getAll();

    @Query("SELECT * FROM t_history_word WHERE word= :word")
    SearchHistoryEntity findByWord(String word);
}
