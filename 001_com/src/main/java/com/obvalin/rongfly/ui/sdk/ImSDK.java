package com.obvalin.rongfly.ui.sdk;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylalix.util.Preferences;
import com.cylalix.wicity.china.R;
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

    /**
     * Puts a row of the host's at the top of the screen's inbox (R.id.im_inbox) and shows the
     * inbox's unread count (R.id.tv_msg_unreadcount).
     */
    public void addHeader(Activity activity, View header) {
        ViewGroup inbox = (ViewGroup) activity.findViewById(R.id.im_inbox);
        if (inbox != null && header.getParent() == null) {
            inbox.addView(header, 0);
        }
        TextView unread = (TextView) activity.findViewById(R.id.tv_msg_unreadcount);
        if (unread != null) {
            unread.setText(getUnReadCount(null));
        }
    }

    public void removeHeader(Activity activity, View header) {
        if (header != null && header.getParent() instanceof ViewGroup) {
            ((ViewGroup) header.getParent()).removeView(header);
        }
    }
}
