/*
 * Plain mutable holder for share data. Only id, name and type start as null; the title, text,
 * link, image and WeChat-specific fields all start with non-null defaults.
 */
package com.cmic.cmlife.model.body;

/**
 * 分享信息
 */
public class ShareInfo {
    public String id;
    public String name;
    public String type;

    public String title = "分享";
    public String summary = "";
    public String content = "";
    public String link = "";
    public String imageUrl = "http://static.sharehost.example/converge/img/share-logo.png";

    public String wechatTitle = "";
    public String wechatContent = "";
    public String wechatLink = "";
}
