package com.chinamobile.mcloud.sdk.base.data.thirdlogin;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import java.io.Serializable;

@Root(name = "root", strict = false)
public class McsGetDyncPasswdRsp implements Serializable {
    @Element(name = "result", required = false)
    public String result;

    @Element(name = "desc", required = false)
    public String desc;
}
