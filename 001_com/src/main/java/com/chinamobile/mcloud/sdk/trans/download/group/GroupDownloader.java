package com.chinamobile.mcloud.sdk.trans.download.group;

import com.chinamobile.mcloud.sdk.base.account.UserInfo;
import com.chinamobile.mcloud.sdk.base.config.CloudSdkBaseUrlConfig;
import com.chinamobile.mcloud.sdk.base.config.McsUrlConfig;
import com.chinamobile.mcloud.sdk.base.data.McsAccountInfo;
import com.chinamobile.mcloud.sdk.base.data.McsNetRespone;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkAccountManager;
import com.chinamobile.mcloud.sdk.base.network.CloudSdkBaseNetWork;
import com.chinamobile.mcloud.sdk.base.util.JsonUtil;
import com.chinamobile.mcloud.sdk.base.util.NetworkUtil;
import com.chinamobile.mcloud.sdk.trans.download.listener.DownloadFileUrlListener;
import com.chinamobile.mcloud.sdk.trans.okgo.model.Progress;
import com.okhttp3.Call;
import com.okhttp3.Callback;
import com.okhttp3.Response;

import java.io.IOException;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.chinamobile.mcloud.sdk.base.data.McsContentInfo;
import com.chinamobile.mcloud.sdk.base.util.StringUtil;
import com.chinamobile.mcloud.sdk.trans.util.file.FileToolUtil;
import com.chinamobile.mcloud.sdk.trans.download.DownloadTask;
import com.chinamobile.mcloud.sdk.trans.download.group.bean.GroupDownloadBean;
import com.chinamobile.mcloud.sdk.trans.okgo.OkGoDownload;
import com.chinamobile.mcloud.sdk.trans.okgo.db.DownloadManager;
import com.chinamobile.mcloud.sdk.trans.okgo.db.DownloadFileManager;

/**
 * 描述：共享群下载器，获取共享群文件的下载URL
 */
public class GroupDownloader {

    private static class Holder {
        private static final GroupDownloader INSTANCE = new GroupDownloader();
    }

    public static GroupDownloader getInstance() {
        return Holder.INSTANCE;
    }

    /** Asks the share-group server where the task's file is downloaded from; "" where it says nothing. */
    public void getGroupDownloadFileUrl(final Progress progress, final DownloadFileUrlListener listener) {
        UserInfo userInfo = CloudSdkAccountManager.getUserInfo();
        if (userInfo == null) {
            listener.onResult("");
            return;
        }
        GroupFileDownLoadURLReq req = new GroupFileDownLoadURLReq();
        req.accountInfo = new McsAccountInfo();
        req.accountInfo.accountName = userInfo.getAccount();
        req.accountInfo.accountType = "1";
        req.groupID = progress.groupId;
        req.contentID = progress.contentId;
        req.path = progress.path;
        String url = CloudSdkBaseUrlConfig.DSDP_ISBO_SERVER + McsUrlConfig.GET_GROUP_FILE_DOWNLOAD_URL;
        CloudSdkBaseNetWork.getInstance().requestJson("", url, JsonUtil.object2JsonString(req),
                NetworkUtil.constructXMLHeaderWithID(userInfo.getAccount(), userInfo.getToken()), new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        listener.onResult("");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        GroupFileDownLoadURLRsp rsp = JsonUtil.parseJsonObject(response.body().string(), GroupFileDownLoadURLRsp.class);
                        if (rsp != null && rsp.isSuccess()) {
                            listener.onResult(rsp.downloadURL == null ? "" : rsp.downloadURL);
                        } else {
                            if (rsp != null && rsp.result != null) {
                                progress.resultCode = rsp.result.getResultCode();
                            }
                            listener.onResult("");
                        }
                    }
                });
    }

    static class GroupFileDownLoadURLReq {
        McsAccountInfo accountInfo;
        String groupID;
        String contentID;
        String path;
    }

    static class GroupFileDownLoadURLRsp extends McsNetRespone {
        String downloadURL;
    }

    /** Download tasks for share-group files, stored in the transfer list. */
    public List<DownloadTask> getGroupDownloadTask(List<GroupDownloadBean> list) {
        List<DownloadTask> taskList = new ArrayList<>();
        List<Progress> progresses = new ArrayList<>();
        for (GroupDownloadBean bean : list) {
            McsContentInfo content = bean.getMcsContentInfo();
            Progress progress = new Progress();
            progress.tag = UUID.randomUUID().toString();
            progress.accountID = CloudSdkAccountManager.getUserInfo() == null ? "" : CloudSdkAccountManager.getUserInfo().getUserId();
            progress.contentId = content.contentID;
            progress.groupId = bean.getGroupId();
            progress.path = content.parentCatalogId;
            progress.thumbUrl = content.bigthumbnailURL;
            progress.folder = bean.getSavePath();
            progress.fileName = FileToolUtil.transFileName(progress.folder, new File(String.valueOf(bean.getFileName())).getName());
            progress.filePath = progress.folder + File.separator + progress.fileName;
            progress.totalSize = content.contentSize == null ? 0 : Long.parseLong(content.contentSize);
            progress.photoType = String.valueOf(content.contentType);
            progress.date = StringUtil.isEmpty(bean.getDate()) ? 0 : Long.parseLong(bean.getDate());
            progress.downloadType = 3;
            DownloadTask task = OkGoDownload.restore(progress);
            task.progress.status = 1;
            taskList.add(task);
            progresses.add(progress);
        }
        DownloadManager.getInstance().insert(progresses);
        DownloadFileManager.getInstance().insert(progresses);
        return taskList;
    }
}
