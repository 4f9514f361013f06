/*
 * Starts a case sync: each sync call builds a fresh remote client and dispatcher, attaches the
 * caller's listener to the dispatcher, and asks the remote client to fetch into savePath.
 */
package com.chinamobile.ots.saga.synccases.client;

import com.chinamobile.ots.saga.synccases.remote.SynccasesRemoteClient;
import com.chinamobile.ots.saga.synccases.callback.SynccasesResultDispatcher;
import com.chinamobile.ots.saga.synccases.listener.SynccasesResultListener;

public final class SynccasesClient {

	private SynccasesRemoteClient dispatcher;
	
	private SynccasesResultDispatcher callback;
	
	/**
	 * Both fields are replaced on every call, so they only refer to the latest sync.
	 */
	public final void sync(String projectName, String groupName, String osName, String categoryInput, String savePath, SynccasesResultListener listener) {
		dispatcher = new SynccasesRemoteClient();
		callback = new SynccasesResultDispatcher();
		
		callback.setListener(listener);
		// categoryInput is not passed on
		dispatcher.requestSync(projectName, groupName, osName, savePath, callback);
	}
}
