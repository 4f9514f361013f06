/*
 * Binds to a payment service in another app package, runs one payment request on a worker thread
 * and posts the result to the caller's handler. bindAndPay shows a progress message and starts the
 * bind. The worker then waits on the shared lock until onServiceConnected stores the proxy or the
 * bind flag is false. Next it registers the callback, sends the order, unbinds and reports the
 * result. The finally block unbinds again, clears the proxy and closes the progress. Through the
 * callback, the remote side can ask the host Activity to launch an activity.
 */
package saf.framework.bae.wrt.API.Widget.CPay.CMPay.Core;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.brinofen.b2c.api.IRemoteService;
import com.brinofen.b2c.api.IRemoteServiceCallback;
import com.brinofen.b2c.api.core.IPOSBase;

public class IPOSBinder extends IPOSBase {
	private static final String IPOS_PACKAGE = "com.brinofen.ipos2";
	/**
	 * Monitor for handing the service proxy from the connection callback to the worker thread
	 * waiting in bindAndPay.
	 */
	private final Object lock = new Object();
	private IRemoteService mService = null;
	private boolean mIsBound;
	private ServiceConnection mConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			synchronized (lock) {
				mService = IRemoteService.Stub.asInterface(service);
				// Wakes every thread blocked in the wait loop so it can re-check mService.
				lock.notifyAll();
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			mService = null;
		}
	};
	private IRemoteServiceCallback mCallback = new IRemoteServiceCallback.Stub() {
		@Override
		public void valueChanged(int value) {
		}

		@Override
		public void startActivity(String packageName, String className,
				int callingPid, Bundle data) throws RemoteException {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			// Creates an empty bundle when none is passed, so the caller's pid is always added to
			// the extras.
			if (data == null) {
				data = new Bundle();
			}
			try {
				data.putInt("CallingPid", callingPid);
				intent.putExtras(data);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			new Thread(new Runnable() {
				@Override
				public void run() {
					closeProgress();
				}
			}).start();
			// The cast below only succeeds if getContext returns an Activity.
			intent.setClassName(packageName, className);
			((Activity) getContext()).startActivityForResult(intent,
					619067);
		}
	};

	public IPOSBinder(Context context) {
		super(context);
		tagName = IPOSBinder.class.getName();
	}

	public void bindAndPay(final String order, final int myWhat,
			final Handler callback) {
		sendMessage(401, new String[] { "提示",
				"正在发送支付请求,请稍侯..." });
		this.bind();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// wait until the remote service is connected
					synchronized (lock) {
						// Re-checks after each wake. The loop also ends when bindService returned
						// false, since mIsBound is then false.
						while (mService == null && mIsBound) {
							lock.wait();
						}
					}
					try {
						mService.registerCallback(mCallback);
					} catch (RemoteException ex) {
						ex.printStackTrace();
					}
					System.out.println("order=" + order);
					String result = mService.IPay(order);
					System.out.println("result=" + result);
					// The second call in finally does nothing after this one, because unbind
					// clears mIsBound.
					unbind();
					sendMessage(myWhat, result, callback);
				} catch (Exception e) {
					e.printStackTrace(System.out);
					Log.e(getTag(), e.toString());
				} finally {
					unbind();
					mService = null;
					closeProgress();
				}
			}
		}).start();
	}

	public void bind() {
		String SERVICE_NAME = IRemoteService.class.getName();
		Intent serviceIntent = new Intent(SERVICE_NAME);
		serviceIntent.setPackage(IPOS_PACKAGE);
		boolean isBind = getContext().bindService(serviceIntent,
				mConnection, Context.BIND_AUTO_CREATE);
		System.out.println("isBind=" + isBind);
		// Records whether bindService accepted the request. Both the wait loop and unbind depend
		// on this flag.
		mIsBound = isBind;
	}

	public void unbind() {
		try {
			// The flag guard makes repeated calls harmless. The callback is unregistered only when
			// a proxy exists.
			if (mIsBound) {
				if (mService != null) {
					try {
						mService.unregisterCallback(mCallback);
					} catch (RemoteException ex) {
						ex.printStackTrace();
					}
				}
				getContext().unbindService(mConnection);
				mIsBound = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onDestroy() {
		unbind();
	}

	@Override
	protected String getTag() {
		return tagName;
	}
}
