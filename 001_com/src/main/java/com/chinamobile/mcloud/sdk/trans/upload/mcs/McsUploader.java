/*
 * Prepares and runs resumable file uploads to a cloud storage service over XML and HTTP. The two
 * task-list methods turn McsUploadBean entries into Progress records and UploadTask objects, and
 * save the records in one batch. getUploadUrl and getSyncUploadTaskInfo each post an XML request
 * asynchronously and write the returned upload URL, task ID, content ID and resume details into
 * the shared Progress, then call goUpload. createRequest reads those Progress fields (url, taskId,
 * currentSize) to build the POST that streams the file from its resume offset. So it belongs after
 * one of the two lookups has completed.
 */
package com.chinamobile.mcloud.sdk.trans.upload.mcs;

import android.text.TextUtils;

import com.chinamobile.mcloud.sdk.base.account.UserInfo;
import com.chinamobile.mcloud.sdk.base.config.CloudSdkBaseUrlConfig;
import com.chinamobile.mcloud.sdk.base.data.McsExif;
import com.chinamobile.mcloud.sdk.base.data.pcUploadFileRequest.McsNewContent;
import com.chinamobile.mcloud.sdk.base.data.pcUploadFileRequest.McsPcUploadFileRequestReq;
import com.chinamobile.mcloud.sdk.base.data.pcUploadFileRequest.McsPcUploadFileRequestRsp;
import com.chinamobile.mcloud.sdk.base.data.pcUploadFileRequest.McsUploadContentInfo;
import com.chinamobile.mcloud.sdk.base.data.pcUploadFileRequest.McsUploadContentList;
import com.chinamobile.mcloud.sdk.base.data.syncuploadtaskinfo.FileUploadInfo;
import com.chinamobile.mcloud.sdk.base.data.syncuploadtaskinfo.McsLiteTaskInfo;
import com.chinamobile.mcloud.sdk.base.data.syncuploadtaskinfo.McsSyncUploadTaskInfoReq;
import com.chinamobile.mcloud.sdk.base.data.syncuploadtaskinfo.McsSyncUploadTaskInfoRsp;
import com.chinamobile.mcloud.sdk.base.data.syncuploadtaskinfo.McsSyncUploadTaskList;
import com.chinamobile.mcloud.sdk.base.data.syncuploadtaskinfo.UploadTaskInfo;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkAccountManager;
import com.chinamobile.mcloud.sdk.base.network.CloudSdkBaseNetWork;
import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.chinamobile.mcloud.sdk.base.util.NetworkUtil;
import com.chinamobile.mcloud.sdk.base.util.PictureUtil;
import com.chinamobile.mcloud.sdk.base.util.SharePreferencesUtil;
import com.chinamobile.mcloud.sdk.base.util.StringUtil;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.base.util.XmlUtil;
import com.chinamobile.mcloud.sdk.trans.okgo.OkGo;
import com.chinamobile.mcloud.sdk.trans.okgo.OkGoUpload;
import com.chinamobile.mcloud.sdk.trans.okgo.convert.StringConvert;
import com.chinamobile.mcloud.sdk.trans.okgo.db.UploadManager;
import com.chinamobile.mcloud.sdk.trans.okgo.model.Progress;
import com.chinamobile.mcloud.sdk.trans.okgo.model.Response;
import com.chinamobile.mcloud.sdk.trans.okgo.request.PostRequest;
import com.chinamobile.mcloud.sdk.trans.okgo.request.base.FileRequestBody;
import com.chinamobile.mcloud.sdk.trans.upload.UploadTask;
import com.chinamobile.mcloud.sdk.trans.upload.mcs.bean.McsUploadBean;
import com.okhttp3.Call;
import com.okhttp3.Callback;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class McsUploader {
    private static final String TAG = "McsUploader";

    /**
     * Lazy holder: the single McsUploader is built the first time getInstance touches this nested
     * class, and JVM class initialisation makes that happen once.
     */
    private static class McsUploaderHolder {
        private static McsUploader instance = new McsUploader();
    }

    public static McsUploader getInstance() {
        return McsUploaderHolder.instance;
    }

    /**
     * Produces the value placed after "name=" in the upload Content-Type. A null name yields the
     * literal text "null". Otherwise the text is returned as is unless it contains a control
     * character, DEL or any non-ASCII character. In that case the whole string is URL-encoded as
     * UTF-8, so "photo.jpg" stays unchanged while a name with Chinese characters becomes
     * percent-escaped.
     */
    private static String getValueEncoded(String value) throws UnsupportedEncodingException {
        if (value == null)
            return "null";
        // Newlines are removed before the scan, so they are dropped rather than triggering
        // encoding; a tab or carriage return still triggers it.
        String retVal = value.replace("\n", "");
        int length = retVal.length();
        for (int i = 0; i < length; i++) {
            char charAt = retVal.charAt(i);
            // One offending character is enough; the loop breaks after encoding so the string is
            // never encoded twice.
            if (charAt <= '\u001f' || charAt >= '\u007f') {
                retVal = URLEncoder.encode(retVal, "UTF-8");
                break;
            }
        }
        return retVal;
    }

    /**
     * Builds the resumable upload POST for one Progress. It opens the local file, skips the bytes
     * already sent and wraps the rest in a FileRequestBody. It then attaches the Range, task ID,
     * channel and Content-Type headers. The response is converted to a String.
     */
    public PostRequest createRequest(Progress progress) {
        // Fallback Range from the stored total size, kept only if opening the file fails before
        // the next assignment.
        String requestHeader = "bytes=0-" + progress.totalSize;

        File file = null;
        InputStream mInputStream = null;
        StringBuilder mRawContentType = new StringBuilder(128);
        try {
            file = new File(progress.filePath);
            mInputStream = new FileInputStream(file);

            // Resume range from the file's real length: with currentSize 1000 and a 5000-byte file
            // this gives "bytes=1000-5000".
            requestHeader = "bytes=" + progress.currentSize + "-" + file.length(); /////当前上传大小

            // Advances the stream past the bytes the server already holds, so the body starts
            // exactly at the Range start.
            mInputStream.skip(progress.currentSize);


            mRawContentType.append("*/*;name=");
            // The name is trimmed before encoding, so leading or trailing spaces never reach the
            // header.
            mRawContentType.append(getValueEncoded(progress.fileName.trim()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        long fileSize = file.length();
        String contentTypeStr = mRawContentType.toString();
        Logger.i(TAG, "contentTypeStr = " + contentTypeStr);
        // The body receives both the start offset and the full length, matching the Range header
        // built above.
        FileRequestBody fileRequest = new FileRequestBody(mInputStream, contentTypeStr, progress.currentSize, file.length(), null);
        return OkGo.post(progress.url)
                .headers("Range", requestHeader)
                .headers("UploadtaskID", progress.taskId)
                .headers("x-huawei-channelSrc", SharePreferencesUtil.getString("channel", ""))
                .headers("x-sdk-channelSrc", SharePreferencesUtil.getString("sdk_channel", ""))
                .headers("Content-Type", contentTypeStr)
                .headers("channel", SharePreferencesUtil.getString("channel", ""))
                .headers("x-MM-Source", "0")
                .headers("Accept-Encoding", "gzip")
                .headers("x-NameCoding", "urlencoding")
                .headers("contentSize", String.valueOf(fileSize))
                .retryCount(3)
                .upRequestBody(fileRequest)
                .converter(new StringConvert());
    }

    /**
     * 调用接口，获取上传任务信息（上传URL），方便后续断点续传。
     */
    public Response getSyncUploadTaskInfo(final Progress progress, final UploadTask.GoUpload goUpload){
        // Asks the server for the current state of an upload task already known by contentId and
        // taskId. The request returns at once, and the Response is filled in later by the
        // callback. Callers must wait for goUpload before reading the Response or the updated
        // Progress.
        final Response okgoResponse = new Response();
        String contentName = SystemUtil.getFileNameWithSuffix(progress.filePath);
        UserInfo userInfo = CloudSdkAccountManager.getUserInfo();
        //请求参数传递
        McsSyncUploadTaskInfoReq mcsSyncUploadTaskInfoReq = new McsSyncUploadTaskInfoReq();
        String account = userInfo.getAccount();
        mcsSyncUploadTaskInfoReq.account = account;
        McsLiteTaskInfo mcsLiteTaskInfo = new McsLiteTaskInfo();
        mcsLiteTaskInfo.contentID = progress.contentId;
        mcsLiteTaskInfo.taskID = progress.taskId;

        List<McsLiteTaskInfo> liteTaskInfos = new ArrayList<>();
        liteTaskInfos.add(mcsLiteTaskInfo);
        McsSyncUploadTaskList syncUploadTaskList = new McsSyncUploadTaskList();
        syncUploadTaskList.liteTaskInfos = liteTaskInfos;
        // The list holds only this Progress's task, so length is 1.
        syncUploadTaskList.length = liteTaskInfos.size();
        mcsSyncUploadTaskInfoReq.syncUploadTaskList = syncUploadTaskList;
        String getMessageUrl = CloudSdkBaseUrlConfig.BASE_URL_OSE + "richlifeApp/devapp/IUploadAndDownload";
        // The XML declaration is prepended because getBody supplies only the element content.
        String req = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + mcsSyncUploadTaskInfoReq.getBody();
        // Headers are built from the logged-in account and token; this method uses
        // constructXMLHeaderWithID, whereas getUploadUrl uses uploadHeaderWithID.
        Map<String, String> mapHeader = NetworkUtil.constructXMLHeaderWithID(userInfo.getAccount(), userInfo.getToken());
        CloudSdkBaseNetWork.getInstance().requestXml("", getMessageUrl, req, mapHeader, new Callback() {
            // goUpload is called from both callbacks. A transport failure logs and leaves the
            // response without a body.
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                okgoResponse.setRawCall(call);
                goUpload.goUpload();
            }

            @Override
            public void onResponse(Call call, com.okhttp3.Response response) throws IOException {
                String rspBody = response.body().string();
                Logger.i("McsUploader", "rspBody="+rspBody);
                McsSyncUploadTaskInfoRsp rsp = XmlUtil.<McsSyncUploadTaskInfoRsp>xml2Object(rspBody, McsSyncUploadTaskInfoRsp.class);

                //成功了
                if (rsp != null && rsp.resultCode == 0) {
                    Logger.i("McsUploader", "获取文件上传URL成功");
                    okgoResponse.setBody(response.body());
                    // Only the first task in the reply is used, matching the single task sent.
                    if (rsp.fileUploadInfoList != null && rsp.fileUploadInfoList.uploadTaskInfoList != null && rsp.fileUploadInfoList.uploadTaskInfoList.size() > 0) {
                        UploadTaskInfo uploadTaskInfo = rsp.fileUploadInfoList.uploadTaskInfoList.get(0);
                        progress.url = uploadTaskInfo.uploadURL;
                        progress.taskId = uploadTaskInfo.taskID;
                        FileUploadInfo fileUploadInfo = uploadTaskInfo.fileUploadInfos.fileUploadInfoList.get(0);
                        progress.contentId = fileUploadInfo.contentID;
                        // The resume offset comes from the server's pgs string, so a later
                        // createRequest skips exactly that many bytes.
                        progress.currentSize = Long.parseLong(fileUploadInfo.pgs);
                        progress.fileName = contentName;
                        // If the server knows the content and task but gives no URL, and its
                        // offset equals the local file length (for example 5000 of 5000 bytes),
                        // nothing is left to send, so isNeedUpload is set to "0".
                        if (progress.contentId != null && progress.url == null && progress.taskId != null){
                            File file = new File(progress.filePath);
                            if (progress.currentSize == file.length()){
                                //文件已全部上传
                                progress.isNeedUpload = "0";
                            }
                        }
                    }
                }
                // Raw call and response are stored on every reply, successful or not, so the
                // caller can inspect the HTTP result.
                okgoResponse.setRawCall(call);
                okgoResponse.setRawResponse(response);
                goUpload.goUpload();
            }
        });
        return  okgoResponse;
    }

    /**
     * Turns the beans into new upload tasks sorted from oldest to newest file time. Each bean gets
     * its own Progress, and all of them share one group ID. Zero-length files are dropped. The
     * Progress records are saved to UploadManager together after the loop.
     */
    public List<UploadTask> getUploadTaskList(List<McsUploadBean> uploadList) {
        try {
            Collections.sort(uploadList, new Comparator<McsUploadBean>() {
                @Override
                public int compare(McsUploadBean o1, McsUploadBean o2) {
                    // Ascending order by fileTime: a bean with time 100 sorts before one with time
                    // 200, and equal times keep their input order.
                    int retVal = Long.compare(o1.getFileTime(), o2.getFileTime());
                    if (retVal > 0) {
                        return 1;
                    } else if (retVal < 0)
                        return -1;
                    return 0;
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // uploadBeanList gathers the Progress records so they can be saved in a single insert once
        // the loop ends.
        List<UploadTask> uploadTaskList = new ArrayList<>();
        List<Progress> uploadBeanList = new ArrayList<>();


        // One millisecond timestamp shared by every task in this batch links them as a group.
        String groupId = "" + System.currentTimeMillis();
        for (McsUploadBean file : uploadList) {
            Progress progress = new Progress();
            // A random UUID gives each Progress a unique tag even for the same file path.
            progress.tag = UUID.randomUUID().toString();
            progress.filePath = file.getFilePath();
            progress.parentCatalogID = file.getCatalogId();
            progress.photoType = file.getContentType();
            // A shot time is read only for content type "1". getUploadUrl later sends it as exif
            // createTime.
            if ("1".equals(progress.photoType)) {
                progress.shottime = PictureUtil.getImageShotTime(file.getFilePath());
            }

            final UserInfo userInfo = CloudSdkAccountManager.getUserInfo();
            if (userInfo != null) {
                progress.accountID = userInfo.getUserId();
            }
            File findFile = null;
            // The zero-size check runs only when a path is given. With an empty path the bean is
            // kept and totalSize stays at its default.
            if (!TextUtils.isEmpty(file.getFilePath())) {
                findFile = new File(file.getFilePath());
                progress.totalSize = findFile.length();
                //文件大小等于0的文件，不上传
                if (findFile.length() == 0)
                    continue;
            }

            String fileName;
            String fullPath = file.getFilePath();

            // When the bean has no name, the text after the last "/" is used, so
            // "/sdcard/DCIM/a.jpg" gives "a.jpg" and a path without "/" is used whole.
            if (StringUtil.isEmpty(file.getFileName()) && !StringUtil.isEmpty(fullPath)) {
                int index = fullPath.lastIndexOf("/");
                fileName = fullPath.substring(index + 1);
            } else {
                // When the bean has a name, or the path is empty, the name is recomputed from the
                // path and written back into the bean, replacing the given one.
                file.setFileName(SystemUtil.getFileNameWithSuffix(fullPath));
                fileName = file.getFileName();
            }
            progress.fileName = fileName;
            progress.groupId = groupId;
            progress.uploadType = 1;
            uploadBeanList.add(progress);
            // OkGoUpload.restore builds the UploadTask around this Progress.
            UploadTask uploadTask = OkGoUpload.restore(progress);
            uploadTaskList.add(uploadTask);
            Logger.i("McsUploader", "uploadTaskList:" + uploadTaskList.size());
        }
        // 保存到数据库
        UploadManager.getInstance().insert(uploadBeanList);

        return uploadTaskList;
    }

    /**
     * 上传步骤一：调用接口，获取图片上传的URL，方便后续断点续传。
     */
    public Response getUploadUrl(final Progress progress, final UploadTask.GoUpload goUpload) throws IOException {
        // Registers a new file with the server and obtains where and whether to upload it. It
        // hashes the file, sends its size, name, MD5 and optional shot time to the
        // IUploadAndDownload endpoint, and copies the server's answer into the Progress.
        final Response okgoResponse = new Response();
        String filePath = progress.filePath;
        Logger.i("McsUploader", "图片路径:" + filePath);
        File file = new File(filePath);
        // The MD5 is computed over the whole file on the calling thread before the request is
        // sent.
        String contentMD5 = SystemUtil.getFileMD5(file);
        String fileName = SystemUtil.getFileNameWithSuffix(filePath);
        Logger.i("McsUploader", "MD5: " + contentMD5 + " fileName: " + fileName);
        UserInfo userInfo = CloudSdkAccountManager.getUserInfo();
        //请求参数传递
        McsPcUploadFileRequestReq mcsPcUploadFileRequestReq = new McsPcUploadFileRequestReq();
        // Each request describes exactly one file, so fileCount is 1 and the content list has one
        // entry.
        mcsPcUploadFileRequestReq.fileCount = 1;
        //用户名
        String account = userInfo.getAccount();
        mcsPcUploadFileRequestReq.ownerMSISDN = account;
        //文件总大小
        mcsPcUploadFileRequestReq.totalSize = String.valueOf(file.length());
        //上传的父目录ID
        mcsPcUploadFileRequestReq.parentCatalogID = progress.parentCatalogID;
        mcsPcUploadFileRequestReq.manualRename = 3;

        McsUploadContentInfo mcsUploadContentInfo = new McsUploadContentInfo();
        //上传文件大小
        mcsUploadContentInfo.contentSize = String.valueOf(file.length());
        //上传文件名称
        mcsUploadContentInfo.contentName = fileName;
        mcsUploadContentInfo.digest = contentMD5;


        ArrayList<McsUploadContentInfo> uploadContentInfoList = new ArrayList<>();
        uploadContentInfoList.add(mcsUploadContentInfo);
        String shottime = progress.shottime;
        // Exif data is attached only when a non-empty shot time exists, which in practice means
        // image beans.
        if (shottime != null && shottime.length() > 0) {
            McsExif exif = new McsExif();
            exif.createTime = progress.shottime;
            mcsUploadContentInfo.exif = exif;
        }
        McsUploadContentList uploadContentList = new McsUploadContentList();
        uploadContentList.length = uploadContentInfoList.size();
        uploadContentList.uploadContentList = uploadContentInfoList;
        mcsPcUploadFileRequestReq.uploadContentList = uploadContentList;

        String getMessageUrl = CloudSdkBaseUrlConfig.BASE_URL_OSE + "richlifeApp/devapp/IUploadAndDownload";
        String req = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + mcsPcUploadFileRequestReq.getBody();
        Map<String, String> mapHeader = NetworkUtil.uploadHeaderWithID(userInfo.getAccount(), userInfo.getToken());
        // Asynchronous as in getSyncUploadTaskInfo. goUpload runs after a response arrives,
        // whatever its result code, or after a transport failure.
        CloudSdkBaseNetWork.getInstance().requestXml("", getMessageUrl, req, mapHeader, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                okgoResponse.setRawCall(call);
                goUpload.goUpload();
            }

            @Override
            public void onResponse(Call call, com.okhttp3.Response response) throws IOException {
                String rspBody = response.body().string();
                McsPcUploadFileRequestRsp rsp = XmlUtil.<McsPcUploadFileRequestRsp>xml2Object(rspBody, McsPcUploadFileRequestRsp.class);

                //成功了
                if (rsp != null) {
                    if (rsp.resultCode == 0) {
                        Logger.i("McsUploader", "获取文件上传URL成功");
                        Logger.i("McsUploader", "rspBody =" + rspBody);
                        // The body and Progress fields are set only when the server returns at
                        // least one new content entry; otherwise Progress keeps its previous
                        // values.
                        if (rsp.uploadResult != null && rsp.uploadResult.newContentIDList != null && rsp.uploadResult.newContentIDList.size() > 0) {
                            okgoResponse.setBody(response.body());
                            McsNewContent mcsNewContent = rsp.uploadResult.newContentIDList.get(0);
                            // The server's values replace the local ones, including fileName,
                            // which becomes the server's contentName.
                            progress.isNeedUpload = mcsNewContent.isNeedUpload;
                            progress.url = rsp.uploadResult.redirectionUrl;
                            progress.taskId = rsp.uploadResult.uploadTaskID;
                            progress.contentId = mcsNewContent.contentID;
                            progress.fileName = mcsNewContent.contentName;
                        }
                    } else {
                        // A non-zero result code is stored as text on the Progress, and the other
                        // fields are left unchanged.
                        progress.resultCode = "" + rsp.resultCode;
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
     * Builds the same sorted, grouped, zero-size-filtered task list as getUploadTaskList, step for
     * step, and saves the records the same way.
     */
    public List<UploadTask> getUploadUrlTaskList(List<McsUploadBean> uploadList) {
        try {
            Collections.sort(uploadList, new Comparator<McsUploadBean>() {
                @Override
                public int compare(McsUploadBean o1, McsUploadBean o2) {
                    int retVal = Long.compare(o1.getFileTime(), o2.getFileTime());
                    if (retVal > 0) {
                        return 1;
                    } else if (retVal < 0)
                        return -1;
                    return 0;
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }

        List<UploadTask> uploadTaskList = new ArrayList<>();
        List<Progress> uploadBeanList = new ArrayList<>();


        // As in getUploadTaskList, one timestamp becomes the group ID for the whole batch.
        String groupId = "" + System.currentTimeMillis();
        for (McsUploadBean file : uploadList) {
            Progress progress = new Progress();
            progress.tag = UUID.randomUUID().toString();
            progress.filePath = file.getFilePath();
            progress.parentCatalogID = file.getCatalogId();
            progress.photoType = file.getContentType();
            if ("1".equals(progress.photoType)) {
                progress.shottime = PictureUtil.getImageShotTime(file.getFilePath());
            }

            final UserInfo userInfo = CloudSdkAccountManager.getUserInfo();
            if (userInfo != null) {
                progress.accountID = userInfo.getUserId();
            }
            File findFile = null;
            if (!TextUtils.isEmpty(file.getFilePath())) {
                findFile = new File(file.getFilePath());
                progress.totalSize = findFile.length();
                //文件大小等于0的文件，不上传
                if (findFile.length() == 0)
                    continue;
            }

            String fileName;
            String fullPath = file.getFilePath();

            if (StringUtil.isEmpty(file.getFileName()) && !StringUtil.isEmpty(fullPath)) {
                int index = fullPath.lastIndexOf("/");
                fileName = fullPath.substring(index + 1);
            } else {
                file.setFileName(SystemUtil.getFileNameWithSuffix(fullPath));
                fileName = file.getFileName();
            }
            progress.fileName = fileName;
            progress.groupId = groupId;
            progress.uploadType = 1;
            uploadBeanList.add(progress);
            UploadTask uploadTask = OkGoUpload.restore(progress);
            uploadTaskList.add(uploadTask);
            Logger.i("McsUploader", "uploadTaskList:" + uploadTaskList.size());
        }
        // 保存到数据库
        UploadManager.getInstance().insert(uploadBeanList);

        // The returned tasks follow the sorted bean order, minus skipped zero-length files.
        return uploadTaskList;
    }

}
