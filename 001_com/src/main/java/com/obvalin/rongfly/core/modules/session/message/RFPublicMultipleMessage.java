/*
 * Holds a multi-article public-account message. The first article's title, links, images and
 * thumbnail download state sit in its own fields, and linkList holds RFPublicSingleMessage items.
 * Its uuid field hides RFBaseMessage.uuid, so setMsgDbid matches on the base field. The
 * constructor tags it PublicMultiple.
 */
package com.obvalin.rongfly.core.modules.session.message;

import java.util.ArrayList;
import java.util.List;

/**
 * 公共帐号多条信息
 */
public class RFPublicMultipleMessage extends RFBaseMessage {
    private static final long serialVersionUID = -3542798759429993337L;
    /**
     * 文章作者
     */
    public String author;
    /**
     * 公共帐号的UUI
     */
    public String uuid;

    /**
     * 链接列表
     */
    public List<RFPublicSingleMessage> linkList = new ArrayList<RFPublicSingleMessage>();
    /**
     * 第一条消息的原始图片路径
     */
    public String originallink;

    /**
     * 第一条消息的缩略图路径
     */
    public String thumblink;

    /**
     * 第一条标题的详情的链接，可以加载到webview中
     */
    public String bodylink;

    /**
     * 第一条标题的查看原文的链接
     */
    public String sourcelink;

    /**
     * 第一条标题信息
     */
    public String title;

    public String originalimgpath;

    /**
     * 第一条消息缩略图的本地存放路径
     */
    public String thumbnailpath;

    /**
     * 0 代表没有开始 1代表正在下载，2 下载成功，3下载失败，下载失败时候也显示默认背景
     */
    public int thumbnaildowning = 0;

    public RFPublicMultipleMessage() {
        msgtype = RFMessageType.PublicMultiple;
    }

    @Override
    public String toString() {
        // Prints only the size of linkList, not its items. linkList starts as an empty list, and
        // setting it to null would make this call throw.
        return "RFPublicMultipleMessage{" +
                "author='" + author + '\'' +
                ", uuid='" + uuid + '\'' +
                ", originallink='" + originallink + '\'' +
                ", thumblink='" + thumblink + '\'' +
                ", bodylink='" + bodylink + '\'' +
                ", sourcelink='" + sourcelink + '\'' +
                ", title='" + title + '\'' +
                ", thumbnaildowning=" + thumbnaildowning +

                ", linkList=" + linkList.size() +

                '}';
    }
}
