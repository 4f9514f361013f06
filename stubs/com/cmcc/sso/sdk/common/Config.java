// Stand-in for the CMCC SSO sign-in SDK (no registry serves it): the version text that callers log.
package com.cmcc.sso.sdk.common;

public class Config {
    public static final String CMCC_SSO_SDK_VERION = "stand-in";
}
