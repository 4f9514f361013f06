/*
 * Runs contact backup, restore, cloud listing and duplicate merging for the settings screens, and
 * reports each outcome as a Message through BaseLogic's sendMessage. The constructor prepares the
 * shared ContactManager singleton and one ContactSyncListener. That listener's callbacks push
 * progress messages and, when a sync ends, step progress up to 100, reset it and call
 * sendResultMsg, which shows a toast and sends the result message. startContactsTask and
 * addToTaskMgr map an operation code to backup or restore, and the sync itself runs on a new
 * thread. Cloud contacts are fetched 600 at a time into contactsList, which getCloudContacts fills
 * and sortContacts orders. The fields progress, taskOperationNumber and isCancel are shared
 * between the caller's thread and the worker threads.
 */
package com.chinamobile.mcloud.sdk.backup.contacts;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;

import com.chinamobile.contacts.sdk.model.CapacityContact;
import com.chinamobile.contacts.sdk.model.SimpleRawContact;
import com.chinamobile.contacts.sdk.model.TimeItem;
import com.chinamobile.contacts.sdk.utils.MergerContactsManager;
import com.chinamobile.contacts.sdk.utils.TimeMachineManager;
import com.chinamobile.icloud.im.sync.model.Auth;
import com.chinamobile.icloud.im.sync.model.RawContact;
import com.chinamobile.icloud.im.sync.platform.ContactManager;
import com.chinamobile.icloud.im.sync.platform.ContactSyncManager;
import com.chinamobile.mcloud.sdk.backup.R;
import com.chinamobile.mcloud.sdk.backup.comm.GlobalConfig;
import com.chinamobile.mcloud.sdk.backup.contacts.im.service.IAutoSyncActionListenerCallback;
import com.chinamobile.mcloud.sdk.backup.imagebackup.manager.ITasksManagerLogic;
import com.chinamobile.mcloud.sdk.backup.imagebackup.manager.TaskEnum;
import com.chinamobile.mcloud.sdk.backup.imagebackup.manager.TaskItem;
import com.chinamobile.mcloud.sdk.backup.contacts.model.SysAccountMgr;
import com.chinamobile.mcloud.sdk.backup.contacts.utils.ByNameComparator;
import com.chinamobile.mcloud.sdk.backup.contacts.utils.ConfigUtil;
import com.chinamobile.mcloud.sdk.backup.contacts.utils.ContactUtil;
import com.chinamobile.mcloud.sdk.backup.contacts.utils.ContactsJsoner;
import com.chinamobile.mcloud.sdk.backup.contacts.utils.ContactsLog;
import com.chinamobile.mcloud.sdk.backup.contacts.utils.ThreadRunner;
import com.chinamobile.mcloud.sdk.backup.logic.BaseLogic;
import com.chinamobile.mcloud.sdk.backup.logic.LogicBuilder;
import com.chinamobile.mcloud.sdk.backup.util.MessageCenter;
import com.chinamobile.mcloud.sdk.base.util.ToastUtil;
import com.chinamobile.mcloud.sdk.base.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ContactsLogic extends BaseLogic implements IContactsLogic {
    private static final String TAG = "ContactsLogic";
    /**
     * Last progress value stored by the listener's updateContactsSyncProgress (its flag argument,
     * not its percent). updateProgressToFinish steps it up to 100, and it is reset to
     * START_PROGRESS once a result is reported.
     */
    private int progress;
    private static final int START_PROGRESS = 0;
    /**
     * Holds the cloud contacts parsed by getContactList. getContactsList recreates it if it is
     * null and returns this same list, not a copy.
     */
    private List<SysAccountMgr.ContactEntity> contactsList = new ArrayList<>();
    /**
     * Set by stopLoadContacts and cleared at the start of each getContactList call. getContactList
     * checks it before requesting each page.
     */
    private boolean isCancel = false;

    /**
     * 服务连接
     */
    private ServiceConnection conn;
    /**
     * 系统调用服务的回调
     */
    private IAutoSyncActionListenerCallback callback;

    private ContactSyncListener listener;

    /**
     * Read only in onDeliverError. When it is true, delivery errors from the remote service are
     * logged and not forwarded to the listener.
     */
    private boolean serviceClosed = false;

    /**
     * Chooses the success wording in showContactSyncNotify. addToTaskMgr sets it to 1 for backup
     * and 2 for restore after starting the task. showNotify resets it to 3 for any result code
     * other than 1 or 2, and 3 is also the initial value.
     */
    private int taskOperationNumber = 3;

    /**
     * When true, the next progress message with arg1 above zero also posts 112233 to
     * MessageCenter, and the flag is then cleared.
     */
    private boolean isSync = false;

    public ContactsLogic(Context mContext) {
        this.mContext = mContext;
        // Registers this client with the sync platform before any ContactManager call in this
        // class.
        ContactSyncManager.registerDevice(mContext, "mcontact_sdk_partner", "2.2.7", null);

        // Initialises ContactManager only when no instance exists, so building a second
        // ContactsLogic reuses the existing manager.
        if (ContactManager.getInstance() == null) {
            ContactManager.init(mContext);
        }
        listener = new ContactSyncListener(mContext, new ContactSyncListener.CallBack() {
            @Override
            public void updateContactsSyncProgress(int flag, int percent) {
                // The listener's flag value travels in arg1 and its percent in arg2.
                // sendProgressMsg treats arg1 as the progress figure.
                sendProgressMsg(1342177292, flag, percent);
                GlobalConfig.getInstance().setmContactsStatus(1342177292);
                progress = flag;
            }

            @Override
            public void notifyUiChange(int resultCode, String msg) {
                // The order matters. The status is marked first, progress is animated to 100 (this
                // blocks the thread that delivered the callback), progress is reset to 0, and only
                // then is the result message sent.
                GlobalConfig.getInstance().setmContactsStatus(1342177291);
                updateProgressToFinish(resultCode);
                setProgress(START_PROGRESS);
                sendResultMsg(resultCode, msg);
            }
        });
        // Builds the service connection and remote callback but does not bind. Binding happens
        // only in bindAutoService.
        initService();
    }

    /**
     * Maps the restore code to a listener sync type. 1122332 gives 5, and any other code (1122335
     * from startContactsTask) gives 24.
     */
    private void recoverContacts(int opType) {
        Logger.d(TAG, "ContactsLogic-------recoverContacts");
        int OperType = opType == 1122332 ? 5 : 24;
        listener.setSyncType(OperType);
        // Marks a restore task as started in ContactUtil before the worker thread begins.
        ContactUtil.startContactsTask(2);
        ThreadRunner.runInNewThread(new Runnable() {
            @Override
            public void run() {
                // The auto-sync relation map for the current user is cleared on the worker thread
                // right before syncContacts runs.
                sdkClearRelationship();
                ContactManager.getInstance().syncContacts(listener);
            }
        });
    }

    /**
     * Same flow as recoverContacts, for backup. 1122331 gives sync type 4 and any other code gives
     * 23, and ContactUtil is told task 1.
     */
    private void backupContacts(int opType) {
        Logger.d(TAG, "ContactsLogic-------backupContacts");
        int OperType;
        if (opType == 1122331) {
            OperType = 4;
        } else {
            OperType = 23;
        }
        listener.setSyncType(OperType);
        ContactUtil.startContactsTask(1);
        ThreadRunner.runInNewThread(new Runnable() {
            @Override
            public void run() {
                sdkClearRelationship();
                ContactManager.getInstance().syncContacts(listener);
            }
        });
    }

    /**
     * Runs syncContacts on the caller's thread, and only when no sync is running and the listener
     * has an auth. The reminder date is written only while the first-reminder flag is set.
     */
    private void sdkStartAutoSyncTask() {
        Auth auth = listener.getAuth();
        if (!sdkIsRunning() && auth != null) {
            ContactManager.getInstance().syncContacts(listener);
            if (ConfigUtil.getContactBackupRemindFirstState(mContext)) {
                ConfigUtil.setContactBackupRemindDate(mContext, new Date());
            }
        } else {
            Logger.i(TAG, "startAutoSyncTask find sync isRunning..");
        }

    }

    private boolean sdkIsRunning() {
        return ContactManager.getInstance().isRunning();
    }

    /**
     * Clears the auto-sync relation map kept for the user id that ContactUtil stores for this
     * context.
     */
    private void sdkClearRelationship() {
        String userId = ContactUtil.getMcloudContactUserId(mContext);
        ContactManager.clearAutoSyncRelationMap(mContext, userId);
    }


    @Override
    public void stopLoadContacts() {
        isCancel = true;
    }

    @Override
    public void clearCloudContacts() {
        if (contactsList != null) {
            contactsList.clear();
        }
    }

    /**
     * Returns the cloud contact count, or -1. A negative count from ContactManager is passed to
     * contactsException as text and -1 is returned (for example -3 is logged as "-3"). An
     * exception raised before the count is assigned also leaves -1.
     */
    @Override
    public int getCloudContactNum() {
        Logger.d(TAG, "获取云端联系人数量开始");
        int num = -1;
        try {
            num = ContactManager.getInstance().getContactListcount(listener.getAuth());
            Logger.i(TAG, "getCloudContactNum: " + num);
            if (num < 0) {
                contactsException(num + "", mContext);
                return -1;
            }
        } catch (Exception e) {
            Logger.e(TAG, e.toString(), e);
        }

        return num;
    }

    @Override
    public void getCloudContacts(final int cloudNum) {
        // Fetches all pages on a new thread, so the outcome arrives only as message 1342177289
        // (success) or 1342177290 (failure), never as a return value.
        ThreadRunner.runInNewThread(new Runnable() {
            @Override
            public void run() {
                String result = null;
                long startTime = 0;
                boolean failed = false;
                try {
                    Logger.d(TAG, "获取云端联系人信息开始");
                    startTime = System.currentTimeMillis();
                    // result holds the raw JSON of the last page requested, not all pages. The
                    // parsed contacts accumulate in contactsList.
                    result = getContactList(cloudNum);
                } catch (Exception e) {
                    Logger.e(TAG, e.toString(), e);
                    failed = true;
                }
                long endTime = System.currentTimeMillis();

                Logger.d(TAG, "获取云端联系人耗时：" + (endTime - startTime) + "ms");
                // A null result counts as success as long as earlier pages filled the list. Only
                // null plus an empty list, or an exception while fetching, triggers the token
                // check and message 1342177290.
                if (failed || (result == null && getContactsList().size() == 0)) {
                    ContactUtil.checkAndExchangeToken(mContext);
                    sendEmptyMessage(1342177290);
                } else {
                    sendEmptyMessage(1342177289);
                }
            }
        });
    }

    @Override
    public void sortContacts(final List<SysAccountMgr.ContactEntity> content) {
        ThreadRunner.runInNewThread(new Runnable() {
            @Override
            public void run() {
                ByNameComparator comparator = new ByNameComparator();
                long sortTimeStart = System.currentTimeMillis();
                Collections.sort(content, comparator);
                long sortTimeEnd = System.currentTimeMillis();
                Logger.d(TAG, "按拼音排序云端联系人耗时：" + (sortTimeEnd - sortTimeStart) + "ms");
                sendEmptyMessage(1342177288);
            }
        });
    }

    @Override
    public List<SysAccountMgr.ContactEntity> getContactsList() {
        if (null == contactsList) contactsList = new ArrayList<>();
        return contactsList;
    }

    /**
     * 查找重复
     */
    @Override
    public void findDuplicate() {
        ThreadRunner.runInNewThread(new Runnable() {
            @Override
            public void run() {
                MergerContactsManager.getInstance().processDuplicateContacts();
            }
        });
    }

    @Override
    public void initMerger() {
        MergerContactsManager.init(mContext);
    }

    @Override
    public void setMergeListener(MergerContactsManager.OnProcessCompletedListener l) {
        MergerContactsManager.getInstance().setOnProcessCompletedListener(l);
    }

    @Override
    public void cancelFind(MergerContactsManager.OnCancelListener l) {
        MergerContactsManager.getInstance().cancel(l);
    }

    @Override
    public boolean isCanceled() {
        return ContactManager.getInstance().isCancel();
    }

    @Override
    public HashMap<String, List<SimpleRawContact>> getNameDuplicationData() {
        return null;
    }

    @Override
    public HashMap<String, List<SimpleRawContact>> getPhoneDuplicateData() {
        return null;
    }

    @Override
    public HashMap<String, CapacityContact> getCompleteDuplicationData() {
        return null;
    }

    @Override
    public HashMap<String, List<Long>> getCompleteDuplicationRawIdData() {
        return null;
    }

    @Override
    public HashMap<Long, CapacityContact> getIncompleteData() {
        return null;
    }

    @Override
    public com.chinamobile.contacts.sdk.model.RawContact loadContact(long rawContactId) {
        return null;
    }

    @Override
    public Uri addContact(com.chinamobile.contacts.sdk.model.RawContact contact) {
        return null;
    }

    @Override
    public void clearDuplicateData() {
    }

    @Override
    public void deleteContacts(List<Long> list) {
    }

    @Override
    public int getIntervalType() {
        return -1;
    }

    @Override
    public boolean mergeDuplicate(List<SimpleRawContact> list) {
        return MergerContactsManager.getInstance().mergerDuplicateContact(list);
    }

    @Override
    public Uri mergerDuplicateContactReturnUri(List<SimpleRawContact> list) {
        return MergerContactsManager.getInstance().mergerDuplicateContactReturnUri(list);
    }

    @Override
    public boolean mergeCompletedDuplicate(CapacityContact rawContact, HashMap<String, List<Long>> rawIdMaps) {
        return MergerContactsManager.getInstance().mergerCompletedDuplicateContact(rawContact, rawIdMaps);
    }

    @Override
    public com.chinamobile.contacts.sdk.model.RawContact mergeContact(List<SimpleRawContact> rawContacts) {
        List<com.chinamobile.contacts.sdk.model.RawContact> rcList = new ArrayList<>();
        for (SimpleRawContact rc : rawContacts) {
            rcList.add(loadContact(rc.getRawContactId()));
        }
        return MergerContactsManager.getInstance().mergerRawContact(rcList);
    }

    /**
     * 提示框
     */
    private void showContactSyncNotify(boolean isFail, TaskEnum.TaskAction taskAction, String reason) {
        String title = mContext.getString(R.string.contacts_notify_title_sync);
        boolean reception = ConfigUtil.isReception(mContext);
        if (TaskEnum.TaskAction.BACKUP == taskAction) {
            title = mContext.getString(R.string.contacts_notify_title_backup);
        } else if (TaskEnum.TaskAction.RESTORE == taskAction) {
            title = mContext.getString(R.string.contacts_notify_title_restore);
        }

        String message;
        if (isFail) {
            // isEmpty is taken before reason is replaced, so the toast below can tell a default
            // reason (shown with the address book prefix) from one the caller passed (shown
            // as-is).
            boolean isEmpty = TextUtils.isEmpty(reason);
            if (isEmpty) {
                if (TaskEnum.TaskAction.BACKUP_AUTO == taskAction) {
                    reason = mContext.getString(R.string.contacts_sync_auto_fail);
                } else if (TaskEnum.TaskAction.BACKUP == taskAction) {
                    reason = mContext.getString(R.string.contacts_backup_fail);
                } else {
                    reason = mContext.getString(R.string.contacts_recover_fail);
                }
            }

            if (reception) {
                if (isEmpty) {
                    Logger.d(TAG, "通讯录提示1：" + mContext.getString(R.string.address_book) + reason);
                    ToastUtil.showDefaultToast(mContext, mContext.getString(R.string.address_book)+reason);
                } else {
                    Logger.d(TAG, "通讯录提示2：" + mContext.getString(R.string.address_book) + reason);
                    ToastUtil.showDefaultToast(mContext, reason);
                }
            }
        } else {
            // getResultLog(true) gives the added-contacts text and getResultLog(false) the
            // updated-contacts text.
            String addReault = getListener().getResultLog(true);
            String updateResult = getListener().getResultLog(false);
            if (taskOperationNumber == 2) {
                message = "恢复" + addReault;
            } else if (taskOperationNumber == 3) {
                message = mContext.getString(R.string.contacts_sync_auto_success) + addReault + updateResult;
                //通讯录最后一次操作时间
                String phoneNumber = ConfigUtil.getPhoneNumber(mContext);
                long endTime = System.currentTimeMillis();
                // The last-operation time and label are stored under keys prefixed with the phone
                // number, so each account keeps its own values.
                ConfigUtil.LocalConfigUtil.putEncryptionLong(mContext, phoneNumber + "contacts_the_lastest_operate_time", endTime);
                ConfigUtil.LocalConfigUtil.putEncryptionString(mContext, phoneNumber + "contacts_last_text", "上次同步");

                MessageCenter.getInstance().sendMessage(112234, 0);

                // In reception mode an auto sync that added and updated nothing returns here. It
                // skips both the reminder date and the toast, but the time, label and 112234
                // notice above are already recorded.
                if (reception && addReault.equals("") && updateResult.equals("")) {
                    return;
                }
                ConfigUtil.setContactBackupRemindDate(mContext, new Date());
            } else {
                // Any taskOperationNumber other than 2 or 3 is treated as a backup. It records the
                // backup label and time and refreshes the reminder date.
                message = "备份" + addReault;
                String phoneNumber = ConfigUtil.getPhoneNumber(mContext);
                ConfigUtil.LocalConfigUtil.putEncryptionString(mContext, phoneNumber + "contacts_last_text", "上次备份");
                long endTime = System.currentTimeMillis();
                ConfigUtil.LocalConfigUtil.putEncryptionLong(mContext, phoneNumber + "contacts_the_lastest_operate_time", endTime);
                ConfigUtil.setContactBackupRemindDate(mContext, new Date());
            }

            Logger.d(TAG, "执行结果提醒：-----" + message);
            if (reception) {
                ToastUtil.showDefaultToast(mContext, mContext.getString(R.string.address_book) + message);
            } else {
                if (TaskEnum.TaskAction.BACKUP_AUTO == taskAction) {

                }
            }
        }
    }

    @Override
    public void sendResultMsg(int resultCode, String msg) {
        Message message = new Message();
        message.what = 1342177291;
        message.arg1 = resultCode;
        if (resultCode == 5) {
            message.arg2 = ContactUtil.getLocalContactNum(mContext);
            message.obj = msg;
        }
        // Stops the task, shows the notice and clears both contact-change flags, all before the
        // result message is sent.
        ContactUtil.stopContactsTask(mContext);
        Logger.d(TAG, "sendResultMsg操作--------####" + resultCode);

        showNotify(resultCode, msg);

        ConfigUtil.LocalConfigUtil.putBoolean(mContext, "contacts_change", false);
        ConfigUtil.LocalConfigUtil.putBoolean(mContext, "contacts_change_red", false);

        sendMessage(message);
    }

    @Override
    public void startContactsTaskforAkey(int task) {
        startContactsTask(task);
    }

    @Override
    public void startContactsTask(int task) {
        Logger.d(TAG, "startContactsTask task:" + task);
        onPreTask();
        switch (task) {
            case 1122331:
            case 1122334:
                Logger.d(TAG, "上传联系人");
                // The reminder date is written at backup start only while the first-reminder flag
                // is set.
                if (ConfigUtil.getContactBackupRemindFirstState(mContext)) {
                    ConfigUtil.setContactBackupRemindDate(mContext, new Date());
                }
                backupContacts(task);
                break;
            case 1122332:
            case 1122335:
                Logger.d(TAG, "下载联系人");
                recoverContacts(task);
                break;
            case 3:
                Logger.d(TAG, "同步联系人");
                startContactSyncOnce();
                break;
        }

    }

    private void onPreTask() {
        // Listener state is cleared first. A running sync is reported in preference to a
        // cancelling one.
        listener.clear();
        if (ContactManager.getInstance().isRunning()) {
            sendEmptyMessage(1342177295);
            Logger.d(TAG, "通讯录任务正在运行");
        } else if (ContactManager.getInstance().isCancel()) {
            sendEmptyMessage(1342177296);
            Logger.d(TAG, "通讯录任务正在取消");
        }
    }

    @Override
    public void contactsException(String content, Context context) {
        // Only logs the error code. getCloudContactNum still returns -1 after calling it.
        Logger.i("XXX", "contactsException" + "code:" + content);
    }

    /**
     * 提示框
     */
    private void showNotify(int resultCode, String msg) {
        // Result 5 means failure, 1 means backup, 2 means restore, and anything else is treated as
        // auto sync and resets taskOperationNumber to 3. For example, code 5 with an empty msg
        // becomes a failed auto sync that shows contacts_sync_auto_fail.
        boolean isFail = false;
        TaskEnum.TaskAction taskAction;
        if (resultCode == 5) {
            isFail = true;
        }
        if (resultCode == 1) {
            taskAction = TaskEnum.TaskAction.BACKUP;
        } else if (resultCode == 2) {
            taskAction = TaskEnum.TaskAction.RESTORE;
        } else {
            taskAction = TaskEnum.TaskAction.BACKUP_AUTO;
            taskOperationNumber = 3;
        }
        showContactSyncNotify(isFail, taskAction, msg);
    }

    /**
     * 当复制完成后修改进度条为100
     */
    private void updateProgressToFinish(int resultCode) {
        Logger.d(TAG, "---------------------updateProgressToFinish" + progress);
        // Skipped for result 5. Otherwise progress climbs one step per 100 ms, and each step sends
        // a message carrying the result code in arg2. From 95 that is five messages and about half
        // a second of blocking.
        if (resultCode != 5)
            while (progress < 100) {
                progress++;
                setProgress(progress);
                Logger.d(TAG, "progress:" + progress);
                sendProgressMsg(1342177292, progress, resultCode);
                SystemClock.sleep(100);
            }
    }

    @Override
    public boolean addToTaskMgr(int onlyFlag, int count) {
        Logger.d(TAG, "-------------opType" + onlyFlag + "------" + count);
        ContactUtil.count = count;
        ContactUtil.oprId = onlyFlag;
        listener.setMaxNum(count);
        ITasksManagerLogic tasksManagerLogic = (ITasksManagerLogic) LogicBuilder.getInstance(mContext).getLogicByInterfaceClass(ITasksManagerLogic.class);
        switch (onlyFlag) {
            case 1122331:
            case 1122334:
                startContactsTask(onlyFlag);
                taskOperationNumber = 1;
                break;
            case 1122332:
            case 1122335:
                startContactsTask(onlyFlag);
                taskOperationNumber = 2;
                break;
        }
        return false;
    }

    @Override
    public void notifyTaskMgrAutoChange() {
        ITasksManagerLogic tasksManagerLogic = (ITasksManagerLogic) LogicBuilder.getInstance(mContext)
                .getLogicByInterfaceClass(ITasksManagerLogic.class);
        // Passes the auto-setting change for the contacts task type to the task manager logic.
        tasksManagerLogic.handleAutoSetting(TaskEnum.TaskActionType.CONTACTS);
    }

    @Override
    public TaskItem getTaskInMgr() {
        ITasksManagerLogic tasksManagerLogic = (ITasksManagerLogic) LogicBuilder.getInstance(mContext)
                .getLogicByInterfaceClass(ITasksManagerLogic.class);
        // Asks the task manager for its contacts TaskItem.
        return tasksManagerLogic.hasTask(TaskEnum.TaskActionType.CONTACTS);
    }


    @Override
    public boolean preStartContactsAutoSync() {

        return true;
    }

    @Override
    public void updateSyncSetting(int syncType) {
        //自动同步
        ConfigUtil.setAddressAutoSyncType(mContext, syncType);

        boolean autoSync = SysAccountMgr.getAutosyncType(mContext, "com.chinamobile.mcloud.contacts");

        if (syncType == 0 && !autoSync) {
            SysAccountMgr.setAutosync(mContext, "com.chinamobile.mcloud.contacts", true);
        } else if (syncType != 0 && autoSync) {
            SysAccountMgr.setAutosync(mContext, "com.chinamobile.mcloud.contacts", false);
        }
    }

    @Override
    public void updateIntervalSync(int syncType) {
        // Elapsed time since the last interval sync decides the alarm delay.
        long lastAddressTime = ConfigUtil.getAddressLastIntervalTime(mContext);
        long currentL = System.currentTimeMillis();
        long dL = currentL - lastAddressTime;
        // Type 1 uses a one-day delay and type 2 a one-week delay. When more than that period has
        // already passed the delay becomes 0. For example, with type 1 and a last sync two days
        // ago, dL is about 172800000, which exceeds 86400000, so d becomes 0. Any other type
        // cancels the alarm.
        if (syncType == 1) {
            // one day in milliseconds
            long d = 86400000L;
            if (dL > d) {
                d = 0;
            }
            sendAlarm(syncType, d);
        } else if (syncType == 2) {
            // one week in milliseconds
            long d = 604800000L;
            if (dL > d) {
                d = 0;
            }
            sendAlarm(syncType, d);
        } else {
            cancelAlarm();
        }
    }

    @Override
    public void isOpenAutoSync() {

        // Compares the local contact count with the cloud count cached under the phone-number key.
        int localContactNum = ContactUtil.getLocalContactNum(mContext);
        int cloundContactNum = ConfigUtil.LocalConfigUtil.getEncryptionInt(mContext, ConfigUtil.getPhoneNumber(mContext) + "contacts_last_cloud_num");
        boolean contacts_auto_sync_is_end_complete = ConfigUtil.LocalConfigUtil.getBoolean(mContext, "contacts_auto_sync_is_end_complete", true);

        int contactsChange = 0;
        if (cloundContactNum != localContactNum) {
            contactsChange = 1;
        }

        // Acts only when no sync is running and the counts differ or the last auto sync did not
        // finish. Equal counts give changes of 0, so an unfinished sync alone never passes the
        // check below.
        if (!getContactsRunning() && (contactsChange != 0 || contacts_auto_sync_is_end_complete == false)) {
            int changes = Math.abs(cloundContactNum - localContactNum);
            // A gap above 50 sends 1342177313 and sets the auto-sync type to -1. For example, a
            // cloud count of 200 and a local count of 120 give 80, which triggers it, while 170
            // and 120 give 50, which does not.
            if (changes > 50) {
                sendEmpMsg(1342177313);
                ConfigUtil.setAddressAutoSyncType(mContext, -1);
                String title = mContext.getString(R.string.address_book);
                String detaile = mContext.getString(R.string.contacts_change_greater);
            }
        }

    }


    @Override
    public void startIntervalSync(int oper, long recentTime) {
    }

    @Override
    public void cancelAutoSync() {
    }

    @Override
    public void closeIntervalSync() {
    }

    private void sendAlarm(int syncType, long recent) {
    }

    private void cancelAlarm() {
    }

    private void openAutoSync() {
    }

    /**
     * 初始化服务
     */
    private void initService() {
        // On connect it calls startAoeService and then setListener. On disconnect it stops the
        // contacts task in ContactUtil.
        conn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                startAoeService();
                setListener();
                Logger.i(TAG, "----onServiceConnected!");
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                Logger.i(TAG, "----onServiceDisconnected NULL!");
                ContactUtil.stopContactsTask(mContext);
            }
        };

        // Forwards each remote callback to the shared listener, passing the listener's current
        // auth where the listener method takes one.
        callback = new IAutoSyncActionListenerCallback.Stub() {

            @Override
            public void onSync(int state, boolean isSuccess) throws RemoteException {
                listener.onSync(listener.getAuth(), state, isSuccess);
            }

            @Override
            public int getVersion() throws RemoteException {
                Logger.i(TAG, "getVersion");
                // Version number reported back to the remote service.
                return 1;
            }

            @Override
            public void isRuning() throws RemoteException {
                listener.isRuning(listener.getAuth());
            }

            @Override
            public void onExecuting(int state) throws RemoteException {
                listener.onExecuting(listener.getAuth(), state);
            }

            @Override
            public void onAuthSession(boolean isExpired) throws RemoteException {
                listener.onAuthSession(listener.getAuth(), isExpired);
            }

            @Override
            public void onDeliverError(int arg0, int arg1, String arg2) throws RemoteException {
                Logger.e(TAG, "Class:ContactsLogic-----Method:onDeliverError\n" +
                        "onDeliverError() called with: resultcode = [" + arg0 + "], errocode = [" + arg1 + "], msg = [" + arg2 + "]");

                // Errors are forwarded only while serviceClosed is false.
                if (!serviceClosed) {
                    listener.onDeliverError(arg0, arg1);
                } else {
                    Logger.i(TAG, "onDeliverError serviceClosed");
                }
            }

            @Override
            public void onThrowException(int arg0) throws RemoteException {
                listener.onThrowException(listener.getAuth(), arg0, null);
            }

            @Override
            public void httpResponseText(String res) throws RemoteException {
                Logger.i("-----X------>", "result:" + res);
                listener.httpResponseText(res, "1");
            }

            @Override
            public void onProgress(int arg0, int arg1, int arg2) throws RemoteException {
                listener.onProgress(listener.getAuth(), arg0, arg1, arg2);
            }

            @Override
            public void onPreExecuteAuthSession() throws RemoteException {
                listener.onPreExecuteAuthSession(listener.getAuth());

            }
        };
    }

    private void startAoeService() {
    }

    /**
     * 启动并绑定自动同步服务
     */
    @Override
    public void bindAutoService() {
        // Returns without starting anything when ConfigUtil says this app should not bind.
        if (!ConfigUtil.checkAppShoudBind(mContext)) {
            return;
        }
        ThreadRunner.runInNewThread(new Runnable() {
            @SuppressLint("WrongConstant")
            @Override
            public void run() {
                Intent intent = new Intent();
                // Targets the auto-sync service by explicit package and class name.
                intent.setClassName("com.chinamobile.contacts.im", "com.chinamobile.contacts.im.service.ContactAutoSyncService");

                ComponentName componentName = mContext.startService(intent);
                // A null result from startService means the service was not found or not started,
                // so binding is attempted only when a component came back. Binding goes through
                // the application context.
                if (componentName != null) {
                    mContext.getApplicationContext().bindService(intent, conn, 100);
                }
            }
        });
    }

    private void setListener() {
    }


    @Override
    public int getContactChangeCount() {
        return 0;
    }

    /**
     * 获取云端联系人
     */
    private String getContactList(int num) {
        // Resets cancellation and empties the list before fetching.
        isCancel = false;
        getContactsList();
        contactsList.clear();
        String json = null;
        // For num of 0 or less no request is made, and the method returns null with an empty list.
        if (num > 0) {
            int size = 600;
            int remainder = 0;
            int pageSize = 0;
            // Rounds the page count up. For 1250 contacts, 1250 / 600 gives 2, and since 2 * 600 =
            // 1200 is less than 1250 it becomes 3 pages, at offsets 0, 600 and 1200.
            remainder = num / size;
            if (remainder * size < num) remainder += 1;
            pageSize = remainder;

            for (int i = 0; i < pageSize; i++) {
                // After a cancel the loop keeps running but requests nothing more, so json stays
                // as the last page fetched.
                if (!isCancel) {
                    json = null;
                    List<SysAccountMgr.ContactEntity> tempList;
                    Auth auth = listener.getAuth();
                    // The session on the auth is refreshed from the listener's token before every
                    // page.
                    auth.setmContact_session(listener.getAuthToken());
                    json = ContactManager.getInstance().getContactList(auth, i * size, size);
                    // Empty or null pages and unparseable pages (a null list) add nothing.
                    if (!TextUtils.isEmpty(json)) {
                        tempList = ContactsJsoner.json2Contacts(json, mContext);
                        if (tempList != null) contactsList.addAll(tempList);
                    }
                }
            }
        }
        return json;
    }

    @Override
    public String getRecoveryList(String start, String end, Context context) {
        List<TimeItem> times = new ArrayList<>();
        String resultMsg = "";
        try {
            String token = getListener().getAuth().getSession();
            resultMsg = TimeMachineManager.getInstance(context).getRecoveryList(times, start, end, token,
                    "mcontact_sdk_partner", "1.0.5");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Replaces the result with the change summary of an item whose create time equals the
        // stored server update time. When several items match, the last one wins. An empty stored
        // time leaves the server's result as it is.
        for (int i = 0; i < times.size(); i++) {
            TimeItem timeItem = times.get(i);
            String thisTime = ConfigUtil.getContactsServerUpDateTime(context);
            if (!ContactsLog.StringUtil.isNullOrEmpty(thisTime)) {
                if (thisTime.equals(timeItem.getCreate_time())) {
                    resultMsg = changeInfo(timeItem);
                }
            }
        }
        return resultMsg;
    }

    private String changeInfo(TimeItem timeItem) {
        // The local add, update and delete counts are only logged. The summary uses the
        // server-side counts.
        String addCount = timeItem.getAdd_count();
        String upCount = timeItem.getUpdate_count();
        String deCount = timeItem.getDelete_count();
        String server_add_count = timeItem.getServer_add_count();
        String server_upDate_count = timeItem.getServer_update_count();
        String server_delete_count = timeItem.getServer_delete_count();
        Logger.e("服务器", "增加-->" + addCount + "  更新--->" + upCount + "  删除--->" + deCount + "  服务端增加-->" + server_add_count + "  服务端更新--->" + server_upDate_count + "  服务端删除--》" + server_delete_count);
        String resultMsg = "";
        StringBuilder builder = new StringBuilder();
        // Gives "无变化" only when all six counts are null or empty. Local counts that are set with
        // no server counts give an empty string.
        if (ContactsLog.StringUtil.isNullOrEmpty(addCount) && ContactsLog.StringUtil.isNullOrEmpty(upCount) && ContactsLog.StringUtil.isNullOrEmpty(deCount)
                && ContactsLog.StringUtil.isNullOrEmpty(server_add_count) && ContactsLog.StringUtil.isNullOrEmpty(server_upDate_count) && ContactsLog.StringUtil.isNullOrEmpty(server_delete_count)) {
            builder.append("无变化");
        }
        // Appends only the first non-empty server count, checked in the order add, update, delete.
        // For example, an empty add and an update of "3" produce "更新:3".
        if (!ContactsLog.StringUtil.isNullOrEmpty(server_add_count)) {
            builder.append("增加:" + server_add_count);
        } else if (!ContactsLog.StringUtil.isNullOrEmpty(server_upDate_count)) {
            builder.append("更新:" + server_upDate_count);
        } else if (!ContactsLog.StringUtil.isNullOrEmpty(server_delete_count)) {
            builder.append("删除:" + server_delete_count);
        }
        resultMsg = builder.toString();

        return resultMsg.toString();
    }

    @Override
    public int getProgress() {
        return progress;
    }

    @Override
    public void setProgress(int progress) {
        this.progress = progress;
    }

    @Override
    public boolean getContactsRunning() {
        // Reports running when either the bound service or ContactManager reports running. In this
        // class getServiceRunning returns false, so the result follows ContactManager.
        boolean isBind = getServiceRunning();
        boolean isSDkRunning = sdkIsRunning();
        Logger.d(TAG, " GetContactsRunning   service:" + isBind + "-sdk:" + isSDkRunning);
        if (isBind || isSDkRunning) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean getServiceRunning() {
        return false;
    }

    @Override
    public void sendProgressMsg(int what, int arg1, int arg2) {
        Message message = new Message();
        message.what = what;
        message.arg1 = arg1;
        message.arg2 = arg2;
        sendMessage(message);
        Logger.d(TAG, "pro--------------------------------------------------" + arg1);
        // An arg1 of 99 or more records the auto sync as complete, which isOpenAutoSync reads.
        if (arg1 >= 99) {
            ConfigUtil.LocalConfigUtil.putBoolean(mContext, "contacts_auto_sync_is_end_complete", true);
        }
        if (arg1 > 0 && isSync) {
            MessageCenter.getInstance().sendMessage(112233, 0);
            isSync = false;
        }
    }

    @Override
    public void sendEmpMsg(int what) {
        Message message = new Message();
        message.what = what;
        sendMessage(message);
    }

    @Override
    public void sendEmpMsg(Message message) {
        sendMessage(message);
    }


    @Override
    public void startContactSyncOnce() {
    }

    @Override
    public ContactSyncListener getListener() {
        return listener;
    }

    /**
     * Re-initialises ContactManager on every call before reading the changed contacts through the
     * content resolver. It returns null when anything throws, so callers must handle null as well
     * as an empty list.
     */
    public List<RawContact> getContactsListChanged(Auth auth) {
        List<RawContact> changeList;
        try {
            ContactManager.getInstance();
            ContactManager.init(mContext);
            ContentResolver resolver = mContext.getContentResolver();
            changeList = ContactManager.getInstance().getChangedContactsListByMapping(resolver, auth);
        } catch (Exception e) {
            e.printStackTrace();
            changeList = null;
        }
        Logger.d(TAG, "getContactsListChanged n:" + (null == changeList ? "changeList == null" : (changeList.size())));
        return changeList;
    }
}
