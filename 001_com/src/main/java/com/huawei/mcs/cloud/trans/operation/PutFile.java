/*
 * Uploads one local file to cloud storage in two phases. A first request registers the file by its
 * MD5 digest and gets back a task ID and upload URL; a second request then sends the bytes over a
 * byte range. exec or retryExec sorts out the remote target, saving a folder preset first when
 * needed. execContinue then picks the first request from the operation (NEW, OVER_WRITE, GET_INFO,
 * RESUME) and from any saved task record. mcsCallback sends each reply to a handler only when it
 * comes from the request object the matching field still holds. Task records in a local database
 * let an interrupted upload resume and are deleted once the upload succeeds. pause, pending and
 * cancel cancel all live requests, and cancel also asks the server to drop the task.
 */
package com.huawei.mcs.cloud.trans.operation;

import android.text.TextUtils;

import com.huawei.mcs.ability.net.NetMonitor;
import com.huawei.mcs.api.patch.utils.FileUtil;
import com.huawei.mcs.base.McsRuntime;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.mcs.base.constant.McsError;
import com.huawei.mcs.base.constant.McsEvent;
import com.huawei.mcs.base.constant.McsParam;
import com.huawei.mcs.base.constant.McsStatus;
import com.huawei.mcs.base.operation.McsOperation;
import com.huawei.mcs.base.request.McsInput;
import com.huawei.mcs.base.request.McsRequest;
import com.huawei.mcs.cloud.Exif;
import com.huawei.mcs.cloud.file.FileCallback;
import com.huawei.mcs.cloud.file.api.FileAPI;
import com.huawei.mcs.cloud.file.base.CacheDbUtil;
import com.huawei.mcs.cloud.file.base.db.model.FolderViewFileCacheModel;
import com.huawei.mcs.cloud.file.node.FileNode;
import com.huawei.mcs.cloud.file.operation.GetFileInfo;
import com.huawei.mcs.cloud.file.operation.ListDir;
import com.huawei.mcs.cloud.file.operation.SetFolderPreset;
import com.huawei.mcs.cloud.trans.TransCallback;
import com.huawei.mcs.cloud.trans.base.db.HiCloudSdkUploadTaskDb;
import com.huawei.mcs.cloud.trans.base.db.model.HiCloudSdkUploadTaskModel;
import com.huawei.mcs.cloud.trans.data.LiteTaskInfo;
import com.huawei.mcs.cloud.trans.data.UploadContentInfo;
import com.huawei.mcs.cloud.trans.data.deluploadtask.DelUploadtaskInput;
import com.huawei.mcs.cloud.trans.data.pcuploadfile.PcUploadFileInput;
import com.huawei.mcs.cloud.trans.data.pcuploadfilerequest.PcUploadFileRequestInput;
import com.huawei.mcs.cloud.trans.data.syncuploadtaskinfo.SyncUploadTaskInfoInput;
import com.huawei.mcs.cloud.trans.node.TransNode;
import com.huawei.mcs.cloud.trans.node.TransNode.Oper;
import com.huawei.mcs.cloud.trans.node.TransNode.Type;
import com.huawei.mcs.cloud.trans.request.DelUploadtask;
import com.huawei.mcs.cloud.trans.request.PcUploadFile;
import com.huawei.mcs.cloud.trans.request.PcUploadFileRequest;
import com.huawei.mcs.cloud.trans.request.SyncUploadTaskInfo;
import com.huawei.mcs.cloud.trans.util.StringUtils;
import com.huawei.mcs.contact.util.ThreadUtils;
import com.huawei.mcs.util.CommonUtil;
import com.huawei.mcs.util.MessageDigestUtil;
import com.huawei.tep.utils.Logger;
import com.huawei.tep.utils.StringUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Implements the folder-preset listener so that, once SetFolderPreset has saved the target folder,
 * setPresetSuccess can carry the deferred flow on into execContinue.
 */
public class PutFile extends McsOperation implements SetFolderPreset.SetFolderPresetListener {
    private static final String TAG = "PutFile";

    private static final int SIZE_INTERVAL = 50 * 1024 * 1024;

    /**
     * Gets every progress, success, error, paused, pendding and canceled report. When it is null,
     * callback and the direct reports in the response handlers send nothing.
     */
    private TransCallback transCallback;

    /**
     * A one-element array because TransCallback takes an array of nodes. Slot 0 is a copy made in
     * init, but its file field is the caller's own FileNode. Writes to file.parentID, name or id
     * are therefore seen by the caller until checkResumePath or a refresh puts another node in
     * place.
     */
    private TransNode[] transNode = new TransNode[1];

    /**
     * The current operation, which can change during the flow: NEW becomes RESUME when a saved
     * task exists, RESUME falls back to NEW when no usable task is found, and OVER_WRITE becomes
     * NEW when there is no saved contentID.
     */
    private Oper transOper;

    /**
     * Local file path. It is also part of the key used to find saved task records, together with
     * the parent's catalog ID.
     */
    private String localPath;

    /**
     * Holds either a remote parent folder path ending in '/' or a parent catalog ID. This is the
     * string that checkPath and checkResumePath look up in the cache database.
     */
    private String remotePathOrId;

    /**
     * Remote path including the file name, stored in task records and the folder cache. It stays
     * null when only a catalog ID was given.
     */
    private String remoteFullPath;

    /**
     * File name used on the server. setUploadName sets it; otherwise the path parsers fill it only
     * while it is still null, so an explicit name always wins.
     */
    private String remoteName;

    /**
     * Sent as the path of the first-phase and task-sync requests. Only setShareID sets it, so it
     * is null unless the caller supplied it.
     */
    private String fullPathInID = null;

    /**
     * The current first-phase request for a new upload. It is replaced on each send, and
     * mcsCallback matches replies against this object by identity.
     */
    private PcUploadFileRequest pcUploadFirstRequest;

    /**
     * Digest computed in organizeRequestInput, later copied onto the node and into the saved task
     * record.
     */
    private String mMd5File;

    /**
     * First-phase request for an existing task. Its reply gives the upload URL and the count of
     * bytes the server already holds, which phase two of a resume depends on.
     */
    private SyncUploadTaskInfo syncUploadFirstRequest;

    /**
     * Second-phase request that streams the file bytes; replaced on each send in the same way as
     * the first-phase requests.
     */
    private PcUploadFile pcUpLoadSencondRequest;

    /**
     * The latest request asking the server to delete an upload task, created by cancel or by the
     * background sweep in clearDBDelTask.
     */
    private DelUploadtask delUploadRequest;

    /**
     * Remote target taken from node.file.parentID in one of three forms. Example: "/docs/a.txt" is
     * a full path with a file name, "/docs/" is a folder path, and a string without a leading '/'
     * is a catalog ID.
     */
    private String remotePath;

    /**
     * Saved task record for this upload, loaded by parsePaths or written after phase one. If it is
     * present when execContinue runs, NEW becomes RESUME.
     */
    private HiCloudSdkUploadTaskModel model;

    /**
     * Refresh operations that cachePutFile starts after success when the cache-operation setting
     * is 1 or 2; their replies come back through fileCallback.
     */
    private GetFileInfo getFileInfo;

    private ListDir listDir;

    /**
     * Creation-time metadata built from the node's fields by option, and attached to the
     * first-phase content entry when present.
     */
    private Exif exif;

    /**
     * Event ID set through setEventID. Only NEW and OVER_WRITE first-phase requests carry it;
     * GET_INFO, RESUME and task-sync requests use the "IGNORE_EVENT" constant instead.
     */
    private String mEventID;

    /**
     * All setup happens in init; nothing is sent until exec is called.
     */
    public PutFile(Object invoker, TransCallback callback, TransNode node, Oper oper) {
        init(invoker, callback, node, oper);
    }

    /**
     * One callback shared by the GetFileInfo and ListDir refreshes. It copies the operation's
     * result into this operation before dispatching, so a later callback or doError reports that
     * refresh's error details.
     */
    private FileCallback fileCallback = new FileCallback() {

        @Override
        public int fileCallback(Object invoke, McsOperation reqOperation, McsEvent reqEvent, McsParam reqParam, FileNode[] list) {
            result = reqOperation.result;
            if (reqOperation instanceof GetFileInfo) {
                processGetFileInfoResp(invoke, reqEvent, reqParam);
            } else if (reqOperation instanceof ListDir) {
                processListDirResp(invoke, reqEvent, reqParam);
            }
            return 0;
        }
    };

    /**
     * Copies the caller's node and records the paths and operation. It returns without setting
     * anything when preInit refuses.
     */
    public void init(Object invoker, TransCallback callback, TransNode node, Oper oper) {
        if (!preInit())
            return;
        Logger.i(TAG, "Input rPath = " + node.file.parentID + "\n lPath = " + node.localPath + "\n oper = " + oper);
        this.mInvoker = invoker;
        // A fresh node keeps the status, id, url and size updates private to this operation. file
        // is the exception: it is assigned, not copied.
        TransNode node1 = new TransNode();
        node1.id = node.id;
        node1.batchID = node.batchID;
        node1.localPath = node.localPath;
        node1.type = node.type;
        node1.isAllowCellular = node.isAllowCellular;
        node1.status = node.status;
        node1.mode = node.mode;
        node1.file = node.file;
        node1.autoCreatePath = node.autoCreatePath;
        this.transNode[0] = node1;
        this.transCallback = callback;
        this.localPath = node.localPath;
        // The parent-ID field is taken as the raw remote target, which may be a path rather than
        // an ID; parsePaths works out which form it is.
        this.remotePath = node.file.parentID;
        this.transOper = oper;
        initRetryTimes();
    }

    /**
     * Marks the node running and then decides whether a folder preset must be saved before
     * continuing. preExec can stop the run before anything happens.
     */
    @Override
    public void exec() {
        if (!this.preExec())
            return;

        this.transNode[0].status = McsStatus.running;
        Logger.i(TAG, "exec McsStatus.sending !");
        // Example: "/photos/a.jpg" has its last '/' at index 7, giving remotePathOrId "/photos/"
        // and, if no name was set, remoteName "a.jpg".
        if (this.remotePath != null && this.remotePath.startsWith("/") && !this.remotePath.endsWith("/")) {// 表示路径没有以"/"结尾,带文件名的全路径
            parserRemotePath(remotePath);
        } else if (this.remotePath != null && !this.remotePath.startsWith("/")) {// 表示没有以"/"开头，直接就是固定的ParentCatalogID了
            this.remotePathOrId = remotePath;
        }
        // remotePathOrId is non-null for a catalog ID and for a full path under at least one
        // folder; both take the preset route. A folder path ending in '/', or a full path directly
        // under the root, goes straight to execContinue.
        if (this.remotePathOrId == null) {// use path , check path
            execContinue();
        } else {// use id ,no need check path
            // The flow continues only when SetFolderPreset calls setPresetSuccess on this
            // listener.
            SetFolderPreset setPreset = new SetFolderPreset();
            setPreset.saveFolderPreset(new String[] {
                remotePathOrId
            }, this);
        }

    }

    /**
     * Resumes the flow that exec or retryExec deferred until the folder preset was saved.
     */
    @Override
    public void setPresetSuccess() {
        execContinue();
    }

    /**
     * Resolves paths and any saved task, then sends the first-phase request that fits. Each
     * validation failure reports an error through callback and returns without sending anything.
     */
    private void execContinue() {
        parsePaths();
        // A saved task for this parent and local path turns a fresh upload into a resume, so an
        // interrupted transfer is not started over. OVER_WRITE and GET_INFO keep their operation.
        if (model != null && transOper == Oper.NEW) {
            transOper = Oper.RESUME;
        }
        switch (transOper) {
            // NEW and OVER_WRITE both validate and register. They differ only in how
            // organizeRequestInput fills the content entry and the rename mode.
            case NEW:// 全新上传
                if (!checkPath(localPath, remotePathOrId))
                    return;
                createPcUploadFirstRequest();
                Logger.i(TAG, "NEW file first step send!");

                break;
            case OVER_WRITE:// 覆盖上传
                if (!checkPath(localPath, remotePathOrId))
                    return;
                createPcUploadFirstRequest();
                Logger.i(TAG, "覆盖上传第一阶段请求发送");

                break;
            // Without a saved task this registers the file the way NEW does, but under the ignore
            // event ID. With a saved task it queries the server task instead. In both cases the
            // flow ends after phase one, without sending bytes.
            case GET_INFO:// 获取信息
                if (!checkPath(localPath, remotePathOrId))
                    return;
                if (model == null) {
                    // 任务不存在 第一阶段上传请求上报
                    createPcUploadFirstRequest();
                    Logger.i(TAG, "获取信息 任务不存在 第一阶段请求发送");
                } else {
                    createSyncUploadFirstRequest();
                    Logger.i(TAG, "获取信息 任务存在 第一阶段请求发送");
                }
                break;
            case RESUME:// 断点续传
                // 检查本地路径和最终的文件名是否发生了变化
                int isResumePath = checkResumePath(localPath, remoteFullPath);
                if (-1 == isResumePath) {
                    return;
                }
                switch (isResumePath) {
                    case 0:// 不用再走NEW的上传流程
                        createSyncUploadFirstRequest();
                        Logger.i(TAG, "断点续传第一阶段请求发送");
                        break;
                    case 1:// 走NEW的上传流程
                        // Switching to NEW before building the request gives it mEventID and NEW's
                        // rename mode instead of the RESUME handling.
                        transOper = Oper.NEW;
                        createPcUploadFirstRequest();
                        Logger.i(TAG, "断点续传第一阶段 走入新文件上传流程 请求发送");
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Repeats exec's routing without preExec. It does nothing once the task is pendding, canceled,
     * succeed, paused or failed, so a retry cannot revive a stopped task.
     */
    @Override
    public void retryExec() {
        McsStatus curStatus = this.status;
        if (curStatus == McsStatus.pendding || curStatus == McsStatus.canceled || curStatus == McsStatus.succeed
            || curStatus == McsStatus.paused || curStatus == McsStatus.failed) {
            Logger.d(TAG, "putfile current status is " + this.status + ", donot retry again.");
            return;
        }

        this.transNode[0].status = McsStatus.running;
        Logger.d(TAG,
            "exec McsStatus.sending ! this = " + this + " remotePath: " + remotePath + " localPath: " + localPath);
        // Fields set by the earlier attempt are kept. Once parsePaths has stored a folder path in
        // remotePathOrId, a retry takes the preset route even for a folder-path target.
        if (this.remotePath != null && this.remotePath.startsWith("/") && !this.remotePath.endsWith("/")) {// 表示路径没有以"/"结尾,带文件名的全路径
            parserRemotePath(remotePath);
        } else if (this.remotePath != null && !this.remotePath.startsWith("/")) {// 表示没有以"/"开头，直接就是固定的ParentCatalogID了
            this.remotePathOrId = remotePath;
        }

        Logger.i(TAG, " remotePathOrId: " + this.remotePathOrId);
        if (this.remotePathOrId == null) {// use path , check path
            execContinue();
        } else {// use id ,no need check path
            SetFolderPreset setPreset = new SetFolderPreset();
            setPreset.saveFolderPreset(new String[] {
                this.remotePathOrId
            }, this);
        }
    }

    /**
     * Fills remoteFullPath, remoteName and remotePathOrId for the three target forms and loads any
     * saved task. Example: "/docs/" with local "/sdcard/a.txt" gives remoteName "a.txt" and
     * remoteFullPath "/docs/a.txt".
     */
    private void parsePaths() {
        // 绝对路径 以/开始 以文件名或文件夹名结尾
        if (remotePath != null && remotePath.startsWith("/") && !remotePath.endsWith("/")) {// 表示路径没有以"/"结尾,带文件名的全路径
            remoteFullPath = remotePath;
            parserRemotePath(remoteFullPath);
            // Task records are keyed by the parent's catalog ID, so the path is first resolved
            // through the cache database. If the parent is not cached, no saved task is looked up
            // and model keeps its previous value.
            FileNode fileInfo = CacheDbUtil.getFileNodeByRemotePath(remotePathOrId, true);
            if (fileInfo != null) {
                model = HiCloudSdkUploadTaskDb.queryByIDIgnoreRemove(McsRuntime.getContext(), fileInfo.id, localPath);
            }
        } else if (remotePath != null && remotePath.startsWith("/") && remotePath.endsWith("/")) {// 表示路径以"/"结尾
            parserLocalPath(localPath);
            remotePathOrId = remotePath;
            remoteFullPath = remotePath + remoteName;
            FileNode fileInfo = CacheDbUtil.getFileNodeByRemotePath(remotePathOrId, true);
            if (fileInfo != null) {
                model = HiCloudSdkUploadTaskDb.queryByIDIgnoreRemove(McsRuntime.getContext(), fileInfo.id, localPath);
            }
        } else if (remotePath != null && !remotePath.startsWith("/")) {// 表示没有以"/"开头，直接就是固定的ParentCatalogID了
            parserLocalPath(localPath);
            remotePathOrId = remotePath;
            // A catalog ID is used directly as the task key, with no cache lookup, and
            // remoteFullPath is left untouched.
            model = HiCloudSdkUploadTaskDb.queryByIDIgnoreRemove(McsRuntime.getContext(), remotePathOrId, localPath);
        }
        if (model != null) {
            Logger.d(TAG, "parsePaths, model: taskID = " + model.taskID + ", contentID = " + model.contentID
                + ", state = " + model.state);
        }
    }

    /**
     * 第一阶段操作上报入参: 通过remoteFullPath 取出parentCatalogID 和 remoteFileName
     * 
     * @param remoteFullPath
     */
    private void parserRemotePath(String remoteFullPath) {
        if (remoteFullPath != null) {
            int endIndex = remoteFullPath.lastIndexOf("/");
            // endIndex > 0 skips a path whose only '/' is the leading one, leaving remotePathOrId
            // unchanged. Example: "/a/b.txt" gives endIndex 2, remotePathOrId "/a/" and remoteName
            // "b.txt" unless a name was already set.
            if (endIndex > 0) {
                remotePathOrId = remoteFullPath.substring(0, endIndex + 1);
                if (remoteName == null) {
                    remoteName = remoteFullPath.substring(endIndex + 1);
                }
            }
        }
        Logger.i(TAG, "remoteFullPath = " + this.remoteFullPath + "\nremotePathOrId = " + remotePathOrId + "\nremoteFileName = " + remoteName);
    }

    /**
     * 第一阶段操作上报入参: 通过localPath 取出localFileName
     * 
     * @param localPath
     */
    private void parserLocalPath(String localPath) {
        if (localPath != null) {
            int endIndex = localPath.lastIndexOf("/");
            // Takes the last segment of the local path as the upload name only when no name was
            // set earlier, for example through setUploadName.
            if (endIndex > 0 && remoteName == null) {
                remoteName = localPath.substring(endIndex + 1);
            }
        }
        Logger.i(TAG, "localPath = " + this.localPath + "\nremoteFileName = " + remoteName);
    }

    /**
     * Checks, in order, a non-empty local path, a non-empty remote parent, an existing local file
     * that is not a directory, and a parent that resolves in the cache database. Each failure
     * marks the operation and node failed and reports IllegalInputParam or FsNotFound.
     */
    private boolean checkPath(String localPath, String remotePath) {
        if (StringUtil.isNullOrEmpty(localPath)) {
            this.status = McsStatus.failed;
            transNode[0].status = status;
            Logger.e(TAG, "localPath is null");
            callback(McsEvent.error, McsError.IllegalInputParam, "localPath is null", null);
            return false;
        }
        if (StringUtil.isNullOrEmpty(remotePath)) {
            this.status = McsStatus.failed;
            transNode[0].status = status;
            Logger.e(TAG, "remotePath is null");
            callback(McsEvent.error, McsError.IllegalInputParam, "remotePath is null", null);
            return false;
        }

        File localFile = new File(localPath);
        if (!localFile.exists()) {
            this.status = McsStatus.failed;
            transNode[0].status = status;
            Logger.e(TAG, "localPath is not exists " + localPath);
            callback(McsEvent.error, McsError.IllegalInputParam, "localPath is not exists ", null);
            return false;
        }
        if (localFile.isDirectory()) {
            this.status = McsStatus.failed;
            transNode[0].status = status;
            Logger.e(TAG, "localPath should be <path + fileName> ");
            callback(McsEvent.error, McsError.IllegalInputParam, "localPath should be <path + fileName> ", null);
            return false;
        }
        FileNode parentFile = CacheDbUtil.getFileNodeByRemotePath(remotePath, true);
        if (parentFile == null) {
            this.status = McsStatus.failed;
            transNode[0].status = status;
            Logger.e(TAG, "File is not found. ");
            callback(McsEvent.error, McsError.FsNotFound, "File is not found. ", null);
            return false;
        }
        // The resolved catalog ID replaces the parent value and is what phase one sends as
        // parentCatalogID. Because file is shared, the caller's node sees the change as well.
        transNode[0].file.parentID = parentFile.id;
        return true;
    }

    /**
     * Decides whether a RESUME can reuse the saved task. It returns 0 to continue it, 1 to fall
     * back to a new upload, and -1 after reporting an error itself.
     */
    private int checkResumePath(String lPath, String rPath) {
        if (lPath == null) {
            this.status = McsStatus.failed;
            transNode[0].status = status;
            Logger.e(TAG, "localPath is null");
            callback(McsEvent.error, McsError.IllegalInputParam, "localPath is null", null);
            return -1;
        }
        FileNode fileInfo = CacheDbUtil.getFileNodeByRemotePath(remotePathOrId, true);
        if (fileInfo == null) {
            this.status = McsStatus.failed;
            transNode[0].status = status;
            Logger.e(TAG, "File is not found. ");
            callback(McsEvent.error, McsError.FsNotFound, "File is not found. ", null);
            return -1;
        }
        // The resolved parent node becomes the upload's file node: its own id moves into parentID,
        // and id is cleared until the server assigns a contentID.
        fileInfo.parentID = fileInfo.id;
        fileInfo.id = null;
        transNode[0].file = fileInfo;

        // A saved task can be continued only when its local path matches exactly and the file
        // still exists; any other case reports FsChanged instead of starting a new upload.
        if (model != null && model.taskID != null) {
            if (model.localPath != null && model.localPath.equals(lPath)) {
                File file = new File(lPath);
                if (file.exists()) {
                    return 0;
                } else {
                    this.status = McsStatus.failed;
                    transNode[0].status = status;
                    Logger.e(TAG, "localPath file is changed");
                    callback(McsEvent.error, McsError.FsChanged, "localPath file is changed", null);
                    return -1;
                }
            } else {
                this.status = McsStatus.failed;
                transNode[0].status = status;
                Logger.e(TAG, "localPath file is changed");
                callback(McsEvent.error, McsError.FsChanged, "localPath file is changed", null);
                return -1;
            }
        }
        // With no saved task, or one without a taskID, the full path check runs and success means
        // starting over as NEW.
        return checkPath(lPath, remotePathOrId) ? 1 : -1;
    }

    /**
     * <p>
     * Description: 第一阶段 UploadResult
     * </p>
     */
    private void createPcUploadFirstRequest() {
        // The new request is stored before the old one is cancelled, so any reply the old one
        // still delivers no longer matches pcUploadFirstRequest in mcsCallback and is ignored.
        PcUploadFileRequest oldRequest = pcUploadFirstRequest;
        if (oldRequest != null) {
            pcUploadFirstRequest = new PcUploadFileRequest(mInvoker, this, transNode[0].type);
            oldRequest.cancel();
        } else {
            pcUploadFirstRequest = new PcUploadFileRequest(mInvoker, this, transNode[0].type);
        }
        // Status queries and resumes carry the ignore event ID, while real uploads carry the
        // caller's event ID.
        if (transOper == Oper.GET_INFO || transOper == Oper.RESUME) {
            pcUploadFirstRequest.eventID = "IGNORE_EVENT";
        } else {
            pcUploadFirstRequest.eventID = mEventID;
        }
        PcUploadFileRequestInput pcUpLoadPutFileInput = new PcUploadFileRequestInput();
        // organizeRequestInput computes the MD5 synchronously here, sending hashing progress along
        // the way. It may also switch transOper from OVER_WRITE to NEW.
        organizeRequestInput(pcUpLoadPutFileInput, transNode[0], transOper);
        // md5 生成失败 不执行第一阶段上传
        UploadContentInfo[] uploadContents = pcUpLoadPutFileInput.uploadContentList;
        // An empty digest (file missing, or hashing returned nothing) leaves uploadContentList
        // unset. The request is then neither sent nor reported, and the status stays as it was.
        if (uploadContents == null || uploadContents.length <= 0 || uploadContents[0] == null
            || TextUtils.isEmpty(uploadContents[0].digest)) {
            Logger.i(TAG, "createPcUploadFirstRequest md5 null return");
            return;
        }
        pcUploadFirstRequest.input = pcUpLoadPutFileInput;
        pcUploadFirstRequest.send();
    }

    /**
     * 
     * <p>
     * Description: 第一阶段 taskid 获取
     * </p>
     */
    private void createSyncUploadFirstRequest() {
        // Uses the same replace-then-cancel order as the new-upload request, so a stale sync reply
        // is not routed.
        SyncUploadTaskInfo oldRequest = syncUploadFirstRequest;
        if (oldRequest != null) {
            syncUploadFirstRequest = new SyncUploadTaskInfo(mInvoker, this);
            oldRequest.cancel();
        } else {
            syncUploadFirstRequest = new SyncUploadTaskInfo(mInvoker, this);
        }
        syncUploadFirstRequest.eventID = "IGNORE_EVENT";
        SyncUploadTaskInfoInput syncUploadFirstInput = new SyncUploadTaskInfoInput();
        // The task list holds one entry built from model. With no model, its only slot stays null.
        organizeRequestInput(syncUploadFirstInput, transNode[0], transOper);
        syncUploadFirstRequest.input = syncUploadFirstInput;
        syncUploadFirstRequest.send();
    }

    @Override
    public int mcsCallback(Object caller, McsRequest request, McsEvent event, McsParam param) {
        // While the task is cancelled, paused or pending, late success and progress replies are
        // swallowed so a stopped task never reports success or progress.
        if ((event == McsEvent.success || event == McsEvent.progress)
            && (status == McsStatus.canceled || status == McsStatus.paused || status == McsStatus.pendding)) {
            Logger.w(TAG, "mcsCallback, curStatus = " + status + ", requestID = " + request.curReqestID + ", event = "
                + event + "localPath:" + localPath);
            // Cancelling on progress stops the transfer still running behind a stopped task. A
            // late success is only dropped, so the task never reports it.
            if (event == McsEvent.progress) {
                request.cancel();
            }
            return 0;
        }

        // The request's result is copied before dispatch so that callback and doError report that
        // request's error code and description.
        result = request.result;
        // The identity checks drop replies from requests that were since replaced. Delete-task
        // replies are taken from any DelUploadtask, including ones sent by the background sweep.
        if (request instanceof PcUploadFileRequest && request == pcUploadFirstRequest) {// 第一阶段上传
            Logger.i(TAG, "新文件上传第一阶段 返回结果" + "localPath:" + localPath);
            processPcUploadFirstRequestResp(caller, event, param);
        } else if (request instanceof SyncUploadTaskInfo && request == syncUploadFirstRequest) {// 获取uploadtaskid
            Logger.i(TAG, "断点续传第一阶段 返回结果" + "localPath:" + localPath);
            processSyncUploadFirstRequestResp(caller, event, param);
        } else if (request instanceof PcUploadFile && request == pcUpLoadSencondRequest) {// 新文件上传/断点续传
                                                                                         // 第二阶段
            Logger.i(TAG, "新文件或者断点续传上传第二阶段 返回结果" + "localPath:" + localPath);
            processPcUpLoadSecondRequestResp(caller, event, param);
        } else if (request instanceof DelUploadtask) {
            Logger.i(TAG, "删除服务端任务请求 返回结果" + "localPath:" + localPath);
            processDelUploadRequestResp(caller, request, event, param);
        }
        return 0;
    }

    /**
     * Handles the task-sync reply. It finishes at once if the server holds the whole file, sends
     * phase two for RESUME, or stores the task and ends for GET_INFO.
     */
    private void processSyncUploadFirstRequestResp(Object caller, McsEvent event, McsParam param) {
        Logger.i(TAG, "current event = " + status + "\n callback event = " + event);
        switch (event) {
            case success: {
                // Copies the task ID, URL, name, content ID and the server's byte count (pgs) from
                // the reply onto the node before any decision is made.
                saveSyncUploadFirstRequestResp();
                File file = new File(localPath);
                // The server already holds every byte. Example: pgs "1048576" for a 1048576-byte
                // file ends here without phase two, deleting this task's record.
                if (transNode[0].completeSize == file.length()) {// 文件已经全部上传完成
                    Integer cacheOp = (Integer) McsConfig.getObject("hiCloud_SyncCacheOperation");
                    cachePutFile(cacheOp);

                    status = transNode[0].status = McsStatus.succeed;
                    HiCloudSdkUploadTaskDb.deleteByTaskID(McsRuntime.getContext(), transNode[0].id);
                    clearDBDelTask();
                    // With the cache-operation setting 1 or 2, cachePutFile has started a refresh
                    // whose handler reports success later, so success is reported here only for
                    // other values.
                    if (cacheOp.intValue() != 1 && cacheOp.intValue() != 2) {
                        callback(McsEvent.success, null, null, param);
                    }
                    return;
                }
                // 文件还没上传完成
                if (transOper == Oper.RESUME) {// 断点续传
                    // 清空第二阶段的上传请求
                    PcUploadFile oldRequest = pcUpLoadSencondRequest;
                    if (oldRequest != null) {
                        pcUpLoadSencondRequest = new PcUploadFile(mInvoker, this);
                        oldRequest.cancel();
                    } else {
                        pcUpLoadSencondRequest = new PcUploadFile(mInvoker, this);
                    }
                    PcUploadFileInput uploadFileInput = new PcUploadFileInput();
                    organizeRequestInput(uploadFileInput, transNode[0], transOper);
                    pcUpLoadSencondRequest.input = uploadFileInput;
                    // 填写URL有值才发送请求
                    if (transNode[0].url != null) {
                        pcUpLoadSencondRequest.setLocalPath(uploadFileInput.localFilePath);
                        pcUpLoadSencondRequest.send();
                        Logger.d(TAG, "pcUpLoadSencondRequest.getinput = " + pcUpLoadSencondRequest.input.toString());
                        Logger.i(TAG, "文件上传第二阶段上传发送");
                    } else {
                        status = transNode[0].status = McsStatus.failed;
                        if (transCallback != null) {
                            result.httpCode = null;
                            transCallback.transCallback(caller, this, McsEvent.error, param, transNode);
                        }
                        Logger.i(TAG, "文件上传第二阶段上传 URL 为空");
                    }
                } else if (transOper == Oper.GET_INFO) {
                    HiCloudSdkUploadTaskModel model = new HiCloudSdkUploadTaskModel();
                    model.remotePath = remoteFullPath;
                    model.remoteURL = transNode[0].url;
                    model.localPath = localPath;
                    model.contentID = transNode[0].file.id;
                    model.taskID = transNode[0].id;
                    model.contentName = transNode[0].file.name;
                    model.createTime = CommonUtil.getStringToday();
                    // The record's expiry is set from the configured expire time counted from now;
                    // state 0 marks an active record.
                    model.clearTime = CommonUtil.getTimesLater((Integer) McsConfig.getObject("hiCloud_Upload_ExpireTime"));
                    model.state = 0;
                    HiCloudSdkUploadTaskDb.updateByRemotePath(McsRuntime.getContext(), model);
                    this.model = model;
                    status = transNode[0].status = McsStatus.succeed;
                    if (transCallback != null) {
                        transCallback.transCallback(caller, this, event, param, transNode);
                    }
                }
                break;
            }

            case error:
                // Only when doNotRetry returns true is the error final and reported through
                // doError; otherwise nothing is reported here.
                if (this.doNotRetry(null, true)) {
                    doError();
                }
                Logger.i(TAG, "断点续传第一阶段 异常");
                break;

            default:
                break;
        }
    }

    /**
     * Reads only the first task and the first file entry, matching the single task that was sent.
     * A null server name keeps remoteName, and pgs, when present, must be a decimal number.
     */
    private void saveSyncUploadFirstRequestResp() {
        transNode[0].id = syncUploadFirstRequest.output.uploadInfos[0].taskID;
        transNode[0].url = syncUploadFirstRequest.output.uploadInfos[0].uploadURL;
        String name = syncUploadFirstRequest.output.uploadInfos[0].fileUploadInfos[0].fName;
        transNode[0].file.name = name == null ? remoteName : name;
        transNode[0].file.id = syncUploadFirstRequest.output.uploadInfos[0].fileUploadInfos[0].contentID;
        String pgs = syncUploadFirstRequest.output.uploadInfos[0].fileUploadInfos[0].pgs;
        if (pgs != null) {
            transNode[0].completeSize = Long.valueOf(pgs);
        }
        transNode[0].file.localPath = localPath;
        transNode[0].file.remotePath = remoteFullPath;
    }

    /**
     * Handles the first-phase reply for a new upload. It records the task and sends phase two,
     * ends a GET_INFO, or completes a flash upload without sending bytes.
     */
    private void processPcUploadFirstRequestResp(Object caller, McsEvent event, McsParam param) {
        Logger.i(TAG, "current event = " + status + " callback event = " + event);
        switch (event) {
            case success:
                /** 保存第一阶段信息 */
                savePcUploadFirstRequestResp();
                /** 文件上传第一阶段流程结束判断 秒传的流程结束 */
                if (McsConfig.getObject("hiCloud_flashupload").equals(false)
                    || "1".equals(pcUploadFirstRequest.output.uploadResult.newContentIDList.list.get(0).isNeedUpload)) {
                    // 非秒传流程 第一阶段上传成功
                    /** 任务数据库入库 */
                    HiCloudSdkUploadTaskModel model = new HiCloudSdkUploadTaskModel();
                    model.type = 0;
                    model.remotePath = remoteFullPath;
                    model.remoteURL = transNode[0].url;
                    model.localPath = localPath;
                    model.contentID =
                        pcUploadFirstRequest.output.uploadResult.newContentIDList.list.get(0).contentID;
                    model.parentCatalogID = transNode[0].file.parentID;
                    model.taskID = transNode[0].id;
                    model.contentName =
                        pcUploadFirstRequest.output.uploadResult.newContentIDList.list.get(0).contentName;
                    model.contentSuffix = null;
                    File file = new File(transNode[0].localPath);
                    // Size is the local file length at this moment and is kept for the cache row a
                    // later RESUME writes.
                    model.size = file.length();
                    model.etag =
                        String.valueOf(pcUploadFirstRequest.output.uploadResult.newContentIDList.list.get(0).fileEtag);
                    model.fileVersion =
                        String.valueOf(pcUploadFirstRequest.output.uploadResult.newContentIDList.list.get(0).fileVersion);
                    model.digest = mMd5File;
                    model.createTime = CommonUtil.getStringToday();
                    model.clearTime = CommonUtil.getTimesLater((Integer) McsConfig.getObject("hiCloud_Upload_ExpireTime"));
                    model.state = 0;
                    HiCloudSdkUploadTaskDb.insertOrUpdate(McsRuntime.getContext(), model);
                    this.model = model;
                    // Only NEW and OVER_WRITE go on to phase two; GET_INFO ends here with its task
                    // recorded.
                    if (transOper == Oper.NEW || transOper == Oper.OVER_WRITE) {
                        // 进入第二个阶段上传 新文件或覆盖上传
                        /** 第二阶段上传请求配置 */
                        PcUploadFile oldRequest = pcUpLoadSencondRequest;
                        if (oldRequest != null) {
                            pcUpLoadSencondRequest = new PcUploadFile(mInvoker, this);
                            oldRequest.cancel();
                        } else {
                            pcUpLoadSencondRequest = new PcUploadFile(mInvoker, this);
                        }
                        PcUploadFileInput uploadFileInput = new PcUploadFileInput();
                        organizeRequestInput(uploadFileInput, transNode[0], transOper);
                        pcUpLoadSencondRequest.input = uploadFileInput;
                        pcUpLoadSencondRequest.setLocalPath(uploadFileInput.localFilePath);
                        Logger.i(TAG, "正常流程-pcUpLoadSencondRequest.input = "
                            + pcUpLoadSencondRequest.input.toString());
                        pcUpLoadSencondRequest.send();
                        Logger.i(TAG, "文件上传第二阶段上传发送");
                    } else if (transOper == Oper.GET_INFO) {
                        // 获取任务信息 提前完成结束流程
                        status = transNode[0].status = McsStatus.succeed;
                        Logger.i(TAG, "GET_INFO 查询信息结束");

                        if (transCallback != null) {
                            transCallback.transCallback(caller, this, event, param, transNode);
                        }
                    }
                } else if (McsConfig.getObject("hiCloud_flashupload").equals(true)
                    && "0".equals(pcUploadFirstRequest.output.uploadResult.newContentIDList.list.get(0).isNeedUpload)) {
                    // 秒传流程
                    Logger.i(TAG, "文件上传 秒传流程结束");
                    // The flash path writes no task record. The node's id is set to the caller
                    // object, which must be a String for this cast.
                    Integer cacheOp = (Integer) McsConfig.getObject("hiCloud_SyncCacheOperation");
                    cachePutFile(cacheOp);
                    status = transNode[0].status = McsStatus.succeed;
                    clearDBDelTask();
                    transNode[0].id = (String) caller;
                    if (cacheOp.intValue() != 1 && cacheOp.intValue() != 2) {
                        callback(McsEvent.success, null, null, param);
                    }
                }
                break;

            case error:
                if (this.doNotRetry(null, true)) {
                    doError();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Copies the task ID, redirect URL and the first content entry's ID, name, ETag and version
     * onto the node. isNeedUpload is true only for the exact string "1".
     */
    private void savePcUploadFirstRequestResp() {
        transNode[0].url = pcUploadFirstRequest.output.uploadResult.redirectionUrl;
        transNode[0].id = pcUploadFirstRequest.output.uploadResult.uploadTaskID;
        String contentName = pcUploadFirstRequest.output.uploadResult.newContentIDList.list.get(0).contentName;
        transNode[0].file.name = contentName == null ? remoteName : contentName;
        transNode[0].file.id = pcUploadFirstRequest.output.uploadResult.newContentIDList.list.get(0).contentID;
        transNode[0].file.eTag = pcUploadFirstRequest.output.uploadResult.newContentIDList.list.get(0).fileEtag;
        transNode[0].file.version = pcUploadFirstRequest.output.uploadResult.newContentIDList.list.get(0).fileVersion;
        transNode[0].file.localPath = localPath;
        transNode[0].file.remotePath = remoteFullPath;
        transNode[0].file.digest = mMd5File;
        transNode[0].file.isNeedUpload = "1".equals(pcUploadFirstRequest.output.uploadResult.newContentIDList.list.get(0).isNeedUpload);
    }

    /**
     * Handles replies to the byte transfer: progress updates the node's sizes, success finishes
     * the task, and an error goes through the retry check.
     */
    private void processPcUpLoadSecondRequestResp(Object caller, McsEvent event, McsParam param) {
        Logger.i(TAG, "current event = " + status + "\n callback event = " + event);
        switch (event) {
            case progress: {
                // paramLong[0] is the number of bytes sent and [1] the total, which overwrites
                // file.size. Progress with fewer than two values is logged and not passed on.
                long[] progressValue = param.paramLong;
                if (progressValue != null && progressValue.length >= 2) {
                    status = transNode[0].status = McsStatus.running;
                    transNode[0].completeSize = progressValue[0];
                    transNode[0].file.size = progressValue[1];
                    callback(McsEvent.progress, null, null, param);
                } else {
                    Logger.e(TAG, "transTask, doTaskProgress, progress is null or length < 2, transID = "
                        + transNode[0].id);
                }
                break;
            }

            case success: {
                // Ends the same way as a resume the server had already finished: cache the file,
                // delete this task's record, sweep stale records, and report success unless a
                // refresh will do so later.
                Integer cacheOp = (Integer) McsConfig.getObject("hiCloud_SyncCacheOperation");
                cachePutFile(cacheOp);
                status = transNode[0].status = McsStatus.succeed;
                HiCloudSdkUploadTaskDb.deleteByTaskID(McsRuntime.getContext(), transNode[0].id);
                clearDBDelTask();
                if (cacheOp.intValue() != 1 && cacheOp.intValue() != 2) {
                    callback(McsEvent.success, null, null, param);
                }
                break;
            }

            case error:
                if (this.doNotRetry(null, true)) {
                    doError();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Writes a folder-view cache row for the uploaded file. For cacheOp 1 it then fetches the
     * file's info, and for 2 it lists the parent folder; those replies end in
     * processGetFileInfoResp or processListDirResp.
     */
    private void cachePutFile(int cacheOp) {
        Logger.i(TAG, "cachePutFile cacheOp = " + cacheOp);
        // 缓存当前上传的文件信息
        FolderViewFileCacheModel cacheModel = new FolderViewFileCacheModel();
        cacheModel.contentID = transNode[0].file.id;
        cacheModel.parentCatalogID = transNode[0].file.parentID;
        cacheModel.contentName = transNode[0].file.name;
        // The sort key is the lower-cased name under Locale.US, so it does not depend on the
        // device's locale.
        cacheModel.contentSort = transNode[0].file.name.toLowerCase(Locale.US);
        // 获取文件类型
        cacheModel.contentType = CommonUtil.getTypeByFileName(remoteName);
        Logger.i(TAG, "cachePutFile ContentType = " + cacheModel.contentType);
        // 新上传
        if (transOper == Oper.NEW) {
            File file = new File(localPath);
            cacheModel.contentSize = (int) file.length();
            cacheModel.updateTime = CommonUtil.getStringToday();
            cacheModel.uploadTime = CommonUtil.getStringToday();
            cacheModel.digest = transNode[0].file.digest;
            cacheModel.fileEtag = String.valueOf(transNode[0].file.eTag);
            cacheModel.fileVersion = String.valueOf(transNode[0].file.version);
            cacheModel.remoteFullpath = remoteFullPath;
        } else if (transOper == Oper.RESUME) {// 断点续传
            // RESUME takes size, digest, ETag and version from the saved record, since the
            // phase-one values that NEW copies onto the node were recorded there.
            if (model != null) {
                cacheModel.contentSize = (int) model.size;
                FileUtil.getFileTypeString(remoteName);
                cacheModel.updateTime = CommonUtil.getStringToday();
                cacheModel.uploadTime = CommonUtil.getStringToday();
                cacheModel.digest = model.digest;
                cacheModel.fileEtag = model.etag;
                cacheModel.fileVersion = model.fileVersion;
                cacheModel.remoteFullpath = remoteFullPath;
            }
        }
        CacheDbUtil.insertDbCache(cacheModel);

        if (cacheOp == 1) {
            Logger.d(TAG, "cachePutFile,REQUEST_FILE, file id = " + transNode[0].file.id);
            String[] fileID = new String[] {
                transNode[0].file.id
            };
            getFileInfo = (GetFileInfo) FileAPI.getFileInfo(mInvoker, fileCallback, fileID, false);
            getFileInfo.exec();

        } else if (cacheOp == 2) {
            Logger.d(TAG, "cachePutFile, REQUEST_DIR, remotePathOrId = " + remotePathOrId);
            // Refreshes the parent listing of remotePathOrId with forceSync; fileCallback takes
            // the reply.
            listDir = new ListDir(mInvoker, fileCallback, remotePathOrId, 1, 2, null, FileNode.SyncType.forceSync);
            listDir.exec();
        }
    }

    /**
     * Handles the server's answer to a delete-task request. Success removes the record and sweeps
     * again; an error, unless it is stateError, marks the record for another try.
     */
    private void processDelUploadRequestResp(Object caller, McsRequest request, McsEvent event, McsParam param) {
        switch (event) {
            // Success marks this operation succeed, even after a cancel. The record is removed by
            // the task ID that was sent, and the sweep runs again, so marked records are deleted
            // one per round trip.
            case success:
                status = transNode[0].status = McsStatus.succeed;
                String uploadtaskID = null;
                DelUploadtaskInput input = ((DelUploadtask) request).input;
                if (input != null) {
                    uploadtaskID = ((DelUploadtask) request).input.uploadTaskID;
                }
                if (uploadtaskID != null) {
                    HiCloudSdkUploadTaskDb.deleteByTaskID(McsRuntime.getContext(), uploadtaskID);
                    Logger.i(TAG, "delete server task success. taskID = " + uploadtaskID);
                }
                clearDBDelTask();
                break;
            case error:
                status = transNode[0].status = McsStatus.failed;
                // A stateError leaves the record untouched. Any other error falls through into the
                // canceled handling below.
                if (result.mcsError != null && result.mcsError.equals(McsError.stateError)) {
                    break;
                }
            case canceled:
                Logger.i(TAG, "删除服务端任务 异常");
                // Marks the record with state 10000 again so a later sweep retries the delete. The
                // lookup uses this operation's parent and local path, not the task named in the
                // failed request.
                FileNode parentFile = CacheDbUtil.getFileNodeByRemotePath(remotePathOrId, true);
                if (parentFile != null) {
                    HiCloudSdkUploadTaskDb.updateStateByRemotePath(McsRuntime.getContext(), parentFile.id, localPath,
                        10000);
                    Logger.i(TAG, "delete server task success. remoteFullPath = " + remoteFullPath);
                }
                // The reference is dropped; a new delete starts only from cancel or
                // clearDBDelTask.
                delUploadRequest = null;
                break;
            default:
                break;
        }
    }

    /**
     * Replaces the node's file with the refreshed cache entry found by content ID, then reports
     * the success that the earlier step held back. Events other than success and error are
     * ignored.
     */
    protected void processGetFileInfoResp(Object caller, McsEvent event, McsParam param) {
        switch (event) {
            case success:
                status = transNode[0].status = McsStatus.succeed;
                Logger.d(TAG, "processGetFileInfoResp, file id = " + transNode[0].file.id);
                FileNode fileInfo = CacheDbUtil.getFileNodeByRemotePath(transNode[0].file.id);
                if (fileInfo != null) {
                    Logger.d(TAG, "processGetFileInfoResp, getFileNodeByRemotePath success");
                    transNode[0].file = fileInfo;
                }
                callback(McsEvent.success, null, null, param);
                break;
            case error:
                doError();
                break;
            default:
                return;
        }
    }

    /**
     * Does the same for the ListDir refresh: it takes the refreshed entry by content ID and
     * reports the withheld success.
     */
    protected void processListDirResp(Object caller, McsEvent event, McsParam param) {
        switch (event) {
            case success:
                status = transNode[0].status = McsStatus.succeed;
                Logger.d(TAG, "processListDirResp, file id = " + transNode[0].file.id);
                FileNode fileInfo = CacheDbUtil.getFileNodeByRemotePath(transNode[0].file.id);
                if (fileInfo != null) {
                    Logger.d(TAG, "processListDirResp, getFileNodeByRemotePath success");
                    transNode[0].file = fileInfo;
                }
                callback(McsEvent.success, null, null, param);
                break;
            case error:
                doError();
                break;
            default:
                return;
        }
    }

    /**
     * Error details are written into result before listeners are told, so they read the code and
     * text from this operation. Other events leave result untouched, and the one-element node
     * array is always passed.
     */
    @Override
    protected void callback(McsEvent event, McsError errorCode, String errorDesc, McsParam param) {
        if (McsEvent.error == event) {
            result.mcsError = errorCode;
            result.mcsDesc = errorDesc;
        }
        if (transCallback != null) {
            transCallback.transCallback(this.mInvoker, this, event, param, transNode);
        }
    }

    /**
     * Fills whichever of the four input types is passed. The node is not always transNode[0],
     * since clearDBDelTask passes a stub, but remoteName, model and fullPathInID always come from
     * this operation.
     */
    protected void organizeRequestInput(McsInput input, TransNode transNode, Oper transOper) {
        if (input instanceof PcUploadFileRequestInput) {
            Logger.i(TAG, "organizeRequestInput PcUploadFileRequestInput");
            PcUploadFileRequestInput pcUploadFileRequestInput = (PcUploadFileRequestInput) input;
            // The account comes from the user_account config value. Operation 0 is the upload
            // operation, as noted on the line below.
            pcUploadFileRequestInput.ownerMSISDN = McsConfig.get("user_account");
            pcUploadFileRequestInput.fileCount = 1;
            pcUploadFileRequestInput.newCatalogName = "";
            pcUploadFileRequestInput.operation = 0;// 上传是 0
            pcUploadFileRequestInput.parentCatalogID = transNode.file.parentID;
            pcUploadFileRequestInput.path = fullPathInID;

            // Exactly one content entry is sent. totalSize is the file length cast to int.
            UploadContentInfo[] uploadContentInfo = new UploadContentInfo[1];
            UploadContentInfo thisUploadContentInfo = new UploadContentInfo();
            File file = new File(transNode.localPath);

            thisUploadContentInfo.contentSize = file.length();
            thisUploadContentInfo.contentName = StringUtils.dealFilename(remoteName.trim());
            thisUploadContentInfo.contentDesc = "";

            // 计算md5 失败 不执行第一阶段上传
            String md5 = getMD5FileAndReportProgress(file.getPath());
            mMd5File = md5;
            if (TextUtils.isEmpty(md5)) {
                Logger.i(TAG, "organizeRequestInput md5 null return");
                return;
            }
            thisUploadContentInfo.digest = md5;
            thisUploadContentInfo.contentTAGList = "";
            thisUploadContentInfo.fileEtag = 0l;
            thisUploadContentInfo.fileVersion = 0l;
            // option builds exif from the node's fields only while none exists yet, so later calls
            // reuse the first value.
            if (exif == null) {
                option(transNode.fields);
            }
            if (exif != null) {
                thisUploadContentInfo.exif = exif;
            }
            thisUploadContentInfo.comlexFlag = 0;
            thisUploadContentInfo.resCID = null;
            thisUploadContentInfo.comlexCID = null;

            // NEW sends no updateContentID. It uses manualRename 4 for the three backup-style node
            // types and 2 for all others.
            if (transOper == Oper.NEW) {
                // 新文件上传
                thisUploadContentInfo.updateContentID = null;
                if (transNode.type == Type.backup || transNode.type == Type.weChatUpload
                    || transNode.type == Type.albumAndVideoBackUp) {
                    pcUploadFileRequestInput.manualRename = 4;
                } else {
                    pcUploadFileRequestInput.manualRename = 2;
                }
            } else if (transOper == Oper.OVER_WRITE) {
                // 覆盖上传 需要具体的contentID
                if (model != null && model.contentID != null) {
                    thisUploadContentInfo.updateContentID = model.contentID;
                    if (model.etag != null) {
                        long eTag = Long.valueOf(model.etag);
                        thisUploadContentInfo.fileEtag = eTag;
                    }
                    thisUploadContentInfo.fileVersion = -1L;
                } else {
                    this.transOper = Oper.NEW;
                    thisUploadContentInfo.updateContentID = null;
                }
                pcUploadFileRequestInput.manualRename = 0;
            }

            uploadContentInfo[0] = thisUploadContentInfo;
            pcUploadFileRequestInput.uploadContentList = uploadContentInfo;
            pcUploadFileRequestInput.totalSize = (int) file.length();
        } else if (input instanceof PcUploadFileInput) {
            PcUploadFileInput pcUploadFileInput = (PcUploadFileInput) input;
            pcUploadFileInput.url = transNode.url;
            // The Content-Type carries the file name after utf8String has reinterpreted its bytes.
            pcUploadFileInput.contentType =
                new StringBuilder(128).append("*/*;name=")
                    .append(utf8String(transNode.file.name.trim())).toString();
            pcUploadFileInput.localFilePath = transNode.localPath;
            pcUploadFileInput.uploadTaskID = transNode.id;
            long uploadFileSize = FileUtil.getFileLength(transNode.localPath);
            pcUploadFileInput.contentSize = String.valueOf(uploadFileSize);

            switch (transOper) {
                case NEW:
                case OVER_WRITE:
                    Logger.i(TAG, "organizeRequestInput PcUploadFileInput OVER_WRITE or NEW");
                    // 断点支持
                    pcUploadFileInput.range = 0 + "-" + (uploadFileSize - 1);
                    pcUploadFileInput.contentLength = String.valueOf(uploadFileSize);
                    break;
                case RESUME:
                    Logger.i(TAG, "organizeRequestInput PcUploadFileInput RESUME");
                    // Reads pgs from the sync reply, so this needs that reply to have arrived.
                    // Example: pgs "400" on a 1000-byte file gives range "400-999" and
                    // contentLength "600"; a null pgs skips transSize and uses the full size as
                    // the length.
                    String isUploadStr =
                        syncUploadFirstRequest.output.uploadInfos[0].fileUploadInfos[0].pgs;
                    Logger.i(TAG, "isUploadStr = " + isUploadStr + "  uploadFileSize = " + uploadFileSize);
                    try {
                        ((PcUploadFileInput) input).transSize = Long.parseLong(isUploadStr);
                    } catch (Exception e) {
                        Logger.e(TAG, "后台返回已上传文件大小的值为空");
                    }
                    // 断点支持
                    pcUploadFileInput.range = isUploadStr + "-" + (uploadFileSize - 1);
                    pcUploadFileInput.contentLength =
                        isUploadStr == null ? String.valueOf(uploadFileSize) : String.valueOf(uploadFileSize
                            - Long.valueOf(isUploadStr));
                    break;
                default:
                    break;
            }
        } else if (input instanceof SyncUploadTaskInfoInput) {
            Logger.i(TAG, "organizeRequestInput SyncUploadTaskInfoInput");
            SyncUploadTaskInfoInput syncUploadTaskInfo = (SyncUploadTaskInfoInput) input;
            syncUploadTaskInfo.account = McsConfig.get("user_account");
            LiteTaskInfo[] param = new LiteTaskInfo[1];
            if (model != null) {
                param[0] = new LiteTaskInfo();
                param[0].taskID = model.taskID;
                param[0].contentID = model.contentID;
                param[0].path = fullPathInID;
            }
            syncUploadTaskInfo.taskList = param;
        } else if (input instanceof DelUploadtaskInput) {
            Logger.i(TAG, "organizeRequestInput DelUploadtaskInput");
            DelUploadtaskInput delUploadtaskInput = (DelUploadtaskInput) input;
            delUploadtaskInput.account = McsConfig.get("user_account");
            FileNode parentFile = CacheDbUtil.getFileNodeByRemotePath(transNode.file.parentID, true);
            if (parentFile != null) {
                HiCloudSdkUploadTaskModel getModel =
                    HiCloudSdkUploadTaskDb.queryByID(McsRuntime.getContext(), parentFile.id, transNode.localPath);
                if (getModel != null) {
                    String taskID = getModel.taskID;
                    if (taskID != null) {
                        delUploadtaskInput.fileName = getModel.contentName;
                        delUploadtaskInput.uploadTaskID = taskID;
                    }
                }
            }
        }
    }

    /**
     * Encodes the string with the platform default charset (UTF-8 on Android) and rebuilds it as
     * ISO-8859-1, one char per byte, so the value carries the raw encoded bytes. Example: 'é'
     * becomes the two chars 'Ã©'. null stays null.
     */
    private String utf8String(String str) {
        String utf8 = null;
        if (str != null) {
            String iso;
            iso = new String(str.getBytes(), StandardCharsets.ISO_8859_1);
            utf8 = iso;
        }
        return utf8;
    }

    /**
     * 
     * <p>
     * Description: 清除数据库 中过期的记录 全部要删除
     * </p>
     */
    private void clearDBDelTask() {
        // Runs on a ThreadUtils background thread. It deletes expired task records, then, if a
        // record has state 10000 (the mark set by cancel and failed deletes), asks the server to
        // delete that single task. The reply comes back through mcsCallback.
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                List<String> listTask =
                    HiCloudSdkUploadTaskDb.queryOverTimeTask(McsRuntime.getContext());
                if (listTask != null) {
                    for (String taskID : listTask) {
                        HiCloudSdkUploadTaskDb.deleteByTaskID(McsRuntime.getContext(), taskID);
                        Logger.i(TAG, "Delete Overtime task ID = " + taskID);
                    }
                }
                HiCloudSdkUploadTaskModel model =
                    HiCloudSdkUploadTaskDb.queryByState(McsRuntime.getContext(), String.valueOf(10000));
                if (model != null && model.taskID != null) {
                    delUploadRequest = new DelUploadtask(mInvoker, PutFile.this);
                    DelUploadtaskInput delUploadTaskInput = new DelUploadtaskInput();
                    // A stub node holding only the local path and parent ID is enough for
                    // organizeRequestInput to find the record again.
                    TransNode transNode = new TransNode();
                    transNode.localPath = model.localPath;
                    FileNode fileInfo = new FileNode();
                    fileInfo.parentID = model.parentCatalogID;
                    transNode.file = fileInfo;
                    // The delete is built with this operation's transOper, which the delete-task
                    // branch of organizeRequestInput does not read.
                    organizeRequestInput(delUploadTaskInput, transNode, transOper);
                    delUploadRequest.input = delUploadTaskInput;
                    delUploadRequest.send();
                }
            }
        });
    }

    /**
     * After prePause accepts, cancels every live request and reports paused. The task record is
     * kept, so a later RESUME can continue from the server's byte count.
     */
    @Override
    public void pause() {
        Logger.i(TAG, "停止任务请求发送" + "localPath:" + localPath);
        if (!prePause()) {
            return;
        }
        this.transNode[0].status = McsStatus.paused;
        if (pcUploadFirstRequest != null) {
            pcUploadFirstRequest.cancel();
            Logger.i(TAG, "pcUploadFirstRequest.cancel()");
        }
        if (syncUploadFirstRequest != null) {
            syncUploadFirstRequest.cancel();
            Logger.i(TAG, "syncUploadFirstRequest.cancel()");
        }
        if (pcUpLoadSencondRequest != null) {
            pcUpLoadSencondRequest.cancel();
            Logger.i(TAG, "pcUpLoadSencondRequest.cancel()");
        }
        callback(McsEvent.paused, null, null, null);
    }

    /**
     * Besides cancelling the requests, marks the saved record with state 10000 and asks the server
     * to delete the task; if that delete fails, a later sweep can retry it.
     */
    @Override
    public void cancel() {
        if (!preCancel())
            return;
        this.transNode[0].status = McsStatus.canceled;
        if (pcUploadFirstRequest != null) {
            pcUploadFirstRequest.cancel();
        }
        if (syncUploadFirstRequest != null) {
            syncUploadFirstRequest.cancel();
        }
        if (pcUpLoadSencondRequest != null) {
            pcUpLoadSencondRequest.cancel();
        }
        if (model != null && model.taskID != null) {
            // 任务的撤销
            HiCloudSdkUploadTaskDb.updateStateByRemotePath(McsRuntime.getContext(), model.parentCatalogID, localPath,
                10000);
            if (transNode[0] != null) {
                delUploadRequest = new DelUploadtask(mInvoker, this);
                DelUploadtaskInput delUploadTaskInput = new DelUploadtaskInput();
                organizeRequestInput(delUploadTaskInput, transNode[0], transOper);
                delUploadRequest.input = delUploadTaskInput;
                delUploadRequest.send();
            }
        }
        Logger.i(TAG, "取消任务请求发送");
        // Canceled is reported at once, without waiting for the server's answer to the delete.
        callback(McsEvent.canceled, null, null, null);
    }

    /**
     * Returns null for a missing file. A cached digest is returned at once; otherwise hashing is
     * bracketed by progress reports whose paramLong[2] is 0 before and the file length after.
     */
    private String getMD5FileAndReportProgress(String filePath) {

        Logger.i(TAG, "getMD5FileAndReportProgress start");
        File fileMD = new File(filePath);
        if (!fileMD.exists()) {
            return null;
        }

        // md5缓存，降低md5频繁重试
        String md5 = Md5Cache.getINSTANCE().getMd5(filePath);
        if (!StringUtil.isNullOrEmpty(md5)) {
            Logger.i(TAG, filePath + " 命中md5!");
            return md5;
        }

        McsParam mcsParam = new McsParam();
        long[] params = new long[3];
        params[2] = 0;
        mcsParam.paramLong = params;
        // These reports go straight to the listener, with paramLong[0] and [1] left at zero, so
        // they are not counted as transfer progress.
        callback(McsEvent.progress, null, null, mcsParam);

        // The interceptor tells the digest routine when to stop. It answers true as soon as pause,
        // cancel or pending moves the node out of running.
        md5 = MessageDigestUtil.MD5(filePath, new MessageDigestUtil.Interceptor() {

            @Override
            public boolean needInterception() {
                return transNode[0].status != McsStatus.running;
            }
        });

        // Caching by file path lets retries of the same file skip hashing again.
        Md5Cache.getINSTANCE().putMd5(filePath, md5);

        McsParam mcsParam_MD = new McsParam();
        long[] params_MD = new long[3];
        params_MD[2] = fileMD.length();
        mcsParam_MD.paramLong = params_MD;
        callback(McsEvent.progress, null, null, mcsParam_MD);

        return md5;

    }

    /**
     * Builds exif only from a non-empty ExifCreateTime that Exif.isValidTime accepts; otherwise
     * exif stays as it was.
     */
    @Override
    public void option(Map<String, String> fields) {
        if (fields != null) {
            String dateTime = fields.get("ExifCreateTime");
            if (!StringUtil.isNullOrEmpty(dateTime) && Exif.isValidTime(dateTime)) {
                Exif eif = new Exif();
                eif.createTime = dateTime;
                this.exif = eif;
            }
        }
    }

    /**
     * Sets the path value sent in the first-phase and task-sync requests; set it before exec.
     */
    public void setShareID(String fullPathInID) {
        this.fullPathInID = fullPathInID;
    }

    /**
     * Must be called before exec to override the name taken from the paths, since the parsers only
     * fill remoteName while it is null.
     */
    public void setUploadName(String remoteName) {
        this.remoteName = remoteName;
    }

    /**
     * Returns early when the task is already pendding. Otherwise the base hangup runs and the
     * network monitor is refreshed.
     */
    @Override
    public void hangup() {
        if (status == McsStatus.pendding) {
            Logger.d(TAG, "putfile current status is pendding, donot callback again.");
            return;
        }
        Logger.d(TAG, "putfile status turn to pendding.");
        super.hangup();
        NetMonitor.refresh(true);
    }

    /**
     * Like pause, but sets pendding directly without a pre-check. From then on mcsCallback drops
     * late success and progress replies.
     */
    @Override
    public void pending() {
        Logger.i(TAG, "pending!!!" + "停止任务请求发送" + "localPath:" + localPath);
        this.status = McsStatus.pendding;
        this.transNode[0].status = status;
        if (pcUploadFirstRequest != null) {
            pcUploadFirstRequest.cancel();
            Logger.i(TAG, "pcUploadFirstRequest.cancel()");
        }
        if (syncUploadFirstRequest != null) {
            syncUploadFirstRequest.cancel();
            Logger.i(TAG, "syncUploadFirstRequest.cancel()");
        }
        if (pcUpLoadSencondRequest != null) {
            pcUpLoadSencondRequest.cancel();
            Logger.i(TAG, "pcUpLoadSencondRequest.cancel()");
        }
        callback(McsEvent.pendding, null, null, null);
    }

    /**
     * Only NEW and OVER_WRITE first-phase requests use this ID, so set it before exec.
     */
    @Override
    public void setEventID(String eventID) {
        this.mEventID = eventID;
    }
}
