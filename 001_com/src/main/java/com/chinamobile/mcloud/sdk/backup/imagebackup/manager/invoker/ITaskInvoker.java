package com.chinamobile.mcloud.sdk.backup.imagebackup.manager.invoker;

import com.chinamobile.mcloud.sdk.backup.imagebackup.manager.TaskItem;

/** Runs the tasks of one kind of data for TasksManagerLogic. */
public interface ITaskInvoker {

    void invokeBackup(TaskItem item);

    void invokeBackupAkey(TaskItem item);

    void invokeBackupAuto(TaskItem item);

    void invokeRestore(TaskItem item);

    void invokeRestoreAkey(TaskItem item);

    void pauseTask(TaskItem item);

    void resumeTask(TaskItem item);

    void deleteInvoke(TaskItem item);
}
