/*
 * Handles Xiaomi push callbacks: each callback records or converts the incoming message, and then
 * may relay it. Notification, pass-through and registration results become MsgEvent, RegisterEvent
 * or RegisterErrEvent objects. These are serialized to JSON, passed through MessageCodec.encode
 * and broadcast to this app under Constant.RICH_PUSH_RECEIVER. When RichPushManager.receiverMode
 * is 0, every callback also sends the raw message as JSON on the XIAOMI_RELAY_SEND action. That
 * broadcast carries a "type" extra naming the callback, and XiaoMiReceiver dispatches on the same
 * type strings and extra keys. Registration id, alias, topic and accept times are kept per
 * instance and are set only from successful command results.
 */
package cn.evledex.richpush.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.evledex.richpush.Constant;
import cn.evledex.richpush.RichPushManager;
import cn.evledex.richpush.util.MessageCodec;
import cn.evledex.richpush.model.MsgEvent;
import cn.evledex.richpush.model.RegisterErrEvent;
import cn.evledex.richpush.model.RegisterEvent;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.water.richprocess.CLogUtil;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 消息接收器
 */
@NBSInstrumented
public class XiaoMiMessageReceiver extends PushMessageReceiver {
	/**
	 * Last registration id from a successful "register" result, set by both onCommandResult and
	 * onReceiveRegisterResult.
	 */
	private String mRegId;
	private String mTopic;
	private String mUserAccount;
	private long mResultCode = -1;
	private String mReason;
	private String mCommand;
	private String mMessage;
	private String mAlias;
	String TAG = getClass().getSimpleName();
	/**
	 * Start and end of the accept-time window, taken from the first and second command arguments.
	 */
	private String mStartTime;
	private String mEndTime;
	/**
	 * Used only for the relay JSON; the event payloads use a fresh Gson through
	 * NBSGsonInstrumentation instead.
	 */
	Gson gson = new Gson();

	/**
	 * 注册：第三方push请求发送后的响应结果的回调方法
	 */
	@Override
	public void onCommandResult(Context context, MiPushCommandMessage message) {
		String command = message.getCommand();
		CLogUtil.D("xiaomi",command+"，onCommandResult-->" + message.toString());
		// Arguments may be null or shorter than two, in which case cmdArg1 or cmdArg2 is null
		// rather than throwing.
		List<String> arguments = message.getCommandArguments();
		String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments
				.get(0) : null);
		String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments
				.get(1) : null);
		// Each branch stores its argument only when the result code is 0, so failed commands leave
		// the previous value in place.
		if ("register".equals(command)) {
			if (message.getResultCode() == 0) {
				mRegId = cmdArg1;
				CLogUtil.D("xiaomi","mRegId：" + mRegId);
			}
		} else if ("set-alias".equals(command)) {
			if (message.getResultCode() == 0) {
				mAlias = cmdArg1;
				CLogUtil.D("xiaomi","mAlias：" + mAlias);
			}
		} else if ("unset-alias".equals(command)) {
			if (message.getResultCode() == 0) {
				mAlias = cmdArg1;
				CLogUtil.D("xiaomi","unset mAlias：" + mAlias);
			}
		} else if ("subscribe-topic".equals(command)) {
			if (message.getResultCode() == 0) {
				mTopic = cmdArg1;
				CLogUtil.D("xiaomi","mTopic：" + mTopic);
			}
		} else if ("unsubscibe-topic".equals(command)) {
			if (message.getResultCode() == 0) {
				mTopic = cmdArg1;
				CLogUtil.D("xiaomi","un mTopic：" + mTopic);
			}
		} else if ("accept-time".equals(command)) {
			if (message.getResultCode() == 0) {
				mStartTime = cmdArg1;
				mEndTime = cmdArg2;
				CLogUtil.D("xiaomi","设置接收时间：mStartTime" + mStartTime + "，mEndTime" + mEndTime);
			}
		}
		// The relay is sent through the application context and is skipped when RichPushManager
		// has no application. setPackage keeps the broadcast inside this app.
		if(RichPushManager.receiverMode==0){
			Intent intent = new Intent();
			intent.setAction("cn.evledex.intent.action.XIAOMI_RELAY_SEND");
			intent.setPackage(context.getPackageName());
			intent.putExtra("type", "onCommandResult");
			intent.putExtra("MiPushCommandMessage", gson.toJson(message));
			if (RichPushManager.getInstance().getApplication() != null) {
				RichPushManager.getInstance().getApplication()
						.sendBroadcast(intent);
			}
		}
	}

	/**
	 * 接收服务器推送的通知消息
	 * 消息到达客户端解析完后调用(通知形式)
	 */
	@Override
	public void onNotificationMessageArrived(Context context,
			MiPushMessage message) {
		mMessage = message.getContent();
		CLogUtil.D("xiaomi",mMessage + "，onNotificationMessageArrived-->" + message.toString());
		// "payload" becomes the event's ext field and may be null when the message has no such
		// key.
		Map<String, String> params = message.getExtra();
		String content = params.get("payload");

		MsgEvent event = new MsgEvent();

		// Picture URLs are copied only when the key is present and non-empty, so absent or blank
		// entries leave the event fields unset.
		if (params.containsKey("notification_bigPic_uri")) {
			String notification_bigPic_uri = params.get("notification_bigPic_uri");
			if (!TextUtils.isEmpty(notification_bigPic_uri)) {
				event.setBig_picture_url(notification_bigPic_uri);
			}
		}
		if (params.containsKey("notification_large_icon_uri")) {
			String notification_large_icon_uri = params.get("notification_large_icon_uri");
			if (!TextUtils.isEmpty(notification_large_icon_uri)) {
				event.setSmall_picture_url(notification_large_icon_uri);
			}
		}
		event.setMsgId(message.getMessageId());
		event.setExt(content);
		event.setTitle(message.getTitle());
		event.setTicker(message.getContent());
		event.setContent(message.getDescription());
		// "xm" marks notification-delivered events, in contrast to "tcxm" used for pass-through
		// messages.
		event.setChannel("xm");

		// A failure while encoding or broadcasting is only printed, so the relay below still runs.
		try {
			Intent intent = new Intent(Constant.RICH_PUSH_RECEIVER);
			intent.setPackage(context.getPackageName());
			intent.putExtra("type", Constant.TYPE_MSG);
			intent.putExtra("data", MessageCodec.encode(NBSGsonInstrumentation.toJson(new Gson(),event)));
			context.sendBroadcast(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(RichPushManager.receiverMode==0){
			Intent intent = new Intent();
			intent.setAction("cn.evledex.intent.action.XIAOMI_RELAY_SEND");
			intent.setPackage(context.getPackageName());
			intent.putExtra("type", "onNotificationMessageArrived");
			intent.putExtra("MiPushMessage", gson.toJson(message));
			if (RichPushManager.getInstance().getApplication() != null) {
				RichPushManager.getInstance().getApplication()
						.sendBroadcast(intent);
			}
		}
	}

	/**
	 * 当通知消息被用户点击时，回调这个方法
	 */
	@Override
	public void onNotificationMessageClicked(Context context,
			MiPushMessage message) {
		mMessage = message.getContent();
		CLogUtil.D("xiaomi",mMessage + "，onNotificationMessageClicked-->" + message.toString());
		// Clicks produce no MsgEvent; they are only logged and, in relay mode, forwarded.
		if(RichPushManager.receiverMode==0){
			Intent intent = new Intent();
			intent.setAction("cn.evledex.intent.action.XIAOMI_RELAY_SEND");
			intent.setPackage(context.getPackageName());
			intent.putExtra("type", "onNotificationMessageClicked");
			intent.putExtra("MiPushMessage", gson.toJson(message));
			if (RichPushManager.getInstance().getApplication() != null) {
				RichPushManager.getInstance().getApplication()
						.sendBroadcast(intent);
			}
		}
	}

	/**
	 * 接收服务器推送的透传消息
	 * 消息到达客户端解析完后调用（透传形式）
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onReceivePassThroughMessage(Context context,
			MiPushMessage message) {
		Map<String, String> params = message.getExtra();
		CLogUtil.D(TAG,"-->" + message.toString());
		CLogUtil.D(TAG,"onReceivePassThroughMessage  params-->" + params.toString());
		String content =params.get("payload");

		MsgEvent event = new MsgEvent();

		if (params.containsKey("notification_bigPic_uri")) {
			String notification_bigPic_uri = params.get("notification_bigPic_uri");
			if (!TextUtils.isEmpty(notification_bigPic_uri)) {
				event.setBig_picture_url(notification_bigPic_uri);
			}
		}
		if (params.containsKey("notification_large_icon_uri")) {
			String notification_large_icon_uri = params.get("notification_large_icon_uri");
			if (!TextUtils.isEmpty(notification_large_icon_uri)) {
				event.setSmall_picture_url(notification_large_icon_uri);
			}
		}
		// An empty payload returns here, before both the event broadcast and the relay.
		if(TextUtils.isEmpty(content)){
			return;
		}

		// The payload must be JSON whose "body" field is itself a JSON string. For example,
		// {"msgid":"42","body":"{\"image\":\"a.png\"}"} gives msgId "42", img "a.png", and the
		// whole payload as ext. A missing body yields "" from optString, the inner JSONObject
		// constructor then throws, and the event is dropped.
		try {
			JSONObject contentJSON = new JSONObject(content);
			String msgid = contentJSON.optString("msgid");
			String body = contentJSON.optString("body");
			JSONObject bodyJSON = new JSONObject(body);
			String image = bodyJSON.optString("image");
			event.setImg(image);
			event.setChannel("tcxm");
			// Only pass-through events carry the package name.
			event.setPkg(Constant.getPackageName());
			event.setMsgId(msgid);
			event.setExt(content);
			event.setTitle(message.getTitle());
			event.setTicker(message.getContent());
			event.setContent(message.getDescription());
		} catch (Exception e1) {
			e1.printStackTrace();
			// Nulling the event suppresses the TYPE_MSG broadcast, but the relay below is still
			// sent.
			event = null;
		}
		if (event != null) {
			try {
				Intent intent = new Intent(Constant.RICH_PUSH_RECEIVER);
				intent.setPackage(context.getPackageName());
				intent.putExtra("type", Constant.TYPE_MSG);
				intent.putExtra("data", MessageCodec.encode(NBSGsonInstrumentation.toJson(new Gson(),event)));
				context.sendBroadcast(intent);
			} catch (Exception e) {
				if(CLogUtil.bDebug)e.printStackTrace();
				CLogUtil.D(e.getMessage());
			}
		}
		if(RichPushManager.receiverMode==0){
			Intent intent = new Intent();
			intent.setAction("cn.evledex.intent.action.XIAOMI_RELAY_SEND");
			intent.setPackage(context.getPackageName());
			intent.putExtra("type", "onReceivePassThroughMessage");
			intent.putExtra("MiPushMessage", gson.toJson(message));
			if (RichPushManager.getInstance().getApplication() != null) {
				RichPushManager.getInstance().getApplication()
						.sendBroadcast(intent);
			}
		}
	}

	/**
	 * 注册结果的回调方法
	 */
	@Override
	public void onReceiveRegisterResult(Context context,
			MiPushCommandMessage message) {
		String command = message.getCommand();
		CLogUtil.D("xiaomi",command + "，onReceiveRegisterResult-->" + command.toString());
		List<String> arguments = message.getCommandArguments();
		String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments
				.get(0) : null);
		String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments
				.get(1) : null);
		// Only the "register" command produces an event; other commands fall through to the relay
		// alone.
		if ("register".equals(command)) {
			if (message.getResultCode() == 0) {
				mRegId = cmdArg1;
				RegisterEvent event = new RegisterEvent();
				// On success, the token broadcast as TYPE_REGISTER is the first command argument,
				// tagged with RichPushManager.xiaomiChannel.
				event.setChannel(RichPushManager.xiaomiChannel);
				event.setToken(mRegId);
				try {
					Intent intent = new Intent(Constant.RICH_PUSH_RECEIVER);
					intent.setPackage(context.getPackageName());
					intent.putExtra("type", Constant.TYPE_REGISTER);
					intent.putExtra("data", MessageCodec.encode(NBSGsonInstrumentation.toJson(new Gson(),event)));
					context.sendBroadcast(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// Any non-zero result code is reported as TYPE_REGISTER_ERR with code 30007 and
				// the command name in the text.
				RegisterErrEvent event = new RegisterErrEvent();
				event.setCode(30007);
				event.setErr("注册小米通道失败:" + command);
				try {
					Intent intent = new Intent(Constant.RICH_PUSH_RECEIVER);
					intent.setPackage(context.getPackageName());
					intent.putExtra("type", Constant.TYPE_REGISTER_ERR);
					intent.putExtra("data", MessageCodec.encode(NBSGsonInstrumentation.toJson(new Gson(),event)));
					context.sendBroadcast(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		if(RichPushManager.receiverMode==0){
			Intent intent = new Intent();
			intent.setAction("cn.evledex.intent.action.XIAOMI_RELAY_SEND");
			intent.setPackage(context.getPackageName());
			intent.putExtra("type", "onReceiveRegisterResult");
			intent.putExtra("MiPushCommandMessage", gson.toJson(message));
			if (RichPushManager.getInstance().getApplication() != null) {
				RichPushManager.getInstance().getApplication()
						.sendBroadcast(intent);
			}
		}
	}
	

}
