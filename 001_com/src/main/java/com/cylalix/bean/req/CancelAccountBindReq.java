/*
 * Builds the cancelaccountbindreq XML message, which unbinds a phone number or an email from the
 * session's account depending on unbindtype. The memevent field is optional and is set only by the
 * three-argument constructor.
 */
package com.cylalix.bean.req;

import com.cylalix.util.AppUtil;

/**
 * 用户解绑接口
 */
public class CancelAccountBindReq {
	
	private String messageStr = "";
	// 用户会话id
	private String usessionid;
	// 用户解绑类型，0手机号(默认为手机号)；1邮箱
	private String unbindtype;
	private String memevent;
	/**
	 * 构造函数
	 * @param usessionid
	 * @param unbindtype
	 */
	public CancelAccountBindReq(String usessionid, String unbindtype) {
		this.usessionid = usessionid;
		this.unbindtype = unbindtype;
	}
	/**
	 * 构造函数
	 * @param usessionid
	 * @param unbindtype
	 * @param memevent
	 */
	public CancelAccountBindReq(String usessionid, String unbindtype,String memevent) {
		this.usessionid = usessionid;
		this.unbindtype = unbindtype;
		this.memevent=memevent;
	}
	
	/**
	 * 获取报文
	 * 
	 * @return
	 */
	public String getMessageStr() {
		messageStr = "<?xml version='1.0' encoding='UTF-8'?>";
		messageStr += "<root>";
		messageStr += "<timestamp>" + AppUtil.getTimestamp() + "</timestamp>";
		messageStr += "<msgname>cancelaccountbindreq</msgname>";
		messageStr += "<result></result><resultdesc></resultdesc>";
		messageStr += "<body>";
		// With the two-argument constructor, memevent stays null and concatenation writes it as
		// the text null, unlike AccountBindReq, which substitutes an empty string.
		messageStr += "<memevent>" + memevent + "</memevent>";
		messageStr += "<usessionid>" + usessionid + "</usessionid>";
		messageStr += "<unbindtype>" + unbindtype + "</unbindtype>";
		messageStr += "</body></root>";
		return messageStr;
	}
}
