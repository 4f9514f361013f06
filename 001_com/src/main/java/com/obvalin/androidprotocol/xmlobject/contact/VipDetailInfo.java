package com.obvalin.androidprotocol.xmlobject.contact;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Rcs VIP 详细信息
 * 
 */
@Root(name = "Message")
public class VipDetailInfo
{
    /**
     * 手机号码
     */
    @Element(required = false)
    public long mobile;

    /**
     * 等级交易流水号
     */
    @Element(required = false)
    public String serialNumber;

    /**
     * 等级开通方式
     */
    @Element(required = false)
    public int payType;

    /**
     * 等级类型
     */
    @Element(required = false)
    public int levelType;

    /**
     * 用户等级
     */
    @Element(required = false)
    public int level;

    /**
     * 开通状态
     */
    @Element(required = false)
    public int status;

    /**
     * 开通时间
     */
    @Element(required = false)
    public String effectiveTime;

    /**
     * 过期时间
     */
    @Element(required = false)
    public String expireTime;

    /**
     * 用户积分
     */
    @Element(required = false)
    public int score;
}
