package com.chinamobile.mcloud.sdk.base.data;


import java.io.Serializable;

/**
 * A JSON answer of the cloud: its result, success when the code is "0".
 */
public class McsNetRespone implements Serializable {
    public McsResult result;


    public boolean isSuccess() {
        return result != null && "0".equals(result.resultCode);
    }
}
