/*
 * Builds the grouped list of download transfer items and starts, pauses, resumes and deletes
 * download tasks. loadTransListDatas runs loadDownloadDatas on a pool thread. That method reads
 * the current user's downloading and finished Progress records, restores them to DownloadTask
 * objects through OkGoDownload, and flattens them into mTransLists as a header item followed by
 * its items, with the downloading group first. resetDownloadTransListDatas regroups an already
 * built list by each task's status. Start actions check connectivity and, on a mobile network, may
 * show a confirmation dialog first; reDownload and waitNet requeue or pause tasks on a background
 * pool and write changed Progress rows back through DownloadManager. The one shared instance comes
 * from getInstance, and mTransLists and the two counts are its shared state, guarded by the
 * instance lock during load and clear.
 */
package com.chinamobile.mcloud.sdk.trans.download;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.chinamobile.mcloud.sdk.base.account.UserInfo;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkAccountManager;
import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.chinamobile.mcloud.sdk.base.util.NetworkUtil;
import com.chinamobile.mcloud.sdk.base.util.SharePreferencesUtil;
import com.chinamobile.mcloud.sdk.base.util.StringUtil;
import com.chinamobile.mcloud.sdk.common.util.CloudSdkDialogUtil;
import com.chinamobile.mcloud.sdk.trans.EventTag;
import com.chinamobile.mcloud.sdk.trans.R;
import com.chinamobile.mcloud.sdk.trans.TransferUtil;
import com.chinamobile.mcloud.sdk.trans.UpdateNotifyEvent;
import com.chinamobile.mcloud.sdk.trans.bean.TransListItemInfo;
import com.chinamobile.mcloud.sdk.trans.okgo.OkGoDownload;
import com.chinamobile.mcloud.sdk.trans.okgo.db.DownloadFileManager;
import com.chinamobile.mcloud.sdk.trans.okgo.db.DownloadManager;
import com.chinamobile.mcloud.sdk.trans.okgo.model.Progress;
import com.chinamobile.mcloud.sdk.base.util.ResourcesUtil;
import com.chinamobile.mcloud.sdk.trans.util.file.FileToolUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownLoadUtil {
    private static final String TAG = "DownLoadUtils";

    // trans module thread pool
    public static ExecutorService mExecutor = Executors.newCachedThreadPool();

    //下载模块多线程机制，默认取15个
    public static ExecutorService mDownloadFixedExecutor = Executors.newFixedThreadPool(15);

    /**
     * Called on the loading pool thread with a private copy of the assembled list.
     */
    public interface LoadCallBack {
        void callBack(List<TransListItemInfo> transListItems);
    }

    /**
     * Invoked only when a download may go ahead, either at once or after the user confirms the
     * mobile-network dialog.
     */
    public interface DownCheckNetCallBack {
        void callBack();
    }

    /**
     * Flat list for the transfer screen: a downloading header and its items, then a finished
     * header and its items; a group with no tasks has no header.
     */
    private List<TransListItemInfo> mTransLists = new ArrayList<>();
    /**
     * Both counts are set only by loadDownloadDatas and stay 0 until the first load;
     * resetDownloadTransListDatas does not change them.
     */
    private int mDownloadingCount = 0;
    private int mDownloadedCount = 0;

    /**
     * Holder idiom: the JVM initializes the instance once, on the first getInstance call, with
     * thread-safe class initialization.
     */
    private static class DownLoadUtilsHolder {
        private static DownLoadUtil instance = new DownLoadUtil();
    }

    public static DownLoadUtil getInstance() {
        return DownLoadUtilsHolder.instance;
    }

    /**
     * Scans every record DownloadFileManager returns and gives back the path of the first one
     * whose contentId matches and whose file still exists on disk. It returns "" when there is no
     * user or user id, when contentId is empty, or when nothing matches. The user id only gates
     * the call; the scan is not filtered by user.
     */
    public String getFilePathByContentId(String contentId) {
        UserInfo userInfo = CloudSdkAccountManager.getUserInfo();
        if (userInfo == null)
            return "";

        String userId = userInfo.getUserId();
        if (userId == null || StringUtil.isEmpty(contentId)) {
            return "";
        }
        List<Progress> list = DownloadFileManager.getInstance().getAll();
        if (list == null || list.isEmpty()) {
            return "";
        }
        for (Progress progress : list) {
            if (contentId.equals(progress.contentId) && FileToolUtil.exists(progress.filePath)) {
                return progress.filePath;
            }
        }
        return "";
    }

    public void loadTransListDatas(final LoadCallBack callBack) {
        // The load and the callback both run on a pool thread, so a callback that touches views
        // has to switch back to the main thread itself. The callback gets its own copy of the
        // list, taken under the lock that loads and clears hold.
        mExecutor.execute(() -> {
            List<TransListItemInfo> data;
            synchronized (this) {
                //加载下载数据
                loadDownloadDatas();
                data = new ArrayList<>(getTransListDatas());
            }

            callBack.callBack(data);
        });
    }

    /**
     * Returns the live shared list, not a copy, so it can change while a background load rebuilds
     * it; loadTransListDatas hands its callback a snapshot instead.
     */
    public List<TransListItemInfo> getTransListDatas() {
        return mTransLists;
    }

    /**
     * Holds the same instance lock as loadDownloadDatas, so a clear cannot interleave with a
     * rebuild.
     */
    public synchronized void clearTransListData() {
        mTransLists.clear();
        Logger.d("TAG", "clear TransList Data");
    }

    //组装数据
    private synchronized void loadDownloadDatas() {
        // The list and counts are reset first, so a user with no records ends with an empty list
        // and both counts at 0.
        mTransLists.clear();
        mDownloadingCount = 0;
        mDownloadedCount = 0;

        //直接获取下载队列（包括各种状态），然后页面分配group
        String userId = CloudSdkAccountManager.getUserInfo().getUserId();
        // These start as empty lists so that the assembly methods below still get a non-null list
        // when a query returns null or empty.
        List<DownloadTask> downloadingTaskList = new ArrayList<>();
        List<DownloadTask> downFinishedTaskList = new ArrayList<>();

        List<Progress> downloadingProgress = DownloadManager.getInstance().getDownloading(userId);
        List<Progress> downloadedProgress = DownloadManager.getInstance().getFinished(userId);

        if (downloadingProgress != null && downloadingProgress.size() > 0) {
            Logger.i(TAG, "download downloadinglist:" + downloadingProgress.size());
            downloadingTaskList = OkGoDownload.restore(downloadingProgress);
            // The count comes from the number of Progress records and is copied onto every item of
            // the group, header included.
            mDownloadingCount = downloadingProgress.size();
        }

        if (downloadedProgress != null && downloadedProgress.size() > 0) {
            Logger.i(TAG, "download finishedlist:" + downloadedProgress.size());
            downFinishedTaskList = OkGoDownload.restore(downloadedProgress);
            mDownloadedCount = downloadedProgress.size();
        }

        //组装下载中数据
        mTransLists.addAll(getDownloadingTransList(downloadingTaskList, mDownloadingCount));
        //组装下载完成数据
        mTransLists.addAll(getDownloadFinishedTransList(downFinishedTaskList, mDownloadedCount));
        Logger.i(TAG, "download 组装数据完成 count=" + mTransLists.size());
    }

    //组装已经完成列表数据
    private List<TransListItemInfo> getDownloadFinishedTransList(List<DownloadTask> downloadFinishedTaskList, int downFinishCount) {
        // Example: finished tasks A, B, C with count 3 give [header(A), A, B, C], all flagged
        // finished with count 3; the header shares its task with the first item.
        boolean hasFinishHeader = false;
        List<TransListItemInfo> downFinishedList = new ArrayList<>();
        if (downloadFinishedTaskList != null && downloadFinishedTaskList.size() > 0) {
            Logger.i(TAG, "download 组装下载完成数据");
            for (DownloadTask task : downloadFinishedTaskList) {
                // A header object is built on every pass, but only the one from the first task is
                // added; the others are discarded.
                TransListItemInfo finishHeaderItem = new TransListItemInfo();
                TransListItemInfo finishItem = new TransListItemInfo();

                finishHeaderItem.setDownloadTask(task);
                finishItem.setDownloadTask(task);

                //加完成组group头
                if (!hasFinishHeader) {
                    finishHeaderItem.setHeader(true);
                    finishHeaderItem.setTransferFinish(true);
                    finishHeaderItem.setCount(downFinishCount);
                    downFinishedList.add(finishHeaderItem);

                    finishItem.setHeader(false);
                    finishItem.setTransferFinish(true);
                    finishItem.setCount(downFinishCount);

                    hasFinishHeader = true;
                } else {
                    finishItem.setHeader(false);
                    finishItem.setTransferFinish(true);
                    finishItem.setCount(downFinishCount);
                }
                downFinishedList.add(finishItem);
            }
        }
        return downFinishedList;
    }

    /**
     * 组装下载中数据
     */
    private List<TransListItemInfo> getDownloadingTransList(List<DownloadTask> downTaskList, int downloadingCount) {
        // Same shape as the finished list: one header that carries the first task, then one item
        // per task, all flagged not finished and given downloadingCount.
        List<TransListItemInfo> transLists = new ArrayList<>();
        boolean hasDownHeader = false;
        if (downTaskList != null && downTaskList.size() > 0) {
            Logger.i(TAG, "download 组装下载中数据");
            for (DownloadTask task : downTaskList) {
                TransListItemInfo downHeaderItem = new TransListItemInfo();
                TransListItemInfo downItem = new TransListItemInfo();

                downHeaderItem.setDownloadTask(task);
                downItem.setDownloadTask(task);

                //加下载中组group头
                if (!hasDownHeader) {
                    downHeaderItem.setHeader(true);
                    downHeaderItem.setTransferFinish(false);
                    downHeaderItem.setCount(downloadingCount);
                    transLists.add(downHeaderItem);

                    downItem.setHeader(false);
                    downItem.setTransferFinish(false);
                    downItem.setCount(downloadingCount);
                    hasDownHeader = true;
                } else {
                    downItem.setHeader(false);
                    downItem.setTransferFinish(false);
                    downItem.setCount(downloadingCount);
                }
                transLists.add(downItem);
            }
        }
        return transLists;
    }

    //刷新视图，重组数据
    public List<TransListItemInfo> resetDownloadTransListDatas(List<TransListItemInfo> transList) {
        //整理完的数据
        List<TransListItemInfo> currentDatas = new ArrayList<>();

        //用来缓存下载完成，下载中数据
        List<TransListItemInfo> downingTransList = new ArrayList<>();
        List<TransListItemInfo> finishedTransList = new ArrayList<>();

        //新列表缓存，避免直接操作源数据
        List<TransListItemInfo> newTransLists = new ArrayList<>();

        // Works on a copy so the caller's list is not reordered. Every element must have a
        // download task with a progress, because both are dereferenced without checks.
        newTransLists.addAll(transList);
        if (newTransLists.size() > 0) {

            //遍历列表，找下载中，下载完成头部数据
            TransListItemInfo downingTransHeader = null;
            TransListItemInfo finishedTransHeader = null;

            for (TransListItemInfo itemInfo : newTransLists) {
                // Only status 5 separates finished items from the rest. An existing header is kept
                // but moved to whichever group its own task's status points to, and if two headers
                // fall into one group the later one wins.
                int downTaskStatus = itemInfo.getDownloadTask().progress.status;

                if (itemInfo.isHeader()) {
                    //头部数据，保存数据
                    if (downTaskStatus != 5) {
                        itemInfo.setHeader(true);
                        itemInfo.setTransferFinish(false);
                        downingTransHeader = itemInfo;
                    } else if (downTaskStatus == 5) {
                        itemInfo.setHeader(true);
                        itemInfo.setTransferFinish(true);
                        finishedTransHeader = itemInfo;
                    }
                } else {
                    //下载数据，保存数据
                    if (downTaskStatus != 5) {
                        itemInfo.setHeader(false);
                        itemInfo.setTransferFinish(false);
                        downingTransList.add(itemInfo);
                    } else if (downTaskStatus == 5) {
                        itemInfo.setHeader(false);
                        itemInfo.setTransferFinish(true);
                        finishedTransList.add(itemInfo);
                    }
                }
            }

            //数据重组下载未完成数据
            // 1.如果不存在普通下载中数据，不组装
            // 2.如果存在普通下载中数据，且不存在普通下载中头部，新增组装头部，然后组装数据
            // 3.如果存在普通下载中数据，且存在普通下载中头部，直接组装数据
            if (downingTransList.size() > 0) {
                // Example: input [H(status 2), X(status 5), Y(status 2)] gives downing [Y] and
                // finished [X]. H is reused, a new finished header is built from X's task, and the
                // result is [H(count 1), Y, new header(count 1), X].
                if (downingTransHeader == null) {
                    downingTransHeader = new TransListItemInfo();
                    downingTransHeader.setHeader(true);
                    downingTransHeader.setTransferFinish(false);
                    downingTransHeader.setDownloadTask(downingTransList.get(0).getDownloadTask());
                }
                // The count is recomputed from the items actually present. A group left with no
                // items is dropped together with its header, even if a header for it was found.
                downingTransHeader.setCount(downingTransList.size());
                currentDatas.add(downingTransHeader);
                currentDatas.addAll(downingTransList);
            }

            //数据重组下载完成数据
            if (finishedTransList.size() > 0) {
                if (finishedTransHeader == null) {
                    finishedTransHeader = new TransListItemInfo();
                    finishedTransHeader.setHeader(true);
                    finishedTransHeader.setTransferFinish(true);
                    finishedTransHeader.setDownloadTask(finishedTransList.get(0).getDownloadTask());
                }
                finishedTransHeader.setCount(finishedTransList.size());
                currentDatas.add(finishedTransHeader);
                currentDatas.addAll(finishedTransList);
            }
        }
        return currentDatas;
    }

    /**
     * Reflects the last loadDownloadDatas call, not the current database state.
     */
    public int getDownloadingCount() {
        return mDownloadingCount;
    }

    /**
     * Queries the database on every call and restores fresh tasks; it leaves mTransLists and the
     * counts unchanged.
     */
    public List<DownloadTask> getDownloadingTask() {
        String userId = CloudSdkAccountManager.getUserInfo().getUserId();
        List<Progress> list = DownloadManager.getInstance().getDownloading(userId);
        List<DownloadTask> downloadingTaskList = OkGoDownload.restore(list);

        return downloadingTaskList;
    }

    public int getDownloadedCount() {
        return mDownloadedCount;
    }

    /**
     * Same as getDownloadingTask but for finished records; the cached list and counts are not
     * touched.
     */
    public List<DownloadTask> getDownloadedTask() {
        String userId = CloudSdkAccountManager.getUserInfo().getUserId();
        List<Progress> list = DownloadManager.getInstance().getFinished(userId);
        List<DownloadTask> downloadedTaskList = OkGoDownload.restore(list);

        return downloadedTaskList;
    }

    //未在下载时，重新排队因网络异常中断的任务
    public void reDownload() {
        // Returns at once without a signed-in user or user id. Otherwise the requeue runs on the
        // fixed pool, and only when OkGoDownload reports it is not already running.
        final UserInfo userInfo = CloudSdkAccountManager.getUserInfo();
        if (userInfo == null || userInfo.getUserId() == null) {
            return;
        }
        mDownloadFixedExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    boolean isDownloading = OkGoDownload.getInstance().isRunning();
                    Logger.i("reDownload", "isDownloading----->" + isDownloading);
                    if (!isDownloading) {
                        if (userInfo == null)
                            return;

                        String userId = userInfo.getUserId();
                        // Only records that getDownloadingExceptionWithNetError returns for this
                        // user are requeued.
                        List<Progress> downloadingList = DownloadManager.getInstance().getDownloadingExceptionWithNetError(userId);
                        List<Progress> modifyList = new ArrayList<>();
                        List<DownloadTask> downloadTaskList = new ArrayList<>();

                        int count = 0;
                        int size = downloadingList.size();
                        while (count < size && userInfo != null) {
                            Progress progress = downloadingList.get(count);
                            Logger.i("su", "reDownload---->" + progress.isAuto);
                            DownloadTask task = OkGoDownload.restore(progress);
                            Progress taskProgress = task.progress;
                            // Each restored task ends with speed 0, status 1, and the auto flag,
                            // network-exception flag and priority all cleared before startAll is
                            // called on it.
                            taskProgress.status = 0;
                            taskProgress.speed = 0;
                            //手动加入下载队列中
                            taskProgress.status = 1;
                            taskProgress.isAuto = 0;
                            taskProgress.netWorkException = 0;
                            taskProgress.priority = 0;
                            task.startAll();
                            downloadTaskList.add(task);
                            modifyList.add(progress);
                            count++;
                        }

                        Logger.i("su", "downloadTaskList---size->" + downloadTaskList.size());
                        // The database write and the refresh event happen only when at least one
                        // record was requeued.
                        if (modifyList.size() > 0) {
                            //dao数据库
                            DownloadManager.getInstance().updateAll(modifyList);
                            TransferUtil.sendDownloadNotifyEvent(new UpdateNotifyEvent(1), EventTag.TRANSFER_ACTION);
                        }
                    }
                } catch (Exception exception) {
                    // Any exception is printed and swallowed, so the caller gets no signal that
                    // the requeue failed.
                    exception.printStackTrace();
                }
            }
        });
    }

    //网络异常时，暂停所有进行中的任务并写回数据库
    public void waitNet() {
        // Clears the OkGoDownload pool's waiting queue first, so queued tasks do not start while
        // the running ones are being paused.
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {

                //先要清已有队列里正在停留的任务
                OkGoDownload.getInstance().getThreadPool().getExecutor().getQueue().clear();

                //获取所有的任务
                Map<String, DownloadTask> taskMap = OkGoDownload.getInstance().getTaskMap();
                List<Progress> modifyList = new ArrayList<>();
                // Locks the shared task map while iterating, so other holders of that lock cannot
                // change it mid-loop.
                synchronized (taskMap) {
                    for (Map.Entry<String, DownloadTask> entry : taskMap.entrySet()) {
                        DownloadTask task = entry.getValue();
                        // A null task under a key is logged and skipped rather than aborting the
                        // loop.
                        if (task == null) {
                            Logger.w(TAG, "can't find task with tag = " + entry.getKey());
                            continue;
                        }
                        //只处理状态不为3、4、5的任务
                        Progress progress = task.progress;
                        // Tasks with status 3, 4 or 5 are left alone. Every other task is set to
                        // status 4 with speed 0, a fixed result code in both code fields, and the
                        // auto flag cleared; its runnable is then removed, and the changed records
                        // are saved in one updateAll call.
                        if (progress.status != 4 && progress.status != 5 && progress.status != 3) {
                            progress.speed = 0;
                            progress.status = 4;
                            progress.resultCodeGetURl = "00009999";
                            progress.resultCode = "00009999";
                            progress.isAuto = 0;
                            modifyList.add(progress);
                            task.removeRunnable();
                        }
                    }
                }
                //dao数据库
                DownloadManager.getInstance().updateAll(modifyList);

            }
        });
    }

    //条件：移动网络，并且不在wifi下操作
    public static void checkNetBeforeDown(final Context context, String errorTips, DownCheckNetCallBack callback) {
        // A null context returns without calling the callback. With no active network, a toast
        // shows errorTips, or a default prompt when that text is empty, and the callback is not
        // called.
        if (context == null) {
            Logger.e("DownLoadUtil", "checkNetBeforeDown(...) context is null");
            return;
        }
        //网络检测
        if (!NetworkUtil.isActiveNetworkAvaliable(context)) {
            if (TextUtils.isEmpty(errorTips)) {
                errorTips = "请检查网络";
            }
            Toast.makeText(context, errorTips, Toast.LENGTH_SHORT).show();
        } else {
            // On a mobile network with download tips enabled, the callback runs only when the user
            // taps the allow button, and cancel does nothing. In every other connected case it
            // runs at once.
            if (NetworkUtil.isMobileNetType(context) && CloudSdkDialogUtil.isShowDownloadTips()) {
                CloudSdkDialogUtil.createDownloadDialog(context, "您当前正在使用移动网络，是否继续下载？", "", "取消",
                        null,"允许下载", view -> {
                if(callback != null){
                    callback.callBack();
                }
                },view -> {

                }).show();

            } else {
                if(callback != null){
                    callback.callBack();
                }
            }
        }
    }

    //操作单个任务，继续或者暂停操作，判断状态来区分
    //条件：不在wifi网络下操作,需要弹框提示流量消耗
    public void pauseOrStartDownloadTask(final Context context, final DownloadTask task) {

        // Statuses 0, 1 and 2 take the pause branch; any other status takes the resume branch.
        int downloadingTaskStatus = task.progress.status;
        if (downloadingTaskStatus != 2 &&
                downloadingTaskStatus != 1 &&
                downloadingTaskStatus != 0) {
            //继续下载
            if (!NetworkUtil.isActiveNetworkConnected(context)) {
                Toast.makeText(context, ResourcesUtil.getString(R.string.txt_trans_net_error_tips), Toast.LENGTH_SHORT).show();
            } else {
                // Resuming raises the task's priority by one before starting; for example a stored
                // priority of 3 is set to 4.
                int priority = task.progress.priority + 1;
                Logger.i(TAG, "pauseOrStartDownloadTask---priority-->" + priority);
                task.priority(priority);

                // Once this stored flag is true, mobile-network resumes and pauses skip the
                // dialog; downloadByMobileNet sets it when the user allows a download.
                if (!SharePreferencesUtil.getBoolean("flag_mcs_sdk_download_setting", false)) {
                    if (NetworkUtil.isMobileNetType(context)) {
                        CloudSdkDialogUtil.createCustomDialog(context, ResourcesUtil.getString(R.string.txt_trans_dialog_title),
                                ResourcesUtil.getString(R.string.txt_trans_dialog_download_content), ResourcesUtil.getString(R.string.txt_trans_allow_download),
                                v -> downloadByMobileNet(task), ResourcesUtil.getString(R.string.txt_trans_cancel), null).show();
                    } else {
                        task.start();
                    }
                } else {
                    task.start();
                }
            }
        } else {
            //暂停下载
            if (!SharePreferencesUtil.getBoolean("flag_mcs_sdk_download_setting", false)) {
                // Even a pause is routed through the mobile-network dialog when tips are enabled,
                // and the task pauses only if the user confirms.
                if (NetworkUtil.isMobileNetType(context) && CloudSdkDialogUtil.isShowDownloadTips()) {
                    //弹框
                    CloudSdkDialogUtil.createDownloadDialog(context, ResourcesUtil.getString(R.string.txt_trans_dialog_download_content), "",
                            ResourcesUtil.getString(R.string.txt_trans_cancel), null, ResourcesUtil.getString(R.string.txt_trans_allow_download),
                            view -> task.pause(),view -> {
                    }).show();
                } else {
                    task.pause();
                }
            } else {
                task.pause();
            }
        }
    }

    //全部开始，暂停
    //isAllPause为true时全部暂停，否则全部开始
    public void pauseOrStartAllDownloadTasks(final Context context, final boolean isAllPause) {

        // Pausing all needs no network check or dialog. Starting all requires a connection, and on
        // a mobile network it needs the same confirmation as a single resume unless the stored
        // flag is set.
        if (isAllPause) {
            //全部暂停
            startOrPauseAllDownloadTasksInThread(isAllPause);
        } else {
            //全部开始
            if (!NetworkUtil.isActiveNetworkConnected(context)) {
                Toast.makeText(context, ResourcesUtil.getString(R.string.txt_trans_net_error_tips), Toast.LENGTH_SHORT).show();
            } else {
                if (!SharePreferencesUtil.getBoolean("flag_mcs_sdk_download_setting", false)) {
                    if (NetworkUtil.isMobileNetType(context) && CloudSdkDialogUtil.isShowDownloadTips()) {
                        CloudSdkDialogUtil.createDownloadDialog(context, ResourcesUtil.getString(R.string.txt_trans_dialog_download_content),
                                "", ResourcesUtil.getString(R.string.txt_trans_cancel), null, ResourcesUtil.getString(R.string.txt_trans_allow_download),
                                view -> startOrPauseAllDownloadTasksInThread(isAllPause),view -> {
                        }).show();
                    } else {
                        startOrPauseAllDownloadTasksInThread(isAllPause);
                    }
                } else {
                    startOrPauseAllDownloadTasksInThread(isAllPause);
                }
            }
        }
    }

    /**
     * Static, so both branches only queue the call on the fixed pool and return before the tasks
     * change state.
     */
    private static void startOrPauseAllDownloadTasksInThread(final boolean isPauseAll) {

        mDownloadFixedExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (isPauseAll) {
                    //全部暂停
                    OkGoDownload.getInstance().pauseAll();
                } else {
                    //全部开始
                    OkGoDownload.getInstance().startAll();
                }
            }
        });
    }

    /**
     * 流量下允许下载
     */
    private static void downloadByMobileNet(final DownloadTask downloadTask) {
        // Stores the allow flag before starting, so later mobile-network starts skip the prompt;
        // after this task, every other task is started too.
        SharePreferencesUtil.putBoolean("flag_mcs_sdk_download_setting", true);
        downloadTask.start();
        OkGoDownload.getInstance().startAll();
    }

    //isDeleteAllDone为true时删除所有已完成，否则取消所有未完成的下载
    public void clearAllDownloadTask(boolean isDeleteAllDone) {
        // true removes all records with status 5; false removes every task that is not finished.
        // Either way the work runs on the fixed pool.
        if (isDeleteAllDone) {
            //所有完成
            mDownloadFixedExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    DownloadManager.getInstance().delete(5);
                }
            });
        } else {
            //列表取消所有下载
            mDownloadFixedExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    OkGoDownload.getInstance().removeAllNoFinish();
                }
            });
        }
        // Sent right after queueing, so listeners may refresh before the background delete has
        // finished.
        TransferUtil.sendUploadNotifyEvent(EventTag.UPDATE_UPLOAD, EventTag.TRANSFER_ACTION);
    }

    //单个下载
    public void clearSingleDownloadTask(DownloadTask task, boolean isDownFinished) {
        // An unfinished task is paused before it is removed; a finished one is removed directly.
        if (!isDownFinished) {
            task.pause();
        }

        task.removeSingeTask();
    }

    public void updateDownloadFileDatabase(Progress progress) {
        // Builds the column values from the progress and updates the DownloadFileManager row
        // matching progress.tag.
        ContentValues contentValues = Progress.buildUpdateContentValues(progress);
        DownloadFileManager.getInstance().update(contentValues, progress.tag);
    }

}
