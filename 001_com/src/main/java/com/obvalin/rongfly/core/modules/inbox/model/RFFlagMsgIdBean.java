/*
 * Holds three public lists of message ids: messages that mention the user, match a keyword, or
 * reply to the user. Each list starts empty, and callers add to or clear the lists directly.
 */
package com.obvalin.rongfly.core.modules.inbox.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 标注类消息的ID bean
 */
public class RFFlagMsgIdBean implements Serializable {
    /**
     * At自己所有的msgId 的list
     */
    public List<Long> atMsgIdList=new ArrayList<Long>();

    /**
     * 关键字 自己所有的msgId 的list
     */
    public List<Long> keyWardMsgIdList=new ArrayList<Long>();

    /**
     * 回复 自己所有的msgId 的list
     */
    public List<Long> replayMsgIdList=new ArrayList<Long>();

    @Override
    public String toString() {
        // Prints the three lists in a fixed order. It is meant for logs only and is not read back
        // anywhere here.
        return "RFFlagMsgIdBean{" +
                "atMsgIdList=" + atMsgIdList +
                ", keyWardMsgIdList=" + keyWardMsgIdList +
                ", replayMsgIdList=" + replayMsgIdList +
                '}';
    }
}
