package com.obvalin.androidprotocol.mqtt;

/**
 * MQTT协议.
 */
public enum MQTTType {
    /**
     * 登录.
     */
    Connect,

    /**
     * 发送普通消息
     */
    SendMessage,

}
