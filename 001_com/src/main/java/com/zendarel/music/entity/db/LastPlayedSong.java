/*
 * Maps a song to the LastPlaySong table, adding no columns beyond Song's; copySong fills a new
 * instance through CommonUtils.copyFields with Song.class and prints and swallows any failure,
 * still returning the object.
 */
package com.zendarel.music.entity.db;

import com.j256.ormlite.table.DatabaseTable;
import com.zendarel.music.entity.Song;

import app.helper.CommonUtils;

@DatabaseTable(tableName = "LastPlaySong")
public class LastPlayedSong extends Song {
    public static final long serialVersionUID = -6113548968204486063L;

    public static LastPlayedSong copySong(Song song) {
        LastPlayedSong lastPlay = new LastPlayedSong();
        try {
            CommonUtils.copyFields(song, lastPlay, Song.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lastPlay;
    }

}
