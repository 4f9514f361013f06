/*
 * Empty subtype of BaseCallback that declares nothing of its own and inherits onCallback
 * unchanged.
 */
package com.cmcc.sso.apisdk.auth;

public interface CallbackRenewalAuthToken extends BaseCallback {
}
