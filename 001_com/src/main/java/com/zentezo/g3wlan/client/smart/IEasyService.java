package com.zentezo.g3wlan.client.smart;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The companion EasyWLAN service's interface (AIDL): the apps that use the authenticator register
 * their package with it.
 */
public interface IEasyService extends IInterface {

	void setPackageName(String packageName) throws RemoteException;

	void deletePackageName(String packageName) throws RemoteException;

	abstract class Stub extends Binder implements IEasyService {

		private static final String DESCRIPTOR = "com.zentezo.g3wlan.client.smart.IEasyService";
		static final int TRANSACTION_setPackageName = IBinder.FIRST_CALL_TRANSACTION;
		static final int TRANSACTION_deletePackageName = IBinder.FIRST_CALL_TRANSACTION + 1;

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static IEasyService asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface local = obj.queryLocalInterface(DESCRIPTOR);
			if (local instanceof IEasyService) {
				return (IEasyService) local;
			}
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			if (code == TRANSACTION_setPackageName || code == TRANSACTION_deletePackageName) {
				data.enforceInterface(DESCRIPTOR);
				String name = data.readString();
				if (code == TRANSACTION_setPackageName) {
					setPackageName(name);
				} else {
					deletePackageName(name);
				}
				reply.writeNoException();
				return true;
			}
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements IEasyService {

			private final IBinder remote;

			Proxy(IBinder remote) {
				this.remote = remote;
			}

			@Override
			public IBinder asBinder() {
				return remote;
			}

			private void call(int code, String name) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(name);
					remote.transact(code, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void setPackageName(String packageName) throws RemoteException {
				call(TRANSACTION_setPackageName, packageName);
			}

			@Override
			public void deletePackageName(String packageName) throws RemoteException {
				call(TRANSACTION_deletePackageName, packageName);
			}
		}
	}
}
