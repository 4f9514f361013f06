/*
 * Maps the resultCode and desc attributes of a result XML element. Strict is off and both
 * attributes are optional, so unknown content is ignored and a missing attribute stays null.
 */
package com.chinamobile.mcloud.sdk.base.data.thirdlogin;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "result", strict = false)
public class McsTokenStateXmlRsp {
    /**
     * 结果码
     */
    @Attribute(name = "resultCode", required = false)
    public String resultCode;
    @Attribute(name = "desc", required = false)
    public String desc;

    @Override
    public String toString() {
        return "McsTokenStateRsp{" +
                "resultCode=" + resultCode +
                ", desc='" + desc + '\'' +
                '}';
    }
}
