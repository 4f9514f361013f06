package com.obvalin.rongfly.core.service;

import android.os.RemoteException;

/**
 * What RFServiceFor3th.getLocationInfo reports to its caller: the position as JSON, a failure
 * (also when location permission is missing), or that locating is under way.
 */
public interface IRFServiceFor3thCallbackMap {

    void onLocateSucceed(String positionJson) throws RemoteException;

    void onLocateFiled() throws RemoteException;

    void onLocating() throws RemoteException;
}
