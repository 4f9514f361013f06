/*
 * Serializable result of an IP region lookup, holding the IP, the area ids, names and codes, the
 * province id and a message.
 */
package com.cmic.cmlife.model.main.region;

import com.cmic.common.proguard.AvoidProguard;

import java.io.Serializable;

public class IpRegionResponseData implements Serializable, AvoidProguard {

    public String ip;
    // 区域id
    public String areaid;
    // 区域名称
    public String areaname;
    // 区域代码
    public String areacode;
    // 省份id
    public String provid;
    public String areafullspell;
    // 返回结构描述
    public String message;

}
