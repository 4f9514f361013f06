/*
 * Defines a one-call Binder IPC contract. Stub is the service-side base: it turns incoming
 * transactions back into calls on doSomething. Proxy is the client side: it packs the same call
 * into a Parcel and sends it through a remote IBinder. asInterface chooses between the two,
 * returning the local object when the binder lives in this process and a Proxy otherwise. Both
 * sides must agree on DESCRIPTOR and on the transaction code for the call to be matched.
 */
package com.cylalix.wicity.china.aoi.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface AoiAidl extends IInterface {


    public void doSomething() throws RemoteException;

    public static abstract class Stub extends android.os.Binder implements com.cylalix.wicity.china.aoi.aidl.AoiAidl {
        /**
         * Interface token that Proxy writes first into every request and onTransact checks, so
         * both processes must use the identical string.
         */
        private static final java.lang.String DESCRIPTOR = "com.cylalix.wicity.china.aoi.aidl.AoiAidl";

        /**
         * Call codes start at FIRST_CALL_TRANSACTION; a further method would take the next offset,
         * +1.
         */
        static final int TRANSACTION_doSomething = (IBinder.FIRST_CALL_TRANSACTION + 0);


        public Stub() {
            // Registering this object under DESCRIPTOR is what lets queryLocalInterface find it,
            // so in-process callers skip marshalling.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static com.cylalix.wicity.china.aoi.aidl.AoiAidl asInterface(android.os.IBinder binder) {
            if ((binder == null)) {
                return null;
            }
            // Non-null only when the binder is a local object attached with the same descriptor; a
            // remote binder yields null and gets wrapped in a Proxy.
            android.os.IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.cylalix.wicity.china.aoi.aidl.AoiAidl))) {
                return ((com.cylalix.wicity.china.aoi.aidl.AoiAidl) iin);
            }
            return new com.cylalix.wicity.china.aoi.aidl.AoiAidl.Stub.Proxy(binder);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
                throws android.os.RemoteException {
            switch (code) {
                // System query for the interface name, answered with the descriptor.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_doSomething: {
                    // Checks the token Proxy wrote at the start of data and rejects a caller using
                    // a different descriptor.
                    data.enforceInterface(DESCRIPTOR);
                    this.doSomething();
                    // Writes the no-exception header that the Proxy's readException reads.
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements com.cylalix.wicity.china.aoi.aidl.AoiAidl {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void doSomething() throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes the call synchronous, blocking until the service has filled
                    // the reply.
                    mRemote.transact(Stub.TRANSACTION_doSomething, _data, _reply, 0);
                    // Rethrows locally an exception the service wrote into the reply.
                    _reply.readException();
                } finally {
                    // Parcels come from a shared pool; recycling in finally returns them even when
                    // transact throws.
                    _reply.recycle();
                    _data.recycle();
                }

            }
        }
    }
}
