package com.chinamobile.mcloud.sdk.backup.wechat;

import android.content.Context;

import com.chinamobile.mcloud.sdk.backup.util.LogUtil;
import com.chinamobile.mcloud.sdk.base.data.localfile.FileBean;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkAccountManager;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkApplication;
import com.chinamobile.mcloud.sdk.trans.upload.UploadEvent;
import com.huawei.mcs.cloud.file.node.FileNode;

import java.util.ArrayList;
import java.util.List;

/**
 * 微信备份: hands the WeChat files found by WechatLocalFileFilterUtils to the upload layer.
 */
public class WeChatBackupManager {

    private static final String TAG = "WeChatBackupManager";

    private static final WeChatBackupManager INSTANCE = new WeChatBackupManager();

    private WeChatBackupManager() {
    }

    public static WeChatBackupManager getInstance() {
        return INSTANCE;
    }

    /**
     * Uploads the kept files of the types switched on in WeChatBackupConfig that are newer than the
     * last backup, into the root of the personal cloud. Status 2 while they are handed on, 4 when
     * there is nothing new.
     */
    public void start() {
        Context context = CloudSdkApplication.getInstance().getGlobalContext();
        long lastTime = WeChatBackupConfig.getBackupSucceedTime(context);
        List<FileBean> files = new ArrayList<>();
        if (WeChatBackupConfig.hasBackupImageFileType(context)) {
            addNewer(files, FileNode.Type.photo, lastTime);
        }
        if (WeChatBackupConfig.hasBackupVideoFileType(context)) {
            addNewer(files, FileNode.Type.video, lastTime);
        }
        if (WeChatBackupConfig.hasBackupDocFileType(context)) {
            addNewer(files, FileNode.Type.document, lastTime);
        }
        if (WeChatBackupConfig.hasBackupOtherFileType(context)) {
            addNewer(files, FileNode.Type.all, lastTime);
        }
        if (files.isEmpty()) {
            WeChatBackupStatusManager.getInstance().setBackupStatus(4);
            return;
        }
        WeChatBackupStatusManager.getInstance().setBackupStatus(2);
        long newest = lastTime;
        for (FileBean file : files) {
            newest = Math.max(newest, file.date);
        }
        LogUtil.i(TAG, "wechat backup start, files = " + files.size());
        String rootCatalogId = CloudSdkAccountManager.getUserInfo().getUserId() + "00019700101000000001";
        UploadEvent.getInstance().startFileMcsUpload(files, rootCatalogId);
        WeChatBackupConfig.saveBackupSucceedTime(context, newest);
    }

    private static void addNewer(List<FileBean> out, FileNode.Type type, long lastTime) {
        for (FileBean file : WechatLocalFileFilterUtils.getWeChatFiles(type)) {
            if (file.date > lastTime) {
                out.add(file);
            }
        }
    }
}
