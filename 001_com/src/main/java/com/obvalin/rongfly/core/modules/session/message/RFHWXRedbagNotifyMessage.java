/*
 * Red packet notice that reuses the parent's fields. Its constructor replaces the parent's Redbag
 * tag with RedbagNotify.
 */
package com.obvalin.rongfly.core.modules.session.message;

/**
 * 微信红包的提示
 */
public class RFHWXRedbagNotifyMessage extends RFHWXRedbagMessage {

    public RFHWXRedbagNotifyMessage(){
        msgtype= RFMessageType.RedbagNotify;
    }

}
