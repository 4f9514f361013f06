package com.obvalin.rongfly.ui.vowifi.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.obvalin.rongfly.core.modules.account.RFAccountMgr;

/**
 * Reacts to outgoing-call and phone-state broadcasts, keeping call details in fields across calls
 * to onReceive.
 */
public class PhoneStateReceiver extends BroadcastReceiver {

	boolean callActive = false;
	String incomingNumber;
	long lastAccountMobileNum;
	private PhoneStateListener phoneListener = new CallStateListener(this);

	@Override
	public void onReceive(Context context, Intent intent) {
		// Re-read on every broadcast, so it reflects the current account at the time of each
		// event.
		lastAccountMobileNum = RFAccountMgr.getInstance().getLastAccountMobilenum();
		// Any other action starts listening for call-state changes and records the incoming-number
		// extra.
		if (intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {
			callActive = false;
		} else {
			final TelephonyManager telephony = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			telephony.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
			incomingNumber = intent.getStringExtra("incoming_number");
		}
	}
}
