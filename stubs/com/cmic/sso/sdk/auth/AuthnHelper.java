/*
 * Stand-in for the operator's one-tap sign-in SDK (com.cmic.sso.sdk), which no registry serves. A
 * sign-in service is not rebuilt: without the operator's gateway there is no number to read and no
 * token to give, so every request is answered at once as that SDK answers when the gateway can't be
 * reached (a resultCode other than "103000", the success code).
 */
package com.cmic.sso.sdk.auth;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthnHelper {

    /** The SDK's code for "the operator's gateway can't be reached". */
    static final String CODE_NO_GATEWAY = "200022";

    private static AuthnHelper instance;

    private AuthnHelper() {
    }

    public static synchronized AuthnHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AuthnHelper();
        }
        return instance;
    }

    public void setDebugMode(boolean debug) {
    }

    public void init(String appId, String appKey) {
    }

    public void setTimeOut(int millis) {
    }

    /** Asks the gateway for the masked number of the SIM. */
    public void umcLoginPre(TokenListener listener, boolean useCache) {
        answer(listener);
    }

    /** Asks the gateway for a sign-in token of the given type. */
    public void getTokenImp(String type, TokenListener listener, boolean useCache) {
        answer(listener);
    }

    public void clearChache() {
    }

    private static void answer(TokenListener listener) {
        if (listener == null) {
            return;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("resultCode", CODE_NO_GATEWAY);
            result.put("desc", "no operator gateway");
        } catch (JSONException ignored) {
        }
        listener.onGetTokenComplete(result);
    }
}
