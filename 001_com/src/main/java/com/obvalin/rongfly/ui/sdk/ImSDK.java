package com.obvalin.rongfly.ui.sdk;

import android.text.TextUtils;

import com.cylalix.util.Preferences;
import com.obvalin.rongfly.core.event.EBInbox;

import de.greenrobot.event.EventBus;

/**
 * The wicity shell's entry to the IM plug-in: signs the user's number in and out and tells the
 * screens to refresh their inbox. The IM engine itself (sessions, messages, their unread count)
 * is not in the build; until it is, the unread count is unknown ("").
 */
public class ImSDK {

    private static final String KEY_ACCOUNT = "im_account";

    private static final ImSDK instance = new ImSDK();

    public static ImSDK getInstance() {
        return instance;
    }

    /** Signs the number in with its one-time code; refused without either. */
    public boolean login(String mobile, String authcode) {
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(authcode)) {
            return false;
        }
        Preferences.getInstance().putString(KEY_ACCOUNT, mobile);
        updateInboxData();
        return true;
    }

    public boolean neverLogged() {
        return TextUtils.isEmpty(Preferences.getInstance().getString(KEY_ACCOUNT, ""));
    }

    public void logout() {
        Preferences.getInstance().putString(KEY_ACCOUNT, "");
    }

    public void updateInboxData() {
        EventBus.getDefault().post(new EBInbox(EBInbox.EBEventInbox.Update));
    }

    /** The unread count of a session (null: of all), "" while the IM engine is not in. */
    public String getUnReadCount(String sessionId) {
        return "";
    }
}
