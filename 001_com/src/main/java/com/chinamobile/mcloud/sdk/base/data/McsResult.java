package com.chinamobile.mcloud.sdk.base.data;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import java.io.Serializable;

/**
 * The result of a cloud request: code "0" is success.
 */
@Root(name = "result", strict = false)
public class McsResult implements Serializable {
    @Element(name = "resultCode", required = false)
    public String resultCode;

    @Element(name = "resultDesc", required = false)
    public String resultDesc;


    public String getResultCode() {
        return resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    @Override
    public String toString() {
        return "McsResult{resultCode=" + resultCode + ", resultDesc=" + resultDesc + "}";
    }
}
