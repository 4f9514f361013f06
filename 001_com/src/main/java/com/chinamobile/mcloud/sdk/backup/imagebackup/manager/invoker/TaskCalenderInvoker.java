package com.chinamobile.mcloud.sdk.backup.imagebackup.manager.invoker;

import android.content.Context;

import com.chinamobile.mcloud.sdk.backup.imagebackup.manager.ITasksManagerLogic;
import com.chinamobile.mcloud.sdk.backup.imagebackup.manager.TaskEnum;
import com.chinamobile.mcloud.sdk.backup.imagebackup.manager.TaskItem;
import com.chinamobile.mcloud.sdk.backup.logic.LogicBuilder;
import com.chinamobile.mcloud.sdk.base.util.Logger;

/**
 * Runs the calendar's tasks. This build has no calendar backup (no screen queues one), so a
 * calendar task that reaches it ends at once and leaves the way free for the next one.
 */
public class TaskCalenderInvoker implements ITaskInvoker {
    private static final String TAG = "TaskCalenderInvoker";
    private final Context context;

    public TaskCalenderInvoker(Context context) {
        this.context = context;
    }

    private void end(TaskItem item) {
        Logger.i(TAG, "no calendar backup: task " + item.getAction() + " ends");
        ((ITasksManagerLogic) LogicBuilder.getInstance(context).getLogicByInterfaceClass(ITasksManagerLogic.class))
                .finishTask(TaskEnum.TaskActionType.CALENDER);
    }

    @Override
    public void invokeBackup(TaskItem item) {
        end(item);
    }

    @Override
    public void invokeBackupAkey(TaskItem item) {
        end(item);
    }

    @Override
    public void invokeBackupAuto(TaskItem item) {
        end(item);
    }

    @Override
    public void invokeRestore(TaskItem item) {
        end(item);
    }

    @Override
    public void invokeRestoreAkey(TaskItem item) {
        end(item);
    }

    @Override
    public void pauseTask(TaskItem item) {
    }

    @Override
    public void resumeTask(TaskItem item) {
        end(item);
    }

    @Override
    public void deleteInvoke(TaskItem item) {
    }
}
