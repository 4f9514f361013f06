/*
 * Song row for the RecentPlaySong table with one extra column, playDate, which copySong sets to
 * the current time in epoch milliseconds.
 */
package com.zendarel.music.entity.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.zendarel.music.entity.Song;

import app.helper.CommonUtils;

@DatabaseTable(tableName = "RecentPlaySong")
public class RecentPlaySong extends Song {

    public static final long serialVersionUID = -5764495529069651344L;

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
     * playDate is set from System.currentTimeMillis only after copyFields returns. If the copy
     * throws, the exception is printed and the returned row keeps playDate at 0.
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
