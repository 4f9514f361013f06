package com.chinamobile.mcloud.sdk.backup.contacts;

import android.content.Context;

import com.chinamobile.icloud.im.sync.model.Auth;
import com.chinamobile.icloud.im.sync.platform.ContactManager;
import com.chinamobile.icloud.im.sync.platform.ContactSyncManager;
import com.chinamobile.icloud.im.sync.platform.SyncListener;
import com.chinamobile.mcloud.sdk.backup.contacts.utils.ConfigUtil;
import com.chinamobile.mcloud.sdk.backup.contacts.utils.ContactUtil;
import com.chinamobile.mcloud.sdk.base.util.Logger;

/**
 * Hears the contact syncs of the contact SDK (ContactManager) for ContactsLogic: each step's
 * progress (0 to 100) and the end, as the result codes the screens know (1 backed up, 2 restored,
 * 5 failed), with how many contacts the sync added and changed.
 */
public class ContactSyncListener implements SyncListener {
    private static final String TAG = "ContactSyncListener";

    /** What ContactsLogic is told. */
    public interface CallBack {
        void updateContactsSyncProgress(int flag, int percent);

        void notifyUiChange(int resultCode, String msg);
    }

    private final Context context;
    private final CallBack callBack;
    private int syncType;
    private int maxNum;
    /** 0 idle, 1 backing up, 2 restoring, 4 stopping. */
    private volatile int action;
    private int added;
    private int updated;
    private String failure;

    public ContactSyncListener(Context context, CallBack callBack) {
        this.context = context;
        this.callBack = callBack;
    }

    public void setSyncType(int syncType) {
        this.syncType = syncType;
    }

    @Override
    public int getSyncType() {
        return syncType;
    }

    /** The number of contacts the sync is about, for its progress. */
    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    /** Forgets the last sync's result. */
    public void clear() {
        added = 0;
        updated = 0;
        failure = null;
    }

    public int getAction() {
        return action == 0 && ContactManager.getInstance() != null && ContactManager.getInstance().isCancel() ? 4 : action;
    }

    /** The contact server's session of this account. */
    public String getAuthToken() {
        return ContactUtil.getSession(context);
    }

    @Override
    public Auth getAuth() {
        Auth auth = new Auth();
        auth.setDeviceId(ContactSyncManager.getDeviceId(context));
        auth.setChannelId(ContactSyncManager.registeredChannel);
        auth.setApkVersion(ContactSyncManager.registeredVersion);
        auth.setSession(getAuthToken());
        return auth;
    }

    /** "新增N个" of the contacts added (added), or "更新N个" of those changed; "" for none. */
    public String getResultLog(boolean add) {
        int count = add ? added : updated;
        return count <= 0 ? "" : (add ? "新增" : "更新") + count + "个";
    }

    private boolean isBackup(int type) {
        return type == BACKUP_REPLACE || type == BACKUP_MERGE;
    }

    @Override
    public void onPreExecuteAuthSession(Auth auth) {
        Logger.d(TAG, "sync " + syncType + " of " + maxNum + " contacts");
    }

    @Override
    public void onExecuting(Auth auth, int state) {
        action = isBackup(state) ? 1 : 2;
    }

    @Override
    public void onProgress(Auth auth, int done, int total, int type) {
        int percent = total <= 0 ? 100 : done * 100 / total;
        callBack.updateContactsSyncProgress(percent, done);
    }

    @Override
    public void onResult(Auth auth, int added, int updated) {
        this.added = added;
        this.updated = updated;
        if (isBackup(syncType)) {
            ConfigUtil.LocalConfigUtil.putInt(context, "contacts_last_backup_num", added + updated);
        } else {
            ConfigUtil.LocalConfigUtil.putInt(context, ConfigUtil.getPhoneNumber(context) + "contacts_last_recover_add_num", added);
        }
    }

    @Override
    public void onSync(Auth auth, int type, boolean isSuccess) {
        action = 0;
        ContactUtil.setNeedRetry(!isSuccess && failure != null && ContactManager.getInstance() != null
                && !ContactManager.getInstance().isCancel());
        callBack.notifyUiChange(isSuccess ? (isBackup(type) ? 1 : 2) : 5, isSuccess ? null : failure);
    }

    /** The sync could not reach the server (or was refused). */
    @Override
    public void onThrowException(Auth auth, int code, String message) {
        Logger.e(TAG, "sync failed: " + code + " " + message);
        failure = "网络异常，请稍后重试";
    }

    /** The address book app's service: its sync of this account runs. */
    public void isRuning(Auth auth) {
        action = 3;
    }

    /** The address book app's service: its session has expired, or is good again. */
    public void onAuthSession(Auth auth, boolean isExpired) {
        if (isExpired) {
            ContactUtil.checkAndExchangeToken(context);
        }
    }

    public void onDeliverError(int resultCode, int errorCode) {
        failure = "同步失败(" + errorCode + ")";
        onSync(getAuth(), syncType, false);
    }

    public void httpResponseText(String text, String type) {
        Logger.d(TAG, "service answer " + type + ": " + text);
    }
}
