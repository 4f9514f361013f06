package com.chinamobile.mcloud.sdk.base.data.qryUserExternInfoReq;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import java.io.Serializable;

@Root(name = "qryUserExternInfoRsp", strict = false)
public class McsQryUserExternInfoResObject implements Serializable {
    @Element(name = "portraitUrl", required = false)
    public String portraitUrl;

    @Element(name = "nickName", required = false)
    public String nickName;
}
