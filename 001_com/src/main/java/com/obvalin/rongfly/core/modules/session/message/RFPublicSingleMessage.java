/*
 * Holds one public-account article: title, summary, author, original image, thumbnail, body and
 * source links, a local thumbnail path and its download state. It is also the item type of
 * RFPublicMultipleMessage.linkList. Its uuid field hides RFBaseMessage.uuid, so code typed to the
 * base class reads the base value.
 */
package com.obvalin.rongfly.core.modules.session.message;

/**
 * 公共帐号消息结构
 */
public class RFPublicSingleMessage extends RFBaseMessage {
    private static final long serialVersionUID = -3542798759429993337L;
    /**
     * 公共帐号的UUI
     */
    public String uuid;

    /**
     * 原始图片路径
     */
    public String originallink;

    /**
     * 缩略图路径
     */
    public String thumblink;

    /**
     * 详情的链接，可以加载到webview中
     */
    public String bodylink;

    /**
     * 查看原文的链接
     */
    public String sourcelink;

    /**
     * 标题信息
     */
    public String title;

    /**
     * 文章摘要
     */
    public String maintext;

    /**
     * 文章作者
     */
    public String author;
    
    public String originalimgpath;
    

    /**
     * 缩略图的本地存放路径
     */
    public String thumbnailpath;
    
    /**0 代表没有开始   1代表正在下载，2 下载成功，3下载失败，下载失败时候也显示默认背景
     * 
     */
    public int thumbnaildowning=0; 

    public RFPublicSingleMessage() {
        msgtype = RFMessageType.PublicSingle;
    }

    @Override
    public String toString() {
        // originalimgpath, thumbnailpath and thumbnaildowning are not printed.
        return "RFPublicSingleMessage{" +
                "uuid='" + uuid + '\'' +
                ", originallink='" + originallink + '\'' +
                ", thumblink='" + thumblink + '\'' +
                ", bodylink='" + bodylink + '\'' +
                ", sourcelink='" + sourcelink + '\'' +
                ", title='" + title + '\'' +
                ", maintext='" + maintext + '\'' +
                ", author='" + author + '\'' +
                '}';
    }
}
