package com.obvalin.rongfly.core.modules.session.message;

/**
 * 消息类型枚举
 */
public enum RFMessageType {

    /**
     * 文本消息状态
     */
    Text,

    /**
     * 图片消息状态
     */
    Image,

    /**
     * 音频消息状态
     */
    Audio,

    /**
     * 视频消息状态
     */
    Video,

    /**
     * 文件消息类型
     */
    File,

    /**
     * 名片消息类型
     */
    Card,

    /**
     * 地图定位的消息类型
     */
    Address,

    /**
     * 链接消息状态
     */
    Link,

    /**
     * 分享类型消息状态
     */
    Share,

    /**
     * 红包类型消息状态
     */
    Redbag,

    /**
     * 红包通知打开消息状态
     */
    RedbagNotify,

    /**
     * 发短信的消息类型
     */
    Sms,

    /**
     * 会话中的消息提示
     */
    Tips,

    /**
     * 撤回消息
     */
    Recall,

    /**
     * 系统通知消息
     */
    SystemNotify,

    /**
     * 公共帐号单条消息状态
     */
    PublicSingle,

    /**
     * 公共帐号多条消息状态
     */
    PublicMultiple,

    /**
     * 工作wifi相关通知消息类型
     */
    VoWifi,

    /**
     * 添加好友的消息
     */
    Friend,

    /**
     * 展示的状态, 需要到那台设备 （登入成功的）通知该设备，并且给文本的消息通知设备已经打开该消息
     */
    DisplayedStatus,

    /**
     * 可回复的消息
     */
    Replyable,

    /**
     * 回复的消息
     */
    Reply,

    /**
     * 群发消息
     */
    Mass,
    /**
     * 展示的状态，判断该消息是否是已经是 被 远程处理过的消息
     */
    DispositionNotification,

    /**
     * 文件已下载的通知消息
     */
    FileDownloadedNotificationMessage,

    /**
     * 富媒体消息
     */
    MixPicText,

    /**
     *  表情消息
     */
    Vemoticon,

    /**
     * 邮件消息消息
     */
    Email
}
