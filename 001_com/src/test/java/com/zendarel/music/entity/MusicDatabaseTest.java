package com.zendarel.music.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.zendarel.music.entity.db.DownloadSong;
import com.zendarel.music.entity.db.LastPlayedSong;
import com.zendarel.music.entity.db.PlaySong;
import com.zendarel.music.entity.db.RecentPlaySong;
import com.zendarel.music.entity.db.RecognizedSong;
import com.zendarel.music.entity.db.SheetSong;
import com.zendarel.music.entity.db.UploadSong;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The music entities and their tables (ORMLite): a song as the server gives it is kept and read
 * back with its singers and formats, which the song sorts (the LQ format is dropped).
 */
@RunWith(RobolectricTestRunner.class)
public class MusicDatabaseTest {

    @Test
    public void aDownloadedSongKeepsItsSingersAndFormats() throws Exception {
        SQLiteOpenHelper helper = new SQLiteOpenHelper(RuntimeEnvironment.getApplication(), "music.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        ConnectionSource source = new AndroidConnectionSource(helper);
        for (Class<?> table : new Class<?>[]{Song.class, DownloadSong.class, PlaySong.class, RecentPlaySong.class,
                LastPlayedSong.class, SheetSong.class, RecognizedSong.class, UploadSong.class}) {
            TableUtils.createTableIfNotExists(source, table);
        }
        DownloadSong song = new Gson().fromJson("{\"songId\":\"s1\",\"songName\":\"夏日海风\",\"resourceType\":\"2\","
                + "\"singerList\":[{\"id\":\"11\",\"name\":\"歌手甲\"},{\"id\":\"12\",\"name\":\"歌手乙\"}],"
                + "\"audioFormats\":[{\"resourceType\":\"2\",\"formatType\":\"LQ\"},{\"resourceType\":\"2\",\"formatType\":\"HQ\"},"
                + "{\"resourceType\":\"F\",\"formatType\":\"SQ\"}]}", DownloadSong.class);
        song.downloadUrl = "http://127.0.0.1/s1.mp3";
        Dao<DownloadSong, String> dao = DaoManager.createDao(source, DownloadSong.class);
        dao.create(song);

        DownloadSong kept = dao.queryForId("s1");
        assertEquals("夏日海风", kept.songName);
        assertEquals("http://127.0.0.1/s1.mp3", kept.downloadUrl);
        assertEquals("歌手甲|歌手乙", kept.getSingerName());
        assertEquals("11|12", kept.getSingerId());
        assertEquals("HQ", kept.getHqFormat().getFormatType());
        assertEquals("SQ", kept.getCloudFormat().getFormatType());
        assertNull(kept.getSqFormat());
        assertEquals(2, kept.getAudioFormats().size());
        source.close();
    }

    @Test
    public void aSongCopiedToASheetKeepsItsFields() {
        Song song = new Song();
        song.songId = "s2";
        song.songName = "晚风";

        SheetSong copy = SheetSong.copySong(song);

        assertEquals("s2", copy.songId);
        assertEquals("晚风", copy.songName);
    }
}
