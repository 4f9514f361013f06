/*
 * Adds download-manager screen state on top of DownloadViewModel. Two booleans are derived from
 * the inherited download map through Transformations.map and recomputed each time that map
 * changes. The list, flag and action methods delegate to one DownloadManagerViewModel2 instance,
 * which is released when the ViewModel is cleared.
 */
package com.cmic.cmlife.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.cmic.cmlife.model.download.DownloadState;
import com.cmic.cmlife.model.downloadmanager.AppListItem;
import com.cmic.cmlife.model.downloadmanager.DownloadManagerViewModel2;
import com.cmic.cmlife.model.downloadmanager.DownloadingAppListData;
import com.cmic.filedownloader.been.Item;

import java.util.HashMap;
import java.util.List;

public class DownloadManagerViewModel extends DownloadViewModel {

    private DownloadManagerViewModel2 downloadManager = new DownloadManagerViewModel2();

    /**
     * Field initializers run after the superclass constructor, so getDownloads() must already
     * return its LiveData by then; the value comes from hasInstallableTask on each new map.
     */
    private LiveData<Boolean> selectAllState = Transformations.map(getDownloads(), new Function<HashMap<String,DownloadState>, Boolean>() {

        @Override
        public Boolean apply(HashMap<String, DownloadState> input) {
            return downloadManager.hasInstallableTask(input);
        }
    });

    /**
     * True whenever hasDownloadingTask finds a matching task in the latest map.
     */
    private LiveData<Boolean> deleteEnabledState = Transformations.map(getDownloads(), new Function<HashMap<String, DownloadState>, Boolean>() {
        @Override
        public Boolean apply(HashMap<String, DownloadState> input) {
            return downloadManager.hasDownloadingTask(input);
        }
    });

    private MutableLiveData<Boolean> editMode = new MutableLiveData<>();

    public DownloadManagerViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * The superclass is cleared first, then the shared download manager instance is released so it
     * holds nothing past this ViewModel.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        downloadManager.release();
    }

    public LiveData<List<AppListItem>> getDownloadList() {
        return downloadManager.getAppList();
    }

    public LiveData<DownloadingAppListData> getDownloadingAppData() {
        return downloadManager.getUpdatedDownloadingData();
    }


    public void pauseAll() {
        downloadManager.loadDownloadList();
    }

    public void updateDownload(String packageName, Item version, boolean selected) {
        downloadManager.deleteDownloadFile(packageName, version, selected);
    }

    public void resumeAll() {
        downloadManager.installCompletedApps();
    }

    public LiveData<Boolean> getSelectAllState() {
        return selectAllState;
    }

    public LiveData<Boolean> getDeleteEnabledState() {
        return deleteEnabledState;
    }

    public LiveData<Boolean> getEditModeState() {
        return  downloadManager.getInstallResult();
    }

    public LiveData<Boolean> getPausedState() {
        return   downloadManager.getDownloadingFlag();
    }

    public LiveData<Boolean> getCompletedState() {
        return   downloadManager.getStopFlag();
    }

    public void selectAll() {
       downloadManager.loadInstallState();
    }

    public void deselectAll() {
        downloadManager.clearInstallState();
    }

    public void deleteSelected() {
        downloadManager.downloadAll();
    }

    public void toggleEditMode() {
       downloadManager.stopAll();
    }

    /**
     * Unlike the other actions, this goes to the inherited button DAO rather than to
     * downloadManager.
     */
    public void cancelAll() {
        getButtonDao().postStatuses();
    }

}
