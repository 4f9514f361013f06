/*
 * Wraps one row of the download manager list for a multi-type adapter, whose getItemType picks the
 * row layout. DownloadManagerViewModel2 builds type 1 and 3 rows with no data, type 2 rows with
 * downloading data, and type 4 rows with downloaded data.
 */
package com.cmic.cmlife.model.downloadmanager;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class AppListItem implements MultiItemEntity {
    private int type;
    private DownloadingAppListData downloadingData;
    private DownloadedAppListData downloadedData;

    public AppListItem(int type, DownloadingAppListData downloadingData, DownloadedAppListData downloadedData) {
        this.type = type;
        this.downloadingData = downloadingData;
        this.downloadedData = downloadedData;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public DownloadingAppListData getDownloadingData() {
        return downloadingData;
    }

    public DownloadedAppListData getDownloadedData() {
        return downloadedData;
    }
}
