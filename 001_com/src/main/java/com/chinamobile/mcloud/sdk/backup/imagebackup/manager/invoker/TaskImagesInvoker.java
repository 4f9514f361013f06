/*
 * Carries out the photo task actions of ITaskInvoker. It hands FileBase lists to the
 * BackupTaskManager singleton, starts automatic backup through AutoSyncLogic, and reports outcomes
 * as MessageCenter messages. Restore and backup of a TaskItem first set the shared photo backup
 * status in GlobalConfig and then run on a new thread. The one-key backup and the list-based
 * restore run on the caller's thread instead. Cloud file listings come back through a
 * CloudFilesHelper whose callback either feeds the list into the restore path or, on error,
 * reports or queues the task depending on network state.
 */
package com.chinamobile.mcloud.sdk.backup.imagebackup.manager.invoker;

import android.content.Context;
import android.os.Message;

import com.chinamobile.mcloud.sdk.backup.comm.GlobalConfig;
import com.chinamobile.mcloud.sdk.backup.imagebackup.image.ThreadRunner;
import com.chinamobile.mcloud.sdk.backup.imagebackup.image.logic.autosync.AutoSyncLogic;
import com.chinamobile.mcloud.sdk.backup.imagebackup.image.logic.autosync.AutoSyncSetting;
import com.chinamobile.mcloud.sdk.backup.imagebackup.image.logic.autosync.IAutoSyncLogic;
import com.chinamobile.mcloud.sdk.backup.imagebackup.image.logic.net.NetMgr;
import com.chinamobile.mcloud.sdk.backup.imagebackup.image.logic.store.FileBase;
import com.chinamobile.mcloud.sdk.backup.imagebackup.manager.BackupTaskManager;
import com.chinamobile.mcloud.sdk.backup.imagebackup.manager.CloudFilesHelper;
import com.chinamobile.mcloud.sdk.backup.imagebackup.manager.ICommonCallBack;
import com.chinamobile.mcloud.sdk.backup.imagebackup.manager.ITasksManagerLogic;
import com.chinamobile.mcloud.sdk.backup.imagebackup.manager.TaskEnum;
import com.chinamobile.mcloud.sdk.backup.imagebackup.manager.TaskItem;
import com.chinamobile.mcloud.sdk.backup.imagebackup.util.BackupFileUtil;
import com.chinamobile.mcloud.sdk.backup.imagebackup.util.TransferUtils;
import com.chinamobile.mcloud.sdk.backup.logic.LogicBuilder;
import com.chinamobile.mcloud.sdk.backup.util.MessageCenter;
import com.chinamobile.mcloud.sdk.base.util.FileUtil;
import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.chinamobile.mcloud.sdk.base.util.SDCardUtils;
import com.huawei.mcs.ability.net.NetConstant;
import com.huawei.mcs.ability.net.NetInfo;
import com.huawei.mcs.cloud.file.data.ContentInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TaskImagesInvoker implements ITaskInvoker
{
    
    public static final String TAG = "TaskImagesInvoker";
    
    private AutoSyncLogic autoLogic;
    private CloudFilesHelper fileHelper;
    private Context context;
    private ICommonCallBack filesHandler;
    
    public TaskImagesInvoker(Context context) {
        this.context = context;
        // The registered IAutoSyncLogic is cast to the concrete AutoSyncLogic, so any other
        // implementation makes this constructor throw ClassCastException.
        autoLogic = (AutoSyncLogic)LogicBuilder.getInstance(context).getLogicByInterfaceClass(IAutoSyncLogic.class);
        
        // The callback reads the fileHelper field when it fires, not when it is built, so
        // assigning fileHelper after this block works as long as no callback fires inside the
        // CloudFilesHelper constructor.
        filesHandler = new ICommonCallBack()
        {
            
            @Override
            public void onSucess()
            {
                invokeRestore(fileHelper.getFiles());
            }
            
            @Override
            public void onError(String errorMsg)
            {
                NetInfo netInfo = NetMgr.getInstance().getCurNetInfo();
                // A missing network info or a stable network posts a failure message with arg2 -1.
                // Any other state records the PICS task as pending in ITasksManagerLogic instead,
                // and nothing is posted for it.
                if (netInfo == null || NetConstant.NetState.Stable == netInfo.netState)
                {
                    Message msg = new Message();
                    msg.what = 419430407;
                    msg.arg2 = -1;
                    MessageCenter.getInstance().sendMessage(msg);
                }
                else
                {
                    ITasksManagerLogic logic = (ITasksManagerLogic) LogicBuilder.getInstance(TaskImagesInvoker.this.context)
                            .getLogicByInterfaceClass(ITasksManagerLogic.class);
                    logic.recordPendding(TaskEnum.TaskActionType.PICS);
                }
                
            }
        };
        fileHelper = new CloudFilesHelper(this.context, filesHandler, 1);
    }
    
    @Override
    public void invokeRestore(final TaskItem item)
    {
        Logger.i(TAG, "backup invokeRestore");
        // The status is set on the caller's thread before the worker starts, so it is already set
        // when this method returns, whatever the worker's progress.
        GlobalConfig.getInstance().setPhotoBackupStatus(570425353);
        
        ThreadRunner.runInNewThread(new Runnable()
        {
            
            @Override
            public void run()
            {
                // item.getDatas() is cast without a check and must hold FileBase elements.
                BackupTaskManager.getInstance(context).restorePhotos((List<FileBase>)item.getDatas());
                
            }
        });
        
    }
    
    /**
     * Runs on the calling thread and converts each ContentInfo to a FileBase through
     * TransferUtils. An empty list posts code -103, and a list that canDownloadFiles rejects posts
     * -102, both with arg1 0. Only a non-empty list that passes reaches restorePhotos.
     */
    protected void invokeRestore(List<ContentInfo> contents)
    {
        Logger.i(TAG, "backup invokeRestore");
        List<FileBase> files = new ArrayList<FileBase>();
        for (ContentInfo contentInfo : contents)
        {
            files.add(TransferUtils.convertContentInfo2Base(contentInfo));
        }
        if (files.size() > 0)
        {
            if (TransferUtils.canDownloadFiles(files))
            {
                BackupTaskManager.getInstance(context).restorePhotos(files);
            }
            else
            {
                Message msg = new Message();
                msg.what = 570425349;
                msg.arg1 = 0;
                msg.arg2 = -102;
                MessageCenter.getInstance().sendMessage(msg);
            }
        }
        else
        {
            Message msg = new Message();
            msg.what = 570425349;
            msg.arg1 = 0;
            msg.arg2 = -103;
            MessageCenter.getInstance().sendMessage(msg);
        }
    }
    
    @Override
    public void invokeRestoreAkey(TaskItem item)
    {
        // Only logs; a one-key restore starts no work.
        Logger.i(TAG, "backup invokeRestoreAkey");
        
    }
    
    @Override
    public void invokeBackup(final TaskItem item)
    {
        Logger.i(TAG, "backup invokeBackup");
        // Follows the pattern of invokeRestore(TaskItem), with a different status value and
        // backupPhotos on the worker thread.
        GlobalConfig.getInstance().setPhotoBackupStatus(570425352);
        ThreadRunner.runInNewThread(new Runnable()
        {
            
            @Override
            public void run()
            {
                BackupTaskManager.getInstance(context).backupPhotos((List<FileBase>)item.getDatas());
                
            }
        });
        
    }
    
    @Override
    public void invokeBackupAkey(TaskItem item)
    {
        // Runs on the calling thread and walks the DCIM tree of every mounted card before
        // uploading. For example, a card at /storage/sd gives /storage/sd/DCIM, and a card without
        // that folder adds nothing. If no file survives the filters, a message with arg1 1 and
        // arg2 -100 is posted instead of a backup.
        Logger.i(TAG, "backup invokeBackupAkey");
        List<FileBase> toUploads = new ArrayList<FileBase>();
        Iterator iterator = SDCardUtils.getMountedSdcards().iterator();
        while (iterator.hasNext())
        {
            String path = (String) iterator.next();
            String p = path + File.separator + "DCIM";
            if (FileUtil.isFileExist(p))
            {
                File file = new File(p);
                List<File> files = new ArrayList<File>();
                searchImageFiles(file, files);
                for (File temp : files)
                {
                    if (temp.length() > 0 && temp.isHidden() == false)
                    {
                        // 根据大小、隐藏文件过滤文件
                        FileBase fileBase = new FileBase();
                        fileBase.setPath(temp.getPath());
                        toUploads.add(fileBase);
                    }
                }
            }
        }
        if (toUploads.size() > 0)
        {
            BackupTaskManager.getInstance(context).backupPhotos(toUploads);
        }
        else
        {
            Message msg = new Message();
            msg.what = 570425349;
            msg.arg1 = 1;
            msg.arg2 = -100;
            MessageCenter.getInstance().sendMessage(msg);
        }
    }
    
    @Override
    public void invokeBackupAuto(TaskItem item)
    {
        Logger.i(TAG, "backup invokeBackupAuto");
        // The same id string both selects the local path list from AutoSyncSetting and is passed
        // to startPICAutoBackup.
        autoLogic.startPICAutoBackup(AutoSyncSetting.getInstance().getPICLocalPathList("00019700101000000043"),
                "00019700101000000043");
        
    }
    
    /**
     * Depth-first walk that appends image files to files. Directories are always descended, hidden
     * ones included, because the hidden test is made per file in the caller. A null listFiles
     * result, as for an unreadable folder, is skipped. For example, a.JPG has extension jpg and is
     * added, while b.tif maps to other and is not.
     */
    protected void searchImageFiles(File directory, List<File> files)
    {
        if (directory.isDirectory())
        {
            
            File[] files1 = directory.listFiles();
            
            if (files1 != null)
            {
                for (File file : files1)
                {
                    searchImageFiles(file, files);
                }
            }
        }
        else if (BackupFileUtil.isImageType(directory.getAbsolutePath()))
        {// 根据后缀名过滤文件
            files.add(directory);
        }
    }
    
    @Override
    public void pauseTask(TaskItem item)
    {
        Logger.i(TAG, "backup pauseTask");
        // Pause, resume and clear all pass 1 to BackupTaskManager, the same value the constructor
        // gives CloudFilesHelper.
        BackupTaskManager.getInstance(context).pause(1);
        
    }
    
    @Override
    public void resumeTask(TaskItem item)
    {
        Logger.i(TAG, "backup resumeTask");
        BackupTaskManager.getInstance(context).resume(1);
        
    }
    
    @Override
    public void deleteInvoke(TaskItem item)
    {
        Logger.i(TAG, "backup deleteInvoke");
        BackupTaskManager.getInstance(context).clearTaskSync(1);
        // The status is reset only after clearTaskSync returns.
        GlobalConfig.getInstance().setPhotoBackupStatus(570425345);
    }
    
}
