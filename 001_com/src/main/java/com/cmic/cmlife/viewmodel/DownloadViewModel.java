/*
 * Exposes download states from the DownloadButtonDao instance as a map keyed by string, and
 * forwards download-button clicks to that DAO. The LiveData is fetched once at construction, so
 * every caller of getDownloads shares the same object.
 */
package com.cmic.cmlife.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.cmic.cmlife.model.download.DownloadButtonDao;
import com.cmic.cmlife.model.download.DownloadState;
import com.cmic.filedownloader.been.Item;
import com.cmic.filedownloader.been.MmItem;

import java.util.HashMap;

public class DownloadViewModel extends AndroidViewModel {

    private DownloadButtonDao buttonDao;
    private LiveData<HashMap<String, DownloadState>> downloads;
    public DownloadViewModel(@NonNull Application application) {
        super(application);
        buttonDao = DownloadButtonDao.getInstance();
        downloads = buttonDao.loadStatuses();
    }

    public LiveData<HashMap<String, DownloadState>> getDownloads() {
        return downloads;
    }

    /**
     * Converts the MmItem to an Item first, so both add methods reach the DAO through the same
     * onButtonClick call.
     */
    public void addMmItem(MmItem item) {
        buttonDao.onButtonClick(item.convertToItem());
    }

    public void addItem(Item item) {
        buttonDao.onButtonClick(item);
    }

    public DownloadButtonDao getButtonDao() {
        return buttonDao;
    }
}
