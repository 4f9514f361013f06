package com.chinamobile.mcloud.sdk.base.data;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

import java.io.Serializable;

/**
 * An XML answer, read for its result code (token expiry).
 */
@Root(name = "result", strict = false)
public class TokenXmlBean implements Serializable {
    @Attribute(name = "resultCode", required = false)
    public String resultCode;

    @Attribute(name = "desc", required = false)
    public String desc;
}
