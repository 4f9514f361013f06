/*
 * Coordinates file downloads from three sources (MCS, group and family cloud) through one shared
 * instance. The public entry points wrap each content item in a source-specific bean or
 * ContentInfo and fix its save path. Most of them then hand the work to DownLoadUtil.mExecutor, so
 * task creation runs off the caller's thread. The matching downloader singleton turns the beans
 * into DownloadTask objects, and one of the two startTask overloads starts them. The overload that
 * takes a ContentInfoProgressListener first registers a forwarding listener on each task. Most
 * paths also post EventTag.TRANSFER_ACTION through TransferUtil before or while tasks start.
 */
package com.chinamobile.mcloud.sdk.trans.download;

import com.chinamobile.mcloud.sdk.base.config.Constant;
import com.chinamobile.mcloud.sdk.base.data.McsContentInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.ContentInfo;
import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.chinamobile.mcloud.sdk.trans.EventTag;
import com.chinamobile.mcloud.sdk.trans.TransferUtil;
import com.chinamobile.mcloud.sdk.trans.download.family.FamilyDownloader;
import com.chinamobile.mcloud.sdk.trans.download.group.GroupDownloader;
import com.chinamobile.mcloud.sdk.trans.download.group.bean.GroupDownloadBean;
import com.chinamobile.mcloud.sdk.trans.download.listener.DownloadListener;
import com.chinamobile.mcloud.sdk.trans.download.mcs.McsDownloader;
import com.chinamobile.mcloud.sdk.trans.download.mcs.bean.McsDownloadBean;
import com.chinamobile.mcloud.sdk.trans.listener.ContentInfoProgressListener;
import com.chinamobile.mcloud.sdk.trans.okgo.model.Progress;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadEvent {
    private static final String TAG = "DownloadEvent";

    /**
     * Returns the single instance. The nested holder class is loaded only on the first call, so
     * JVM class initialization creates the instance exactly once without explicit locking.
     */
    public static DownloadEvent getInstance() {
        return DownloadEventHolder.instance;
    }

    private static class DownloadEventHolder {
        private static DownloadEvent instance = new DownloadEvent();
    }

    /**
     * 启动多任务下载
     */
    public void startTask(List<DownloadTask> task) {
        // Posts the notification before any task starts. Callers such as startFamilyDownload post
        // it again afterward, so one request can emit it twice.
        TransferUtil.sendDownloadNotifyEvent(EventTag.TRANSFER_ACTION);
        // Iterates over a copy, so the loop is unaffected if the caller's list changes while tasks
        // start. An empty list starts nothing but still posts the event.
        List<DownloadTask> tasks = new ArrayList<>(task);
        for (int i = 0; i < tasks.size(); i++) {
            tasks.get(i).startAll();
        }
    }

    /**
     * Fixed save directory for every MCS and group bean built here; family downloads take a
     * caller-supplied path instead.
     */
    public static final String PICTURE_PATH = Constant.MCS_DOWNLOAD_PATH;

    /**
     * Runs synchronously on the calling thread; the public group entry points reach it from inside
     * an executor job.
     */
    private void starGroupDownload(List<GroupDownloadBean> list, ContentInfoProgressListener mContentInfoProgressListener) {
        startTask(GroupDownloader.getInstance().getGroupDownloadTask(list), mContentInfoProgressListener);
    }


    /**
     * 启动下载
     */
    public void startFamilyDownload(List<ContentInfo> list, String familyID, String savePath) {
        // Both boolean arguments are false here, while the file variants pass true and the
        // caller's isCoevers flag.
        startTask(FamilyDownloader.getInstance().getDownloadTask(list, familyID, savePath, false, false));
        TransferUtil.sendDownloadNotifyEvent(EventTag.TRANSFER_ACTION);
    }

    /**
     * 下载家庭云视频
     */
    public void startFamilyMovieDownload(List<ContentInfo> list, String familyID, String savePath) {
        startTask(FamilyDownloader.getInstance().getDownloadFamilyMovieTask(list, familyID, savePath));
        TransferUtil.sendDownloadNotifyEvent(EventTag.TRANSFER_ACTION);
    }

    /**
     * Posts the notification on the caller's thread, then builds and starts the family tasks on
     * the executor, so it returns before any task exists.
     */
    public void startFileFamilyDownload(final List<ContentInfo> list, final String familyID, final String savePath, final boolean isCoevers) {
        TransferUtil.sendDownloadNotifyEvent(EventTag.TRANSFER_ACTION);
        DownLoadUtil.mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                startTask(FamilyDownloader.getInstance().getDownloadTask(list, familyID, savePath, true, isCoevers));
            }
        });

    }

    public void startFileGroupDownload(final McsContentInfo content, final String groupId, final ContentInfoProgressListener mContentInfoProgressListener) {


        // Builds a one-element list for a single item; date, file name and save path come from
        // uploadTime, contentName and the fixed download path.
        final List<GroupDownloadBean> beans = new ArrayList<>();
        GroupDownloadBean groupDownloadBean = new GroupDownloadBean();
        groupDownloadBean.setMcsContentInfo(content);
        groupDownloadBean.setDate(content.uploadTime);
        groupDownloadBean.setFileName(content.contentName);
        groupDownloadBean.setSavePath(PICTURE_PATH);
        groupDownloadBean.setGroupId(groupId);
        beans.add(groupDownloadBean);
        DownLoadUtil.mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // getInstance() is this same object; the call selects the listener overload so
                // progress reaches the caller.
                getInstance().starGroupDownload(beans, mContentInfoProgressListener);
            }
        });

    }


    public void startGroupListDownload(List<McsContentInfo> contentInfos, String groupId) {

        final List<GroupDownloadBean> beans = new ArrayList<>();
        for (McsContentInfo bean : contentInfos) {
            GroupDownloadBean groupDownloadBean = new GroupDownloadBean();
            groupDownloadBean.setMcsContentInfo(bean);
            groupDownloadBean.setDate(bean.uploadTime);
            groupDownloadBean.setFileName(bean.contentName);
            groupDownloadBean.setSavePath(PICTURE_PATH);
            groupDownloadBean.setGroupId(groupId);
            beans.add(groupDownloadBean);
        }


        DownLoadUtil.mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // With no listener, this path reaches the overload that posts the notification
                // itself and starts tasks without forwarding their events.
                getInstance().starGroupDownload(beans);
            }
        });

    }

    /**
     * Same bean building as the list version but for one item; the notification here comes only
     * from startTask.
     */
    public void startMcsDownload(McsContentInfo content) {

        final List<McsDownloadBean> beans = new ArrayList<>();
        McsDownloadBean e = new McsDownloadBean();
        e.setMcsContentInfo(content);
        e.setDate(content.uploadTime);
        e.setFileName(content.contentName);
        e.setSavePath(PICTURE_PATH);
        beans.add(e);

        DownLoadUtil.mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                getInstance().startMcsDownload(beans);
            }
        });

    }


    public void startMcsListDownload(List<McsContentInfo> beans) {


        final List<McsDownloadBean> beans2 = new ArrayList<>();
        // An empty input list yields an empty bean list, and the executor job then starts no
        // tasks.
        for (McsContentInfo bean : beans) {
            McsDownloadBean e = new McsDownloadBean();
            e.setMcsContentInfo(bean);
            e.setDate(bean.uploadTime);
            e.setFileName(bean.contentName);
            e.setSavePath(PICTURE_PATH);
            beans2.add(e);
        }


        DownLoadUtil.mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                getInstance().startMcsDownload(beans2);
            }
        });

    }

    /**
     * Chooses the downloader by level: 1 goes to MCS, 2 to group with familyID used as the group
     * id, and 3 or 4 to family. Any other value returns without doing anything. For example, level
     * 4 with familyID "f" calls startZoomFamilyDownload(contentInfo, "f", pastPath, listener).
     */
    public void startZoomDownload(McsContentInfo contentInfo, int dangerousQueryLevel, String familyID, String pastPath, ContentInfoProgressListener listener) {
        if (dangerousQueryLevel == 1) {
            startZoomMcsDownload(contentInfo, listener);
        } else if (dangerousQueryLevel == 2) {
            startZoomGroupDownload(contentInfo, familyID, listener);
        } else if (dangerousQueryLevel == 3 || dangerousQueryLevel == 4) {
            startZoomFamilyDownload(contentInfo, familyID, pastPath, listener);
        }
    }


    public void startZoomFamilyDownload(McsContentInfo content, final String familyID, final String savePath, final ContentInfoProgressListener listener) {

        final List<ContentInfo> beans = new ArrayList<>();
        ContentInfo contentInfo = new ContentInfo();
        contentInfo.contentID = content.contentID;
        contentInfo.contentName = content.contentName;
        // contentType is turned into text and parsed back, so its string form must be a valid int.
        // Otherwise Integer.valueOf throws NumberFormatException on the caller's thread, before
        // any job is submitted.
        contentInfo.contentType = Integer.valueOf(content.contentType + "");
        contentInfo.uploadTime = content.uploadTime;
        contentInfo.updateTime = content.updateTime;
        contentInfo.bigthumbnailURL = content.bigthumbnailURL;
        contentInfo.parentCatalogId = content.parentCatalogId;
        contentInfo.contentSize = Long.valueOf(content.contentSize);
        beans.add(contentInfo);
        // The conversion runs on the caller's thread. The job then calls the list overload, which
        // submits a second job of its own, so the tasks are created two executor hops later.
        DownLoadUtil.mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                getInstance().startZoomFamilyDownload(beans, familyID, savePath, listener);
            }
        });

    }


    public void startZoomFamilyDownload(final List<ContentInfo> list, final String familyID, final String savePath, final ContentInfoProgressListener listener) {
        TransferUtil.sendDownloadNotifyEvent(EventTag.TRANSFER_ACTION);
        DownLoadUtil.mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The fourth argument is true only when savePath is non-null and longer than 64
                // characters; a 70-character path gives true, and a 20-character path gives false.
                // A null path gives false, and the null test runs first, so length() is never
                // called on null.
                startTask(FamilyDownloader.getInstance().getDownloadTask(list, familyID, savePath, savePath != null && savePath.length() > 64, false), listener);
            }
        });
    }

    public void startZoomGroupDownload(McsContentInfo content, final String groupId, final ContentInfoProgressListener listener) {

        final List<GroupDownloadBean> beans = new ArrayList<>();
        GroupDownloadBean groupDownloadBean = new GroupDownloadBean();
        groupDownloadBean.setMcsContentInfo(content);
        groupDownloadBean.setDate(content.uploadTime);
        groupDownloadBean.setFileName(content.contentName);
        groupDownloadBean.setSavePath(PICTURE_PATH);
        groupDownloadBean.setGroupId(groupId);
        beans.add(groupDownloadBean);

        // Returns at once; the listener is attached inside startTask once GroupDownloader has
        // built the tasks.
        DownLoadUtil.mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                getInstance().starGroupDownload(beans, listener);
            }
        });

    }

    public void startZoomMcsDownload(McsContentInfo content, final ContentInfoProgressListener listener) {

        final List<McsDownloadBean> beans = new ArrayList<>();
        McsDownloadBean e = new McsDownloadBean();
        e.setMcsContentInfo(content);
        e.setDate(content.uploadTime);
        e.setFileName(content.contentName);
        e.setSavePath(PICTURE_PATH);
        beans.add(e);


        DownLoadUtil.mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                getInstance().startMcsDownload(beans, listener);
            }
        });

    }

    /**
     * Posts the notification here and then again inside startTask.
     */
    private void starGroupDownload(List<GroupDownloadBean> list) {
        TransferUtil.sendDownloadNotifyEvent(EventTag.TRANSFER_ACTION);
        startTask(GroupDownloader.getInstance().getGroupDownloadTask(list));
    }

    public void startFileFamilyDownload(final List<ContentInfo> list, final String familyID, final String savePath, final boolean isCoevers, final ContentInfoProgressListener mContentInfoProgressListener) {
        TransferUtil.sendDownloadNotifyEvent(EventTag.TRANSFER_ACTION);
        DownLoadUtil.mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Unlike the four-argument overload, this one forwards every task event to
                // mContentInfoProgressListener.
                startTask(FamilyDownloader.getInstance().getDownloadTask(list, familyID, savePath, true, isCoevers), mContentInfoProgressListener);
            }
        });

    }

    /**
     * 启动多任务下载
     */
    public void startTask(List<DownloadTask> task, final ContentInfoProgressListener downloadListener) {
        TransferUtil.sendDownloadNotifyEvent(EventTag.TRANSFER_ACTION);
        List<DownloadTask> tasks = new ArrayList<>(task);
        for (int i = 0; i < tasks.size(); i++) {
            // Each task gets its own anonymous listener, keyed by its progress tag plus "1" so the
            // key differs from the bare tag. Every callback calls downloadListener without a null
            // check, so callers must pass a non-null listener.
            DownloadTask t = tasks.get(i);
            t.register(new DownloadListener(t.progress.tag + "1") {

                @Override
                public void onError(Progress progress) {
                    Logger.d(TAG, "onError =");
                    downloadListener.onError(progress);
                }

                @Override
                public void onProgress(Progress progress) {
                    // only report while the task is actively downloading
                    if (progress.status == 2) {
                        // Converts the fraction to a whole percentage for the log only: 0.437
                        // becomes 43.7, and the int cast truncates it to 43. The Progress passed
                        // on still carries the raw fraction.
                        int s = (int) (progress.fraction * 100.0);
                        Logger.d(TAG, "Progress =" + s);
                        downloadListener.onProgress(progress);
                    }
                }

                @Override
                public void onRemove(Progress progress) {
                    Logger.d(TAG, "onRemove =");
                    downloadListener.onRemove(progress);
                }

                @Override
                public void onStart(Progress progress) {
                    Logger.d(TAG, "onStart =");

                    downloadListener.onStart(progress);
                }

                @Override
                public void onFinish(File file, Progress progress) {
                    Logger.d(TAG, "onFinish =");
                    // The downloaded File is not passed on; the caller receives only the Progress.
                    downloadListener.onFinish(progress);
                }


            });
            // Registration happens before startAll, so the forwarding listener is already in place
            // when the task begins.
            t.startAll();

        }
    }

    /**
     * Private overload without a listener, used by the executor jobs of startMcsDownload and
     * startMcsListDownload.
     */
    private void startMcsDownload(List<McsDownloadBean> list) {
        startTask(McsDownloader.getInstance().getDownloadTask(list));
    }

    /**
     * Public overload for callers that already hold McsDownloadBean objects; it runs on the
     * calling thread rather than the executor.
     */
    public void startMcsDownload(List<McsDownloadBean> contentList, ContentInfoProgressListener mContentInfoProgressListener) {
        startTask(McsDownloader.getInstance().getDownloadTask(contentList), mContentInfoProgressListener);
    }
}
