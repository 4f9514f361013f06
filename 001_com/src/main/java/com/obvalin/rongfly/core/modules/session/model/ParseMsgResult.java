/*
 * Collects what parsing yields for one conversation peer: the peer URI and its info, new and
 * recalled messages, display and disposition status updates, and device messages. It also holds
 * the unread count, the last unread id and the public platform info. Every list starts empty, so
 * parsers can add to it without null checks.
 */
package com.obvalin.rongfly.core.modules.session.model;

import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;
import com.obvalin.rongfly.core.modules.publicplatform.model.RFPublicPlatformInfo;
import com.obvalin.rongfly.core.modules.session.message.RFBaseMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析用户发送到服务器或者是从服务器拉取到的数据
 */
public class ParseMsgResult {

    // 参与会话的uri
    public String peeruri;

    // 会话参与方 User/Group/PublicPlatform
    public RFUriInfo uriInfo;

    // 新接收到的消息列表
    public List<RFBaseMessage> msgList = new ArrayList<>();

    // 新更新的撤回消息列表
    public List<RFBaseMessage> recallMsgList = new ArrayList<>();

    // 需要更新的消息显示状态列表
    public List<RFBaseMessage> displayStatusMsgList = new ArrayList<>();

    // 需要更新的消息处理状态列表
    public List<RFBaseMessage> dispositionStatusMsgList = new ArrayList<>();

    //设备消息列表
    public List<RFBaseMessage> deviceMsgList = new ArrayList<>();

    // 未读消息数
    public int unReadCount;

    // 更新的最后的未读的msgid
    public long unreadMsgId = 0;

    // 公众平台
    public RFPublicPlatformInfo pubinfo;

    @Override
    public String toString() {
        // Reports list sizes rather than contents and leaves out pubinfo. Each list must be
        // non-null, or calling size() here throws.
        return "ParseMsgResult{" +
                "peeruri='" + peeruri + '\'' +
                ", msgList.size=" + msgList.size() +
                ", recallMsgList.size=" + recallMsgList.size() +
                ", displayStatusMsgList.size=" + displayStatusMsgList.size() +
                ", dispositionStatusMsgList.size=" + dispositionStatusMsgList.size() +
                ", deviceMsgList.size=" + deviceMsgList.size() +
                ", unReadCount=" + unReadCount +
                ", unreadMsgId=" + unreadMsgId +
                ", uriInfo=" + uriInfo +
                '}';
    }
}
