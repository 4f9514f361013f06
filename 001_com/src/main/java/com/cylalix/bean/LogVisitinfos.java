/*
 * Holds one visit-log record as a serializable set of string fields, each read and written only
 * through a plain getter and setter with no checks or derived values. Every field starts as an
 * empty string except sessionid and lastjump, which stay null until set, so code that joins or
 * prints the fields must handle null for those two. Because the class implements ILogType, it can
 * be passed wherever that type is expected, as the other record classes here can.
 */
package com.cylalix.bean;

import java.io.Serializable;

public class LogVisitinfos implements ILogType, Serializable {

	/**
	 * Fixed serialization id; changing it makes instances serialized earlier fail to deserialize
	 * into this class.
	 */
	private static final long serialVersionUID = -4380559424867344531L;

	// 当前账号
    private String account = "";
    // 手机号码
    private String mobile = "";
    // 客户端类型
    private String portaltype = "";
    // 手机唯一序列号
    private String deviceid = "";
    // 访问类型
    private String reqtype = "";
    // 访问资源编码
    private String reqobjectcode = "";
    // 进入时间
    private String entertime = "";
    // 离开时间
    private String skiptime = "";
    // 站内跳转范围
    private String jumprange = "";
    // 站内跳转资源类型
    private String innerjumptype = "";
    // 站内跳转资源编码
    private String innerjumpcode = "";
    // 站外跳转编码
    private String externjumpcode = "";
    // 网络接入类型
    private String netaccesstype = "";
    // 业务办理结果
    private String result = "";
    // 分辨率
    private String pixel = "";
    // 访问内置浏览器
    private String uatype = "";
    // 访问时间
    private String visittime = "";
    // 离开时间
    private String leavetime = "";
    // 用户id(注意不是用户名)
    private String userid = "";
    // 每次访问UA信息
    private String uainfo = "";
    // 手机归属地市区域编码
    private String areacode = "";
    // 广告位资源编码
    private String adPositionObjectCode = "";
    // 渠道编码
    private String channel_code = "";
    // 三方账号类别
    private String AccountTypeTag = "";
    // 登录时第三方id
    private String ThirdCertificationAccount = "";
    // 会话标识
    private String sessionid;
    // 最后一次跳转
    private String lastjump;

    /**
     * The channel code starts as an empty string, so an unset value reads back as "" rather than
     * null.
     */
    public String getChannel_code() {
		return channel_code;
	}

	public void setChannel_code(String channel_code) {
		this.channel_code = channel_code;
	}

	public String getAccountTypeTag() {
		return AccountTypeTag;
	}

	/**
	 * Assigns without this. because the field starts with an upper-case letter and so differs from
	 * the lower-case parameter; if either were renamed to match the other, the line would assign
	 * the parameter to itself and the field would never change.
	 */
	public void setAccountTypeTag(String accountTypeTag) {
		AccountTypeTag = accountTypeTag;
	}

	public String getThirdCertificationAccount() {
		return ThirdCertificationAccount;
	}

	/**
	 * Same case difference as in setAccountTypeTag keeps this assignment aimed at the field rather
	 * than the parameter.
	 */
	public void setThirdCertificationAccount(String thirdCertificationAccount) {
		ThirdCertificationAccount = thirdCertificationAccount;
	}

	public String getAccount() {
        return account;
    }

    /**
     * Setters store the value exactly as given, so passing null replaces the empty-string default
     * and the matching getter then returns null.
     */
    public void setAccount(String account) {
        this.account = account;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPortaltype() {
        return portaltype;
    }

    public void setPortaltype(String portaltype) {
        this.portaltype = portaltype;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public String getReqtype() {
        return reqtype;
    }

    public void setReqtype(String reqtype) {
        this.reqtype = reqtype;
    }

    public String getReqobjectcode() {
        return reqobjectcode;
    }

    public void setReqobjectcode(String reqobjectcode) {
        this.reqobjectcode = reqobjectcode;
    }

    public String getEntertime() {
        return entertime;
    }

    /**
     * Enter and skip times are kept as plain strings with no parsing, format check or ordering
     * between them, so their format is whatever the caller supplies.
     */
    public void setEntertime(String entertime) {
        this.entertime = entertime;
    }

    public String getSkiptime() {
        return skiptime;
    }

    public void setSkiptime(String skiptime) {
        this.skiptime = skiptime;
    }

    public String getJumprange() {
        return jumprange;
    }

    public void setJumprange(String jumprange) {
        this.jumprange = jumprange;
    }

    public String getInnerjumptype() {
        return innerjumptype;
    }

    public void setInnerjumptype(String innerjumptype) {
        this.innerjumptype = innerjumptype;
    }

    public String getInnerjumpcode() {
        return innerjumpcode;
    }

    public void setInnerjumpcode(String innerjumpcode) {
        this.innerjumpcode = innerjumpcode;
    }

    public String getExternjumpcode() {
        return externjumpcode;
    }

    public void setExternjumpcode(String externjumpcode) {
        this.externjumpcode = externjumpcode;
    }

    public String getNetaccesstype() {
        return netaccesstype;
    }

    public void setNetaccesstype(String netaccesstype) {
        this.netaccesstype = netaccesstype;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getPixel() {
        return pixel;
    }

    public void setPixel(String pixel) {
        this.pixel = pixel;
    }

    public String getUatype() {
        return uatype;
    }

    public void setUatype(String uatype) {
        this.uatype = uatype;
    }

    public String getVisittime() {
        return visittime;
    }

    /**
     * Visit and leave times are stored separately from entertime and skiptime; no setter copies
     * one pair into the other.
     */
    public void setVisittime(String visittime) {
        this.visittime = visittime;
    }

    public String getLeavetime() {
        return leavetime;
    }

    public void setLeavetime(String leavetime) {
        this.leavetime = leavetime;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUainfo() {
        return uainfo;
    }

    public void setUainfo(String uainfo) {
        this.uainfo = uainfo;
    }

    public String getAreacode() {
        return areacode;
    }

    public void setAreacode(String areacode) {
        this.areacode = areacode;
    }

    public void setAdPositionObjectCode(String adPositionObjectCode) {
        this.adPositionObjectCode = adPositionObjectCode;
    }

    public String getAdPositionObjectCode() {
        return adPositionObjectCode;
    }


    /**
     * Returns null until setSessionid is called, because this field, unlike most in the class, has
     * no empty-string default.
     */
    public String getSessionid() {
		return sessionid;
	}

	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}

	/**
	 * Also returns null until set, since lastjump has no default either.
	 */
	public String getLastjump() {
		return lastjump;
	}

	public void setLastjump(String lastjump) {
		this.lastjump = lastjump;
	}

}
