/*
 * Prepares file uploads to the family album service and fills in the shared Progress records that
 * drive them. getUploadTaskList turns each FaUploadBean into a Progress, stores the whole batch in
 * the database and wraps each record in an UploadTask. getFileUploadUrl, for a new upload, or
 * getSyncUploadTaskInfo, for a resumed one, posts JSON to the service and writes the returned task
 * ID, upload URL, content ID and server file name into that same Progress. The caller learns the
 * reply has arrived through goUpload. createRequest then reads url, taskId, fileName and
 * currentSize from the Progress to build the ranged POST that carries the file bytes.
 */
package com.chinamobile.mcloud.sdk.trans.upload.family;

import android.text.TextUtils;

import com.chinamobile.mcloud.sdk.base.account.UserInfo;
import com.chinamobile.mcloud.sdk.base.config.CloudSdkBaseUrlConfig;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.CommonAccountInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.FileUploadInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.NewContent;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.UploadContent;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.UploadResult;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.UploadTaskInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.getfileuploadurl.GetFileUploadURLReq;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.getfileuploadurl.GetFileUploadURLRsp;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.getsyncuploadtaskinfo.GetSyncUploadTaskInfoReq;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.getsyncuploadtaskinfo.GetSyncUploadTaskInfoRsp;
import com.chinamobile.mcloud.sdk.base.data.getgroupsyncuploadtaskinfo.LiteTaskInfo;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkAccountManager;
import com.chinamobile.mcloud.sdk.base.network.CloudSdkBaseNetWork;
import com.chinamobile.mcloud.sdk.base.util.JsonUtil;
import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.chinamobile.mcloud.sdk.base.util.NetworkUtil;
import com.chinamobile.mcloud.sdk.base.util.PictureUtil;
import com.chinamobile.mcloud.sdk.base.util.SharePreferencesUtil;
import com.chinamobile.mcloud.sdk.base.util.StringUtil;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkMiddleMultilineTextView;
import com.chinamobile.mcloud.sdk.trans.okgo.OkGo;
import com.chinamobile.mcloud.sdk.trans.okgo.OkGoUpload;
import com.chinamobile.mcloud.sdk.trans.okgo.convert.StringConvert;
import com.chinamobile.mcloud.sdk.trans.okgo.db.UploadManager;
import com.chinamobile.mcloud.sdk.trans.okgo.model.Progress;
import com.chinamobile.mcloud.sdk.trans.okgo.model.Response;
import com.chinamobile.mcloud.sdk.trans.okgo.request.PostRequest;
import com.chinamobile.mcloud.sdk.trans.okgo.request.base.FileRequestBody;
import com.chinamobile.mcloud.sdk.trans.okgo.utils.LogUtilsFile;
import com.chinamobile.mcloud.sdk.trans.okgo.utils.OkLogger;
import com.chinamobile.mcloud.sdk.trans.upload.UploadTask;
import com.chinamobile.mcloud.sdk.trans.upload.family.bean.FaUploadBean;
import com.chinamobile.mcloud.sdk.base.util.FileSizeUtil;
import com.okhttp3.Call;
import com.okhttp3.Callback;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class FamilyUploader {

    /**
     * Holder idiom: the JVM creates the single instance when getInstance first touches this class,
     * and class initialisation makes that creation thread-safe without locking.
     */
    private static class FamilyUploaderHolder {
        private static FamilyUploader instance = new FamilyUploader();
    }


    public static FamilyUploader getInstance() {
        return FamilyUploaderHolder.instance;
    }

    /**
     * Builds the byte-upload POST from a Progress whose url and taskId were already filled in by
     * one of the URL lookups. The body starts at currentSize, so an interrupted upload resumes
     * where the server left off.
     */
    public PostRequest createRequest(Progress mProgress){
        File file = null;
        InputStream is = null;
        // This fallback Range is sent only if the file cannot be opened; in that case the stream
        // stays null and the body length is 0.
        String urlFileName = "bytes=0-"+mProgress.totalSize;
        try {
            file = new File(mProgress.filePath);
            is = new FileInputStream(file);
            // Range runs from the bytes already sent to the full file length, e.g. currentSize
            // 4096 and a 10000-byte file give "bytes=4096-10000".
            urlFileName = "bytes=" + mProgress.currentSize + "-" + file.length();
            // Moves the stream past the bytes the server already has, so the body carries only the
            // rest of the file.
            is.skip(mProgress.currentSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String fileName = mProgress.fileName;
        try {
            // URL-encodes the name for the Content-Type header, e.g. "a b.jpg" becomes "a+b.jpg";
            // if encoding fails the raw name is kept.
            fileName = URLEncoder.encode(fileName,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        OkLogger.i(CloudSdkMiddleMultilineTextView.TAG, "fileName---createRequest--->" + fileName);
        LogUtilsFile.i(CloudSdkMiddleMultilineTextView.TAG, "fileName---createRequest--->" + fileName);
        // The body gets the stream, the start offset and the whole file length, which it needs to
        // report progress against the full size.
        FileRequestBody requestBody = new FileRequestBody(is, "application/octet-stream", mProgress.currentSize, file == null ? 0L : file.length(), null);
        PostRequest mResponse = OkGo.post(mProgress.url);
        mResponse.headers("Range", urlFileName);
        mResponse.headers("Content-Type", "*/*;name=" + fileName);
        mResponse.headers("channel", SharePreferencesUtil.getString("channel",""));
        mResponse.headers("Transfer-Encoding", "chunked");
        mResponse.headers("Charsert", "UTF-8");
        // contentSize is the whole file length, not the remaining bytes after the Range start.
        mResponse.headers("contentSize", (file != null ? file.length() : 0L) + "");
        // Ties the byte stream to the task the service returned in uploadTaskID or taskID.
        mResponse.headers("UploadtaskID", mProgress.taskId);
        // The request may be retried up to three times before the upload fails.
        mResponse.retryCount(3);
        mResponse.upRequestBody(requestBody);
        mResponse.converter(new StringConvert());
        return mResponse;
    }


    /**
     * Wraps the signed-in account with the fixed account type "1"; getSyncUploadTaskInfo builds
     * the same structure inline.
     */
    private CommonAccountInfo getCommonAccountInfo(String account) {
        CommonAccountInfo commonAccountInfo = new CommonAccountInfo();
        commonAccountInfo.account = account;
        commonAccountInfo.accountType = "1";
        return commonAccountInfo;
    }


    /**
     * Asynchronous: the returned Response is empty at first and is filled in on the network
     * thread, just before goUpload runs. With no user or an empty account it returns null before
     * any request is sent, and goUpload is not called.
     */
    public Response getFileUploadUrl(final Progress mProgress, final UploadTask.GoUpload goUpload) {
        final Response okgoResponse = new Response();
        UserInfo userInfo = CloudSdkAccountManager.getUserInfo();

        if(userInfo == null || StringUtil.isEmpty(userInfo.getAccount())){
            return null;
        }
        final String phototype = mProgress.photoType;
        String targetPath = mProgress.path ;
        final String localPath = mProgress.filePath;
        File file = new File(localPath);
        // Size and MD5 are taken from the whole local file, so this reads the file in full before
        // the request goes out.
        long filesize = FileSizeUtil.getFileLongSize(localPath);
        String md5 = SystemUtil.getFileMD5(file);
        String contentName = SystemUtil.getFileNameWithSuffix(localPath);
        GetFileUploadURLReq info = new GetFileUploadURLReq();
        info.commonAccountInfo = getCommonAccountInfo(userInfo.getAccount());
        info.manualRename = 3;
        info.path = targetPath;
        info.totalSize = filesize;
        info.cloudID = mProgress.cloudID;
        info.cloudType = mProgress.cloudType;
        info.catalogType = mProgress.catalogType;
        // Only one content entry is ever sent, so fileCount below is always 1.
        List<UploadContent> list = new ArrayList<UploadContent>();
        UploadContent content = new UploadContent();
        content.contentDesc = mProgress.contentDesc;
        content.contentName = contentName;
        content.digest = md5;
        content.contentSize = filesize;

        content.shottime = mProgress.shottime;
        content.localSaveTime = mProgress.localSaveTime;
        content.latitude = mProgress.latitude;
        content.longitude = mProgress.longitude;

        list.add(content);
        info.uploadContentList = list;
        info.fileCount = list.size();
        String getFileUploadUrl = CloudSdkBaseUrlConfig.BASE_URL_PSBO + "/andAlbum/openApi/getFileUploadURL";
        String json = JsonUtil.object2JsonString(info);
        Logger.i(CloudSdkMiddleMultilineTextView.TAG, "getUploadFileURLReq = " + json);

        // Family-service headers are built from the account and its token; a stale token shows up
        // as a non-zero result code in onResponse.
        Map<String, String> header = NetworkUtil.constructFamilyHeader(userInfo.getAccount(), userInfo.getToken());

        CloudSdkBaseNetWork.getInstance().requestJson("", getFileUploadUrl, json, header, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                okgoResponse.setBody(null);
                okgoResponse.setRawCall(call);
                goUpload.goUpload();
            }

            @Override
            public void onResponse(Call call, com.okhttp3.Response response) throws IOException {
                if (response != null) {
                    if (response.body() != null) {
                        // The body is read once into a string here; every later check works on the
                        // parsed result.
                        String rspBody = response.body().string();
                        Logger.i(CloudSdkMiddleMultilineTextView.TAG, "getGroupFileUploadURL rsp = " + rspBody);

                        GetFileUploadURLRsp result = JsonUtil.parseJsonObject(rspBody, GetFileUploadURLRsp.class);

                        if (result != null) {
                            if (result.result != null) {
                                // Success needs both result code "0" and a non-null uploadResult.
                                // Only the first entry of newContentIDList is used, matching the
                                // single file sent.
                                if ("0".equals(result.result.getResultCode()) && result.uploadResult != null) {
                                    okgoResponse.setBody(response.body());
                                    UploadResult uploadResult = result.uploadResult;
                                    NewContent newContent = uploadResult.newContentIDList.get(0);
                                    mProgress.taskId = uploadResult.uploadTaskID;
                                    mProgress.url = uploadResult.redirectionUrl;
                                    // isNeedUpload and the server's content name come from the
                                    // reply, so the file name sent later by createRequest can
                                    // differ from the local one.
                                    mProgress.isNeedUpload = newContent.isNeedUpload;
                                    mProgress.contentId = newContent.contentID;
                                    mProgress.fileName = newContent.contentName;
                                } else {
                                    //上传失败的状态码
                                    mProgress.resultCode = result.result.getResultCode();
                                }
                            } else {
                                okgoResponse.setBody(null);
                            }
                        } else {
                            okgoResponse.setBody(null);
                        }
                    }
                }
                // The raw call and response are recorded, and goUpload runs, on every response,
                // including failed result codes. A transport failure in onFailure also calls
                // goUpload, with an empty body.
                okgoResponse.setRawCall(call);
                okgoResponse.setRawResponse(response);
                goUpload.goUpload();
            }
        });

        return okgoResponse;
    }


    /**
     * 获取同步上传的URL
     *
     * @param mProgress
     * @param goUpload
     */
    public Response getSyncUploadTaskInfo(final Progress mProgress, final UploadTask.GoUpload goUpload) {

        final Response okgoResponse = new Response();
        String localPath = mProgress.filePath;
        String contentName = SystemUtil.getFileNameWithSuffix(localPath);

        // 1 帐号信息
        UserInfo userInfo = CloudSdkAccountManager.getUserInfo();
        // Without a signed-in user this returns null, and goUpload still lets the waiting task go on.
        if (userInfo == null) {
            goUpload.goUpload();
            return null;
        }
        GetSyncUploadTaskInfoReq req = new GetSyncUploadTaskInfoReq();
        CommonAccountInfo accountInfo = new CommonAccountInfo();
        accountInfo.account = userInfo.getAccount();
        accountInfo.accountType = "1";
        req.commonAccountInfo = accountInfo;
        LiteTaskInfo liteTaskInfo = new LiteTaskInfo();
        liteTaskInfo.contentID = mProgress.contentId;
        liteTaskInfo.taskID = mProgress.taskId;
        liteTaskInfo.path = mProgress.path;

        List<LiteTaskInfo> list = new ArrayList<LiteTaskInfo>();
        list.add(liteTaskInfo);
        req.taskList = list;
        String getFileUploadUrl = CloudSdkBaseUrlConfig.BASE_URL_PSBO + "/andAlbum/openApi/getSyncUploadTaskInfo";
        String json = JsonUtil.object2JsonString(req);
        Logger.i(CloudSdkMiddleMultilineTextView.TAG, "getSyncUploadTaskInfo req = " + json);
        Map<String, String> header = NetworkUtil.constructFamilyHeader(userInfo.getAccount(), userInfo.getToken());

        CloudSdkBaseNetWork.getInstance().requestJson("", getFileUploadUrl, json, header, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // goUpload is called with an empty body, so the caller continues after a
                // transport failure.
                e.printStackTrace();
                // No body is set here, so the caller sees an empty result with only the raw call.
                okgoResponse.setRawCall(call);
                goUpload.goUpload();
            }

            @Override
            public void onResponse(Call call, com.okhttp3.Response response) throws IOException {
                String rspBody = response.body().string();
                Logger.i(CloudSdkMiddleMultilineTextView.TAG, "rspBody=" + rspBody);
                GetSyncUploadTaskInfoRsp result = JsonUtil.parseJsonObject(rspBody,
                        GetSyncUploadTaskInfoRsp.class);
                if (result != null) {
                    // Only result code "0" updates the Progress; any other code leaves it
                    // unchanged but goUpload still runs.
                    if (result.result != null && "0".equals(result.result.getResultCode())) {
                        Logger.i(CloudSdkMiddleMultilineTextView.TAG, "获取共享群文件同步上传URL成功");
                        List<UploadTaskInfo> uploadTaskInfoList = result.getUploadTaskInfos();
                        okgoResponse.setBody(response.body());
                        if (uploadTaskInfoList != null && !uploadTaskInfoList.isEmpty()) {
                            UploadTaskInfo uploadTaskInfo = uploadTaskInfoList.get(0);
                            List<FileUploadInfo> fileUploadInfoList = uploadTaskInfo.getFileUploadInfos();
                            if (fileUploadInfoList != null && !fileUploadInfoList.isEmpty()) {
                                FileUploadInfo fileUploadInfo = fileUploadInfoList.get(0);
                                // Server values replace the stored url, taskId, contentId and file
                                // name, so a later createRequest targets the server's current
                                // task.
                                mProgress.url = uploadTaskInfo.getUploadURL();
                                mProgress.taskId = uploadTaskInfo.getTaskID();
                                mProgress.contentId = fileUploadInfo.getContentID();
                                // pgs is parsed as the byte count already received and becomes the
                                // Range start, e.g. pgs "4096" gives currentSize 4096.
                                mProgress.currentSize = Long.parseLong(fileUploadInfo.getPgs());
                                mProgress.fileName = fileUploadInfo.getFName();//断点上传服务端生成的新文件名
                            }
                            // With a content and task but no URL, a currentSize equal to the local
                            // file length means every byte has arrived, e.g. pgs "10000" for a
                            // 10000-byte file.
                            if (mProgress.contentId != null && mProgress.url == null && mProgress.taskId != null) {
                                File file = new File(mProgress.filePath);
                                if (mProgress.currentSize == file.length()) {
                                    mProgress.isNeedUpload = "0";//0不需要上传，直接调用完成接口
                                }
                            }
                        }
                    }
                }
                okgoResponse.setRawCall(call);
                okgoResponse.setRawResponse(response);
                goUpload.goUpload();
            }
        });

        return okgoResponse;
    }


    /**
     * Builds one Progress per bean, skipping files of zero length. All records in one call share
     * the same groupId, taken from the current time in milliseconds, so they can be grouped as one
     * batch.
     */
    public List<UploadTask> getUploadTaskList(List<FaUploadBean> uploadLists) {
        Progress mProgress ;
        List<UploadTask> uploadTaskList = new ArrayList<UploadTask>();
        List<Progress> uploadProgresslist = new ArrayList<Progress>();
        String batchTaskId = System.currentTimeMillis()+"";

        for (FaUploadBean uploadBean : uploadLists) {
            mProgress = new Progress();
            // A random UUID tag keeps each task distinct even when the same file is queued twice.
            mProgress.tag = UUID.randomUUID().toString();
            mProgress.filePath = uploadBean.getFilePath();
            mProgress.photoType = uploadBean.getContentType();
            // Only content type "1" has its shot time, local save time and location read from the
            // file; other types leave these fields unset.
            if ("1".equals(mProgress.photoType)){
                String shotTime = PictureUtil.getImageShotTime(uploadBean.getFilePath());
                String localSaveTime = PictureUtil.getLocalSaveTime(uploadBean.getFilePath());
                String latitude = PictureUtil.getImageLatitude(uploadBean.getFilePath());
                String longitude = PictureUtil.getImageLongitude(uploadBean.getFilePath());

                mProgress.shottime = shotTime;
                mProgress.localSaveTime = localSaveTime;
                mProgress.latitude = latitude;
                mProgress.longitude = longitude;
            }
            mProgress.contentId = uploadBean.getContentId();
            mProgress.path = uploadBean.getCatalogID();
            mProgress.catalogType = uploadBean.getCatalogType();
            mProgress.cloudID = uploadBean.getCloudID();
            mProgress.contentDesc = uploadBean.getContentDesc();
            mProgress.targetName = uploadBean.getTargetName() ;
            mProgress.cloudName = uploadBean.getCloudName();
            mProgress.catalogId = uploadBean.getPhotoId();

            UserInfo userInfo = CloudSdkAccountManager.getUserInfo();
            // Without a signed-in user accountID stays unset, and the task is still created.
            if(userInfo!=null) mProgress.accountID = userInfo.getUserId();

            // A bean size of 0 means the size is read from the file. If the path is also empty,
            // totalSize stays at its default and the bean is not skipped.
            if (uploadBean.getSize() == 0) {
                if (!TextUtils.isEmpty(uploadBean.getFilePath())) {
                    File file = new File(uploadBean.getFilePath());
                    mProgress.totalSize = file.length();
                    //判文件长度如果为零则不需要被上传
                    if(file.length() == 0)
                    continue ;
                }
            } else {
                mProgress.totalSize = uploadBean.getSize();
            }
            String filePath = uploadBean.getFilePath();
            // The bean's name wins when it is non-empty, or when there is no path to fall back on.
            // Otherwise the last path segment is used, e.g. "/sdcard/DCIM/a.jpg" gives "a.jpg".
            if (!StringUtil.isEmpty(uploadBean.getFileName()) || StringUtil.isEmpty(filePath)) {
                mProgress.fileName = uploadBean.getFileName();
            } else {
                mProgress.fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
            }
            mProgress.cloudName = uploadBean.getCloudName();
            mProgress.date = uploadBean.getFileTime();
            mProgress.groupId = batchTaskId;
            // uploadType is set to 2 for every record built here.
            mProgress.uploadType = 2;

            uploadProgresslist.add(mProgress);
            // restore wraps the Progress in an UploadTask; the task and the database row share the
            // same record.
            uploadTaskList.add(OkGoUpload.restore(mProgress));
            Logger.i(CloudSdkMiddleMultilineTextView.TAG, "uploadTaskList:" + uploadTaskList.size());
        }

        //upload批量插入数据库
        UploadManager.getInstance().insert(uploadProgresslist);
        // The Progress list is inserted in one batch after the loop, so records exist in the
        // database only once the whole list has been built.
        return uploadTaskList;
    }

    private Response execute(String url, String json){
        return null;
    }

}
