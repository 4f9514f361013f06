/*
 * Builds the dynamic-password request: an outer object holds one root carrying a timestamp, a
 * fixed message name and a body of user and client fields.
 */
package com.cmic.cmlife.model.login.bean.request;

import com.cmic.common.proguard.AvoidProguard;
import com.cmic.common.tool.data.java.TimeUtil;

import java.io.Serializable;

public class GetDynamicCodeRequest implements AvoidProguard, Serializable {
	private static final long serialVersionUID = -4973815899661944250L;

	public static class RootBody implements AvoidProguard {
	    public String timestamp;//时间戳
	    public String msgname;// 请求名称
	    public RequestBody body;//请求body
    }

    public static class RequestBody implements AvoidProguard{
        public String userid;//用户ID
        public String mobnum;//手机号
        public String mail;//邮箱
        public String channel;//渠道标识
        public String clienttype;//客户端类型
        public String passwdtype;//校验类型
        public String clientversion;//客户端版本
        public String portal_type;//客户端类型
    }

    /**
     * Fills root in place. root is already non-null here because field initializers run before the
     * constructor body, even though its declaration appears later. The timestamp is taken once at
     * construction, so a reused instance keeps that time. mail and channel go out as empty
     * strings, and passwdtype, clienttype and portal_type are fixed constants.
     */
    public GetDynamicCodeRequest(String userid, String mobnum, String clientversion) {
        root.timestamp = TimeUtil.getCurrentTimestamp();
        root.msgname = "getdynamicpwdreq";
        root.body = new RequestBody();
        root.body.portal_type = "21";
        root.body.userid = userid;
        root.body.mobnum = mobnum;
        root.body.mail = "";
        root.body.channel = "";
        root.body.passwdtype = "1";
        root.body.clienttype = "1";
        root.body.clientversion = clientversion;
    }

    public RootBody root = new RootBody();
}
