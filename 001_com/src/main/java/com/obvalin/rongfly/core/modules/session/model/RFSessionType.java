package com.obvalin.rongfly.core.modules.session.model;

/**
 * 会话类型
 */
public enum  RFSessionType {
    /**
     * Constant order defines ordinal(); inserting or reordering changes those values.
     */
    Contact, //普通会话
    Cluster,    //群聊
    System, //系统消息
    Public, //公众号
    SmsPlus, //短信+
    MassMsg,  //群发
    Email, //邮件 
    Device;
}
