package com.chinamobile.mcloud.sdk.base.data.thirdlogin;


import java.io.Serializable;

/**
 * A JSON answer, read for its result code (token expiry).
 */
public class McsTokenStateJsonRsp implements Serializable {
    public com.chinamobile.mcloud.sdk.base.data.McsResult result;
}
