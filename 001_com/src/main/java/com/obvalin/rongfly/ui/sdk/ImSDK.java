package com.obvalin.rongfly.ui.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylalix.activity.bae.BrowserWapActivity;
import com.cylalix.wicity.china.R;
import com.obvalin.rongfly.common.RFConfig;
import com.obvalin.rongfly.core.event.EBInbox;
import com.obvalin.rongfly.core.modules.RFCoreManager;
import com.obvalin.rongfly.core.modules.contact.RFContactMgr;
import com.obvalin.rongfly.core.modules.contact.model.RFContactInfo;
import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;
import com.obvalin.rongfly.core.modules.contact.model.UserInfo;
import com.obvalin.rongfly.core.modules.inbox.RFInboxMgr;
import com.obvalin.rongfly.core.modules.inbox.model.RFInbox;
import com.obvalin.rongfly.core.modules.login.RFLoginBean;
import com.obvalin.rongfly.core.modules.login.RFLoginMgr;
import com.obvalin.rongfly.core.modules.session.model.SharedInfo;
import com.obvalin.rongfly.imlib.sdk.ImLib;
import com.obvalin.rongfly.imlib.sdk.RFApplicationWrapper;
import com.obvalin.rongfly.utils.PermissionsChecker;

import de.greenrobot.event.EventBus;

/**
 * The wicity shell's entry to the IM core: it starts the core with the app (init, the application
 * wrapper), signs the user's number in with the code the shell got for it and out again, tells
 * the unread counts of the chat list and refreshes it, and opens the IM's screens for the shell.
 */
public class ImSDK {

    private static final ImSDK instance = new ImSDK();

    private RFApplicationWrapper wrapper;

    public static ImSDK getInstance() {
        return instance;
    }

    /** Starts the IM core in this process, as the app's Application does when it is created. */
    public void init(Application application) {
        wrapper = new RFApplicationWrapper(application);
        wrapper.onCreate();
    }

    /** True once the core's main-process start has run (RFApplicationWrapper.initMainProcessData). */
    public boolean isInit() {
        return wrapper != null && wrapper.isInitFinish();
    }

    /**
     * The core's start waits for the permissions that it needs; once they are granted, the first
     * use starts it.
     */
    private boolean ensureInit() {
        if (wrapper != null && !wrapper.isInitFinish() && new PermissionsChecker(wrapper.getApplication())
                .lacksPermissions(wrapper.initPermissions()).isEmpty()) {
            wrapper.initMainProcessData();
        }
        return isInit();
    }

    /**
     * Signs the number in with its one-time code (a first login with a code, loginType 3); false
     * without either, or while the core can't start.
     */
    public boolean login(String mobile, String authcode) {
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(authcode) || !ensureInit()) {
            return false;
        }
        RFLoginBean bean = RFLoginMgr.getInstance().getLoginBean();
        bean.setIsFirstLogin(true);
        bean.setMobileNum(Long.parseLong(mobile));
        bean.setLoginType(3);
        bean.setPassword(authcode);
        RFLoginMgr.getInstance().login(bean);
        return true;
    }

    /** True while the core holds no account that signs in by itself (never signed in, or signed out). */
    public boolean neverLogged() {
        return !isInit() || RFLoginMgr.getInstance().getLoginBean().isFirstLogin();
    }

    /** Signs the user off at the login server and drops the account, its session and its data in memory. */
    public void logout() {
        if (isInit()) {
            RFLoginMgr.getInstance().sendUnregister(0);
            RFCoreManager.getInstance().clear();
        }
    }

    public void updateInboxData() {
        EventBus.getDefault().post(new EBInbox(EBInbox.EBEventInbox.Update));
    }

    /**
     * The unread count of a session's chat (by its uri; null: of all chats), "99+" above 99, "" while
     * the core has not started.
     */
    public String getUnReadCount(String sessionId) {
        if (!isInit()) {
            return "";
        }
        int count = 0;
        if (sessionId == null) {
            count = RFInboxMgr.getInstance().getUnreadSum();
        } else {
            for (RFInbox inbox : RFInboxMgr.getInstance().getInboxList()) {
                if (sessionId.equals(inbox.getUri())) {
                    count = inbox.getUnReadCount();
                }
            }
        }
        return count > 99 ? "99+" : String.valueOf(count);
    }

    /** The user of that number as the IM knows them (a contact's name and portrait); null when unknown. */
    public UserInfo getUserInfoFromHeWoXin(String userID, boolean refresh) {
        if (!isInit() || TextUtils.isEmpty(userID)) {
            return null;
        }
        RFContactInfo contact = RFContactMgr.getInstance().getContactInfo(RFUriInfo.parse("tel:+86" + userID));
        if (contact == null) {
            return null;
        }
        // the screens show the portrait as given: the contact's, else the default one
        String portrait = TextUtils.isEmpty(contact.getPortrait()) ? "res:///" + R.drawable.rf_img_default_portrait_contact : contact.getPortrait();
        return new UserInfo(userID, contact.getDisplayName(), portrait, null, true);
    }

    /** The contact list is fetched again; the screens reload it on GetContactList. */
    public void getUserListFromHeWoXin() {
        if (isInit()) {
            RFContactMgr.getInstance().getContactsByHttp();
        }
    }

    /** A user's page: the chat with that number. */
    public void startActivityToDetail(Context context, String tel, String nickname) {
        Intent intent = new Intent(context, ImLib.instance().uiMgr().getChatMainActClass());
        intent.putExtra("session_current_type", RFConfig.SESSION_CURRENT_SINGLE);
        intent.putExtra("uriInfo", RFUriInfo.parse("tel:+86" + tel));
        intent.putExtra("nickname", nickname);
        start(context, intent);
    }

    /** A shared link: an app screen (isNative, by class name) or the page in the shell's browser. */
    public void linkMessageClick(Context context, SharedInfo info) {
        Intent intent;
        if (info.isNative && !TextUtils.isEmpty(info.activityName)) {
            intent = new Intent().setClassName(context, info.activityName);
        } else {
            intent = new Intent(context, BrowserWapActivity.class);
            intent.putExtra("isShowsTitle", true);
            intent.putExtra("StartWidgetUUID", info.bodyLink);
        }
        start(context, intent);
    }

    public void goToIMMain(Context context) {
        start(context, new Intent(context, ImLib.instance().uiMgr().getNewMainActClass()));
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

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
