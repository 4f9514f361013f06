package com.obvalin.rongfly.core.service;

import com.obvalin.androidprotocol.FtProtocolNotify;

/**
 * Binder interface of RFMainService: the protocol process hands its events (SDK state, network
 * state, disconnect, server notifies) to the main process through it.
 */
public interface IRFMainService extends android.os.IInterface {

    public static abstract class Stub extends android.os.Binder implements IRFMainService {
        private static final java.lang.String DESCRIPTOR = "com.obvalin.rongfly.core.service.IRFMainService";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IRFMainService asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IRFMainService))) {
                return ((IRFMainService) iin);
            }
            return new IRFMainService.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply,
                                  int flags) throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onSDKStatusChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    java.lang.String _arg2 = data.readString();
                    this.onSDKStatusChanged(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onNetChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    this.onNetChanged(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onDisconnect: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _arg0 = data.createByteArray();
                    java.lang.String _arg1 = data.readString();
                    this.onDisconnect(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onReceivedNotify: {
                    data.enforceInterface(DESCRIPTOR);
                    FtProtocolNotify _arg0 = null;
                    // A leading 0 stands for a null notify.
                    if ((0 != data.readInt())) {
                        _arg0 = FtProtocolNotify.CREATOR.createFromParcel(data);
                    }
                    this.onReceivedNotify(_arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IRFMainService {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            private void call(int code, android.os.Parcel _data) throws android.os.RemoteException {
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    mRemote.transact(code, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            private static android.os.Parcel obtain() {
                android.os.Parcel _data = android.os.Parcel.obtain();
                _data.writeInterfaceToken(DESCRIPTOR);
                return _data;
            }

            @Override
            public void onSDKStatusChanged(int stateCode, int prevCode, java.lang.String detail)
                    throws android.os.RemoteException {
                android.os.Parcel _data = obtain();
                _data.writeInt(stateCode);
                _data.writeInt(prevCode);
                _data.writeString(detail);
                call(Stub.TRANSACTION_onSDKStatusChanged, _data);
            }

            @Override
            public void onNetChanged(int netStatus) throws android.os.RemoteException {
                android.os.Parcel _data = obtain();
                _data.writeInt(netStatus);
                call(Stub.TRANSACTION_onNetChanged, _data);
            }

            @Override
            public void onDisconnect(byte[] errData, java.lang.String errString)
                    throws android.os.RemoteException {
                android.os.Parcel _data = obtain();
                _data.writeByteArray(errData);
                _data.writeString(errString);
                call(Stub.TRANSACTION_onDisconnect, _data);
            }

            @Override
            public void onReceivedNotify(FtProtocolNotify notify) throws android.os.RemoteException {
                android.os.Parcel _data = obtain();
                if ((notify != null)) {
                    _data.writeInt(1);
                    notify.writeToParcel(_data, 0);
                } else {
                    _data.writeInt(0);
                }
                call(Stub.TRANSACTION_onReceivedNotify, _data);
            }
        }

        static final int TRANSACTION_onSDKStatusChanged = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onNetChanged = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_onDisconnect = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_onReceivedNotify = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
    }

    public void onSDKStatusChanged(int stateCode, int prevCode, java.lang.String detail)
            throws android.os.RemoteException;

    public void onNetChanged(int netStatus) throws android.os.RemoteException;

    public void onDisconnect(byte[] errData, java.lang.String errString)
            throws android.os.RemoteException;

    public void onReceivedNotify(FtProtocolNotify notify) throws android.os.RemoteException;
}
