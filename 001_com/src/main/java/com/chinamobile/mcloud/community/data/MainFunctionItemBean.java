/*
 * Plain data holder for one entry in the main screen's function list. It pairs integer function
 * ids from 101 to 114 with public display fields: name, resource id, image and link URLs, tips and
 * type. Callers either set these fields directly or use the three-argument constructor.
 */
package com.chinamobile.mcloud.community.data;

public class MainFunctionItemBean {

    /**
     * 个人空间
     */
    public static final int FUNCTION_ID_PERSONAL = 101;
    /**
     * 家庭云
     */
    public static final int FUNCTION_ID_FAMILY = 102;
    /**
     * C云共享
     */
    public static final int FUNCTION_ID_SHARE_GROUP = 103;
    public static final int FUNCTION_ID_MINE = 104;

    /**
     * 备份入口
     */
    public static final int FUNCTION_ID_BACKUP = 105;

    /**
     * 成员
     */
    public static final int FUNCTION_ID_MEMBER = 106;

    /**
     * 微信备份
     */
    public static final int FUNCTION_ID_WEI_XIN_BACKUP = 107;

    /**
     * 智慧家庭。
     */
    public static final int FUNCTION_ID_SMART_HOME = 108;
    /**
     * 相册备份。
     */
    public static final int FUNCTION_ID_BACKUP_ALBUM = 109;

    /**
     * 通讯录备份。
     */
    public static final int FUNCTION_ID_BACKUP_CONTACTS = 110;

    /**
     * 微信备份。
     */
    public static final int FUNCTION_ID_BACKUP_WECHAT = 111;

    /**
     * 短信备份。
     */
    public static final int FUNCTION_ID_BACKUP_SMS = 112;
    /**
     * 我的名片。
     */
    public static final int FUNCTION_ID_MY_CARD = 113;
    /**
     * 发现。
     */
    public static final int FUNCTION_ID_DISCOVERY = 114;

    /**
     * 主界面的功能模块类型
     */
    public int type = 0; //0为默认无业务意义
    //资源图标名
    public String imgUrl;
    //资源url相关
    public String linkUrl;
    public String tips;
    public int id;

    /**
     * -1 means no local resource was given; the no-argument constructor keeps it, and the
     * three-argument one overwrites it.
     */
    public int resId = -1;


    /**
     * 功能名称
     */
    public String name;
    /**
     * 功能id
     */
    public int functionId;

    public MainFunctionItemBean() {
    }

    /**
     * Sets only name, functionId and resId; type stays 0, id stays 0, and imgUrl, linkUrl and tips
     * stay null.
     */
    public MainFunctionItemBean(String name, int functionId, int resId) {
        this.name = name;
        this.functionId = functionId;
        this.resId = resId;
    }

}
