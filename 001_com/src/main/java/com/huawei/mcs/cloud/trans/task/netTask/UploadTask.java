/*
 * Uploads a local file for a TransNode through a reused PutFile and relays that operation's events
 * to the invoker. runTask does not start the upload itself: it calls
 * SetFolderPreset.saveFolderPreset for the parent folder path with itself as listener, and only
 * setPresetSuccess continues into runTaskContinue. That step looks up a stored breakpoint record
 * for the parent folder and local path to choose between resuming and a fresh upload. It then adds
 * a photo creation time to the node's fields, passes the fields to the PutFile and executes it.
 * Events are filtered as in the cloud download task.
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
import com.huawei.mcs.cloud.trans.operation.PutFile;
import com.huawei.tep.utils.Logger;
import com.huawei.tep.utils.StringUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public class UploadTask extends BaseTask implements SetFolderPreset.SetFolderPresetListener
{
    private final static String TAG = "UploadTask";

    /**
     * Null until the first runTaskContinue. runTask returns this field, so on a first run it
     * returns null unless the preset callback arrives before saveFolderPreset returns.
     */
    private PutFile mPutFile;

    private TransCallback callbackToInvoker;

    public UploadTask(TransNode transNode, TransCallback callbackToInvoker)
    {
        this.taskInfo = transNode;
        this.callbackToInvoker = callbackToInvoker;
    }

    /**
     * Returns -1 only when there is no invoker callback and 0 in every other case, including
     * events it drops.
     */
    private TransCallback mTransCallback = new TransCallback()
    {

        @Override
        public int transCallback(Object transParam, McsOperation operation, McsEvent event, McsParam param,
                TransNode[] nodes)
        {
            if (callbackToInvoker == null)
            {
                Logger.e(TAG, "transCallback, callbackToInvoker is null");
                return -1;
            }
            else
            {
                // 如果不是与taskInfo相关的回调，不做处理
                if (operation == null || mPutFile == null || operation != mPutFile)
                {
                    Logger.w(TAG, "transCallback, event = " + event + ", operation =  " + operation + ", mPutFile = "
                            + mPutFile);
                    return 0;
                }
                if (event == McsEvent.error && operation.result.mcsError == McsError.stateError)
                {
                    // 状态错误
                    Logger.e(TAG, "transCallback, event = error, mcsError = stateError");
                    return 0;
                }
                // 更新状态
                if (taskInfo.status == McsStatus.canceled && event == McsEvent.progress)
                {
                    mPutFile.cancel();
                    return 0;
                }
                if (taskInfo.status == McsStatus.paused && event == McsEvent.progress)
                {
                    mPutFile.pause();
                    return 0;
                }
                callbackToInvoker.transCallback(transParam, operation, event, param, nodes);
                return 0;
            }
        }

    };

    @Override
    public synchronized McsOperation runTask()
    {
        if (null == taskInfo)
        {
            Logger.e(TAG, "transTask, runTask, uploadTaskInfo is null");
            return null;
        }
        switch (taskInfo.status)
        {
            case canceled:
            case paused:
            case failed:
            case waitting:
            case running:
                Logger.d(TAG, "transTask, runTask, transNode state is " + taskInfo.status + ", transID is "
                        + taskInfo.id);
                // The folder passed is parentID cut just after its last '/', e.g. "/a/b/c" gives
                // "/a/b/" and "/a/b/" stays "/a/b/".
                SetFolderPreset eSetFolderPreset = new SetFolderPreset();
                String path = taskInfo.file.parentID;
                // The upload continues only through setPresetSuccess; if that callback never
                // comes, no PutFile is built or executed.
                eSetFolderPreset.saveFolderPreset(
                        new String[] { path.substring(0, (path.lastIndexOf("/") + 1)) }, this);
                break;
            case succeed:
                Logger.w(TAG, "transTask, runTask, transNode state is succeed");
                break;
            default:
                break;
        }
        return mPutFile;
    }

    /**
     * Called back by SetFolderPreset and carries on with the work runTask deferred.
     */
    @Override
    public void setPresetSuccess()
    {
        runTaskContinue();
    }

    /**
     * Returns a compact timestamp only for photo nodes, and null for other types or when file is
     * null. The EXIF "DateTime" value has colons and spaces stripped, so the pattern "YYYY:MM:DD
     * HH:MM:SS" becomes "YYYYMMDDHHMMSS". If EXIF gives nothing, the file's last-modified time
     * formatted as yyyyMMddHHmmss in the default time zone is used instead, in the same 14-digit
     * shape.
     */
    private String getPhotoCreateTime()
    {
        String ExifCreateTime = null;

        if (taskInfo.file != null)
        {
            if (taskInfo.file.type == FileNode.Type.photo)
            {
                try
                {
                    ExifInterface exifInterface = new ExifInterface(taskInfo.localPath);
                    ExifCreateTime = exifInterface.getAttribute("DateTime");
                    if (!(StringUtil.isNullOrEmpty(ExifCreateTime)))
                    {
                        ExifCreateTime = ExifCreateTime.replace(":", "");
                        ExifCreateTime = ExifCreateTime.replace(" ", "");
                    }
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }

                if (ExifCreateTime == null || "".equals(ExifCreateTime))
                {
                    File f = new File(taskInfo.localPath);
                    ExifCreateTime = new SimpleDateFormat("yyyyMMddHHmmss").format(f.lastModified());
                }
            }
        }
        return ExifCreateTime;
    }

    /**
     * Never overwrites an "ExifCreateTime" already in fields. When fields is null, a new map is
     * created only if a time was found, so fields can stay null for non-photo nodes.
     */
    private void initCreateTime()
    {
        if (taskInfo.fields != null)
        {
            if (!taskInfo.fields.containsKey("ExifCreateTime"))
            {
                String ExifCreateTime = getPhotoCreateTime();
                if (!StringUtil.isNullOrEmpty(ExifCreateTime))
                    taskInfo.fields.put("ExifCreateTime", ExifCreateTime);
            }
        }
        else
        {
            String ExifCreateTime = getPhotoCreateTime();
            if (!StringUtil.isNullOrEmpty(ExifCreateTime))
            {
                Map<String, String> fields = new HashMap<String, String>();
                fields.put("ExifCreateTime", ExifCreateTime);
                taskInfo.fields = fields;
            }
        }
    }

    /**
     * Resume is chosen only when all of these hold: a cached node exists for the parent folder
     * path, an upload record is found for that node id and local path, the record's state is not
     * 10000, and its stored localPath equals the task's. A record with state 10000 is deleted
     * first and the upload starts fresh, as does every other case.
     */
    private void initPutFile()
    {
        // 查询表中是否有该目录和文件的断点信息,如果有，可以续传，无则重新上传
        boolean isResume;
        String parentPath = taskInfo.file.parentID;
        String localPath = taskInfo.localPath;
        // The same trailing-slash cut as in runTask, so the cache lookup uses the folder path
        // ending in '/'.
        FileNode parentNode = CacheDbUtil.getFileNodeByRemotePath(
                parentPath.substring(0, (parentPath.lastIndexOf("/") + 1)), true);
        HiCloudSdkUploadTaskModel model = null;
        if (parentNode != null)
        {
            model = HiCloudSdkUploadTaskDb.queryByIDIgnoreRemove(McsRuntime.getContext(), parentNode.id, localPath);
            if (model != null)
            {
                if (model.state == 10000)
                {
                    HiCloudSdkUploadTaskDb.deleteByRemotePath(McsRuntime.getContext(), model.remotePath, model.localPath);
                    isResume = false;
                }
                else
                {
                    if (model.localPath != null && model.localPath.equals(localPath))
                    {
                        isResume = true;
                    }
                    else
                    {
                        isResume = false;
                    }
                }
            }
            else
            {
                isResume = false;
            }
        }
        else
        {
            isResume = false;
        }

        // Both branches reuse an existing PutFile through init; upload name, event ID and share ID
        // are applied only when the PutFile is first created.
        if (isResume)
        {
            if (mPutFile != null)
            {
                mPutFile.init(taskInfo.id, mTransCallback, taskInfo, TransNode.Oper.RESUME);
            }
            else
            {
                mPutFile = new PutFile(taskInfo.id, mTransCallback, taskInfo, TransNode.Oper.RESUME);
                mPutFile.setUploadName(taskInfo.file.name);
                if (taskInfo.batchID != null)
                {
                    mPutFile.setEventID("IGNORE_EVENT");
                }
                else if (taskInfo.fields != null)
                {
                    String eventid = taskInfo.fields.get("EventID");
                    if (!StringUtil.isNullOrEmpty(eventid))
                    {
                        mPutFile.setEventID(eventid);
                    }
                }
                mPutFile.setShareID(taskInfo.file.fullPathInID);
            }
        }
        else
        {
            // For a fresh upload the mode comes from a config value chosen by task type:
            // "HiCloud_BakTask_Overwrite" for backup and "HiCloud_FileTask_Overwrite" for upload.
            // A value of 0 gives NEW and 1 gives OVER_WRITE. Other task types keep the flag at 0
            // and get NEW; parseInt throws NumberFormatException for a non-integer value.
            int overwirteFlag = 0;
            if (TransNode.Type.backup == taskInfo.type)
            {
                overwirteFlag = Integer.parseInt(McsConfig.get("HiCloud_BakTask_Overwrite"));
            }
            else if (TransNode.Type.upload == taskInfo.type)
            {
                overwirteFlag = Integer.parseInt(McsConfig.get("HiCloud_FileTask_Overwrite"));
            }

            TransNode.Oper oper = null;
            if (0 == overwirteFlag)
            {
                oper = TransNode.Oper.NEW;
            }
            else if (1 == overwirteFlag)
            {
                oper = TransNode.Oper.OVER_WRITE;
            }

            if (mPutFile != null)
            {
                mPutFile.init(taskInfo.id, mTransCallback, taskInfo, oper);
            }
            else
            {
                mPutFile = new PutFile(taskInfo.id, mTransCallback, taskInfo, oper);
                mPutFile.setUploadName(taskInfo.file.name);
                if (taskInfo.batchID != null)
                {
                    mPutFile.setEventID("IGNORE_EVENT");
                }
                else if (taskInfo.fields != null)
                {
                    String eventid = taskInfo.fields.get("EventID");
                    if (!StringUtil.isNullOrEmpty(eventid))
                    {
                        mPutFile.setEventID(eventid);
                    }
                }
                mPutFile.setShareID(taskInfo.file.fullPathInID);
            }
        }
    }

    /**
     * Order matters here: initPutFile builds or reinitializes mPutFile first, then the creation
     * time is added to fields before option hands them to the PutFile, so the timestamp is
     * included before exec.
     */
    private void runTaskContinue()
    {
        initPutFile();

        if (taskInfo != null)
        {
            initCreateTime();
            mPutFile.option(taskInfo.fields);
        }
        mPutFile.exec();
    }

    /**
     * Only logs when no PutFile has been built yet; pauseTask and pendingTask below follow the
     * same rule.
     */
    @Override
    public void cancelTask()
    {
        Logger.i(TAG, "transTask, cancelTask");
        if (null == mPutFile)
        {
            Logger.i(TAG, "transTask, cancelTask, mPutFile is null");
            return;
        }
        mPutFile.cancel();
    }

    @Override
    public void pauseTask()
    {
        Logger.i(TAG, "transTask, pauseTask");
        if (null == mPutFile)
        {
            Logger.i(TAG, "transTask, pauseTask, mPutFile is null");
            return;
        }
        mPutFile.pause();
    }

    @Override
    public void pendingTask()
    {
        Logger.i(TAG, "transTask, pauseTask");
        if (null == mPutFile)
        {
            Logger.i(TAG, "transTask, pauseTask, mPutFile is null");
            return;
        }
        mPutFile.pending();
    }

}
