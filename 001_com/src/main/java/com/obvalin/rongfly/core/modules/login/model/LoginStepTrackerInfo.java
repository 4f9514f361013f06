/*
 * Holds timestamps for each login step and turns the step durations into one log line. Callers
 * fill the Req and Rsp pairs as steps happen, and format subtracts each pair. clear resets only
 * the per-step pairs. It keeps loginType, reLogin, dwSsoAuthElapsRealTime, dwLoginStart and
 * dwLoginSuccess, so those must be set again by the caller for a new attempt.
 */
package com.obvalin.rongfly.core.modules.login.model;

/**
 * 登录各步骤耗时跟踪信息
 */
public class LoginStepTrackerInfo
{
	public int loginType; //1-gateway登录  2-短信uplogin登录 3-短信重输登录
	
	public boolean reLogin; //是否是重连登录
	
	public long dwGatewayLoginReq;
	public long dwGatewayLoginRsp;	
	public long dwSmsUploginReq;	
	public long dwSmsUploginRsp;	
	public long dwSmsCodeReq;	
	public long dwSmsCodeRsp;	
	public long dwGetNaviConfigReq; //获取navi的地址请求时间	
	public long dwGetNaviConfigRsp; //获取navi的地址返回时间	
	
	public long dwProvisioningReq;	//provisioning请求时间
	public long dwProvisioningRsp;	//provisioning返回时间
	
	public long dwSsoAuthReq;
	public long dwSsoAuthRsp;	
	public long dwSsoAuthElapsRealTime; //sso鉴权耗时
	
	public long dwConnectSDKReq; //发送connectandsub请求时间
	public long dwConnectSDKRsp; //connectandsub返回时间
	
	public long dwLoginStart;
	public long dwLoginSuccess;
    
    @Override
	public String toString() {
		return "LoginStepTrackerInfo{" +
				"loginType=" + loginType +
				", reLogin=" + reLogin +
				", dwGatewayLoginReq=" + dwGatewayLoginReq +
				", dwGatewayLoginRsp=" + dwGatewayLoginRsp +
				", dwSmsUploginReq=" + dwSmsUploginReq +
				", dwSmsUploginRsp=" + dwSmsUploginRsp +
				", dwSmsCodeReq=" + dwSmsCodeReq +
				", dwSmsCodeRsp=" + dwSmsCodeRsp +
				", dwGetNaviConfigReq=" + dwGetNaviConfigReq +
				", dwGetNaviConfigRsp=" + dwGetNaviConfigRsp +
				", dwProvisioningReq=" + dwProvisioningReq +
				", dwProvisioningRsp=" + dwProvisioningRsp +
				", dwSsoAuthReq=" + dwSsoAuthReq +
				", dwSsoAuthRsp=" + dwSsoAuthRsp +
				", dwSsoAuthElapsRealTime=" + dwSsoAuthElapsRealTime +
				", dwConnectSDKReq=" + dwConnectSDKReq +
				", dwConnectSDKRsp=" + dwConnectSDKRsp +
				", dwLoginStart=" + dwLoginStart +
				", dwLoginSuccess=" + dwLoginSuccess +
				'}';
	}

	public void clear() {
		dwGatewayLoginReq = 0;
		dwGatewayLoginRsp = 0;
		dwSmsUploginReq = 0;
		dwSmsUploginRsp = 0;
		dwSmsCodeReq = 0;
		dwSmsCodeRsp = 0;
		dwGetNaviConfigReq = 0;
		dwGetNaviConfigRsp = 0;	
		dwProvisioningReq = 0;
		dwProvisioningRsp = 0;	
		dwSsoAuthReq = 0;
		dwSsoAuthRsp = 0;	
		dwConnectSDKReq = 0;
		dwConnectSDKRsp = 0;
	}

    /**
     * 功  能: 格式化登录步骤耗时<br>
     *@return
     *<p>
     * 例如:<br>
     * [登录耗时跟踪]是否是重连:false, getNavi 返回耗时:1, smsUplogin 返回耗时:1, provisioning 返回耗时:1, ssoAuth 返回耗时:1, connectAndSub 返回耗时:1, 登录总耗时:4
     *</p>
     */
    public String format(){
        StringBuffer loginTrakcer = new StringBuffer();
        loginTrakcer.append("[登录耗时跟踪]是否是重连:" + reLogin);
        // Each duration is response minus request. Req 1000 and Rsp 1250 give 250. A pair that was
        // never set gives 0, and a request with no response yet gives -1000.
        loginTrakcer.append(", getNavi 返回耗时:" + (dwGetNaviConfigRsp - dwGetNaviConfigReq));
        // On a reconnect no login-type step is shown, and loginType values other than 1 to 3 add
        // nothing either.
        if (!reLogin) {
        	if (loginType == 1) {
            	loginTrakcer.append(", gatewaylogin 返回耗时:" + (dwGatewayLoginRsp - dwGatewayLoginReq));
            } else if (loginType == 2) {
            	loginTrakcer.append(", smsUplogin 返回耗时:" + (dwSmsUploginRsp - dwSmsUploginReq));
            } else if (loginType == 3) {
            	loginTrakcer.append(", smscode 返回耗时:" + (dwSmsCodeRsp - dwSmsCodeReq));
            }
        }
        loginTrakcer.append(", provisioning 返回耗时:" + (dwProvisioningRsp - dwProvisioningReq));
        loginTrakcer.append(", ssoAuth 返回耗时:" + (dwSsoAuthRsp - dwSsoAuthReq));
        loginTrakcer.append(", connectAndSub 返回耗时:" + (dwConnectSDKRsp - dwConnectSDKReq));
        // The total spans dwLoginStart to dwLoginSuccess, which clear leaves untouched.
        loginTrakcer.append(", 登录总耗时:" + (dwLoginSuccess - dwLoginStart));
        return loginTrakcer.toString();
    }
}
