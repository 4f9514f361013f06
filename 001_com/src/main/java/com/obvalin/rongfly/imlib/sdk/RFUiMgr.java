package com.obvalin.rongfly.imlib.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.widget.Toast;

import com.cylalix.activity.MessageHistoryAct;
import com.cylalix.wicity.china.R;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.androidprotocol.protobuffer.args.contact.AddressBookNotify;
import com.obvalin.rongfly.core.event.EBInbox;
import com.obvalin.rongfly.core.modules.IRFUiMgr;
import com.obvalin.rongfly.core.modules.account.RFAccount;
import com.obvalin.rongfly.core.modules.littlegroup.model.RFLitleGroupMemberInfo;
import com.obvalin.rongfly.common.RFUIExtraConfig;
import com.obvalin.rongfly.core.modules.vowifi.RFVoWifiMgr;
import com.obvalin.rongfly.core.modules.vowifi.RFVoWifiSession;
import com.obvalin.rongfly.ui.publicplatform.activity.RFPublicChatActivity;
import com.obvalin.rongfly.ui.session.activity.RFChatMainActivity;
import com.obvalin.rongfly.ui.vowifi.RFVoWifiVoiceCallActivity;
import com.obvalin.rongfly.core.modules.contact.RFContactMgr;

import java.util.Locale;

/**
 * The screens that host the IM core, as the core asks for them (RFCoreUtils.getUiMgr): in this app
 * the host is the wicity shell, whose main screen shows the IM entry and its unread count. Its
 * toasts show on the application that the main process's start hands in. The shell carries no
 * circle or expression plug-in. The chat list is the shell's message screen (MessageHistoryAct,
 * which holds the IM's ChatFragment); chats and calls open the IM's own screens.
 */
public class RFUiMgr implements IRFUiMgr {

    private static final String TAG = "RF_RFUiMgr";
    private Context context;

    /** The UI layer's start in the main process: keeps the application its toasts show on. */
    public void initMainProcessData(Application application) {
        context = application;
    }

    @Override
    public Class<? extends Activity> getChatMainActClass() {
        return RFChatMainActivity.class;
    }

    @Override
    public Class<? extends Activity> getPublicChatActClass() {
        return RFPublicChatActivity.class;
    }

    @Override
    public Class<? extends Activity> getNewMainActClass() {
        return MessageHistoryAct.class;
    }

    @Override
    public Class<? extends Activity> getPadMainActClass() {
        return MessageHistoryAct.class;
    }

    @Override
    public Intent getVoWifiVoiceCallActivityIntent(Context context, String number) {
        return new Intent(context, RFVoWifiVoiceCallActivity.class)
                .putExtra(RFUIExtraConfig.Extra_VoWifi_AnotherParty_Number, number)
                .putExtra(RFUIExtraConfig.Extra_VoWifi_UIState, RFVoWifiMgr.VoiceCallUIState.UNKNOWN)
                .putExtra(RFUIExtraConfig.Extra_VoWifi_CallStartPosition, RFVoWifiSession.CallStartPosition.UNKNOWN);
    }

    @Override
    public void openVoWifiUI(Context context, String number) {
        RFVoWifiVoiceCallActivity.startUnknownStateCall(context, number);
    }

    @Override
    public int getDefaultPortraitContactId() {
        return R.drawable.rf_default_portrait;
    }

    @Override
    public int getDefaultRobotPortraitId() {
        return R.drawable.rf_default_robot_portrait;
    }

    @Override
    public int getRawDataId() {
        return R.raw.rf_avatar_combine;
    }

    /** A call's length (milliseconds) as m:ss, or h:mm:ss from an hour on. */
    @Override
    public String getDurationFmt(long duration) {
        long seconds = duration / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    /** The text without emoji (characters outside the basic plane and the symbol blocks). */
    @Override
    public String filterEmoji(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            if (cp <= 0xFFFF && !(cp >= 0x2600 && cp <= 0x27BF) && cp != 0xFE0F) {
                sb.appendCodePoint(cp);
            }
            i += Character.charCount(cp);
        }
        return sb.toString();
    }

    @Override
    public void showShortToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void toastShow(String text, int height) {
        show(text, height, Toast.LENGTH_LONG);
    }

    @Override
    public void toastShortShow(String text, int height) {
        show(text, height, Toast.LENGTH_SHORT);
    }

    private void show(String text, int height, int length) {
        if (context != null) {
            Toast toast = Toast.makeText(context, text, length);
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, height);
            toast.show();
        }
    }

    /** A newer version is recommended (or required) by the login server: the user is told so. */
    @Override
    public void showRecommendDialog(Context context) {
        showShortToast(context, context.getString(R.string.rf_upgrade_recommended));
    }

    @Override
    public void showUpdateDialog(Context context) {
        showShortToast(context, context.getString(R.string.rf_upgrade_required));
    }

    @Override
    public void showQuickLoginAlterDialog(Context context) {
        showShortToast(context, context.getString(R.string.rf_quick_login_limit));
    }

    /** The shell has no reply pages (the IM browser's navigation): nothing to fetch. */
    @Override
    public void getH5NavForRep(Context context, String domain) {
        LogObvalin.i(TAG, "getH5NavForRep " + domain);
    }

    @Override
    public void startCircle(Context context, RFAccount account) {
        LogObvalin.i(TAG, "startCircle: no circle plug-in in this app");
    }

    @Override
    public void startExpression(Context context, RFAccount account) {
        LogObvalin.i(TAG, "startExpression: no expression plug-in in this app");
    }

    /** A team message was pinned: the chat list refreshes. */
    @Override
    public void nailMessageSuccessNotify(RFLitleGroupMemberInfo info) {
        de.greenrobot.event.EventBus.getDefault().post(new EBInbox(EBInbox.EBEventInbox.Update));
    }

    /** Another device changed the address book kept on the server: it is fetched again. */
    @Override
    public void bnUploadAddressBook(AddressBookNotify notify) {
        RFContactMgr.getInstance().getCloudAddressBookByHttp();
    }
}
