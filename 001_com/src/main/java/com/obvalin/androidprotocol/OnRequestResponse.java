/*
 * Binder interface for one callback, OnProtocolResponse, that can be called across processes. Stub
 * is the receiving side: an implementation extends it, and onTransact unpacks each incoming call
 * and runs the method. Proxy is the sending side: it packs the arguments into a Parcel and passes
 * them through the remote IBinder. asInterface chooses between the two, returning the local object
 * directly when caller and implementation share a process.
 */
package com.obvalin.androidprotocol;

public interface OnRequestResponse extends android.os.IInterface {
    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends android.os.Binder implements OnRequestResponse {
        /**
         * Interface token that the proxy writes and enforceInterface checks; both sides must use
         * the same string.
         */
        private static final java.lang.String DESCRIPTOR = "com.obvalin.androidprotocol.OnRequestResponse";

        /**
         * Construct the stub and attach it to the interface.
         */
        public Stub() {
            // Registers this object under the descriptor so queryLocalInterface can find it.
            // Same-process callers then skip the Parcel round trip.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.obvalin.androidprotocol.OnRequestResponse interface,
         * generating a proxy if needed.
         */
        public static com.obvalin.androidprotocol.OnRequestResponse asInterface(
                android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.obvalin.androidprotocol.OnRequestResponse))) {
                return ((com.obvalin.androidprotocol.OnRequestResponse) iin);
            }
            return new com.obvalin.androidprotocol.OnRequestResponse.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply,
                                  int flags) throws android.os.RemoteException {
            switch (code) {
                // Answers the system's query for this binder's interface descriptor.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_OnProtocolResponse: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0;
                    // The boolean travels as an int: the proxy writes 1 or 0, and any nonzero
                    // value reads as true.
                    _arg0 = (0 != data.readInt());
                    long _arg1;
                    _arg1 = data.readLong();
                    int _arg2;
                    _arg2 = data.readInt();
                    byte[] _arg3;
                    // Reads the length and bytes that writeByteArray wrote; a null array from the
                    // caller arrives as null.
                    _arg3 = data.createByteArray();
                    int _arg4;
                    _arg4 = data.readInt();
                    this.OnProtocolResponse(_arg0, _arg1, _arg2, _arg3, _arg4);
                    // Lets the proxy's readException return normally, signalling that the call
                    // completed.
                    reply.writeNoException();
                    return true;
                }
            }
            // Unknown codes fall back to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements com.obvalin.androidprotocol.OnRequestResponse {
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
            public void OnProtocolResponse(boolean success, long localSeq, int code, byte[] encrypt,
                                           int seqId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Arguments must be written in the same order that onTransact reads them.
                    _data.writeInt(((success) ? (1) : (0)));
                    _data.writeLong(localSeq);
                    _data.writeInt(code);
                    _data.writeByteArray(encrypt);
                    _data.writeInt(seqId);
                    // Flags 0 make the call synchronous: it waits until the remote method returns.
                    mRemote.transact(Stub.TRANSACTION_OnProtocolResponse, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // The parcels are recycled in finally so they go back to the pool even when
                    // transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }

        /**
         * The code that Proxy and Stub share; it is the first code available for user calls.
         */
        static final int TRANSACTION_OnProtocolResponse = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    }


    public void OnProtocolResponse(boolean success, long localSeq, int code, byte[] encrypt,
                                   int seqId) throws android.os.RemoteException;
}
