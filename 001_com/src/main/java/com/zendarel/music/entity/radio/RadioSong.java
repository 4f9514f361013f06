/*
 * Maps a Song to the RadioSong table and builds one from an existing Song by copying its fields
 * into a fresh RadioSong.
 */
package com.zendarel.music.entity.radio;

import com.j256.ormlite.table.DatabaseTable;
import com.zendarel.music.entity.Song;

import app.helper.CommonUtils;

/**
 * 电台歌曲实体
 */
@DatabaseTable(tableName = "RadioSong")

public class RadioSong extends Song {

    public static final long serialVersionUID = 1808849240703853595L;

    public RadioSong() {
    }

    /**
     * 复制Song出一个RadioSong
     */
    public static RadioSong copySong(Song song) {
        RadioSong songTemp = new RadioSong();
        try {
            Class<?> tempClass = Song.class;
            CommonUtils.copyFields(song, songTemp, tempClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return songTemp;

    }
}
