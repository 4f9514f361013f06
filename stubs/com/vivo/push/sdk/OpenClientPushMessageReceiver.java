/*
 * Stand-in for the vivo push SDK, which no registry serves. The push service exists only on vivo
 * devices: isSupport is true only there, and turning push on answers with a failure state when the
 * device has no such service. Only the members the project calls.
 */
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.model.UnvarnishedMessage;

/**
 * Base of the app's vivo receiver. The vendor service's intents carry a new registration id under
 * "reg_id", a tapped notification (UPSNotificationMessage) or a pass-through message
 * (UnvarnishedMessage) under "message".
 */
public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String regId = intent.getStringExtra("reg_id");
        if (regId != null) {
            onReceiveRegId(context, regId);
        }
        Object message = intent.getSerializableExtra("message");
        if (message instanceof UPSNotificationMessage) {
            onNotificationMessageClicked(context, (UPSNotificationMessage) message);
        } else if (message instanceof UnvarnishedMessage) {
            onTransmissionMessage(context, (UnvarnishedMessage) message);
        }
    }

    public void onTransmissionMessage(Context context, UnvarnishedMessage message) {
    }

    public void onNotificationMessageClicked(Context context, UPSNotificationMessage message) {
    }

    public void onReceiveRegId(Context context, String regId) {
    }
}
