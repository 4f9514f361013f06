// Stand-in for the CMCC SSO sign-in SDK (no registry serves it): the callback of a token request.
package com.cmcc.sso.sdk.auth;

import org.json.JSONObject;

public interface TokenListener {
    void onGetTokenComplete(JSONObject json);
}
