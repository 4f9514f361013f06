/*
 * Keeps one process-wide map from content id to DownloadState, so download buttons can show and
 * act on the state of each app. loadStatuses queries FileDownloader once for stored downloads. App
 * orders added through addOrders or addOrder fill in entries for items that have no download
 * record; both paths go through syncStatuses, which publishes only after that first query has
 * returned. Download status callbacks and package add/remove broadcasts then update entries in
 * place and push the same map through statusesLiveData, and onButtonClick reads an entry's status
 * to choose between starting, pausing, installing or launching.
 */
package com.cmic.cmlife.model.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.cmic.cmlife.common.util.download.DownloadController;
import com.cmic.cmlife.common.util.installutil.AppInstallUtil;
import com.cmic.cmlife.model.common.PackageStatusData;
import com.cmic.common.app.AppHolder;
import com.cmic.common.tool.data.android.PackageUtil;
import com.cmic.common.tool.data.android.ToastUtil;
import com.cmic.filedownloader.DownloadFileInfo;
import com.cmic.filedownloader.FileDownloader;
import com.cmic.filedownloader.been.Item;
import com.cmic.filedownloader.been.MmItem;
import com.cmic.filedownloader.listener.DownloadTaskListener;
import com.cmic.filedownloader.listener.OnDownloadFileChangeListener;
import com.cmic.filedownloader.listener.OnDownloadFilesLoadedListener;
import com.cmic.filedownloader.listener.OnFileDownloadStatusListener;
import com.cmic.filedownloader.util.UrlUtil;
import com.cylalix.wicity.china.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Singleton that FileDownloader calls back for both status and file changes; all the maps below
 * are read and written by those callbacks, by the broadcast receiver and by the public methods.
 */
public class DownloadButtonDao implements
        OnDownloadFileChangeListener,
        OnFileDownloadStatusListener {

    /**
     * Created eagerly, so the listener and receiver registration in the constructor happens the
     * first time the class is loaded.
     */
    private static final DownloadButtonDao instance = new DownloadButtonDao();

    /**
     * Every setValue hands over the same statuses HashMap instance, so observers that keep the
     * reference also see later in-place changes.
     */
    private MutableLiveData<HashMap<String, DownloadState>> statusesLiveData = new MutableLiveData<>();
    /**
     * Keyed by content id, which comes from item.contentId or, failing that, is parsed from a
     * download URL.
     */
    private HashMap<String, DownloadState> statuses = new HashMap<>();
    /**
     * Orders are keyed by the content id parsed from MmItem.orderUrl; they seed button states for
     * apps that have no download record yet.
     */
    private HashMap<String, AppOrder> orders = new HashMap<>();
    private MutableLiveData<PackageStatusData> packageStatusLiveData = new MutableLiveData<>();
    /**
     * Set once the first query returns; until then syncStatuses neither seeds entries nor
     * publishes anything.
     */
    private boolean loaded = false;
    /**
     * Set before the query starts and not cleared in this class, so every call after the first
     * just returns the existing LiveData.
     */
    private boolean loading = false;
    private PackageReceiver packageReceiver;
    /**
     * Bound to the main looper; used only to delay the refresh after an install finishes.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private DownloadButtonDao() {
        registerListeners();
        registerPackageReceiver();
    }

    public static DownloadButtonDao getInstance() {
        return instance;
    }

    public LiveData<PackageStatusData> getPackageStatusLiveData() {
        return packageStatusLiveData;
    }

    /**
     * Returns the LiveData at once; the map is filled later, when the query callback runs, and
     * that callback then calls syncStatuses(false) to add order-only entries and publish.
     */
    public LiveData<HashMap<String, DownloadState>> loadStatuses() {
        if (loading) {
            return statusesLiveData;
        }
        loading = true;

        FileDownloader.queryDownloadFiles(new OnDownloadFilesLoadedListener() {
            @Override
            public void onDownloadFilesLoaded(List<DownloadFileInfo> infos) {
                for (DownloadFileInfo info : infos) {
                    if (info == null) {
                        continue;
                    }
                    Item item = info.getItem();
                    if (item == null) {
                        continue;
                    }
                    // The content id falls back to the file's URL and then to the item's download
                    // URL; records with none of these are skipped.
                    String contentId = item.contentId;
                    if (TextUtils.isEmpty(contentId)) {
                        contentId = UrlUtil.getContentId(info.getUrl());
                        if (TextUtils.isEmpty(contentId)) {
                            contentId = UrlUtil.getContentId(item.downloadUrl);
                        }
                    }
                    if (TextUtils.isEmpty(contentId)) {
                        continue;
                    }
                    // An existing state object is reused, so any field not set below keeps its
                    // earlier value.
                    DownloadState state = statuses.get(contentId);
                    if (state == null) {
                        state = new DownloadState();
                    }
                    // map the download file status to a button state
                    switch (info.getStatus()) {
                        // Statuses 0 and 8 take their button state from the order. A
                        // compareVersionCode result of 1 gives 10, 0 or -1 gives 8 (a click
                        // launches the app), and any other result, or no order at all, gives 0.
                        case 0:
                        case 8:
                            AppOrder order = orders.get(contentId);
                            if (order != null) {
                                int compareResult = PackageUtil.compareVersionCode(AppHolder.getApplication(), order.appUid, order.version);
                                if (1 == compareResult) {
                                    state.status = 10;
                                } else if (0 == compareResult || -1 == compareResult) {
                                    state.status = 8;
                                } else {
                                    state.status = 0;
                                }
                            } else {
                                state.status = 0;
                            }
                            break;
                        // All these download statuses map to button state 1, which onButtonClick
                        // handles by pausing.
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 9:
                            state.status = 1;
                            break;
                        case 5:
                            // A completed file gives button state 8 (a click launches the app)
                            // when isVersionCompatible holds, and otherwise 2 (a click installs
                            // the file).
                            if (PackageUtil.isVersionCompatible(AppHolder.getApplication(), item.packageName, item.versionCode)) {
                                state.status = 8;
                            } else {
                                state.status = 2;
                            }
                            break;
                        case 6:
                            state.status = 3;
                            break;
                        case 7:
                            state.status = 6;
                            break;
                        case 10:
                            state.status = 5;
                            break;
                        case 11:
                            state.status = 4;
                            break;
                    }
                    // A status not listed in the switch leaves state.status unchanged, which is 0
                    // for a new DownloadState.
                    long total = info.getFileSize();
                    float progress = 0;
                    // Progress is a percentage clamped to 0..100; for example, 30 of 120 bytes
                    // gives 25. A size of zero or less keeps 0, which avoids dividing by a zero
                    // size.
                    if (total > 0) {
                        float percent = info.getDownloadedSize() * 100f / info.getFileSize();
                        if (percent > 100) {
                            progress = 100;
                        } else if (!(percent < 0)) {
                            progress = percent;
                        }
                    }
                    state.progress = progress;
                    state.speed = info.getDownloadSpeed();
                    state.totalSize = info.getFileSize();
                    state.downloadedSize = info.getDownloadedSize();
                    state.packageName = item.packageName;
                    state.versionCode = item.versionCode;

                    statuses.put(contentId, state);
                }
                // loaded must be set before the sync, or syncStatuses would return without
                // publishing.
                loaded = true;
                syncStatuses(false);
            }
        });

        return statusesLiveData;
    }

    /**
     * A null list is ignored, and items whose order URL gives no content id are skipped. appSize
     * is multiplied by 1024, so 2048 becomes 2097152. An order with the same id is replaced, then
     * syncStatuses(false) seeds missing entries without touching existing ones.
     */
    public void addOrders(List<MmItem> items) {
        if (items == null) {
            return;
        }
        for (MmItem item : items) {
            String contentId = UrlUtil.getContentId(item.orderUrl);
            if (TextUtils.isEmpty(contentId)) {
                continue;
            }
            AppOrder order = new AppOrder();
            order.appUid = item.appUid;
            order.version = item.version;
            order.size = item.appSize * 1024;
            orders.remove(contentId);
            orders.put(contentId, order);
        }
        syncStatuses(false);
    }

    /**
     * Same as addOrderWithRefresh with refresh false, so existing states keep their package,
     * version and size.
     */
    public void addOrder(MmItem item) {
        addOrderWithRefresh(item, false);
    }

    /**
     * With refresh true, existing entries also take size, package and version from their orders. A
     * null item is ignored, but an item with no content id still triggers the sync.
     */
    public void addOrderWithRefresh(MmItem item, boolean refresh) {
        if (item == null) {
            return;
        }
        String contentId = UrlUtil.getContentId(item.orderUrl);
        if (!TextUtils.isEmpty(contentId)) {
            AppOrder order = new AppOrder();
            order.appUid = item.appUid;
            order.version = item.version;
            order.size = item.appSize * 1024;
            orders.remove(contentId);
            orders.put(contentId, order);
        }
        syncStatuses(refresh);
    }

    /**
     * Does nothing before the first load. Each order with no state gets a new one whose status
     * comes from compareVersionCode on the order's appUid and version. Existing states change only
     * when refresh is true. Once loaded, it always publishes, even if nothing changed.
     */
    private void syncStatuses(boolean refresh) {
        if (!loaded) {
            return;
        }
        Set<Map.Entry<String, AppOrder>> entries = orders.entrySet();
        for (Map.Entry<String, AppOrder> entry : entries) {
            if (entry == null) {
                continue;
            }
            AppOrder order = entry.getValue();
            if (order == null) {
                continue;
            }
            String contentId = entry.getKey();
            DownloadState downloadState = statuses.get(contentId);
            if (downloadState == null) {
                downloadState = new DownloadState();
                int compareResult = PackageUtil.compareVersionCode(AppHolder.getApplication(), order.appUid, order.version);
                if (1 == compareResult) {
                    downloadState.status = 10;
                } else if (0 == compareResult || -1 == compareResult) {
                    downloadState.status = 8;
                } else {
                    downloadState.status = 0;
                }
                // order.size is already in bytes (appSize * 1024), so it can stand in for the file
                // size until a download reports its own.
                downloadState.totalSize = order.size;
                downloadState.packageName = order.appUid;
                downloadState.versionCode = order.version;
                statuses.put(contentId, downloadState);
            } else {
                if (refresh) {
                    downloadState.totalSize = order.size;
                    downloadState.packageName = order.appUid;
                    downloadState.versionCode = order.version;
                    statuses.put(contentId, downloadState);
                }
            }
        }
        statusesLiveData.setValue(statuses);
    }

    /**
     * Republishes the current map without recomputing anything; LiveData.setValue must be called
     * on the main thread.
     */
    public void postStatuses() {
        statusesLiveData.setValue(statuses);
    }

    /**
     * Recomputes only entries whose packageName matches and whose button state is 0, 8 or 10, so
     * downloads in progress are left alone. It publishes only when a status actually changed; for
     * example, 0 becoming 8 after compareVersionCode returns 0.
     */
    public void onPackageChanged(String packageName) {
        boolean changed = false;
        Set<Map.Entry<String, DownloadState>> entries = statuses.entrySet();
        for (Map.Entry<String, DownloadState> entry : entries) {
            if (entry == null) {
                continue;
            }
            DownloadState downloadState = entry.getValue();
            if (downloadState == null || downloadState.packageName == null) {
                continue;
            }
            if (!downloadState.packageName.equals(packageName)) {
                continue;
            }
            if (downloadState.status != 0 &&
                    downloadState.status != 10 &&
                    downloadState.status != 8) {
                continue;
            }
            int oldStatus = downloadState.status;
            int compareResult = PackageUtil.compareVersionCode(AppHolder.getApplication(), downloadState.packageName, downloadState.versionCode);
            if (1 == compareResult) {
                downloadState.status = 10;
            } else if (0 == compareResult || -1 == compareResult) {
                downloadState.status = 8;
            } else {
                downloadState.status = 0;
            }
            if (oldStatus != downloadState.status) {
                changed = true;
            }
        }
        if (changed) {
            statusesLiveData.setValue(statuses);
        }
    }

    /**
     * These overloads default speed to 0 and installing to false.
     */
    private void updateStatus(DownloadFileInfo info, int status) {
        updateStatus(info, status, 0, false);
    }

    private void updateStatus(DownloadFileInfo info, int status, float speed) {
        updateStatus(info, status, speed, false);
    }

    private void updateStatus(DownloadFileInfo info, int status, boolean installing) {
        updateStatus(info, status, 0, installing);
    }

    /**
     * Uses the same mapping as the query callback in loadStatuses, with three differences. It
     * returns early when neither the file nor the item has a URL, it takes speed from the caller,
     * and status 5 with installing true gives button state 7. Every call that gets past the checks
     * publishes the map.
     */
    private void updateStatus(DownloadFileInfo info, int status, float speed, boolean installing) {
        if (info == null) {
            return;
        }
        Item item = info.getItem();
        if (item == null) {
            return;
        }
        String downloadUrl = info.getUrl();
        if (TextUtils.isEmpty(downloadUrl)) {
            downloadUrl = item.downloadUrl;
        }
        if (TextUtils.isEmpty(downloadUrl)) {
            return;
        }
        String contentId = item.contentId;
        if (TextUtils.isEmpty(contentId)) {
            contentId = UrlUtil.getContentId(downloadUrl);
        }
        if (TextUtils.isEmpty(contentId)) {
            return;
        }
        DownloadState state = statuses.get(contentId);
        if (state == null) {
            state = new DownloadState();
        }
        // map the download file status to a button state
        switch (status) {
            case 0:
            case 8:
                AppOrder order = orders.get(contentId);
                if (order != null) {
                    int compareResult = PackageUtil.compareVersionCode(AppHolder.getApplication(), order.appUid, order.version);
                    if (1 == compareResult) {
                        state.status = 10;
                    } else if (0 == compareResult || -1 == compareResult) {
                        state.status = 8;
                    } else {
                        state.status = 0;
                    }
                } else {
                    state.status = 0;
                }
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 9:
                state.status = 1;
                break;
            case 5:
                // installing is true only when installAndRefresh calls this before the installer
                // reports back. onButtonClick has no case for state 7, so clicks do nothing in the
                // meantime.
                if (installing) {
                    state.status = 7;
                } else {
                    if (PackageUtil.isVersionCompatible(AppHolder.getApplication(), item.packageName, item.versionCode)) {
                        state.status = 8;
                    } else {
                        state.status = 2;
                    }
                }
                break;
            case 6:
                state.status = 3;
                break;
            case 7:
                state.status = 6;
                break;
            case 10:
                state.status = 5;
                break;
            case 11:
                state.status = 4;
                break;
        }
        long total = info.getFileSize();
        float progress = 0;
        if (total > 0) {
            float percent = info.getDownloadedSize() * 100f / info.getFileSize();
            if (percent > 100) {
                progress = 100;
            } else if (!(percent < 0)) {
                progress = percent;
            }
        }
        state.progress = progress;
        state.speed = speed;
        state.totalSize = info.getFileSize();
        state.downloadedSize = info.getDownloadedSize();
        state.packageName = item.packageName;
        state.versionCode = item.versionCode;

        statuses.put(contentId, state);
        statusesLiveData.setValue(statuses);
    }

    /**
     * Items with no resolvable content id are ignored. With no state yet, a click starts a
     * download; otherwise the button state picks the action.
     */
    public void onButtonClick(Item item) {
        String contentId = resolveContentId(item);
        if (contentId == null) {
            return;
        }
        DownloadState downloadStatus = statuses.get(contentId);
        if (downloadStatus == null) {
            // Looks up an existing file record so the task can resume. addSize is the number of
            // bytes still to fetch; for example, 10485760 total with 4194304 done gives 6291456.
            // The status flag tells startTask whether a record was found.
            FileDownloader.getDownloadFile(item.downloadUrl, new DownloadTaskListener() {
                @Override
                public void onResult(DownloadFileInfo downloadFileInfo) {
                    long addSize = 0;
                    boolean keepFileNameNotChange = false;
                    boolean status = false;
                    if (downloadFileInfo != null) {
                        status = true;
                        addSize = downloadFileInfo.getFileSize() - downloadFileInfo.getDownloadedSize();
                        if (downloadFileInfo.getKeepFileNameMode() == 1) {
                            keepFileNameNotChange = true;
                        }
                    } else {
                        // The long literal keeps this product in long arithmetic when there is no
                        // record to take the size from.
                        addSize = item.appSize * 1024L;
                    }
                    new DownloadController().startTask(item.downloadUrl, item, false, addSize, keepFileNameNotChange, false, status);
                }
            });
        } else {
            // States 0, 3, 5, 6 and 10 start or resume exactly as a first click does; 1 and 4
            // pause; 2 and 9 install the stored file; 8 launches the package. Any other state,
            // such as 7, does nothing.
            switch (downloadStatus.status) {
                case 0:
                case 3:
                case 5:
                case 6:
                case 10:
                    FileDownloader.getDownloadFile(item.downloadUrl, new DownloadTaskListener() {
                        @Override
                        public void onResult(DownloadFileInfo downloadFileInfo) {
                            long addSize = 0;
                            boolean keepFileNameNotChange = false;
                            boolean status = false;
                            if (downloadFileInfo != null) {
                                status = true;
                                addSize = downloadFileInfo.getFileSize() - downloadFileInfo.getDownloadedSize();
                                if (downloadFileInfo.getKeepFileNameMode() == 1) {
                                    keepFileNameNotChange = true;
                                }
                            } else {
                                addSize = item.appSize * 1024L;
                            }
                            new DownloadController().startTask(item.downloadUrl, item, false, addSize, keepFileNameNotChange, false, status);
                        }
                    });
                    break;
                case 1:
                case 4:
                    FileDownloader.pause(item.downloadUrl);
                    break;
                case 2:
                case 9:
                    FileDownloader.getDownloadFile(item.downloadUrl, new DownloadTaskListener() {
                        @Override
                        public void onResult(DownloadFileInfo downloadFileInfo) {
                            installAndRefresh(downloadFileInfo);
                        }
                    });
                    break;
                case 8:
                    boolean result = PackageUtil.launchApp(item.packageName);
                    // launchApp returning false shows a toast instead of opening anything.
                    if (!result) {
                        ToastUtil.showToast(AppHolder.getApplication().getString(R.string.not_support_open), Toast.LENGTH_SHORT);
                    }
                    break;
            }
        }
    }

    /**
     * 获取contentId
     */
    private String resolveContentId(Item item) {
        // Unlike updateStatus, this requires item.downloadUrl to be non-empty even when contentId
        // is set, and it returns null rather than an empty string on any failure.
        if (item == null) {
            return null;
        }
        String downloadUrl = item.downloadUrl;
        if (TextUtils.isEmpty(downloadUrl)) {
            return null;
        }
        String contentId = item.contentId;
        if (TextUtils.isEmpty(contentId)) {
            contentId = UrlUtil.getContentId(downloadUrl);
        }
        if (TextUtils.isEmpty(contentId)) {
            return null;
        }
        return contentId;
    }

    /**
     * 注册下载详情回调
     */
    private void registerListeners() {
        // The casts choose the registration for each of the two listener interfaces this object
        // implements.
        FileDownloader.registerListener((OnFileDownloadStatusListener) this);
        FileDownloader.registerListener((OnDownloadFileChangeListener) this);
    }

    /**
     * 注册安装卸载广播
     */
    private void registerPackageReceiver() {
        // The null check keeps this to one receiver. The package data scheme is needed because
        // package broadcasts carry a package: URI, and without that scheme the filter would not
        // match them.
        if (packageReceiver == null) {
            packageReceiver = new PackageReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            filter.addDataScheme("package");
            AppHolder.getApplication().registerReceiver(packageReceiver, filter);
        }
    }

    /**
     * Resets only an entry that already exists, recomputing its status from the item's package and
     * version with the same compareVersionCode rule; progress and sizes keep their old values.
     */
    @Override
    public void onDownloadFileDeleted(DownloadFileInfo downloadFileInfo) {
        if (downloadFileInfo == null) {
            return;
        }
        Item item = downloadFileInfo.getItem();
        if (item == null) {
            return;
        }
        String downloadUrl = downloadFileInfo.getUrl();
        if (TextUtils.isEmpty(downloadUrl)) {
            downloadUrl = item.downloadUrl;
        }
        if (TextUtils.isEmpty(downloadUrl)) {
            return;
        }
        String contentId = item.contentId;
        if (TextUtils.isEmpty(contentId)) {
            contentId = UrlUtil.getContentId(downloadUrl);
        }
        if (TextUtils.isEmpty(contentId)) {
            return;
        }
        DownloadState downloadState = statuses.get(contentId);
        if (downloadState == null) {
            return;
        }
        int compareResult = PackageUtil.compareVersionCode(AppHolder.getApplication(), item.packageName, item.versionCode);
        if (1 == compareResult) {
            downloadState.status = 10;
        } else if (0 == compareResult || -1 == compareResult) {
            downloadState.status = 8;
        } else {
            downloadState.status = 0;
        }
        statuses.put(contentId, downloadState);
        statusesLiveData.setValue(statuses);
    }

    /**
     * Each status callback passes a fixed download status code to updateStatus, which maps it to a
     * button state; a cancel passes 10, which gives button state 5.
     */
    @Override
    public void onFileDownloadStatusCanceled(DownloadFileInfo downloadFileInfo) {
        updateStatus(downloadFileInfo, 10);
    }

    @Override
    public void onFileDownloadStatusWaiting(DownloadFileInfo downloadFileInfo) {
        updateStatus(downloadFileInfo, 1);
    }

    @Override
    public void onFileDownloadStatusFailed(String url, DownloadFileInfo downloadFileInfo, FileDownloadStatusFailReason failReason) {
        // Passes 7, which gives button state 6; url and failReason are not used.
        updateStatus(downloadFileInfo, 7);
    }

    @Override
    public void onFileDownloadStatusResuming(DownloadFileInfo downloadFileInfo) {
        updateStatus(downloadFileInfo, 11);
    }

    @Override
    public void onFileDownloadStatusPreparing(DownloadFileInfo downloadFileInfo) {
        updateStatus(downloadFileInfo, 2);
    }

    @Override
    public void onFileDownloadStatusPrepared(DownloadFileInfo downloadFileInfo) {
        updateStatus(downloadFileInfo, 3);
    }

    @Override
    public void onFileDownloadStatusDownloading(DownloadFileInfo downloadFileInfo, float progress, float speed, long downloadSize) {
        // Only the speed argument is passed on; progress is recomputed from the file's sizes, and
        // the progress and downloadSize arguments are ignored.
        updateStatus(downloadFileInfo, 4, speed);
    }

    /**
     * File updates are ignored here; state changes arrive only through the status callbacks.
     */
    @Override
    public void onDownloadFileUpdated(DownloadFileInfo downloadFileInfo, Type type) {
    }

    @Override
    public void onFileDownloadStatusPaused(DownloadFileInfo downloadFileInfo) {
        updateStatus(downloadFileInfo, 6);
    }

    @Override
    public void onFileDownloadStatusCompleted(DownloadFileInfo downloadFileInfo) {
        // Publishes the completed state first, then installAndRefresh switches it straight to 7
        // and starts the install.
        updateStatus(downloadFileInfo, 5);
        installAndRefresh(downloadFileInfo);
    }

    /**
     * Shows button state 7 before installing. Each installer callback then calls
     * updateStatus(info, 5) without the installing flag, which recomputes 8 or 2 from
     * isVersionCompatible. After a successful install, that recompute runs 100 ms later on the
     * main looper.
     */
    private void installAndRefresh(final DownloadFileInfo info) {
        updateStatus(info, 5, true);
        AppInstallUtil.installWithCallback(AppHolder.getApplication(), info, new AppInstallUtil.InstallCallback() {
            @Override
            public void onStarted() {
                updateStatus(info, 5);
            }

            @Override
            public void onInstalled() {
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateStatus(info, 5);
                    }
                }, 100);
            }

            @Override
            public void onFailed() {
                ToastUtil.showToast(AppHolder.getApplication().getString(R.string.install_error), Toast.LENGTH_SHORT);
                updateStatus(info, 5);
            }
        });
    }

    /**
     * Creation is ignored; a new file is tracked once its first status callback arrives.
     */
    @Override
    public void onDownloadFileCreated(DownloadFileInfo downloadFileInfo) {
    }

    /**
     * appUid is passed to compareVersionCode as a package name, and size is in bytes after the
     * multiplication by 1024.
     */
    private class AppOrder {
        public String appUid;
        public String version;
        public long size;
    }

    /**
     * Registered without a handler, so onReceive runs on the main thread, where onPackageChanged
     * can safely call setValue; the package status LiveData uses postValue.
     */
    public class PackageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if (intent.getData() == null) {
                return;
            }
            String packageName = intent.getData().getSchemeSpecificPart();
            if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) || Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction())) {
                packageStatusLiveData.postValue(new PackageStatusData(packageName, true));
                onPackageChanged(packageName);
            } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
                // A removal flagged with EXTRA_REPLACING is part of an app update, so it is
                // skipped and no removal is reported.
                if (!intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                    //没被替换
                    packageStatusLiveData.postValue(new PackageStatusData(packageName, false));
                    onPackageChanged(packageName);
                }
            }
        }
    }

}
