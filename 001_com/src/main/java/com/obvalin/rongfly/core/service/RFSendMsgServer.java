/*
 * Started service that repeatedly sends a text message to one contact. onStart reads the target
 * and an interval in seconds from the intent. A handler runnable then re-posts itself each
 * interval and sends the next counter value as text until the service is destroyed.
 */
package com.obvalin.rongfly.core.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;
import com.obvalin.rongfly.core.modules.session.RFSessionMgr;
import com.obvalin.rongfly.core.modules.session.model.RFSessionContact;

public class RFSendMsgServer extends Service {
    Handler handler = new Handler();
    private Runnable runnable;
    
    RFUriInfo uriinfo;
    Long time;
    static int g_msg = 0;
    
    public RFSendMsgServer() {
	
    }

    @Override
    public void onStart(Intent intent, int startId) {
	super.onStart(intent, startId);
	if (intent != null) {
	    uriinfo = (RFUriInfo) intent.getSerializableExtra("uriinfo");
	    time = Long.valueOf(intent.getStringExtra("time"));
	    startSendMsg(); 
	}
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
	return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
	return super.onStartCommand(intent, flags, startId);
    }

    private void startSendMsg() {
	// Removing the previous runnable first means a second start replaces the loop rather than
	// running two.
	handler.removeCallbacks(runnable);
	runnable = new Runnable() {
	    @Override
	    public void run() {
		try  {
		    // Re-posting before sending keeps the loop alive when sending throws; with time 5 each
		    // run is 5000 ms apart.
		    handler.postDelayed(this, time*1000);
		    
		    RFSessionContact sc = RFSessionMgr.getInstance()
			    .openSessionContact(uriinfo);
		    RFSessionMgr.getInstance().sendTextMsg(sc,
			    ""+g_msg++, false, null);
		} catch (Exception e) {
		    e.printStackTrace();
		}
	    }
	};
	handler.postDelayed(runnable, time*1000);
    }

    @Override
    public void onDestroy() {
	handler.removeCallbacks(runnable);
	super.onDestroy();
    }

}
