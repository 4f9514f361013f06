package com.chinamobile.mcloud.sdk.trans;

/**
 * String keys that senders put on UpdateNotifyEvent.eventTag. Receivers match them by value, so
 * every tag must stay distinct and keep its exact spelling and casing, which differ from tag to
 * tag. The fields are not final, so any code can reassign them.
 */
public class EventTag {
    //新增上传任务 通知
    public static String ADD_UPLOAD_TASK="addUploadTask";
    //更新上传对象 通知
    public static String UPDATE_UPLOAD="updateUpload";
    //而外的动作 通知
    public static String TRANSFER_ACTION="updateTransferCount";
    //上传任务开始 通知
    public static String ON_UPLOAD_NEW_START="on_upload_new_start";
    //上传任务完成 通知
    public static String ON_UPLOAD_FINISH="OnUploadFinish";
    //上传任务错误 通知
    public static String ON_UPLOAD_ERROR="onUploadError";
    //上传备份文件夹 通知
    public static String UPDATE_BACKUP_INFO="updateBackUpInfo";

    //没有空间 通知
    public static String NO_SPACE="NO_SPACE";

    //账号登录 通知
    public static String PHONE_NUMBER_LOGIN_SUCCESS="phonenumberloginsucess";

    //上传 计算进度 通知
    public static String CALCULATE_PROGRESS="calculateProgress";

    //备份上传 计算进度 通知
    public static String CALCULATE_BACKUP_PROGRESS="calculateBackUpProgress";
    //更新上传进度信息 通知
    public static String UPDATE_UPLOAD_INFO="updateUploadInfo";

    //新增下载任务 通知
    public static String ADD_DOWNLOAD_TASK="addDownTask";
    //更新下载对象 通知
    public static String UPDATE_DOWNLOAD="updateDownload";
    //下载任务开始 通知
    public static String ON_DOWNLOAD_START="onDownloadStart";
    //下载任务完成 通知
    public static String ON_DOWNLOAD_FINISH="OnDownloadFinish";
    //下载任务错误 通知
    public static String ON_DOWNLOAD_ERROR="onDownloadError";
    //下载 计算进度 通知
    public static String CALCULATE_DOWNLOAD_PROGRESS="calculateDownLoadProgress";
    //下载 有新下载任务开始 通知
    public static String ON_DOWNLOAD_NEW_START="on_download_new_start";
    //下载 任务完成 通知
    public static String ON_DOWNLOAD_COMPLETE="onCompleted";

    //更新头像 通知
    public static String UPDATE_HEAD_ICON="updateHeadIcon";
}
