/*
 * Advert entry read from an XML advertInfo element by the Simple XML framework. The root is
 * non-strict, so elements not mapped here are skipped instead of failing the parse. Every mapped
 * element is optional, so an absent one leaves a String null and an int at 0. The MOD_ constants
 * are string keys whose value equals their own name; nothing in this class reads them.
 */
package com.chinamobile.mcloud.sdk.base.data.getAdvert;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Description: 广告信息
 */
@Root(name = "advertInfo", strict = false)
public class AdvertInfo {

    /**
     * Each MOD_ key's value equals its constant name, so comparing a raw string with the constant
     * gives the same result.
     */
    public static final String MOD_MEMBER_CENTER = "MOD_MEMBER_CENTER"; //会员中心标题图片
    public static final String MOD_HOME = "MOD_HOME";

    //首页推荐位图片
    public static final String MOD_FAMILY = "MOD_FAMILY";
    public static final String MOD_DISCOVERY = "MOD_DISCOVERY"; //发现banner的title
    public static final String MOD_BACKUP = "MOD_BACKUP";   //备份界面
    public static final String MOD_BACKUP_ALBUM = "MOD_BACKUP_ALBUM";
    public static final String MOD_BACKUP_WECHAT = "MOD_BACKUP_WECHAT";
    public static final String MOD_BACKUP_CONTACTS = "MOD_BACKUP_CONTACTS";
    public static final String MOD_BACKUP_SMS = "MOD_BACKUP_SMS";
    //卡包标题图片
    public static final String MOD_MY_CARD = "MOD_MY_CARD";
    //共享空间
    public static final String MOD_SHAREGROUP = "MOD_SHAREGROUP";
    //云文件
    public static final String MOD_FILE = "MOD_FILE";
    //活动ID
    @Element(name = "id", required = false)
    public int id;

    //活动标题
    @Element(name = "title", required = false)
    public String title;

    //图片URL
    @Element(name = "imgUrl", required = false)
    public String imgUrl;

    //图片UUID
    @Element(name = "imgDigest", required = false)
    public String imgDigest;

    //图片跳转的URL
    @Element(name = "linkUrl", required = false)
    public String linkUrl;

    //活动跳转类型
    @Element(name = "linkType", required = false)
    public String linkType;

    /**
     * The tips and content fields map to the elements of the same name, and each stays null when
     * its element is missing.
     */
    @Element(name = "tips", required = false)
    public String tips;

    @Element(name = "content", required = false)
    public String content;

    //活动有效期开始时间
    @Element(name = "activeTime", required = false)
    public String activeTime;

    // 活动结束时间
    @Element(name = "endTime", required = false)
    public String endTime;

    // 排序
    @Element(name = "sort", required = false)
    public int sort;

    //字体颜色
    @Element(name = "fontColor", required = false)
    public String fontColor;

    /**
     * Builds a one-line dump of the mapped fields for logging; the static MOD_ constants are not
     * included.
     */
    @Override
    public String toString() {
        return "AdvertInfo{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", imgDigest='" + imgDigest + '\'' +
                ", linkUrl='" + linkUrl + '\'' +
                ", linkType='" + linkType + '\'' +
                ", tips='" + tips + '\'' +
                ", content='" + content + '\'' +
                ", activeTime='" + activeTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", sort=" + sort +
                ", fontColor='" + fontColor + '\'' +
                '}';
    }
}
