/*
 * Stand-in for the CMPay IPOS SDK's service interface (the AIDL of the IPOS payment app, which no
 * registry serves): pay with a pay string, and register the callback through which the app opens its
 * screens. Payments are not rebuilt: with no IPOS app on the device nothing binds.
 */
package com.brinofen.b2c.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IRemoteService extends IInterface {

    String IPay(String payStr) throws RemoteException;

    void registerCallback(IRemoteServiceCallback callback) throws RemoteException;

    void unregisterCallback(IRemoteServiceCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements IRemoteService {

        private static final String DESCRIPTOR = "com.brinofen.b2c.api.IRemoteService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IRemoteService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IRemoteService ? (IRemoteService) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code < FIRST_CALL_TRANSACTION || code > FIRST_CALL_TRANSACTION + 2) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            if (code == FIRST_CALL_TRANSACTION) {
                String result = IPay(data.readString());
                reply.writeNoException();
                reply.writeString(result);
            } else {
                IRemoteServiceCallback cb = IRemoteServiceCallback.Stub.asInterface(data.readStrongBinder());
                if (code == FIRST_CALL_TRANSACTION + 1) {
                    registerCallback(cb);
                } else {
                    unregisterCallback(cb);
                }
                reply.writeNoException();
            }
            return true;
        }

        private static class Proxy implements IRemoteService {

            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private Parcel call(int code, String s, IInterface cb) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (cb != null) {
                        data.writeStrongBinder(cb.asBinder());
                    } else {
                        data.writeString(s);
                    }
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply;
                } finally {
                    data.recycle();
                }
            }

            @Override
            public String IPay(String payStr) throws RemoteException {
                Parcel reply = call(FIRST_CALL_TRANSACTION, payStr, null);
                String result = reply.readString();
                reply.recycle();
                return result;
            }

            @Override
            public void registerCallback(IRemoteServiceCallback callback) throws RemoteException {
                call(FIRST_CALL_TRANSACTION + 1, null, callback).recycle();
            }

            @Override
            public void unregisterCallback(IRemoteServiceCallback callback) throws RemoteException {
                call(FIRST_CALL_TRANSACTION + 2, null, callback).recycle();
            }
        }
    }
}
