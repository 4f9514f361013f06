/*
 * Keeps process-wide HTTP counters in a total bucket and in per-network buckets, picked from the
 * request's net status. createInstance must run once before any getInstance call, and RFAssert
 * checks both. sendRequest reports each request and sendRequestResponse its outcome: a 200 is a
 * success, and anything else becomes an ErrorRecord and counts as a network or HTTP error. clear
 * resets the current buckets and the error log but leaves mHistory alone.
 */
package com.obvalin.rongfly.core.modules.statistics;

import android.content.Context;

import com.obvalin.androidbase.utils.log.RFAssert;
import com.obvalin.rongfly.network.RFHttpRequest;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

public class RFHttpStatistics {

	private static RFHttpStatistics instance = null;

	public RFHttpStatisticsBean mCurrentAll = new RFHttpStatisticsBean();
	public RFHttpStatisticsBean mCurrentWifi = new RFHttpStatisticsBean();
	public RFHttpStatisticsBean mCurrent4G = new RFHttpStatisticsBean();
	public RFHttpStatisticsBean mCurrentOther = new RFHttpStatisticsBean();
	public RFHttpStatisticsBean mHistory = new RFHttpStatisticsBean();

	/** 上下文 */
	private Context context = null;
	private long mSendMsgSucessAllTime = 0;

	private List<ErrorRecord> errorList = new ArrayList<ErrorRecord>();

	/**
	 * One failed response, kept newest first in errorList.
	 */
	class ErrorRecord {
		int statusCode;
		String errorMessage;
		String url;
	}

	private RFHttpStatistics() {
	}

	public static RFHttpStatistics getInstance() {
		RFAssert.rfAssert(instance != null);
		return instance;
	}

	public static void createInstance(Context context) {
		RFAssert.rfAssert(instance == null);
		instance = new RFHttpStatistics();
		instance.init(context);
	}

	public static void destroyInstance() {
	}

	private void init(Context context) {
		this.context = context;
		setup();

	}

	public void clear() {
		mCurrentAll.clear();
		mCurrentWifi.clear();
		mCurrent4G.clear();
		mCurrentOther.clear();
		errorList.clear();
	}

	private void setup() {

	}

	/**
	 * Statuses 0, 1 and 2 have their own bucket. Any other status goes to mCurrentOther, as in
	 * sendRequestResponse.
	 */
	public void sendRequest(RFHttpRequest request) {
		// Each request is counted in mCurrentAll and in exactly one network bucket.
		mCurrentAll.requestCount++;
		RFHttpStatisticsBean bean = null;
		switch (request.getNetstatus()) {
		case 0:
			bean = mCurrentWifi;
			break;
		case 1:
			bean = mCurrent4G;
			break;
		case 2:
			bean = mCurrentOther;
			break;
		default:
			bean = mCurrentOther;
			break;
		}
		bean.requestCount++;
	}

	public void sendRequestResponse(RFHttpRequest request) {

		RFHttpStatisticsBean bean = null;
		switch (request.getNetstatus()) {
		case 0:
			bean = mCurrentWifi;
			break;
		case 1:
			bean = mCurrent4G;
			break;
		case 2:
			bean = mCurrentOther;
			break;
		default:
			bean = mCurrentOther;
			break;
		}
		// requestCount changes only in sendRequest, so success and error totals line up with it
		// only when both methods are called for each request.
		int statusCode = request.getResponseStatusCode();
		if (statusCode == HttpURLConnection.HTTP_OK) {
			mCurrentAll.successCount++;
			bean.successCount++;
		} else {
			ErrorRecord record = new ErrorRecord();
			record.statusCode = statusCode;
			record.errorMessage = request.getErrormsg();
			record.url = request.getUrl();
			errorList.add(0, record);
			// Caps the log at 99 entries: adding the 100th record at once drops the oldest one at
			// the tail.
			if (errorList.size() >= 100) {
				errorList.remove(errorList.size() - 1);
			}
			
			// Codes of zero or below count as network errors; positive codes such as 404 or 500
			// count as HTTP errors.
			if (statusCode <= 0) {
				mCurrentAll.networkErrorCount++;
				bean.networkErrorCount++;
			} else {
				mCurrentAll.httpErrorCount++;
				bean.httpErrorCount++;
			}
		}

	}

	/**
	 * Returns the live list, not a copy, so later responses change what the caller holds.
	 */
	public List<ErrorRecord> getErrorList() {
		return errorList;
	}

	public long getmSendMsgSucessAllTime() {
		return mSendMsgSucessAllTime;
	}

	/**
	 * Adds to the running total instead of replacing it: calls with 120 and then 80 leave 200.
	 */
	public void setmSendMsgSucessAllTime(long mSendMsgSucessAllTime) {
		this.mSendMsgSucessAllTime += mSendMsgSucessAllTime;
	}

}
