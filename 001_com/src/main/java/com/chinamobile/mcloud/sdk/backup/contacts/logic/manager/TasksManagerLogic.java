/*
 * Keeps an in-memory list of backup and restore TaskItems and hands each one to the ITaskInvoker
 * registered for its type. invokeTask marks an item RUNNING and, on a new thread, either starts it
 * by action or resumes it if it was already started. pauseTask moves RUNNING items to WIFIWAITING,
 * and resumeTask sends WIFIWAITING items back through invokeTask. Adding, deleting and
 * auto-setting changes are reported through sendEmptyMessage codes from BasicLogic. Work runs on
 * threads from ThreadRunner, while lookups iterate the shared list on the caller's thread.
 */
package com.chinamobile.mcloud.sdk.backup.contacts.logic.manager;

import com.chinamobile.mcloud.sdk.backup.contacts.logic.manager.invoker.ITaskInvoker;
import com.chinamobile.mcloud.sdk.backup.contacts.utils.ConfigUtil;
import com.chinamobile.mcloud.sdk.backup.contacts.utils.ThreadRunner;
import com.chinamobile.mcloud.sdk.backup.logic.BasicLogic;
import com.chinamobile.mcloud.sdk.base.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class TasksManagerLogic extends BasicLogic implements ITasksManagerLogic {

    /**
     * Copy-on-write list, so loops here iterate a snapshot and removals from worker threads during
     * a loop don't throw ConcurrentModificationException.
     */
    private List<TaskItem> taskItems = new CopyOnWriteArrayList<TaskItem>();

    /**
     * One invoker per task type; getInvoker returns null for a type with no entry, and most
     * callers check for that.
     */
    private Map<TaskEnum.TaskActionType, ITaskInvoker> invokers = new HashMap<TaskEnum.TaskActionType, ITaskInvoker>();

    private final static String TAG = "TasksManagerLogic";

    /**
     * Filled by an instance initializer in an anonymous subclass with two types; serialVersionUID
     * is declared because ArrayList is Serializable.
     */
    private ArrayList<TaskEnum.TaskActionType> netUnlimitedTasks = new ArrayList<TaskEnum.TaskActionType>() {
        private static final long serialVersionUID = 1L;

        {
            add(TaskEnum.TaskActionType.CALENDER);
            add(TaskEnum.TaskActionType.SOFT);
        }
    };

    @Override
    public void addTask(TaskItem task) {

        // A null task is dropped without sending any message.
        if (null == task) {
            return;
        }
        addTaskItem(task);
    }

    /**
     * Appends without checking for duplicates, so two items of the same type can coexist; the find
     * helpers then return the earlier one.
     */
    protected void addTaskItem(TaskItem task) {
        taskItems.add(task);
        Logger.d(TAG, "backup task type add:" + task.getType().name() + " action:" + task.getAction().name());
        scheduleAll();
        sendEmptyMessage(671088641);
    }


    /**
     * True only for CONTACTS when ConfigUtil reports auto-sync type 0; in that case
     * handleAutoSetting leaves the item in place.
     */
    protected boolean checkOtherAutoRuningItem(TaskEnum.TaskActionType runingType) {
        if (runingType == TaskEnum.TaskActionType.CONTACTS && ConfigUtil.getAddressAutoSyncType(mContext) == 0) {
            return true;
        }
        return false;
    }

    @Override
    public void cancelAutoTask(final TaskEnum.TaskActionType type, TaskEnum.TaskAction action) {
    }

    /**
     * Removal happens on a worker thread after the invoker's deleteInvoke. If that call throws,
     * the item stays in the list. Code 671088642 is sent on success, on failure and when no id
     * matches, so the listener cannot tell these cases apart by the code.
     */
    @Override
    public void deleteTask(final String taskId) {
        boolean deletedFlag = false;
        try {

            for (final TaskItem tempItem : taskItems) {
                if (tempItem.getTaskId().equals(taskId)) {
                    deletedFlag = true;
                    ThreadRunner.runInNewThread(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                getInvoker(tempItem.getType()).deleteInvoke(tempItem);
                                taskItems.remove(tempItem);
                            } catch (Exception e) {
                                Logger.e(TAG, "error:" + e.getMessage());
                            } finally {
                                sendEmptyMessage(671088642);
                            }
                            scheduleAll();
                        }

                    });
                    // Stops at the first match, so only one item per id is deleted even if ids
                    // repeat.
                    break;
                }
            }

            if (!deletedFlag) {
                Logger.d(TAG, "backup task type delete error:" + taskId);
                this.sendEmptyMessage(671088642);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * A null type matches items of any type; only the status must be equal.
     */
    protected List<TaskItem> findAllTaskByStatus(final TaskEnum.TaskActionType type, final TaskEnum.TaskStatus status) {
        List<TaskItem> tasks = new ArrayList<TaskItem>();
        try {
            for (TaskItem task : taskItems) {
                if (type == null && task.getStatus() == status) {
                    tasks.add(task);
                } else if (type != null && task.getType() == type && task.getStatus() == status) {
                    tasks.add(task);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tasks;
    }

    /**
     * Returns the first item of the type whatever its status or action, or null.
     */
    protected TaskItem findTask(TaskEnum.TaskActionType type) {
        TaskItem taskItem = null;
        try {
            for (TaskItem task : taskItems) {
                if (task.getType() == type) {
                    taskItem = task;
                    break;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return taskItem;
    }

    /**
     * Same null-type rule as findAllTaskByStatus, but returns only the first match.
     */
    protected TaskItem findTaskByStatus(TaskEnum.TaskActionType type, TaskEnum.TaskStatus status) {
        TaskItem taskItem = null;
        try {
            for (TaskItem task : taskItems) {
                if (type == null && task.getStatus() == status) {
                    taskItem = task;
                    break;
                }
                if (type != null && task.getType() == type && task.getStatus() == status) {
                    taskItem = task;
                    break;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return taskItem;
    }

    @Override
    public void finishTask(TaskEnum.TaskActionType type) {
        // Only the first RUNNING item of the type is removed; if none is running, nothing changes.
        TaskItem task = findTaskByStatus(type, TaskEnum.TaskStatus.RUNNING);
        if (null != task) {
            taskItems.remove(task);
            scheduleAll();
        }
    }

    protected ITaskInvoker getInvoker(TaskEnum.TaskActionType task) {
        return invokers.get(task);
    }

    @Override
    public TaskItem getRuningItem(TaskEnum.TaskActionType type) {
        return findTaskByStatus(type, TaskEnum.TaskStatus.RUNNING);
    }

    @Override
    public List<TaskItem> getTaskList() {
        return taskItems;
    }

    @Override
    public void handleAutoSetting(TaskEnum.TaskActionType type) {
        final TaskItem item = findTask(type);
        if (item == null) {
            return;
        }
        if (checkOtherAutoRuningItem(type)) {
            return;
        }
        try {
            ThreadRunner.runInNewThread(new Runnable() {
                @Override
                public void run() {
                    final ITaskInvoker invoker = getInvoker(item.getType());
                    if (invoker != null) {
                        invoker.deleteInvoke(item);
                    }
                    taskItems.remove(item);
                    sendEmptyMessage(671088650);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            scheduleAll();
            refershUI();
        }
    }

    protected void refershUI() {
        // Fixed code that listeners use to redraw; also sent on network changes.
        this.sendEmptyMessage(671088643);
    }

    @Override
    public void handleNetworkChange() {
        refershUI();
    }

    protected void onNetChangeFromLogic() {

    }

    @Override
    public void handlePICAutoSetting(TaskEnum.TaskActionType type, TaskEnum.TaskAction action) {
        final TaskItem item = findTask(type, action);
        try {
            if (item == null) {
                return;
            }
            ThreadRunner.runInNewThread(new Runnable() {

                @Override
                public void run() {
                }
            });

        } catch (Exception e) {
        }
    }

    @Override
    public TaskItem hasTask(TaskEnum.TaskActionType type) {
        return findTask(type);
    }

    /**
     * Status and pending flag are reset on the caller's thread before the invoker lookup, so an
     * item whose type has no invoker is left RUNNING without running.
     */
    protected void invokeTask(final TaskItem item) {
        try {
            if (null == item) {
                return;
            }
            //强制清空上一次执行的状态..
            item.setStatus(TaskEnum.TaskStatus.RUNNING);
            item.setPendding(false);
            final ITaskInvoker invoker = getInvoker(item.getType());
            if (invoker == null) {
                return;
            }

            ThreadRunner.runInNewThread(new Runnable() {
                @Override
                public void run() {

                    // On the first run the action picks the call: plain and cloud-migrate backup
                    // share invokeBackup, and the two restore actions share invokeRestore. Any
                    // other action calls nothing but is still marked invoked. Every later call
                    // goes to resumeTask, which is how a paused item continues instead of
                    // restarting.
                    if (!item.isInvokered()) {
                        if (item.getAction() == TaskEnum.TaskAction.BACKUP || item.getAction() == TaskEnum.TaskAction.BACKUP_CLOUD_MIGRATE) {
                            invoker.invokeBackup(item);
                        } else if (item.getAction() == TaskEnum.TaskAction.BACKUP_AKEY) {
                            invoker.invokeBackupAkey(item);
                        } else if (item.getAction() == TaskEnum.TaskAction.BACKUP_AUTO) {
                            invoker.invokeBackupAuto(item);
                        } else if (item.getAction() == TaskEnum.TaskAction.RESTORE || item.getAction() == TaskEnum.TaskAction.RESTORE_CLOUD_MIGRATE) {
                            invoker.invokeRestore(item);
                        } else if (item.getAction() == TaskEnum.TaskAction.RESTORE_AKEY) {
                            invoker.invokeRestoreAkey(item);
                        }
                        item.setInvokered(true);
                    } else {
                        invoker.resumeTask(item);
                    }
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void scheduleAll() {
    }

    private void picAutoBackup() {

    }

    @Override
    public void pauseTask(TaskEnum.TaskActionType autoType) {
        // The outer thread collects RUNNING items of the type (null means all types). Each is
        // paused on its own thread, with WIFIWAITING set before invoker.pauseTask so that
        // resumeTask can find it.
        ThreadRunner.runInNewThread(() -> {
            for (final TaskItem item : findAllTaskByStatus(autoType, TaskEnum.TaskStatus.RUNNING)) {
                ThreadRunner.runInNewThread(() -> {
                    item.setStatus(TaskEnum.TaskStatus.WIFIWAITING);
                    final ITaskInvoker invoker = getInvoker(item.getType());
                    if (invoker != null) {
                        invoker.pauseTask(item);
                    }
                });
            }
        });
    }

    @Override
    public void quit() {
        try {
            List<TaskItem> items = findAllTaskByStatus(null, TaskEnum.TaskStatus.RUNNING);
            for (final TaskItem item : items) {
                ThreadRunner.runInNewThread(new Runnable() {

                    @Override
                    public void run() {
                        final ITaskInvoker invoker = getInvoker(item.getType());
                        if (invoker != null) {
                            invoker.deleteInvoke(item);
                        }
                    }

                });
            }
            taskItems.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void recordPendding(TaskEnum.TaskActionType type) {
        TaskItem task = findTaskByStatus(type, TaskEnum.TaskStatus.RUNNING);
        if (task == null) {
            return;
        }
        task.setPendding(true);
        refershUI();
    }

    @Override
    public void resumeTask(TaskEnum.TaskActionType autoType) {
        ThreadRunner.runInNewThread(() -> {
            for (final TaskItem item : findAllTaskByStatus(autoType, TaskEnum.TaskStatus.WIFIWAITING)) {
                ThreadRunner.runInNewThread(() -> invokeTask(item));
            }
        });
    }

    /**
     * Both type and action must match; returns the first such item or null.
     */
    protected TaskItem findTask(TaskEnum.TaskActionType type, TaskEnum.TaskAction action) {
        TaskItem taskItem = null;
        try {
            for (TaskItem task : taskItems) {
                if (task.getType() == type && task.getAction() == action) {
                    taskItem = task;
                    break;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return taskItem;
    }

}
