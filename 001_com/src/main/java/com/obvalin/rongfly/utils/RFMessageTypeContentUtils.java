/*
 * Maps a message's type to a fixed Chinese display label by switching on the enum in its msgtype
 * field; the Context parameter is not read.
 */
package com.obvalin.rongfly.utils;

import android.content.Context;

import com.obvalin.rongfly.core.modules.session.message.RFBaseMessage;
import com.obvalin.rongfly.core.modules.session.message.RFReplyableMessage;

public class RFMessageTypeContentUtils {
    public static String getMessageTypeContent(Context context , RFBaseMessage item) {
        String content = "";
        // Each listed type yields a constant label, and any type without a case falls to the
        // default label, so a newly added message type shows that default until it gets its own
        // case.
        switch (item.msgtype) {
            case Text:
                content = "文本";
                break;
            case Image:
                content = "图片";
                break;
            case Audio:
                content = "语音";
                break;
            case Video:
                content = "小视频";
                break;
            case Address:
                content = "位置";
                break;
            case Card:
                content = "名片";
                break;
            case File:
                content = "文件";
                break;
            case Link:
                content = "网页卡片";
                break;
            case Vemoticon:
                content = "商店表情";
                break;
            case Redbag:
                content = "流量红包";
                break;
            case RedbagNotify:
                content = "流量红包通知";
                break;
            case Replyable:
                // Replyable is the only case whose text comes from the message itself. The cast
                // assumes every item tagged Replyable is an RFReplyableMessage, or a
                // ClassCastException is thrown. Its type string is returned as is.
                RFReplyableMessage replyable = (RFReplyableMessage) item;
                content = replyable.type;
                break;
            case PublicSingle:
                content = "单图文";
                break;
            case PublicMultiple:
                content = "多图文";
                break;
            default:
                content = "未知";
                break;
        }
        return content;
    }
}
