package com.chinamobile.mcloud.sdk.base.data.localfile;


import java.io.Serializable;

/**
 * A local audio file.
 */
public class MusicBean implements Serializable {
    public String name;

    public String path;

    public String album;

    public String artist;

    public long size;

    public int duration;

    public long date;

    public boolean isSelected;


    public MusicBean(String name, String path, String album, String artist, long size, int duration, long date) {
        this.name = name;
        this.path = path;
        this.album = album;
        this.artist = artist;
        this.size = size;
        this.duration = duration;
        this.date = date;
    }
}
