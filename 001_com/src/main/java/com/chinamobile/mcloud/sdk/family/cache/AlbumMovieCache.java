package com.chinamobile.mcloud.sdk.family.cache;

import com.chinamobile.mcloud.sdk.base.data.fmaliy.ContentInfo;

import java.util.ArrayList;
import java.util.List;

/** The family cloud's movies shown on its home, as files, for the screens that play them. */
public class AlbumMovieCache {
    private static final AlbumMovieCache INSTANCE = new AlbumMovieCache();
    private final List<ContentInfo> albumDetailList = new ArrayList<>();

    public static AlbumMovieCache getInstance() {
        return INSTANCE;
    }

    public synchronized void setAlbumDetailList(List<ContentInfo> list) {
        albumDetailList.clear();
        albumDetailList.addAll(list);
    }

    public synchronized List<ContentInfo> getAlbumDetailList() {
        return new ArrayList<>(albumDetailList);
    }

    public synchronized void clearAlbumDetailList() {
        albumDetailList.clear();
    }
}
