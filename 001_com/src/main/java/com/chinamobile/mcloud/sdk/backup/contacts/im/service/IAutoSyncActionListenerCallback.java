package com.chinamobile.mcloud.sdk.backup.contacts.im.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * What the address book app's automatic sync service (com.chinamobile.contacts.im) tells this app
 * about its syncs, through the binding that ContactsLogic.bindAutoService makes.
 */
public interface IAutoSyncActionListenerCallback extends IInterface {

    void onSync(int state, boolean isSuccess) throws RemoteException;

    int getVersion() throws RemoteException;

    void isRuning() throws RemoteException;

    void onExecuting(int state) throws RemoteException;

    void onAuthSession(boolean isExpired) throws RemoteException;

    void onDeliverError(int resultCode, int errorCode, String msg) throws RemoteException;

    void onThrowException(int code) throws RemoteException;

    void httpResponseText(String text) throws RemoteException;

    void onProgress(int done, int total, int type) throws RemoteException;

    void onPreExecuteAuthSession() throws RemoteException;

    /** The local side of the callback, handed to the service as a binder. */
    abstract class Stub extends Binder implements IAutoSyncActionListenerCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
