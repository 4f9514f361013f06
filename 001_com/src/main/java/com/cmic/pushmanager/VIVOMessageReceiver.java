/*
 * Receives vivo push events. A notification click opens the app's message activity with the
 * notification parameters as extras. A new registration id goes to
 * CmicPushManager.notifyRegistered tagged VIVO, and pass-through messages are left to the base
 * class.
 */
package com.cmic.pushmanager;

import android.content.Context;

import com.cmic.common.tool.data.android.LogsUtil;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.model.UnvarnishedMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class VIVOMessageReceiver extends OpenClientPushMessageReceiver {

    @Override
    public void onTransmissionMessage(Context context, UnvarnishedMessage message) {
        super.onTransmissionMessage(context, message);
    }

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
        LogsUtil.v("维沃推送", "点击通知栏" + msg.getParams());
        CmicPushManager.startMessageActivity(context, msg.getParams());
    }

    @Override
    public void onReceiveRegId(Context context, String regId) {
        LogsUtil.v("维沃推送", "成功注册:" + regId);
        CmicPushManager.notifyRegistered(regId, CmicPushManager.PushType.VIVO);
    }
}
