package com.obvalin.rongfly.ui.vowifi.broadcast;

import com.obvalin.rongfly.core.modules.vowifi.RFVoWifiMgr;
import com.obvalin.rongfly.core.modules.calllog.RFCallLogMgr;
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

	/**
	 * A phone (CS) call rings or is taken: the VoWiFi call is held; it ends: the VoWiFi engine
	 * is told and the call log reads the phone's calls again.
	 */
	static class CallStateListener extends PhoneStateListener {
		final PhoneStateReceiver receiver;

		CallStateListener(PhoneStateReceiver receiver) {
			this.receiver = receiver;
		}

		@Override
		public void onCallStateChanged(int state, String number) {
			switch (state) {
				case TelephonyManager.CALL_STATE_RINGING:
					receiver.incomingNumber = number;
					// fall through: a ringing call holds the VoWiFi call as a taken one does
				case TelephonyManager.CALL_STATE_OFFHOOK:
					if (!receiver.callActive) {
						receiver.callActive = true;
						RFVoWifiMgr.getInstance().mediaPutOnHold();
					}
					break;
				case TelephonyManager.CALL_STATE_IDLE:
					if (receiver.callActive) {
						receiver.callActive = false;
						RFVoWifiMgr.getInstance().mediaCSCallHungUp();
						RFCallLogMgr.getInstance().getCallLogFromSys();
					}
					break;
				default:
					break;
			}
		}
	}
}
