/*
 * Fetches SMS data from the cloud message API for a page range and hands it to a GetSMSCallback.
 * Show type "1" requests conversation sessions and turns them into SMSThreads. Any other type
 * requests messages for the stored thread id, and these are turned into SMSModel only for "2" or
 * "1,2". The constructor creates just the list that matches the type and loads the contact map
 * once. MsgAPI answers through msgCallback, which converts the nodes and then, on a new thread,
 * fills in contact names before calling finishThread or finishSMS.
 */
package com.chinamobile.mcloud.sdk.backup.manager;

import android.content.Context;

import com.chinamobile.mcloud.sdk.backup.comm.sms.SMSModel;
import com.chinamobile.mcloud.sdk.backup.comm.sms.SMSThreads;
import com.chinamobile.mcloud.sdk.backup.util.SMSUtil;
import com.huawei.mcs.base.constant.McsError;
import com.huawei.mcs.base.constant.McsEvent;
import com.huawei.mcs.base.constant.McsParam;
import com.huawei.mcs.base.operation.McsOperation;
import com.huawei.mcs.cloud.msg.MsgCallback;
import com.huawei.mcs.cloud.msg.api.MsgAPI;
import com.huawei.mcs.cloud.msg.node.MsgNode;
import com.huawei.mcs.cloud.trans.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class GetCloudSMSTask implements Observer {

	private Context mContext;

	private int start;

	private int end;

	private GetSMSCallback callback;

	/**
	 * Maps a phone number to a contact name and is loaded in the constructor; when it is null, the
	 * raw address is used as the name.
	 */
	private Map<String, String> allContacts;
	/**
	 * Only one of these two lists is created, chosen by show type, and the other stays null.
	 */
	private List<SMSThreads> smsThreadLists;
	private List<SMSModel> smsLists;
	private String mShowtype;
	private String mThreadID;
	/**
	 * Keeps the same failure from being reported twice in a row, and is cleared by the next
	 * success.
	 */
	private boolean isError = false;
    private MsgCallback msgCallback= new MsgCallback() {
		
		@Override
		public int msgCallback(Object from, McsOperation opt, McsEvent event, McsParam param, MsgNode[] contacts) {
			// MsgAPI delivers both results and errors here, and the return value is always 0.
			switch (event) {
			case success:
				isError = false;
				parseCloudNodes(contacts, mShowtype);
				break;
			case error:
				if (!isError){
					isError = true;
					failToGetSMS(opt.result.mcsError);
				}
			default:
				break;
			}
			return 0;
		}

	};

	public GetCloudSMSTask() {
	}

	private void failToGetSMS(McsError e) {
		if (callback != null) {
			callback.failed(e);
		}
	}


	/**
	 * Nodes are appended to the existing list, so a task reused for more than one request
	 * accumulates results.
	 */
	private void parseCloudNodes(MsgNode[] contacts, final String showtype) {
		if ("1".equals(showtype)) {
			SMSThreads thread = null;
			if(contacts!=null&&contacts.length>0){
				int len = contacts.length;
				for (int i = 0; i < len; i++) {
					MsgNode c = contacts[i];
					thread = new SMSThreads();
					// With no box type, the sender is used, or the receiver when the sender is
					// null. Inbox takes the sender and outbox the receiver, and any other box type
					// leaves the address unset.
					if(c.boxType==null){
							if(c.sender!=null){
								thread.setAddress(c.sender);
							}else{
								thread.setAddress(c.receiver);
							}
					}else{
						if(c.boxType == MsgNode.BoxType.inbox){
							thread.setAddress(c.sender);
						}else if(c.boxType == MsgNode.BoxType.outbox){
							thread.setAddress(c.receiver);
						}
					}
					// id and time must be numeric strings when present, or Integer.valueOf and
					// Long.parseLong throw NumberFormatException.
					if(c.id!=null){
						thread.setThreadId(Integer.valueOf(c.id));
					}
					
					if(c.time != null){
						thread.setDate(Long.parseLong(c.time));
					}
					thread.setMessageCount(c.size);
					thread.setSnippet(c.content);
					smsThreadLists.add(thread);
				}
			}
			if(callback!=null){
				// Name lookup runs on a new thread, so finishThread is called from that thread,
				// not from the MsgAPI callback thread.
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						for(SMSThreads sms : smsThreadLists){
							// An address missing from the contact map becomes its own name, and an
							// empty address gets no name.
							if(allContacts!=null&&!StringUtils.isEmpty(sms.getAddress())){
								sms.setPersonName(allContacts.get(sms.getAddress())==null?sms.getAddress():allContacts.get(sms.getAddress()));
							}else if(!StringUtils.isEmpty(sms.getAddress())){
								sms.setPersonName(sms.getAddress());
							}
						}
						callback.finishThread(smsThreadLists, showtype);
					}
				}, "get contact thread").start();
				
			
			}
		} else if ("1,2".equals(showtype) || "2".equals(showtype)) {
			SMSModel sms = null;
			if(contacts!=null&&contacts.length>0){
				for(MsgNode n :contacts){
					sms = new SMSModel();
					sms.setId(n.id);
					sms.setAddress(n.sender);
					sms.setReceidaddress(n.receiver);
					// Outbox maps to type 2 and every other box to 1, while the read and locked
					// flags become 1 or 0.
					if(n.boxType == MsgNode.BoxType.outbox){
						sms.setType(2);
					}else{
						sms.setType(1);
					}
						
					if(n.isRead){
						sms.setRead(1);
					}else{
						sms.setRead(0);
					}
					if(n.locked==1){
						sms.setLocked(1);
					}else{
						sms.setLocked(0);
					}
					// When present, time must be a numeric string.
					if(n.time != null){
						sms.setDate(Long.valueOf(n.time));
					}
						sms.setBody(n.content);
					// Protocol is 0 for sms and 1 for mms, and is left unset for any other message
					// type.
					if(n.msgType == MsgNode.MsgType.sms){
						sms.setProtocol(0);
					}else if(n.msgType == MsgNode.MsgType.mms){
						sms.setProtocol(1);
					}
					smsLists.add(sms);
				}
			}
			if(callback!=null){
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						for(SMSModel smsModel : smsLists){
							// Messages with an empty sender address get no name, even when a
							// receiver is present.
							if(!StringUtils.isEmpty(smsModel.getAddress())){
								// 收件箱用发件人匹配联系人，其余用收件人
								if(smsModel.getType()==1){
									if(allContacts!=null){
										smsModel.setPersonName(allContacts.get(smsModel.getAddress())==null?smsModel.getAddress():allContacts.get(smsModel.getAddress()));
									}else{
										smsModel.setPersonName(smsModel.getAddress());
									}
								}else{
									if(allContacts!=null){
										smsModel.setPersonName(allContacts.get(smsModel.getReceidaddress())==null?smsModel.getReceidaddress():allContacts.get(smsModel.getReceidaddress()));
									}else{
										smsModel.setPersonName(smsModel.getReceidaddress());
									}
								}
								
							}
						}
						callback.finishSMS(smsLists, showtype);
					}
				},"get contact thread").start();
			}
		}

	}

	/**
	 * Must follow the full constructor, because it relies on the stored range, show type and
	 * thread id.
	 */
	public void getCloudSMSTask() {
		if ("1".equals(mShowtype)) {
			getlistMsgSession(start, end);
		} else {
			getlistMsg(start, end, mThreadID);
		}
	}

	@Override
	public void update(Observable observable, Object data) {

	}

	public void getlistMsg(int start, int end, String threadID) {
		// Results are requested newest first (date_Reverse), for the given thread id.
		MsgAPI.listMsg(this, start, end, MsgNode.Order.date_Reverse, threadID, msgCallback).exec();
	}
	
	public void getlistMsgSession(int start, int end) {
		MsgAPI.listMsgSession(this, start, end, msgCallback).exec();
	}
	
	/**
	 * Creates the list for the chosen show type and loads the contact map through SMSUtil on the
	 * calling thread before any request starts.
	 */
	public GetCloudSMSTask(Context context, int start, int end,
			GetSMSCallback callback, String showtype, String threadID) {
		mContext = context;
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


	/**
	 * This task calls finishSMS, finishThread and failed; finishSMS and finishThread arrive on a
	 * worker thread.
	 */
	public interface GetSMSCallback {
		void finishSMS(List<SMSModel> contactList,String showTag);
		void finishThread(List<SMSThreads> threadList,String showTag);
		public void failed(McsError error);
		public void getLocalFailed();
	}
}
