/*
 * Names the kinds of inbox entry: an ordinary message, or one of three request notices.
 */
package com.obvalin.rongfly.core.modules.inbox.model;

/**
 * 信箱消息类型
 */
public enum RFInboxType {

    Message,
    /**
     * 被添加好友
     */
    BeAddBuddy,
    /**
     * 邀请入群
     */
    InviteJoinGroup,
    /**
     * 权限申请
     */
    PermissionRequest
}
