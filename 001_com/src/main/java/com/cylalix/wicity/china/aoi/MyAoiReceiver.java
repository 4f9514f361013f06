/*
 * Restarts the push SDK when the rebind wake-up broadcast arrives, but only while
 * AppUtil.aoiEnabled is set. It passes the application context so the SDK does not keep the
 * receiver's short-lived context, and any exception from the restart is printed and swallowed.
 */
package com.cylalix.wicity.china.aoi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.cylalix.util.AppUtil;

public class MyAoiReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action=intent.getAction();
        if(action.equals("com.aoe.action.WAKEUP_APP_REBIND")){
        	try {
        	    if (AppUtil.aoiEnabled){
        	        Log.e("aoe", "restart aoisdk");
            		AoiUtils.start(context.getApplicationContext());
        	    }
            } catch (Exception e) {
                e.printStackTrace();
            }
            
        }
    }

}
