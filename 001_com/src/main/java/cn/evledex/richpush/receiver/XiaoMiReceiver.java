/*
 * Receives broadcasts whose "type" extra names one of XiaoMiMessageReceiver's callbacks. It
 * rebuilds the MiPushMessage or MiPushCommandMessage from the JSON in the matching extra and
 * invokes that callback. Its type strings and extra keys are the ones written by
 * XiaoMiMessageReceiver's relay broadcasts. A type that matches none of the five strings is only
 * logged and otherwise ignored.
 */
package cn.evledex.richpush.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.water.richprocess.CLogUtil;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

/**
 * 接收转发的小米推送广播，交给XiaoMiMessageReceiver处理
 */
@NBSInstrumented
public class XiaoMiReceiver extends BroadcastReceiver {
	String tag = "XiaoMiReceiver";
	Gson gson = new Gson();
	/**
	 * A single handler instance per receiver object, so the registration id, alias and topic
	 * fields it stores live in this instance.
	 */
	XiaoMiMessageReceiver messageReceiver = new XiaoMiMessageReceiver();

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle extras = intent.getExtras();
		// Dumps every extra for debugging before dispatch.
		for (String key : extras.keySet()) {
			CLogUtil.D(tag, "key-->" + key + " value-->" + extras.get(key));
		}
		// The checks are separate ifs, but the type strings are distinct, so at most one branch
		// runs per broadcast.
		String type = intent.getStringExtra("type");
		if ("onReceivePassThroughMessage".equals(type)) {
			MiPushMessage message;
			String miPushMessage = intent.getStringExtra("MiPushMessage");
			Log.d(tag, "onReceivePassThroughMessage-->" + miPushMessage);
			// Gson fills the SDK message class from the relayed JSON. A missing extra yields null
			// from fromJson, and that null is passed on to the callback.
			message = gson.fromJson(miPushMessage, MiPushMessage.class);
			messageReceiver.onReceivePassThroughMessage(context, message);
		}
		if ("onNotificationMessageClicked".equals(type)) {
			MiPushMessage message;
			String miPushMessage = intent.getStringExtra("MiPushMessage");
			Log.d(tag, "onNotificationMessageClicked-->" + miPushMessage);
			message = gson.fromJson(miPushMessage, MiPushMessage.class);
			messageReceiver.onNotificationMessageClicked(context, message);
		}
		if ("onNotificationMessageArrived".equals(type)) {
			MiPushMessage message;
			String miPushMessage = intent.getStringExtra("MiPushMessage");
			Log.d(tag, "onNotificationMessageArrived-->" + miPushMessage);
			message = gson.fromJson(miPushMessage, MiPushMessage.class);
			messageReceiver.onNotificationMessageArrived(context, message);
		}
		if ("onCommandResult".equals(type)) {
			MiPushCommandMessage message;
			// Command results travel under the "MiPushCommandMessage" key, whereas pushed messages
			// use "MiPushMessage".
			String miPushMessage = intent.getStringExtra("MiPushCommandMessage");
			Log.d(tag, "onCommandResult-->" + miPushMessage);
			message = gson
					.fromJson(miPushMessage, MiPushCommandMessage.class);
			messageReceiver.onCommandResult(context, message);
		}
		if ("onReceiveRegisterResult".equals(type)) {
			MiPushCommandMessage message;
			String miPushMessage = intent.getStringExtra("MiPushCommandMessage");
			Log.d(tag, "onReceiveRegisterResult-->" + miPushMessage);
			message = gson
					.fromJson(miPushMessage, MiPushCommandMessage.class);
			// Running the callback here re-sends its event broadcasts, and in receiverMode 0 its
			// relay as well.
			messageReceiver
					.onReceiveRegisterResult(context, message);
		}
	}

}
