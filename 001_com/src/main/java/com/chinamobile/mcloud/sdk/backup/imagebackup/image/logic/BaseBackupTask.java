/*
 * Tracks one batch of uploads (backup) or downloads (restore) for one cloud catalog, mirroring
 * each file as a BackupTask held both in backupList and in backupCahce. The invoke methods run on
 * the task manager's executor. They clear earlier tasks for the catalog, build per-file arrays and
 * tasks, hand the arrays to the subclass's abstract submit methods, and then run BakTask, pause
 * it, or mark the batch pending. Transfer callbacks find the matching BackupTask, update it and
 * the local file table, then call updateProgress, which recounts the whole list and ends in
 * onProgress or in onFinish followed by clear. Single new files come through
 * invokeBackupTask(String), whose watcher thread drains a queue into addTaskManager and addSync.
 * Counters and flags are plain fields written from the executor, the watcher thread and the
 * callbacks.
 */
package com.chinamobile.mcloud.sdk.backup.imagebackup.image.logic;

import android.content.Context;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.chinamobile.mcloud.sdk.backup.R;
import com.chinamobile.mcloud.sdk.backup.comm.GlobalConfig;
import com.chinamobile.mcloud.sdk.backup.imagebackup.image.ThreadRunner;
import com.chinamobile.mcloud.sdk.backup.imagebackup.image.UploadFile;
import com.chinamobile.mcloud.sdk.backup.imagebackup.image.logic.autosync.AutoSyncSetting;
import com.chinamobile.mcloud.sdk.backup.imagebackup.image.logic.autosync.db.LocalFileTable;
import com.chinamobile.mcloud.sdk.backup.imagebackup.image.logic.backup.auto.BackupTask;
import com.chinamobile.mcloud.sdk.backup.imagebackup.image.logic.recover.IMigrateIntercept;
import com.chinamobile.mcloud.sdk.backup.imagebackup.image.logic.store.FileBase;
import com.chinamobile.mcloud.sdk.backup.imagebackup.image.logic.store.db.uploadmark.IUploadMarkDao;
import com.chinamobile.mcloud.sdk.backup.imagebackup.image.logic.store.db.uploadmark.UploadMarkDao;
import com.chinamobile.mcloud.sdk.backup.contacts.utils.ConfigUtil.LocalConfigUtil;
import com.chinamobile.mcloud.sdk.backup.imagebackup.image.util.TransManagerUtil;
import com.chinamobile.mcloud.sdk.backup.imagebackup.manager.BackupTaskManager;
import com.chinamobile.mcloud.sdk.backup.imagebackup.manager.ITasksManagerLogic;
import com.chinamobile.mcloud.sdk.backup.imagebackup.manager.TaskEnum;
import com.chinamobile.mcloud.sdk.backup.imagebackup.manager.TaskItem;
import com.chinamobile.mcloud.sdk.backup.imagebackup.util.BackupFileUtil;
import com.chinamobile.mcloud.sdk.backup.imagebackup.util.ConfigUtil;
import com.chinamobile.mcloud.sdk.backup.logic.LogicBuilder;
import com.chinamobile.mcloud.sdk.backup.util.PhotoBackupProgressUtil;
import com.chinamobile.mcloud.sdk.base.util.CloudSdkAesCryptUtil;
import com.chinamobile.mcloud.sdk.base.util.DateUtil;
import com.chinamobile.mcloud.sdk.base.util.FileUtil;
import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.chinamobile.mcloud.sdk.base.util.NetworkUtil;
import com.chinamobile.mcloud.sdk.base.util.StringUtil;
import com.huawei.mcs.base.constant.McsParam;
import com.huawei.mcs.base.constant.McsResult;
import com.huawei.mcs.cloud.file.node.FileNode;
import com.huawei.mcs.cloud.trans.node.TransNode;
import com.huawei.mcs.cloud.trans.operation.Md5Cache;
import com.huawei.mcs.custom.trans.BakTask;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Subclasses supply the catalog id, the download folder, the submit methods and the progress,
 * cancel and finish callbacks; the catalog id drives every branch in this class.
 */
public abstract class BaseBackupTask {
    private static final String TAG = "BaseBackupTask[zyu]";
    protected Context context;
    /**
     * The key is the local path for backup tasks and the cloud file id for restore tasks;
     * getBackupTask picks its key from the batch type, so the two must agree.
     */
    protected ConcurrentHashMap<String, BackupTask> backupCahce = new ConcurrentHashMap();
    /**
     * Holds the batch in insertion order; updateProgress sums over it, and totalSize is expected
     * to equal its size.
     */
    protected List<BackupTask> backupList = new ArrayList();
    /**
     * Direction of the current batch; progress, finish and fail callbacks ignore nodes of any
     * other type.
     */
    protected TransNode.Type type;
    /**
     * Single file paths waiting for the watcher thread started by start().
     */
    private LinkedBlockingQueue<String> newQueue = new LinkedBlockingQueue();
    /**
     * Paths already routed by the watcher; nothing here removes entries, so a path is routed to
     * addTaskManager at most once per instance.
     */
    protected Set<String> newPaths = Collections.synchronizedSet(new HashSet());
    /**
     * Rebuilt from backupList on every updateProgress call together with fail, totalCompleteSpace
     * and totalSpace.
     */
    public int sucesss = 0;
    public int fail = 0;
    /**
     * Overall fraction in the range 0 to 1, clamped at 1 by updateProgress.
     */
    public float progress = 0.0F;
    public int totalSize = 0;
    public long totalCompleteSpace = 0L;
    public long totalSpace = 0L;
    /**
     * Set by updataTaskPeddingAll when the batch cannot run, cleared by updateTask on any task
     * update.
     */
    protected boolean pengding = false;
    protected boolean running = false;
    protected boolean isWatching = false;
    protected boolean isBackupAuto = false;
    /**
     * 1 when the last progress update came from a video file, 0 for other files, and -1 after a
     * finish message.
     */
    public int taskType = 0;
    /**
     * True when the last failed node carried result code "9599"; sendFinishMessag reports it and
     * then resets it.
     */
    private boolean status9599;
    /**
     * Passed to onFinish, and used by sendFinishMessag to choose what goes in the message object.
     */
    private String nodeCode = "";


    public BaseBackupTask(Context context) {
        this.context = context;

    }

    protected abstract void backupBakTask(String[] fromPaths, String[] toLocaPaths, String batchID, boolean isAuto);

    protected abstract void restoreBakTask(String[] toFileIDs, String[] toLocaPaths, String[] digest);

    protected abstract void backupBakTask(String[] fromPaths, String[] toLocaPaths, boolean isAuto);

    protected abstract void backupBakTaskWithTime(String[] fromPaths, String[] toLocaPaths, String[] dates, String batchID, boolean isAuto);

    protected abstract String getParentCatalogId();

    protected abstract String getDownloadPath(List<FileBase> fileBases);

    protected abstract void onProgress(float progress);

    protected abstract void onCancel();

    protected abstract void onFinish(String mesg);

    /**
     * Runs on the executor and returns at once; an empty or null list does nothing. Each file goes
     * to the picture catalog when its type is "local_picture" and to the video catalog otherwise.
     */
    public void invokePICBackupTask(final List<FileBase> fileBases, final boolean isAuto) {
        if (fileBases == null || fileBases.size() <= 0) {
            return;
        }

        //开始之前先清空自己
        BackupTaskManager.getInstance(context).getExeutorRunable().execute(new Runnable() {
            public void run() {
                Logger.i(TAG, "invokePICBackupTask size:" + (fileBases == null ? 0 : fileBases.size()) + " isAuto:" + isAuto);
                type = TransNode.Type.backup;
                // Stores isAuto in isBackupAuto and passes the same value on in a single
                // expression.
                clearLastTasks(isBackupAuto = isAuto);

                running = true;
                if (fileBases != null) {
                    String[] fromPaths = new String[fileBases.size()];
                    String[] toLocaPaths = new String[fileBases.size()];
                    String[] dates = new String[fileBases.size()];
                    totalSize = fileBases.size();
                    long totalLength = 0;
                    for (int i = 0; i < totalSize; i++) {
                        fromPaths[i] = fileBases.get(i).getPath();
                        dates[i] = fileBases.get(i).getCreateTime();
                        if ("local_picture".equals(fileBases.get(i).getFileType())) {
                            toLocaPaths[i] = ("00019700101000000043");
                        } else {
                            toLocaPaths[i] = ("00019700101000000044");
                        }
                        // File.length returns 0 for a missing file, so such files add nothing to
                        // the byte total given to PhotoBackupProgressUtil.
                        totalLength += new File(fromPaths[i]).length();

                        BackupTask task = new BackupTask();
                        task.setLocatPath(fromPaths[i]);
                        task.setType(2);
                        task.setAuto(isAuto);
                        // The task size comes from the FileBase, not from disk, so the progress
                        // totals use the sizes the caller reported.
                        task.setSize(fileBases.get(i).getSize());

                        backupList.add(task);
                        // A path listed twice gives two list entries but one map entry, so
                        // callbacks reach only the later task.
                        backupCahce.put(fromPaths[i], task);
                    }
                    // Passes the catalog ids, the local paths and the dates in that order, with no
                    // batch id.
                    backupBakTaskWithTime(toLocaPaths, fromPaths, dates, null, isAuto);
                    Md5Cache.getINSTANCE().computeMd5(fromPaths);

                    PhotoBackupProgressUtil.getInstance().init(totalLength);
                }
                // Auto batches go through checkExcute, which may pause under the wifi-only
                // setting; manual batches run at once and are marked pending when there is no
                // network.
                if (isAuto) {
                    Logger.d(TAG, "autoTask totalSize:" + totalSize);
                    onProgress(progress);
                    checkExcute();
                } else {
                    BakTask.getInstance().exec();
                    //当前无网络
                    if (!NetworkUtil.isActiveNetworkConnected(context)) {
                        updataTaskPeddingAll(false);
                    }
                }
            }
        });


    }

    /**
     * The watcher is started before the path is queued; start() returns after a 200 ms pause on
     * its first call only.
     */
    public void invokeBackupTask(final String filePath) {
        start();
        newQueue.offer(filePath);
        Logger.i(TAG, "invokeBackupTask:" + filePath);
    }

    /**
     * Unlike invokePICBackupTask, every file goes to getParentCatalogId(), no dates are sent and
     * PhotoBackupProgressUtil is not reset.
     */
    protected void invokeBackupTask(final List<FileBase> fileBases, final boolean isAuto) {
        if (fileBases == null || fileBases.size() <= 0) {
            return;
        }

        //开始之前先清空自己
        BackupTaskManager.getInstance(context).getExeutorRunable().execute(new Runnable() {
            public void run() {
                type = TransNode.Type.backup;
                clearLastTasks(isAuto);

                running = true;

                String[] fromPaths = new String[fileBases.size()];
                String[] toLocaPaths = new String[fileBases.size()];

                totalSize = fileBases.size();
                for (int i = 0; i < totalSize; i++) {
                    fromPaths[i] = fileBases.get(i).getPath();
                    toLocaPaths[i] = getParentCatalogId();

                    BackupTask task = new BackupTask();
                    task.setLocatPath(fromPaths[i]);
                    task.setType(2);
                    task.setAuto(isAuto);
                    task.setSize(fileBases.get(i).getSize());

                    backupList.add(task);
                    backupCahce.put(fromPaths[i], task);
                }
                backupBakTask(toLocaPaths, fromPaths, isAuto);
                Md5Cache.getINSTANCE().computeMd5(fromPaths);
                if (isAuto) {
                    Logger.d(TAG, "autoTask totalSize:" + totalSize);
                    onProgress(progress);
                    checkExcute();
                } else {
                    BakTask.getInstance().exec();
                    //当前无网络
                    if (!NetworkUtil.isActiveNetworkConnected(context)) {
                        updataTaskPeddingAll(false);
                    }
                }
            }
        });
    }

    /**
     * Each file is downloaded to getDownloadPath plus its own name, and its task is keyed by the
     * cloud file id, matching the restore branch of getBackupTask.
     */
    public void invokeRestoreTask(final List<FileBase> fileBases) {
        if (fileBases == null || fileBases.size() <= 0) {
            return;
        }

        //开始之前先清空自己
        BackupTaskManager.getInstance(context).getExeutorRunable().execute(new Runnable() {
            public void run() {
                type = TransNode.Type.restore;
                // Restore always clears earlier tasks as an auto task, whatever started it.
                clearLastTasks(true);

                running = true;

                String[] fileIds = new String[fileBases.size()];
                String[] toLocaPaths = new String[fileBases.size()];
                String[] digest = new String[fileBases.size()];
                String parentPath = getDownloadPath(fileBases);
                totalSize = fileBases.size();
                for (int i = 0; i < totalSize; i++) {
                    toLocaPaths[i] = parentPath + File.separator + fileBases.get(i).getName();
                    fileIds[i] = fileBases.get(i).getId();
                    digest[i] = fileBases.get(i).getDigest();

                    BackupTask task = new BackupTask();
                    task.setFileBaseID(fileBases.get(i).getId());
                    task.setName(fileBases.get(i).getName());
                    task.setLocatPath(toLocaPaths[i]);
                    // Type 1 marks a restore and type 2 a backup; updateTask uses this to choose
                    // between a media scan and saving an upload mark.
                    task.setType(1);
                    task.setSize(fileBases.get(i).getSize());
                    task.setDigest(fileBases.get(i).getDigest());

                    backupList.add(task);
                    backupCahce.put(fileIds[i], task);
                }
                restoreBakTask(fileIds, toLocaPaths, digest);
                // Restores skip canExcute, so the wifi-only setting does not hold them back; only
                // the no-network case marks them pending.
                BakTask.getInstance().exec();
                if (!NetworkUtil.isActiveNetworkConnected(context)) {
                    updataTaskPeddingAll(false);
                }
            }
        });
    }

    /**
     * Unlike the batch paths, the size here is read from disk through FileUtil.
     */
    private void addNewTask(String path, int type, boolean isAuto) {
        BackupTask task = new BackupTask();
        task.setLocatPath(path);
        task.setType(type);
        task.setAuto(isAuto);
        task.setSize(FileUtil.getFileSize(path));
        backupList.add(task);
        backupCahce.put(path, task);
    }

    /**
     * Acts only when auto sync is enabled for this catalog. It registers the path with
     * TransManagerUtil, then starts a new PICS backup task, or adds the path to the running batch
     * when the existing task is running or waiting for wifi, was invoked, and is an auto backup.
     */
    private synchronized void addTaskManager(String path) {
        Logger.i(TAG, "addTaskManager path: " + path);
        if (AutoSyncSetting.getInstance().isSyncEnabledByID(getParentCatalogId())) {

            ITasksManagerLogic taskLogic = (ITasksManagerLogic) LogicBuilder.getInstance(context).getLogicByInterfaceClass(ITasksManagerLogic.class);
            TaskEnum.TaskActionType type = TaskEnum.TaskActionType.PICS;
            TaskItem item = taskLogic.hasTask(type);
            TransManagerUtil.addAutoTask(context, path, getParentCatalogId());
            if (!NetworkUtil.isWifiConnected(context)) {
                String mobie = ConfigUtil.getPhoneNumber();
                String encryMobile = "";
                // The counter key is the encrypted phone number plus a fixed suffix; when that key
                // reads 0, the plain-number key is read instead, and the result is always written
                // back under the encrypted key. Example: plain key holds 3 and encrypted key holds
                // 0, so 4 is written under the encrypted key.
                encryMobile = CloudSdkAesCryptUtil.encrypt(com.chinamobile.mcloud.sdk.base.config.CloudSdkAppConfig.AES_KEY_LOGIN, mobie);
                String realName = encryMobile + "poto_wait_wifi_add_count";

                int count = LocalConfigUtil.getInt(context, realName);
                if (count == 0) {
                    realName = mobie + "poto_wait_wifi_add_count";
                    count = LocalConfigUtil.getInt(context, realName);
                }
                count++;
                LocalConfigUtil.putInt(context, encryMobile + "poto_wait_wifi_add_count", count);
            }
            // With no PICS task yet, the path travels inside the new TaskItem instead of going
            // through addSync.
            if (item == null) {
                taskLogic.addTask(new TaskItem(type, TaskEnum.TaskAction.BACKUP_AUTO, path));
            } else if ((item.getStatus() == TaskEnum.TaskStatus.RUNNING || item.getStatus() == TaskEnum.TaskStatus.WIFIWAITING)
                    && item.isInvokered() && item.getAction() == TaskEnum.TaskAction.BACKUP_AUTO) {
                if (canAdd(path)) {
                    addSync(path);
                } else {
                    Logger.i(TAG, "canAdd not has it:" + path);
                }
            } else {
                Logger.i(TAG, "autoTask add record");
            }
        }
    }

    /**
     * Returns false only when BakTask already lists a backup node of the catalog's media mode with
     * the same local path, compared ignoring case. Any other catalog, or an exception while
     * listing, yields true.
     */
    protected boolean canAdd(String path) {
        FileNode.Type searchType = null;
        String rootCatalogId = getParentCatalogId();
        //video
        if ("00019700101000000044".equals(rootCatalogId)) {
            searchType = FileNode.Type.video;
        }
        //picture
        else if ("00019700101000000043".equals(rootCatalogId)) {
            searchType = FileNode.Type.photo;
        }
        //document
        else if ("00019700101000000048".equals(rootCatalogId)) {
            searchType = FileNode.Type.application;
        }

        if (searchType != null) {
            try {
                List<TransNode> tasks = java.util.Arrays.asList(BakTask.getInstance().list());
                for (TransNode node : tasks) {
                    if (node.mode == searchType && node.type == TransNode.Type.backup && node.localPath.equalsIgnoreCase(path)) {
                        return false;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Adds one auto-backup file to the live batch; a path already in backupCahce is ignored. The
     * first file of an empty batch gets an empty batch id, and later files reuse the batch id of
     * the first listed BakTask node of the same mode.
     */
    protected synchronized void addSync(String path) {
        try {
            Logger.i(TAG, "addSync start:" + path);
            if (backupCahce.get(path) != null) {
                return;
            }

            running = true;
            type = TransNode.Type.backup;
            boolean isadd = backupList.size() == 0 ? true : false;
            String batchID = "";
            if (!isadd) {
                batchID = getBatchId();
            }
            String[] fromPaths = new String[1];
            String[] toLocaPaths = new String[1];
            String[] dates = new String[1];
            ExifInterface exifInterface = null;
            String dateTime = "";
            try {
                // The EXIF DateTime tag is preferred; when it is unreadable or empty, the file's
                // last-modified time formatted by DateUtil is used.
                exifInterface = new ExifInterface(path);
                dateTime = exifInterface.getAttribute(ExifInterface.TAG_DATETIME);

            } catch (IOException e) {
                Logger.e(TAG, "没有获取到拍摄时间");
            }
            if (dateTime == null || "".equals(dateTime)) {
                dateTime = DateUtil.getDateToS(new File(path).lastModified());
            }
            // Removes colons and spaces, so "YYYY:MM:DD HH:MM:SS" becomes "YYYYMMDDHHMMSS".
            String date = dateTime.replace(":", "").replace(" ", "");
            fromPaths[0] = path;

            // Files that BackupFileUtil counts as images go to the picture catalog; everything
            // else goes to the video catalog.
            if (BackupFileUtil.isImageType(path)) {
                toLocaPaths[0] = ("00019700101000000043");
            } else {
                toLocaPaths[0] = ("00019700101000000044");
            }
            dates[0] = date;
            backupBakTaskWithTime(toLocaPaths, fromPaths, dates, batchID, true);
            // The file is handed to the subclass before its local task exists, and totalSize then
            // follows the new list length.
            addNewTask(path, 2, true);
            totalSize = backupList.size();
            onProgress(progress);
            checkExcute();
            // Rescales the old progress to the larger batch. Example: 0.5 over 4 files becomes 0.5
            // * 4 / 5 = 0.4 once a fifth file is added; updateProgress then recomputes it from the
            // list.
            if (!isadd && progress > 0) {
                int size = backupList.size();
                progress = (progress * (size - 1)) / Float.valueOf(size);
                updateProgress(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Writes off the calling thread an upload mark with the local path, catalog, cloud content id
     * and modified time, in the store for the current phone number. The content id is the one
     * getBackupTask copied from the transfer node.
     */
    protected void saveCloudFile(final BackupTask backupTask) {
        try {
            ThreadRunner.runInThread(new Runnable() {
                @Override
                public void run() {
                    IUploadMarkDao dao = UploadMarkDao.getInstance(context, ConfigUtil.getPhoneNumber());
                    UploadFile file = new UploadFile();
                    file.setPath(backupTask.getLocatPath());
                    file.setParentId(getParentCatalogId());
                    file.setId(backupTask.getContentId());
                    file.setModifytime(new File(backupTask.getLocatPath()).lastModified());
                    dao.saveUploadMark(file);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void sendNotifition() {
    }

    protected boolean isPending() {
        return pengding;
    }

    public boolean isRunning() {
        return running;
    }


    /**
     * Public entry that marks the current batch pending.
     */
    public void updataTaskPeddingAll() {
        updataTaskPeddingAll(false);
    }

    /**
     * Does nothing for an empty batch. Otherwise it sets pengding and, for the video or picture
     * catalog, sends the catalog's manager message and records the pending state; the picture
     * branch also stores the status in GlobalConfig.
     */
    protected void updataTaskPeddingAll(boolean isAuto) {
        if (backupList.size() == 0) {
            return;
        }
        //所有任务都不稳定
        String unstr = context.getString(R.string.offline_no_unstable);


        pengding = true;
        String rootCatalogId = getParentCatalogId();
        ITasksManagerLogic taskLogic = (ITasksManagerLogic) LogicBuilder.getInstance(context).getLogicByInterfaceClass(ITasksManagerLogic.class);
        //video
        if ("00019700101000000044".equals(rootCatalogId)) {
            BackupTaskManager.getInstance(context).sendEmptyMesage(587202575);
            taskLogic.recordPendding(TaskEnum.TaskActionType.VIDEO);
        }
        //pictrue
        else if ("00019700101000000043".equals(rootCatalogId)) {
            BackupTaskManager.getInstance(context).sendEmptyMesage(570425359);
            taskLogic.recordPendding(TaskEnum.TaskActionType.PICS);
            GlobalConfig.getInstance().setPhotoBackupStatus(570425359);

        }
        //document
        else if ("00019700101000000048".equals(rootCatalogId)) {
        }

    }


    /**
     * Resets only the batch data and the running flag; the queue, newPaths, type, pengding, the
     * byte totals and the watcher keep their values.
     */
    public void clear() {
        Logger.d(TAG, "image auto backup, clear all");
        backupCahce.clear();
        backupList.clear();
        progress = 0;
        sucesss = 0;
        fail = 0;
        totalSize = 0;
        running = false;
    }

    //  clean last backup tasks first
    protected void clearLastTasks(boolean isAutoTask) {
        String rootCatalogId = getParentCatalogId();
        Logger.i(TAG, "clearLastTasks:" + isAutoTask + " rootCatalogId:" + rootCatalogId);
        //video
        if ("00019700101000000044".equals(rootCatalogId)) {
            BackupTaskManager.getInstance(context).clearTaskSync(3);
        }
        //pictrue
        else if ("00019700101000000043".equals(rootCatalogId)) {
            BackupTaskManager.getInstance(context).clearTaskSync(1);


        }
        //document
        else if ("00019700101000000048".equals(rootCatalogId)) {
            BackupTaskManager.getInstance(context).clearTaskSync(12);
        }
    }

    /**
     * paramLong[0] is the bytes done and paramLong[1] the byte total; restores use the task's own
     * size as the total instead. Example: 300 of 1200 bytes gives 0.25. A total of 0 gives a float
     * NaN or Infinity rather than an exception.
     */
    public void updateTaskProgress(TransNode node, McsParam p) {
        if (node == null || node.type != type) {
            Logger.d(TAG, "updateTaskProgress finish");
            return;
        }
        try {
            BackupTask bTask = getBackupTask(node);
            if (bTask != null) {
                // Derived from the local path's extension and sent in later progress messages.
                taskType = (BackupFileUtil.isVideoType(bTask.getLocatPath()) ? 1 : 0);
                long completeSize = p.paramLong[0];
                long size = getTaskSize(node, p.paramLong[1], bTask);
                float progress = (completeSize + 0.0f) / size;
                Logger.d(TAG, "completeSize: " + completeSize + " size: " + size + " progress: " + progress);
                bTask.setProgress(progress);
                bTask.setCompleteSize(completeSize);
                updateTask(bTask);
                updateProgress(node);
            }
        } catch (Exception e) {
            Logger.e(TAG, "message:" + e.getMessage());
        }
        Logger.d(TAG, "updateTaskProgress finish");
    }

    private long getTaskSize(TransNode node, long size, BackupTask backupTask) {
        if (node.type == TransNode.Type.restore) {
            return backupTask.getSize();
        }

        return size;
    }

    protected void updateTaskPause(TransNode node) {

    }

    protected void updateTaskResume() {


    }


    /**
     * Marks the task as done and successful, and drops its cached MD5 before the table and
     * progress are updated.
     */
    public void updateTaskFinish(TransNode node) {
        if (node != null && node.type == type) {
            BackupTask bTask = getBackupTask(node);
            if (bTask != null) {
                bTask.setFinish(true);
                bTask.setSucess(true);
                Md5Cache.getINSTANCE().removeMd5(bTask.getLocatPath());
                updateTask(bTask);
                updateProgress(node);
            }
            FileNode fileNode = node.file;
            if (fileNode != null && !StringUtil.isEmpty(fileNode.id)) {
            }
        }
    }

    public void updateTaskFail(TransNode node) {
        Logger.i(TAG, "backup updateTaskFail:" + (node != null && node.result != null ? node.result.toString() : ""));
        if (node != null && node.type == type) {
            // Records whether this failure carried code "9599" before the task is marked as
            // failed.
            status9599 = node.result != null && TextUtils.equals(node.result.mcsCode, "9599");
            BackupTask bTask = getBackupTask(node);
            if (bTask != null) {
                bTask.setFinish(true);
                bTask.setSucess(false);
                updateTask(bTask);
                updateProgress(node);
            }
        }
    }

    /**
     * Any update clears the pending flag. For the picture and video catalogs, a success sets the
     * file's local table state, and a failure deletes its row, except for auto tasks whose file
     * still exists. Successful backups then save an upload mark, and successful restores are
     * scanned into the media store.
     */
    protected void updateTask(BackupTask backupTask) {
        pengding = false;
        if (backupTask != null) {
            String rootCatalogId = getParentCatalogId();
            //pictrue video
            if (("00019700101000000043".equals(rootCatalogId) || "00019700101000000044".equals(rootCatalogId))) {
                if (backupTask.isFinish() && backupTask.isSucess()) {
                    //上传成功后设置
                    LocalFileTable.updateFileState(context, backupTask.getLocatPath(), 1, 1);
                } else if (backupTask.isFinish() && !backupTask.isSucess()) {
                    //上传失败后的清理
                    if (backupTask.isAuto()) {
                        File file = new File(backupTask.getLocatPath());
                        if (file.exists()) {
                            //文件还存在暂时不清理
                        } else {
                            LocalFileTable.deleteFileByPath(context, backupTask.getLocatPath());
                        }
                    } else {
                        LocalFileTable.deleteFileByPath(context, backupTask.getLocatPath());
                    }
                }
            }

        }
        if (backupTask != null && backupTask.getType() == 2 && backupTask.isFinish() && backupTask.isSucess()) {
            String rootCatalogId = getParentCatalogId();
            if ("00019700101000000043".equals(rootCatalogId) || "00019700101000000044".equals(rootCatalogId)) {
                saveCloudFile(backupTask);
            }
        }
        if (backupTask != null && backupTask.getType() == 1 && backupTask.isFinish() && backupTask.isSucess()) {
            String rootCatalogId = getParentCatalogId();
            if ("00019700101000000043".equals(rootCatalogId) || "00019700101000000044".equals(rootCatalogId)) {
                sendDownFileToMediaDB(backupTask.getLocatPath());
            }
        }
        Logger.d(TAG, "onUpdateTask finish");

    }

    /**
     * Asks the media scanner to index one downloaded file, with no MIME types and no callback;
     * exceptions are only printed.
     */
    private void sendDownFileToMediaDB(String paths) {
        try {
            String[] path = new String[1];
            path[0] = paths;
            MediaScannerConnection.scanFile(context, path, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateTaskSubStart(TransNode node) {
    }

    /**
     * Returns null early only when the batch is empty and auto sync is on for the catalog.
     * Otherwise it looks up by the node's file id for restores and by the node's local path for
     * backups, and copies the node's cloud id into a found backup task for saveCloudFile.
     */
    protected BackupTask getBackupTask(TransNode node) {
        if (backupList.size() == 0 || backupCahce.size() == 0) {
            if (AutoSyncSetting.getInstance().isSyncEnabledByID(getParentCatalogId())) {
                Logger.e(TAG, "no mapping task:" + node);
                return null;
            }
        }
        BackupTask bTask;
        if (type == TransNode.Type.restore) {
            bTask = backupCahce.get(node.file.id);
        } else {
            bTask = backupCahce.get(node.localPath);
        }
        if (bTask != null) {
            if (node.type == TransNode.Type.backup) {
                bTask.setContentId(node.file.id);
            }
        } else {
            Logger.e(TAG, "no mapping task:" + node);
        }
        Logger.d(TAG, "getBackupTask finish");

        return bTask;
    }

    /**
     * Returns false only when auto sync is enabled for the catalog, the wifi-only setting is on,
     * and wifi is not connected.
     */
    protected boolean canExcute() {
        if (AutoSyncSetting.getInstance().isSyncEnabledByID(getParentCatalogId()))//自动同步才区分wifi还是数据模式
        {
            boolean younger = ConfigUtil.getAutoBackupWifiSet(context);

            if (younger && !NetworkUtil.isWifiConnected(context))//wifi模式且wifi未连接
            {
                return false;
            }
        }
        return true;
    }

    /**
     * When canExcute forbids running, the video and picture catalogs pause through the manager,
     * while any other catalog runs BakTask anyway.
     */
    protected void checkExcute() {
        if (canExcute()) {
            BakTask.getInstance().exec();
        } else {
            String rootCatalogId = getParentCatalogId();
            //video
            if ("00019700101000000044".equals(rootCatalogId)) {
                BackupTaskManager.getInstance(context).pause(3);
            }
            //pictrue
            else if ("00019700101000000043".equals(rootCatalogId)) {
                BackupTaskManager.getInstance(context).pause(1);


            }
            //other types
            else {
                BakTask.getInstance().exec();
            }
        }
    }

    /**
     * arg1 is the progress in whole percent, truncated, so 0.456 gives 45; arg2 is finished tasks,
     * failures included; obj is the boxed totalSize.
     */
    protected void sendProgressMessag(int type) {
        Message msg = new Message();
        Bundle b = new Bundle();
        b.putInt("taskType", taskType);
        msg.what = type;
        msg.setData(b);
        msg.arg1 = (int) (progress * 100);
        msg.arg2 = sucesss + fail;
        msg.obj = totalSize;
        BackupTaskManager.getInstance(context).sendMessage(msg);
    }

    /**
     * Sends nothing for an empty batch. arg2 counts everything not successful, including tasks
     * still running; obj is nodeCode unless nodeCode is "9599", in which case it is the boxed
     * status9599 flag.
     */
    protected void sendFinishMessag(int type) {
        if (totalSize > 0) {
            Message msg = new Message();
            msg.what = type;
            msg.arg1 = sucesss;
            msg.arg2 = totalSize - sucesss;
            if (!"9599".equals(nodeCode)) {
                msg.obj = nodeCode;
            } else {
                msg.obj = status9599;
            }
            taskType = -1;
            BackupTaskManager.getInstance(context).sendMessage(msg);
            status9599 = false;
        }
    }

    /**
     * When every task has finished, successfully or not, the subclass gets onFinish and the batch
     * is cleared; otherwise it gets onProgress. A totalSize of 0 sends nothing.
     */
    protected void sendMessage() {

        if (totalSize > 0) {
            if ((sucesss + fail) == totalSize) {
                onFinish(nodeCode);
                clear();
            } else {
                onProgress(progress);
            }
        }
    }

    /**
     * Returns the batch id of the first listed BakTask node whose mode matches the catalog,
     * whatever its direction; it returns "" when none matches, the catalog is unknown, or listing
     * throws.
     */
    protected String getBatchId() {
        FileNode.Type searchType = null;
        String rootCatalogId = getParentCatalogId();
        //video
        if ("00019700101000000044".equals(rootCatalogId)) {
            searchType = FileNode.Type.video;
        }
        //picture
        else if ("00019700101000000043".equals(rootCatalogId)) {
            searchType = FileNode.Type.photo;
        }
        //document
        else if ("00019700101000000048".equals(rootCatalogId)) {
            searchType = FileNode.Type.application;
        }

        if (searchType != null) {
            try {
                List<TransNode> tasks = java.util.Arrays.asList(BakTask.getInstance().list());
                for (TransNode node : tasks) {
                    if (node.mode == searchType) {
                        return node.batchID;
                    }
                }
                return "";
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Prefixes the catalog id with the stored "user_nd_id" value.
     */
    protected String getFullParentCatalogId() {
        return LocalConfigUtil.getString(context, "user_nd_id") + getParentCatalogId();
    }

    /**
     * Starts at most one watcher thread while isWatching is set; the thread blocks on take() and
     * stops only after isWatching turns false and one more path arrives.
     */
    public void start() {
        if (!isWatching) {
            isWatching = true;
            Thread t = new Thread() {
                public void run() {
                    while (isWatching) {
                        String path;
                        try {
                            path = newQueue.take();
                            // A path rejected because sync is disabled is not added to newPaths,
                            // so the same path can be accepted once sync is enabled.
                            if (!newPaths.contains(path) && AutoSyncSetting.getInstance().isSyncEnabledByPath(path)) {
                                newPaths.add(path);
                                addTaskManager(path);
                            } else {
                                Logger.e(TAG, "autoTask double paths :" + path + "isable :" + AutoSyncSetting.getInstance().isSyncEnabledByID(getParentCatalogId()));
                            }
                            if (newQueue.isEmpty()) {
                                Logger.e(TAG, "autoTask new paths empty");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
            t.start();
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Finished tasks count 1 each and unfinished tasks count their fraction, and the sum is
     * divided by totalSize. Example: 4 tasks with one success, one failure, one at 0.5 and one at
     * 0 give (0.5 + 1 + 1) / 4 = 0.625. The byte totals add full sizes for finished tasks and
     * completed bytes for the rest.
     */
    protected void updateProgress(TransNode node) {
        sucesss = 0;
        fail = 0;
        totalCompleteSpace = 0;
        totalSpace = 0;

        Logger.i(TAG, "backupList count =" + backupList.size());

        float tempSucess = 0;
        for (BackupTask task : backupList) {
            if (task.isFinish()) {
                if (task.isSucess()) {
                    sucesss++;
                } else {
                    fail++;
                }
                totalCompleteSpace = totalCompleteSpace + task.getSize();
            } else {
                tempSucess = tempSucess + task.getProgress();
                totalCompleteSpace = totalCompleteSpace + task.getCompleteSize();
            }
            totalSpace = totalSpace + task.getSize();
        }
        Logger.i(TAG, "sucesss count =" + sucesss);


        float newProgress = ((tempSucess + sucesss + fail) / totalSize);
        // PhotoBackupProgressUtil gets the value before the clamp below, so it can see more than
        // 1.
        PhotoBackupProgressUtil.getInstance().setProgress(newProgress);
        if (newProgress != progress)
            progress = newProgress;

        Logger.i(TAG, "newProgress =" + newProgress + "\n progress=" + progress);

        if (progress > 1) {
            progress = 1;
        }
        // Reports progress to the subclass, or finishes and clears the batch once every task is
        // done.
        sendMessage();
    }

    public void addMigrateIntercept(IMigrateIntercept intercept) {
    }

    public void clearMigrateIntercept() {
    }


}
