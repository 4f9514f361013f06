package com.chinamobile.mcloud.sdk.backup.imagebackup.manager;

import java.util.List;

/** The photo and video backup tasks: added, scheduled by network, paused, resumed and removed. */
public interface ITasksManagerLogic {

    void addTask(TaskItem taskItem);

    void cancelAutoTask(TaskEnum.TaskActionType type, TaskEnum.TaskAction action);

    void deleteTask(String taskId);

    void finishTask(TaskEnum.TaskActionType taskType);

    TaskItem getRuningItem(TaskEnum.TaskActionType type);

    List<TaskItem> getTaskList();

    void handleAutoSetting(TaskEnum.TaskActionType taskType);

    void handleNetworkChange();

    void handlePICAutoSetting(TaskEnum.TaskActionType taskType, TaskEnum.TaskAction action);

    TaskItem hasTask(TaskEnum.TaskActionType type);

    void pauseTask(TaskEnum.TaskActionType taskType);

    void quit();

    void recordPendding(TaskEnum.TaskActionType taskType);

    void resumeTask(TaskEnum.TaskActionType taskType);

    void sendEmptyMessage(int msgId);
}
