/*
 * Runs as a sticky service that receives SDK status, network, disconnect and notify events through
 * the IRFMainService binder and hands them to the login or core manager. Each binder call posts
 * its work to a Handler created with the service, so handling runs on the main thread rather than
 * the binder thread. For the HWX and PUBAPP SDK types an event is dropped unless ImLib is
 * initialised; other types always forward it.
 */
package com.obvalin.rongfly.core.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Nullable;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.androidprotocol.FtProtocolNotify;
import com.obvalin.rongfly.common.RFConfig;
import com.obvalin.rongfly.common.RFSdkType;
import com.obvalin.rongfly.core.modules.RFCoreManager;
import com.obvalin.rongfly.core.modules.login.RFLoginMgr;
import com.obvalin.rongfly.imlib.sdk.ImLib;

public class RFMainService extends Service {
	private static final String TAG = "RF_RFMainService";
    Handler mHandle = new Handler();
    /**
     * Holds the creation time in ms from onCreate; onDestroy turns it into the lifetime, so
     * created at 1000 and destroyed at 4000 gives 3000.
     */
    private static long gDifftime = 0;
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
    	LogObvalin.e(TAG,"onStartCommand");
    	super.onStartCommand(intent, flags, startId);
    	// START_STICKY asks the system to recreate the service after killing it.
    	return START_STICKY;
    }
    
    @Override
    public void onDestroy() {
    	gDifftime = System.currentTimeMillis() - gDifftime;
    	LogObvalin.e(TAG, "onDestroy,gDifftime = " + gDifftime);
    }
    
    @Override
    public void onCreate() {
    	gDifftime = System.currentTimeMillis();
		LogObvalin.e(TAG, "onCreate");
	}
    
	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		LogObvalin.e("RF_RFService","onBind");
		// Each onBind call returns a new binder object.
		return new RFMainServiceBinder();
	}
	
	public class RFMainServiceBinder extends IRFMainService.Stub{

		@Override
		public void onSDKStatusChanged(final int stateCode, final int prevCode,
				String detail) throws RemoteException {
			mHandle.post(new Runnable(){
				@Override
				public void run() {
					// The third argument passed on is always 0.
					if (RFConfig.sdkType == RFSdkType.HWX || RFConfig.sdkType == RFSdkType.PUBAPP) {
						if (ImLib.instance().isInit()) {
							RFLoginMgr.getInstance().doSDKStatusChange(stateCode, prevCode, 0);
						}
					} else {
						RFLoginMgr.getInstance().doSDKStatusChange(stateCode, prevCode, 0);
					}
				}
			});
		}

		@Override
		public void onNetChanged(final int netStatus) throws RemoteException {
			mHandle.post(new Runnable(){
				@Override
				public void run() {
					if (RFConfig.sdkType == RFSdkType.HWX || RFConfig.sdkType == RFSdkType.PUBAPP) {
						if (ImLib.instance().isInit()) {
							RFLoginMgr.getInstance().doNetChanged(netStatus);
						}
					} else {
						RFLoginMgr.getInstance().doNetChanged(netStatus);
					}
				}
			});
		}

		@Override
		public void onDisconnect(final byte[] errData,final String errString)
				throws RemoteException {
			mHandle.post(new Runnable(){
				@Override
				public void run() {
					if (RFConfig.sdkType == RFSdkType.HWX || RFConfig.sdkType == RFSdkType.PUBAPP) {
						if (ImLib.instance().isInit()) {
							RFLoginMgr.getInstance().doDisconnect(errData, errString);
						}
					} else {
						RFLoginMgr.getInstance().doDisconnect(errData, errString);
					}
				}
			});
		}

		@Override
		public void onReceivedNotify(final FtProtocolNotify notify)
				throws RemoteException {
			mHandle.post(new Runnable(){
				@Override
				public void run() {
					if (RFConfig.sdkType == RFSdkType.HWX || RFConfig.sdkType == RFSdkType.PUBAPP) {
						if (ImLib.instance().isInit()) {
							LogObvalin.e(TAG,"onReceive notify = " + notify);
							RFCoreManager.getInstance().onReceivedNotify(notify);
						}
					} else {
						LogObvalin.e(TAG,"onReceive notify = " + notify);
						RFCoreManager.getInstance().onReceivedNotify(notify);
					}
				}
			});
		}
	}
}
