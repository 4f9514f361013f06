/*
 * Turns local media descriptions into upload tasks for three destinations (family cloud, group
 * album and mcs) and starts them. Each public method maps its input beans (file, music, picture or
 * video) to the destination's upload bean. Each bean gets the file path, the file's last-modified
 * time, a content-type code and the target ids. The matching uploader singleton then turns the
 * beans into UploadTask objects. startTask posts an ADD_UPLOAD_TASK notification and calls
 * startAll on every task. Some methods run on the calling thread and others hand the work to
 * UploadUtil.mExecutor. The invoice variants return the first task so callers can watch its state.
 */
package com.chinamobile.mcloud.sdk.trans.upload;

import com.chinamobile.mcloud.sdk.base.data.localfile.FileBean;
import com.chinamobile.mcloud.sdk.base.data.localfile.MusicBean;
import com.chinamobile.mcloud.sdk.base.data.localfile.PictureInfoBean;
import com.chinamobile.mcloud.sdk.base.data.localfile.VideoInfoBean;
import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.chinamobile.mcloud.sdk.base.util.StringUtil;
import com.chinamobile.mcloud.sdk.trans.EventTag;
import com.chinamobile.mcloud.sdk.trans.TransferUtil;
import com.chinamobile.mcloud.sdk.trans.upload.family.FamilyUploader;
import com.chinamobile.mcloud.sdk.trans.upload.family.bean.FaUploadBean;
import com.chinamobile.mcloud.sdk.trans.upload.group.GroupUploader;
import com.chinamobile.mcloud.sdk.trans.upload.group.bean.GroupUploadBean;
import com.chinamobile.mcloud.sdk.trans.upload.mcs.McsUploader;
import com.chinamobile.mcloud.sdk.trans.upload.mcs.bean.McsUploadBean;
import com.chinamobile.mcloud.sdk.trans.util.UploadUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UploadEvent {
    /**
     * The holder idiom creates the single instance when getInstance is first called, and JVM class
     * initialization makes that creation happen exactly once, even across threads.
     */
    private static class UploadEventHolder {
        private static UploadEvent instance = new UploadEvent();
    }

    public static UploadEvent getInstance() {
        return UploadEventHolder.instance;
    }

    /***************************************************************************
     * 通用
     ******************************************************************************/
    /**
     * 通用，获取mcs上传地址
     *
     * @param mcsUploadBeans
     */
    public void getMcsUploadUrl(List<McsUploadBean> mcsUploadBeans) {
        // These are URL-fetch tasks from getUploadUrlTaskList rather than upload tasks, but they
        // go through the same startTask path and notification.
        List<UploadTask> uploadTaskList = McsUploader.getInstance().getUploadUrlTaskList(mcsUploadBeans);

        startTask(uploadTaskList);
    }

    /**
     * 通用,启动上传任务
     *
     * @param mUploadTaskList
     */
    private void startTask(List<UploadTask> mUploadTaskList) {
        // 列表显示
        TransferUtil.sendUploadNotifyEvent(EventTag.ADD_UPLOAD_TASK, EventTag.TRANSFER_ACTION);

        // The notification is posted before any task starts, even when the list is empty. The loop
        // walks a new list, so later changes to the caller's list do not affect it. Everything
        // here runs on whichever thread calls startTask.
        List<UploadTask> tasks = new ArrayList<>();
        tasks.addAll(mUploadTaskList);
        Logger.i("UploadEvent", "startTask:" + tasks.size());
        for (int i = 0; i < tasks.size(); i++) {
            UploadTask task = tasks.get(i);
            task.startAll();
        }
    }

    /***************************************************************************
     * 家庭云
     ******************************************************************************/

    /**
     * 家庭云,开始文件上传
     *
     * @param fileBeans    文件信息
     * @param cloudID
     * @param cloudName
     * @param targetName
     * @param catalogID    目录id
     */
    public void startFileFamilyUpload(List<FileBean> fileBeans, String cloudID, String cloudName, String targetName, String catalogID) {
        // Unlike the mcs methods, there is no null or empty check. A null list throws
        // NullPointerException at the loop, and an empty list still reaches startTask and posts a
        // notification.
        List<FaUploadBean> mFaUploadBeans = new ArrayList<>();
        for (FileBean fileBean : fileBeans) {
            FaUploadBean faUploadBean = new FaUploadBean();
            faUploadBean.setFilePath(fileBean.path);
            File file = new File(fileBean.path);
            // File.lastModified returns 0 when the path does not exist or cannot be read, so a
            // missing file gets time 0 instead of an error here.
            faUploadBean.setFileTime(file.lastModified());
            faUploadBean.setCloudID(cloudID);
            faUploadBean.setCloudName(cloudName);
            faUploadBean.setTargetName(targetName);
            // Family file uploads pair content type "4" with catalog type 3. Music uploads pair
            // "2" with 2.
            faUploadBean.setContentType("4");
            faUploadBean.setCatalogType(3);
            faUploadBean.setCatalogID(catalogID);

            mFaUploadBeans.add(faUploadBean);
        }
        startFamilyUpload(mFaUploadBeans);
    }

    /**
     * Building and starting the tasks both happen on the calling thread, unlike the family picture
     * methods, which use the executor.
     */
    private void startFamilyUpload(List<FaUploadBean> mFaUploadBeans) {
        List<UploadTask> tasks = FamilyUploader.getInstance().getUploadTaskList(mFaUploadBeans);
        startTask(tasks);
    }


    /**
     * 家庭云,开始音频上传
     *
     * @param mMusicBeans 音频文件信息
     * @param cloudID
     * @param cloudName
     * @param targetName
     * @param catalogID   目录id
     */
    public void startMusicFamilyUpload(List<MusicBean> mMusicBeans, String cloudID, String cloudName, String targetName, String catalogID) {
        List<FaUploadBean> mFaUploadBeans = new ArrayList<>();
        for (MusicBean bean : mMusicBeans) {
            FaUploadBean faUploadBean = new FaUploadBean();
            faUploadBean.setFilePath(bean.path);
            File file = new File(bean.path);
            faUploadBean.setFileTime(file.lastModified());
            faUploadBean.setCloudID(cloudID);
            faUploadBean.setCloudName(cloudName);
            faUploadBean.setTargetName(targetName);
            faUploadBean.setContentType("2");
            faUploadBean.setCatalogType(2);
            faUploadBean.setCatalogID(catalogID);
            mFaUploadBeans.add(faUploadBean);
        }
        startFamilyUpload(mFaUploadBeans);
    }


    /**
     * 家庭云,开始图片上传
     *
     * @param faUploadBean
     * @return
     */
    public UploadTask startPictureFamilyUpload(FaUploadBean faUploadBean) {
        // The task list is built on the calling thread so its first task can be returned at once,
        // while startTask is posted to the executor. The caller can therefore hold the task before
        // startAll has run on it.
        List<FaUploadBean> mFaUploadBeans = new ArrayList<>();
        mFaUploadBeans.add(faUploadBean);
        List<UploadTask> tasks = FamilyUploader.getInstance().getUploadTaskList(mFaUploadBeans);
        UploadUtil.mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                startTask(tasks);
            }
        });

        // The uploader must return at least one task; with an empty list, get(0) throws
        // IndexOutOfBoundsException.
        return tasks.get(0);
    }

    /**
     * 家庭云,图片上传
     *
     * @param faUploadBeanList
     */
    public void startPictureFamilyUpload(List<FaUploadBean> faUploadBeanList) {
        // Both building and starting the tasks happen on the executor. faUploadBeanList is read
        // later, so changing it after this call changes what gets uploaded.
        UploadUtil.mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                startTask(FamilyUploader.getInstance().getUploadTaskList(faUploadBeanList));
            }
        });
    }

    /***************************************************************************
     * 群相册
     ******************************************************************************/
    /**
     * 群相册,开始文件上传
     *
     * @param mFileBeans
     * @param mGroupId
     * @param mPath      群相册路径
     */
    public void startFileGroupUpload(List<FileBean> mFileBeans, String mGroupId, String mPath) {
        // The group methods run on the calling thread, have no null or empty check and set no
        // catalog. Only the path, the group id and the content type differ between them.
        List<GroupUploadBean> mGroupUploadBeans = new ArrayList<>();
        GroupUploadBean mGroupUploadBean;
        for (FileBean fileBean : mFileBeans) {
            mGroupUploadBean = new GroupUploadBean();
            mGroupUploadBean.setFilePath(fileBean.path);
            File file = new File(fileBean.path);
            mGroupUploadBean.setFileTime(file.lastModified());
            mGroupUploadBean.setPath(mPath);
            mGroupUploadBean.setGroupId(mGroupId);
            // The group content-type codes match the mcs ones: "4" for files, "2" for music, "1"
            // for pictures and "3" for videos.
            mGroupUploadBean.setContentType("4");
            mGroupUploadBeans.add(mGroupUploadBean);
        }
        startTask(GroupUploader.getInstance().getUploadTaskList(mGroupUploadBeans));
    }

    /**
     * 群相册,开始音频上传
     *
     * @param musicBeans
     * @param mGroupId
     * @param mPath      群相册路径
     */
    public void startMusicGroupUpload(List<MusicBean> musicBeans, String mGroupId, String mPath) {

        List<GroupUploadBean> mGroupUploadBeans = new ArrayList<>();
        GroupUploadBean mGroupUploadBean;
        for (MusicBean bean : musicBeans) {
            mGroupUploadBean = new GroupUploadBean();
            mGroupUploadBean.setFilePath(bean.path);
            File file = new File(bean.path);
            mGroupUploadBean.setFileTime(file.lastModified());
            mGroupUploadBean.setPath(mPath);
            mGroupUploadBean.setGroupId(mGroupId);
            // Music uses content type "2", the same code used for music in the family and mcs
            // methods.
            mGroupUploadBean.setContentType("2");
            mGroupUploadBeans.add(mGroupUploadBean);

        }
        startTask(GroupUploader.getInstance().getUploadTaskList(mGroupUploadBeans));
    }

    /**
     * 群相册,图片上传
     *
     * @param pictureInfoBeans
     * @param mGroupId
     * @param mPath            群相册路径
     */
    public void startPictureGroupUpload(List<PictureInfoBean> pictureInfoBeans, String mGroupId, String mPath) {
        List<GroupUploadBean> mGroupUploadBeans = new ArrayList<>();
        GroupUploadBean mGroupUploadBean;
        for (PictureInfoBean bean : pictureInfoBeans) {
            mGroupUploadBean = new GroupUploadBean();
            mGroupUploadBean.setFilePath(bean.path);
            File file = new File(bean.path);
            mGroupUploadBean.setFileTime(file.lastModified());
            mGroupUploadBean.setPath(mPath);
            mGroupUploadBean.setGroupId(mGroupId);
            // Pictures use content type "1", the same code the mcs picture mapper uses.
            mGroupUploadBean.setContentType("1");
            mGroupUploadBeans.add(mGroupUploadBean);
        }


        startTask(GroupUploader.getInstance().getUploadTaskList(mGroupUploadBeans));

    }

    /**
     * 群相册,视频上传
     *
     * @param mVideoInfoBeans
     * @param mGroupId
     * @param mPath           群相册路径
     */
    public void startVideoGroupUpload(List<VideoInfoBean> mVideoInfoBeans, String mGroupId, String mPath) {
        List<GroupUploadBean> mGroupUploadBeans = new ArrayList<>();
        GroupUploadBean mGroupUploadBean;
        for (VideoInfoBean bean : mVideoInfoBeans) {
            mGroupUploadBean = new GroupUploadBean();
            mGroupUploadBean.setFilePath(bean.path);
            File file = new File(bean.path);
            mGroupUploadBean.setFileTime(file.lastModified());
            mGroupUploadBean.setPath(mPath);
            mGroupUploadBean.setGroupId(mGroupId);
            // Videos use content type "3", the same code the mcs video mapper uses.
            mGroupUploadBean.setContentType("3");
            mGroupUploadBeans.add(mGroupUploadBean);
        }
        startTask(GroupUploader.getInstance().getUploadTaskList(mGroupUploadBeans));
    }

    /***************************************************************************
     * Mcs上传
     ******************************************************************************/
    /**
     * mcs,开始文件上传
     *
     * @param fileBeans  文件信息
     * @param catalogID 目录id
     */
    public void startFileMcsUpload(List<FileBean> fileBeans, String catalogID) {
        // A null or empty list returns before anything is built, so no notification is posted,
        // unlike the group and family methods.
        if (fileBeans == null || fileBeans.isEmpty()) {
            return;
        }
        List<McsUploadBean> mMscUploadBeans = getMscUploadBeanByFile(fileBeans, catalogID);
        // The beans are built on the caller's thread, so the lastModified disk reads happen there.
        // Only creating and starting the tasks moves to the executor, through the singleton's
        // startMcsUpload.
        UploadUtil.mExecutor.execute(() -> UploadEvent.getInstance().startMcsUpload(mMscUploadBeans));
    }

    /**
     * mcs 上传发票专用，同步返回上传任务，便于监听状态
     *
     * @param fileBeans
     * @param catalogID
     * @return
     */
    public UploadTask startInvoiceMcsUpload(List<FileBean> fileBeans, String catalogID) {
        // Returns null on null or empty input, so callers must check before watching the task.
        if (fileBeans == null || fileBeans.isEmpty()) {
            return null;
        }
        List<McsUploadBean> mMscUploadBeans = getMscUploadBeanByFile(fileBeans, catalogID);
        // 列表显示
        TransferUtil.sendUploadNotifyEvent(EventTag.ADD_UPLOAD_TASK, EventTag.TRANSFER_ACTION);

        List<UploadTask> tasks = new ArrayList<>();
        tasks.addAll(McsUploader.getInstance().getUploadTaskList(mMscUploadBeans));
        Logger.i("UploadEvent", "startTask:" + tasks.size());
        // Only startAll is deferred. The tasks are already built, so the task returned below
        // exists before its upload starts.
        UploadUtil.mExecutor.execute(() -> {
            for (int i = 0; i < tasks.size(); i++) {
                UploadTask task = tasks.get(i);
                task.startAll();
            }
        });

        // This assumes McsUploader produced at least one task for a non-empty input. An empty
        // result makes get(0) throw after the notification has been sent.
        return tasks.get(0);
    }

    /**
     * mcs，转换成上传实体bean
     *
     * @param fileBeans
     * @param catalogID
     * @return
     */
    private List<McsUploadBean> getMscUploadBeanByFile(List<FileBean> fileBeans, String catalogID) {
        // Shared by startFileMcsUpload, startInvoiceMcsUpload and the file-based getMcsUploadUrl,
        // so a change here affects all three.
        List<McsUploadBean> mMscUploadBeans = new ArrayList<>();
        McsUploadBean mcsUploadBean;
        for (FileBean fileBean : fileBeans) {
            mcsUploadBean = new McsUploadBean();
            mcsUploadBean.setFilePath(fileBean.path);
            File file = new File(fileBean.path);
            mcsUploadBean.setFileTime(file.lastModified());
            mcsUploadBean.setCatalogId(catalogID);
            mcsUploadBean.setContentType("4");
            mMscUploadBeans.add(mcsUploadBean);
        }
        return mMscUploadBeans;
    }

    /**
     * mcs,开始音频上传
     *
     * @param mMusicBeans 音频文件信息
     * @param catalogID   目录id
     */
    public void startMusicMcsUpload(List<MusicBean> mMusicBeans, String catalogID) {
        if (mMusicBeans == null || mMusicBeans.isEmpty()) {
            return;
        }
        // Runs like the file path: the beans are built on the calling thread and the upload starts
        // on the executor.
        List<McsUploadBean> mMscUploadBeans = getMscUploadBeanByMusic(mMusicBeans, catalogID);
        UploadUtil.mExecutor.execute(() -> UploadEvent.getInstance().startMcsUpload(mMscUploadBeans));
    }

    /**
     * mcs，转换成上传实体bean
     *
     * @param mMusicBeans
     * @param catalogID
     * @return
     */
    private List<McsUploadBean> getMscUploadBeanByMusic(List<MusicBean> mMusicBeans, String catalogID) {
        List<McsUploadBean> mMscUploadBeans = new ArrayList<>();
        McsUploadBean mcsUploadBean;
        for (MusicBean bean : mMusicBeans) {
            mcsUploadBean = new McsUploadBean();
            mcsUploadBean.setFilePath(bean.path);
            File file = new File(bean.path);
            mcsUploadBean.setFileTime(file.lastModified());
            mcsUploadBean.setCatalogId(catalogID);
            mcsUploadBean.setContentType("2");
            mMscUploadBeans.add(mcsUploadBean);
        }
        return mMscUploadBeans;
    }

    /**
     * mcs,开始图片上传
     *
     * @param pictureInfoBeans
     * @param catalogID        目录id,传空则使用默认目录
     */
    public void startPictureMcsUpload(List<PictureInfoBean> pictureInfoBeans, String catalogID) {
        if (pictureInfoBeans == null || pictureInfoBeans.isEmpty()) {
            return;
        }
        List<McsUploadBean> mMscUploadBeans = getMscUploadBeanByPicture(pictureInfoBeans, catalogID);
        UploadUtil.mExecutor.execute(() -> UploadEvent.getInstance().startMcsUpload(mMscUploadBeans));
    }

    /**
     * mcs，转换成图片上传实体bean
     *
     * @param pictureInfoBeans
     * @param catalogID
     * @return
     */
    private List<McsUploadBean> getMscUploadBeanByPicture(List<PictureInfoBean> pictureInfoBeans, String catalogID) {
        List<McsUploadBean> mMscUploadBeans = new ArrayList<>();
        McsUploadBean mcsUploadBean;
        // Only the picture mapper replaces an empty catalogID (as judged by StringUtil.isEmpty)
        // with a fixed default id. The file, music and video mappers pass an empty or null id
        // through unchanged.
        if (StringUtil.isEmpty(catalogID)) {
            catalogID = "00019700101000000043";
        }
        for (PictureInfoBean bean : pictureInfoBeans) {
            mcsUploadBean = new McsUploadBean();
            mcsUploadBean.setFilePath(bean.path);
            File file = new File(bean.path);
            mcsUploadBean.setFileTime(file.lastModified());
            mcsUploadBean.setCatalogId(catalogID);
            mcsUploadBean.setContentType("1");
            mMscUploadBeans.add(mcsUploadBean);
        }
        return mMscUploadBeans;
    }

    /**
     * mcs,开始视频上传
     *
     * @param mVideoInfoBeans
     * @param catalogID       目录id
     */
    public void startVideoMcsUpload(List<VideoInfoBean> mVideoInfoBeans, String catalogID) {
        if (mVideoInfoBeans == null || mVideoInfoBeans.isEmpty()) {
            return;
        }
        List<McsUploadBean> mMscUploadBeans = getMscUploadBeanByVideo(mVideoInfoBeans, catalogID);
        UploadUtil.mExecutor.execute(() -> UploadEvent.getInstance().startMcsUpload(mMscUploadBeans));
    }

    /**
     * mcs,转换成视频上传实体类
     *
     * @param mVideoInfoBeans
     * @param catalogID
     * @return
     */
    private List<McsUploadBean> getMscUploadBeanByVideo(List<VideoInfoBean> mVideoInfoBeans, String catalogID) {
        List<McsUploadBean> mMscUploadBeans = new ArrayList<>();
        McsUploadBean mcsUploadBean;
        for (VideoInfoBean bean : mVideoInfoBeans) {
            mcsUploadBean = new McsUploadBean();
            mcsUploadBean.setFilePath(bean.path);
            File file = new File(bean.path);
            mcsUploadBean.setFileTime(file.lastModified());
            // Unlike the picture mapper, a null or empty catalogID is kept as given.
            mcsUploadBean.setCatalogId(catalogID);
            mcsUploadBean.setContentType("3");
            mMscUploadBeans.add(mcsUploadBean);
        }
        return mMscUploadBeans;
    }

    /**
     * mcs,按文件信息获取上传地址
     *
     * @param fileBeans
     * @param catalogID
     */
    public void getMcsUploadUrl(List<FileBean> fileBeans, String catalogID) {
        // The same early return as the upload methods. The executor then calls the list-based
        // overload, which builds URL tasks instead of upload tasks.
        if (fileBeans == null || fileBeans.isEmpty()) {
            return;
        }
        List<McsUploadBean> mMscUploadBeans = getMscUploadBeanByFile(fileBeans, catalogID);
        UploadUtil.mExecutor.execute(() -> UploadEvent.getInstance().getMcsUploadUrl(mMscUploadBeans));
    }

    /**
     * mcs,开始上传
     *
     * @param mcsUploadBeans mcs上传文件信息列表
     */
    public void startMcsUpload(List<McsUploadBean> mcsUploadBeans) {
        // Runs on the calling thread. The startFile, startMusic, startPicture and startVideo mcs
        // methods call it from the executor.
        List<UploadTask> uploadTaskList = McsUploader.getInstance().getUploadTaskList(mcsUploadBeans);
        startTask(uploadTaskList);
    }

    /**
     * mcs 上传任务
     *
     * @param mcsUploadBeans
     * @return
     */
    public UploadTask startMcsUploadInvoice(List<McsUploadBean> mcsUploadBeans) {
        // 列表显示
        TransferUtil.sendUploadNotifyEvent(EventTag.ADD_UPLOAD_TASK, EventTag.TRANSFER_ACTION);

        // The same steps as startTask, but the list is kept so its first task can be returned.
        // Unlike startInvoiceMcsUpload, startAll also runs on the calling thread.
        List<UploadTask> tasks = new ArrayList<>();
        tasks.addAll(McsUploader.getInstance().getUploadTaskList(mcsUploadBeans));
        Logger.i("UploadEvent", "startTask:" + tasks.size());
        for (int i = 0; i < tasks.size(); i++) {
            UploadTask task = tasks.get(i);
            task.startAll();
        }

        // There is no empty guard. If the uploader returns no tasks, get(0) throws after the
        // notification has already been sent.
        return tasks.get(0);
    }
}
