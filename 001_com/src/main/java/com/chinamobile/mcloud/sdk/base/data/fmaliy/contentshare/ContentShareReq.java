/*
 * Request body for sharing content: the account block, the owning catalog and cloud IDs, the list
 * of content IDs to share, and a share name, description, type and channel. Each setter stores its
 * value and returns this same instance, so a caller can build the whole request in one chained
 * expression. The getters return the stored references unchanged. Share type and channel are boxed
 * Integers, so they stay null rather than 0 until set, and toString prints every field for
 * logging.
 */
package com.chinamobile.mcloud.sdk.base.data.fmaliy.contentshare;

import com.chinamobile.mcloud.sdk.base.data.fmaliy.CommonAccountInfo;

import java.util.List;

/**
 * Description: 内容分享请求体
 */
public class ContentShareReq
{
    // 通用账号服务体
    private CommonAccountInfo commonAccountInfo;
    
    // 所属相簿ID
    private String catalogID;
    
    // 云ID
    private String cloudID;
    
    // 内容ID列表
    private List<String> contIDList;
    
    // 分享名称
    private String shareName;
    
    // 分享描述
    private String shareDesc;
    
    // 分享类型
    private Integer shareType;
    
    // 分享渠道
    private Integer shareChannel;
    
    public String getCatalogID()
    {
        return catalogID;
    }
    
    public String getCloudID()
    {
        return cloudID;
    }
    
    public CommonAccountInfo getCommonAccountInfo()
    {
        return commonAccountInfo;
    }
    
    /**
     * Returns the stored list reference itself, so edits made through it change this request.
     */
    public List<String> getContIDList()
    {
        return contIDList;
    }
    
    public Integer getShareChannel()
    {
        return shareChannel;
    }
    
    public String getShareDesc()
    {
        return shareDesc;
    }
    
    public String getShareName()
    {
        return shareName;
    }
    
    public Integer getShareType()
    {
        return shareType;
    }
    
    /**
     * Setters return this so calls can chain, e.g. new
     * ContentShareReq().setCloudID(id).setShareType(t) yields the same object with both fields
     * set.
     */
    public ContentShareReq setCatalogID(String catalogID)
    {
        this.catalogID = catalogID;
        return this;
    }
    
    public ContentShareReq setCloudID(String cloudID)
    {
        this.cloudID = cloudID;
        return this;
    }
    
    public ContentShareReq setCommonAccountInfo(CommonAccountInfo commonAccountInfo)
    {
        this.commonAccountInfo = commonAccountInfo;
        return this;
    }
    
    /**
     * Keeps the caller's list reference as given, so later edits to that list show up in this
     * request.
     */
    public ContentShareReq setContIDList(List<String> contIDList)
    {
        this.contIDList = contIDList;
        return this;
    }
    
    public ContentShareReq setShareChannel(Integer shareChannel)
    {
        this.shareChannel = shareChannel;
        return this;
    }
    
    public ContentShareReq setShareDesc(String shareDesc)
    {
        this.shareDesc = shareDesc;
        return this;
    }
    
    public ContentShareReq setShareName(String shareName)
    {
        this.shareName = shareName;
        return this;
    }
    
    public ContentShareReq setShareType(Integer shareType)
    {
        this.shareType = shareType;
        return this;
    }
    
    /**
     * Quotes the string fields but not the account block, the list or the integers. Those print
     * through their own toString, or as null when unset.
     */
    @Override
    public String toString()
    {
        return "ContentShareReq{" +
                "commonAccountInfo=" + commonAccountInfo +
                ", catalogID='" + catalogID + '\'' +
                ", cloudID='" + cloudID + '\'' +
                ", contIDList=" + contIDList +
                ", shareName='" + shareName + '\'' +
                ", shareDesc='" + shareDesc + '\'' +
                ", shareType=" + shareType +
                ", shareChannel=" + shareChannel +
                '}';
    }
}
