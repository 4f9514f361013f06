package com.cylalix.bean.req;

import android.text.TextUtils;

import com.cylalix.util.AppUtil;

/**
 * 用户绑定接口
 */
public class AccountBindReq {
	/**
	 * Rebuilt from scratch on every getMessageStr call, so each call gets a fresh timestamp.
	 */
	private String messageStr = "";
	// 用户会话id
	private String usessionid;
	// 用户绑定类型，0手机号(默认为手机号)；1邮箱
	private String bindtype;
	// 用户绑定的手机号或邮箱
	private String bindaccount;
	// 验证码
	private String validnum;
	// 活动标识，空 默认不参与活动
	private String memevent;
	/**
	 * Neither constructor sets this; it stays null until setUserId is called.
	 */
	private String userId;

	/**
	 * 构造函数
	 * 
	 * @param usessionid
	 * @param bindtype
	 * @param bindaccount
	 * @param validnum
	 */
	public AccountBindReq(String usessionid, String bindtype, String bindaccount, String validnum) {
		this.usessionid = usessionid;
		this.bindtype = bindtype;
		this.bindaccount = bindaccount;
		this.validnum = validnum;
	}

	/**
	 * 构造函数
	 * 
	 * @param usessionid
	 * @param bindtype
	 * @param bindaccount
	 * @param validnum
	 * @param memevent
	 */
	public AccountBindReq(String usessionid, String bindtype, String bindaccount, String validnum, String memevent) {
		this.usessionid = usessionid;
		this.bindtype = bindtype;
		this.bindaccount = bindaccount;
		this.validnum = validnum;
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
		messageStr += "<msgname>accountbindreq</msgname>";
		messageStr += "<result></result><resultdesc></resultdesc>";
		messageStr += "<body>";
		// The body carries userId, not usessionid; a null userId is written as the text "null".
		messageStr += "<userId>" + getUserId() + "</userId>";
		messageStr += "<bindtype>" + bindtype + "</bindtype>";
		// bindaccount and validnum are escaped with htmlEncode; String.valueOf first turns a null
		// into the text "null".
		messageStr += "<bindaccount>" + TextUtils.htmlEncode(String.valueOf(bindaccount)) + "</bindaccount>";
		messageStr += "<validnum>" + TextUtils.htmlEncode(String.valueOf(validnum)) + "</validnum>";
		// With the four-argument constructor memevent stays null and is sent as an empty value.
		messageStr += "<memevent>" + (memevent == null ? "" : memevent) + "</memevent>";
		messageStr += "</body></root>";
		return messageStr;
	}

	public String getUserId()
	{
		return userId;
	}

	public void setUserId(String userId)
	{
		this.userId = userId;
	}
}
