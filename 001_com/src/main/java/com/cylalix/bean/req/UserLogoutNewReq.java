/*
 * Builds the secure logout request that carries a user id and a ticket. The constructor takes
 * userid first and ticket second, but the body writes ticket before userid. Passing the arguments
 * in the wrong order would send each value under the other's tag.
 */
package com.cylalix.bean.req;

import com.cylalix.util.AppUtil;

//安全登出
public class UserLogoutNewReq{

	private String messageStr = "";
	
	String ticket ;
	
	String userid ;
	
	public UserLogoutNewReq (String userid,String ticket) {
		this.ticket=ticket;
		this.userid=userid;		
	}

	
	public String getMessageStr() {
		messageStr = "<?xml version='1.0' encoding='UTF-8'?>";
		messageStr = messageStr + "<root>";
		messageStr = messageStr + "<timestamp>" + AppUtil.getTimestamp() + "</timestamp>";
		messageStr = messageStr + "<msgname>" + "userlogoutnewreq" + "</msgname>";
		messageStr = messageStr + "<result></result><resultdesc></resultdesc>";
		
		messageStr = messageStr + "<body>";
		messageStr = messageStr + "<ticket>" + ticket + "</ticket>";
		messageStr = messageStr + "<userid>" + userid + "</userid>";
		messageStr = messageStr + "</body></root>";
		return messageStr;
	}
   
	
}
