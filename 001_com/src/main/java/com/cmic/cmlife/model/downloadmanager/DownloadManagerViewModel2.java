/*
 * Keeps the download manager list in LiveData by querying the downloader's file records and
 * splitting them into a downloading section and a downloaded section. The constructor registers
 * this object for both file-change and status callbacks, and release() must be called to undo
 * that. File creation, deletion and completion trigger a full rebuild through loadDownloadList.
 * The other status events update one matching row in place and publish it through
 * updatedDownloadingData. appListItems and downloadingItems are rebuilt by each load and read
 * later by those updates and by the two task checks, so they reflect the last completed query.
 */
package com.cmic.cmlife.model.downloadmanager;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import com.cmic.cmlife.common.util.download.DownloadController;
import com.cmic.cmlife.common.util.installutil.AppInstallUtil;
import com.cmic.cmlife.model.download.DownloadState;
import com.cmic.common.app.AppHolder;
import com.cmic.common.tool.data.android.FileUtil;
import com.cmic.common.tool.data.android.PackageUtil;
import com.cmic.common.tool.data.android.ThreadUtil;
import com.cmic.common.tool.data.android.ToastUtil;
import com.cmic.filedownloader.FileDownloader;
import com.cmic.filedownloader.DownloadFileInfo;
import com.cmic.filedownloader.been.Item;
import com.cmic.filedownloader.listener.OnDeleteDownloadFileListener;
import com.cmic.filedownloader.listener.OnDownloadFileChangeListener;
import com.cmic.filedownloader.listener.OnFileDownloadStatusListener;
import com.cmic.filedownloader.listener.OnDownloadFilesLoadedListener;
import com.cmic.filedownloader.file_download.base.OnStopFileDownloadTaskListener;
import com.cmic.filedownloader.report.DownloadStatusReporter;
import com.cmic.filedownloader.util.DateUtils;
import com.cmic.filedownloader.util.UrlUtil;
import com.cylalix.wicity.china.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DownloadManagerViewModel2 implements OnDownloadFileChangeListener, OnFileDownloadStatusListener {

    /**
     * Full row list published after each load; the same appListItems list object is set every
     * time.
     */
    private MutableLiveData<List<AppListItem>> appList = new MutableLiveData();
    private MutableLiveData<DownloadingAppListData> updatedDownloadingData = new MutableLiveData();
    /**
     * Rows from the last load; updateStatusWithSpeed searches this list by contentId to find the
     * row to patch.
     */
    private List<AppListItem> appListItems = new ArrayList<>();
    /**
     * Scratch list that the load fills before copying it into appListItems.
     */
    private List<AppListItem> newListItems = new ArrayList<>();
    /**
     * Items of the entries placed in the downloading section by the last load, in the same order;
     * read by hasInstallableTask and hasDownloadingTask.
     */
    private List<Item> downloadingItems = new ArrayList<>();
    private MutableLiveData<Boolean> installResult = new MutableLiveData<>();
    /**
     * Set to true when a batch started by downloadAll reports ready, and back to false when the
     * last item of that batch reaches waiting, wait-for-Wi-Fi or resuming.
     */
    private MutableLiveData<Boolean> downloadingFlag = new MutableLiveData<>();
    /**
     * True from the moment stopAll is called until the first stop callback arrives.
     */
    private MutableLiveData<Boolean> stopFlag = new MutableLiveData<>();
    /**
     * contentId of the last item queued by downloadAll, or empty when none is tracked; cleared
     * once that item reaches one of the callbacks that post downloadingFlag false.
     */
    private String currentContentId = "";

    public DownloadManagerViewModel2() {
        registerListeners();
    }

    public MutableLiveData<List<AppListItem>> getAppList() {
        return appList;
    }

    public MutableLiveData<DownloadingAppListData> getUpdatedDownloadingData() {
        return updatedDownloadingData;
    }

    public MutableLiveData<Boolean> getInstallResult() {
        return installResult;
    }

    public MutableLiveData<Boolean> getDownloadingFlag() {
        return downloadingFlag;
    }

    public MutableLiveData<Boolean> getStopFlag() {
        return stopFlag;
    }

    public void loadInstallState() {
        // postValue can be called from any thread; observers get the value later on the main
        // thread.
        installResult.postValue(AppInstallUtil.isInstalling());
    }

    public void clearInstallState() {
        AppInstallUtil.markInstalling();
    }

    /**
     * 查询下载列表
     */
    public void loadDownloadList() {
        // Rebuilds the list from all records each time; entries that are null, auto-update or lack
        // an Item are left out of both sections.
        FileDownloader.queryDownloadFiles(new OnDownloadFilesLoadedListener() {
            @Override
            public void onDownloadFilesLoaded(List<DownloadFileInfo> fileInfos) {
                List<DownloadingAppListData> downloadingList = new ArrayList<>();
                List<DownloadedAppListData> downloadedList = new ArrayList<>();
                downloadingItems.clear();
                for (DownloadFileInfo fileInfo : fileInfos) {
                    if (fileInfo == null || fileInfo.isAutoUpdate()) {
                        continue;
                    }

                    Item item = fileInfo.getItem();
                    if (item == null) {
                        continue;
                    }

                    // Only these downloader statuses go into the downloading section; every other
                    // status except 5 is dropped.
                    if (fileInfo.getStatus() == 1
                            || fileInfo.getStatus() == 11
                            || fileInfo.getStatus() == 10
                            || fileInfo.getStatus() == 2
                            || fileInfo.getStatus() == 3
                            || fileInfo.getStatus() == 4
                            || fileInfo.getStatus() == 6
                            || fileInfo.getStatus() == 7
                            || fileInfo.getStatus() == 9
                            || fileInfo.getStatus() == 8) {
                        // Maps the downloader status to the row status: 1, 2, 3, 4 and 9 become 1,
                        // 6 becomes 3, 10 becomes 5, 11 becomes 4, and 7 and 8 keep the default 6.
                        // For example, a record with status 9 is shown with row status 1.
                        int status = 6;
                        switch (fileInfo.getStatus()) {
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 9:
                                status = 1;
                                break;
                            case 6:
                                status = 3;
                                break;
                            case 10:
                                status = 5;
                                break;
                            case 11:
                                status = 4;
                                break;
                            default:
                                break;
                        }

                        DownloadingAppListData downloadingAppListData = new DownloadingAppListData();
                        downloadingAppListData.setData(fileInfo, status);
                        downloadingAppListData.setDecoration(true);
                        downloadingList.add(downloadingAppListData);
                        // Kept in step with downloadingList so the task checks see the same
                        // entries as the list.
                        downloadingItems.add(item);
                    }

                    // Status 5 records form the downloaded section. If the file is no longer on
                    // disk, the downloader task is deleted without erasing data, and the row is
                    // still added in this pass.
                    if (fileInfo.getStatus() == 5) {
                        String fullPathFileName = fileInfo.getFileDir() + File.separator + fileInfo.getFileName();
                        boolean exists = FileUtil.isExistingFile(fullPathFileName);
                        if (!exists) {
                            FileDownloader.deleteTask(fileInfo.getUrl(), false, null);
                        }

                        DownloadedAppListData downloadedAppListData = new DownloadedAppListData();
                        downloadedAppListData.setData(fileInfo);
                        downloadedAppListData.setDecoration(true);
                        // Row status is STATUS_OPEN when PackageUtil reports the installed version
                        // as compatible with item.versionCode, otherwise STATUS_RETRY.
                        if (PackageUtil.isVersionCompatible(AppHolder.getApplication(), item.packageName, item.versionCode)) {
                            downloadedAppListData.setStatus(DownloadedAppListData.STATUS_OPEN);
                        } else {
                            downloadedAppListData.setStatus(DownloadedAppListData.STATUS_RETRY);
                        }
                        downloadedList.add(downloadedAppListData);
                    }
                }

                // Both lists are cleared before refilling, so no row from an earlier load can
                // remain.
                newListItems.clear();
                appListItems.clear();
                int downloadingSize = downloadingList.size();
                // When rows are present, the last row has its decoration cleared and is put back
                // at the end, then a data-less type 1 row is placed before the type 2 rows. For
                // example, three downloading records give items 1, 2, 2, 2, with only the third
                // type 2 row undecorated.
                if (downloadingSize > 0) {
                    DownloadingAppListData downloadingAppListData = downloadingList.get(downloadingSize - 1);
                    downloadingAppListData.setDecoration(false);
                    downloadingList.remove(downloadingSize - 1);
                    downloadingList.add(downloadingAppListData);
                    newListItems.add(new AppListItem(1, null, null));
                    for (DownloadingAppListData downloadingData : downloadingList) {
                        newListItems.add(new AppListItem(2, downloadingData, null));
                    }
                }
                int downloadedSize = downloadedList.size();
                // Downloaded rows use the same layout: a type 3 row, then type 4 rows with the
                // last one undecorated. An empty section adds no rows at all, including no type 1
                // or type 3 row.
                if (downloadedSize > 0) {
                    DownloadedAppListData downloadedAppListData = downloadedList.get(downloadedSize - 1);
                    downloadedAppListData.setDecoration(false);
                    downloadedList.remove(downloadedSize - 1);
                    downloadedList.add(downloadedAppListData);
                    newListItems.add(new AppListItem(3, null, null));
                    for (DownloadedAppListData downloadedData : downloadedList) {
                        newListItems.add(new AppListItem(4, null, downloadedData));
                    }
                }

                appListItems.addAll(newListItems);
                // Observers receive the shared appListItems list itself, not a copy.
                appList.setValue(appListItems);
            }
        });
    }

    /**
     * 刪除文件
     */
    public void deleteDownloadFile(String url, Item item, boolean isEraseData) {
        FileDownloader.deleteTask(url, isEraseData, new OnDeleteDownloadFileListener() {
            @Override
            public void onDeleteStart(DownloadFileInfo fileInfo) {
            }

            @Override
            public void onDeleteSuccess(DownloadFileInfo fileInfo) {
                // A "del" event is reported only for records whose status was not 5, with the
                // creation time taken from the record.
                if (fileInfo.getStatus() != 5) {
                    // 統計刪除
                    DownloadStatusReporter.getInstance().
                            reportStatus(fileInfo, "del", DateUtils.getCreateTimeMillis(fileInfo));
                }
            }

            @Override
            public void onDeleteFailed(DownloadFileInfo fileInfo, DeleteDownloadFileFailReason failReason) {
            }
        });
    }

    /**
     * 一键安装
     */
    public void installCompletedApps() {
        // Collects every non-auto-update record with status 5 and hands the whole list to
        // AppInstallUtil.installAll.
        FileDownloader.queryDownloadFiles(new OnDownloadFilesLoadedListener() {
            @Override
            public void onDownloadFilesLoaded(List<DownloadFileInfo> fileInfos) {
                List<DownloadFileInfo> downloadFileInfos = new ArrayList<>();
                for (DownloadFileInfo fileInfo : fileInfos) {
                    if (fileInfo == null || fileInfo.isAutoUpdate()) {
                        continue;
                    }
                    if (fileInfo.getStatus() != 5) {
                        continue;
                    }
                    downloadFileInfos.add(fileInfo);
                }

                // Nothing is started when no record qualifies, so installResult keeps its value.
                // The install runs on a ThreadUtil worker, and its callbacks use postValue, which
                // works from any thread.
                if (downloadFileInfos.size() > 0) {
                    ThreadUtil.execute(new Runnable() {
                        @Override
                        public void run() {
                            AppInstallUtil.installAll(AppHolder.getApplication(), downloadFileInfos, new AppInstallUtil.InstallCallback() {
                                @Override
                                public void onFailed() {
                                    // On failure a short toast is shown before installResult is
                                    // posted false.
                                    ToastUtil.showToast(AppHolder.getApplication().getString(R.string.install_error), Toast.LENGTH_SHORT);
                                    installResult.postValue(false);
                                }

                                @Override
                                public void onInstalled() {
                                    installResult.postValue(false);
                                }

                                @Override
                                public void onStarted() {

                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * 是否有未安装的APP
     */
    public boolean hasInstallableTask(HashMap<String, DownloadState> appDownloadState) {
        // Returns true at the first downloading item whose entry in appDownloadState has status 3
        // or 6. It returns false otherwise, including when the last load found no downloading
        // items.
        for (Item item : downloadingItems) {
            // A missing contentId is filled from the download URL and written back into the Item,
            // so later lookups and updateStatusWithSpeed see it; items still without a key are
            // skipped.
            item.contentId = TextUtils.isEmpty(item.contentId) ? UrlUtil.getContentId(item.downloadUrl) : item.contentId;
            String contentKey = item.contentId;
            if (!TextUtils.isEmpty(contentKey)) {
                DownloadState state = appDownloadState.get(contentKey);
                if (state != null && (state.status == 3
                        || state.status == 6)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 是否有下载中的APP
     */
    public boolean hasDownloadingTask(HashMap<String, DownloadState> appDownloadState) {
        // Same walk as hasInstallableTask, but it matches states with status 1, 4 or 5.
        for (Item item : downloadingItems) {
            item.contentId = TextUtils.isEmpty(item.contentId) ? UrlUtil.getContentId(item.downloadUrl) : item.contentId;
            String contentKey = item.contentId;
            if (!TextUtils.isEmpty(contentKey)) {
                DownloadState state = appDownloadState.get(contentKey);
                if (state != null && (state.status == 1
                        || state.status == 4
                        || state.status == 5)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 全部下载
     */
    public void downloadAll() {
        FileDownloader.queryDownloadFiles(new OnDownloadFilesLoadedListener() {
            @Override
            public void onDownloadFilesLoaded(List<DownloadFileInfo> fileInfos) {
                List<String> taskUrlList = new ArrayList<>();
                List<Item> itemList = new ArrayList<>();
                // Bytes still to fetch across the batch; passed to startBatch.
                long totalPendingSize = 0;
                for (DownloadFileInfo fileInfo : fileInfos) {
                    if (fileInfo == null || fileInfo.isAutoUpdate()) {
                        continue;
                    }
                    if (fileInfo.getItem() == null) {
                        continue;
                    }
                    // Only records with status 10, 6 or 7 are restarted.
                    if (fileInfo.getStatus() != 10
                            && fileInfo.getStatus() != 6
                            && fileInfo.getStatus() != 7) {
                        continue;
                    }
                    taskUrlList.add(fileInfo.getUrl());
                    itemList.add(fileInfo.getItem());
                    // A file size of 0 falls back to the item's appSize in KB. For example,
                    // appSize 2048 adds 2,097,152 bytes, while a 5,000,000-byte file with
                    // 3,000,000 bytes downloaded adds 2,000,000.
                    if (fileInfo.getFileSize() == 0) {
                        totalPendingSize += (fileInfo.getItem().appSize * 1024L); // item.appSize 单位：KBytes
                    } else {
                        totalPendingSize += (fileInfo.getFileSize() - fileInfo.getDownloadedBytes());
                    }
                }

                int size = taskUrlList.size();
                if (size > 0) {
                    // Tracks the last queued item so the status callbacks can lower
                    // downloadingFlag, which onReady raises, when that item reaches waiting,
                    // wait-for-Wi-Fi or resuming.
                    currentContentId = TextUtils.isEmpty(itemList.get(size - 1).contentId) ? "" : itemList.get(size - 1).contentId;
                    DownloadController controller = new DownloadController();
                    controller.setCallback(new DownloadController.Callback2() {
                        @Override
                        public void onReady() {
                            downloadingFlag.postValue(true);
                        }
                    });
                    controller.startBatch(taskUrlList, itemList, totalPendingSize);
                }
            }
        });
    }

    public void stopAll() {
        // The flag is raised before stopping; the first per-URL callback, success or failure,
        // lowers it.
        stopFlag.postValue(true);
        FileDownloader.stopAllDownloads(new OnStopFileDownloadTaskListener() {
            @Override
            public void onStopSucceed(String url) {
                stopFlag.postValue(false);
            }

            @Override
            public void onStopFailed(String url, StopDownloadFileTaskFailReason failReason) {
                stopFlag.postValue(false);
            }
        });
    }

    /**
     * Must be called when the owner is done, or this object stays registered with FileDownloader
     * for both listener roles.
     */
    public void release() {
        unregisterListeners();
    }

    /**
     * 监听下载状态、列表
     */
    private void registerListeners() {
        // 下载状态
        FileDownloader.registerDownloadStatusListener(this);

        // app列表
        FileDownloader.registerListener((OnDownloadFileChangeListener) this);
    }

    /**
     * The casts pick the unregister overload for each listener role, matching the two
     * registrations made in the constructor.
     */
    private void unregisterListeners() {
        // 下载状态
        FileDownloader.unregisterListener((OnFileDownloadStatusListener) this);

        // app列表
        FileDownloader.unregisterListener((OnDownloadFileChangeListener) this);
    }


    @Override
    public void onFileDownloadStatusDownloading(DownloadFileInfo fileInfo, float percent, float downloadSpeed, long downloadedBytes) {
        if (fileInfo == null) {
            return;
        }

        // Only this callback carries a live speed; the others go through updateStatus with speed
        // 0.
        updateStatusWithSpeed(fileInfo, 1, downloadSpeed);
    }

    @Override
    public void onFileDownloadStatusPaused(DownloadFileInfo fileInfo) {
        if (fileInfo == null) {
            return;
        }

        updateStatus(fileInfo, 3);
    }

    @Override
    public void onFileDownloadStatusWaitForWifi(DownloadFileInfo fileInfo) {
        if (fileInfo == null) {
            return;
        }

        // Clears the batch marker when the tracked item arrives here, before the row is updated.
        if (null != fileInfo.getItem() && currentContentId.equals(fileInfo.getItem().contentId)) {
            downloadingFlag.postValue(false);
            currentContentId = "";
        }

        // Row status 5, the value loadDownloadList gives downloader status 10.
        updateStatus(fileInfo, 5);
    }

    @Override
    public void onFileDownloadStatusWaiting(DownloadFileInfo fileInfo) {
        if (fileInfo == null) {
            return;
        }

        if (null != fileInfo.getItem() && currentContentId.equals(fileInfo.getItem().contentId)) {
            downloadingFlag.postValue(false);
            currentContentId = "";
        }

        updateStatus(fileInfo, 1);
    }

    @Override
    public void onFileDownloadStatusResuming(DownloadFileInfo fileInfo) {
        if (fileInfo == null) {
            return;
        }

        // Same batch-marker check as the wait-for-Wi-Fi and waiting callbacks.
        if (null != fileInfo.getItem() && currentContentId.equals(fileInfo.getItem().contentId)) {
            downloadingFlag.postValue(false);
            currentContentId = "";
        }

        // Row status 4, the value loadDownloadList gives downloader status 11.
        updateStatus(fileInfo, 4);
    }

    @Override
    public void onFileDownloadStatusPreparing(DownloadFileInfo fileInfo) {
        if (fileInfo == null) {
            return;
        }

        updateStatus(fileInfo, 1);
    }

    @Override
    public void onFileDownloadStatusPrepared(DownloadFileInfo fileInfo) {
        if (fileInfo == null) {
            return;
        }

        updateStatus(fileInfo, 1);
    }

    @Override
    public void onFileDownloadStatusFailed(String url, DownloadFileInfo fileInfo, FileDownloadStatusFailReason failReason) {
        if (fileInfo == null) {
            return;
        }

        // Row status 6, also the default for downloader statuses 7 and 8 on reload.
        updateStatus(fileInfo, 6);
    }

    @Override
    public void onDownloadFileCreated(DownloadFileInfo fileInfo) {
        // Creation, deletion and completion change which rows exist, so the whole list is reloaded
        // instead of patched.
        loadDownloadList();
    }

    @Override
    public void onDownloadFileDeleted(DownloadFileInfo fileInfo) {
        loadDownloadList();
    }

    @Override
    public void onFileDownloadStatusCompleted(DownloadFileInfo fileInfo) {
        loadDownloadList();
    }

    /**
     * Updates other than progress record a speed of 0.
     */
    private void updateStatus(DownloadFileInfo fileInfo, int downloadingAppListDataStatus) {
        updateStatusWithSpeed(fileInfo, downloadingAppListDataStatus, 0);
    }

    /**
     * Patches the first downloading row whose item has the same contentId and publishes that row
     * object. Records with no Item or an empty contentId, or with no matching row in the last
     * load, change nothing; downloaded rows are skipped because they have no downloading data.
     */
    private void updateStatusWithSpeed(DownloadFileInfo fileInfo, int downloadingAppListDataStatus, float downloadSpeed) {
        if (fileInfo.getItem() == null) {
            return;
        }
        if (TextUtils.isEmpty(fileInfo.getItem().contentId)) {
            return;
        }

        for (AppListItem appListItem : appListItems) {
            if (appListItem == null) {
                continue;
            }
            DownloadingAppListData downloadingData = appListItem.getDownloadingData();
            if (downloadingData == null || downloadingData.getItem() == null) {
                continue;
            }
            if (!fileInfo.getItem().contentId.equals(downloadingData.getItem().contentId)) {
                continue;
            }

            downloadingData.setData(fileInfo, downloadingAppListDataStatus, downloadSpeed);
            // The published object is the row already held in appListItems, changed in place.
            updatedDownloadingData.setValue(downloadingData);

            // Stops at the first match, so only one row per contentId is updated.
            break;
        }
    }

    @Override
    public void onDownloadFileUpdated(DownloadFileInfo fileInfo, Type changeType) {

    }
}
