/*
 * VIP data holder with the open type, open time and province, plus a static table naming the three
 * member levels.
 */
package com.cylalix.bean.userinfo;

import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName: VipInfo
 * @PackageName:com.cylalix.bean.userinfo
 * @Description: 用户vip信息bean类
 * 
 */
public class VipInfo {
    /**
     * Open-state codes share 0 with TYPE_SILVER, so keep the two code sets apart.
     */
    public static final int TYPE_OPENED = 0;
    public static final int TYPE_NOT_OPENED = 1;

    public static final int TYPE_SILVER = 0;// 白银用户
    public static final int TYPE_GOLD = 3;// 黄金用户
    public static final int TYPE_ZUANSHI = 5;// 钻石用户

    /**
     * Keys are the level codes as strings ("0", "3", "5"), so look levels up with String.valueOf;
     * other codes return null.
     */
    public static final Map<String, String> nameMap = new HashMap<String, String>();
    static {
        nameMap.put(String.valueOf(TYPE_SILVER), "普通会员");
        nameMap.put(String.valueOf(TYPE_GOLD), "精英会员");
        nameMap.put(String.valueOf(TYPE_ZUANSHI), "至尊会员");
    }

    public String MemberRight0 = "";// 流量包
    public String MemberRight3 = "";// 视频
    public String MemberRight5 = "";// 成就计划

    public int opentype;
    public String opentime;
    public String provincecode;
}
