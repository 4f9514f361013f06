/*
 * Maps the same RecentPlaySong table name as RecentPlaySong, but builds on SongOld and carries the
 * same playDate column.
 */
package com.zendarel.music.entity.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.zendarel.music.entity.Song;
import com.zendarel.music.entity.SongOld;

import app.helper.CommonUtils;

@DatabaseTable(tableName = "RecentPlaySong")
public class RecentPlaySongOld extends SongOld {

    public static final long serialVersionUID = 2089155323583244899L;

    @DatabaseField
    public long playDate;

    /**
     * 最后一次播放时间
     */
    public long getPlayDate() {
        return playDate;
    }

    public void setPlayDate(long playDate) {
        this.playDate = playDate;
    }

    /**
     * Returns a RecentPlaySong, not this class, built the same way as RecentPlaySong.copySong:
     * fields are copied with Song.class, then playDate is set to the current time. playDate stays
     * 0 if the copy throws.
     */
    public static RecentPlaySong copySong(Song song) {
        RecentPlaySong recentPlay = new RecentPlaySong();
        try {
            CommonUtils.copyFields(song, recentPlay, Song.class);
            recentPlay.setPlayDate(System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return recentPlay;
    }
}
