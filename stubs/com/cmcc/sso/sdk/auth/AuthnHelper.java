// Stand-in for the CMCC SSO sign-in SDK (no registry serves it; a sign-in service is not rebuilt).
// It keeps no session and reaches no server: every token request is answered at once with no token
// and resultCode -1, as a device without the operator's sign-in would be; the app then shows its
// own notice and the password and SMS logins stay open.
package com.cmcc.sso.sdk.auth;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthnHelper {

    public AuthnHelper(Context context) {
    }

    public void enableLog(boolean enable) {
    }

    public void cleanSSO(TokenListener listener) {
        answer(listener, 0, "cleaned");
    }

    public void getAccessToken(String appId, String appKey, String userName, String loginType,
            TokenListener listener) {
        answer(listener, -1, "no sign-in service on this machine");
    }

    public void getAccessTokenByCondition(String appId, String appKey, int loginType, String userName,
            String password, TokenListener listener) {
        answer(listener, -1, "no sign-in service on this machine");
    }

    private void answer(TokenListener listener, int code, String desc) {
        if (listener == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("resultCode", code);
            json.put("desc", desc);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        listener.onGetTokenComplete(json);
    }
}
