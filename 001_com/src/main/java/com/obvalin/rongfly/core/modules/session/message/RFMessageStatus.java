package com.obvalin.rongfly.core.modules.session.message;

/**
 * 消息状态
 */
public enum RFMessageStatus {

    /**
     * 等到状态
     */
    Waiting,
    /**
     * 发送中
     */
    Sending,

    /**
     * 失败
     */
    Failed,

    /**
     * 成功
     */
    Success,

    /**
     * 取消消息
     */
    Cancel,
}
