package com.obvalin.rongfly.core.modules;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.obvalin.androidprotocol.protobuffer.args.contact.AddressBookNotify;
import com.obvalin.rongfly.core.modules.account.RFAccount;
import com.obvalin.rongfly.core.modules.littlegroup.model.RFLitleGroupMemberInfo;

/**
 * What the IM core asks of the screens that host it (set through RFCoreUtils.setUiMgr): the
 * screens' classes, default images, toasts and dialogs.
 */
public interface IRFUiMgr {

    Class<? extends Activity> getChatMainActClass();

    Class<? extends Activity> getPublicChatActClass();

    Class<? extends Activity> getNewMainActClass();

    Class<? extends Activity> getPadMainActClass();

    Intent getVoWifiVoiceCallActivityIntent(Context context, String number);

    void openVoWifiUI(Context context, String number);

    int getDefaultPortraitContactId();

    int getDefaultRobotPortraitId();

    int getRawDataId();

    String getDurationFmt(long duration);

    String filterEmoji(String text);

    void showShortToast(Context context, String text);

    void toastShow(String text, int height);

    void toastShortShow(String text, int height);

    void showRecommendDialog(Context context);

    void showUpdateDialog(Context context);

    void showQuickLoginAlterDialog(Context context);

    void getH5NavForRep(Context context, String domain);

    void startCircle(Context context, RFAccount account);

    void startExpression(Context context, RFAccount account);

    void nailMessageSuccessNotify(RFLitleGroupMemberInfo info);

    void bnUploadAddressBook(AddressBookNotify notify);
}
