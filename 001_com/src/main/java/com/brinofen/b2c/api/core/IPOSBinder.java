/*
 * Binds to a payment service in another app package, sends it a payment string on a background
 * thread and posts the result to the caller's Handler. bindAndPay shows a progress message and
 * starts binding, then a worker thread waits on the shared lock until the ServiceConnection
 * supplies mService. The worker then registers the callback, calls IPay and unbinds. Through the
 * callback the service can ask this side to open an activity, so the Context must be an Activity.
 */
package com.brinofen.b2c.api.core;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;

import com.brinofen.b2c.api.IRemoteService;
import com.brinofen.b2c.api.IRemoteServiceCallback;
import com.brinofen.b2c.api.util.IPOSHelper;

/**
 * 通过后台服务进行支付
 * 
 */
public class IPOSBinder extends IPOSBase {

	/**
	 * Monitor for handing mService from the connection callback to the waiting worker thread.
	 */
	private final Object lock = new Object();
	private IRemoteService mService = null;
	@Override
	protected String getTag() {
		return tagName;
	}

	public IPOSBinder(Context context) {
		super(context);
		tagName = IPOSBinder.class.getName();
	}

	/**
	 * 通过后台服务进行支付
	 * 
	 * @param payStr
	 *            支付串
	 * @param myWhat
	 *            myWhat 消息号
	 * @param callback
	 *            接收支付结果的Handler
	 */
	public void bindAndPay(final String payStr, final int myWhat,
			final Handler callback) {
		sendMessage(401, new String[] { "提示", "正在发送支付请求,请稍侯..." });

		bind();
		new Thread(new Runnable() {

			public void run() {
				try {

					synchronized (lock) {
						
						// The loop copes with spurious wakeups, and it stops waiting if
						// bindService returned false.
						while (mService == null && mIsBound) {
							lock.wait();
						}
					}

					try {
						mService.registerCallback(mCallback);

					} catch (RemoteException e1) {
						e1.printStackTrace();
					}

					String result = mService.IPay(payStr);
					// The second unbind in finally does nothing, because this one resets mIsBound.
					unbind();
					sendMessage(myWhat, result, callback);
				} catch (Exception e) {
					e.printStackTrace(System.out);
				} finally {
					// Runs even after an exception. Clearing mService makes the next payment wait
					// for a fresh connection.
					unbind();
					mService = null;
					closeProgress();
				}
			}
		}).start();
	}

	private boolean mIsBound;

	public void bind() {
		String str = IRemoteService.class.getName();
		Intent it = new Intent(str);
		it.setPackage(IPOSHelper.IPOS_FULL_PACK_NAME);
		// False when the service cannot be bound, which stops the wait loop from blocking forever.
		mIsBound = getContext().bindService(it, mConnection, Context.BIND_AUTO_CREATE);
	}

	public void unbind() {

		try {
			if (mIsBound) {
				if (mService != null) {
					try {
						// The callback is unregistered before unbinding, while the binder is still
						// usable.
						mService.unregisterCallback(mCallback);
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
				getContext().unbindService(mConnection);
				mIsBound = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * 关联后台服务。
	 */
	private ServiceConnection mConnection = new ServiceConnection() {
		public void onServiceConnected(ComponentName className, IBinder service) {
			synchronized (lock) {
				mService = IRemoteService.Stub.asInterface(service);
				// Wakes the worker thread blocked in bindAndPay.
				lock.notifyAll();
			}
		}

		public void onServiceDisconnected(ComponentName className) {
			// This is called when the connection with the service has been
			// unexpectedly disconnected -- that is, its process crashed.
			mService = null;
		}
	};

	/**
	 * 后台服务调用的callback
	 */
	private IRemoteServiceCallback mCallback = new IRemoteServiceCallback.Stub() {
		public void valueChanged(int value) throws RemoteException {
		}

		public void startActivity(String pkgname, String className, int pid,
				Bundle bundle) throws RemoteException {

			Intent intent = new Intent("android.intent.action.MAIN");
			// A missing bundle is replaced so the calling pid can still be attached.
			if (bundle == null) {
				bundle = new Bundle();
			}
			try {
				bundle.putInt("CallingPid", pid);
				intent.putExtras(bundle);
			} catch (Exception e) {
				e.printStackTrace();
			}

			new Thread(new Runnable() {

				public void run() {
					closeProgress();
				}
			}).start();
			// The target component comes from the service. The result returns to the Activity
			// under this fixed request code.
			intent.setClassName(pkgname, className);
			((Activity) getContext()).startActivityForResult(intent, 619067);
		}
	};
	
	public void onDestroy() {
		unbind();
	}
}
