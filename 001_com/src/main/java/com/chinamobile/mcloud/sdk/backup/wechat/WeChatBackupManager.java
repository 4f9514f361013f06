package com.chinamobile.mcloud.sdk.backup.wechat;

import android.content.Context;

import com.chinamobile.mcloud.sdk.backup.imagebackup.util.ConfigUtil;
import com.chinamobile.mcloud.sdk.backup.util.LogUtil;
import com.chinamobile.mcloud.sdk.base.data.localfile.FileBean;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkAccountManager;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkApplication;
import com.chinamobile.mcloud.sdk.base.util.DateUtil;
import com.chinamobile.mcloud.sdk.base.util.NetworkUtil;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.mcs.base.constant.McsEvent;
import com.huawei.mcs.base.constant.McsParam;
import com.huawei.mcs.base.request.McsCallback;
import com.huawei.mcs.base.request.McsRequest;
import com.huawei.mcs.cloud.file.node.FileNode;
import com.huawei.mcs.cloud.trans.TransCallback;
import com.huawei.mcs.cloud.trans.data.UploadContentInfo;
import com.huawei.mcs.cloud.trans.data.pcuploadfile.PcUploadFileInput;
import com.huawei.mcs.cloud.trans.data.pcuploadfilerequest.PcUploadFileRequestInput;
import com.huawei.mcs.cloud.trans.data.pcuploadfilerequest.PcUploadFileRequestOutput;
import com.huawei.mcs.cloud.trans.node.TransNode;
import com.huawei.mcs.cloud.trans.request.PcUploadFile;
import com.huawei.mcs.cloud.trans.request.PcUploadFileRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 微信备份: uploads the WeChat files found by WechatLocalFileFilterUtils, of the types switched on in
 * WeChatBackupConfig and newer than the last backup, one after another through the transfer layer
 * (PcUploadFileRequest, then PcUploadFile), into the WeChat backup folder (the root of the personal
 * cloud until the screen names one). WechatBackupCallback hears each transfer and reports back here.
 * It runs only while the network allows: on mobile data only when the Wi-Fi-only setting is off.
 */
public class WeChatBackupManager {

    private static final String TAG = "WeChatBackupManager";

    private static final WeChatBackupManager INSTANCE = new WeChatBackupManager();

    /** The files still to back up, the one being sent first. */
    private final List<TransNode> queue = new ArrayList<>();
    private TransNode current;
    private McsRequest currentRequest;
    private TransCallback callback;
    private String catalogId;
    private long lastTime;
    private long failedBefore = Long.MAX_VALUE;
    private long newestSent;
    private int succeeded;

    private WeChatBackupManager() {
    }

    public static WeChatBackupManager getInstance() {
        return INSTANCE;
    }

    /** The cloud folder the files go to (the screen's WeChat backup folder). */
    public synchronized void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    /**
     * Queues the kept files of the types switched on that are newer than the last backup and starts
     * sending them. Status 2 while there are files, 4 when there is nothing new.
     */
    public void start() {
        Context context = context();
        synchronized (this) {
            lastTime = WeChatBackupConfig.getBackupSucceedTime(context);
            failedBefore = Long.MAX_VALUE;
            newestSent = 0;
            queue.clear();
            succeeded = 0;
        }
        List<FileNode.Type> types = new ArrayList<>();
        if (WeChatBackupConfig.hasBackupImageFileType(context)) {
            types.add(FileNode.Type.photo);
        }
        if (WeChatBackupConfig.hasBackupVideoFileType(context)) {
            types.add(FileNode.Type.video);
        }
        if (WeChatBackupConfig.hasBackupDocFileType(context)) {
            types.add(FileNode.Type.document);
        }
        if (WeChatBackupConfig.hasBackupOtherFileType(context)) {
            types.add(FileNode.Type.all);
        }
        addBackupByTypes(types);
    }

    /** Adds the kept files of these types that are not backed up yet, and goes on sending. */
    public void addBackupByTypes(List<FileNode.Type> types) {
        synchronized (this) {
            for (FileNode.Type type : types) {
                for (FileBean file : WechatLocalFileFilterUtils.getWeChatFiles(type)) {
                    if (file.date > lastTime && !queued(file.path)) {
                        TransNode node = new TransNode();
                        node.id = file.path;
                        node.type = TransNode.Type.backup;
                        node.mode = type;
                        node.localPath = file.path;
                        node.file = new FileNode();
                        node.file.name = file.name;
                        node.file.size = file.size;
                        node.file.updateTime = String.valueOf(file.date);
                        queue.add(node);
                    }
                }
            }
            WeChatBackupStatusManager.getInstance().setRemainUnBackupCount(queue.size());
            if (queue.isEmpty()) {
                WeChatBackupStatusManager.getInstance().setBackupStatus(4);
                return;
            }
            WeChatBackupStatusManager.getInstance().setBackupStatus(2);
        }
        LogUtil.i(TAG, "wechat backup start, files = " + queue.size());
        handleBackupByCondition();
    }

    /** Drops the queued files of these types (the one being sent finishes). */
    public synchronized void removeBackupByTypes(List<FileNode.Type> types) {
        for (Iterator<TransNode> it = queue.iterator(); it.hasNext(); ) {
            TransNode node = it.next();
            if (node != current && types.contains(node.mode)) {
                it.remove();
            }
        }
        WeChatBackupStatusManager.getInstance().setRemainUnBackupCount(queue.size());
        if (queue.isEmpty()) {
            WeChatBackupStatusManager.getInstance().setBackupStatus(4);
        }
    }

    /**
     * Sends the next file when automatic backup is on and the network allows it; pauses (1: waiting
     * for Wi-Fi, 2: no network) when it doesn't.
     */
    public void handleBackupByCondition() {
        Context context = context();
        TransNode next;
        synchronized (this) {
            if (!WeChatBackupConfig.hasOpenAutoBackup(context) || queue.isEmpty() || current != null) {
                return;
            }
            if (!NetworkUtil.isActiveNetworkConnected(context)) {
                next = null;
            } else if (NetworkUtil.isMobileNetType(context) && ConfigUtil.getWeChatBackupOnlyWifiSet(context)) {
                next = null;
            } else {
                next = current = queue.get(0);
                WeChatBackupStatusManager.getInstance().setBackupStatus(2);
            }
        }
        if (next == null) {
            transCallback(McsEvent.pendding, null, null);
        } else {
            upload(next);
        }
    }

    /** The network has changed (NetMgr): the backup decides again whether it may go on. */
    public void handleNetworkChange(com.huawei.mcs.ability.net.NetInfo netInfo) {
        handleBackupByCondition();
    }

    /** Stops the backup: the queue is dropped and the file being sent is cancelled. */
    public synchronized void stop() {
        queue.clear();
        if (currentRequest != null) {
            currentRequest.cancel();
        }
        current = null;
        currentRequest = null;
        WeChatBackupStatusManager.getInstance().setRemainUnBackupCount(0);
        WeChatBackupStatusManager.getInstance().setBackupStatus(0);
    }

    /** Pauses for a reason: 1 waiting for Wi-Fi, 2 no network, 3 the cloud is full. */
    public synchronized void pause(int reason) {
        Context context = context();
        String info = reason == 1 ? "等待WLAN网络，连接WLAN后自动备份"
                : reason == 3 ? "云盘空间不足，备份已暂停" : "网络异常，备份已暂停";
        if (reason == 3) {
            queue.clear();
            current = null;
        }
        WeChatBackupConfig.saveBackupStopInfo(context, info);
        WeChatBackupStatusManager.getInstance().setBackupPauseInfo(info);
        WeChatBackupStatusManager.getInstance().setBackupStatus(3);
    }

    public synchronized void updateProgress(TransNode node, float progress) {
        if (node != null && node.file != null) {
            node.completeSize = (long) (node.file.size * progress);
        }
    }

    /**
     * A file is in the cloud: the last backup's time moves up to the newest file sent, but stays below
     * every older file not sent yet, and the next one goes.
     */
    public void updateSuccess(TransNode node) {
        Context context = context();
        synchronized (this) {
            succeeded++;
            if (node != null && node.file != null) {
                long date = newestSent = Math.max(newestSent, Long.parseLong(node.file.updateTime));
                long limit = failedBefore;
                for (TransNode other : queue) {
                    if (other != node) {
                        limit = Math.min(limit, Long.parseLong(other.file.updateTime));
                    }
                }
                date = Math.min(date, limit - 1);
                if (queue.contains(node) && date > WeChatBackupConfig.getBackupSucceedTime(context)) {
                    WeChatBackupConfig.saveBackupSucceedTime(context, date);
                }
            }
        }
        finished(node);
    }

    public void updateFail(TransNode node) {
        synchronized (this) {
            if (node != null && node.file != null) {
                failedBefore = Math.min(failedBefore, Long.parseLong(node.file.updateTime));
            }
        }
        finished(node);
    }

    private void finished(TransNode node) {
        Context context = context();
        synchronized (this) {
            queue.remove(node);
            current = null;
            currentRequest = null;
            WeChatBackupStatusManager.getInstance().setRemainUnBackupCount(queue.size());
            if (queue.isEmpty()) {
                WeChatBackupConfig.saveBackupSucceedInfo(context, "已备份" + succeeded + "个文件  "
                        + DateUtil.format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm"));
                WeChatBackupStatusManager.getInstance().setBackupStatus(4);
                return;
            }
        }
        handleBackupByCondition();
    }

    /** Asks where the file goes, then sends its bytes there. */
    private void upload(TransNode node) {
        File file = new File(node.localPath);
        PcUploadFileRequest where = new PcUploadFileRequest(this, null, TransNode.Type.backup);
        where.input = new PcUploadFileRequestInput();
        where.input.ownerMSISDN = McsConfig.get(McsConfig.USER_ACCOUNT);
        where.input.fileCount = 1;
        where.input.totalSize = file.length();
        where.input.parentCatalogID = catalogId != null ? catalogId
                : CloudSdkAccountManager.getUserInfo().getUserId() + "00019700101000000001";
        UploadContentInfo info = new UploadContentInfo();
        info.contentName = file.getName();
        info.contentSize = file.length();
        info.digest = SystemUtil.getFileMD5(file);
        where.input.uploadContentList = new UploadContentInfo[]{info};
        where.init(this, (invoker, request, event, param) -> {
            if (event == McsEvent.success) {
                PcUploadFileRequestOutput.UploadResult result = where.output.uploadResult;
                if (result.newContentIDList != null && !result.newContentIDList.list.isEmpty()
                        && "0".equals(result.newContentIDList.list.get(0).isNeedUpload)) {
                    transCallback(McsEvent.success, null, node);
                } else {
                    sendBytes(node, file, result);
                }
            } else if (event == McsEvent.error) {
                node.result = request.result;
                transCallback(McsEvent.error, null, node);
            }
            return 0;
        });
        send(where);
    }

    private void sendBytes(TransNode node, File file, PcUploadFileRequestOutput.UploadResult where) {
        PcUploadFile bytes = new PcUploadFile(this, null);
        bytes.input = new PcUploadFileInput();
        bytes.input.url = where.redirectionUrl;
        bytes.input.uploadTaskID = where.uploadTaskID;
        bytes.input.contentType = "*/*;name=" + file.getName();
        bytes.input.contentSize = String.valueOf(file.length());
        bytes.input.range = "0-" + (file.length() - 1);
        bytes.setLocalPath(file.getPath());
        McsCallback back = (invoker, request, event, param) -> {
            if (event == McsEvent.error) {
                node.result = request.result;
            }
            transCallback(event, param, node);
            return 0;
        };
        bytes.init(this, back);
        send(bytes);
    }

    private synchronized void send(McsRequest request) {
        currentRequest = request;
        request.send();
    }

    private void transCallback(McsEvent event, McsParam param, TransNode node) {
        TransCallback back;
        synchronized (this) {
            if (callback == null) {
                callback = new WechatBackupCallback(context());
            }
            back = callback;
        }
        back.transCallback(this, null, event, param, node == null ? new TransNode[0] : new TransNode[]{node});
    }

    private synchronized boolean queued(String path) {
        for (TransNode node : queue) {
            if (node.localPath.equals(path)) {
                return true;
            }
        }
        return false;
    }

    private static Context context() {
        return CloudSdkApplication.getInstance().getGlobalContext();
    }
}
