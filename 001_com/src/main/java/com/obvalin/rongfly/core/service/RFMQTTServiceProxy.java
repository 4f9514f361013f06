/*
 * Forwards protocol requests to RFPushService through the IRFService binder and routes each reply
 * to the request's OnProtocolResponse. SendMessage requests made before login is Success wait in
 * msgWaitQueue until sendWaitMsg resubmits them. Other requests go to sendQueue, which
 * sendRequest() drains once bound, and each sent request sits in waitQueue until mCallback matches
 * its reply by localqueueid. A 45-second alarm drives checkTimeout. Losing the service fails every
 * queued request with -500.
 */
package com.obvalin.rongfly.core.service;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.androidbase.utils.log.RFAssert;
import com.obvalin.androidprotocol.FtProtocolRequest;
import com.obvalin.androidprotocol.MQTTInfoMap;
import com.obvalin.androidprotocol.OnProtocolResponse;
import com.obvalin.androidprotocol.OnRequestResponse;
import com.obvalin.androidprotocol.mqtt.MQTTType;
import com.obvalin.androidprotocol.protobuffer.args.ClientPublishMessage;
import com.obvalin.rongfly.common.RFConfig;
import com.obvalin.rongfly.core.modules.login.RFLoginMgr;
import com.obvalin.rongfly.core.modules.login.RFLoginStatus;
import com.obvalin.rongfly.core.modules.session.message.RFBaseMessage;
import com.obvalin.serialization.protobuf.ProtoEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

class RFMQTTServiceProxy {
	private static final String TAG = "RF_Login_RFMQTTServiceProxy";

	IRFService mBinder = null;
	Application mContext;

	private KickTimeReceiver kickTimeReceiver;
	private AlarmManager mAlarmManagerKickTime;
	private PendingIntent mPendingIntentKickTime;
	
	/**
	 * Schedules the one kick-time PendingIntent 45 s ahead on the elapsed-time clock; reusing the
	 * same PendingIntent replaces any pending alarm. From KitKat on, set() may be deferred and
	 * batched, so setExact is used there.
	 */
	private void setKickTimeAlarm() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			mAlarmManagerKickTime.setExact(AlarmManager.ELAPSED_REALTIME,
					SystemClock.elapsedRealtime() + 45 * 1000,
					mPendingIntentKickTime);
	    } else {
	    	mAlarmManagerKickTime.set(AlarmManager.ELAPSED_REALTIME,
					SystemClock.elapsedRealtime() + 45 * 1000,
					mPendingIntentKickTime);
	    }
	}
	
	/**
	 * Fails held requests whose getUpTime() exceeds 60000 ms (61000 fails, 60000 stays) with
	 * status -500, then re-arms the alarm so the check repeats. Callbacks run only after the scan,
	 * so one that re-enters under the same lock cannot disturb the iterator.
	 */
	public void checkTimeout() {
		synchronized (this) {
			Iterator<FtProtocolRequest> iterator = msgWaitQueue.iterator();
			List<FtProtocolRequest> list = new ArrayList<FtProtocolRequest>();
			while (iterator.hasNext()) {
				FtProtocolRequest temp = iterator.next();
				long difftime = temp.getUpTime();
				LogObvalin.e(TAG, "checkTimeout difftime = " + difftime);
				if (difftime > 1 * 60 * 1000) {
					iterator.remove();
					list.add(temp);
				}
			}
			
			Iterator<FtProtocolRequest> iterator2 = list.iterator();
			while (iterator2.hasNext()) {
				FtProtocolRequest temp = iterator2.next();
				temp.getOnResponse().OnProtocolResponse(false, null, -500);
			}
			list.clear();
		}
		setKickTimeAlarm();
	}
	
	public RFMQTTServiceProxy(Application context){
		mContext = context;
		mAlarmManagerKickTime = (AlarmManager)mContext.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(mContext, KickTimeReceiver.class);
		intent.setAction("com.obvalin.rongfly.kickTime");
		// FLAG_CANCEL_CURRENT discards any earlier PendingIntent for this intent, so only the one
		// held here can fire.
		mPendingIntentKickTime = PendingIntent.getBroadcast(mContext, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		setKickTimeAlarm();
	}

	public void setUserid(int userId) {
		RFAssert.rfAssert(mBinder != null);
		try {
			mBinder.setUserid(userId);
		} catch (RemoteException e) {
			LogObvalin.e(TAG, "RemoteException", e);
		}
	}

	public void closesdk() {
		LogObvalin.i(TAG, "closesdk");
		LogObvalin.e("RF_Login","----closesdk");
		if (mBinder == null) {
			LogObvalin.e(TAG, "closesdk mBinder is null");
		} else {
			try {
				mBinder.closesdk();
			} catch (RemoteException e) {
				LogObvalin.e(TAG, "closesdk RemoteException", e);
			}
			LogObvalin.i(TAG, "closesdk end");
		}
	}

	/**
	 * Returns 0 when unbound or when the remote call fails.
	 */
	public int getSDKState() {
		int state = 0;
		if (mBinder != null) {
			try {
				state = mBinder.getSDKState();
			} catch (RemoteException e) {
				LogObvalin.e(TAG, "getSDKState RemoteException", e);
			}
		}
		return state;
	}

	/**
	 * Bound to the looper of the thread that builds this proxy; posted failures and rebinds run
	 * there.
	 */
	Handler mHandle = new Handler();

	private List<FtProtocolRequest> msgWaitQueue = new ArrayList<FtProtocolRequest>();

	/**
	 * Copies and empties the list before resubmitting, because sendRequest may put a request
	 * straight back while login is not Success; such a request gets a fresh makeSendTime stamp.
	 */
	public void sendWaitMsg() {
		synchronized (this) {
			List<FtProtocolRequest> pending = new ArrayList<FtProtocolRequest>(msgWaitQueue);
			msgWaitQueue.clear();
			Iterator<FtProtocolRequest> it = pending.iterator();
			while (it.hasNext()) {
				FtProtocolRequest req = it.next();
				sendRequest(req);
			}
		}
	}

	public void sendRequest(FtProtocolRequest request) {
		if (RFLoginMgr.getInstance().getLoginStatus() != RFLoginStatus.Success
				&& request.getMqttype() == MQTTType.SendMessage) {
			request.makeSendTime();
			LogObvalin.e(TAG, "sendRequest synchronized beg");
			synchronized (this) {
				msgWaitQueue.add(request);
			}
			LogObvalin.e(TAG, "sendRequest synchronized end");
			
		} else {
			if (mBinder == null) {
				LogObvalin.e(TAG, "mBinder is null");
				// Binding completes asynchronously, so mBinder is normally still null right after
				// this call.
				bindService(mContext);
			}
			// With no service, a Connect request is failed with -500 through the handler rather
			// than inline; other requests queue and are sent from onServiceConnected.
			if (mBinder == null
					&& request.getMqttype() == MQTTType.Connect) {
				final OnProtocolResponse onResponse = request.getOnResponse();
				mHandle.post(new Runnable() {
					@Override
					public void run() {
						onResponse.OnProtocolResponse(false, null, -500);
					}
				});
			} else {
				sendQueue.add(request);
				if (mBinder != null) {
					sendRequest();
				}
			}
		}
	}

	/**
	 * sendQueue may be filled from any thread; waitQueue holds sent requests awaiting a reply and
	 * is locked on itself.
	 */
	private Queue<FtProtocolRequest> sendQueue = new ConcurrentLinkedQueue<FtProtocolRequest>();
	List<FtProtocolRequest> waitQueue = new ArrayList<FtProtocolRequest>();

	/**
	 * As a short this counter wraps from 32767 to -32768.
	 */
	static short g_msgid = 0;

	/**
	 * Sends the head of sendQueue and recurses until the queue is empty or a send throws, so
	 * recursion depth equals the number queued.
	 */
	final void sendRequest() {
		FtProtocolRequest request;
		request = sendQueue.poll();
		boolean isComplete = false;
		if (request != null) {
			request.setMsgId(g_msgid++);
			synchronized (waitQueue) {
				// Registered as waiting before the send so an immediate reply can still be
				// matched.
				waitQueue.add(request);
			}
			try {
				LogObvalin.e(TAG, "sendRequest getMqttype = " + request.getMqttype());
				mBinder.registerCallback(mCallback);
				mBinder.sendRequest(request, null);
				isComplete = true;
			} catch (Throwable e) {
				LogObvalin.e(TAG, "RFServiceProxy sendRequest", e);
				// A dead binder means the service is gone: every queued request is failed, login
				// is cancelled and the service is rebound. Other errors stop the drain, leaving
				// the rest of sendQueue for the next call.
				if (e instanceof DeadObjectException) {
					mHandle.post(new Runnable() {
						@Override
						public void run() {
							clear();
							RFLoginMgr.getInstance().cancel();
							mBinder= null;
							bindService(mContext);
						}
					});
				}
			}
			if (isComplete) {
				sendRequest();
			}
		}
	}

	private OnRequestResponse.Stub mCallback = new OnRequestResponse.Stub() {
		@Override
		public void OnProtocolResponse(boolean isSuccess, long localqueueid,
				int cmd, byte[] rspProtoEntity, int statusCode)
				throws android.os.RemoteException {
			LogObvalin.d(TAG, "OnProtocolResponse localqueueid : " + localqueueid);

			// The reply class is found by cmd and built by reflection; if that fails protoEntity
			// stays null, and if only parsing fails the callback gets the unparsed instance.
			String clsName = MQTTInfoMap.getRspProtoEntityFromCmd(cmd);
			ProtoEntity protoEntity = null;
			try {
				protoEntity = (ProtoEntity) (Class.forName(clsName))
						.newInstance();
				protoEntity.parseFrom(rspProtoEntity);
			} catch (Exception e) {
				LogObvalin.e(TAG, " OnProtocolResponse ", e);
			}
			
			FtProtocolRequest fpr = null;
			// Only the first request with a matching localqueueid is taken; a reply with no match
			// is dropped.
			synchronized (waitQueue) {
				for (int i = 0; i < waitQueue.size(); i++) {
					FtProtocolRequest temp = waitQueue.get(i);
					if (temp.getLocalqueueid() == localqueueid) {
						fpr = temp;
						waitQueue.remove(i);
						break;
					} 
				}
			}
			LogObvalin.i(TAG, "OnProtocolResponse request is  " + fpr);
			if (fpr != null) {
				try {
					fpr.getOnResponse().OnProtocolResponse(isSuccess,
							protoEntity, statusCode);
				} catch (Throwable e) {
					LogObvalin.e(TAG, "Throwable  ", e);
				}
			}
		}
	};

	/**
	 * Fails every request in sendQueue, waitQueue and msgWaitQueue, in that order, with status
	 * -500 and empties all three.
	 */
	public void clear() {
		Iterator<FtProtocolRequest> it = sendQueue.iterator();
		while (it.hasNext()) {
			FtProtocolRequest req = it.next();
			req.getOnResponse().OnProtocolResponse(false, null, -500);
		}
		sendQueue.clear();
		
		for(int i = 0;i < waitQueue.size();i++){
			waitQueue.get(i).getOnResponse().OnProtocolResponse(false, null, -500);
		}
		
		waitQueue.clear();
		
		synchronized (this) {
			for(int i = 0;i < msgWaitQueue.size();i++){
				msgWaitQueue.get(i).getOnResponse().OnProtocolResponse(false, null, -500);
			}
			msgWaitQueue.clear();
		}
	}

	private ServiceConnection conn = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
			LogObvalin.e(TAG, "onServiceDisconnected");
			// Cleared before failing requests so later sends rebind instead of using the dead
			// connection.
			mBinder = null;
			clear();

			RFLoginMgr.getInstance().cancel();
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			LogObvalin.e(TAG, "onServiceConnected");
			mBinder = IRFService.Stub.asInterface(service);
			// Host and port reach the service before any login or queued request uses it.
			setHostAndPort(RFConfig.MQTT_HOST,
					RFConfig.MQTT_PORT);
			int sdkState = getSDKState();
			LogObvalin.e(TAG, "getSDKState = " + sdkState);
			// State 30 marks login Success directly; any other value, including 0 from a failed
			// query, starts ensureLogin.
			if (sdkState == 30) {
				RFLoginMgr.getInstance().changeLoginStatus(RFLoginStatus.Success);
			} else {
				RFLoginMgr.getInstance().ensureLogin();
			}
			sendRequest();
		}
	};

	/**
	 * BIND_AUTO_CREATE creates the service if needed; the result only says whether binding
	 * started, and conn receives the binder later.
	 */
	public void bindService(Application context) {
		Intent serviceIntent = new Intent(context, RFPushService.class);
		boolean ret = context.bindService(serviceIntent, conn,
				Context.BIND_AUTO_CREATE);
		LogObvalin.e(TAG, "bind RFPushService return " + ret);
	}

	public void setHostAndPort(String host, int port) {
		LogObvalin.e(TAG, "setHostAndPort");
		if (mBinder == null) {
			LogObvalin.e(TAG, "setHostAndPort mBinder is null");
		} else {
			try {
				mBinder.setHostAndPort(host, port);
			} catch (RemoteException e) {
				LogObvalin.e(TAG, "setHostAndPort RemoteException", e);
			}
			LogObvalin.e(TAG, "setHostAndPort end");
		}
	}
	
	/**
	 * Withdraws a message by uuid: if still held for login it is removed without its callback
	 * running; if already sent and awaiting a reply, msg.isNeedRecall is set instead. Both lists
	 * are checked, and only the first match in each counts.
	 */
	public void deleteMsg(RFBaseMessage msg) {
		LogObvalin.e("RF_Session_RFServiceProxy", "deleteMsg,msgWaitQueue.size = " + msgWaitQueue.size() + ",waitQueue.size = " + waitQueue.size());
		
		synchronized (this) {
			for (Iterator<FtProtocolRequest> it = msgWaitQueue.iterator();it.hasNext();) {
				FtProtocolRequest req = it.next();
				if (req.getMqttype() != MQTTType.SendMessage) {
					continue;
				}
				ClientPublishMessage data = (ClientPublishMessage) req.getReqArgs();
				LogObvalin.e("RF_Session_RFServiceProxy", "msgWaitQueue req.uuid" + data.getUuid());
				if (msg.uuid.equals(data.getUuid())) {
					it.remove();
					break;
				}
			}
		}
		synchronized (waitQueue) {
			for (Iterator<FtProtocolRequest> it = waitQueue.iterator();it.hasNext();) {
				FtProtocolRequest req = it.next();
				if (req.getMqttype() != MQTTType.SendMessage) {
					continue;
				}
				
				ClientPublishMessage data = (ClientPublishMessage) req.getReqArgs();
				LogObvalin.e("RF_Session_RFServiceProxy", "waitQueue req.uuid" + data.getUuid());
				if (msg.uuid.equals(data.getUuid())) {
					msg.isNeedRecall = true;
					break;
				}
			}
		}
	}
}
