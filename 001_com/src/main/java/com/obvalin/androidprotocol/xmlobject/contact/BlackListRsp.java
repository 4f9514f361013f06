/*
 * Reads a results reply whose statuscode element must be present; contacts and blacklist are
 * optional and stay null when missing.
 */
package com.obvalin.androidprotocol.xmlobject.contact;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "results")
public class BlackListRsp
{
    /**
     * 获取联系人响应状态码
     */
    @Element(name = "statuscode")
    public int statuscode;

    /**
     * 好友信息列表
     */
    @Element(required = false)
    public Contact contacts;

    /**
     * 黑名单列表
     */
    @Element(required = false)
    public BlackList blacklist;

}
