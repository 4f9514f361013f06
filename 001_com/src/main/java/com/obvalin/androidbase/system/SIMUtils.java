package com.obvalin.androidbase.system;

import android.app.PendingIntent;
import android.content.Context;
import android.telephony.SmsManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;

/**
 * Dual SIM helpers: a data SMS sent from the SIM in a given slot.
 */
public class SIMUtils {

    private static SIMUtils instance;

    private final Context context;

    private SIMUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized SIMUtils getInstance(Context context) {
        if (instance == null) {
            instance = new SIMUtils(context);
        }
        return instance;
    }

    /** Sends from the SIM in slot simIndex; without a SIM there (or the permission to see it) from the default SIM. */
    public void sendDataMessage(int simIndex, String destinationAddress, String scAddress, short destinationPort,
            byte[] data, PendingIntent sentIntent, PendingIntent deliveryIntent) {
        SmsManager smsManager = SmsManager.getDefault();
        try {
            SubscriptionInfo info = SubscriptionManager.from(context).getActiveSubscriptionInfoForSimSlotIndex(simIndex);
            if (info != null) {
                smsManager = SmsManager.getSmsManagerForSubscriptionId(info.getSubscriptionId());
            }
        } catch (SecurityException e) {
            // no READ_PHONE_STATE: the default SIM sends
        }
        smsManager.sendDataMessage(destinationAddress, scAddress, destinationPort, data, sentIntent, deliveryIntent);
    }
}
