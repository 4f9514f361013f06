package com.chinamobile.mcloud.sdk.backup.logic;

import android.content.Context;

import com.chinamobile.mcloud.sdk.backup.comm.sms.BackupLogic;
import com.chinamobile.mcloud.sdk.backup.comm.sms.IBackupLogic;
import com.chinamobile.mcloud.sdk.backup.contacts.ContactsLogic;
import com.chinamobile.mcloud.sdk.backup.contacts.IContactsLogic;
import com.chinamobile.mcloud.sdk.backup.imagebackup.image.logic.TasksManagerLogic;
import com.chinamobile.mcloud.sdk.backup.imagebackup.image.logic.autosync.AutoSyncLogic;
import com.chinamobile.mcloud.sdk.backup.imagebackup.image.logic.autosync.IAutoSyncLogic;
import com.chinamobile.mcloud.sdk.backup.imagebackup.manager.IImageBackupLogic;
import com.chinamobile.mcloud.sdk.backup.imagebackup.manager.ITasksManagerLogic;
import com.chinamobile.mcloud.sdk.backup.imagebackup.manager.ImageBackupLogic;

import java.util.HashMap;
import java.util.Map;

/**
 * Gives the backup module's logic objects by the interface that the callers know them by, each made
 * once, on first use, in the application's context.
 */
public class LogicBuilder {
    private static LogicBuilder instance;

    private final Context context;
    private final Map<Class<?>, BaseLogic> logics = new HashMap<>();

    private LogicBuilder(Context context) {
        this.context = context;
    }

    public static synchronized LogicBuilder getInstance(Context context) {
        if (instance == null) {
            instance = new LogicBuilder(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public synchronized BaseLogic getLogicByInterfaceClass(Class<?> type) {
        BaseLogic logic = logics.get(type);
        if (logic == null) {
            logic = create(type);
            logics.put(type, logic);
            logic.init(context);
        }
        return logic;
    }

    private BaseLogic create(Class<?> type) {
        if (type == IAutoSyncLogic.class) {
            return new AutoSyncLogic();
        } else if (type == IImageBackupLogic.class) {
            return new ImageBackupLogic();
        } else if (type == ITasksManagerLogic.class) {
            return new TasksManagerLogic();
        } else if (type == IBackupLogic.class) {
            return new BackupLogic();
        } else if (type == IContactsLogic.class) {
            return new ContactsLogic(context);
        }
        throw new IllegalArgumentException("no logic for " + type.getName());
    }
}
