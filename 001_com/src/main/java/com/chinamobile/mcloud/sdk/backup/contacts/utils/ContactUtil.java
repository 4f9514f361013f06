package com.chinamobile.mcloud.sdk.backup.contacts.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.chinamobile.icloud.im.sync.data.ContactAccessor;
import com.chinamobile.icloud.im.sync.platform.ContactManager;
import com.chinamobile.mcloud.sdk.backup.contacts.IContactsLogic;
import com.chinamobile.mcloud.sdk.backup.logic.LogicBuilder;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkAccountManager;
import com.chinamobile.mcloud.sdk.base.util.NetworkUtil;
import com.chinamobile.mcloud.sdk.base.util.SharePreferencesUtil;
import com.huawei.mcs.base.config.McsConfig;

/**
 * The contacts backup's state and counts: which task runs (0 none, 1 backup, 2 restore, 3 sync),
 * the device's and the cloud's contacts (told to a screen's handler), the contact server's session
 * (the account's cloud authorization, exchanged when it changes), and the retry of a task the
 * network stopped.
 */
public class ContactUtil {
    private static final String KEY_SESSION = "contacts_sync_session";

    /** The contacts and the task code of the last task queued (ContactsLogic.addToTaskMgr). */
    public static int count;
    public static int oprId;

    private static volatile int opState;
    private static volatile boolean needRetry;

    public static void startContactsTask(int state) {
        opState = state;
    }

    /** Ends the running task (a sync under way is asked to stop). */
    public static void stopContactsTask(Context context) {
        if (ContactManager.getInstance() != null && ContactManager.getInstance().isRunning()) {
            ContactManager.getInstance().cancel();
        }
        opState = 0;
    }

    public static int getConatctsOpState() {
        return opState;
    }

    public static boolean isContactsRunning(Context context) {
        return opState != 0;
    }

    /** The device's contacts, -1 when they may not be read. */
    public static int getLocalContactNum(Context context) {
        if (context.checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            return -1;
        }
        try {
            return ContactAccessor.listVersions(context.getContentResolver()).size();
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** Counts the device's contacts in the background; the handler gets 1342177285 with the count. */
    public static void notifyChangeLocalNum(final Context context, final Handler handler) {
        ThreadRunner.runInNewThread(() -> handler.obtainMessage(1342177285, getLocalContactNum(context), 0).sendToTarget());
    }

    /** Asks the cloud's count in the background; the handler gets 1342177284 with it (-1 if unknown). */
    public static void notifyChangeCloudNum(final Context context, final Handler handler) {
        ThreadRunner.runInNewThread(() -> {
            checkAndExchangeToken(context);
            IContactsLogic logic = (IContactsLogic) LogicBuilder.getInstance(context).getLogicByInterfaceClass(IContactsLogic.class);
            handler.obtainMessage(1342177284, logic.getCloudContactNum(), 0).sendToTarget();
        });
    }

    /** Whether the contact server's session is the one of the account signed in now. */
    public static boolean isEffectiveToken(Context context) {
        String session = getSession(context);
        return !session.isEmpty() && session.equals(McsConfig.get(McsConfig.USER_AUTHOR_KEY));
    }

    public static void checkAndExchangeToken(Context context) {
        if (!isEffectiveToken(context)) {
            exchangeToken(context);
        }
    }

    /** Takes the account's cloud authorization as the contact server's session. */
    public static void exchangeToken(Context context) {
        String key = McsConfig.get(McsConfig.USER_AUTHOR_KEY);
        SharePreferencesUtil.putString(KEY_SESSION, key == null ? "" : key);
    }

    public static String getSession(Context context) {
        return SharePreferencesUtil.getString(KEY_SESSION, "");
    }

    public static String getMcloudContactUserId(Context context) {
        return CloudSdkAccountManager.getUserInfo().getUserId();
    }

    public static void setNeedRetry(boolean retry) {
        needRetry = retry;
    }

    /** A task that the network stopped runs again once the network is back and nothing runs. */
    public static void checkIfNeedRetryOpr(Context context, IContactsLogic logic) {
        if (needRetry && oprId != 0 && NetworkUtil.isActiveNetworkConnected(context) && !logic.getContactsRunning()) {
            needRetry = false;
            logic.addToTaskMgr(oprId, count);
        }
    }
}
