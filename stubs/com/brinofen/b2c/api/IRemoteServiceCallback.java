/*
 * Stand-in for the CMPay IPOS SDK's callback interface (the AIDL through which the IPOS payment app,
 * which no registry serves, reports progress and asks the caller to open one of its screens).
 */
package com.brinofen.b2c.api;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IRemoteServiceCallback extends IInterface {

    void valueChanged(int value) throws RemoteException;

    void startActivity(String pkgname, String className, int pid, Bundle bundle) throws RemoteException;

    abstract class Stub extends Binder implements IRemoteServiceCallback {

        private static final String DESCRIPTOR = "com.brinofen.b2c.api.IRemoteServiceCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IRemoteServiceCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IRemoteServiceCallback ? (IRemoteServiceCallback) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == FIRST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
                valueChanged(data.readInt());
            } else if (code == FIRST_CALL_TRANSACTION + 1) {
                data.enforceInterface(DESCRIPTOR);
                startActivity(data.readString(), data.readString(), data.readInt(), data.readBundle());
            } else {
                return super.onTransact(code, data, reply, flags);
            }
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements IRemoteServiceCallback {

            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private void send(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void valueChanged(int value) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeInt(value);
                send(FIRST_CALL_TRANSACTION, data);
            }

            @Override
            public void startActivity(String pkgname, String className, int pid, Bundle bundle)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeString(pkgname);
                data.writeString(className);
                data.writeInt(pid);
                data.writeBundle(bundle);
                send(FIRST_CALL_TRANSACTION + 1, data);
            }
        }
    }
}
