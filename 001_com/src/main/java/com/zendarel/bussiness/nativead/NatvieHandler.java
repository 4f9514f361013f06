/*
 * Delivers native ad load results to the registered listener on the main thread. sendMsg posts a
 * type code with an optional payload, and handleMessage passes a List to onAdLoaded or an error to
 * onAdFailed.
 */
package com.zendarel.bussiness.nativead;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zendarel.MIGUAdError;
import com.zendarel.MIGUNativeAdListener;

import java.util.List;

public class NatvieHandler extends Handler {
	private MIGUNativeAdListener mOutListener;

	public static final int MSG_OUT_AD_RECEIVE = 0;
	public static final int MSG_OUT_AD_FAILED = 1;
	/**
	 * handleMessage has no case for this type, so such messages are dropped.
	 */
	public static final int MSG_OUT_AD_DOWNPRECENT=2;

	public NatvieHandler() {
		super(Looper.getMainLooper());
	}

	public void sendMsg(int type) {
		Message msg = this.obtainMessage(type);
		sendMessage(msg);
	}

	public void sendMsg(int type, Object obj) {
		Message msg = this.obtainMessage(type, obj);
		sendMessage(msg);
	}

	/**
	 * Set this before sending, since handleMessage calls the listener without a null check.
	 */
	public void setOutListener(MIGUNativeAdListener listener) {
		mOutListener = listener;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_OUT_AD_RECEIVE:
			mOutListener.onAdLoaded((List) msg.obj);
			break;
		case MSG_OUT_AD_FAILED:
			mOutListener.onAdFailed((MIGUAdError) msg.obj);
			break;
		}
	}
}
