/*
 * Holds one server reply: its command number, the sequence number that pairs it with the request
 * whose msgId matches, and the decoded response payload.
 */
package com.obvalin.androidprotocol;

import com.obvalin.serialization.protobuf.ProtoEntity;

public class FtProtocolResponse {

    /**
     * 协议CMD
     */
    private final int cmd;

    /**
     * 请求消息序列号 用于Response到来时作为请求响应匹配字段
     */
    private int seq;


    /**
     * 响应参数对象
     */
    private final ProtoEntity protoEntity;

    /**
     * The arguments mirror IFtProtocolListener.onReceivedResponse, so a reply delivered there can
     * be wrapped as it arrives.
     */
    public FtProtocolResponse(int cmd, int seq, ProtoEntity protoEntity) {
        super();
        this.cmd = cmd;
        this.seq = seq;
        this.protoEntity = protoEntity;
    }


    /**
     * 获取CMD.
     *
     * @return the cmd
     */
    public int getCmd() {
        return cmd;
    }

    /**
     * 获取seq
     *
     * @return 请求消息序列号
     */
    public int getSeq() {
        return seq;
    }

    /**
     * 获取响应参数对象.
     *
     * @return the proto entity
     */
    public ProtoEntity getProtoEntity() {
        return protoEntity;
    }

}
