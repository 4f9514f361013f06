/*
 * Adds three plain public fields, none with an XML annotation, to McsContentInfo.
 */
package com.chinamobile.mcloud.sdk.base.data;

/**
 * 获取并行分组下关联的文件信息实体类
 */
public class McsSGContentInfo extends McsContentInfo {

    public String nickName;

    public String modifierNickName;

    public String sign;
}
