package com.cmcc.aoe.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.util.HashMap;

/**
 * Stand-in for the AOE push SDK (com.cmcc.aoe.sdk, not served): the app's client of the AOE push
 * service that runs in this app (com.cmcc.push.aoe.AOEService). It binds to the service, registers
 * the app's AOE id with its push turned on, and hands the service's answers to the app's callback:
 * the registration's token (onInit) and the pushed data (onNotifyData).
 */
public class AoiSDK {

    static final String SERVICE_CLASS = "com.cmcc.push.aoe.AOEService";
    static final int MESSAGE_REGISTER = 1;
    static final int MESSAGE_REGISTERED = 2;
    static final int MESSAGE_NOTIFY = 5;
    static final int MESSAGE_PUSH_STATE = 11;
    static final int CODE_OK = 200;

    private static AoiSDK instance;

    private final Messenger replies = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            int code = data.getInt("errorCode", CODE_OK) == CODE_OK ? 0 : -1;
            if (callback == null) {
                return;
            }
            if (msg.what == MESSAGE_REGISTERED) {
                callback.onInit(code, data.getString("token"));
            } else if (msg.what == MESSAGE_NOTIFY) {
                String content = data.getString("notifyData");
                callback.onNotifyData(code, content == null ? null : content.getBytes());
            }
        }
    });

    private AoiCallback callback;
    private ServiceConnection connection;

    public static synchronized AoiSDK getInstance() {
        if (instance == null) {
            instance = new AoiSDK();
        }
        return instance;
    }

    /** Binds to the AOE service and registers appId; answers come to callback. */
    public void init(Context context, final String appId, AoiCallback callback) {
        final Context appContext = context.getApplicationContext();
        this.callback = callback;
        callback.setContext(appContext);
        if (connection != null) {
            appContext.unbindService(connection);
        }
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                Message msg = Message.obtain(null, MESSAGE_REGISTER);
                Bundle data = new Bundle();
                data.putString("appid", appId);
                data.putString("provider", appContext.getPackageName());
                data.putString("version", "1");
                msg.setData(data);
                msg.replyTo = replies;
                // the app's push is on: its push state goes to the service after the registration
                Message state = Message.obtain(null, MESSAGE_PUSH_STATE);
                Bundle states = new Bundle();
                states.putString("appid", appId);
                HashMap<String, String> on = new HashMap<String, String>();
                on.put(appId, "1");
                states.putSerializable("pushStateMap", on);
                state.setData(states);
                state.replyTo = replies;
                try {
                    new Messenger(service).send(msg);
                    new Messenger(service).send(state);
                } catch (RemoteException e) {
                    AoiSDK.this.callback.onInit(-1, null);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent().setClassName(appContext, SERVICE_CLASS);
        if (!appContext.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            connection = null;
            callback.onInit(-1, null);
        }
    }
}
