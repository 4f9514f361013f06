package com.chinamobile.mcloud.sdk.backup.imagebackup.image.logic.autosync;

import android.content.Context;
import android.media.ExifInterface;
import android.os.FileObserver;
import android.os.Message;

import com.chinamobile.mcloud.sdk.backup.comm.GlobalConfig;
import com.chinamobile.mcloud.sdk.backup.contacts.utils.ConfigUtil.LocalConfigUtil;
import com.chinamobile.mcloud.sdk.backup.imagebackup.image.CatalogConstant;
import com.chinamobile.mcloud.sdk.backup.imagebackup.image.ThreadRunner;
import com.chinamobile.mcloud.sdk.backup.imagebackup.image.logic.autosync.bean.SyncDirInfo;
import com.chinamobile.mcloud.sdk.backup.imagebackup.image.logic.autosync.db.LocalFileTable;
import com.chinamobile.mcloud.sdk.backup.imagebackup.image.logic.autosync.db.SyncDirTable;
import com.chinamobile.mcloud.sdk.backup.imagebackup.image.logic.model.AlbumDirectory;
import com.chinamobile.mcloud.sdk.backup.imagebackup.image.logic.store.FileBase;
import com.chinamobile.mcloud.sdk.backup.imagebackup.manager.BackupTaskManager;
import com.chinamobile.mcloud.sdk.backup.imagebackup.manager.ITasksManagerLogic;
import com.chinamobile.mcloud.sdk.backup.imagebackup.manager.TaskEnum;
import com.chinamobile.mcloud.sdk.backup.imagebackup.manager.TaskItem;
import com.chinamobile.mcloud.sdk.backup.imagebackup.util.BackupFileUtil;
import com.chinamobile.mcloud.sdk.backup.logic.BasicLogic;
import com.chinamobile.mcloud.sdk.backup.logic.LogicBuilder;
import com.chinamobile.mcloud.sdk.backup.util.MessageCenter;
import com.chinamobile.mcloud.sdk.base.util.Logger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The automatic backup of the phone's albums: the photos and videos of the sync folders that are
 * not in the cloud yet are queued as one automatic task of the task manager and handed to the
 * photo backup; while it is on, new files of the folders are watched for and added; the counts of
 * what is and is not backed up go to the screens.
 */
public class AutoSyncLogic extends BasicLogic implements IAutoSyncLogic {
    private static final String TAG = "AutoSyncLogic";
    private static final String PICTURE_CATALOG = CatalogConstant.SYNC_PICTURE_CATALOG_ID;

    private final List<FileObserver> observers = new ArrayList<>();

    @Override
    public void getBackupCount(final List<String> dirs) {
        ThreadRunner.runInThread(() -> {
            int waiting = 0;
            int done = 0;
            for (File file : mediaFiles(dirs)) {
                if (LocalFileTable.isUploaded(mContext, file.getPath())) {
                    done++;
                } else {
                    waiting++;
                }
            }
            Message msg = new Message();
            msg.what = 570425367;
            msg.arg1 = waiting;
            msg.arg2 = done;
            MessageCenter.getInstance().sendMessage(msg);
        });
    }

    @Override
    public void finishTask(TaskEnum.TaskActionType type) {
        tasks().finishTask(type);
        getBackupCount(AutoSyncSetting.getInstance().getPICLocalPathList(PICTURE_CATALOG));
    }

    public void deleteSyncDir(Context context, String catalogId) {
        SyncDirTable.deleteSyncDir(context, catalogId);
    }

    /** The chosen albums become the sync folders of the cloud folder, on as the backup's switch is. */
    public void insertSyncDir(Context context, List<AlbumDirectory> albums, String catalogId, long syncToken) {
        boolean enabled = LocalConfigUtil.getBoolean(context, "image_config_auto");
        for (AlbumDirectory album : albums) {
            SyncDirInfo dir = new SyncDirInfo();
            dir.setCatalogID(catalogId);
            dir.setCatalogName(CatalogConstant.getCatalogName(catalogId));
            dir.setLocalPath(album.getPath());
            dir.setSyncToken(syncToken);
            dir.setEnabled(enabled);
            dir.setStartTime(System.currentTimeMillis());
            SyncDirTable.insertSyncDir(context, dir);
        }
    }

    /**
     * The backup's switch has changed (its folders' rows already say so): on, the folders are
     * watched and their photos backed up; off, the watching stops.
     */
    public void updatePICSyncDirInfo(List<String> paths, boolean enable, String catalogId, boolean isNotify, boolean unused) {
        AutoSyncSetting.getInstance().reloadSetting(mContext);
        if (enable) {
            startPICObserver();
            autoBackup();
        } else {
            stopPICObserver();
        }
    }

    /** Watches the sync folders: a photo or video written there is backed up. */
    public synchronized void startPICObserver() {
        stopPICObserver();
        AutoSyncSetting.getInstance().reloadSetting(mContext);
        for (final String dir : AutoSyncSetting.getInstance().getPICLocalPathList(PICTURE_CATALOG)) {
            FileObserver observer = new FileObserver(dir, FileObserver.CLOSE_WRITE | FileObserver.MOVED_TO) {
                @Override
                public void onEvent(int event, String name) {
                    String path = dir + File.separator + name;
                    if (name != null && isMedia(path)) {
                        BackupTaskManager.getInstance(mContext).autoBackupPhotos(path);
                    }
                }
            };
            observer.startWatching();
            observers.add(observer);
        }
    }

    private synchronized void stopPICObserver() {
        for (FileObserver observer : observers) {
            observer.stopWatching();
        }
        observers.clear();
    }

    /** Back on the screen: with the backup on, what came into the folders meanwhile is backed up. */
    public void handleEnteringForeground() {
        if (AutoSyncSetting.getInstance().isSyncEnabledByID(PICTURE_CATALOG)) {
            autoBackup();
        }
    }

    /** Queues the automatic backup task, unless it is queued already or the backup is off. */
    public void autoBackup() {
        if (!AutoSyncSetting.getInstance().isSyncEnabledByID(PICTURE_CATALOG)) {
            return;
        }
        ITasksManagerLogic tasks = tasks();
        TaskItem item = tasks.hasTask(TaskEnum.TaskActionType.PICS);
        if (item == null) {
            tasks.addTask(new TaskItem(TaskEnum.TaskActionType.PICS, TaskEnum.TaskAction.BACKUP_AUTO, null));
        }
    }

    /**
     * The automatic task's run: the photos and videos of the folders that are not in the cloud are
     * queued and backed up; with none, the run ends at once.
     */
    public void startPICAutoBackup(List<String> dirs, String catalogId) {
        List<FileBase> files = new ArrayList<>();
        for (File file : mediaFiles(dirs)) {
            if (!LocalFileTable.isUploaded(mContext, file.getPath())) {
                FileBase base = toFileBase(file);
                LocalFileTable.insertFile(mContext, catalogId, file.getPath(), LocalFileTable.TYPE_AUTO, base.getCreateTime());
                files.add(base);
            }
        }
        Logger.i(TAG, "auto backup of " + dirs + ": " + files.size() + " files");
        if (files.isEmpty()) {
            GlobalConfig.getInstance().setPhotoBackupStatus(570425357);
            finishTask(TaskEnum.TaskActionType.PICS);
            Message msg = new Message();
            msg.what = 570425357;
            MessageCenter.getInstance().sendMessage(msg);
        } else {
            BackupTaskManager.getInstance(mContext).autoBackupPhotos(files);
        }
    }

    /** A local photo or video as the backup queues it, with the time it was taken. */
    public static FileBase toFileBase(File file) {
        FileBase base = new FileBase();
        base.setPath(file.getPath());
        base.setName(file.getName());
        base.setSize(file.length());
        base.setLastModifyTime(file.lastModified());
        base.setFileType(BackupFileUtil.isImageType(file.getPath()) ? CatalogConstant.LOCAL_PICTURE : CatalogConstant.LOCAL_VIDEO);
        String time = null;
        try {
            time = new ExifInterface(file.getPath()).getAttribute(ExifInterface.TAG_DATETIME);
        } catch (Exception e) {
            Logger.d(TAG, "no EXIF time: " + file);
        }
        base.setCreateTime(time != null && !time.isEmpty() ? time.replace(":", "").replace(" ", "")
                : new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(file.lastModified()));
        return base;
    }

    /** The photos and videos in the folders (and their folders), hidden ones left out. */
    private static List<File> mediaFiles(List<String> dirs) {
        List<File> files = new ArrayList<>();
        if (dirs != null) {
            for (String dir : dirs) {
                collect(new File(dir), files);
            }
        }
        return files;
    }

    private static void collect(File dir, List<File> files) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isHidden()) {
                continue;
            }
            if (child.isDirectory()) {
                collect(child, files);
            } else if (child.length() > 0 && isMedia(child.getPath())) {
                files.add(child);
            }
        }
    }

    private static boolean isMedia(String path) {
        return BackupFileUtil.isImageType(path) || BackupFileUtil.isVideoType(path);
    }

    private ITasksManagerLogic tasks() {
        return (ITasksManagerLogic) LogicBuilder.getInstance(mContext).getLogicByInterfaceClass(ITasksManagerLogic.class);
    }
}
