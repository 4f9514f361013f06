/*
 * Drives one chained exchange with the SDK. Test initializes the SDK, builds a Session that holds
 * a notify callback, and starts it. connect then sends a connect transaction; its response
 * callback calls subscribe, and the subscribe callback posts sendMsg to the Handler. Each
 * transaction is built from the shared session pointer, a number and a response callback, and is
 * kept in a static list. Server pushes arrive through onServerNotify, which decodes each one as a
 * ServerPublishProto and logs it.
 */
package com.obvalin.v6sdk.test;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.obvalin.v6sdk.IServerNotify;
import com.obvalin.v6sdk.ITXResponse;
import com.obvalin.v6sdk.NativeProto;
import com.obvalin.v6sdk.SdkAPI;
import com.obvalin.v6sdk.Session;
import com.obvalin.v6sdk.Transaction;
import com.obvalin.v6sdk.proto.BasicResultProto;
import com.obvalin.v6sdk.proto.ClientPublishAckProto;
import com.obvalin.v6sdk.proto.ClientPublishMessageProto;
import com.obvalin.v6sdk.proto.ConnectArgsProto;
import com.obvalin.v6sdk.proto.ContentProto;
import com.obvalin.v6sdk.proto.ReceiverProto;
import com.obvalin.v6sdk.proto.ServerPublishProto;
import com.obvalin.v6sdk.proto.SubscribeArgsProto;

import java.nio.charset.Charset;
import java.util.LinkedList;

/** 测试用例 */
public class TXTest {
	private static final String TAG = "RF_V6SDK_TXTest";

	private static Session sSession;
	static Handler mHandler;
	/**
	 * Holds each transaction that connect, subscribe and sendMsg create; entries are only ever
	 * added.
	 */
	private static LinkedList<Transaction> mTXs = new LinkedList<Transaction>();

	public static void Test(Context activity) {
		// The no-argument Handler binds to the calling thread's Looper, so Test must run on a
		// thread that has one. sendMsg later runs on that same thread.
		mHandler = new Handler();

		SdkAPI.init(activity);
		sSession = new Session(onServerNotify, "203.0.113.10", 7999);
		SdkAPI.start();

		// connect reads sSession, so it can only run after the session has been assigned above.
		connect();
	}

	static void connect() {
		// The number passed is 1 here, 2 in subscribe and 3 in sendMsg.
		Transaction cTx = new Transaction(sSession.getSessionPtr(), 1, onTXConnect);
		mTXs.add(cTx);
		ConnectArgsProto arg = new ConnectArgsProto();
		arg.userId = 15947000800l;
		arg.epid = "app";
		arg.token = "YOUR_TOKEN";
		Session.connect(cTx, arg);
	}

	static void subscribe() {
		Transaction tx = new Transaction(sSession.getSessionPtr(), 2, onTXSubscribe);
		mTXs.add(tx);
		SubscribeArgsProto arg = new SubscribeArgsProto();
		arg.topics.add("SF?types=1v1&batch=1");
		Session.subscribe(tx, arg);
	}

	static void sendMsg() {
		Transaction cTx = new Transaction(sSession.getSessionPtr(), 3, onTXMsg);
		mTXs.add(cTx);

		ClientPublishMessageProto arg = new ClientPublishMessageProto();
		arg.topic = "SF";
		arg.messageType = 1;
		ReceiverProto r = new ReceiverProto();
		r.toUri = "uid:200510309";
		arg.receivers.add(r);
		arg.content = new ContentProto();
		arg.content.uuid = "10293poiuasdf";
		arg.content.fromUri = "uid:10000000000";
		arg.content.contentType = "text/plain";
		arg.content.contentBuffer = "Hello, MQTT!".getBytes(Charset.forName("UTF-8"));

		// connect and subscribe hand their transaction to a static Session call, but this
		// transaction is started directly with begin.
		cTx.begin(arg);
	}

	private static ITXResponse onTXConnect = new ITXResponse() {
		@Override
		public void onITXResponse(Transaction tx) {
			Log.i(TAG, "onTXConnect callback");
			BasicResultProto response = new BasicResultProto();
			response.deserializeFrom(tx.getResponseProto());
			Log.i(TAG, "onTXConnect return: " + response.toString());

			// subscribe runs directly on the callback's thread, whereas onTXSubscribe posts
			// sendMsg through mHandler.
			subscribe();
		}
	};

	private static ITXResponse onTXSubscribe = new ITXResponse() {
		@Override
		public void onITXResponse(Transaction tx) {
			Log.i(TAG, "onTXSubscribe callback");
			BasicResultProto response = new BasicResultProto();
			response.deserializeFrom(tx.getResponseProto());
			Log.i(TAG, "onTXSubscribe return: " + response.toString());
			// Posting moves sendMsg onto the Handler's thread, the thread that ran Test, rather
			// than the thread that delivered this callback.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					sendMsg();
				}
			});
		}
	};

	private static ITXResponse onTXMsg = new ITXResponse() {
		@Override
		public void onITXResponse(Transaction tx) {
			Log.i(TAG, "onTXMsg");

			ClientPublishAckProto response = new ClientPublishAckProto();
			response.deserializeFrom(tx.getResponseProto());
			Log.i(TAG, "onTXMsg return: " + response.toString());
		}
	};

	private static IServerNotify onServerNotify = new IServerNotify() {
		@Override
		public void onServerNotify(Transaction tx) {
			Log.e(TAG, "onServerNotify callback");
			// A server push carries its payload as the transaction's request rather than its
			// response, so it is read with getRequestProto.
			NativeProto args = tx.getRequestProto();
			ServerPublishProto arg = new ServerPublishProto();
			arg.deserializeFrom(args);
			Log.i(TAG, "onServerNotify return: " + arg.toString());
		}

		@Override
		public void onStateChange(int state, int failReason, byte[] protoBuffer, String errorText) {
		}

		@Override
		public void onDisconnect(byte[] protoBuffer, String errorText) {
		}

		@Override
		public void onPingResp() {
		}
	};
}
