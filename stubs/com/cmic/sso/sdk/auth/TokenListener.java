/*
 * Stand-in for the operator's one-tap sign-in SDK (com.cmic.sso.sdk), which no registry serves:
 * the callback that receives each answer as JSON.
 */
package com.cmic.sso.sdk.auth;

import org.json.JSONObject;

public interface TokenListener {
    void onGetTokenComplete(JSONObject result);
}
