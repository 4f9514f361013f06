/*
 * Forwards each download and request event to one optional listener, and does nothing when no
 * listener is set. SynccasesClient creates a fresh dispatcher for each sync call and hands it to
 * SynccasesRemoteClient.requestSync.
 */
package com.chinamobile.ots.saga.synccases.callback;

import com.chinamobile.ots.saga.synccases.listener.SynccasesResultListener;

import java.util.ArrayList;

public class SynccasesResultDispatcher {

	/**
	 * Stays null until setListener is called, and every notify method checks it, so events raised
	 * before then are dropped.
	 */
	private SynccasesResultListener listener;
	
	public void setListener(SynccasesResultListener listener) {
		this.listener = listener;
	}
	
	public void notifyDownloadError(String errMsg){
		if (null != listener) 
			listener.onDownloadError(errMsg);
	}
	
	public void notifyDownloadFinish(int totalSize, ArrayList successList, ArrayList fileNameList){
		if (null != listener) 
			listener.onDownloadFinish(totalSize, successList, fileNameList);
	}
	
	public void notifyDownloadStart(int totalSize){
		if (null != listener) 
			listener.onDownloadStart(totalSize);
	}
	
	public void notifyRequestFailure(String errMsg){
		if (null != listener) 
			listener.onRequestFailure(errMsg);
	}
	
	public void notifyRequestSuccess(int totalSize, String downLoadUrl){
		if (null != listener) 
			listener.onRequestSuccess(totalSize, downLoadUrl);
	}
}
