/*
 * Keeps an in-memory list of backup and restore task items, decides which ones may start on the
 * current network, and hands each one to an invoker chosen by its task type. Adding, finishing or
 * deleting a task triggers scheduleAll, which starts UNSTART and WIFIWAITING tasks whose type has
 * nothing RUNNING. Network loss moves tasks to WIFIWAITING and pauses them, and a returning
 * connection reschedules them. Most invoker calls run on new threads through ThreadRunner, so
 * taskItems is changed both by callers and by those threads. Outcomes are reported as message ids
 * posted through MessageCenter.
 */
package com.chinamobile.mcloud.sdk.backup.imagebackup.image.logic;

import com.chinamobile.mcloud.sdk.backup.comm.GlobalConfig;
import com.chinamobile.mcloud.sdk.backup.imagebackup.image.ThreadRunner;
import com.chinamobile.mcloud.sdk.backup.imagebackup.image.logic.autosync.AutoSyncLogic;
import com.chinamobile.mcloud.sdk.backup.imagebackup.image.logic.autosync.AutoSyncSetting;
import com.chinamobile.mcloud.sdk.backup.imagebackup.image.logic.autosync.IAutoSyncLogic;
import com.chinamobile.mcloud.sdk.backup.imagebackup.image.util.PhotoProgressManager;
import com.chinamobile.mcloud.sdk.backup.imagebackup.manager.ITasksManagerLogic;
import com.chinamobile.mcloud.sdk.backup.imagebackup.manager.TaskEnum.TaskAction;
import com.chinamobile.mcloud.sdk.backup.imagebackup.manager.TaskEnum.TaskActionType;
import com.chinamobile.mcloud.sdk.backup.imagebackup.manager.TaskEnum.TaskStatus;
import com.chinamobile.mcloud.sdk.backup.imagebackup.manager.TaskItem;
import com.chinamobile.mcloud.sdk.backup.imagebackup.manager.invoker.ITaskInvoker;
import com.chinamobile.mcloud.sdk.backup.imagebackup.manager.invoker.TaskCalenderInvoker;
import com.chinamobile.mcloud.sdk.backup.imagebackup.manager.invoker.TaskImagesInvoker;
import com.chinamobile.mcloud.sdk.backup.imagebackup.util.ConfigUtil;
import com.chinamobile.mcloud.sdk.backup.logic.LogicBuilder;
import com.chinamobile.mcloud.sdk.backup.util.MessageCenter;
import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.chinamobile.mcloud.sdk.base.util.NetworkUtil;
import com.huawei.mcs.ability.net.NetConstant.NetState;
import com.huawei.mcs.ability.net.NetInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class TasksManagerLogic extends NetLogic implements ITasksManagerLogic
{
    private static final String TAG = "TasksManagerLogic";

    /**
     * Copy-on-write list, so each loop below walks a snapshot and does not fail when a background
     * runnable removes an item mid-iteration; getTaskList hands out this live list itself.
     */
    private List<TaskItem> taskItems = new CopyOnWriteArrayList<TaskItem>();

    /**
     * Cache of one invoker per task type, filled lazily by getInvoker; only CALENDER and PICS
     * entries are ever created here.
     */
    private Map<TaskActionType, ITaskInvoker> invokers = new HashMap<TaskActionType, ITaskInvoker>();

    /**
     * Task types that may start on a non-Wi-Fi connection, and that handleNetworkChange never
     * moves to WIFIWAITING. It is filled by an instance-initializer block in an anonymous
     * ArrayList subclass, which is why it declares its own serialVersionUID.
     */
    private ArrayList<TaskActionType> netUnlimitedTasks = new ArrayList<TaskActionType>()
    {
        private static final long serialVersionUID = 1L;

        {
            add(TaskActionType.CALENDER);
            add(TaskActionType.SOFT);
        }
    };

    /**
     * 相册备份
     */
    private void picAutoBackup()
    {
        Logger.d(TAG, "picAutoBackup, isAutoBackTaskDeleteing" + PhotoProgressManager.getInstance().isAutoBackTaskDeleteing());
        // Skipped while cancelAutoTask or handlePICAutoSetting is removing the auto-backup task.
        // handlePICAutoSetting clears the flag before it calls this, so its own call does run.
        if (!PhotoProgressManager.getInstance().isAutoBackTaskDeleteing())
        {
            AutoSyncLogic autoSync = (AutoSyncLogic) LogicBuilder.getInstance(mContext)
                .getLogicByInterfaceClass(IAutoSyncLogic.class);
            autoSync.autoBackup();
        }
    }

    /**
     * 调度所有
     */
    private void scheduleAll()
    {
        // Both lists are snapshots of the same taskItems; a null type matches tasks of every type.
        List<TaskItem> runList = findAllTaskByStatus(null, TaskStatus.UNSTART);
        List<TaskItem> waitingList = findAllTaskByStatus(null, TaskStatus.WIFIWAITING);
        boolean isWifi = NetworkUtil.isWifiConnected(mContext);
        // Does nothing when there is no active connection, or when no task is UNSTART or
        // WIFIWAITING.
        if (NetworkUtil.isActiveNetworkConnected(mContext) && (runList.size() > 0 || waitingList.size() > 0))
        {
            if (isWifi)
            {
                // On Wi-Fi, WIFIWAITING tasks are started before UNSTART ones. invokeTask sets
                // RUNNING at once, so a later task of the same type in this pass finds it and
                // waits. Example: two WIFIWAITING PICS tasks start only the first.
                for (TaskItem taskItem : waitingList)
                {
                    TaskItem taskRuning = findTaskByStatus(taskItem.getType(), TaskStatus.RUNNING);
                    if (null == taskRuning)
                    {
                        invokeTask(taskItem);
                    }
                }
                for (TaskItem taskItem : runList)
                {
                    TaskItem taskRuning = findTaskByStatus(taskItem.getType(), TaskStatus.RUNNING);
                    if (null == taskRuning)
                    {
                        invokeTask(taskItem);
                    }
                }
            }
            else
            {
                // Without Wi-Fi, an UNSTART task starts only if its type is in netUnlimitedTasks
                // or it is a PICS restore, VIDEO restore, PICS backup or PICS auto backup. An
                // UNSTART VIDEO backup stays UNSTART until Wi-Fi returns.
                for (TaskItem taskItem : runList)
                {
                    TaskItem taskRuning = findTaskByStatus(taskItem.getType(), TaskStatus.RUNNING);
                    if (null == taskRuning && netUnlimitedTasks.contains(taskItem.getType()))
                    {
                        invokeTask(taskItem);
                    }
                    if (null == taskRuning
                        && (taskItem.getAction() == TaskAction.RESTORE && taskItem.getType() == TaskActionType.PICS))
                    {
                        // 非wifi可还原相册
                        invokeTask(taskItem);
                    }

                    if (null == taskRuning
                        && (taskItem.getAction() == TaskAction.RESTORE && taskItem.getType() == TaskActionType.VIDEO))
                    {
                        // 非wifi可还原视频
                        invokeTask(taskItem);
                    }

                    if (null == taskRuning
                        && (taskItem.getAction() == TaskAction.BACKUP && taskItem.getType() == TaskActionType.PICS))
                    {
                        // 非wifi可备份相册
                        invokeTask(taskItem);
                    }

                    if (null == taskRuning && (taskItem.getAction() == TaskAction.BACKUP_AUTO
                        && taskItem.getType() == TaskActionType.PICS))
                    {
                        invokeTask(taskItem);
                    }
                }
                for (TaskItem taskItem : waitingList)
                {
                    if (null != findTaskByStatus(taskItem.getType(), TaskStatus.RUNNING))
                    {
                        continue;
                    }
                    // A waiting PICS auto backup resumes off Wi-Fi only when the stored
                    // auto-backup Wi-Fi setting is off. Any other waiting task resumes only if it
                    // is not Wi-Fi limited.
                    if (taskItem.getAction() == TaskAction.BACKUP_AUTO
                        && taskItem.getType() == TaskActionType.PICS)
                    {
                        if (!ConfigUtil.getAutoBackupWifiSet(mContext))
                        {
                            Logger.i(TAG, "backup 非wifi，且容许4G下自动备份");
                            invokeTask(taskItem);
                        }
                    }
                    else
                    {
                        boolean isInLimit = taskItem.isWifiLimit();
                        if (!isInLimit)
                        {
                            Logger.i(TAG, "任务非图片自动备份，且没有网络限制, type: " + taskItem.getType());
                            invokeTask(taskItem);

                        }
                    }
                }
            }
        }
    }

    @Override
    public void addTask(TaskItem taskItem)
    {
        if (null != taskItem)
        {
            addTaskItem(taskItem);
        }
    }

    /**
     * Appends the task, runs a scheduling pass so it may start immediately, then posts message
     * 671088641.
     */
    protected void addTaskItem(TaskItem taskItem)
    {
        taskItems.add(taskItem);
        Logger.d(TAG, "backup task type add:" + taskItem.getType().name() + " action:" + taskItem.getAction().name());
        scheduleAll();
        sendEmptyMessage(671088641);
    }

    @Override
    public void cancelAutoTask(final TaskActionType type, final TaskAction action)
    {
        // Matches on both type and action, so only the task with that exact action is cancelled.
        final TaskItem remove = findTask(type, action);
        if (remove != null)
        {
            try
            {
                // The removal runs on a new thread. The catch below only sees exceptions from
                // starting that thread, not from inside run, so the deleting flag is reset on
                // failure only in that case.
                ThreadRunner.runInNewThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        PhotoProgressManager.getInstance().setAutoBackTaskDeleteing(true);
                        // Invoker work is deleted only for tasks already started or paused; an
                        // UNSTART task is simply dropped from the list.
                        if (remove.getStatus() == TaskStatus.RUNNING
                            || remove.getStatus() == TaskStatus.WIFIWAITING)
                        {
                            ITaskInvoker invoker = getInvoker(remove.getType());
                            invoker.deleteInvoke(remove);
                        }
                        taskItems.remove(remove);
                        PhotoProgressManager.getInstance().setAutoBackTaskDeleteing(false);
                        // Sets photo backup status 570425357 and posts 671088650 after removal;
                        // the else branch sends the same two when no task matched, so callers get
                        // the notification either way.
                        GlobalConfig.getInstance().setPhotoBackupStatus(570425357);
                        sendEmptyMessage(671088650);
                    }
                });
            }
            catch (Exception e1)
            {
                PhotoProgressManager.getInstance().setAutoBackTaskDeleteing(false);
                Logger.e(TAG, e1.toString(), e1);
            }
        }
        else
        {
            Logger.d(TAG, "cancelAutoTask remove is null");
            GlobalConfig.getInstance().setPhotoBackupStatus(570425357);
            sendEmptyMessage(671088650);
        }
    }

    /**
     * 图片或视频类型是否开启了自动同步
     */
    protected boolean checkOtherAutoRuningItem(TaskActionType taskType)
    {
        if (taskType != TaskActionType.CALENDER && taskType != TaskActionType.CONTACTS && taskType != TaskActionType.SMS)
        {
            if (taskType == TaskActionType.PICS)
            {
                return AutoSyncSetting.getInstance().isSyncEnabledByID("00019700101000000043");
            }
            if (taskType == TaskActionType.VIDEO)
            {
                return AutoSyncSetting.getInstance().isSyncEnabledByID("00019700101000000044");
            }
        }
        return false;
    }

    @Override
    public void deleteTask(String taskId)
    {
        boolean deleted = false;
        try
        {
            // Only the first task whose id equals taskId is handled; a null taskId matches
            // nothing.
            for (final TaskItem taskItem : taskItems)
            {
                if (taskItem.getTaskId().equals(taskId))
                {
                    deleted = true;
                    ThreadRunner.runInNewThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            try
                            {
                                // Invoker deletion and list removal happen off the calling thread.
                                // The finally block posts 671088642 even if deletion throws, and
                                // the rescheduling afterwards lets another task of the same type
                                // start.
                                ITaskInvoker invoker = getInvoker(taskItem.getType());
                                invoker.deleteInvoke(taskItem);
                                taskItems.remove(taskItem);
                            }
                            catch (Exception e1)
                            {
                                Logger.e(TAG, "error:" + e1.getMessage());
                            }
                            finally
                            {
                                sendEmptyMessage(671088642);
                            }
                            scheduleAll();
                        }
                    });
                    break;
                }
            }
            // Without a match the same message is posted at once, so a listener gets a reply
            // whether or not anything was deleted.
            if (!deleted)
            {
                Logger.d(TAG, "backup task type delete error:" + taskId);
                sendEmptyMessage(671088642);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Collects every task with the given status. A null type matches all types, a non-null type
     * only that type. Returns an empty list when nothing matches.
     */
    protected List<TaskItem> findAllTaskByStatus(TaskActionType type, TaskStatus status)
    {
        List<TaskItem> retList = new ArrayList<TaskItem>();

        try
        {
            for (TaskItem taskItem : taskItems)
            {
                if ((type == null && taskItem.getStatus() == status) ||
                    (type != null && taskItem.getType() == type && taskItem.getStatus() == status))
                {
                    retList.add(taskItem);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return retList;
    }

    /**
     * Returns the first task of the type regardless of status or action, or null.
     */
    protected TaskItem findTask(TaskActionType type)
    {
        TaskItem retTask = null;
        try
        {
            for (TaskItem taskItem : taskItems)
            {
                if (taskItem.getType() == type)
                {
                    retTask = taskItem;
                    break;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return retTask;
    }

    /**
     * Same matching as findAllTaskByStatus but returns only the first hit, or null; scheduleAll
     * uses it to tell whether a type already has a RUNNING task.
     */
    protected TaskItem findTaskByStatus(TaskActionType type, TaskStatus status)
    {
        TaskItem retTask = null;
        try
        {

            for (TaskItem taskItem : taskItems)
            {
                if ((type == null && taskItem.getStatus() == status) ||
                    (type != null && taskItem.getType() == type && taskItem.getStatus() == status))
                {
                    retTask = taskItem;
                    break;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return retTask;
    }

    @Override
    public void finishTask(TaskActionType taskType)
    {
        // Only a RUNNING task is removed; calling it when nothing of the type runs changes nothing
        // and does not reschedule.
        TaskItem runTask = findTaskByStatus(taskType, TaskStatus.RUNNING);
        if (null != runTask)
        {
            taskItems.remove(runTask);
            // Rescheduling after removal is what lets the next UNSTART or WIFIWAITING task of this
            // type start.
            scheduleAll();
        }
    }

    @Override
    public TaskItem getRuningItem(TaskActionType type)
    {
        return findTaskByStatus(type, TaskStatus.RUNNING);
    }

    /**
     * Creates and caches an invoker on first use for CALENDER and PICS. For any other type it
     * returns null, which the callers that check for null treat as nothing to do.
     */
    protected ITaskInvoker getInvoker(TaskActionType type)
    {
        ITaskInvoker invoker = invokers.get(type);
        if (invoker == null)
        {
            if (type == TaskActionType.CALENDER)
            {
                invoker = new TaskCalenderInvoker(mContext);
                invokers.put(TaskActionType.CALENDER, invoker);
            }
            else if (type == TaskActionType.PICS)
            {
                invoker = new TaskImagesInvoker(mContext);
                invokers.put(TaskActionType.PICS, invoker);
            }
        }
        return invoker;
    }

    @Override
    public List<TaskItem> getTaskList()
    {
        return taskItems;
    }

    @Override
    public void handleAutoSetting(TaskActionType taskType)
    {
        // Only the first task of the type is considered, whatever its action.
        final TaskItem item = findTask(taskType);
        if (null != item)
        {
            // The task is removed only when auto sync for this type is no longer enabled.
            if (!checkOtherAutoRuningItem(taskType))
            {
                try
                {
                    ThreadRunner.runInNewThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            ITaskInvoker invoker = getInvoker(item.getType());
                            if (null != invoker)
                            {
                                invoker.deleteInvoke(item);
                            }
                            taskItems.remove(item);
                            sendEmptyMessage(671088650);
                        }
                    });
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                finally
                {
                    // This finally block runs on the calling thread right after the removal thread
                    // is started, so the scheduling pass and UI refresh may see the item still in
                    // the list.
                    scheduleAll();
                    refershUI();
                }
            }
        }
    }

    @Override
    public void handleNetworkChange()
    {
        boolean active = NetworkUtil.isActiveNetworkConnected(mContext);
        Logger.i(TAG, "backup network 网络连接：" + active);
        if (active)
        {
            scheduleAll();
        }
        else
        {
            // On losing the connection, every RUNNING task is handled. Types outside
            // netUnlimitedTasks move to WIFIWAITING if they are auto backups or Wi-Fi limited.
            List<TaskItem> itemList = findAllTaskByStatus(null, TaskStatus.RUNNING);
            for (final TaskItem taskItem : itemList)
            {
                if (!netUnlimitedTasks.contains(taskItem.getType()))
                {
                    if (taskItem.getAction() == TaskAction.BACKUP_AUTO)
                    {
                        taskItem.setStatus(TaskStatus.WIFIWAITING);
                    }
                    boolean isInLimit = taskItem.isWifiLimit();
                    if (isInLimit)
                    {
                        taskItem.setStatus(TaskStatus.WIFIWAITING);
                    }
                }
                // Every RUNNING task is paused through its invoker, including netUnlimitedTasks
                // types and tasks whose status stayed RUNNING above.
                ThreadRunner.runInNewThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        ITaskInvoker invoker = getInvoker(taskItem.getType());
                        if (null != invoker)
                        {
                            invoker.pauseTask(taskItem);
                        }
                    }
                });
            }
        }
        refershUI();
    }

    @Override
    public void handlePICAutoSetting(TaskActionType taskType, TaskAction action)
    {
        // Like cancelAutoTask, but after removing the matching task it calls picAutoBackup so the
        // photo auto backup starts again. When no task matches, it still starts it and posts the
        // same status and message.
        final TaskItem item = findTask(taskType, action);
        if (item != null)
        {
            try
            {
                ThreadRunner.runInNewThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        PhotoProgressManager.getInstance().setAutoBackTaskDeleteing(true);
                        if (item.getStatus() == TaskStatus.RUNNING
                            || item.getStatus() == TaskStatus.WIFIWAITING)
                        {
                            ITaskInvoker invoker = getInvoker(item.getType());
                            invoker.deleteInvoke(item);
                        }
                        taskItems.remove(item);
                        PhotoProgressManager.getInstance().setAutoBackTaskDeleteing(false);
                        GlobalConfig.getInstance().setPhotoBackupStatus(570425357);

                        picAutoBackup();
                        sendEmptyMessage(671088650);
                    }
                });
            }
            catch (Exception e)
            {
                PhotoProgressManager.getInstance().setAutoBackTaskDeleteing(false);
                Logger.e(TAG, e.toString(), e);
            }
        }
        else
        {
            picAutoBackup();
            Logger.d(TAG, "remove is null");
            GlobalConfig.getInstance().setPhotoBackupStatus(570425357);
            sendEmptyMessage(671088650);
        }
    }

    @Override
    public TaskItem hasTask(TaskActionType type)
    {
        return findTask(type);
    }

    protected void invokeTask(final TaskItem task)
    {
        // RUNNING is set and the pending flag cleared on the calling thread, before the invoker
        // thread starts, so scheduling passes see the task as running at once. If getInvoker
        // returns null, the task is left RUNNING with no work started.
        if (task != null)
        {
            try
            {
                task.setStatus(TaskStatus.RUNNING);
                task.setPendding(false);
                final ITaskInvoker invoker = getInvoker(task.getType());
                if (null != invoker)
                {
                    ThreadRunner.runInNewThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // The first invocation dispatches on the action and then marks the
                            // task invoked. Later calls, such as after a pause and WIFIWAITING,
                            // call resumeTask instead of starting over. An action not listed here
                            // is still marked invoked.
                            if (!task.isInvokered())
                            {
                                if (task.getAction() == TaskAction.BACKUP
                                    || task.getAction() == TaskAction.BACKUP_CLOUD_MIGRATE)
                                {
                                    invoker.invokeBackup(task);
                                }
                                else if (task.getAction() == TaskAction.BACKUP_AKEY)
                                {
                                    invoker.invokeBackupAkey(task);
                                }
                                else if (task.getAction() == TaskAction.BACKUP_AUTO)
                                {
                                    invoker.invokeBackupAuto(task);
                                }
                                else if (task.getAction() == TaskAction.RESTORE
                                    || task.getAction() == TaskAction.RESTORE_CLOUD_MIGRATE)
                                {
                                    invoker.invokeRestore(task);
                                }
                                else if (task.getAction() == TaskAction.RESTORE_AKEY)
                                {
                                    invoker.invokeRestoreAkey(task);
                                }
                                task.setInvokered(true);
                            }
                            else
                            {
                                invoker.resumeTask(task);
                            }
                        }
                    });
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onNetChangeFromLogic(NetInfo info)
    {
        // Called with network state updates; only RUNNING tasks are examined.
        List<TaskItem> itemList = findAllTaskByStatus(null, TaskStatus.RUNNING);
        for (TaskItem taskItem : itemList)
        {
            if (taskItem == null)
            {
                continue;
            }
            // A PICS one-key restore that was marked pending by recordPendding and still has a
            // total size of 0 is run again once the network is stable. Clearing the invoked flag
            // makes invokeTask call invokeRestoreAkey again rather than resumeTask.
            if (taskItem.getType() == TaskActionType.PICS && taskItem.getAction() == TaskAction.RESTORE_AKEY
                && info.netState == NetState.Stable && taskItem.isPendding()
                && taskItem.getTotolSize() == 0)
            {
                // 一键还原处于等待状态且网络稳定时重新执行一次
                taskItem.setInvokered(false);
                invokeTask(taskItem);
            }
        }
    }

    @Override
    public void pauseTask(TaskActionType taskType)
    {
        // Fully asynchronous: the method returns before any status changes. A null type pauses
        // RUNNING tasks of every type, each on its own thread, which sets WIFIWAITING before
        // pausing the invoker.
        ThreadRunner.runInNewThread(() -> {
            List<TaskItem> itemList = findAllTaskByStatus(taskType, TaskStatus.RUNNING);
            for (TaskItem taskItem : itemList)
            {
                ThreadRunner.runInNewThread(() -> {
                    taskItem.setStatus(TaskStatus.WIFIWAITING);

                    ITaskInvoker invoker = getInvoker(taskItem.getType());
                    if (null != invoker)
                    {
                        invoker.pauseTask(taskItem);
                    }
                });
            }
        });
    }

    @Override
    public void quit()
    {
        try
        {
            // Invoker deletion for each RUNNING task runs on its own thread, while the list is
            // cleared right away on the calling thread. Each runnable keeps its own reference to
            // its item, so clearing does not stop it.
            List<TaskItem> itemList = findAllTaskByStatus(null, TaskStatus.RUNNING);
            for (final TaskItem taskItem : itemList)
            {
                ThreadRunner.runInNewThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        ITaskInvoker invoker = getInvoker(taskItem.getType());
                        if (null != invoker)
                        {
                            invoker.deleteInvoke(taskItem);
                        }
                    }
                });
            }
            taskItems.clear();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void recordPendding(TaskActionType taskType)
    {
        // Marks only the first RUNNING task of the type as pending and refreshes the UI;
        // onNetChangeFromLogic reads this flag.
        TaskItem runTask = findTaskByStatus(taskType, TaskStatus.RUNNING);
        if (null != runTask)
        {
            runTask.setPendding(true);
            refershUI();
        }
    }

    /**
     * Posts message 671088643; handleAutoSetting, handleNetworkChange and recordPendding call it.
     */
    protected void refershUI()
    {
        sendEmptyMessage(671088643);
    }

    @Override
    public void resumeTask(final TaskActionType taskType)
    {
        // Runs WIFIWAITING tasks of the type through invokeTask, each on its own thread. Unlike
        // scheduleAll, it does not check whether another task of the type is already RUNNING.
        ThreadRunner.runInNewThread(() -> {
            List<TaskItem> itemList = findAllTaskByStatus(taskType, TaskStatus.WIFIWAITING);
            for (TaskItem taskItem : itemList)
            {
                ThreadRunner.runInNewThread(() -> invokeTask(taskItem));
            }
        });
    }

    @Override
    public void sendEmptyMessage(int msgId)
    {
        // Every notification in this class goes through this single call to the MessageCenter
        // singleton.
        MessageCenter.getInstance().sendEmptyMessage(msgId);
    }

    /**
     * Returns the first task matching both type and action, or null; cancelAutoTask and
     * handlePICAutoSetting use it to find the auto-backup task.
     */
    protected TaskItem findTask(TaskActionType type, TaskAction action)
    {
        TaskItem retTask = null;
        try
        {
            for (TaskItem taskItem : taskItems)
            {
                if (taskItem.getType() == type && taskItem.getAction() == action)
                {
                    retTask = taskItem;
                    break;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return retTask;
    }
}
