/*
 * Runs a captive-portal login, logout and password request over HTTP for a WLAN whose portal
 * replies with text markers such as "cmcccs|login_req". login() fetches a fixed guide URL, follows
 * redirects until the login page appears, stores that page's form fields in connParams, posts the
 * credentials and checks the "cmcccs|login_res|code|" reply. Each step reads the response and host
 * of the previous request from the one shared mHttp object, so the calls must run in this order.
 * connParams holds whichever form was parsed last; cmccresCode holds the last portal or network
 * error code until getCmccresCode() reads it. Cancellation is a synchronized flag checked between
 * steps.
 */
package com.zentezo.g3wlan.client.sdk;

import android.util.Log;

import com.cylalix.WicityApplication;
import com.cylalix.wicity.china.R;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.htmlparser.Node;
import org.htmlparser.Parser;
import org.htmlparser.filters.NodeClassFilter;
import org.htmlparser.tags.FormTag;
import org.htmlparser.tags.InputTag;
import org.htmlparser.util.NodeList;
import org.htmlparser.util.ParserException;

public class AuthenPortal {
	//cmcc用
	//CMCC连接参数，包括ID和密码
	private Map<String, String> connParams = new HashMap<String, String>();

	/**
	 * Joined as KEYWORD_CMCCCS + SEPARATOR + keyword, these make the markers searched for in
	 * portal pages, e.g. "cmcccs|login_res", followed in a reply by "|code|".
	 */
	private final String KEYWORD_CMCCCS = "cmcccs";
	private final String KEYWORD_LOGINREQ = "login_req";
	private final String KEYWORD_LOGINRES = "login_res";
	private final String KEYWORD_OFFLINERES = "offline_res";
	private final String SEPARATOR = "|";
	private final String KEYWORD_PWDRES = "applypwd_res";

	/**
	 * Compared with startsWith against the login or logout URL to choose between HTTPS and plain
	 * HTTP for the POST.
	 */
	private final String PREFIX_HTTPS = "https";

	//whether login is canceled, other threads modify it, so access is synchronized
	private Boolean isCancelLogin = false;

	//////////cmcc auth start///////////////
	private final String strGuideUrl = "http://www.baidu.com";
	/**
	 * checkIsLoginned treats the connection as online only when the last response came from this
	 * host and also contains this host name.
	 */
	private final String strGuideHost = "www.baidu.com";
	/**
	 * Built from an app string resource plus "/wlan/index.php". It is the default login and logout
	 * URL until a parsed form supplies an "action".
	 */
	private final String CMCC_PORTAL_URL = WicityApplication.getInstance().getString(R.string.wicity_cmcc_portal_url) + "/wlan/index.php";
	private String strLoginUrl = CMCC_PORTAL_URL;
	private String strLogoutUrl = CMCC_PORTAL_URL;

	//重定向验证码提示信息
	private final String INDICATOR_REDIRECT_PORTALURL = "portalurl";
	/**
	 * Form input names read by extractPortalUrl and copied into the redirect query string. They
	 * must be lowercase, because extractFormParams lowercases the page before parsing.
	 */
	private String INDICATOR_LOGIN_AC_NAME = "wlanacname";
	private String INDICATOR_LOGIN_USER_IP = "wlanuserip";
	private String INDICATOR_LOGIN_SSID = "ssid";

	// 登录,退出参数
	private String INDICATOR_LOGIN_USERNAME = "USER";
	private String INDICATOR_LOGIN_PASSWORD = "PWD";
	private String INDICATOR_LOGIN_CLIENTTYPE = "clienttype";
	private String INDICATOR_LOGIN_ACTIONTYPE = "actiontype";
	/**
	 * Only a form with exactly this name is parsed, both on the login page and in the login
	 * success reply.
	 */
	private final String CMCC_LOGINFORM_NAME = "loginform";
	/**
	 * Upper bound on attempts for the loops below. Loops that break after their first pass send a
	 * single request whatever this value is.
	 */
	private int retryTime = 3;

	// cmcc错误码，读取后重置为-1
	private int cmccresCode = -1;

	public int getRetryTime() {
		return retryTime;
	}

	public void setRetryTime(int retryTime) {
		this.retryTime = retryTime;
	}

	/**
	 * Shared HTTP client. Its response, host and cookie belong to whichever request ran last, and
	 * later steps depend on that.
	 */
	private G3WLANHttp mHttp;

	public AuthenPortal() {
		mHttp = new G3WLANHttp();
	}

	// 返回值： -1:登录错误；0:已取消；1:登录成功；2:已经在线，无需登录
	public int login(String strUsername, String strPassword, int pwdtype) {

		// Stays 0 when a cancel check breaks out, so 0 means cancelled.
		int returnCode = 0;

		// A do-while(false) lets each failing step break straight to the single return.
		do {
			// 首次请求导向页面
			if (checkCancel()) {
				Log.i("AuthenPortal", "cancelled before requestGuidePage.");
				Utils.writeLog("cancelled before requestGuidePage.");
				break;
			}

			// The guide request must succeed first. On failure requestGuidePage has already set
			// cmccresCode to NETWORK_ERROR.
			if (!requestGuidePage(strGuideUrl)) {
				Log.i("AuthenPortal", "Fail to get Guide Page html!");
				Utils.writeLog("Fail to get Guide Page html!");
				returnCode = -1;
				break;
			}

			// 分析首次页面情况
			if (checkCancel()) {
				Log.i("AuthenPortal", "cancelled before processGuideData.");
				Utils.writeLog("cancelled before processGuideData.");
				break;
			}

			// If the guide page arrived unaltered from the real host, no portal intercepted it, so
			// no login is needed and 2 is returned.
			if (checkIsLoginned(mHttp.getHost(), mHttp.getResponse())) {
				Log.i("AnthenPortal", "Already loginned!~");
				Utils.writeLog("Already loginned!~");
				returnCode = 2;
				break;
			}

			// 执行重定向操作
			if (!processRedirectData(mHttp.getResponse())) {
				Log.i("AnthenPortal", "Fail to get Guide Parameters from Guide page!~");
				Utils.writeLog("Fail to get Guide Parameters from Guide page!~");
				returnCode = -1;
				break;
			}

			// 发送验证密码
			if (checkCancel()) {
				Log.i("AuthenPortal", "cancelled before requestAuth.");
				Utils.writeLog("cancelled before requestAuth.");
				break;
			}

			// Posts the credentials using the URL and fields that processRedirectData stored in
			// connParams.
			if (!requestAuth(strUsername, strPassword, pwdtype)) {
				Log.i("AuthenPortal", "Fail to request Portal authentication!");
				Utils.writeLog("Fail to request Portal authentication!");
				returnCode = -1;
				break;
			}

			// 解析登陆响应
			if (!parseLoginResponse(mHttp.getResponse())) {
				Log.i("AuthenPortal", "Invalid Login Response!");
				Utils.writeLog("Invalid Login Response!");
				returnCode = -1;
				break;
			}

			// A cancel that arrives after a successful reply is only logged. The session is
			// already open, so 1 is still returned.
			if (checkCancel()) {
				// 登录已经成功，直接认为成功即可。
				Log.i("AuthenPortal", "cancelled after login success, ignore!");
				Utils.writeLog("cancelled after login success, ignore!");
			}

			returnCode = 1;
			break;

		} while (false);

		return returnCode;
	}

	/**
	 * The caller passes the URL and body, normally taken from getLogoutUrl() and getLogoutReq()
	 * after a successful login. It returns true only when the reply carries
	 * "cmcccs|offline_res|0|".
	 */
	public boolean logout(String strLogoutUrl, String strLogoutReq) {
		boolean bLogoutSucc = false;
		do {
			// 发送退出请求
			if (!requestLogout(strLogoutUrl, strLogoutReq)) {
				Log.i("AuthenPortal", "Fail to logout request!");
				Utils.writeLog("Fail to logout request!");
				break;
			}

			// 解析退出响应
			if (!parseLogoutResponseCmcc(mHttp.getResponse())) {
				break;
			}

			bLogoutSucc = true;
		} while (false);

		return bLogoutSucc;
	}

	// 设置取消登录，影响login、requestGuidePage、processRedirectData和requestAuth
	public void cancelLogin() {
		// The flag stays set until clearCancel(). login() never clears it, so a later login
		// returns 0 at its first check unless clearCancel() runs first.
		synchronized (this) {
			isCancelLogin = true;
		}
	}

	public void clearCancel() {
		synchronized (this) {
			isCancelLogin = false;
		}
	}

	// 判断是否取消
	private boolean checkCancel() {
		// Reads the flag under the same lock the setters use, so a cancel set by another thread is
		// seen at the next check.
		synchronized (this) {
			return isCancelLogin;
		}
	}

	// 请求首次重定向页面
	private boolean requestGuidePage(String strGuideUrl) 
	{
		// True only when the GET returned successfully. The response itself is left in mHttp for
		// the caller.
		boolean bRet = false;
		int i = 0;
		// Each path through the body ends in break, so at most one GET is sent. With retryTime of
		// 0 or less, none is sent and false is returned.
		while (i < retryTime) // 只请求一次
		{
			if (checkCancel()) {
				Utils.writeLog("cancelled in requestGuidePage.");
				break;
			}

			if (!mHttp.sendDataGet(false, strGuideUrl)) {
				cmccresCode = Constant.NETWORK_ERROR;	
			} else {
				bRet = true;
			}
			break;
		}
		return bRet;
	}

	// 分析重定向数据，递归形式
	private boolean processRedirectData(String strRedirectRsp) {

		// Follows the redirect chain one hop per recursive call, stopping when a page contains
		// "cmcccs|login_req". It succeeds only if that page's "loginform" is parsed into
		// connParams, and fails on any page with no usable redirect, a failed GET or a cancel.
		boolean bRet = false;

		Log.i("AuthenPortal", "guide response:\r\n" + strRedirectRsp);
		Utils.writeLog("guide response:\r\n" + strRedirectRsp);
		//找到cmcccs|login_req，表示已经是loginPage,分析登录表单参数，如果表单参数没有，返回失败，终止递归
		String strRes = KEYWORD_CMCCCS + SEPARATOR + KEYWORD_LOGINREQ;
		// The login-page marker ends the recursion: the form on that page is what requestAuth will
		// post.
		if((strRes != null && strRedirectRsp.indexOf(strRes) != -1 ) ){
			bRet = extractParams_CMCC( strRedirectRsp, CMCC_LOGINFORM_NAME);
		}else{
			// Not the login page yet, so look for the next hop. A null or blank result leaves bRet
			// false.
			String strGuideNext = extractRedirectLocation(strRedirectRsp);
			if ((strGuideNext != null) && (strGuideNext.trim().length() > 0)) {
				if (checkCancel()) {
					Utils.writeLog("cancelled before send redirect request in processRedirectData.");
				} else {
					Log.i("AuthenPortal", "redirect url is:" + strGuideNext);
					Utils.writeLog("AuthenPortal  redirect url is:\r\n" + strGuideNext);
					if (!mHttp.sendDataGet(false, strGuideNext)) {
						cmccresCode = Constant.NETWORK_ERROR;	
					} else {
						// Recurses on the response just fetched. There is no depth bound other
						// than the pages ending the chain.
						bRet = processRedirectData(mHttp.getResponse());
					}
				}
			}
		}
		return bRet;
	}

	// 从重定向页面中获得真实重定向地址
	private String extractRedirectLocation(String strContent) {

		// 去掉注释
		String strRealContent = removeComment(strContent);

		// 依次尝试：
		// 1. 含有portalurl, wlanuserip和wlanacname的表单，转化为重定向URL
		// 2. window.location.href = "...";
		// 3. <nextURL>...</nextURL>

		String strRedirect = extractPortalUrl(strRealContent);

		// The three extractors are tried in order and the first non-null result wins, so portal
		// form inputs take precedence over a script href, which takes precedence over a nexturl
		// tag.
		if (null == strRedirect) {
			strRedirect = extractHref(strRealContent);
			if (null == strRedirect) {
				strRedirect = extractNextUrl(strRealContent);
				if (null == strRedirect) {
					strRedirect = null;
				}
			}
		}

		return strRedirect;
	}

	// 使用portalUrl, wlanuserip和wlanacname信息
	private String extractPortalUrl(String strContent) {

		String strPortalUrl = null;

		// extract form params, 含有portalurl, wlanuserip和wlanacname信息
		Map<String, String> mapParams = extractFormParams(strContent);
		// The map is empty when the page has no named inputs with values or fails to parse. In
		// that case null is returned.
		if (mapParams.size() > 0) {

			// 获得服务器portal URL
			String strrPortalUrl = mapParams.get(INDICATOR_REDIRECT_PORTALURL);
			String strAc = mapParams.get(INDICATOR_LOGIN_AC_NAME);
			String strUserIp = mapParams.get(INDICATOR_LOGIN_USER_IP);
			String strSsid = mapParams.get(INDICATOR_LOGIN_SSID);

			// portalurl, wlanacname and wlanuserip are all required. ssid is optional and only
			// appended when non-empty.
			if ((strrPortalUrl != null) && (strrPortalUrl.length() > 0)
					&& (strAc != null) && (strAc.length() > 0)
					&& (strUserIp != null) && (strUserIp.length() > 0)) {
				// Values are appended as read: lowercased by extractFormParams and not
				// URL-encoded.
				StringBuffer sb = new StringBuffer(strrPortalUrl);
				sb.append("?");

				sb.append(INDICATOR_LOGIN_AC_NAME).append("=").append(strAc);
				sb.append("&");
				sb.append(INDICATOR_LOGIN_USER_IP).append("=").append(strUserIp);
				// The whole page was lowercased before parsing, so the SSID is uppercased here to
				// restore it.
				if ((strSsid != null) && (strSsid.length() > 0)) {
					// 大写转换
					strSsid = strSsid.toUpperCase();
					sb.append("&");
					sb.append(INDICATOR_LOGIN_SSID).append("=").append(strSsid);
				}
				strPortalUrl = sb.toString();
			}
		}

		return strPortalUrl;
	}

	// extract href form strContent
	private String extractHref(String strContent) {

		String strHref = null;

		String strLocationFlag = "window.location.href";

		int nLocationIndex = strContent.indexOf(strLocationFlag);

		if (-1 != nLocationIndex) {
			// Href前面有无效字符串，丢弃
			String strRemain = strContent.substring(nLocationIndex
					+ strLocationFlag.length());

			int nEqualIndex = strRemain.indexOf("=");
			// The '=' must exist and must not be the last character, otherwise there is no value
			// and null is returned.
			if ((-1 != nEqualIndex) && (nEqualIndex < strRemain.length() - 1)) {
				strRemain = strRemain.substring(nEqualIndex + 1).trim();
				if (strRemain.length() > 0) {
					int nHrefEnd = 0;
					int nHrefStart = 0;
					if (strRemain.startsWith("\"")) {
						nHrefStart = 1;
						nHrefEnd = strRemain.indexOf("\"", 1);
					} else {
						nHrefStart = 0;
						nHrefEnd = strRemain.indexOf(";", 0);
					}

					// A missing terminator gives -1 and an empty value gives end equal to start.
					// In both cases null is returned.
					if (nHrefEnd > nHrefStart) {
						strHref = strRemain.substring(nHrefStart, nHrefEnd);
					}
				}
			}
		}

		return strHref;
	}

	// extract next URL from strContent
	private String extractNextUrl(String strContent) {

		// Returns the text between the first <nexturl> and the first </nexturl>.
		String strNextUrl = null;
		String NEXT_URL_BEGIN_TAG = "<nexturl>";
		String NEXT_URL_END_TAG = "</nexturl>";

		// The tags are found case-insensitively on a lowercased copy, but the substring is cut
		// from the original text. This works because lowercasing leaves the offsets unchanged
		// here.
		int nStart = strContent.toLowerCase().indexOf(NEXT_URL_BEGIN_TAG);
		int nEnd = strContent.toLowerCase().indexOf(NEXT_URL_END_TAG);
		if ((nStart != -1) && (nEnd != -1)) {
			// Substring start is the index just after the opening tag, up to the closing tag's
			// index.
			strNextUrl = strContent.substring(nStart + NEXT_URL_BEGIN_TAG.length(), nEnd);
		}
		return strNextUrl;
	}

	// check whether is Internet can be connected
	private boolean checkIsLoginned(String strHost, String strContent) {

		// The guide URL counts as reached directly only when the host matches strGuideHost,
		// ignoring case, and the body contains both that host name and a fixed marker text. A
		// portal page served in its place fails this test.
		boolean bRet = false;

		// 如果访问www.baidu.com，并且页面中含有百度的ICP证号
		if (strGuideHost.equalsIgnoreCase(strHost) && strContent.indexOf(strGuideHost) >= 0 && strContent.indexOf("京ICP证030173号") >= 0) {
			Log.i("AnthenPortal", "Already loginned!~");
			Utils.writeLog("Already loginned!~");
			bRet = true;
		} 

		return bRet;
	}

	// remove comment
	private String removeComment(String strContent) {
		// Drops HTML comments so that commented-out forms and scripts are not parsed. For
		// "a<!--b-->c", split gives ["a", "b-->c"], and keeping only the text after "-->" in each
		// piece yields "ac".
		String NOTE_BEGIN_TAG = "<!--";
		String NOTE_END_TAG = "-->";
		// The delimiter has no regex metacharacters, so split matches it literally. A piece
		// without "-->" is kept whole, as is the text before the first comment.
		String[] strArrData = strContent.split(NOTE_BEGIN_TAG);
		StringBuffer sb = new StringBuffer();
		for (String nextStr : strArrData) {
			int nIndex = nextStr.indexOf(NOTE_END_TAG);
			if (nIndex >= 0) {
				sb.append(nextStr.substring(nIndex + NOTE_END_TAG.length()));
			} else {
				sb.append(nextStr);
			}
		}
		return sb.toString();
	}

	// extract connection parameters from content
	private boolean extractParams_CMCC(String strInput, String strFormName) {
		// Fills connParams from the first form named strFormName: its action under the key
		// "action", plus every input that has both a name and a value. It returns false when no
		// such form exists or parsing fails; in that case connParams keeps its previous contents.
		boolean extractStatus = false;
		String filterInput = removeComment(strInput);

		// The page is parsed with the gb2312 charset after comments are removed.
		Parser parser = Parser.createParser(filterInput, "gb2312");
		FormFilter tagFilter = new FormFilter(strFormName);
		try {
			NodeList tagList = parser.parse(tagFilter);
			if ((tagList != null) && (tagList.size() > 0)) {
				// Only the first matching form is used. connParams is cleared only at this point,
				// so fields from an earlier page are discarded only when a new form is found.
				FormTag formTag = (FormTag) tagList.elementAt(0);
				connParams.clear();

				// 获取提交URL
				String strFormLocation = formTag.getFormLocation();
				// The "action" entry is temporary. requestAuth, getLogoutUrl and requestPassword
				// remove it and use it as the request URL.
				if ((strFormLocation != null) & (strFormLocation.trim().length() > 0))
				{
					connParams.put("action", strFormLocation.trim());
				}

				// 再构建参数表 基本参数
				NodeList nlInputList = formTag.getFormInputs();
				for (int i = 0; i < nlInputList.size(); i++)
				{
					InputTag inputTag = (InputTag) nlInputList.elementAt(i);
					String strParamName = inputTag.getAttribute("name");
					String strParamValue = inputTag.getAttribute("value");
					// clienttype is skipped because requestAuth appends its own fixed clienttype
					// value.
					if ((strParamName != null) && (strParamValue != null)
							&& !strParamName.trim().equals(INDICATOR_LOGIN_CLIENTTYPE)) {
						connParams.put(strParamName.trim(),
								strParamValue.trim());
					}
				}

				extractStatus = true;
			}
		} catch (ParserException e) {
			e.printStackTrace();
		}
		return extractStatus;
	}

	private Map<String, String> extractFormParams(String strContent) {
		// Collects every input tag on the page, not just those of one form. A later input with the
		// same name overwrites an earlier one.
		Map<String, String> extractedParams = new HashMap<String, String>();

		// lower the content before parsing
		String filterInput = strContent.toLowerCase();

		// The input is lowercased before parsing, so both names and values come back lowercase.
		Parser parser = Parser.createParser(filterInput, "gb2312");
		NodeClassFilter classFilter = new NodeClassFilter(InputTag.class);
		try {
			// A parse failure is only printed. Whatever was collected so far, possibly nothing, is
			// returned.
			NodeList nodeList = parser.extractAllNodesThatMatch(classFilter);
			for (int i = 0; i < nodeList.size(); i++) {
				InputTag tag = (InputTag) nodeList.elementAt(i);
				String strName = tag.getAttribute("name");
				String strValue = tag.getAttribute("value");
				if ((strName != null) && (strValue != null)) {
					extractedParams.put(strName.trim(), strValue.trim());
				}
			}
		} catch (ParserException e) {
			e.printStackTrace();
		}
		return extractedParams;
	}

	private boolean requestAuth(String strUsername, String strPassword, int pwdValueType) {
		// Posts the login form. The body starts with USER and PWD, URL-encoded, followed by the
		// stored form fields and then fixed extras. It returns true when the POST itself succeeds;
		// the reply is judged later by parseLoginResponse.
		boolean bRequest = false;

		StringBuffer sbParamsLog = new StringBuffer();
		StringBuffer sbParams = new StringBuffer();

		//构建登录请求参数列表
		String val = connParams.remove("action");
		// The form action, when present, replaces strLoginUrl. Otherwise the previous value,
		// initially the portal default, is used.
		if (val != null && val.trim().length() > 0) {
			strLoginUrl = val.trim();
		}
		// HTTPS is used only if the chosen URL starts with "https".
		boolean bHttps = strLoginUrl.startsWith(PREFIX_HTTPS);

		// URLEncoder.encode(String) uses the platform default charset.
		sbParams.append(INDICATOR_LOGIN_USERNAME).append("=").append(URLEncoder.encode(strUsername));
		sbParams.append("&" + INDICATOR_LOGIN_PASSWORD + "=" + URLEncoder.encode(strPassword));

		// A second copy of the body with the password masked, used only for logging.
		sbParamsLog.append(INDICATOR_LOGIN_USERNAME).append("=").append(strUsername);
		sbParamsLog.append("&" + INDICATOR_LOGIN_PASSWORD + "=******");

		// These flags record whether the form already supplied actiontype or forceflag, so the
		// defaults below are not added twice.
		boolean bActionTypeFind = false;
		boolean bFocedFlagFind = false;
		String strValue;
		// HashMap iteration order is unspecified, so the order of the form fields in the body can
		// vary.
		Iterator<String> iter = connParams.keySet().iterator();
		while (iter.hasNext())
		{
			String strKey = iter.next();
			strValue = connParams.get(strKey);
			if ((strKey != null)
					&& strKey.equalsIgnoreCase(INDICATOR_LOGIN_USERNAME)) {
				continue;
			}
			if ((strKey != null)
					&& strKey.equalsIgnoreCase(INDICATOR_LOGIN_PASSWORD)) {
				continue;
			}
			// Any non-null actiontype counts as found. A non-empty value is sent unchanged by the
			// generic append below; an empty one is replaced with LOGIN.
			if ((strKey != null)
					&& strKey.equalsIgnoreCase(INDICATOR_LOGIN_ACTIONTYPE)
					&& strValue != null) {
				bActionTypeFind = true;
			}

			//pwdtype由参数指定，跳过表单中的值
			if ((strKey != null) && strKey.equalsIgnoreCase("pwdtype")) {
				// pwdtype from the form is dropped, because the method argument is appended after
				// the loop instead.
				continue;
			}


			// An empty actiontype is rewritten to LOGIN instead of being sent blank.
			if ((strKey != null)
					&& strKey.equalsIgnoreCase(INDICATOR_LOGIN_ACTIONTYPE)
					&& ((strValue == null) || strValue.equals(""))) {
				sbParams.append("&" + INDICATOR_LOGIN_ACTIONTYPE + "=LOGIN");
				sbParamsLog.append("&" + INDICATOR_LOGIN_ACTIONTYPE + "=LOGIN");
				bActionTypeFind = true;
				continue;
			}

			//forceflag固定为1
			if ((strKey != null) && strKey.equalsIgnoreCase("forceflag")) {
				// forceflag is sent as 1 whatever value the form gave.
				sbParams.append("&" + strKey + "=" + 1);
				sbParamsLog.append("&" + strKey + "=" + 1);
				bFocedFlagFind = true;
				continue;
			}

			sbParams.append("&" + strKey + "=" + strValue);
			sbParamsLog.append("&" + strKey + "=" + strValue);

		}
		// Example tail with pwdtype 2 and no actiontype or forceflag in the form:
		// "&pwdtype=2&actiontype=LOGIN&clienttype=UE,Android,1.0.0&forceflag=1".
		sbParams.append("&" + "pwdtype=" + pwdValueType);
		sbParamsLog.append("&" + "pwdtype=" + pwdValueType);

		// Only added when the form had no actiontype entry at all.
		if (!bActionTypeFind) {
			sbParams.append("&" + INDICATOR_LOGIN_ACTIONTYPE + "=LOGIN");
			sbParamsLog.append("&" + INDICATOR_LOGIN_ACTIONTYPE + "=LOGIN");
		}

		// Always appended, which is why extractParams_CMCC leaves clienttype out of connParams.
		sbParams.append("&" + INDICATOR_LOGIN_CLIENTTYPE + "=UE,Android,1.0.0");
		sbParamsLog.append("&" + INDICATOR_LOGIN_CLIENTTYPE + "=UE,Android,1.0.0");

		// Only added when the form had no forceflag entry.
		if(!bFocedFlagFind){
			sbParams.append("&forceflag=1");
			sbParamsLog.append("&forceflag=1");
		}
		Log.i("AuthenPortal", "login request: " + strLoginUrl + "?" + sbParamsLog);
		Utils.writeLog("login request: " + strLoginUrl + "?" + sbParamsLog);

		int i = 0;
		// The loop breaks after its first pass, so a single POST is sent unless a cancel is
		// pending, in which case none is sent and false is returned.
		while (i < retryTime) {
			// 获取服务器端的登录响应
			if (checkCancel()) {
				Utils.writeLog("cancelled before send login request in requestAuth.");
				break;
			}

			// A failed POST records NETWORK_ERROR for getCmccresCode().
			if (!mHttp.sendDataPost(bHttps, strLoginUrl, sbParams.toString())) {
				cmccresCode = Constant.NETWORK_ERROR;		
			} else {
				bRequest = true;
			}
			break;
		}

		return bRequest;
	}

	private boolean parseLoginResponse(String strResponse) {

		// Success requires "cmcccs|login_res" with a code of 0. A non-zero code, or -1 if
		// unparsable, is kept in cmccresCode and false is returned.
		boolean bSucc = false;
		Log.i("AuthenPortal", "login response:\r\n" + strResponse);
		Utils.writeLog("login response:\r\n" + strResponse);

		String strRes = KEYWORD_CMCCCS + SEPARATOR + KEYWORD_LOGINRES;
		if (strRes != null && strResponse.indexOf(strRes) != -1) {
			// 获取返回码，非0表示认证不通过
			int retCode = getCMCCResponseCode(strRes, strResponse);
			// For "...cmcccs|login_res|12|..." retCode is 12, login fails, and getCmccresCode()
			// later returns 12.
			if (retCode != 0) {
				Utils.writeLog("Login failed! error code: " + retCode);
				cmccresCode = retCode;
			} else {
				//解析表单参数构建退出请求参数列表
				if (!extractParams_CMCC(strResponse, CMCC_LOGINFORM_NAME)) {
					// The success reply's form is parsed into connParams for a later logout. If no
					// such form is found, login still counts as successful and connParams keeps
					// the login page fields.
					Log.i("AuthenPortal", "extract logout params failed.");
					Utils.writeLog("extract logout params failed.");
				}
				// bSucc depends only on the code being 0, not on whether the logout form was
				// found.
				bSucc = true;
			}		
		} else {
			Log.i("AuthenPortal", "Invalid Login response.");
			Utils.writeLog("Invalid Login response.");
		}

		return bSucc;
	}

	public boolean isConnectedToInternet() {
		// Unlike the login path, this loop really retries: each failed GET increments nTime,
		// giving at most retryTime attempts.
		boolean bNetworkConnected = false;
		int nTime = 0;
		while (nTime < retryTime) // 最多次数
		{
			// The GET always targets the fixed guide URL.
			if (!mHttp.sendDataGet(false, strGuideUrl)) {
				nTime ++;
			} else {
				String strResponse = mHttp.getResponse();
				String strHost = mHttp.getHost();			
				// A successful GET ends the loop whether or not the page proves direct access. A
				// portal page gives false without further retries.
				if ((strResponse != null)
						&& (strHost != null)
						&& checkIsLoginned(strHost, strResponse)) {
					bNetworkConnected = true;
				}

				break;
			}
		}

		return bNetworkConnected;
	}
	// token的保持功能
	public String getCookie() {
		// Returns the cookie held by the HTTP client, so a session can be saved and later restored
		// with setCookie.
		return mHttp.getCookie();
	}

	// token的保持功能
	public void setCookie(String strCookie) {
		// 仅当当前cookie为空时才设置
		if (null == mHttp.getCookie() || mHttp.getCookie().length() == 0) {
			// Reached only when the client holds no cookie, so a restored value never replaces a
			// cookie gained during the current session.
			mHttp.setCookie(strCookie);
		}
	}

	public String getLogoutUrl()
	{
		// Removes "action" from connParams so that getLogoutReq, called afterwards, leaves it out
		// of the body. Called after it instead, "action" would be sent as a form field.
		String val = connParams.remove("action");
		if (val != null && val.trim().length() > 0) {
			strLogoutUrl = val.trim();
		}
		return strLogoutUrl;
	}

	public String getLogoutReq() {
		// Joins all connParams entries as "key=value" pairs with '&' between them and adds
		// actiontype=LOGOUT if none is present. Only WLANDIG is URL-encoded. An empty map gives an
		// empty string and nothing is logged.
		StringBuffer operatorKey = new StringBuffer();

		Iterator<String> iter = connParams.keySet().iterator();
		String strValue, strKey;
		// The first pair is handled apart from the rest so that it gets no leading '&'.
		if (iter.hasNext()) {
			strKey = iter.next();
			strValue = connParams.get(strKey);
			// WLANDIG is the one value URL-encoded; the others are sent as stored.
			if("WLANDIG".equals(strKey)){
				strValue = URLEncoder.encode(strValue);// 使用默认编码方式
			}
			operatorKey.append(strKey).append("=").append(strValue);// 添加第一个连接参数
			// Same test as the loop below: a non-null actiontype from the form suppresses the
			// default LOGOUT.
			boolean bActionTypeFind = (strKey != null)
					&& strKey.equalsIgnoreCase(INDICATOR_LOGIN_ACTIONTYPE)
					&& strValue != null;
			while (iter.hasNext()) {
				strKey = iter.next();
				strValue = connParams.get(strKey);

				// "WLANDIG"需要URL编码
				if("WLANDIG".equals(strKey)){
					strValue = URLEncoder.encode(strValue);// 使用默认编码方式
				}
				if ((strKey != null)
						&& strKey.equalsIgnoreCase(INDICATOR_LOGIN_ACTIONTYPE)
						&& strValue != null) {
					bActionTypeFind = true;
				}

				operatorKey.append("&").append(strKey).append("=")
				.append(strValue);
			}

			// Example: with only WLANDIG=x in the map, the body is "WLANDIG=x&actiontype=LOGOUT".
			if (!bActionTypeFind) {
				operatorKey.append("&" + INDICATOR_LOGIN_ACTIONTYPE	+ "=LOGOUT");
			}
			Log.i("AuthenPortal", "logout request: " + strLogoutUrl + "?" + operatorKey);
			Utils.writeLog("logout request: " + strLogoutUrl + "?" + operatorKey);
		}

		return operatorKey.toString();
	}

	// 发送退出登录请求
	private boolean requestLogout(String strLogoutUrl, String strLogoutReq) {
		boolean bRequest = false;
		// Stores the caller's URL in the field, overwriting any value getLogoutUrl derived.
		this.strLogoutUrl = strLogoutUrl;
		boolean bHttps = this.strLogoutUrl.startsWith(PREFIX_HTTPS);
		Log.i("AuthenPortal", "logout request: " + this.strLogoutUrl
				+ "?" + strLogoutReq);
		Utils.writeLog("logout request: " + this.strLogoutUrl + "?"
				+ strLogoutReq);

		int i = 0;
		// A single POST, since the loop breaks on its first pass. It returns true when that POST
		// succeeds; failure sets NETWORK_ERROR.
		while (i < retryTime) {
			// 获取服务器端的登出响应
			if (!mHttp.sendDataPost(bHttps, this.strLogoutUrl, strLogoutReq.toString())) {
				cmccresCode = Constant.NETWORK_ERROR;				
			}else{
				bRequest = true;
			}
			break;
		}
		return bRequest;
	}

	public int getCmccresCode() {
		// Read-and-reset: the stored code is returned once, then cleared to -1, so a second call
		// returns -1 until another error is recorded.
		int temp = cmccresCode;
		cmccresCode = -1;
		return temp;
	}

	private int getCMCCResponseCode(String strKey, String strResponse) {
		// Returns the number between the marker's trailing '|' and the next '|', or -1 when that
		// '|' is missing or the text is not an integer.
		int code = -1;
		String keyTmp = strKey;
		// The marker passed in has no trailing separator, so one is added. "cmcccs|login_res"
		// becomes "cmcccs|login_res|".
		if (!keyTmp.endsWith(SEPARATOR)) {
			keyTmp = keyTmp + SEPARATOR;
		}
		// Callers check with indexOf that the marker is present before calling. The code text
		// begins right after the separator.
		String codeContent = strResponse.substring(strResponse.indexOf(keyTmp) + keyTmp.length());
		int nEnd = codeContent.indexOf(SEPARATOR);
		// For "cmcccs|login_res|0|ok", codeContent is "0|ok" and nEnd is 1, so strCode is "0" and
		// 0 is returned.
		if (nEnd != -1) {
			String strCode = codeContent.substring(0, nEnd);
			try {
				code = Integer.valueOf(strCode);
			} catch (NumberFormatException e) {
				Log.i("AuthenPortal", "Invalid response code: " + strCode);
				Utils.writeLog("Invalid response code: " + strCode);
			}

		}
		return code;
	}

	private boolean parseLogoutResponseCmcc(String strResponse) {

		boolean bSucc = false;
		Log.i("AuthenPortal", "logout response:\r\n" + strResponse);
		Utils.writeLog("logout response:\r\n" + strResponse);

		// Same scheme as parseLoginResponse, with the "cmcccs|offline_res" marker. A code of 0
		// means logged out; any other code is stored in cmccresCode.
		String strRes = KEYWORD_CMCCCS + SEPARATOR + KEYWORD_OFFLINERES;
		if (strRes != null && strResponse.indexOf(strRes) != -1) {
			// 获取返回码，非0表示退出失败
			int retCode = getCMCCResponseCode(strRes, strResponse);
			// A non-zero or unparsable code (-1) marks the logout as failed and is kept for
			// getCmccresCode().
			if (retCode != 0) {
				Utils.writeLog("Logout failed! error code: " + retCode);
				cmccresCode = retCode;
			} else {
				bSucc = true;
			}		
		}else{
			Log.i("AuthenPortal", "Invalid Login response.");
			Utils.writeLog("Invalid Login response.");
		}

		return bSucc;
	}

	//请求登录页面（重定向页面）
	//return 0:SUCCSESS
	public int requestPassword(String name) {
		// Asks the portal to issue a password for name. It returns 1 when already online, 0 when
		// the reply has "cmcccs|applypwd_res" with code 0, and -1 otherwise.
		Log.i("AuthenPortal","requestPassword");
		int i = 0;
		// Retries the guide GET up to retryTime times. If every attempt fails, mHttp still holds
		// the last response and the steps below use it.
		while (i < retryTime) // 最多次数
		{
			if (!mHttp.sendDataGet(false, strGuideUrl)) {
				i++;
				continue;
			} else {
				break;
			}

		}
		// Already online: no password is needed and nothing is sent.
		if ((mHttp.getResponse() != null) && (mHttp.getHost() != null)
				&& checkIsLoginned(mHttp.getHost(), mHttp.getResponse())) {
			//已经在线，直接连接net
			return 1;
		}
		// On success this leaves the login page in mHttp and its form fields in connParams, as in
		// login().
		if (!processRedirectData(mHttp.getResponse())) {
			Log.i("AnthenPortal", "Fail to get Guide Parameters from Guide page!~");
			Utils.writeLog("Fail to get Guide Parameters from Guide page!~");
			//返回失败，需要重试
			return -1;
		}

		String response = mHttp.getResponse();

		String strHost = mHttp.getHost();
		// The page is checked again for direct access after the redirects have been followed.
		if ((response != null)) {
			if ((response != null)
					&& (strHost != null) && checkIsLoginned(strHost, response)) {
				//已经在线，直接连接net
				return 1;
			}
			//continue 解析页面

			if (response.indexOf(KEYWORD_CMCCCS + SEPARATOR + KEYWORD_LOGINREQ) != -1) {
				// Parses the login form again into connParams, then reuses its action URL and
				// fields for the password request.
				extractParams_CMCC(response, CMCC_LOGINFORM_NAME);
				//包含cmcccs|login_req表示已经是loginPage
				//extract URL and  param  from pwd form

				//request password with cookie
				if (mHttp.getCookie() != null) {
					// The request needs a cookie from the redirect chain. Without one, nothing is
					// posted and -1 is returned.
					StringBuffer sb = new StringBuffer();
					String val = connParams.remove("action");
					if (val != null && val.trim().length() > 0) {
						strLoginUrl = val.trim();
					}

					boolean bHttps = strLoginUrl.startsWith(PREFIX_HTTPS);
					// The name is appended without URL encoding, and actiontype is fixed to
					// APPLYPWD.
					sb.append("USER=").append(name);
					sb.append("&actiontype=").append("APPLYPWD");

					Iterator<String> iter = connParams.keySet().iterator();
					String strValue, strKey;
					//去掉默认的步骤
					while (iter.hasNext()) {
						// Form fields named USER, PWD or actiontype, in any case, are skipped
						// because they were set above. pwdtype and forceflag from the form are
						// passed through unchanged.
						strKey = iter.next();
						strValue = connParams.get(strKey);

						if ((strKey != null)
								&& strKey.equalsIgnoreCase(INDICATOR_LOGIN_USERNAME)) {
							continue;
						}
						if ((strKey != null)
								&& strKey.equalsIgnoreCase(INDICATOR_LOGIN_PASSWORD)) {
							continue;
						}
						if ((strKey != null)
								&& strKey.equalsIgnoreCase(INDICATOR_LOGIN_ACTIONTYPE)) {
							continue;
						}

						sb.append("&" + strKey + "=" + strValue);
					}

					Utils.writeLog("requestPassword request: " + strLoginUrl + "?" + sb.toString());
					Log.i("requestPassword request: ", strLoginUrl + "?" + sb.toString());

					int j = 0;
					// Retries the POST up to retryTime times. After repeated failures, mHttp may
					// still hold an earlier response, which is then parsed.
					while (j < retryTime) {
						if (!mHttp.sendDataPost(bHttps, strLoginUrl, sb.toString())) {
							j++;
							continue;
						}
						break;
					}

					if (mHttp.getResponse() != null)
						return parsePwdResponse(name, mHttp.getResponse());
				}
			}

		}

		// Reached when no response was available, the page was not the login page, or no cookie
		// was held.
		return -1;
	}

	private int parsePwdResponse(String strUsername, String strResponse) {
		// Returns 0 only for code 0 after "cmcccs|applypwd_res". Otherwise it returns -1, storing
		// any non-zero code in cmccresCode.
		int result = -1;
		String strRespKey = KEYWORD_CMCCCS + SEPARATOR + KEYWORD_PWDRES;
		if (strRespKey != null && strResponse.indexOf(strRespKey) != -1) {
			int retCode = getCMCCResponseCode(strRespKey, strResponse);
			if (retCode != 0) {
				Utils.writeLog("getPwd failed! error code: " + retCode);
				cmccresCode = retCode;
			} else {
				result = 0;
			}
		}	else {
			Log.i("AuthenPortal", "Invalid getPwd response.");
			Utils.writeLog("Invalid getPwd response.");
		}

		return result;


	}

	/**
	 * Parser filter that accepts FormTag nodes whose form name equals the given name exactly,
	 * case-sensitive.
	 */
	private class FormFilter extends NodeClassFilter {

		private static final long serialVersionUID = 7347235619802963630L;
		private String strFormName = null;

		/**
		 * Passing FormTag.class to the parent filter makes super.accept reject every node that is
		 * not a form.
		 */
		public FormFilter(String strFormName) {
			super(FormTag.class);
			this.strFormName = strFormName;
		}

		/**
		 * Accept the node if it is a form tag with the specified name.
		 *
		 * @return <code>true</code> if the node is a FORM tag with the specified
		 *         name. <code>false</code> otherwise.
		 */
		@Override
		public boolean accept(Node node) {
			// A FormTag is accepted only when the stored name equals getFormName(). Forms with
			// another name or no name are rejected.
			boolean bRet = true;
			if (!super.accept(node) || !(node instanceof FormTag)) {
				return false;
			}

			FormTag tag = (FormTag) node;
			if (!(this.strFormName != null & this.strFormName
					.equals(tag.getFormName())))
				bRet = false;
			return bRet;
		}

	}

}
