package com.chinamobile.mcloud.sdk.trans.download.family;

import com.chinamobile.mcloud.sdk.base.account.UserInfo;
import com.chinamobile.mcloud.sdk.base.config.CloudSdkBaseUrlConfig;
import com.chinamobile.mcloud.sdk.base.config.PSBOUrlConfig;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.BaseRsp;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.CommonAccountInfo;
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

import com.chinamobile.mcloud.sdk.base.data.fmaliy.ContentInfo;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkAccountManager;
import com.chinamobile.mcloud.sdk.base.util.StringUtil;
import com.chinamobile.mcloud.sdk.trans.util.file.FileToolUtil;
import com.chinamobile.mcloud.sdk.trans.download.DownloadEvent;
import com.chinamobile.mcloud.sdk.trans.download.DownloadTask;
import com.chinamobile.mcloud.sdk.trans.okgo.OkGoDownload;
import com.chinamobile.mcloud.sdk.trans.okgo.db.DownloadManager;
import com.chinamobile.mcloud.sdk.trans.okgo.db.DownloadFileManager;

/**
 * 描述：家庭云下载器，获取家庭云文件的下载URL
 */
public class FamilyDownloader {

    private static class Holder {
        private static final FamilyDownloader INSTANCE = new FamilyDownloader();
    }

    public static FamilyDownloader getInstance() {
        return Holder.INSTANCE;
    }

    /** Asks the family cloud where the task's file is downloaded from; "" where it says nothing. */
    public void getFileDownLoadURL(final Progress progress, final DownloadFileUrlListener listener) {
        UserInfo userInfo = CloudSdkAccountManager.getUserInfo();
        if (userInfo == null) {
            listener.onResult("");
            return;
        }
        FileDownLoadURLReq req = new FileDownLoadURLReq();
        req.commonAccountInfo = new CommonAccountInfo();
        req.commonAccountInfo.account = userInfo.getAccount();
        req.commonAccountInfo.accountType = "1";
        req.cloudID = progress.cloudID;
        req.contentID = progress.contentId;
        req.path = progress.path;
        String url = CloudSdkBaseUrlConfig.BASE_URL_PSBO + PSBOUrlConfig.GET_FILE_DOWNLOAD_URL;
        CloudSdkBaseNetWork.getInstance().requestJson("", url, JsonUtil.object2JsonString(req),
                NetworkUtil.constructFamilyHeader(userInfo.getAccount(), userInfo.getToken()), new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        listener.onResult("");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        FileDownLoadURLRsp rsp = JsonUtil.parseJsonObject(response.body().string(), FileDownLoadURLRsp.class);
                        if (rsp != null && rsp.result != null && "0".equals(rsp.result.getResultCode())) {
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

    static class FileDownLoadURLReq {
        CommonAccountInfo commonAccountInfo;
        String cloudID;
        String contentID;
        String path;
    }

    static class FileDownLoadURLRsp extends BaseRsp {
        String downloadURL;
    }

    /**
     * Download tasks for family-cloud files, stored in the transfer list. path is where the files
     * stand in the family cloud (a catalog path, or an album's id where isFilePath is false);
     * each file is saved under DownloadEvent.PICTURE_PATH, and where isCovers is false a name
     * already taken there gets a free one.
     */
    public List<DownloadTask> getDownloadTask(List<ContentInfo> list, String familyID, String path, boolean isFilePath, boolean isCovers) {
        List<DownloadTask> taskList = new ArrayList<>();
        List<Progress> progresses = new ArrayList<>();
        for (ContentInfo info : list) {
            Progress progress = new Progress();
            progress.tag = UUID.randomUUID().toString();
            progress.accountID = CloudSdkAccountManager.getUserInfo() == null ? "" : CloudSdkAccountManager.getUserInfo().getUserId();
            progress.contentId = info.contentID;
            progress.cloudID = familyID;
            progress.path = path;
            progress.catalogType = isFilePath ? 1 : 0;
            progress.thumbUrl = info.bigthumbnailURL;
            progress.folder = DownloadEvent.PICTURE_PATH;
            String name = new File(String.valueOf(info.contentName)).getName();
            progress.fileName = isCovers ? name : FileToolUtil.transFileName(progress.folder, name);
            progress.filePath = progress.folder + File.separator + progress.fileName;
            progress.totalSize = info.contentSize;
            progress.photoType = String.valueOf(info.contentType);
            progress.date = StringUtil.isEmpty(info.uploadTime) ? 0 : Long.parseLong(info.uploadTime);
            progress.downloadType = 2;
            DownloadTask task = OkGoDownload.restore(progress);
            task.progress.status = 1;
            taskList.add(task);
            progresses.add(progress);
        }
        DownloadManager.getInstance().insert(progresses);
        DownloadFileManager.getInstance().insert(progresses);
        return taskList;
    }

    /** Download tasks for the videos of a family album (path is the album's id). */
    public List<DownloadTask> getDownloadFamilyMovieTask(List<ContentInfo> list, String familyID, String path) {
        return getDownloadTask(list, familyID, path, false, false);
    }
}
