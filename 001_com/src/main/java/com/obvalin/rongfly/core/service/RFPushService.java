/*
 * Bound service that exposes the protocol manager across processes. onBind hands out a new binder
 * whose methods each forward to the FtProtocolMgr singleton for callbacks, user id, socket
 * address, requests, closing and state. onStartCommand returns START_STICKY so the system
 * recreates the service after killing it. A nested service only enters the foreground with an
 * empty notification and stops itself at once.
 */
package com.obvalin.rongfly.core.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Nullable;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.androidprotocol.FtProtocolMgr;
import com.obvalin.androidprotocol.FtProtocolRequest;
import com.obvalin.androidprotocol.OnRequestResponse;

public class RFPushService extends Service {

    static private final int GRAY_SERVICE_ID = -1001;
    //灰色保活
    private static final String TAG = RFPushService.class.getSimpleName();
    /**
     * Holds the creation time in ms from onCreate, then onDestroy replaces it with the lifetime.
     * Created at 1000 and destroyed at 6000, it becomes 5000. Being static, it is shared by every
     * instance.
     */
    static private long gDifftime = 0;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogObvalin.e("RF_RFService", "onStartCommand");
        super.onStartCommand(intent, flags, startId);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        gDifftime = System.currentTimeMillis()-gDifftime;
        LogObvalin.e("RF_RFService", "onDestroy,gDifftime = " + gDifftime);
    }

    @Override
    public void onCreate() {
        gDifftime = System.currentTimeMillis();
        LogObvalin.e("RF_RFService", "onCreate");
    }
    
	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		LogObvalin.e("RF_RFService", "onBind");
		// A new binder per onBind call; they hold no state of their own, since every method goes
		// to the same singleton.
		return new RFServiceBinder();
	}
    
	public static class RFForegroundInnerService extends Service {
        @Override
        public void onCreate() {
            LogObvalin.i(TAG, "InnerService -> onCreate");
            super.onCreate();
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            LogObvalin.i(TAG, "InnerService -> onStartCommand");
            // Enters the foreground under the fixed id and then stops itself, so it lasts only for
            // this one start.
            startForeground(GRAY_SERVICE_ID, new Notification());
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }

        @Override
        public IBinder onBind(Intent intent) {
            // Binding is refused, so this service can only be started.
            throw new UnsupportedOperationException("Not yet implemented");
        }

        @Override
        public void onDestroy() {
            LogObvalin.i(TAG, "InnerService -> onDestroy");
            super.onDestroy();
        }
    }

	public class RFServiceBinder extends IRFService.Stub {

		@Override
		public void registerCallback(OnRequestResponse callback)
				throws RemoteException {
			FtProtocolMgr.getInstance().registerCallback(callback);
		}

		@Override
		public void unregisterCallback(OnRequestResponse callback)
				throws RemoteException {
			FtProtocolMgr.getInstance().unregisterCallback(callback);
		}

		@Override
		public void setUserid(int userid) throws RemoteException {
			FtProtocolMgr.getInstance().setUserid(userid);
		}

		@Override
		public void setHostAndPort(String host, int port) throws RemoteException {
			FtProtocolMgr.getInstance().setSocketAddress(host, port);
		}

		@Override
		public void sendRequest(FtProtocolRequest request,
				OnRequestResponse responseHandler) throws RemoteException {
			FtProtocolMgr.getInstance().sendRequest(request);
		}

		
		@Override
		public boolean onTransact(int code, android.os.Parcel data,
				android.os.Parcel reply, int flags) throws RemoteException {
			try{
				// Any exception raised while unmarshalling or dispatching is logged and rethrown
				// unchanged, so callers see the same failure.
				return super.onTransact(code, data, reply, flags);
			}catch(Exception e){
			        LogObvalin.e(TAG,e.getMessage(), e);
				throw e;
			}
		}

		@Override
		public void closesdk() throws RemoteException {
			FtProtocolMgr.getInstance().closesdk();
		}

		@Override
		public int getSDKState() throws RemoteException {
			return FtProtocolMgr.getInstance().getSDKState();
		}
	}
}
