/*
 * Delivers network, SDK-state, push-notify and kicked-offline events from the protocol layer to
 * the main service over its binder, and keeps that binding alive. One instance is made by
 * createInstance and fetched by getInstance. Its volatile mBinder is written by the connection
 * callbacks and read by each broadcast method. Each method has the same shape. With no binder, it
 * hands the event to FtProtocolMgr locally and rebinds. With a binder, it calls the remote method.
 * On a dead binder, it falls back locally and schedules a rebind.
 */
package com.obvalin.rongfly.core.service;

import android.app.Application;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.androidbase.utils.log.RFAssert;
import com.obvalin.androidprotocol.FtProtocolMgr;
import com.obvalin.androidprotocol.FtProtocolNotify;

public class RFMainServiceProxy {
	private static final String TAG = "RF_RFMainServiceProxy";
	
	private static RFMainServiceProxy gInstance = null;
	volatile IRFMainService 	  mBinder  = null;
	Application 				mContext = null;
	private ServiceConnection   conn    = new RFMainServiceConnection(this);
	/**
	 * Created with the looper of the thread that runs createInstance, so that thread must have
	 * one; rebinds after a dead binder are posted there.
	 */
	private Handler mHandle = new Handler();
	
	private RFMainServiceProxy(){		
	}
	
	public static void createInstance(Application ctx) {
		// A second createInstance fails this assertion, as does a getInstance made before the
		// first one.
		RFAssert.rfAssert(gInstance == null);
		gInstance = new RFMainServiceProxy();
		gInstance.init(ctx);
	}	
	 
	public static RFMainServiceProxy getInstance() {
		RFAssert.rfAssert(gInstance != null);
		return gInstance;
	} 
	
	private void init(Application c) {
		mContext = c;
	}
	
	public void bindService(Application context) {
		LogObvalin.e(TAG, "RFMainServiceProxy bindService");
		Intent intent = new Intent(context, RFMainService.class);
		// Starting before binding keeps the service running as a started service after the binding
		// is lost or dropped.
		context.startService(intent);
		context.bindService(intent, conn, Context.BIND_AUTO_CREATE);
	}
	

	/** 网络变化广播 */
	public void broadCastNetChanged(int netstatus) {
		LogObvalin.e(TAG, "broadCastNetChanged netstatus : " + netstatus);
		// Read once into a local so the null check and the call use the same binder even if a
		// connection callback clears mBinder in between.
		IRFMainService binder = mBinder;
		if(binder==null){//如果连接中断了
			FtProtocolMgr.getInstance().broadCastNetChanged(netstatus);
			bindService(mContext);
		}else{
			try {
				binder.onNetChanged(netstatus);
			} catch (RemoteException e) {
				LogObvalin.e(TAG, "onNetChanged RemoteException", e);
				if(e instanceof android.os.DeadObjectException){
					FtProtocolMgr.getInstance().broadCastNetChanged(netstatus);
					mHandle.post(new Runnable() {
						@Override
						public void run() {
							// Clearing before rebinding makes later broadcasts take the local path
							// until onServiceConnected stores a new binder.
							mBinder = null;
							bindService(mContext);																					
						}
					});
				}
			}
		}
	}

	/** SDK状态变化广播 */
	public void broadCastSDKStatusChanged(int state, int prestate, String errdesc) {
		LogObvalin.e(TAG, "broadCastSDKStatusChanged  state : " + state + ";preState = "+prestate);
		IRFMainService binder = mBinder;
		if(binder==null){//如果连接中断了
			FtProtocolMgr.getInstance().broadCastSDKStatusChanged(state, prestate, errdesc);
			bindService(mContext);
		}else{
			try {
				binder.onSDKStatusChanged(state, prestate, errdesc);
			} catch (RemoteException e) {
				LogObvalin.e(TAG, "onSDKStatusChanged RemoteException", e);
				if(e instanceof android.os.DeadObjectException){
					FtProtocolMgr.getInstance().broadCastSDKStatusChanged(state, prestate, errdesc);
					mHandle.post(new Runnable() {
						@Override
						public void run() {
							mBinder = null;
							bindService(mContext);																					
						}
					});
				}
			}			
		}
	}

	/** SDK推送消息 */
	public void broadCastNotify(FtProtocolNotify notify) {
		LogObvalin.e(TAG, "broadCastNotify : " + notify);
		IRFMainService binder = mBinder;
		if(binder==null){//如果连接中断了
			FtProtocolMgr.getInstance().broadCastNotify(notify);
			bindService(mContext);
		}else{
			try {
				binder.onReceivedNotify(notify);
			} catch (RemoteException e) {
				LogObvalin.e(TAG, "onReceivedNotify RemoteException", e);
				if(e instanceof android.os.DeadObjectException){
					FtProtocolMgr.getInstance().broadCastNotify(notify);
					mHandle.post(new Runnable() {
						@Override
						public void run() {
							mBinder = null;
							bindService(mContext);					
						}
					});
				}
			}			
		}

	}

	/** 在线状态下被踢 */
	public void broadCastDisconnect(byte[] hildeid, String pbType) {
		LogObvalin.e(TAG, "broadCastDisconnect  pbType : " + pbType);
		IRFMainService binder = mBinder;
		if(binder==null){//如果连接中断了
			FtProtocolMgr.getInstance().broadCastDisconnect(hildeid, pbType);
			bindService(mContext);
		}else{
			try {
				binder.onDisconnect(hildeid, pbType);
			} catch (RemoteException e) {
				LogObvalin.e(TAG, "onDisconnect RemoteException", e);
				if(e instanceof android.os.DeadObjectException){	
					FtProtocolMgr.getInstance().broadCastDisconnect(hildeid, pbType);
					mHandle.post(new Runnable() {
						@Override
						public void run() {
							mBinder = null;
							bindService(mContext);																					
						}
					});	
				}
			}	
		}
	}
}
