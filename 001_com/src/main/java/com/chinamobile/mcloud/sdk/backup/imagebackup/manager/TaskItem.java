package com.chinamobile.mcloud.sdk.backup.imagebackup.manager;

import java.util.Collection;
import java.util.UUID;

/**
 * One backup or restore task of TasksManagerLogic: its kind, its data (the files of a manual
 * backup or restore, the path that started an automatic one) and its state.
 */
public class TaskItem {
    private final String taskId = UUID.randomUUID().toString();
    private final TaskEnum.TaskActionType type;
    private final TaskEnum.TaskAction action;
    private final Object datas;
    private TaskEnum.TaskStatus status = TaskEnum.TaskStatus.UNSTART;
    private boolean invokered;
    private boolean pendding;
    /** Whether the task may run on Wi-Fi only; no task asks for it yet. */
    private boolean wifiLimit;

    public TaskItem(TaskEnum.TaskActionType type, TaskEnum.TaskAction action, Object datas) {
        this.type = type;
        this.action = action;
        this.datas = datas;
    }

    public String getTaskId() {
        return taskId;
    }

    public TaskEnum.TaskActionType getType() {
        return type;
    }

    public TaskEnum.TaskAction getAction() {
        return action;
    }

    public Object getDatas() {
        return datas;
    }

    public TaskEnum.TaskStatus getStatus() {
        return status;
    }

    public void setStatus(TaskEnum.TaskStatus status) {
        this.status = status;
    }

    /** Whether the task has been handed to its invoker once (a later run resumes it). */
    public boolean isInvokered() {
        return invokered;
    }

    public void setInvokered(boolean invokered) {
        this.invokered = invokered;
    }

    /** Whether the task waits for the network. */
    public boolean isPendding() {
        return pendding;
    }

    public void setPendding(boolean pendding) {
        this.pendding = pendding;
    }

    public boolean isWifiLimit() {
        return wifiLimit;
    }

    /** The number of files the task carries (0 when it carries none). */
    public int getTotolSize() {
        return datas instanceof Collection ? ((Collection<?>) datas).size() : 0;
    }
}
