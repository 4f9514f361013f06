package com.obvalin.rongfly.imlib.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.obvalin.rongfly.core.modules.RFCoreUtils;
import com.obvalin.rongfly.core.modules.contact.model.UserInfo;

/**
 * The IM library's entry as the core sees it: whether its start has finished, and the user and
 * group-member lookups that the HWX build asks of its host app. This app is no HWX host, so those
 * lookups find nothing: a user is unknown (null) and a group's members are not asked for.
 */
public class ImLib {

    private static final ImLib INSTANCE = new ImLib();

    private volatile boolean init;

    private final RFUiMgr uiMgr = new RFUiMgr();

    private ImLib() {
    }

    public static ImLib instance() {
        return INSTANCE;
    }

    /** The screens that host the core (IRFUiMgr). */
    public RFUiMgr uiMgr() {
        return uiMgr;
    }

    /** True once the main process's start has run to its end (sdkInitFinish). */
    public boolean isInit() {
        return init;
    }

    public void sdkInitFinish() {
        init = true;
    }

    /** The application that the core started with, for the broadcasts that the screens send. */
    public Application getAppWrapper() {
        return ((RFApplicationWrapper) RFCoreUtils.getApp()).getApplication();
    }

    /** The host app's user of that number, as the wicity shell's ImSDK knows them (null when unknown). */
    public UserInfo getUserInfoFromHeWoXin(String userID, boolean refresh) {
        return com.obvalin.rongfly.ui.sdk.ImSDK.getInstance().getUserInfoFromHeWoXin(userID, refresh);
    }

    /** Asks the host app for the named members of a group ("tel|tel|..."); no host app answers. */
    public void getGroupMemberListFromHeWoXin(String groupUri, String tels) {
    }

    /**
     * A group's red packet (its data as the chat's XML) handed to the host app: the wicity shell
     * opens it in its red packet screen, as a one-to-one chat's packet is opened.
     */
    public void getCallBackGroupRedBag(Activity activity, String groupId, String redBagXml) {
        Intent intent = new Intent("com.obvalin.rongfly.action.ACTION_RED_PACKET_OPEN");
        intent.setPackage(activity.getPackageName());
        intent.putExtra("com.obvalin.rongfly.extra.EXTRA_RED_PACKET_DATA", redBagXml);
        activity.startActivity(intent);
    }

    /** A group's red packet notice tapped in the chat: the host app opens that packet. */
    public void clickCBgroupRedBagNotify(Activity activity, String groupId, String redBagXml) {
        getCallBackGroupRedBag(activity, groupId, redBagXml);
    }
}
