/*
 * Turns cloud content descriptions into stored download tasks and fetches the real download URL
 * for a task. getDownloadTask maps each McsDownloadBean to a Progress record, restores a
 * DownloadTask from it and stores the records in two tables. getMcsDownloadFileUrl later posts an
 * XML request with the signed-in account's credentials and hands the returned URL, or an empty
 * string, to a listener. createRequest wraps that URL in a GET request, and the update methods
 * rewrite a stored row, found by the Progress tag, in either table.
 */
package com.chinamobile.mcloud.sdk.trans.download.mcs;

import android.content.ContentValues;

import com.chinamobile.mcloud.sdk.base.account.UserInfo;
import com.chinamobile.mcloud.sdk.base.config.CloudSdkBaseUrlConfig;
import com.chinamobile.mcloud.sdk.base.data.McsContentInfo;
import com.chinamobile.mcloud.sdk.base.data.downloadrequest.McsDownloadRequestReq;
import com.chinamobile.mcloud.sdk.base.data.downloadrequest.McsDownloadRequestRsp;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkAccountManager;
import com.chinamobile.mcloud.sdk.base.network.CloudSdkBaseNetWork;
import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.chinamobile.mcloud.sdk.base.util.NetworkUtil;
import com.chinamobile.mcloud.sdk.base.util.StringUtil;
import com.chinamobile.mcloud.sdk.base.util.XmlUtil;
import com.chinamobile.mcloud.sdk.trans.download.DownloadTask;
import com.chinamobile.mcloud.sdk.trans.download.listener.DownloadFileUrlListener;
import com.chinamobile.mcloud.sdk.trans.download.mcs.bean.McsDownloadBean;
import com.chinamobile.mcloud.sdk.trans.okgo.OkGo;
import com.chinamobile.mcloud.sdk.trans.okgo.OkGoDownload;
import com.chinamobile.mcloud.sdk.trans.okgo.db.DownloadFileManager;
import com.chinamobile.mcloud.sdk.trans.okgo.db.DownloadManager;
import com.chinamobile.mcloud.sdk.trans.okgo.model.Progress;
import com.chinamobile.mcloud.sdk.trans.okgo.request.GetRequest;
import com.chinamobile.mcloud.sdk.trans.okgo.request.base.Request;
import com.okhttp3.Call;
import com.okhttp3.Callback;
import com.okhttp3.Response;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 描述：移动云下载器，主要是获取移动云下载的URL
 */
public class McsDownloader {
    private static final String TAG = "McsUploader";

    /**
     * Holder idiom: the JVM creates the single instance when getInstance first touches this class,
     * so creation is lazy and happens once even with concurrent callers.
     */
    private static class McsUploaderHolder{
        private static McsDownloader instance = new McsDownloader();
    }

    public static McsDownloader getInstance() {
        return McsUploaderHolder.instance;
    }

    //McsDownloadBean转换为Progress
    private Progress progressConvert(McsDownloadBean mcsDownloadBean) {
        McsContentInfo mcsContentInfo = mcsDownloadBean.getMcsContentInfo();

        String taskId = mcsContentInfo.contentID;
        String contentName = fileNameOf(mcsContentInfo.contentName);
        String taskNo = UUID.randomUUID().toString();
        String userId = "";
        if(CloudSdkAccountManager.getUserInfo() != null){
            userId = CloudSdkAccountManager.getUserInfo().getUserId();
        }
        String remoteParentDir = mcsContentInfo.parentCatalogId;
        String thumbUrl = mcsContentInfo.bigthumbnailURL;
        Progress progress = new Progress();
        progress.tag = taskNo;
        progress.accountID = userId;
        progress.contentId = taskId;
        progress.fileName = contentName;//文件名
        progress.path = remoteParentDir;//远程目录ID
        progress.thumbUrl = thumbUrl;
        // A blank date becomes 0; otherwise the date, and contentSize below, must be decimal
        // strings or parseLong throws NumberFormatException.
        progress.date = StringUtil.isEmpty(mcsDownloadBean.getDate()) ? 0 : Long.parseLong(mcsDownloadBean.getDate());
        progress.folder = mcsDownloadBean.getSavePath();
        progress.totalSize = Long.parseLong(mcsContentInfo.contentSize);
        // Joins the save folder and the cleaned name, e.g. folder /sdcard/dl and name a.jpg give
        // /sdcard/dl/a.jpg.
        progress.filePath = progress.folder + File.separator + progress.fileName;
        progress.photoType = String.valueOf(mcsContentInfo.contentType);
        progress.downloadType = 1;
        return progress;
    }

    //只保留文件名的最后一段，使文件始终位于下载目录中
    private static String fileNameOf(String name) {
        if (name == null) {
            return null;
        }
        String base = new File(name).getName();
        if (base.isEmpty() || ".".equals(base) || "..".equals(base)) {
            return "_" + base;
        }
        return base;
    }

    /**
     * Builds a GET request for the download URL with a retry count of 3.
     */
    public Request createRequest(String downUrl) {
        Logger.i(TAG,"downUrl------>" + downUrl);
        GetRequest request = OkGo.get(downUrl);
        request.retryCount(3);
        return request;
    }

    /**
     * Each task's progress starts with zero speed and priority, status 1, and the auto and
     * network-exception flags cleared. All records are inserted after the loop, in one call per
     * table. An empty input list yields an empty task list.
     */
    public List<DownloadTask> getDownloadTask(List<McsDownloadBean> list){
        List<DownloadTask> taskList = new ArrayList<>();
        List<Progress> progresses = new ArrayList<>();
        for (McsDownloadBean bean : list) {
            Progress progress = progressConvert(bean);
            DownloadTask task = OkGoDownload.restore(progress);
            task.progress.speed = 0;
            task.progress.status = 1;
            task.progress.isAuto = 0;
            task.progress.netWorkException = 0;
            task.progress.priority = 0;
            taskList.add(task);
            progresses.add(progress);
        }
        //存放到数据库
        DownloadManager.getInstance().insert(progresses);
        DownloadFileManager.getInstance().insert(progresses);
        return taskList;
    }

    /**
     * 获取移动云端下载URL请求
     */
    public void getMcsDownloadFileUrl(final Progress progress, final DownloadFileUrlListener listener){
        UserInfo userInfo = CloudSdkAccountManager.getUserInfo();
        if (userInfo == null) {
            listener.onResult("");
            return;
        }
        Map<String, String> headMap = NetworkUtil.constructXMLHeaderWithID(userInfo.getAccount(), userInfo.getToken());
        McsDownloadRequestReq bodyReq = new McsDownloadRequestReq();
        bodyReq.msisdn = userInfo.getAccount();
        bodyReq.contentID = progress.contentId;
        bodyReq.downloadType = 0;
        bodyReq.fileVersion = "0";
        String url = CloudSdkBaseUrlConfig.BASE_URL_OSE + "richlifeApp/devapp/IUploadAndDownload";
        String body = bodyReq.getBody();
        CloudSdkBaseNetWork.getInstance().requestXml("", url, body, headMap, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                listener.onResult("");
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                McsDownloadRequestRsp iDownloadAndUpload = XmlUtil.xml2Object(responseStr, McsDownloadRequestRsp.class);
                if (iDownloadAndUpload != null) {
                    // Only resultCode 0 counts as success.
                    if (iDownloadAndUpload.resultCode == 0) {
                        Logger.i("MainTest", "获取文件下载URL成功");
                        listener.onResult(iDownloadAndUpload.downloadURL);
                    } else {
                        progress.resultCode = String.valueOf(iDownloadAndUpload.resultCode);//错误码
                        listener.onResult("");
                    }
                } else {
                    listener.onResult("");
                }
            }
        });
    }

    /**
     * 更新下载任务底层数据库
     */
    public void updateDatabase(Progress progress) {
        ContentValues contentValues = Progress.buildUpdateContentValues(progress);
        DownloadManager.getInstance().update(contentValues, progress.tag);
    }

    /**
     * 更新下载已完成文件表数据库
     */
    public void updateDownloadFileDatabase(Progress progress) {
        ContentValues contentValues = Progress.buildUpdateContentValues(progress);
        DownloadFileManager.getInstance().update(contentValues, progress.tag);
    }
}
