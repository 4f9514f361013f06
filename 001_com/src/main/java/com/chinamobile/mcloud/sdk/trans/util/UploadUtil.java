/*
 * Builds and controls the upload half of the transfer list. It rebuilds the rows from the current
 * user's stored upload records and live tasks, starts, pauses, resumes and removes uploads on
 * shared thread pools, and opens a finished file in a viewer chosen by its extension.
 * loadTransListDatas drives the rebuild: restoreUploadingTask and resoreFinishTasks read records
 * through UploadManager, and setTransListDatas turns them into header-plus-item rows in
 * mTransLists. Task control goes through OkGoUpload, mostly on the fixed pool, and every start
 * from the UI passes the same network check and mobile-data prompt, whose consent is kept in a
 * shared preference flag. When an upload group has ended, findPushMessage decides whether to send
 * one push message that summarises the group.
 */
package com.chinamobile.mcloud.sdk.trans.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.chinamobile.mcloud.sdk.base.account.UserInfo;
import com.chinamobile.mcloud.sdk.base.data.CloudSdkZoomImageInfo;
import com.chinamobile.mcloud.sdk.base.data.McsContentInfo;
import com.chinamobile.mcloud.sdk.base.data.ZoomActivityData;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkAccountManager;
import com.chinamobile.mcloud.sdk.base.util.ActivityUtil;
import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.chinamobile.mcloud.sdk.base.util.NetworkUtil;
import com.chinamobile.mcloud.sdk.base.util.SharePreferencesUtil;
import com.chinamobile.mcloud.sdk.base.util.StringUtil;
import com.chinamobile.mcloud.sdk.common.util.CloudSdkDialogUtil;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkBaseDialog;
import com.chinamobile.mcloud.sdk.trans.EventTag;
import com.chinamobile.mcloud.sdk.base.util.ResourcesUtil;
import com.chinamobile.mcloud.sdk.trans.R;
import com.chinamobile.mcloud.sdk.trans.TransferUtil;
import com.chinamobile.mcloud.sdk.trans.UpdateNotifyEvent;
import com.chinamobile.mcloud.sdk.trans.bean.TransListItemInfo;
import com.chinamobile.mcloud.sdk.trans.okgo.OkGo;
import com.chinamobile.mcloud.sdk.trans.okgo.OkGoUpload;
import com.chinamobile.mcloud.sdk.trans.okgo.db.UploadManager;
import com.chinamobile.mcloud.sdk.trans.okgo.model.Progress;
import com.chinamobile.mcloud.sdk.trans.upload.PushMessagePresenter;
import com.chinamobile.mcloud.sdk.trans.upload.UploadTask;
import com.chinamobile.mcloud.sdk.trans.util.file.FileToolUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UploadUtil {

    /**
     * Holder idiom: the JVM builds the instance when getInstance first touches this class, which
     * makes creation lazy and thread-safe without locking.
     */
    private static class UploadUtilHolder {
        private static UploadUtil instance = new UploadUtil();
    }

    private static final String TAG = "UploadUtil";

    public static UploadUtil getInstance() {
        return UploadUtilHolder.instance;
    }
    /**
     * Grows threads on demand; within this class it runs only the list loads started by
     * loadTransListDatas.
     */
    public static ExecutorService mExecutor = Executors.newCachedThreadPool(); //可缓存
    /**
     * Runs all task-control work here: start or pause all, reUpload, waitNet, continueStart and
     * the removal in clearAllUploadTask. Once fifteen jobs are running, further ones wait in this
     * pool's queue.
     */
    public static ExecutorService mUploadFixedExecutor = Executors.newFixedThreadPool(15);


    // 恢复任务
    public List<UploadTask<?>> resoreFinishTasks() {
        // Returns an empty list rather than null, so callers can add it to the rows without a
        // check.
        List<UploadTask<?>> alltasks = new ArrayList<>();
        UserInfo userInfo = CloudSdkAccountManager.getUserInfo();
        // With no signed-in user there is no user id to query, so nothing is restored.
        if (userInfo == null) return alltasks;
        String userId = userInfo.getUserId();
        List<Progress> allUploading = UploadManager.getInstance().getFinishedBySql(userId);
        if(allUploading!=null&&allUploading.size()>0) {
            Map<String, UploadTask<?>> tasks = OkGoUpload.getInstance().getTaskMap();
            for (Progress progress : allUploading) {
                // Reuses the live task that OkGoUpload keeps under the same tag, so the row and
                // the running upload share one task object; only when none exists is a new task
                // built from the stored record.
                UploadTask<?> task = tasks.get(progress.tag);
                if (task == null) {
                    task = new UploadTask<>(progress);
                }
                alltasks.add(task);
            }
        }
        return alltasks;
    }

    public List<UploadTask> restoreUploadingTask() {
        // Reads the user's unfinished records and hands them to OkGoUpload.restore to get their
        // tasks; a null result leaves the list empty.
        List<UploadTask> alltasks = new ArrayList<>();
        UserInfo userInfo = CloudSdkAccountManager.getUserInfo();
        if (userInfo == null) return alltasks;
        String userId = userInfo.getUserId();
        List<Progress> allUploading = UploadManager.getInstance().getAllUploading(userId);
        List<UploadTask<?>> uploadings = OkGoUpload.restore(allUploading);
        if (uploadings != null) {
            alltasks.addAll(uploadings);
        }
        return alltasks;
    }


    /**
     * 开始或暂停一个在线程中
     *
     * @param isPauseAll
     */
    private static void startOrPauseAllUploadTasksInThread(final boolean isPauseAll) {
        // Moves pauseAll or continueAllstar off the calling thread onto the fixed pool, so a call
        // from the UI returns at once.
        mUploadFixedExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (isPauseAll) {
                    OkGoUpload.getInstance().pauseAll();
                } else {
                    OkGoUpload.getInstance().continueAllstar();
                }

            }
        });

    }

    /**
     * setTransListDatas
     * 如果上传中没数据，把标题去掉
     */
    public void setTransListDatas(List<UploadTask> upLists, List<UploadTask<?>> finishLists) {
        // Clearing first makes each call replace the rows instead of appending. Uploading rows go
        // before finished rows: 2 uploading and 3 finished tasks give 1+2+1+3 = 7 rows.
        mTransLists.clear();
        List<TransListItemInfo> upTransLists = getUploadTransLists(upLists);
        mTransLists.addAll(upTransLists);
        List<TransListItemInfo> finishTransLists = getFinishedTransLists(finishLists);
        mTransLists.addAll(finishTransLists);
        Logger.d(TAG, " upload 组装上传数据完成 count =" + mTransLists.size());

    }



    /**
     * Synchronized on the same monitor that loadTransListDatas and clearTransListData use; the
     * lock is re-entrant, so calling it from inside the load's synchronized block does not block.
     * It writes to the singleton from getInstance rather than to this.
     */
    private synchronized void loadUploadDatas() {
        List<UploadTask> uploadLists = getInstance().restoreUploadingTask();
        List<UploadTask<?>> finishLists = getInstance().resoreFinishTasks();
        getInstance().setTransListDatas(uploadLists, finishLists);
    }

    public void loadTransListDatas(LoadCallBack loadCallBack) {
        // The load runs on the cached pool, and the callback is invoked on that worker thread, not
        // on the main thread. It receives its own copy of mTransLists, taken under the lock that
        // loads and clears hold, so a later load or clear does not change it.
        mExecutor.execute(() -> {
            List<TransListItemInfo> httpDatas;
            synchronized (this) {
                loadUploadDatas();
                httpDatas = new ArrayList<>(getTransListDatas());
            }
            // The callback runs after the lock is released, so a slow callback does not hold up a
            // clear or another load.
            loadCallBack.callBack(httpDatas);
        });
    }


    /**
     * Shares the monitor with the load, so a clear never interleaves with a rebuild; it takes
     * effect either before the rows are built or after the copy is taken.
     */
    public synchronized void clearTransListData() {
        mTransLists.clear();
        Logger.d("TAG", "clear TransList Data");
    }



    /**
     * The flat row list the screen shows. It is rebuilt by setTransListDatas, and
     * getTransListDatas hands it out directly rather than as a copy.
     */
    private List<TransListItemInfo> mTransLists = new ArrayList<>();
    /**
     * Gives each task one row, and the first task also gets a header row placed just before it
     * that points at the same task. Every row carries the group size, so tasks A and B give
     * [header(A, 2), A(2), B(2)]. A null or empty input returns no rows, and so no header.
     */
    private List<TransListItemInfo> getUploadTransLists(List<UploadTask> upLists) {
        List<TransListItemInfo> lists = new ArrayList<>();

        if (upLists != null && upLists.size() > 0) {
            Logger.i(TAG, "upload 组装上传中数据");
            boolean isFind = false;
            int count = upLists.size();
            for (UploadTask upLoadTask : upLists) {
                TransListItemInfo item = new TransListItemInfo();
                TransListItemInfo item2 = new TransListItemInfo();
                item.setUploadTask(upLoadTask);
                item2.setUploadTask(upLoadTask);
                // isFind lets only the first task add the header, which keeps one header per
                // group.
                if (!isFind) {
                    item.setHeader(true);
                    item.setTransferFinish(false);
                    item.setCount(count);
                    lists.add(item);
                    item2.setHeader(false);
                    item2.setTransferFinish(false);
                    item2.setCount(count);
                    isFind = true;
                } else {
                    item2.setHeader(false);
                    item2.setTransferFinish(false);
                    item2.setCount(count);
                }
                lists.add(item2);
            }
        }
        return lists;
    }


    /**
     * Same layout as the uploading group, with every row, the header included, marked as
     * transfer-finished.
     */
    private List<TransListItemInfo> getFinishedTransLists(List<UploadTask<?>> finishLists) {
        List<TransListItemInfo> lists = new ArrayList<>();
        if(finishLists!=null&&finishLists.size()>0) {
            Logger.i(TAG, "upload 组装上传完成数据");
            boolean isFind = false;
            int count = finishLists.size();
            for (UploadTask<?> upLoadTask : finishLists) {
                TransListItemInfo item = new TransListItemInfo();
                TransListItemInfo item2 = new TransListItemInfo();
                item.setUploadTask(upLoadTask);
                item2.setUploadTask(upLoadTask);
                if (!isFind) {
                    item.setHeader(true);
                    item.setTransferFinish(true);
                    item.setCount(count);
                    lists.add(item);
                    item2.setHeader(false);
                    item2.setTransferFinish(true);
                    item2.setCount(count);
                    isFind = true;
                } else {
                    item2.setHeader(false);
                    item2.setTransferFinish(true);
                    item2.setCount(count);
                }
                lists.add(item2);
            }
        }

        return lists;
    }

    /**
     * Returns the live list, so changes made by the caller show up in later reads until the next
     * load clears it.
     */
    public List<TransListItemInfo> getTransListDatas() {
        return mTransLists;
    }

    /**
     * 按任务状态重新分组：上传中在前，上传完成在后，各组带一个标题项
     */
    public List<TransListItemInfo> resetUploadTransListDatas(List<TransListItemInfo> lists) {
        List<TransListItemInfo> resultLists = new ArrayList<>();
        try {
            List<TransListItemInfo> uploadingLists = new ArrayList<>();
            List<TransListItemInfo> finishLists = new ArrayList<>();
            List<TransListItemInfo> allLists = new ArrayList<>();
            // Sorts a copy, so the caller's list keeps its order and size; the row objects
            // themselves are still changed in place.
            allLists.addAll(lists);
            if (allLists.size() > 0) {
                Iterator<TransListItemInfo> iterator = allLists.iterator();
                TransListItemInfo uploadingHeader = null;
                TransListItemInfo finishHeader = null;
                while (iterator.hasNext()) {
                    TransListItemInfo item = iterator.next();
                    // Sorts by the task's current progress.status. Status 5 goes to the finished
                    // group and any other status to the uploading group. Header rows are not kept
                    // in a group: each becomes the header of the group its task now falls in, and
                    // if two headers land in one group, the later one wins.
                    Progress progress = item.getUploadTask().progress;
                    if (item.isHeader() && progress.status != 5) {
                        item.setHeader(true);
                        item.setTransferFinish(false);
                        uploadingHeader = item;
                    } else if (item.isHeader() && progress.status == 5) {
                        item.setHeader(true);
                        item.setTransferFinish(true);
                        finishHeader = item;
                    } else if (!item.isHeader() && progress.status != 5) {
                        item.setHeader(false);
                        item.setTransferFinish(false);
                        uploadingLists.add(item);
                    } else if (!item.isHeader() && progress.status == 5) {
                        item.setHeader(false);
                        item.setTransferFinish(true);
                        finishLists.add(item);
                    }
                }
                // A group with items but no reused header gets a new header bound to its first
                // item's task; the count is always recomputed. For example, [H(A), A, B] where A
                // has reached status 5 gives [new header(B), B, H(A), A], each header with count
                // 1.
                if (uploadingLists.size() > 0) {
                    if (uploadingHeader == null) {
                        uploadingHeader = new TransListItemInfo();
                        uploadingHeader.setHeader(true);
                        uploadingHeader.setTransferFinish(false);
                        uploadingHeader.setUploadTask(uploadingLists.get(0).getUploadTask());
                    }
                    uploadingHeader.setCount(uploadingLists.size());
                    resultLists.add(uploadingHeader);
                    resultLists.addAll(uploadingLists);
                }
                if (finishLists.size() > 0) {
                    if (finishHeader == null) {
                        finishHeader = new TransListItemInfo();
                        finishHeader.setHeader(true);
                        finishHeader.setTransferFinish(true);
                        finishHeader.setUploadTask(finishLists.get(0).getUploadTask());
                    }
                    finishHeader.setCount(finishLists.size());
                    resultLists.add(finishHeader);
                    resultLists.addAll(finishLists);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return resultLists;
    }

    // 重新上传因网络异常中断的任务
    public void  reUpload(){
        Logger.i("su","reUpload---");
        // The user is checked on the calling thread and captured as final for the worker, so a
        // missing user or id returns before anything is queued.
        final UserInfo userInfo = CloudSdkAccountManager.getUserInfo();
        if (userInfo == null||userInfo.getUserId()==null) {
            Logger.i("su", "reUpload-null--");
            return;
        }
        mUploadFixedExecutor.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    // Restarts nothing while OkGoUpload reports a running upload; only an idle
                    // uploader gets its failed tasks revived.
                    boolean isRunning = OkGoUpload.getInstance().isRunning();
                    Logger.i("su","reUpload-isRunning--"+isRunning);
                    if(!isRunning) {
                        if (userInfo != null) {
                            String userId = userInfo.getUserId();
                            // Loads the user's records that UploadManager stores as stopped by a
                            // network error.
                            List<Progress> progressList = UploadManager.getInstance().getUploadingExceptionWithNetError(userId);
                            Logger.i("su", "reUpload---progressList->" + progressList.size());
                            List<UploadTask<?>> uploadTaskList = new ArrayList<>();
                            List<Progress> uploadingProgressList = new ArrayList<>();
                            for (int i = 0; i < progressList.size(); i++) {
                                if (userInfo == null) {
                                    break;
                                }
                                Progress progress = progressList.get(i);
                                Logger.i("su", "reUpload---isAuto->" + progress.isAuto);

                                // Each record is restored into a task, and its progress is reset
                                // before the start: speed 0, status left at 1, and isAuto,
                                // netWorkException and priority set to 0.
                                UploadTask uploadTask = OkGoUpload.restore(progress);
                                Progress taskProgress = uploadTask.progress;
                                taskProgress.status = 0;
                                taskProgress.speed = 0L;
                                taskProgress.status = 1;
                                taskProgress.isAuto = 0;
                                taskProgress.netWorkException = 0;
                                taskProgress.priority = 0;
                                uploadTask.startAll();
                                uploadTaskList.add(uploadTask);
                                uploadingProgressList.add(progress);
                            }
                            Logger.i("su", "uploadTaskList--size-->" + uploadTaskList.size());
                            // Records are written back in one batch, and the transfer screen is
                            // notified only when at least one task was revived.
                            if (uploadingProgressList.size() > 0) {
                                UploadManager.getInstance().updateAll(uploadingProgressList);
                                TransferUtil.sendUpdateNotifyEvent(new UpdateNotifyEvent(0), EventTag.TRANSFER_ACTION);
                            }
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    // 断网时把未结束的任务标记为无网络状态
    public void  waitNet(){
        mUploadFixedExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Empties the queue of OkGoUpload's pool first, so work that is waiting but not
                // yet started does not begin while the network is down.
                OkGoUpload.getInstance().getThreadPool().getExecutor().getQueue().clear();
                List<Progress> progressList = new ArrayList<>();
                Map<String, UploadTask<?>> taskMap = OkGoUpload.getInstance().getTaskMap();
                // Holds the map's monitor for the whole walk; a null task is logged by its key and
                // skipped.
                synchronized (taskMap) {

                    Iterator<Map.Entry<String, UploadTask<?>>> iterator = taskMap.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, UploadTask<?>> entry = iterator.next();
                        UploadTask<?> task = entry.getValue();
                        if (task == null) {
                            Logger.w("UploadUtil", "can't find task with tag = " + entry.getKey());
                            continue;
                        }
                        Progress progress = task.progress;
                        int currentStatus = progress.status;
                        // Tasks with status 3, 4 or 5 are left alone. Every other task gets speed
                        // 0, status 4, the fixed result code in both code fields and isAuto 0, and
                        // then has its runnable removed.
                        if (currentStatus != 4 && currentStatus != 5 && currentStatus != 3) {
                            progress.speed = 0L;

                            progress.status = 4;
                            progress.resultCodeGetURl = "00009999";
                            progress.resultCode = "00009999";
                            progress.isAuto = 0;
                            progressList.add(progress);
                            task.removeRunnable();
                        }
                    }
                }
                // Saved in one batch after the map lock is released; when no task changed, an
                // empty list is passed.
                UploadManager.getInstance().updateAll(progressList);
            }
        });

    }

    // 暂停或开始全部上传任务，移动网络下未允许时先弹窗确认
    public void pauseOrStartAllUploadTasks(final Context context, boolean isPauseAll) {
        Logger.d("UploadUtil", "isPauseAll:" + isPauseAll);
        // Pausing needs no network or data check and goes straight to the pool.
        if (isPauseAll) {
            //停止
            startOrPauseAllUploadTasksInThread(isPauseAll);

        } else {
            //开始
            //判断是否联网
            boolean isNetConn = NetworkUtil.isActiveNetworkConnected(context);
            // With no active network, only a toast is shown and nothing is started.
            if (isNetConn) {
                // Once the flag is true, set by tapping allow in the dialog below, every later
                // start skips the prompt on any network.
                if (SharePreferencesUtil.getBoolean("flag_mcs_sdk_upload_setting", false)) {
                    startOrPauseAllUploadTasksInThread(isPauseAll);
                } else {
                    if (NetworkUtil.isMobileNetType(context)) {
                        // On mobile data without consent, a dialog asks first. Allow saves the
                        // flag and then starts; cancel passes a null listener, so tapping it
                        // starts nothing.
                        CloudSdkBaseDialog dialogUtil = CloudSdkDialogUtil.createCustomDialog(context,
                                ResourcesUtil.getString(R.string.txt_trans_dialog_title),
                                ResourcesUtil.getString(R.string.txt_trans_dialog_upload_content),
                                ResourcesUtil.getString(R.string.txt_trans_allow_upload),
                                (v) -> {
                                    SharePreferencesUtil.putBoolean("flag_mcs_sdk_upload_setting", true);
                                    startOrPauseAllUploadTasksInThread(isPauseAll);
                                },
                                ResourcesUtil.getString(R.string.txt_trans_cancel), null);
                        dialogUtil.show();
                    } else {
                        startOrPauseAllUploadTasksInThread(isPauseAll);
                    }
                }
            } else {
                Toast.makeText(context, ResourcesUtil.getString(R.string.txt_trans_net_error_tips), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 暂停或继续单个上传任务
     *
     * @param context context
     */
    public void pauseOrStartUploadTask(final Context context, UploadTask task) {

        // Status 0, 1 or 2 means pause; any other status means resume, which passes the same
        // network check and mobile-data prompt as starting all tasks.
        int currentStatus = task.progress.status;
        if (currentStatus == 2 || currentStatus == 1 || currentStatus == 0) {
            //停止
            task.pause();
        } else {
            //开始
            //判断是否联网
            boolean isNetConn = NetworkUtil.isActiveNetworkConnected(context);
            if (isNetConn) {
                if (SharePreferencesUtil.getBoolean("flag_mcs_sdk_upload_setting", false)) {
                    getInstance().continueStart(task);
                } else {
                    if (NetworkUtil.isMobileNetType(context)) {
                        CloudSdkBaseDialog dialogUtil = CloudSdkDialogUtil.createCustomDialog(context,
                                ResourcesUtil.getString(R.string.txt_trans_dialog_title),
                                ResourcesUtil.getString(R.string.txt_trans_dialog_upload_content),
                                ResourcesUtil.getString(R.string.txt_trans_allow_upload),
                                (v) -> {
                                    SharePreferencesUtil.putBoolean("flag_mcs_sdk_upload_setting", true);
                                    getInstance().continueStart(task);
                                },
                                ResourcesUtil.getString(R.string.txt_trans_cancel), null);
                        dialogUtil.show();
                    } else {
                        getInstance().continueStart(task);
                    }
                }
            } else {
                Toast.makeText(context, ResourcesUtil.getString(R.string.txt_trans_net_error_tips), Toast.LENGTH_SHORT).show();
            }

        }

    }

    /**
     * Runs on the fixed pool and raises the stored priority by one before starting, e.g. 0 becomes
     * 1, and a second resume gives 2.
     */
    public void continueStart(UploadTask task) {
        mUploadFixedExecutor.execute(() -> {
            int priority = task.progress.priority;
            priority++;
            Logger.i("UploadUtil", "continueStart---priority-->" + priority);
            task.priority(priority);
            task.start();
        });
    }



    public void onFileClick(Context context, Progress progress) {
        String fileFullName = progress.fileName;
        // The type can be computed up to three times. 1 opens the image viewer, 2 the audio
        // player, 3 the video player, and anything else the local document preview using the
        // record's file path.
        if (fileToType(fileFullName) == 1) {

            CloudSdkZoomImageInfo info = convertImageInfoToContent(progress);
            // The zoom screen takes its input from the static ZoomActivityData fields, so they are
            // filled before the screen is started by its route, with the image at position 0.
            ZoomActivityData.showBottom = false;
            ZoomActivityData.bean = info;
            ZoomActivityData.position = 0;
            ZoomActivityData.info = null;
            ActivityUtil.startActivity("/mcsCommunity/cloudSdk/CloudSdkZoomActivity");
        } else if (fileToType(fileFullName) == 2) {
            McsContentInfo content = convertWithFileToContent(progress);
            playMusicWithFile(content);
        } else if (fileToType(fileFullName) == 3) {
            McsContentInfo content = convertWithFileToContent(progress);
            playVideoWithFile(content);
        } else {
            openLocalDocument(progress.filePath);
        }
    }


    private void openLocalDocument(String filePath) {
        // The document preview gets only the local path, under the INTENT_LOCAL_FILE_PATH key.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("INTENT_LOCAL_FILE_PATH", filePath);
        ActivityUtil.startActivity("/mcsCommunity/cloudSdk/CloudSdkDocumentPreviewActivity", params);
    }

    private void openOnlineDocument(McsContentInfo content) {

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Serializable", content);
        ActivityUtil.startActivity("/mcsCommunity/cloudSdk/CloudSdkDocumentPreviewActivity", params);
    }

    private void playVideoWithFile(McsContentInfo content) {
        Logger.i("File", "视频高清播放地址:" + content.presentHURL);
        Logger.i("File", "视频标清播放地址:" + content.presentURL);
        Logger.i("File", "视频流畅播放地址:" + content.presentLURL);
        // The player receives the content under the "data" key; here that content comes from
        // convertWithFileToContent, so presentURL is the local file path.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("data", content);
        ActivityUtil.startActivity("/mcsCommunity/cloudSdk/CloudSdkVideoPlayActivity", params);
    }

    private void playMusicWithFile(McsContentInfo content) {
        Logger.i("File", "音乐播放地址:" + content.presentURL);
        Map<String, Object> params = new HashMap<String, Object>();
        // Same key and content source as the video player, but routed to the audio player screen.
        params.put("data", content);
        ActivityUtil.startActivity("/mcsCommunity/cloudSdk/CloudSdkAudioPlayActivity", params);
    }

    public static void clearAllUploadTask(boolean isClearHttpInfo) {
        // true deletes the stored records with status 5 at once on the calling thread; false
        // removes the loading tasks on the fixed pool. In both cases the update event is sent
        // right away, so it can go out before the pooled removal has run.
        if (isClearHttpInfo) {
            UploadManager.getInstance().delete(5);
        } else {
            mUploadFixedExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    OkGoUpload.getInstance().removeAllLoading();
                }
            });
        }
        TransferUtil.sendUploadNotifyEvent(EventTag.UPDATE_UPLOAD, EventTag.TRANSFER_ACTION);
    }



    /**
     * Matches only the suffix spellings listed, case included. "a.PNG" gives 1, but "a.Png" and
     * "a.MP4" give 4. The audio and video lists are lower case only, and a null name gives 4.
     */
    public int fileToType(String fileFullName) {
        int type = 4;
        if (fileFullName == null) {
            return type;
        }
        if (fileFullName.endsWith(".png") || fileFullName.endsWith(".PNG") || fileFullName.endsWith(".gif") || fileFullName.endsWith(".GIF") || fileFullName.endsWith(".jpg") || fileFullName.endsWith(".jpeg") || fileFullName.endsWith(".JPEG") || fileFullName.endsWith(".HEIC") || fileFullName.endsWith(".heic") ||  fileFullName.endsWith(".JPG")|| fileFullName.endsWith(".webp")|| fileFullName.endsWith(".WEBP")) {
            type = 1;
        } else if (fileFullName.endsWith(".mp3") || fileFullName.endsWith(".amr") || fileFullName.endsWith(".aac") || fileFullName.endsWith(".war") || fileFullName.endsWith(".flac")) {
            type = 2;
        } else if (fileFullName.endsWith(".mp4") || fileFullName.endsWith(".avi") || fileFullName.endsWith(".3gpp") || fileFullName.endsWith(".3gp") || fileFullName.endsWith(".mov")) {
            type = 3;
        } else {
            type = 4;
        }

        return type;
    }

    /**
     * Takes the text after the last dot and lowercases it, so "a.tar.GZ" gives "gz". With no dot,
     * lastIndexOf returns -1 and the whole name is returned, so "README" gives "readme". A null or
     * empty name gives "".
     */
    public static String getSuffixName(String fileFullName) {
        if (TextUtils.isEmpty(fileFullName)) {
            return "";
        }
        return fileFullName.substring(fileFullName.lastIndexOf(".") + 1).toLowerCase();
    }


    public static void findPushMessage(Progress progress) {

        // Checks every record of the progress's group. The loop stops at the first record that
        // isCanPushMessage rejects or that has dynamic equal to 1, and then no message is pushed.
        List<Progress> groupIDTask = UploadManager.getInstance().getGroupIDTask(progress);
        boolean isCanPush = true;
        if(groupIDTask!=null) {
            for (int i = 0; i < groupIDTask.size(); i++) {
                Progress progress1 = groupIDTask.get(i);
                isCanPush = isCanPushMessage(progress1);
                if (!isCanPush) {
                    break;
                }
                if (progress1.dynamic == 1) {
                    isCanPush = false;
                    break;
                }
            }
        }
        Logger.i(TAG, "findPushMessage:isCanPush:" + isCanPush);
        if (isCanPush) {
            updatePushMsg(groupIDTask,progress);
        }

    }

    /**
     * Collects every record's content id and counts the records with status 5. photoType comes
     * from the last record, while targetName and cloudName come from the first record where they
     * are non-empty.
     */
    private  static void updatePushMsg(List<Progress> groupIDTask,Progress currentProgress){
        List<String> ids=new ArrayList<String>();
        String photoType="";
        String targetName="";
        String catalogeBName="";//目标目录名
        int finishCount=0;
        for (Progress progress1:groupIDTask){
            ids.add(progress1.contentId);
            photoType=progress1.photoType;
            if(StringUtil.isEmpty(targetName)){
                targetName=progress1.targetName;
            }
            if(StringUtil.isEmpty(catalogeBName)){
                catalogeBName=progress1.cloudName;
            }
            if(progress1.status==5) {
                finishCount++;
            }
        }
        String catalogeAName="个文件";//来源目录名
        String catalogeAIDs="";//来源目录id
        String getPushType="2";
        int switchInt=-1;
        // photoType "1" gives the photo label, push type "1" and the current catalogId. "2" keeps
        // push type "2" and uses the current path. "4" gives push type "3" and the path. Any other
        // value sends an empty push type with the default label.
        switch (photoType){
            case "1":{
                switchInt=0;
            }
            break;
            case "2":{
                switchInt=1;
            }
            break;
            case "4":{
                switchInt=2;
            }
        }

        switch (switchInt){
            case 0:{
                catalogeAName="张照片";
                getPushType="1";
                catalogeAIDs=currentProgress.catalogId;
            }
            break;
            case 1:{
                catalogeAName="首音乐";
                catalogeAIDs=currentProgress.path;
            }
            break;
            case 2:{
                catalogeAName="个文件";
                getPushType="3";
                catalogeAIDs=currentProgress.path;
            }
            break;
            default:{
                getPushType="";
            }
        }


        // A message is pushed only if at least one record in the group has status 5. For example,
        // three records with photoType "1" and two at status 5 push a count of 2 with type "1".
        // updateatch runs on the group either way.
        if(finishCount>0) {
            new PushMessagePresenter(OkGo.getInstance().getContext()).pushMessage(currentProgress.cloudID, catalogeBName, targetName, catalogeAName, getPushType,
                    catalogeAIDs, finishCount, currentProgress.path, ids);
        }
        UploadManager.getInstance().updateatch(groupIDTask);
    }

    private static boolean isCanPushMessage(Progress progress) {
        // True for any status outside 0 to 3, for example 4 or 5.
        int status = progress.status;
        return status != 0 &&
                status != 1 &&
                status != 2 &&
                status != 3;
    }


    // 将上传记录转换为内容信息
    public static McsContentInfo convertWithFileToContent(Progress progress) {
        // Copies only name, local path, thumbnail, content id and size from the record; the other
        // fields keep their defaults.
        McsContentInfo mcsContentInfo = new McsContentInfo();
        // presentURL 用于播放
        mcsContentInfo.presentURL = progress.filePath;
        mcsContentInfo.contentName = progress.fileName;
        mcsContentInfo.bigthumbnailURL = progress.thumbUrl;
        mcsContentInfo.contentID = progress.contentId;
        // totalSize is turned into its decimal string, e.g. 2048 becomes "2048".
        mcsContentInfo.contentSize = String.valueOf(progress.totalSize);
        return mcsContentInfo;
    }

    public static CloudSdkZoomImageInfo convertImageInfoToContent(Progress progress) {

        CloudSdkZoomImageInfo mcsContentInfo = new CloudSdkZoomImageInfo();
        // The local file path serves as both the cache path and the large-image path, so the
        // viewer reads the uploaded file from the device.
        mcsContentInfo.cachePath = progress.filePath;
        mcsContentInfo.bigPah = progress.filePath;
        mcsContentInfo.name = progress.fileName;
        mcsContentInfo.contentID = progress.contentId;
        return mcsContentInfo;
    }

    public boolean isGetSyncInfo(Progress progress) {
        // True only when taskId is non-empty and resultCodeGetURl is not the fixed code. A null
        // resultCodeGetURl counts as a different code, because equals is called on the literal.
        boolean ishhh = StringUtil.isEmpty(progress.taskId);
        if (!ishhh && !"1809099999".equals(progress.resultCodeGetURl)) {
            return true;
        }
        return false;
    }


    /**
     * Receives the copied rows from loadTransListDatas.
     */
    public interface  LoadCallBack{
        void callBack(List<TransListItemInfo> lists);
    }

    public String getFilePathByContentId(String contentID) {
        UserInfo userInfo = CloudSdkAccountManager.getUserInfo();
        // Returns "" when nobody is signed in or the id is empty; the user only gates the lookup
        // and is not used to filter records.
        if (userInfo == null || userInfo.getUserId() == null) return "";
        if (StringUtil.isEmpty(contentID)) return "";
        List<Progress> allProgress = UploadManager.getInstance().getAll();
        if (allProgress != null && !allProgress.isEmpty()) {
            Iterator<Progress> iterator = allProgress.iterator();
            while (iterator.hasNext()) {
                Progress progress = iterator.next();
                // Returns the first record whose content id matches and whose file still exists on
                // the device. Records whose file is gone are skipped, and with no hit the result
                // is "".
                if (contentID.equals(progress.contentId) && FileToolUtil.exists(progress.filePath)) {
                    return progress.filePath;
                }
            }
        }
        return "";
    }

    /**
     * 取消上传任务
     * isDownloading 为 false 时先暂停再移除任务
     * @param task
     */
    public void clearSingleUploadTask(UploadTask task,boolean isDownloading) {
        // When isDownloading is false the task is paused before it is removed; when it is true,
        // remove is called without a pause.
        if(!isDownloading) {
            task.pause();
        }
        task.remove();

    }

}
