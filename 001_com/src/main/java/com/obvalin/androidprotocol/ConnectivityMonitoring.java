/*
 * Receives system connectivity broadcasts and turns WIFI and mobile state changes into onConnected
 * or onDisconnected calls on one registered IConnectivityEvent listener. Callers get the shared
 * instance from getInstance, register it as a receiver for CONNECTIVITY_ACTION and set a listener
 * with registerEvent. onReceive then reads the NetworkInfo extra, ignores the mobile_hipri type
 * and dispatches on the detailed state. Exceptions thrown by the listener are caught and logged,
 * so they never leave onReceive.
 */
package com.obvalin.androidprotocol;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.obvalin.androidbase.utils.log.LogObvalin;

/**
 * 监听网络连接状态
 */
public class ConnectivityMonitoring extends BroadcastReceiver {
    private static ConnectivityMonitoring _instance = null;
    private static final String Tag = "RF_Login_" + "ConnectivityMonitoring";

    Context context; // 应用程序上下文
    IConnectivityEvent mListener; // 监听函数
    private long delayTime = 2000; // 延时时间
    /**
     * Set by saveLastNetworkInfo and reset to null whenever a disconnect is handled.
     */
    NetworkInfo lastNetworkInfo = null;

    /**
     * 构造器
     */
    private ConnectivityMonitoring() {
        connected = new Connect();
    }

    static final Object lock = new Object();

    /**
     * 取得单例对像
     */
    public static ConnectivityMonitoring getInstance() {
        // The unlocked check skips the lock once the instance exists. The second check inside the
        // lock stops two threads that both saw null from each building an instance.
        if (_instance == null) {
            synchronized (lock) {
                if (_instance == null) {
                    _instance = new ConnectivityMonitoring();
                }
            }
        }
        return _instance;
    }

    /**
     * 注册事件 联网/断网状态变更
     * 
     * @param listener
     */
    public synchronized void registerEvent(IConnectivityEvent listener) {
    	// Only one listener is kept. A later registration replaces the earlier one, and
    	// unregisterEvent sets it back to null so that events are dropped.
    	mListener = listener;
    }

    /**
     * 取消事件 联网/断网状态变更监听
     */
    public synchronized void unregisterEvent() {
    	mListener = null;
    }

    /**
     * 备份网络连接状态
     * 
     * @param networkInfo
     */
    public synchronized void saveLastNetworkInfo(NetworkInfo networkInfo) {
        lastNetworkInfo = networkInfo;
    }

    /**
     * 已经连上
     * 
     * @param networkInfo
     */
    private void onConnected(NetworkInfo networkInfo) {
        LogObvalin.e(Tag, "ConnectivityMonitoring onConnected");
        // The catch keeps a throwing listener from escaping into onReceive. The listener's
        // onConnected may declare checked exceptions, as FtProtocolMgr's override does with throws
        // Exception.
        try {
            if (mListener != null) {
            	mListener.onConnected(networkInfo);
            }
        } catch (Exception e) {
            LogObvalin.e(Tag, "ConnectivityMonitoring onConnected error:", e);
        }
    }

    /**
     * 当网络断开时候执行
     * 
     * @param networkInfo
     */
    private void onDisconnected(NetworkInfo networkInfo) {
        LogObvalin.e(Tag, "ConnectivityMonitoring onDisconnected");
        // 断网时清除LastNetworkInfo
        saveLastNetworkInfo(null);
        // The saved state is cleared before the listener runs, so it is already null when the
        // listener hears of the loss.
        try {
            if (mListener != null)
            	mListener.onDisconnected(networkInfo);
        } catch (Exception e) {
            LogObvalin.e(Tag, "onDisconnected error:", e);
        }

    }

    /** 网路状态监听器 */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (LogObvalin.DEBUG)
            LogObvalin.e(Tag, "ConnectivityReceiver.onReceive.intent = " + intent.getAction());
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()))
            return;
        NetworkInfo networkInfo = (NetworkInfo) intent
                .getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
        // The active network is fetched only for debug logging. Dispatch below depends only on the
        // NetworkInfo carried in the intent.
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // 当前连接的信息
        NetworkInfo currnetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (LogObvalin.DEBUG) {
            LogObvalin.e(Tag, String.format("getType = %s,getTypeName = %s,getDetailedState = %s",
                    networkInfo.getType(), networkInfo.getTypeName(), networkInfo.getDetailedState()));
            if(currnetworkInfo != null) {
            	LogObvalin.e(Tag, String.format("currnetworkInfo getTypeName = %s,getDetailedState = %s", currnetworkInfo.getTypeName(), currnetworkInfo.getDetailedState()));
            }
        }
        // Only the type names mobile_hipri, WIFI and mobile are examined, case-insensitively. For
        // WIFI and mobile, DISCONNECTED maps to onDisconnected and CONNECTED to onConnected.
        // Intermediate states such as CONNECTING, and any other type name, produce no callback.
        if (networkInfo.getTypeName().equalsIgnoreCase("mobile_hipri")) {
            // mobile_hipri 的变化不处理
        } else if (networkInfo.getTypeName().equalsIgnoreCase("WIFI")) {// WIFI
            if (networkInfo.getDetailedState() == NetworkInfo.DetailedState.DISCONNECTED) {
                onDisconnected(networkInfo);
            } else if (networkInfo.getDetailedState() == NetworkInfo.DetailedState.CONNECTED) {
                onConnected(networkInfo);
            }
        } else if (networkInfo.getTypeName().equalsIgnoreCase("mobile")) {// MOBILE
            if (networkInfo.getDetailedState() == NetworkInfo.DetailedState.DISCONNECTED) {
                onDisconnected(networkInfo);
            } else if (networkInfo.getDetailedState() == NetworkInfo.DetailedState.CONNECTED) {
            	// 如果连接成功
                onConnected(networkInfo);
            }
        }
    }

    private final Connect connected;

    /**
     * Runnable that replays onConnected with the NetworkInfo last given to setNetworkInfo. Its one
     * instance is built in the constructor and held in connected.
     */
    class Connect implements Runnable {
        NetworkInfo networkInfo;

        public void setNetworkInfo(NetworkInfo networkInfo) {
            this.networkInfo = networkInfo;
        }

        /**
         * 处理函数
         */
        @Override
        public void run() {
            onConnected(networkInfo);
        }
    }

}
