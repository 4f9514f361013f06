/*
 * Builds a message-subscription request from a session id, source, operation type, resource code
 * and request parameter, plus an optional list of KeySchema key/value pairs. getMessageStr writes
 * the fixed header and these body fields in order. It appends a paramlist block only when the list
 * holds at least one entry.
 */
package com.cylalix.bean.req;

import com.cylalix.bean.resp.KeySchema;
import com.cylalix.util.AppUtil;

import java.util.List;

//消息订阅
public class SubscribeMsg
{
	private String messageStr = "";
	
	private String usessionid;
	
	private int source;
	
	private int optype;
	
	private String rescode;
	
	private String paramreq;
	
	/**
	 * May be null or empty; in both cases the paramlist element is left out entirely rather than
	 * written empty.
	 */
	private List<KeySchema> keySchema;
	
	
	public SubscribeMsg (String usessionid,int source,int optype,
			             String rescode,String paramreq,List<KeySchema> keySchema) {
		
		this.usessionid=usessionid;
		this.source=source;
		this.optype=optype;
		this.rescode=rescode;
		this.paramreq=paramreq;
		this.keySchema=keySchema;

	}
	
	
	public String getMessageStr() {
		
		messageStr = "<?xml version='1.0' encoding='UTF-8'?>";
		messageStr = messageStr + "<root>";
		messageStr = messageStr + "<timestamp>" + AppUtil.getTimestamp() + "</timestamp>";
		messageStr = messageStr + "<msgname>" +"subscribemsgreq"+ "</msgname>";
		messageStr = messageStr + "<result></result><resultdesc></resultdesc>";
		messageStr = messageStr + "<body>";
		messageStr = messageStr + "<usessionid>" + usessionid + "</usessionid>";
		// source and optype are ints, so they print as decimal digits and can never print as null.
		messageStr = messageStr + "<source>" + source + "</source>";
		messageStr = messageStr + "<optype>" + optype + "</optype>";
		messageStr = messageStr + "<rescode>" + rescode + "</rescode>";
		messageStr = messageStr + "<paramreq>" + paramreq + "</paramreq>";
		
		if(keySchema!=null){
			if(keySchema.size()>0){
				messageStr = messageStr + "<paramlist>";
				// Each KeySchema becomes one msgschema element, with its key and then its value,
				// in list order; for example, two entries give one paramlist holding two msgschema
				// blocks.
				for (int i = 0; i < keySchema.size(); i++) {
					messageStr = messageStr + "<msgschema>";
					messageStr = messageStr + "<key>" + keySchema.get(i).getKey() + "</key>";
					messageStr = messageStr + "<value>" + keySchema.get(i).getValue() + "</value>";
					messageStr = messageStr + "</msgschema>";
				}
				messageStr = messageStr + "</paramlist>";
			}
		}
		
		messageStr = messageStr + "</body></root>";
		
		return messageStr;
	}
}
