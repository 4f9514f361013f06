/*
 * Maps a root reply. Its result element is required and is read as the status code, while the
 * Message details are optional and stay null when absent.
 */
package com.obvalin.androidprotocol.xmlobject.contact;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "root")
public class VipDetailInfoRsp
{
    /**
     * 状态码
     */
    @Element(name = "result")
    public int statusCode;

    /**
     * vip详细信息
     */
    @Element(name = "Message", required = false)
    public VipDetailInfo message;

}
