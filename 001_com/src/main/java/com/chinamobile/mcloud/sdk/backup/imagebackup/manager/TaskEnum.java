package com.chinamobile.mcloud.sdk.backup.imagebackup.manager;

/**
 * The kinds of the backup tasks that TasksManagerLogic keeps: what a task does, on which data, and
 * where it stands.
 */
public class TaskEnum {

    /** What a task does. */
    public enum TaskAction {
        BACKUP, BACKUP_AUTO, BACKUP_AKEY, BACKUP_CLOUD_MIGRATE, RESTORE, RESTORE_AKEY, RESTORE_CLOUD_MIGRATE
    }

    /** The data a task works on. */
    public enum TaskActionType {
        PICS, VIDEO, CALENDER, SOFT, CONTACTS, SMS
    }

    /** Not started yet, running, or waiting for the network (Wi-Fi) to run on. */
    public enum TaskStatus {
        UNSTART, RUNNING, WIFIWAITING
    }
}
