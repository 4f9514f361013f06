package com.obvalin.rongfly.core.service;

import android.os.RemoteException;

/**
 * Binder interface of RFServiceFor3th, the IM core's interface for the app's other modules (token,
 * contacts, account, location, user info). The service runs in the app's own process, so the
 * binder is only handed on locally: asInterface gives the service's own Stub, and null for a
 * binder from another process (RFProxy then answers "" or false, as when it is unbound).
 */
public interface IRFServiceFor3th extends android.os.IInterface {

    String serviceList() throws RemoteException;

    String getToken(String url) throws RemoteException;

    String getSsoToken(String url) throws RemoteException;

    String getContactList() throws RemoteException;

    String getContactLabelInfo() throws RemoteException;

    String getCarrier() throws RemoteException;

    String getAccountInfo() throws RemoteException;

    String getEpid() throws RemoteException;

    boolean isLogin() throws RemoteException;

    void getLocationInfo(IRFServiceFor3thCallbackMap callbackMap) throws RemoteException;

    void getUserInfo(int uid, String tel, String groupUri, String as) throws RemoteException;

    void saveImage(String imageUri) throws RemoteException;

    void buriedRegBagPoint(String oIds, String cId, String behaviorType) throws RemoteException;

    abstract class Stub extends android.os.Binder implements IRFServiceFor3th {
        private static final String DESCRIPTOR = "com.obvalin.rongfly.core.service.IRFServiceFor3th";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IRFServiceFor3th asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IRFServiceFor3th ? (IRFServiceFor3th) iin : null;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
