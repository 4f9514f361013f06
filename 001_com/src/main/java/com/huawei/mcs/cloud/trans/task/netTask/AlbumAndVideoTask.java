/*
 * Uploads one photo or video through an AlbumAndVideoPutFile operation. runTask first asks
 * SetFolderPreset to prepare the target folder, passing this task as the listener.
 * setPresetSuccess then builds or reinitialises the put operation, attaches a creation time to the
 * task fields, and executes it. A stored upload record decides whether the upload resumes or
 * starts as new or overwrite. The wrapped callback drops events from other operations and
 * stateError events, turns progress events into cancel or pause when the task status has changed,
 * and forwards everything else to the caller's callback.
 */
package com.huawei.mcs.cloud.trans.task.netTask;

import android.media.ExifInterface;

import com.huawei.mcs.base.McsRuntime;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.mcs.base.constant.McsError;
import com.huawei.mcs.base.constant.McsEvent;
import com.huawei.mcs.base.constant.McsParam;
import com.huawei.mcs.base.constant.McsStatus;
import com.huawei.mcs.base.operation.McsOperation;
import com.huawei.mcs.cloud.file.base.CacheDbUtil;
import com.huawei.mcs.cloud.file.node.FileNode;
import com.huawei.mcs.cloud.file.operation.SetFolderPreset;
import com.huawei.mcs.cloud.trans.TransCallback;
import com.huawei.mcs.cloud.trans.base.db.HiCloudSdkUploadTaskDb;
import com.huawei.mcs.cloud.trans.base.db.model.HiCloudSdkUploadTaskModel;
import com.huawei.mcs.cloud.trans.node.TransNode;
import com.huawei.tep.utils.Logger;
import com.huawei.tep.utils.StringUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** 上传照片、视频 */
public class AlbumAndVideoTask extends BaseTask implements SetFolderPreset.SetFolderPresetListener {

    private static final String TAG = "AlbumAndVideoTask";

    /**
     * Built on the first run and then reused through init on later runs of the same task.
     */
    private AlbumAndVideoPutFile mPutFile;

    private TransCallback mTransCallback = new TransCallback() {
        @Override
        public int transCallback(Object sender, McsOperation operation, McsEvent event, McsParam param,
                TransNode[] tasks) {
            // Returns -1 only when there is no caller callback; every other path returns 0.
            if (callbackToInvoker == null) {
                Logger.e(TAG, "album an dvideo transCallback, callbackToInvoker is null");
                return -1;
            }

            // Only events from the current put operation are handled; anything else is logged and
            // dropped.
            if (operation == null || mPutFile == null || operation != mPutFile) {
                Logger.w(TAG, "album an dvideo transCallback, event = " + event + ", operation =  " + operation
                        + ", mPutFile = " + mPutFile);
                return 0;
            }

            if (event == McsEvent.error && operation.result.mcsError == McsError.stateError) {
                Logger.e(TAG, "album an dvideo transCallback, event = error, mcsError = stateError");
                return 0;
            } else if (taskInfo.status == McsStatus.canceled && event == McsEvent.progress) {
                mPutFile.cancel();
                return 0;
            } else if (taskInfo.status == McsStatus.paused && event == McsEvent.progress) {
                mPutFile.pause();
                return 0;
            } else {
                callbackToInvoker.transCallback(sender, operation, event, param, tasks);
                return 0;
            }
        }
    };

    private TransCallback callbackToInvoker;

    public AlbumAndVideoTask(TransNode uploadTaskInfo, TransCallback callback) {
        this.taskInfo = uploadTaskInfo;
        this.callbackToInvoker = callback;
    }

    /**
     * Returns null when the task has no file or is not a photo. The EXIF DateTime value has its
     * colons and spaces stripped, so its layout becomes the same 14-digit form used by the
     * fallback. If no EXIF time is found, including when reading EXIF throws IOException, the
     * file's last-modified time is formatted as yyyyMMddHHmmss.
     */
    private String getPhotoCreateTime() {
        String dateTime = null;
        FileNode file = taskInfo.file;
        if (file == null) {
            return dateTime;
        }

        if (file.type == FileNode.Type.photo) {
            try {
                ExifInterface exifInterface = new ExifInterface(taskInfo.localPath);

                dateTime = exifInterface.getAttribute(ExifInterface.TAG_DATETIME);
                if (!StringUtil.isNullOrEmpty(dateTime)) {
                    dateTime = dateTime.replace(":", "");
                    dateTime = dateTime.replace(" ", "");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (dateTime == null || "".equals(dateTime)) {
                File file1 = new File(taskInfo.localPath);
                long modifyTime = file1.lastModified();
                SimpleDateFormat formator = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
                dateTime = formator.format(modifyTime);
            }
        }
        return dateTime;
    }

    /**
     * An existing ExifCreateTime entry is never overwritten, and a fields map is created only when
     * a time was actually found.
     */
    private void initCreateTime() {
        if (taskInfo.fields != null) {
            String key = "ExifCreateTime";
            if (!taskInfo.fields.containsKey(key)) {
                String createTime = getPhotoCreateTime();
                if (!StringUtil.isNullOrEmpty(createTime)) {
                    taskInfo.fields.put(key, createTime);
                }
            }
        } else {
            String createTime = getPhotoCreateTime();
            if (!StringUtil.isNullOrEmpty(createTime)) {
                Map<String, String> fields = new HashMap<String, String>();
                fields.put("ExifCreateTime", createTime);
                taskInfo.fields = fields;
            }
        }
    }

    private void initPutFile() {
        String remotePath = taskInfo.file.parentID;
        String localPath = taskInfo.localPath;
        // Keeps the parent path up to and including its last slash: "/a/b/c" gives "/a/b/", and a
        // path with no slash gives an empty string because lastIndexOf returns -1.
        String catalogID = remotePath.substring(0, remotePath.lastIndexOf("/") + 1);
        FileNode parenetNode = CacheDbUtil.getFileNodeByRemotePath(catalogID, true);

        boolean isResume = false;
        HiCloudSdkUploadTaskModel uploadTaskModel = null;
        if (parenetNode != null) {
            uploadTaskModel = HiCloudSdkUploadTaskDb.queryByIDIgnoreRemove(McsRuntime.getContext(), parenetNode.id,
                    localPath);
            if (uploadTaskModel != null) {
                // A stored record in state 10000 is deleted and the upload starts fresh; any other
                // stored record resumes the upload when its local path matches.
                if (uploadTaskModel.state == 10000) {
                    HiCloudSdkUploadTaskDb.deleteByRemotePath(McsRuntime.getContext(), uploadTaskModel.remotePath,
                            uploadTaskModel.localPath);
                    isResume = false;
                } else {
                    if (uploadTaskModel.localPath != null && uploadTaskModel.localPath.equals(localPath)) {
                        isResume = true;
                    }
                }
            }
        }

        if (isResume) {
            // When the operation already exists, only init runs, so the upload name, event id and
            // share id are set only when it is first created.
            if (mPutFile != null) {
                mPutFile.init(taskInfo.id, mTransCallback, taskInfo, TransNode.Oper.RESUME);
            } else {
                mPutFile = new AlbumAndVideoPutFile(taskInfo.id, mTransCallback, taskInfo, TransNode.Oper.RESUME);

                mPutFile.setUploadName(taskInfo.file.name);

                // Tasks that belong to a batch get the fixed IGNORE_EVENT id; otherwise an EventID
                // from the fields is used when present.
                if (taskInfo.batchID != null) {
                    mPutFile.setEventID("IGNORE_EVENT");
                } else if (taskInfo.fields != null) {
                    String eventID = taskInfo.fields.get("EventID");
                    if (!StringUtil.isNullOrEmpty(eventID)) {
                        mPutFile.setEventID(eventID);
                    }
                }

                mPutFile.setShareID(taskInfo.file.fullPathInID);
            }
        } else {
            int overwrite = 0;

            // Overwrite config is read only for backup and upload types; other types keep 0 and
            // become NEW. A value other than 0 or 1 leaves operType null, and a non-numeric value
            // makes parseInt throw.
            if (TransNode.Type.backup == taskInfo.type) {
                String value = McsConfig.get("HiCloud_BakTask_Overwrite");
                overwrite = Integer.parseInt(value);
            } else if (TransNode.Type.upload == taskInfo.type) {
                String value = McsConfig.get("HiCloud_FileTask_Overwrite");
                overwrite = Integer.parseInt(value);
            }

            TransNode.Oper operType = null;

            if (0 == overwrite) {
                operType = TransNode.Oper.NEW;
            } else if (1 == overwrite) {
                operType = TransNode.Oper.OVER_WRITE;
            }

            if (mPutFile != null) {
                mPutFile.init(taskInfo.id, mTransCallback, taskInfo, operType);
            } else {
                mPutFile = new AlbumAndVideoPutFile(taskInfo.id, mTransCallback, taskInfo, operType);

                mPutFile.setUploadName(taskInfo.file.name);

                if (taskInfo.batchID != null) {
                    mPutFile.setEventID("IGNORE_EVENT");
                } else if (taskInfo.fields != null) {
                    String eventID = taskInfo.fields.get("EventID");
                    if (!StringUtil.isNullOrEmpty(eventID)) {
                        mPutFile.setEventID(eventID);
                    }
                }

                mPutFile.setShareID(taskInfo.file.fullPathInID);
            }
        }
    }

    /**
     * initPutFile must come first so that mPutFile exists. initCreateTime runs before option so
     * that the passed fields already carry ExifCreateTime.
     */
    private void runTaskContinue() {
        initPutFile();
        // 上传文件时，标记上传照片时的信息
        if (taskInfo != null) {
            initCreateTime();
            mPutFile.option(taskInfo.fields);
        }
        mPutFile.exec();
    }

    @Override
    public void cancelTask() {
        Logger.i(TAG, "transTask, cancelTask");
        // Before the first successful preset there is no operation yet, so cancel, pause and
        // pending do nothing.
        if (mPutFile == null) {
            Logger.i(TAG, "transTask, cancelTask, mPutFile is null");
            return;
        }
        mPutFile.cancel();
    }

    @Override
    public void pauseTask() {
        Logger.i(TAG, "transTask, pauseTask");
        if (mPutFile == null) {
            Logger.i(TAG, "transTask, pauseTask, mPutFile is null");
            return;
        }
        mPutFile.pause();
    }

    @Override
    public void pendingTask() {
        Logger.i(TAG, "transTask, pauseTask");
        if (mPutFile == null) {
            Logger.i(TAG, "transTask, pauseTask, mPutFile is null");
            return;
        }
        mPutFile.pending();
    }

    @Override
    public synchronized McsOperation runTask() {
        if (taskInfo == null) {
            Logger.e(TAG, "transTask, runTask, uploadTaskInfo is null");
            return null;
        }

        // Waiting, running, paused, failed and canceled tasks all restart through the folder
        // preset. Succeeded tasks are only logged, and pending or other statuses do nothing.
        switch (taskInfo.status) {
            case waitting:
            case running:
            case paused:
            case failed:
            case canceled:
                Logger.d(TAG, "album an dvideo transTask, runTask, transNode state is " + taskInfo.status
                        + ", transID is " + taskInfo.id);
                String remotePath = taskInfo.file.parentID;
                String[] presetFolders = new String[1];
                presetFolders[0] = remotePath.substring(0, remotePath.lastIndexOf("/") + 1);
                SetFolderPreset setFolderPreset = new SetFolderPreset();
                setFolderPreset.saveFolderPreset(presetFolders, this);
                break;
            case succeed:
                Logger.w(TAG, "transTask, runTask, transNode state is succeed");
                break;
            default:
                break;
        }
        return mPutFile;
    }

    @Override
    public void setPresetSuccess() {
        runTaskContinue();
    }

}
