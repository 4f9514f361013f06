/*
 * Maps a song to the PlaySong table with no extra columns; copySong copies through
 * CommonUtils.copyFields with Song.class, prints any exception and returns the new object
 * regardless.
 */
package com.zendarel.music.entity.db;

import com.j256.ormlite.table.DatabaseTable;
import com.zendarel.music.entity.Song;

import app.helper.CommonUtils;

@DatabaseTable(tableName = "PlaySong")
public class PlaySong extends Song {
    public static final long serialVersionUID = -1009171753825393034L;

    public static PlaySong copySong(Song song) {
        PlaySong playSong = new PlaySong();
        try {
            CommonUtils.copyFields(song, playSong, Song.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return playSong;
    }
}
