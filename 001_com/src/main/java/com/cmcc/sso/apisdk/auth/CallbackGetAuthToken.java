/*
 * Empty subtype of BaseCallback that adds no methods, so implementors supply only the inherited
 * onCallback.
 */
package com.cmcc.sso.apisdk.auth;

public interface CallbackGetAuthToken extends BaseCallback {
}
