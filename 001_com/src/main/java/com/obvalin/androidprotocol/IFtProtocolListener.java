package com.obvalin.androidprotocol;

import com.obvalin.serialization.protobuf.ProtoEntity;

/**
 * Socket服务监听类.
 */
public interface IFtProtocolListener {
    /**
     * 收到服务端通知.
     *
     * @param notify the notify
     */
    public void onReceivedNotify(FtProtocolNotify notify);

    /**
     * 收到服务端回应.
     *
     * @param cmd         协议CMD
     * @param seq         请求消息序列号
     * @param protoEntity 响应参数对象
     */
    public void onReceivedResponse(int cmd, int seq, ProtoEntity protoEntity);

    /**
     * 获取请求.
     *
     * @param msgType the msg type
     * @return the socket request
     */
    @SuppressWarnings("rawtypes")
    FtProtocolRequest onGetRequest(
            FtProtocolRequest.ProtocolRequestType msgType);

    /**
     * Socket服务关闭通知.
     *
     * @param data          the data
     * @param disconnectMsg the disconnect msg
     */
    void onDisconnect(byte[] data, String disconnectMsg);

    /**
     * SDK状态变化通知.
     *
     * @param connectResultCode the connect result code
     * @param errorCode         the error code
     * @param errorDesc         the error description
     */
    void onSDKStatusChanged(int connectResultCode, int errorCode,
                            String errorDesc);

}
