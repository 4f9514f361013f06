package com.chinamobile.mcloud.sdk.family.cache;

import com.chinamobile.mcloud.sdk.base.data.fmaliy.ContentInfo;
import com.chinamobile.mcloud.sdk.family.bean.AlbumDetailItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The rows of the album being shown, its files laid out by day, kept also per album so that the
 * album opens at once the next time; and the files picked in it, handed to the screen that copies
 * them.
 */
public class AlbumDetailCache {
    /** Files per row. */
    public static final int ROW_SIZE = 4;
    private static final AlbumDetailCache INSTANCE = new AlbumDetailCache();
    private final ArrayList<AlbumDetailItem> albumDetailItemList = new ArrayList<>();
    private final Map<String, ArrayList<AlbumDetailItem>> detailCache = new HashMap<>();
    private ArrayList<ContentInfo> selectContentList = new ArrayList<>();

    public static AlbumDetailCache getInstance() {
        return INSTANCE;
    }

    /**
     * Lays a page of the album's files (newest first) out after the rows there are: a day's files
     * fill its last row before a new one starts.
     */
    public synchronized void setAlbumDetailList(String photoId, Iterable<ContentInfo> contentInfos, int start, boolean isHasUploading) {
        for (ContentInfo info : contentInfos) {
            String day = day(info.createTime);
            AlbumDetailItem last = albumDetailItemList.isEmpty() ? null : albumDetailItemList.get(albumDetailItemList.size() - 1);
            if (last == null || !day.equals(last.groupDate) || last.contents.size() >= ROW_SIZE) {
                AlbumDetailItem row = new AlbumDetailItem();
                row.groupDate = day;
                row.newGroupDate = last == null || !day.equals(last.groupDate);
                albumDetailItemList.add(row);
                last = row;
            }
            last.contents.add(info);
            last.selectList.add(false);
            last.selectNo.add(0);
        }
        detailCache.put(photoId, new ArrayList<>(albumDetailItemList));
    }

    /** "20240102103000" gives "2024年01月02日"; a time that can't be read is its own day. */
    private static String day(String time) {
        try {
            return new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA)
                    .format(new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).parse(time));
        } catch (ParseException | NullPointerException e) {
            return String.valueOf(time);
        }
    }

    public synchronized ArrayList<AlbumDetailItem> getAlbumDetailItemList() {
        return new ArrayList<>(albumDetailItemList);
    }

    /** The rows kept of the album; null before it was ever shown. */
    public synchronized ArrayList<AlbumDetailItem> getAlbumDetailItemList(String photoId) {
        return detailCache.get(photoId);
    }

    public synchronized void clearAlbumDetailList() {
        albumDetailItemList.clear();
    }

    public synchronized void clearDetailCache(String photoId) {
        detailCache.remove(photoId);
    }

    public ArrayList<ContentInfo> getSelectContentList() {
        return selectContentList;
    }

    public void setSelectContentList(ArrayList<ContentInfo> selectContentList) {
        this.selectContentList = selectContentList == null ? new ArrayList<>() : new ArrayList<>(selectContentList);
    }
}
