/*
 * Red packet notice reusing all parent fields. The parent's Redbag tag is replaced with
 * RedbagNotify.
 */
package com.obvalin.rongfly.core.modules.session.message;

/**
 * 红包发送成功，红包打开成功后的建议消息
 */
public class RFRedbagNotifyMessage extends RFRedbagMessage {

    public RFRedbagNotifyMessage(){
        msgtype= RFMessageType.RedbagNotify;
    }

}
