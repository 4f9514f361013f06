/*
 * Serializable record for one dynamic entry of an album: account block, cloud and catalog IDs, a
 * list of content strings, message title and body, and a creation time string. Every field is
 * public and set directly, with no checks.
 */
package com.chinamobile.mcloud.sdk.base.data.fmaliy;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 动态信息
 */
public class DynamicInfo implements Serializable
{
    // 用户昵称
    public String nickname;
    
    // 通用账号服务体
    public CommonAccountInfo commonAccountInfo;
    
    // 云ID
    public String cloudID;
    
    // 昵称
    public String cloudNickName;
    
    // 相册名称
    public String cloudName;
    
    // 相册/相簿ID
    public String catalogID;
    
    // 动态信息ID
    public String dynamicID;
    
    // 动态内容
    public List<String> dynamicCont;
    
    // 相册类型
    public int catalogType;
    
    // 消息类型
    public int dynamicType;
    
    // 消息标题
    public String msgTitle;
    
    // 消息内容
    public String msgCotent;
    
    // 时间
    public String createTime;
    
    /**
     * An int, so it reads 0 whenever the sender leaves it out.
     */
    public int totalCount;
}
