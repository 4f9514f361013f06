/*
 * Adapts HTTP response events from the async client into IpSearchCallback calls. Both failure
 * paths prefix the message, log it and forward it. The success path logs the body, has
 * IpSearchClient.parseResponses decrypt and parse it, and passes on only the first parsed entry.
 */
package com.chinamobile.ots.saga.ipsearch.entity;

import com.chinamobile.ots.util.jhttp.ResponseHandler;

import java.util.ArrayList;
import java.util.Map;

import app.log.LogManager;

import com.chinamobile.ots.saga.ipsearch.entity.callback.IpSearchCallback;

final class IpSearchCallbackAdapter extends ResponseHandler {
	
	
	 private IpSearchCallback callback;

	 IpSearchCallbackAdapter(IpSearchCallback callback) {
	        super();
	        this.callback = callback;
	    }

	    @Override
	    public final void onFailure(int statusCode, Map map, String content) {
	        content = "errotMsg content: " + content;
			LogManager.log("", "111---ipsearch--onFailure-->" + content);
	        if (this.callback != null) {
	            this.callback.onFailure(content);
	        }
	    }

	    @Override
	    public final void onFailure(Throwable error) {
	        String msg = "errotMsg throwable: " + error.getMessage();
			LogManager.log("", "111---ipsearch--onFailure-->" + msg);
	        if (this.callback != null) {
	            this.callback.onFailure(msg);
	        }
	    }

	    @Override
	    public final void onSuccess(int statusCode, Map map, String content) {
	        LogManager.log("", "111---ipsearch--onSuccess-->" + content);
	        if (this.callback == null) {

	            return;
	        }
	        ArrayList list = IpSearchClient.parseResponses(content);
	        if (list != null) {
	            LogManager.log("", "111---ipsearch--onSuccess-->"+(list.size() > 0 ? list.toString() : "size=0"));
	            // A parsed but empty list gives onSuccess(null). With two entries, only the first
	            // reaches the callback, and that entry is itself null if its JSON failed to map.
	            this.callback.onSuccess(list.size() > 0 ? (IpSearchResponse) list.get(0) : null);
	            return;
	        }
	        // A null list means the body was null, empty or contained "<html>", so it is reported
	        // as a parse failure that includes the raw content.
	        this.callback.onFailure("response parse fail: " + content);
	    }

}
