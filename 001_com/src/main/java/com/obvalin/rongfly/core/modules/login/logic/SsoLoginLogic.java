/*
 * Runs SSO login as a chain of three GET requests: fetch a fnonce, fetch the server's RSA public
 * key, then log in with a master key that RFLoginMgr generates from that key. A separate request
 * adjusts the session key. Each response handler parses its reply and starts the next step, taking
 * the login bean from RFLoginMgr rather than the bean passed to the first call. Requests in flight
 * are kept in a queue under this object's lock so cancelAll can reach them. Handlers remove their
 * own request before doing anything else. A failure at any step ends the chain with onFailed, and
 * a successful login leaves its response body for getLoginResult.
 */
package com.obvalin.rongfly.core.modules.login.logic;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.obvalin.androidbase.network.http.volley.HttpLocalErrorCode;
import com.obvalin.androidbase.utils.MD5Util;
import com.obvalin.androidbase.utils.XmlUtil;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.common.RFConfig;
import com.obvalin.rongfly.core.modules.RFCoreUtils;
import com.obvalin.rongfly.core.modules.account.RFAccountMgr;
import com.obvalin.rongfly.core.modules.login.RFLoginBean;
import com.obvalin.rongfly.core.modules.login.RFLoginMgr;
import com.obvalin.rongfly.core.modules.login.model.RsaPublicKey;
import com.obvalin.rongfly.core.modules.login.model.SsoFnonce;
import com.obvalin.rongfly.network.IHttpCallBack;
import com.obvalin.rongfly.network.RFHttpClient;
import com.obvalin.rongfly.network.RFHttpMethod;
import com.obvalin.rongfly.network.RFHttpRequest;
import com.obvalin.rongfly.utils.SsoEncryptUtil;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

public class SsoLoginLogic {
    
    private final String tag = "RF_Login_SsoLoginLogic";
    
    /**
     * Sent as oauth_client_timeExprie in the RSA key request header and also passed to
     * generateMasterKey, so both places use the same value.
     */
    private final int expireTime = 20;
    
    private Context context;
    /**
     * Read once at construction and appended to every request URL as deviceId; its SHA-1 also
     * forms the identity in the session-key header.
     */
    private String epid;

    RFLoginMgr loginMgr;
    
    /**
     * Holds requests that were sent and not yet answered; it is only touched inside synchronized
     * methods of this object.
     */
    private Queue<RFHttpRequest> requestQueue = new LinkedList<RFHttpRequest>();

    /**
     * onFailed receives either the HTTP layer's code or HttpLocalErrorCode.Other for local and
     * parsing errors.
     */
    public interface SsoLoginCallback {
        void onSucceed();
        void onFailed(int errorCode);
    }

    public SsoLoginLogic(Context context) {
        this.context = context;
        this.epid = RFCoreUtils.getEpid(context);
        loginMgr = RFLoginMgr.getInstance();
    }

    /**
     * 功  能:开始SSO认证任务
     *@param bean
     *@param callback
     */
    public synchronized void startSsoLoginTask(RFLoginBean bean, SsoLoginCallback callback) {
        // This bean only supplies the mobile number for the first URL; later steps read
        // loginMgr.getLoginBean().
        requestFnonce(bean, callback);
    }
    
    /**
     * 功  能: 更新密钥请求
     * @param bean
     * @param callback
     */
    public synchronized void adjustSessionKey(RFLoginBean bean, SsoLoginCallback callback) {
        sendAdjustSessionKey(bean, callback);
    }

    /**
     * 功  能:  取消所有的请求
     */
    public synchronized void cancelAll() {
        LogObvalin.e(tag, "cancelAll mRequestQueue size = " + requestQueue.size());
        for (RFHttpRequest rfHttpRequest : requestQueue) {
            RFHttpClient.getInstance().cancel(rfHttpRequest);
        }
        // Cleared after the loop, because removing elements inside the for-each would throw
        // ConcurrentModificationException.
        requestQueue.clear();
    }

    private synchronized void addRequest(RFHttpRequest request) {
        requestQueue.add(request);
    }

    final synchronized void removeRequest(RFHttpRequest request) {
        Iterator<RFHttpRequest> it = requestQueue.iterator();
        while (it.hasNext()) {
            final RFHttpRequest current = it.next();
            // Compared by identity, not equals, so only this exact request object is removed; the
            // loop continues and drops every occurrence of it.
            if (current == request) {
                it.remove();
            }
        }
    }

    private synchronized void requestFnonce(RFLoginBean bean, SsoLoginCallback callback) {
        try {
            // The mobile number follows the fixed +86 prefix. For example, number 13800000000
            // gives SSO_DOMAIN/sso-auth/v6/tel:+8613800000000/getFnonce?deviceId= followed by
            // epid.
            String url = String.format("%s/sso-auth/v6/tel:+86%s/getFnonce?deviceId=" + epid, RFConfig.SSO_DOMAIN,
                    "" + bean.getMobileNum());
            LogObvalin.i(tag, "getFnonce url = " + url);

            RFHttpRequest request = RFHttpClient.newRequest(RFHttpMethod.get, url, RFHttpRequest.RequestModule.normal);
            request.setContenttype("text/plain");
            request.setNeedSSO(false);
            request.addHeader("Authorization", "obvalin-sso");

            // Queued before sending so cancelAll can reach it even if the answer comes back at
            // once; the handler removes it on success or failure.
            addRequest(request);
            RFHttpClient.getInstance().sendRequest(request, new FnonceResponseHandler(this, request, callback));
        } catch (Exception e) {
            LogObvalin.e(tag, "getFnonce Exception = ", e);
            // callback may be null, and every failure path checks it before calling.
            if (callback != null) {
                callback.onFailed(HttpLocalErrorCode.Other);
            }
        }
    }

    private synchronized void requestRsaPublicKey(final String fnonce, RFLoginBean bean, SsoLoginCallback callback) {
        try {
            String url = String.format("%s/sso-auth/v6/tel:+86%s/getRsaPublicKey?deviceId=" + epid, RFConfig.SSO_DOMAIN,
                    "" + bean.getMobileNum());
            LogObvalin.i(tag, "getRsaPublicKey url = " + url);
            LogObvalin.i(tag, "getRsaPublicKey bean.getRandom() is null = " + (bean.getRandom() == null));
            LogObvalin.i(tag, "getRsaPublicKey bean.getFnonce() = " + fnonce);

            RFHttpRequest request = RFHttpClient.newRequest(RFHttpMethod.get, url, RFHttpRequest.RequestModule.normal);
            request.setContenttype("text/plain");
            request.setNeedSSO(false);
            // The client token is the MD5 of the bean's random value followed by the fnonce;
            // random "ab" and fnonce "cd" hash the string "abcd".
            String head = "obvalin-sso oauth_client_token=" + MD5Util.getMD5(bean.getRandom() + fnonce) + ",oauth_client_timeExprie="
                    + expireTime + ",oauth_version=1.0";
            request.addHeader("Authorization", head);

            addRequest(request);
            RFHttpClient.getInstance().sendRequest(request, new RsaKeyResponseHandler(this, request, callback));
        } catch (Exception e) {
            LogObvalin.e(tag, "getRsaPublicKey Exception = ", e);
            if (callback != null) {
                callback.onFailed(HttpLocalErrorCode.Other);
            }
        }
    }

    private synchronized void ssoLogin(RFLoginBean bean, String masterKey, SsoLoginCallback callback) {
        try {
            String url = String.format("%s/sso-auth/v6/tel:+86%s/login?deviceId=" + epid, RFConfig.SSO_DOMAIN,
                    "" + bean.getMobileNum());
            LogObvalin.i(tag, "ssoLogin url = " + url);
            // Only whether the key is null is logged, so the key itself does not appear in the
            // log.
            LogObvalin.i(tag, "ssoLogin masterKey is null = " + (masterKey == null));

            RFHttpRequest request = RFHttpClient.newRequest(RFHttpMethod.get, url, RFHttpRequest.RequestModule.normal);
            request.setContenttype("text/plain");
            request.setNeedSSO(false);
            String head = "obvalin-sso oauth_client_masterKey=" + masterKey;
            request.addHeader("Authorization", head);

            addRequest(request);
            RFHttpClient.getInstance().sendRequest(request, new SsoLoginResponseHandler(this, request, callback));
        } catch (Exception e) {
            LogObvalin.e(tag, "ssoLogin Exception = ", e);
            // A failed login step clears the master key in both the in-memory bean and the stored
            // account, so neither keeps the key that was just generated.
            loginMgr.getLoginBean().setMasterKey(null);
            RFAccountMgr.getInstance().updateMasterKey("");
            if (callback != null) {
                callback.onFailed(HttpLocalErrorCode.Other);
            }
        }
    }

    private synchronized void sendAdjustSessionKey(RFLoginBean bean, SsoLoginCallback callback) {
        try {
            String url = String.format("%s/sso-veri/v6/tel:+86%s/adjustSessionKey?deviceId=" + epid, RFConfig.SSO_DOMAIN,
                    "" + bean.getMobileNum());

            RFHttpRequest request = RFHttpClient.newRequest(RFHttpMethod.get, url, RFHttpRequest.RequestModule.normal);
            request.setContenttype("text/plain");
            request.setNeedSSO(false);
            
            String temp = Base64.encodeToString(SsoEncryptUtil.getSHA1(epid), Base64.DEFAULT);
            // Base64.DEFAULT inserts line breaks, which are stripped so the identity fits on one
            // header line.
            String identity = temp.replaceAll("\\n", "");
            LogObvalin.e(tag, "adjustSessionKeyCounter identity = " + identity);

            // The credential comes from loginMgr.generateSessionKey() and sid from the current
            // bean's SSO session id; here each value is quoted, unlike in the login headers.
            String head = "obvalin-sso" + " identity=\"" + identity + "\"" + ",credential=\"" + loginMgr.generateSessionKey() + "\",sid=\""
                    + loginMgr.getLoginBean().getSSOSessionId() + "\"" + ",oauth_version=\"1.0\"";

            request.addHeader("Authorization", head);

            addRequest(request);
            RFHttpClient.getInstance().sendRequest(request, new SessionKeyResponseHandler(this, request, callback));
        } catch (Exception e) {
            LogObvalin.e(tag, "adjustSessionKey Exception = ", e);
            loginMgr.getLoginBean().setMasterKey(null);
            RFAccountMgr.getInstance().updateMasterKey("");
            if (callback != null) {
                callback.onFailed(HttpLocalErrorCode.Other);
            }
        }
    }

    /** Body of the last successful SSO login response, the XML that RFLoginMgr reads as SsoLoginResult. */
    private String loginResult;

    /**
     * Null until a login response arrives, and not cleared by later failures, so it can hold an
     * older result.
     */
    public String getLoginResult() {
        return loginResult;
    }

    /** Base of the four response handlers: each drops its request from the queue first. */
    abstract static class SsoResponseHandler extends IHttpCallBack<String> {
        final SsoLoginLogic logic;
        final RFHttpRequest request;
        final SsoLoginCallback callback;

        SsoResponseHandler(SsoLoginLogic logic, RFHttpRequest request, SsoLoginCallback callback) {
            this.logic = logic;
            this.request = request;
            this.callback = callback;
        }

        @Override
        public void onSuccess(int code, Map<String, String> responseHeader, String body) {
            // The request is removed before handle runs, so the next step's request is queued
            // after this one is gone.
            logic.removeRequest(request);
            try {
                handle(body);
            } catch (Exception e) {
                LogObvalin.e(logic.tag, "sso response Exception = ", e);
                // Exceptions from parsing or from starting the next step become a failure callback
                // with HttpLocalErrorCode.Other. The second removeRequest inside onFailure finds
                // nothing to remove.
                onFailure(HttpLocalErrorCode.Other);
            }
        }

        @Override
        public void onFailure(int code) {
            logic.removeRequest(request);
            if (callback != null) {
                callback.onFailed(code);
            }
        }

        /**
         * Parses the body, then starts the next step, reports success or calls onFailure; any
         * exception it throws is turned into a failure by onSuccess.
         */
        abstract void handle(String body);
    }

    /** The fnonce goes on to the RSA public key request. */
    static class FnonceResponseHandler extends SsoResponseHandler {
        FnonceResponseHandler(SsoLoginLogic logic, RFHttpRequest request, SsoLoginCallback callback) {
            super(logic, request, callback);
        }

        @Override
        void handle(String body) {
            SsoFnonce fnonce = XmlUtil.xmlToObj(body, SsoFnonce.class);
            // A missing element parses to null and fails the chain here; if xmlToObj returns null,
            // the resulting exception also ends in onFailure.
            if (TextUtils.isEmpty(fnonce.getFnonce())) {
                onFailure(HttpLocalErrorCode.Other);
                return;
            }
            logic.requestRsaPublicKey(fnonce.getFnonce(), logic.loginMgr.getLoginBean(), callback);
        }
    }

    /** A fresh master key, encrypted with the server's RSA key, goes on to the SSO login. */
    static class RsaKeyResponseHandler extends SsoResponseHandler {
        RsaKeyResponseHandler(SsoLoginLogic logic, RFHttpRequest request, SsoLoginCallback callback) {
            super(logic, request, callback);
        }

        @Override
        void handle(String body) {
            RsaPublicKey key = XmlUtil.xmlToObj(body, RsaPublicKey.class);
            if (TextUtils.isEmpty(key.getRsaPublicKey())) {
                onFailure(HttpLocalErrorCode.Other);
                return;
            }
            // Passes the same expireTime that was sent in the RSA key request header.
            String masterKey = logic.loginMgr.generateMasterKey(key.getRsaPublicKey(), logic.expireTime);
            logic.ssoLogin(logic.loginMgr.getLoginBean(), masterKey, callback);
        }
    }

    /** The login's XML result is kept for RFLoginMgr, which reads it in onSucceed. */
    static class SsoLoginResponseHandler extends SsoResponseHandler {
        SsoLoginResponseHandler(SsoLoginLogic logic, RFHttpRequest request, SsoLoginCallback callback) {
            super(logic, request, callback);
        }

        @Override
        void handle(String body) {
            // Stored before onSucceed so the callback can already read it through getLoginResult.
            logic.loginResult = body;
            if (callback != null) {
                callback.onSucceed();
            }
        }
    }

    static class SessionKeyResponseHandler extends SsoResponseHandler {
        SessionKeyResponseHandler(SsoLoginLogic logic, RFHttpRequest request, SsoLoginCallback callback) {
            super(logic, request, callback);
        }

        @Override
        void handle(String body) {
            // The body is ignored: any successful HTTP response to the adjustment counts as
            // success.
            if (callback != null) {
                callback.onSucceed();
            }
        }
    }
}
