package com.chinamobile.mcloud.sdk.base.data.sdk;

/**
 * Description:云盘登录模块 类型
 */

public enum McsCloudModuleType {
    /**
     * 移动云空间-个人云
     */
    FILE,

    /**
     * 移动云空间-共享群
     */
    SHARE_GROUP,

    /**
     * 移动云空间-家庭云
     */
    FAMILY,

    /**
     * 备份
     */
    BACKUP,

    /**
     * 移动云空间-会员管理
     */
    MEMBER,

    /**
     * 备份--相册
     */
    BACKUP_ALBUM,

    /**
     * 备份--通讯录
     */
    BACKUP_CONTACTS,

    /**
     * 备份--微信备份
     */
    BACKUP_WECHAT,

    /**
     * 备份--短信彩信
     */
    BACKUP_SMS,

    /**
     * 移动云空间-我的名片
     */
    MY_CARD,

    /**
     * 云传播
     */
    DISCOVERY,

    /**
     * 全部模块
     */
    ALL
}
