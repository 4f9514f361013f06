package com.chinamobile.mcloud.sdk.base.data;


import java.io.Serializable;

/**
 * A JSON answer, read for its result code (token expiry).
 */
public class TokenBean implements Serializable {
    public McsResult result;
}
