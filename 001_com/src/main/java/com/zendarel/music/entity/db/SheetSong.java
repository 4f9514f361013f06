package com.zendarel.music.entity.db;

import com.j256.ormlite.table.DatabaseTable;
import com.zendarel.music.entity.Song;

import app.helper.CommonUtils;

@DatabaseTable(tableName = "SheetSong")
public class SheetSong extends Song {
    public static final long serialVersionUID = 1782593889856815317L;

    /**
     * A failed copy is only printed. A non-null, possibly partly filled object is always returned.
     */
    public static SheetSong copySong(Song song) {
        SheetSong lastPlay = new SheetSong();
        try {
            CommonUtils.copyFields(song, lastPlay, Song.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lastPlay;
    }

}
