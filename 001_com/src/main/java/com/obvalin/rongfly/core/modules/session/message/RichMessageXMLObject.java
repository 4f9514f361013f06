package com.obvalin.rongfly.core.modules.session.message;

/** 富媒体中的文件属性xml 统一用该类和Element注解进行xml解析 **/
public class RichMessageXMLObject {

    /**
     * Plain public fields, one per XML element, shared by image, voice, video, card, red packet
     * and public account payloads; most stay null for any given type.
     */
    public String id;//阅后即焚的消息id

    public String fileType; // 图片 语音 视频 名片
    public String fileDesc; // 名片头
    public String name; // 文件名，语音名，名片名
    public String contentType; // type
    public int quality; //图片质量
    public long size; // 文件大小
    public String sid; // 会话id

    //  Video
    public String filename; // 文件名
    public String url; // 下载的url
    public int height; // 视频高度
    public int width; // 视频宽度
    public String packagename; // 群发包名
    public String source; // 数据来源
    public String time; // 时间戳
    public String content; // 会话记录


    //content
    public String fileid; // 原文件id
    /**
     * Only 0 and 1 are described; other values carry no stated meaning.
     */
    public int thumbLevel; // 视频截图强制部标清缩略文件截图 0高清，1缩略


    //关于视频 原图
    public String filesize;
    public String thumb;
    
    public int timelen;


    //视频
    public String file;
    public String bitrate; // 视频比特率
    public String phone; // 手机号
    public String iduri; // 唯一id



    //红包单独字段
    public String type;
    public String data;
    public String text;

    //公众号群发消息
    public String pageid;
    public String desc;
    public String linkUrl;
    /** 以下字段--贴图消息、商店表情、动态表情 **/
    public String thumbnail;
}
