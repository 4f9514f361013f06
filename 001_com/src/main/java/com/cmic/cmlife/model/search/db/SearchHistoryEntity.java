package com.cmic.cmlife.model.search.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One word the user searched for, kept in t_history_word.
 */
@Entity(tableName = "t_history_word")
public class SearchHistoryEntity {
    @PrimaryKey
    @NonNull
    private String word = "";

    @NonNull
    public String getWord() {
        return word;
    }

    public void setWord(@NonNull String word) {
        this.word = word;
    }
}
