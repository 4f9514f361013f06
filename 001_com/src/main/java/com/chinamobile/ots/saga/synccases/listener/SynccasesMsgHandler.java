/*
 * Receives sync result events, relays each one to an optional SynccasesListener method with the
 * matching onSynccases name, and then logs the event with LogManager whether or not a listener is
 * set. The listener is attached through setSynccasesListener, and until then only logging happens.
 */
package com.chinamobile.ots.saga.synccases.listener;

import java.util.ArrayList;

import app.log.LogManager;

public class SynccasesMsgHandler implements SynccasesResultListener {
	
	private SynccasesListener synccasesListener;

	@Override
	public void onDownloadError(String errMsg) {
		
		// The relay runs before logging, so an exception thrown by the listener skips the log
		// line.
		if(null != synccasesListener){
			synccasesListener.onSynccasesDownloadError(errMsg);
		}
		LogManager.log("", "111--Synccases-onDownloadError---->" + errMsg);
	}

	@Override
	public void onDownloadFinish(int totalSize, ArrayList successList, ArrayList fileNameList) {
		
		if(null != synccasesListener){
			synccasesListener.onSynccasesDownloadFinish(totalSize, successList, fileNameList);
		}
		LogManager.log("", "111--Synccases-onDownloadFinish---totalsize->" + totalSize);
	}

	@Override
	public void onDownloadStart(int totalSize) {
		
		if(null != synccasesListener ){
			synccasesListener.onSynccasesDownloadStart(totalSize);
		}
		LogManager.log("", "111--Synccases-onDownloadStart---->" + totalSize);
	}

	@Override
	public void onRequestFailure(String errMsg) {
		
		if(null != synccasesListener){
			synccasesListener.onSynccasesRequestFailure(errMsg);
		}
		LogManager.log("", "111--Synccases-onRequestFailure--->" + errMsg);
	}

	@Override
	public void onRequestSuccess(int totalSize, String downLoadUrl) {
		
		if(null != synccasesListener){
			synccasesListener.onSynccasesRequestSuccess(totalSize, downLoadUrl);
		}
		LogManager.log("", "111--Synccases-onRequestSuccess--->" + downLoadUrl);
	}
	
	/**
	 * Passing null detaches the listener and leaves only logging.
	 */
	public void setSynccasesListener(SynccasesListener synccasesListener) {
		this.synccasesListener = synccasesListener;
	}
}
