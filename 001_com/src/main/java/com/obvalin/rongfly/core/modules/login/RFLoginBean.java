/*
 * Mutable record of one login session: account identity, credentials, verification-code data,
 * server-issued tokens and IDs, the online-client list, key material, SSO results, and flags that
 * steer re-login. Its constructor is package-private, so only code in this package creates it;
 * other classes read and write it through plain getters and setters. clear() returns most fields
 * to blank values between logins. toString() masks the secret fields so the object can be logged.
 */
package com.obvalin.rongfly.core.modules.login;

import com.obvalin.androidprotocol.protobuffer.args.login.MasterKey;
import com.obvalin.androidprotocol.xmlobject.login.ProvisioningRsp;

import java.util.Arrays;
import java.util.List;

/**
 * 类描述：登陆固有属性配置信息
 */
public class RFLoginBean {

	/**
	 * 用户的ID
	 */
	private int userid;

	/**
	 * 手机号码
	 */
	private long mobileNum;

	/**
	 * 服务ID
	 */
	private int sid;

	/**
	 * 昵称
	 */
	private String nickName;

	/**
	 * 密码
	 */
	private String password;

	private String cnonce;

	/**
	 * 免密码注册证书ID
	 */
	private String sdkCertID;

	private String responsetime;

	/**
	 * 服务器返回的图片ID
	 */
	private String picId;

	/**
	 * 返回的图片
	 */
	private byte[] picData;

	/**
	 * 客户端提交验证码内容
	 */
	private String picResponse;

	/**
	 * 登陆方式，如登录中有密码提交方式，有验证码提交方式
	 */
	private int loginType;

	/**
	 * 客户的头像的CRC值
	 */
	private String portraitCrc;

	/**
	 * 连接的凭证 去换Token要用到
	 */
	private String connectCredential;

	private String sstoken;

	private String astoken;

	private String publicIp;

	private String loginId = "";// 登陆成功后返回的登陆ID

	/**
	 * Starts true, and clear() sets it back to true. While it is true, ReLoginHelper.doLoginTask
	 * returns without attempting a login.
	 */
	private boolean firstLogin = true;// 是否首次登陆

	/**
	 * Starts at -1, but clear() sets it to 0, so a cleared bean differs from a new one here.
	 */
	private int simId = -1; // SIM卡的ID

	private boolean hasNavi = false;// 是否获取过导航 用于重复登陆时判断是否要获取导航

	private String errorReason;

	private String sessionId; // 用于临时账号登陆的SessionId

	/**
	 * Stores the caller's list reference itself; clear() empties that same list in place.
	 */
	private List<ProvisioningRsp.OnlineInfo> onlineList; // 用于返回已登陆的客户端信息

	private String carrier; // 用户的carrier

	private String random;

	private MasterKey masterKey;

	private long counter;

	private boolean north; // 是否是北向登录

	private String ssoSessionId;

	private ProvisioningRsp.CustomConfig customConfig;

	// 快速登录 次数超过 了限定的次数
	private boolean quickLoginMoreThanLimit;

	/**
	 * Package-private, so instances come only from code in this package.
	 */
	RFLoginBean() {
		super();
	}

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public long getMobileNum() {
		return mobileNum;
	}

	public void setMobileNum(long mobileNum) {
		this.mobileNum = mobileNum;
	}

	public int getSid() {
		return sid;
	}

	public void setSid(int sid) {
		this.sid = sid;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPicId() {
		return picId;
	}

	public void setPicId(String picId) {
		this.picId = picId;
	}

	public byte[] getPicData() {
		return picData;
	}

	public void setPicData(byte[] picData) {
		this.picData = picData;
	}

	public String getPicResponse() {
		return picResponse;
	}

	public void setPicResponse(String picResponse) {
		this.picResponse = picResponse;
	}

	public int getLoginType() {
		return loginType;
	}

	public void setLoginType(int loginType) {
		this.loginType = loginType;
	}

	public String getPortraitCrc() {
		return portraitCrc;
	}

	public void setPortraitCrc(String portraitCrc) {
		this.portraitCrc = portraitCrc;
	}

	public String getConnectCredential() {
		return connectCredential;
	}

	public void setConnectCredential(String connectCredential) {
		this.connectCredential = connectCredential;
	}

	public String getSstoken() {
		return sstoken;
	}

	public void setSstoken(String sstoken) {
		this.sstoken = sstoken;
	}

	public String getAstoken() {
		return astoken;
	}

	public void setAstoken(String astoken) {
		this.astoken = astoken;
	}

	public String getPublicIp() {
		return publicIp;
	}

	public void setPublicIp(String publicIp) {
		this.publicIp = publicIp;
	}

	public String getLoginId() {
		return loginId;
	}

	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}

	public boolean isFirstLogin() {
		return firstLogin;
	}

	public void setIsFirstLogin(boolean _islogin) {
		this.firstLogin = _islogin;
	}

	public boolean isHasNavi() {
		return hasNavi;
	}

	public void setHasNavi(boolean hasNavi) {
		this.hasNavi = hasNavi;
	}

	public String getCnonce() {
		return cnonce;
	}

	public void setCnonce(String cnonce) {
		this.cnonce = cnonce;
	}

	public String getResponsetime() {
		return responsetime;
	}

	public void setResponsetime(String responsetime) {
		this.responsetime = responsetime;
	}

	public String getSdkCertID() {
		return sdkCertID;
	}

	public void setSdkCertID(String _sdkCertID) {
		this.sdkCertID = _sdkCertID;
	}

	public String getErrorReason() {
		return errorReason;
	}

	public void setErrorReason(String errorReason) {
		this.errorReason = errorReason;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public List<ProvisioningRsp.OnlineInfo> getOnlineList() {
		return onlineList;
	}

	public int getSimId() {
		return simId;
	}

	public void setSimId(int simId) {
		this.simId = simId;
	}

	/**
	 * Classifies only the first online entry, by substring tests on its epid. "os=win" with
	 * "type=1" gives 1, and "os=OS_X" with "type=202" gives 202. An epid containing "PAD" gives
	 * 111 for "os=apad" or 22 for "os=iOS". A null or empty list, or no match, gives 0; for
	 * example, a PAD epid with neither OS marker also gives 0.
	 */
	public int getPCOnlineType() {
		if (this.onlineList != null && this.onlineList.size() > 0) {
			String epid = this.onlineList.get(0).epid;
			// These are plain contains checks, so the order of the branches decides which code
			// wins when an epid matches several of them.
			if (epid.contains("os=win") && epid.contains("type=1")) {
				return 1;
			} else if (epid.contains("os=OS_X") && epid.contains("type=202")) {
				return 202;
			} else if (epid.contains("PAD")) {
				if (epid.contains("os=apad")) {
					return 111;
				} else if (epid.contains("os=iOS")) {
					return 22;
				}
			}
		}

		return 0;
	}

	public void setOnlineList(List<ProvisioningRsp.OnlineInfo> onlineList) {
		this.onlineList = onlineList;
	}

	public String getCarrier() {
		return carrier;
	}

	public void setCarrier(String carrier) {
		this.carrier = carrier;
	}

	public String getRandom() {
		return random;
	}

	public void setRandom(String random) {
		this.random = random;
	}

	public MasterKey getMasterKey() {
		return masterKey;
	}

	public void setMasterKey(MasterKey masterKey) {
		this.masterKey = masterKey;
	}

	public long getCounter() {
		return counter;
	}

	public void setCounter(long counter) {
		this.counter = counter;
	}

	public ProvisioningRsp.CustomConfig getCustomConfig() {
		return customConfig;
	}

	public void setCustomConfig(ProvisioningRsp.CustomConfig value) {
		this.customConfig = value;
	}

	public boolean isNorth() {
		return north;
	}

	public void setNorth(boolean north) {
		this.north = north;
	}

	public String getSSOSessionId() {
		return ssoSessionId;
	}

	public void setSSOSessionId(String sessionId) {
		this.ssoSessionId = sessionId;
	}

	public boolean getQuickLoginMoreThanLimit() {
		return quickLoginMoreThanLimit;
	}

	public void setQuickLoginMoreThanLimit(boolean quickLoginMoreThanLimit) {
		this.quickLoginMoreThanLimit = quickLoginMoreThanLimit;
	}

	/** Values of the SSO login's result (SsoLoginResult). */
	private String deadline;
	private String sessionKey;
	private String tokenApp;
	private String policy;
	private String upgradeStatus;

	public void setDeadline(String deadline) {
		this.deadline = deadline;
	}

	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}

	public void setTokenApp(String tokenApp) {
		this.tokenApp = tokenApp;
	}

	public void setPolicy(String policy) {
		this.policy = policy;
	}

	public void setUpgradeStatus(String upgradeStatus) {
		this.upgradeStatus = upgradeStatus;
	}

	/**
	 * Resets login-specific fields to zero, empty strings or null, and sets firstLogin back to
	 * true. It does not touch sid, password, picId, picData, picResponse, astoken, publicIp,
	 * hasNavi, north, ssoSessionId or the SSO result fields, so these carry into the next login
	 * unless they are set again.
	 */
	public void clear() {
		loginType = 0;
		this.userid = 0;
		this.mobileNum = 0;
		// Strings become "" rather than null, so their getters return empty strings after a clear.
		this.sdkCertID = "";
		this.sstoken = "";
		this.cnonce = "";
		this.connectCredential = "";
		this.firstLogin = true;
		this.loginId = "";
		this.portraitCrc = "";
		this.responsetime = "";
		this.errorReason = "";
		this.nickName = "";
		this.sessionId = "";
		// The list object is emptied in place rather than the reference dropped, so any other
		// holder of the same list sees it emptied.
		if (onlineList != null) {
			onlineList.clear();
		}
		// This is 0, not the field's initial -1.
		this.simId = 0; // SIM卡的ID
		this.masterKey = null;
		this.counter = 0;
		this.random = "";
		this.carrier = "";
		this.customConfig = null;
		this.quickLoginMoreThanLimit = false;
	}

	@Override
	public String toString() {
		// Secret fields pass through mask(), and masterKey prints only as null or ***. picData and
		// the remaining fields print in full.
		return "RFLoginBean{" +
				"userid=" + userid +
				", mobileNum=" + mobileNum +
				", sid=" + sid +
				", nickName='" + nickName + '\'' +
				", password='" + mask(password) + '\'' +
				", cnonce='" + mask(cnonce) + '\'' +
				", sdkCertID='" + sdkCertID + '\'' +
				", responsetime='" + responsetime + '\'' +
				", picId='" + picId + '\'' +
				", picData=" + Arrays.toString(picData) +
				", picResponse='" + picResponse + '\'' +
				", loginType=" + loginType +
				", portraitCrc='" + portraitCrc + '\'' +
				", simId=" + simId +
				", connectCredential='" + mask(connectCredential) + '\'' +
				", sstoken='" + mask(sstoken) + '\'' +
				", astoken='" + mask(astoken) + '\'' +
				", publicIp='" + publicIp + '\'' +
				", loginId='" + loginId + '\'' +
				", isFirstLogin=" + firstLogin +
				", hasNavi=" + hasNavi +
				", errorReason='" + errorReason + '\'' +
				", sessionId='" + mask(sessionId) + '\'' +
				", onlineList=" + onlineList +
				", carrier='" + carrier + '\'' +
				", random='" + mask(random) + '\'' +
				", masterKey=" + (masterKey == null ? "null" : "***") +
				", counter=" + counter +
				", north=" + north +
				", ssoSessionId='" + mask(ssoSessionId) + '\'' +
				", customConfig=" + customConfig +
				", quickLoginMoreThanLimit='" + quickLoginMoreThanLimit + '\'' +
				'}';
	}

	/**
	 * Null and empty values are left as they are, so a log still shows whether a value was set.
	 * Any other value becomes "***", which hides even its length.
	 */
	private static String mask(String value) {
		if (value == null || value.length() == 0) {
			return value;
		}
		return "***";
	}
}
