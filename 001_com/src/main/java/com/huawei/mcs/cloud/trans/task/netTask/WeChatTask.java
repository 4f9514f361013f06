/*
 * Uploads one local file through a WeChatPutFile operation, in two stages. runTask first asks
 * SetFolderPreset to save the remote parent folder path. Only when that preset calls back through
 * setPresetSuccess does runTaskContinue build or re-initialise the put-file operation, add the
 * photo create time to the task fields and execute it. Events from the operation come back through
 * mTransCallback, which filters them and applies pending cancel or pause requests before
 * forwarding the rest to the invoker's callback. The inherited taskInfo is the shared state that
 * every step reads and that initCreateTime writes.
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
import com.huawei.mcs.cloud.trans.operation.WeChatPutFile;
import com.huawei.tep.utils.Logger;
import com.huawei.tep.utils.StringUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class WeChatTask extends BaseTask implements SetFolderPreset.SetFolderPresetListener {

    private static final String TAG = "WeChatTask";

    /**
     * Stays null until the first initPutFile; later runs call init on the same object, so the
     * upload name, event ID and share ID set at construction are kept.
     */
    private WeChatPutFile mPutFile;

    /**
     * When this is null, mTransCallback returns -1 for every event and forwards nothing.
     */
    private TransCallback callbackToInvoker;

    private TransCallback mTransCallback = new TransCallback() {
        @Override
        public int transCallback(Object userData, McsOperation oper, McsEvent event, McsParam param,
                TransNode[] nodeParam) {
            if (callbackToInvoker == null) {
                Logger.e(TAG, "wechat transCallback, callbackToInvoker is null");
                return -1;
            }

            // Only events raised by the current mPutFile are forwarded; events from any other
            // operation are logged and acknowledged with 0.
            if (oper == null || mPutFile == null || oper != mPutFile) {
                Logger.w(TAG,
                        "wechat transCallback, event = " + event + ", operation =  " + oper + ", mPutFile = "
                                + mPutFile);
                return 0;
            }

            // An error event carrying stateError is swallowed here, so the invoker never sees it.
            if (event == McsEvent.error) {
                if (oper.result.mcsError == McsError.stateError) {
                    Logger.e(TAG, "wechat transCallback, event = error, mcsError = stateError");
                    return 0;
                }
            }

            // Cancel and pause are applied on the next progress event after the status changes:
            // the operation is stopped and that event is not forwarded, while other events still
            // pass through.
            McsStatus status = taskInfo.status;
            if (status == McsStatus.canceled && event == McsEvent.progress) {
                mPutFile.cancel();
                return 0;
            } else if (status == McsStatus.paused && event == McsEvent.progress) {
                mPutFile.pause();
                return 0;
            }

            callbackToInvoker.transCallback(userData, oper, event, param, nodeParam);
            return 0;
        }
    };

    public WeChatTask(TransNode transTaskInfo, TransCallback callback) {
        this.taskInfo = transTaskInfo;
        this.callbackToInvoker = callback;
    }

    /**
     * Returns null for non-photo files; for photos it prefers the EXIF DateTime and otherwise
     * formats the file's last-modified time as yyyyMMddHHmmss.
     */
    private String getPhotoCreateTime() {
        String exifCreateTime = null;

        if (taskInfo.file != null && taskInfo.file.type == FileNode.Type.photo) {
            try {
                ExifInterface exifInterface = new ExifInterface(taskInfo.localPath);
                exifCreateTime = exifInterface.getAttribute(ExifInterface.TAG_DATETIME);
                if (!StringUtil.isNullOrEmpty(exifCreateTime)) {
                    // Removing colons and spaces turns the EXIF form "YYYY:MM:DD HH:MM:SS" into 14
                    // digits, the same shape the fallback pattern produces.
                    exifCreateTime = exifCreateTime.replace(":", "");
                    exifCreateTime = exifCreateTime.replace(" ", "");
                }
            } catch (IOException e) {
                // An unreadable EXIF block leaves exifCreateTime null, so the last-modified
                // fallback below runs.
                e.printStackTrace();
            }

            if (exifCreateTime == null || "".equals(exifCreateTime)) {
                File file = new File(taskInfo.localPath);
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
                // File.lastModified returns 0 for a missing file, so the fallback then yields the
                // epoch in the local time zone rather than null.
                exifCreateTime = format.format(file.lastModified());
            }
        }

        return exifCreateTime;
    }

    /**
     * Never overwrites an ExifCreateTime already present, and only creates the fields map when a
     * time was found, so fields can stay null for non-photo files.
     */
    private void initCreateTime() {
        if (taskInfo.fields != null) {
            if (!taskInfo.fields.containsKey("ExifCreateTime")) {
                String exifCreateTime = getPhotoCreateTime();
                if (!StringUtil.isNullOrEmpty(exifCreateTime)) {
                    taskInfo.fields.put("ExifCreateTime", exifCreateTime);
                }
            }
        } else {
            String exifCreateTime = getPhotoCreateTime();
            if (!StringUtil.isNullOrEmpty(exifCreateTime)) {
                Map<String, String> fields = new HashMap<String, String>();
                fields.put("ExifCreateTime", exifCreateTime);
                taskInfo.fields = fields;
            }
        }
    }

    private void initPutFile() {
        String parentID = taskInfo.file.parentID;
        String localPath = taskInfo.localPath;
        // Keeps parentID up to and including its last "/": "/a/b/c" gives "/a/b/", and an ID with
        // no "/" gives "".
        String parentPath = parentID.substring(0, parentID.lastIndexOf("/") + 1);

        boolean isResume = false;

        // 查找文件节点(根据parentPath)
        FileNode parentFileNode = CacheDbUtil.getFileNodeByRemotePath(parentPath, true);
        if (parentFileNode != null) {
            // 查找任务通过ID，localPath
            HiCloudSdkUploadTaskModel task = HiCloudSdkUploadTaskDb.queryByIDIgnoreRemove(McsRuntime.getContext(),
                    parentFileNode.id, localPath);
            // A stored task for this parent and local path decides resume: state 10000 deletes the
            // stored record and forces a fresh upload, while any other state resumes when the
            // stored localPath matches.
            if (task != null) {
                if (task.state == 10000) {
                    HiCloudSdkUploadTaskDb.deleteByRemotePath(McsRuntime.getContext(), task.remotePath, task.localPath);
                    isResume = false;
                } else {
                    // 判断localPath是否相等，如相等就续传
                    if (task.localPath != null && task.localPath.equals(localPath)) {
                        // 断点续传
                        isResume = true;
                    }
                }
            }
        }

        if (isResume) {
            // 断点续传
            if (mPutFile != null) {
                mPutFile.init(taskInfo.id, mTransCallback, taskInfo, TransNode.Oper.RESUME);
            } else {
                mPutFile = new WeChatPutFile(taskInfo.id, mTransCallback, taskInfo, TransNode.Oper.RESUME);
                // 上传文件名
                mPutFile.setUploadName(taskInfo.file.name);
                // A batch task gets the fixed event ID "IGNORE_EVENT"; otherwise a non-empty
                // "EventID" field is used, and without one no event ID is set.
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
            // Backup tasks read HiCloud_BakTask_Overwrite and upload tasks read
            // HiCloud_FileTask_Overwrite; any other type keeps 0. A missing or non-numeric value
            // makes parseInt throw NumberFormatException.
            int overwrite = 0;
            // 根据任务类型(备份或上传)取对应配置的覆盖类型
            if (TransNode.Type.backup == taskInfo.type) {
                overwrite = Integer.parseInt(McsConfig.get("HiCloud_BakTask_Overwrite"));
            } else if (TransNode.Type.upload == taskInfo.type) {
                overwrite = Integer.parseInt(McsConfig.get("HiCloud_FileTask_Overwrite"));
            }

            // 使用检查到的Oper
            TransNode.Oper oper = null;
            // 0 maps to NEW and 1 to OVER_WRITE; any other configured value leaves oper null, and
            // that null is passed on to the operation.
            if (overwrite == 0) {
                // 新建策略时
                oper = TransNode.Oper.NEW;
            } else if (1 == overwrite) {
                // 覆盖策略时
                oper = TransNode.Oper.OVER_WRITE;
            }

            if (mPutFile != null) {
                mPutFile.init(taskInfo.id, mTransCallback, taskInfo, oper);
            } else {
                mPutFile = new WeChatPutFile(taskInfo.id, mTransCallback, taskInfo, oper);
                // 上传文件名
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
     * initPutFile must run first so mPutFile exists, and initCreateTime must run before option so
     * the create time is among the fields handed over.
     */
    private void runTaskContinue() {
        initPutFile();

        if (taskInfo != null) {
            initCreateTime();
            mPutFile.option(taskInfo.fields);
        }

        mPutFile.exec();
    }

    @Override
    public void cancelTask() {
        // Before the folder preset has completed, mPutFile is still null and the request is only
        // logged.
        Logger.i(TAG, "transTask, cancelTask");
        if (mPutFile == null) {
            Logger.i(TAG, "transTask, cancelTask, mPutFile is null");
        } else {
            mPutFile.cancel();
        }
    }

    @Override
    public void pauseTask() {
        Logger.i(TAG, "transTask, pauseTask");
        if (mPutFile == null) {
            Logger.i(TAG, "transTask, pauseTask, mPutFile is null");
        } else {
            mPutFile.pause();
        }
    }

    @Override
    public void pendingTask() {
        Logger.i(TAG, "transTask, pauseTask");
        if (mPutFile == null) {
            Logger.i(TAG, "transTask, pauseTask, mPutFile is null");
        } else {
            mPutFile.pending();
        }
    }

    @Override
    public synchronized McsOperation runTask() {
        if (taskInfo == null) {
            Logger.e(TAG, "transTask, runTask, uploadTaskInfo is null");
            return null;
        } else {
            switch (taskInfo.status) {
                case canceled:
                case paused:
                case failed:
                case waitting:
                case running:
                    Logger.d(TAG, "wechat transTask, runTask, transNode state is " + taskInfo.status + ", transID is "
                            + taskInfo.id);
                    SetFolderPreset presetFolder = new SetFolderPreset();
                    String parentId = taskInfo.file.parentID;
                    // 取父目录路径(保留末尾的"/")
                    String parentPath = parentId.substring(0, parentId.lastIndexOf("/") + 1);
                    // Passing this as the listener makes setPresetSuccess the point where the
                    // upload continues.
                    presetFolder.saveFolderPreset(new String[] { parentPath }, this);
                    break;
                case succeed:
                    Logger.w(TAG, "transTask, runTask, transNode state is succeed");
                    break;
                default:
                    break;
            }
        }

        return mPutFile;
    }

    @Override
    public void setPresetSuccess() {
        // The only path into runTaskContinue, so an upload starts only after its parent folder
        // preset succeeds.
        runTaskContinue();
    }
}
