package com.obvalin.rongfly.core.service;

import com.obvalin.androidprotocol.FtProtocolRequest;
import com.obvalin.androidprotocol.OnRequestResponse;

/**
 * Binder interface of RFPushService (the protocol process): the main process hands it the
 * user, the server address and its requests, and registers the callback that gets the answers.
 */
public interface IRFService extends android.os.IInterface {

    public static abstract class Stub extends android.os.Binder implements IRFService {
        private static final java.lang.String DESCRIPTOR = "com.obvalin.rongfly.core.service.IRFService";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IRFService asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IRFService))) {
                return ((IRFService) iin);
            }
            return new IRFService.Stub.Proxy(obj);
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
                case TRANSACTION_registerCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    this.registerCallback(OnRequestResponse.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    this.unregisterCallback(OnRequestResponse.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setUserid: {
                    data.enforceInterface(DESCRIPTOR);
                    this.setUserid(data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setHostAndPort: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    int _arg1 = data.readInt();
                    this.setHostAndPort(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendRequest: {
                    data.enforceInterface(DESCRIPTOR);
                    FtProtocolRequest _arg0 = null;
                    // A leading 0 stands for a null request.
                    if ((0 != data.readInt())) {
                        _arg0 = FtProtocolRequest.CREATOR.createFromParcel(data);
                    }
                    OnRequestResponse _arg1 = OnRequestResponse.Stub.asInterface(data.readStrongBinder());
                    this.sendRequest(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_closesdk: {
                    data.enforceInterface(DESCRIPTOR);
                    this.closesdk();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getSDKState: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getSDKState();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IRFService {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            private static android.os.Parcel obtain() {
                android.os.Parcel _data = android.os.Parcel.obtain();
                _data.writeInterfaceToken(DESCRIPTOR);
                return _data;
            }

            /** Sends the call and returns the reply, read past its exception; the caller recycles it. */
            private android.os.Parcel call(int code, android.os.Parcel _data) throws android.os.RemoteException {
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    mRemote.transact(code, _data, _reply, 0);
                    _reply.readException();
                    return _reply;
                } catch (android.os.RemoteException | RuntimeException e) {
                    _reply.recycle();
                    throw e;
                } finally {
                    _data.recycle();
                }
            }

            private static android.os.IBinder binder(OnRequestResponse callback) {
                return callback != null ? callback.asBinder() : null;
            }

            @Override
            public void registerCallback(OnRequestResponse callback) throws android.os.RemoteException {
                android.os.Parcel _data = obtain();
                _data.writeStrongBinder(binder(callback));
                call(Stub.TRANSACTION_registerCallback, _data).recycle();
            }

            @Override
            public void unregisterCallback(OnRequestResponse callback) throws android.os.RemoteException {
                android.os.Parcel _data = obtain();
                _data.writeStrongBinder(binder(callback));
                call(Stub.TRANSACTION_unregisterCallback, _data).recycle();
            }

            @Override
            public void setUserid(int userid) throws android.os.RemoteException {
                android.os.Parcel _data = obtain();
                _data.writeInt(userid);
                call(Stub.TRANSACTION_setUserid, _data).recycle();
            }

            @Override
            public void setHostAndPort(java.lang.String host, int port) throws android.os.RemoteException {
                android.os.Parcel _data = obtain();
                _data.writeString(host);
                _data.writeInt(port);
                call(Stub.TRANSACTION_setHostAndPort, _data).recycle();
            }

            @Override
            public void sendRequest(FtProtocolRequest request, OnRequestResponse responseHandler)
                    throws android.os.RemoteException {
                android.os.Parcel _data = obtain();
                if ((request != null)) {
                    _data.writeInt(1);
                    request.writeToParcel(_data, 0);
                } else {
                    _data.writeInt(0);
                }
                _data.writeStrongBinder(binder(responseHandler));
                call(Stub.TRANSACTION_sendRequest, _data).recycle();
            }

            @Override
            public void closesdk() throws android.os.RemoteException {
                call(Stub.TRANSACTION_closesdk, obtain()).recycle();
            }

            @Override
            public int getSDKState() throws android.os.RemoteException {
                android.os.Parcel _reply = call(Stub.TRANSACTION_getSDKState, obtain());
                try {
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                }
            }
        }

        static final int TRANSACTION_registerCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_unregisterCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_setUserid = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_setHostAndPort = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_sendRequest = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_closesdk = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_getSDKState = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
    }

    public void registerCallback(OnRequestResponse callback) throws android.os.RemoteException;

    public void unregisterCallback(OnRequestResponse callback) throws android.os.RemoteException;

    public void setUserid(int userid) throws android.os.RemoteException;

    public void setHostAndPort(java.lang.String host, int port) throws android.os.RemoteException;

    public void sendRequest(FtProtocolRequest request, OnRequestResponse responseHandler)
            throws android.os.RemoteException;

    public void closesdk() throws android.os.RemoteException;

    public int getSDKState() throws android.os.RemoteException;
}
