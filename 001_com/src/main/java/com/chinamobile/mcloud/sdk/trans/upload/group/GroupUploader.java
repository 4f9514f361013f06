/*
 * Prepares and runs batched uploads into shared groups, then posts one upload dynamic for each
 * finished batch. getUploadTaskList turns beans into Progress records that share a millisecond
 * batch id, stores them through UploadManager and wraps each in an UploadTask. During upload,
 * getGroupFileUploadURL or getSyncUploadTaskInfo posts JSON to the server, copies reply fields
 * into the Progress and calls goUpload so the task can continue. createUserDynamicInfo defers
 * items while UploadManager still reports an uploading record of the same batch, buffering them in
 * taskMap and groupMap. Once no such record is reported, it sends a single dynamic that lists the
 * buffered items together with the current one.
 */
package com.chinamobile.mcloud.sdk.trans.upload.group;

import android.text.TextUtils;

import com.chinamobile.mcloud.sdk.base.account.UserInfo;
import com.chinamobile.mcloud.sdk.base.config.CloudSdkBaseUrlConfig;
import com.chinamobile.mcloud.sdk.base.data.AccountInfo;
import com.chinamobile.mcloud.sdk.base.data.McsAccountInfo;
import com.chinamobile.mcloud.sdk.base.data.McsDynamicContentInfo;
import com.chinamobile.mcloud.sdk.base.data.McsExif;
import com.chinamobile.mcloud.sdk.base.data.McsResult;
import com.chinamobile.mcloud.sdk.base.data.McsSGContent;
import com.chinamobile.mcloud.sdk.base.data.McsSGUploadResult;
import com.chinamobile.mcloud.sdk.base.data.McsUploadContent;
import com.chinamobile.mcloud.sdk.base.data.McsUserDynamicInfo;
import com.chinamobile.mcloud.sdk.base.data.createUserDynamicInfo.McsCreateUserDynamicInfoReq;
import com.chinamobile.mcloud.sdk.base.data.getgroupfileuploadurl.McsGetGroupFileUploadURLReq;
import com.chinamobile.mcloud.sdk.base.data.getgroupfileuploadurl.McsGetGroupFileUploadURLRsp;
import com.chinamobile.mcloud.sdk.base.data.getgroupsyncuploadtaskinfo.GetSyncUploadTaskInfoReq;
import com.chinamobile.mcloud.sdk.base.data.getgroupsyncuploadtaskinfo.GetSyncUploadTaskInfoRsp;
import com.chinamobile.mcloud.sdk.base.data.getgroupsyncuploadtaskinfo.LiteTaskInfo;
import com.chinamobile.mcloud.sdk.base.data.getgroupsyncuploadtaskinfo.UploadTaskInfo;
import com.chinamobile.mcloud.sdk.base.data.getgroupsyncuploadtaskinfo.UploadTaskInfos;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkAccountManager;
import com.chinamobile.mcloud.sdk.base.network.CloudSdkBaseNetWork;
import com.chinamobile.mcloud.sdk.base.util.JsonUtil;
import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.chinamobile.mcloud.sdk.base.util.NetworkUtil;
import com.chinamobile.mcloud.sdk.base.util.PictureUtil;
import com.chinamobile.mcloud.sdk.base.util.StringUtil;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.trans.okgo.OkGoUpload;
import com.chinamobile.mcloud.sdk.trans.okgo.db.UploadManager;
import com.chinamobile.mcloud.sdk.trans.okgo.model.Progress;
import com.chinamobile.mcloud.sdk.trans.upload.UploadTask;
import com.chinamobile.mcloud.sdk.trans.upload.group.bean.GroupUploadBean;
import com.okhttp3.Call;
import com.okhttp3.Callback;
import com.okhttp3.Response;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 共享群相册及群文件上传
 */
public class GroupUploader {

    private static final String TAG = "GroupUploader";

    private String groupPath = "00019700101000000001/00019700101000000216/";

    /**
     * Holds Progress records whose dynamic was deferred, keyed by their tag; they are picked up by
     * a later createUserDynamicInfo call for the same batch.
     */
    Map<String, Progress> taskMap = new HashMap<>();
    /**
     * Keyed by batch id, this marks batches that had an uploading record when last checked;
     * getDynamicInfoByGroupId only returns buffered items whose batch is marked here.
     */
    Map<String, Progress> groupMap = new HashMap<>();

    /**
     * Holder-class idiom: the JVM creates the single instance when getInstance first touches the
     * holder, so the shared maps exist exactly once per class loader.
     */
    private static class GroupUploaderHolder {
        private static GroupUploader instance = new GroupUploader();

    }

    public static GroupUploader getInstance() {
        return GroupUploader.GroupUploaderHolder.instance;
    }

    /**
     * Removes the entry whose key equals the given string, using the iterator's remove so the key
     * set is not changed behind the loop; it is called with tags for taskMap and with batch ids
     * for groupMap, and prints the map before and after to standard output.
     */
    private static void deleteKeyOfMap(Map<String, Progress> map, String groupId) {
        System.out.println("=====删除前=====\n" + map);
        Iterator<String> it = map.keySet().iterator();
        while (it.hasNext()) {
            String ite = it.next();
            if (groupId.equals(ite)) {
                it.remove();
            }
        }
        System.out.println("=====删除后=====\n" + map);
    }

    /**
     * Copies, into a fresh list, every buffered progress whose batch id has an entry in groupMap;
     * the copy lets the caller delete from taskMap while it walks the list.
     */
    private List<Progress> getDynamicInfoByGroupId() {
        List<Progress> dynamicInfo = new ArrayList<>();
        for (Map.Entry<String, Progress> next : taskMap.entrySet()) {
            Progress value = next.getValue();
            if (value != null && isHasGroupId(value.groupId)) {
                dynamicInfo.add(value);
            }
        }
        return dynamicInfo;
    }

    /**
     * Looks through the current user's uploading records from UploadManager; on the first one with
     * this batch id it records that progress in groupMap and answers true, so the batch stays
     * marked for later flushing.
     */
    private boolean isGroupIdUploading(String groupId) {
        String userId = CloudSdkAccountManager.getUserInfo().getUserId();
        List<Progress> allUploading = UploadManager.getInstance().getAllUploading(userId);
        for (Progress next : allUploading) {
            if (groupId.equals(next.groupId)) {
                groupMap.put(groupId, next);
                return true;
            }
        }
        return false;
    }

    /**
     * Linear scan of groupMap values comparing their batch id, not the map key.
     */
    private boolean isHasGroupId(String groupId) {
        for (Map.Entry<String, Progress> next : groupMap.entrySet()) {
            Progress value = next.getValue();
            if (value != null && groupId.equals(value.groupId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keyed by tag, so buffering the same progress twice keeps one entry.
     */
    private void putDynamicInfo(Progress progress) {
        taskMap.put(progress.tag, progress);
    }

    public void createUserDynamicInfo(final Progress progress) {
        // Only uploadType 3, which getUploadTaskList sets, produces a dynamic; other types return
        // without doing anything.
        if (progress.uploadType == 3) {
            // While another record of this batch is still uploading, the progress is buffered and
            // the request is left to a later call for the same batch.
            if (isGroupIdUploading(progress.groupId)) {
                putDynamicInfo(progress);
                return;
            }
            //创建实体类对象
            McsCreateUserDynamicInfoReq createUserDynamicInfoReq = new McsCreateUserDynamicInfoReq();

            //获取当前登录的账户信息去accessToken
            UserInfo userInfo = CloudSdkAccountManager.getUserInfo();
            // With no logged-in user the progress is neither sent nor buffered.
            if (userInfo == null) {
                return;
            }
            //accountInfo //用户信息 实体类对象
            McsAccountInfo mcsAccountInfo = new McsAccountInfo();

            mcsAccountInfo.accountName = userInfo.getAccount();
            mcsAccountInfo.accountType = "1";

            //userDynamicInfo 对象
            McsUserDynamicInfo userDynamicInfo = new McsUserDynamicInfo();

            //set 数据
            userDynamicInfo.accountInfo = mcsAccountInfo;
            //用户动态类型 1：上传动态 2：分享创建动态
            userDynamicInfo.dynamicType = "1";
            //需要根据实际情况设置GroupID
            userDynamicInfo.groupID = progress.parentCatalogID;
            //设置动态中的照片信息
            List<McsDynamicContentInfo> userDynamicContentInfoList = new ArrayList<>();
            //userDynamicContentInfoList 的对象
            List<Progress> dynamicInfoByGroupId = getDynamicInfoByGroupId();
            // The current progress is appended last, after the buffered ones, so one request
            // covers the whole batch.
            dynamicInfoByGroupId.add(progress);
            for (Progress allUploading : dynamicInfoByGroupId) {
                // Buffered items from other batches are skipped and stay in taskMap, since only
                // matched tags are deleted below.
                if (!TextUtils.equals(progress.groupId, allUploading.groupId)) {
                    continue;
                }
                McsDynamicContentInfo mcsDynamicContentInfo = new McsDynamicContentInfo();
                mcsDynamicContentInfo.contentID = allUploading.contentId;
                mcsDynamicContentInfo.contentName = allUploading.fileName;
                mcsDynamicContentInfo.contentType = allUploading.photoType;
                mcsDynamicContentInfo.userContentType = 0;
                userDynamicContentInfoList.add(mcsDynamicContentInfo);
                // Each item sent is removed from the buffer by tag; for the current progress,
                // which may never have been buffered, this removal finds nothing.
                deleteKeyOfMap(taskMap, allUploading.tag);
            }

            userDynamicInfo.userDynamicContentInfoList = userDynamicContentInfoList;
            // Clears the batch mark so the next batch check starts afresh.
            deleteKeyOfMap(groupMap, progress.groupId);
            //将userDynamicInfo的数据set进createUserDynamicInfoReq对象里
            createUserDynamicInfoReq.userDynamicInfo = userDynamicInfo;

            Map<String, String> header = NetworkUtil.constructXMLHeaderWithID(userInfo.getAccount(),
                    userInfo.getToken());
            String path = CloudSdkBaseUrlConfig.DSDP_ISBO_SERVER + "/isbo/openApi/createUserDynamicInfo";
            String jonStr = JsonUtil.object2JsonString(createUserDynamicInfoReq);
            Logger.d(TAG, "jonStr = " + jonStr);
            // The reply is only logged; on failure the items already removed from taskMap are not
            // put back.
            CloudSdkBaseNetWork.getInstance().requestJson("", path, jonStr, header, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Logger.d(TAG, e.getMessage() + "");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Logger.d(TAG, "createUserDynamicInfoRsp = " + response.body().string());
                }
            });
        }
    }


    /**
     * 获取上传URL。
     *
     * @param progress 上传进度
     */
    public com.chinamobile.mcloud.sdk.trans.okgo.model.Response getGroupFileUploadURL(Progress progress, UploadTask.GoUpload goUpload) {

        // The returned object is filled in the network callback, so callers should read its body
        // and raw response only after goUpload has been called.
        final com.chinamobile.mcloud.sdk.trans.okgo.model.Response okgoResponse = new com.chinamobile.mcloud.sdk.trans.okgo.model.Response();

        UserInfo userInfo = CloudSdkAccountManager.getUserInfo();

        String filePath = progress.filePath;
        File file = new File(filePath);
        // The MD5 digest is computed over the whole file on the calling thread before any request
        // is made.
        String fileMD5 = SystemUtil.getFileMD5(file);
        String fileName = SystemUtil.getFileNameWithSuffix(filePath);
        Logger.i(TAG, "MD5: " + fileMD5 + " fileName: " + fileName);

        McsAccountInfo accountInfo = new McsAccountInfo();
        accountInfo.accountName = userInfo.getAccount();
        accountInfo.accountType = "1";

        final McsGetGroupFileUploadURLReq req = new McsGetGroupFileUploadURLReq();
        req.accountInfo = accountInfo;
        // groupID is the target group and path is the group directory, both copied from the bean
        // in getUploadTaskList.
        req.groupID = progress.parentCatalogID;
        // 上传文件数
        req.fileCount = 1;
        // 文件大小
        req.totalSize = file.length();

        req.path = progress.catalogId;

        req.manualRename = 3;

        McsUploadContent uploadContent = new McsUploadContent();
        uploadContent.contentSize = file.length();
        uploadContent.contentName = fileName;
        uploadContent.digest = fileMD5;
        String imageShotTime = progress.shottime;
        // EXIF is sent only when a shot time exists, which getUploadTaskList reads only for
        // photoType "1".
        if (imageShotTime != null && imageShotTime.length() > 0) {
            McsExif mcsExif = new McsExif();
            mcsExif.createTime = progress.shottime;
            uploadContent.exif = mcsExif;
        }

        req.uploadContent = uploadContent;
        // seqNo carries the batch id, the same string for every file from one getUploadTaskList
        // call.
        req.seqNo = progress.groupId;

        String path = CloudSdkBaseUrlConfig.DSDP_ISBO_SERVER + "/isbo/openApi/getGroupFileUploadURLV3";
        String jsonStr = JsonUtil.object2JsonString(req);
        Logger.i(TAG, "getGroupFileUploadURL req = " + jsonStr);
        Map<String, String> header = NetworkUtil.constructXMLHeaderWithID(userInfo.getAccount(),
                userInfo.getToken());

        CloudSdkBaseNetWork.getInstance().requestJson("", path, jsonStr, header, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // A null body marks failure; goUpload is still called so the waiting task proceeds
                // and can inspect the response.
                okgoResponse.setBody(null);
                okgoResponse.setRawCall(call);
                okgoResponse.setRawResponse(null);
                goUpload.goUpload();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // When the response or its body is missing, the body stays unset and
                // progress.resultCode is not touched.
                if (response != null && response.body() != null) {
                    String rspBody = response.body().string();

                    Logger.i(TAG, "getGroupFileUploadURL rsp = " + rspBody);

                    McsGetGroupFileUploadURLRsp rsp = JsonUtil.parseJsonObject(rspBody, McsGetGroupFileUploadURLRsp.class);
                    if (rsp == null || rsp.result == null) {
                        okgoResponse.setBody(null);
                    } else {
                        // A non-null body marks a parsed reply; its content has already been read
                        // into rspBody above.
                        okgoResponse.setBody(response.body());
                        String errorCode = rsp.result.resultCode;
                        // Success needs resultCode "0" and an uploadResult; only the first new
                        // content entry is used, matching fileCount 1.
                        if (TextUtils.equals("0", errorCode) && rsp.uploadResult != null) {
                            McsSGUploadResult uploadResult = rsp.uploadResult;
                            McsSGContent mcsSGContent = uploadResult.newContentIDList.get(0);
                            progress.taskId = uploadResult.uploadTaskID;
                            progress.url = uploadResult.redirectionUrl;
                            // isNeedUpload and the redirection URL tell the upload step whether
                            // and where to send file bytes.
                            progress.isNeedUpload = mcsSGContent.isNeedUpload;
                            progress.contentId = mcsSGContent.contentID;
                            progress.fileName = mcsSGContent.contentName;
                        } else {
                            //获取失败
                            okgoResponse.setBody(null);
                        }
                        // The server result code is saved on the progress for both the success and
                        // the failure branch.
                        progress.resultCode = errorCode;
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
     * 获取暂存任务信息
     */
    public com.chinamobile.mcloud.sdk.trans.okgo.model.Response getSyncUploadTaskInfo(Progress progress, UploadTask.GoUpload goUpload) {
        // Like getGroupFileUploadURL, the returned response is filled asynchronously and signalled
        // through goUpload.
        final com.chinamobile.mcloud.sdk.trans.okgo.model.Response okgoResponse = new com.chinamobile.mcloud.sdk.trans.okgo.model.Response();

        SystemUtil.getFileNameWithSuffix(progress.filePath);
        UserInfo userInfo = CloudSdkAccountManager.getUserInfo();

        GetSyncUploadTaskInfoReq req = new GetSyncUploadTaskInfoReq();

        AccountInfo accountInfo = new AccountInfo();
        accountInfo.accountName = userInfo.getAccount();
        accountInfo.accountType = "1";
        req.accountInfo = accountInfo;

        // Identifies a task created earlier by its content id, task id and path, so the server can
        // report how far it got.
        LiteTaskInfo liteTaskInfo = new LiteTaskInfo();
        liteTaskInfo.contentID = progress.contentId;
        liteTaskInfo.taskID = progress.taskId;
        liteTaskInfo.path = progress.path;
        List<LiteTaskInfo> taskList = new ArrayList<>();
        taskList.add(liteTaskInfo);
        req.taskList = taskList;

        String path = CloudSdkBaseUrlConfig.DSDP_ISBO_SERVER + "/isbo/openApi/getSyncUploadTaskInfo";
        String jsonStr = JsonUtil.object2JsonString(req);
        Logger.i(TAG, "getSyncUploadTaskInfo req = " + jsonStr);
        Map<String, String> header = NetworkUtil.constructXMLHeaderWithID(userInfo.getAccount(),
                userInfo.getToken());

        CloudSdkBaseNetWork.getInstance().requestJson("", path, jsonStr, header, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                okgoResponse.setBody(null);
                okgoResponse.setRawCall(call);
                okgoResponse.setRawResponse(null);
                goUpload.goUpload();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String rspBody = response.body().string();
                Logger.i(TAG, "rspBody=" + rspBody);
                GetSyncUploadTaskInfoRsp rsp = JsonUtil.parseJsonObject(rspBody, GetSyncUploadTaskInfoRsp.class);
                if (rsp == null || rsp.result == null) {
                    okgoResponse.setBody(null);
                } else {
                    String resultCode = rsp.result.resultCode;
                    if (TextUtils.equals("0", resultCode)) {
                        Logger.i(TAG, "获取共享群文件同步上传URL成功");
                        List<UploadTaskInfos> uploadTaskInfos = rsp.uploadTaskInfos;
                        // Progress fields change only when the first task entry has at least one
                        // file entry, and only that first file entry is read.
                        if (uploadTaskInfos != null && uploadTaskInfos.get(0).fileUploadInfos != null && rsp.uploadTaskInfos.get(0).fileUploadInfos.size() > 0) {
                            UploadTaskInfo uploadTaskInfo = rsp.uploadTaskInfos.get(0).fileUploadInfos.get(0);
                            progress.url = rsp.uploadTaskInfos.get(0).uploadURL;
                            progress.taskId = rsp.uploadTaskInfos.get(0).taskID;
                            progress.contentId = uploadTaskInfo.contentID;
                            // pgs is parsed as the byte count the server already has; a
                            // non-numeric value throws inside the callback before goUpload is
                            // reached.
                            progress.currentSize = Long.parseLong(uploadTaskInfo.pgs);
                            progress.fileName = uploadTaskInfo.fName;
                            // 服务端已收到完整文件时无需再上传
                            if (progress.contentId != null && progress.url == null&&progress.taskId!=null) {
                                File uploadFile = new File(progress.filePath);
                                if(progress.currentSize == uploadFile.length()){
                                    progress.isNeedUpload = "0";
                                }
                            }
                        }
                        // The body is set as a success marker on result "0" even when no task
                        // entries came back.
                        okgoResponse.setBody(response.body());
                    } else {
                        //获取失败
                        progress.resultCode = resultCode;
                        okgoResponse.setBody(null);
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
     * Builds one upload task per non-empty file, all sharing one batch id and uploadType 3, and
     * persists their Progress records together.
     */
    public List<UploadTask> getUploadTaskList(List<GroupUploadBean> fileUriList) {
        try {
            // Sorts the caller's list in place by ascending file time, mapping the long difference
            // to -1, 0 or 1 so it cannot be truncated to int; for times 1700000000000 and
            // 1600000000000 it returns 1, and any exception leaves the list in its original order.
            Collections.sort(fileUriList, new Comparator<GroupUploadBean>() {
                @Override
                public int compare(GroupUploadBean filePath, GroupUploadBean t1) {
                    long compareResult = filePath.getFileTime() - t1.getFileTime();
                    if (compareResult > 0) {
                        return 1;
                    } else if (compareResult < 0) {
                        return -1;
                    }

                    return 0;
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }

        List<UploadTask> tasks = new ArrayList<>();
        List<Progress> progressList = new ArrayList<>();
        // The batch id is the current time in milliseconds as text, so two calls in the same
        // millisecond would share one id.
        String groupId = System.currentTimeMillis() + "";
        for (GroupUploadBean uploadBean : fileUriList) {
            Progress progress = new Progress();
            // A random UUID tag keys the progress in taskMap and deleteKeyOfMap.
            progress.tag = UUID.randomUUID().toString();
            progress.filePath = uploadBean.getFilePath();
            progress.parentCatalogID = uploadBean.getGroupId();//上传到哪里的标志（所在文件夹）
            progress.catalogId = uploadBean.getPath();//共享群目录信息
            // photoType is always assigned from the bean's content type; the shot time is read
            // only when that type is "1".
            if ("1".equals(progress.photoType = uploadBean.getContentType())) {//判断文件类型得到拍摄信息
                progress.shottime = PictureUtil.getImageShotTime(uploadBean.getFilePath());
            }
            UserInfo userInfo = CloudSdkAccountManager.getUserInfo();
            if (userInfo != null) {
                progress.accountID = userInfo.getUserId();
            }
            // A file of length zero is skipped, and File.length also returns 0 for a missing file;
            // an empty path skips this check and leaves totalSize unset.
            if (!TextUtils.isEmpty(uploadBean.getFilePath())) {
                File file = new File(uploadBean.getFilePath());//文件大小
                progress.totalSize = file.length();
                if (file.length() == 0) {
                    continue;
                }
            }
            //设置上传文件名
            String filePath = uploadBean.getFilePath();
            // Without a bean name the text after the last "/" is used, so "/sdcard/DCIM/a.jpg"
            // gives "a.jpg"; otherwise the bean's name is replaced by one derived from the path.
            if (StringUtil.isEmpty(uploadBean.getFileName()) && !StringUtil.isEmpty(filePath)) {
                progress.fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
            } else {
                uploadBean.setFileName(SystemUtil.getFileNameWithSuffix(filePath));
                progress.fileName = uploadBean.getFileName();
            }

            progress.groupId = groupId;
            // uploadType 3 is the value createUserDynamicInfo waits for before posting a dynamic.
            progress.uploadType = 3;

            progressList.add(progress);
            tasks.add(OkGoUpload.restore(progress));
            Logger.i(TAG, "Group Upload Task List Count = " + tasks.size());
        }

        // All records of the batch are inserted in one call after the loop, so the list holds
        // exactly the tasks returned.
        UploadManager.getInstance().insert(progressList);

        return tasks;
    }


}
