/*
 * Callbacks a service uses to report server events, connection state changes, ping replies and
 * disconnection.
 */
package com.obvalin.v6sdk;

public interface IServerNotify {
    //service收到服务器事件通知
    void onServerNotify(Transaction tx);
    
    //service连接状态变更
    void onStateChange(int what, int err, byte[] response, String describe);
    
    //service收到PING应答
    void onPingResp();
    
    //service网络断开
    void onDisconnect(byte[] response, String describe);
}
