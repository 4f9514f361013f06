/*
 * Tracks the main service's binder for the proxy. On connect it stores the typed interface in the
 * proxy's mBinder. On loss of the service's process it sets mBinder to null.
 */
package com.obvalin.rongfly.core.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.obvalin.androidbase.utils.log.LogObvalin;

class RFMainServiceConnection implements ServiceConnection {
    
    final RFMainServiceProxy proxy;
    
    RFMainServiceConnection(RFMainServiceProxy p){
    	proxy = p;
    }
    
	public void onServiceDisconnected(ComponentName name) {
	    LogObvalin.e("RF_RFMainServiceProxy", "onServiceDisconnected");
	    proxy.mBinder = null;
	}
	
	public void onServiceConnected(ComponentName name, IBinder service) {
	    LogObvalin.e("RF_RFMainServiceProxy", "onServiceConnected");
	    proxy.mBinder = IRFMainService.Stub.asInterface(service);
	}
	
}
