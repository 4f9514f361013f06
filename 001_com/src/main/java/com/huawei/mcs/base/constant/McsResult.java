package com.huawei.mcs.base.constant;



/**
 * How an operation or request ended: its error, the server's code and text, and the HTTP status.
 */
public class McsResult {
    public McsError mcsError;
    public String mcsCode;
    public String mcsDesc;
    public String httpCode;

    @Override
    public String toString() {
        return "McsResult{mcsError=" + mcsError + ", mcsCode=" + mcsCode + ", mcsDesc=" + mcsDesc
                + ", httpCode=" + httpCode + "}";
    }
}
