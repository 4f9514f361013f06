package com.chinamobile.mcloud.sdk.family.bean;

import com.chinamobile.mcloud.sdk.base.data.fmaliy.ContentInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One row of an album's files (up to AlbumDetailCache.ROW_SIZE), all of one day: the files, whether
 * each is picked and in what order (1-based, 0 when not), the day ("yyyy年MM月dd日"), whether the row
 * starts the day, and whether the day's header offers "select all" (not all of it is picked).
 */
public class AlbumDetailItem implements Serializable {
    public ArrayList<ContentInfo> contents = new ArrayList<>();

    public ArrayList<Boolean> selectList = new ArrayList<>();

    public ArrayList<Integer> selectNo = new ArrayList<>();

    public String groupDate;

    public boolean newGroupDate;

    public boolean isSelectAll = true;
}
