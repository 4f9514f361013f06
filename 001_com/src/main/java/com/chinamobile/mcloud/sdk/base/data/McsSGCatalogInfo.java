/*
 * Adds extension, modifier, owner, cover, count, sign and link fields to McsCatalogInfo as plain
 * public fields with no serialization annotations.
 */
package com.chinamobile.mcloud.sdk.base.data;

/**
 * 获取并行分组下关联的目录信息实体类(可以携带文件数等)
 */
public class McsSGCatalogInfo extends McsCatalogInfo {

    /**
     * 扩展标识 = 1 表示穿云
     */
    public String extProp1;

    public String extProp2;

    public String extProp3;

    public String extProp4;

    public String extProp5;

    public String modifier;

    /**
     * 最后修改者姓名
     */
    public String modifierNickName;

    public String owner;

    public String photoCoverID;

    public String photoCoverURL;

    /**
     * The photo count is held as a string.
     */
    public String photoNumberCount;

    public String sign;

    public long softLink;

}
