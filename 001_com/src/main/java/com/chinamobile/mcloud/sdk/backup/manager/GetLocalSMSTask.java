/*
 * Reads SMS data from the device for a page range and returns it through the same GetSMSCallback
 * that the cloud task uses. Show type "1" loads conversation threads on a new thread. Any other
 * type loads all SMS and MMS on the calling thread, and only when no thread id is given.
 * matchResult then adds contact names to message results and calls the callback.
 */
package com.chinamobile.mcloud.sdk.backup.manager;

import android.content.Context;

import com.chinamobile.mcloud.sdk.backup.comm.sms.SMSModel;
import com.chinamobile.mcloud.sdk.backup.comm.sms.SMSThreads;
import com.chinamobile.mcloud.sdk.backup.util.SMSUtil;
import com.huawei.mcs.cloud.trans.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GetLocalSMSTask{
	private Context mContext;
	private int start;
	private int end;
	private GetCloudSMSTask.GetSMSCallback callback;
	private List<SMSThreads> smsThreadLists;
	private List<SMSModel> smsLists;
	private Map<String, String> allContacts;
	private String mShowtype;
	private String mThreadID;

	public GetLocalSMSTask(){}
	
	/**
	 * Threads are passed on unchanged. For messages, '-' and ' ' are stripped from the address
	 * before lookup, so "12-34 5" is looked up as "12345", and the unstripped address becomes the
	 * name when there is no match.
	 */
	private void matchResult(){
		if("1".equals(mShowtype)){
			if (callback != null) {
				callback.finishThread(smsThreadLists, mShowtype);
			}
		}else if("1,2".equals(mShowtype) || "2".equals(mShowtype)){
			if(callback!=null){
				for(SMSModel sms : smsLists){
					String address = sms.getAddress();
					if(!StringUtils.isEmpty(address)){
						address = address.replaceAll("-", "").replaceAll(" ", "");
						if(allContacts!=null&&!StringUtils.isEmpty(sms.getAddress())){
							sms.setPersonName(allContacts.get(address)==null?sms.getAddress():allContacts.get(address));
						}else{
							sms.setPersonName(sms.getAddress());
						}
					}
				}
				callback.finishSMS(smsLists, mShowtype);
			}
		}
	}
	
	public void getLocalSMSTask(){			
		if("1".equals(mShowtype)){
			getlistMsgSession(start,end);
		}else{
			getlistMsg(start,end, mThreadID);
		}
	}
	
	public void getlistMsg(int start,int end, String threadID){
		// With a non-null thread id nothing is loaded and the callback is not called.
		if(threadID == null){
			smsLists = SMSUtil.getAllSMSAndMMS(mContext, start, end);
			matchResult();
		}
	}
	
	public void getlistMsgSession(final int start,final int end){
		new Thread(){
			
			@Override
			public void run() {
				// The loaded list replaces the one created in the constructor, and the callback
				// runs on this worker thread.
				smsThreadLists = SMSUtil.getAllSMSThread(mContext, start, end);
				matchResult();
				super.run();
			}
			
		}.start();
	}

	public GetLocalSMSTask(Context context, int start,int end,GetCloudSMSTask.GetSMSCallback callback, String showtype,String threadID) {
		this.mContext = context;
		this.start = start;
		this.end = end;
		this.callback = callback;
		mShowtype = showtype;
		mThreadID = threadID;
		if("1".equals(mShowtype)){
			smsThreadLists = new ArrayList<SMSThreads>();
		}else{
			smsLists = new ArrayList<SMSModel>();
		}
		allContacts = SMSUtil.getContactAllForCloud(mContext);
	}
}
