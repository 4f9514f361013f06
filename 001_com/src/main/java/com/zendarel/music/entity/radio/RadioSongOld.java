/*
 * Builds a SongOld subclass from a Song by copying fields, and is mapped to the same RadioSong
 * table name as RadioSong.
 */
package com.zendarel.music.entity.radio;

import com.j256.ormlite.table.DatabaseTable;
import com.zendarel.music.entity.Song;
import com.zendarel.music.entity.SongOld;

import app.helper.CommonUtils;

/**
 * 电台歌曲实体
 */
@DatabaseTable(tableName = "RadioSong")

public class RadioSongOld extends SongOld {

    public static final long serialVersionUID = -502092608654896258L;

    /**
     * 复制Song出一个RadioSongOld
     */
    public static RadioSongOld copySong(Song song) {
        RadioSongOld songTemp = new RadioSongOld();
        try {
            Class<?> tempClass = Song.class;
            CommonUtils.copyFields(song, songTemp, tempClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return songTemp;

    }
}
