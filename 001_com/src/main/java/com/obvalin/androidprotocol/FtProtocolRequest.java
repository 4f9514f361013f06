/*
 * Represents one outgoing protocol request: the payload, its command number, a reply callback, and
 * bookkeeping such as message id, timeout and send time. The public constructor derives cmd from
 * the payload's class through MQTTInfoMap. It also takes a queue id from a process-wide counter.
 * As a Parcelable the request can cross processes: writeToParcel turns the payload into protobuf
 * bytes, and the Parcel constructor rebuilds it by looking up the request class for cmd and
 * creating it reflectively. Equality and hashing use only msgId, which is set through setMsgId.
 */
package com.obvalin.androidprotocol;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.androidprotocol.mqtt.MQTTType;
import com.obvalin.serialization.protobuf.ProtoEntity;

/**
 * 云Socket协议请求对象.
 */
public class FtProtocolRequest<ReqArgs, RspArgs> implements Parcelable {

    /**
     * 协议请求类型
     */
    public enum ProtocolRequestType {

        /**
         * http协议
         */
        http,

        /**
         * mqtt协议
         */
        mqtt,

        /**
         * mcp协议
         */
        mcp,
    }


    /**
     * mqtt协议类型
     */
    private MQTTType mqttype = MQTTType.Connect;

    /**
     * 内部队列Id
     */
    private long localqueueid;

    /**
     * 请求消息类型
     */
    private ProtocolRequestType msgType = ProtocolRequestType.mqtt;

    /**
     * 协议CMD
     */
    private int cmd;

    /**
     * 请求参数对象
     */
    private ReqArgs reqArgs;



    /**
     * 协议回调
     */
    private final OnProtocolResponse<RspArgs> onResponse;

    /**
     * 请求消息序列号 用于Response到来时作为请求响应匹配字段.
     */
    private short msgId;

    /**
     * 请求发送时刻 用于日志统计
     */
    private long makeSendTime;

    /**
     * 请求超时时间
     */
    private long timeout;

    /**
     * 请求自身是否需要加密
     */
    private boolean isEncrypted;

    /**
     * Process-wide counter behind localqueueid. Only the public constructor advances it, so the
     * first request built in a process gets 1, the next gets 2, and so on. Unparcelled requests
     * keep the id they were written with.
     */
    private static long num = 0;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order written here must match the read order in the Parcel constructor exactly.
     * isEncrypted is not part of the parcel, so an unparcelled request reports false.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(localqueueid);
        // Enums travel as ordinals, so MQTTType and ProtocolRequestType must have the same
        // constant order in the writing and the reading process.
        out.writeInt(mqttype.ordinal());
        out.writeInt(msgType.ordinal());
        // reqArgs must be a non-null ProtoEntity at this point. The payload is sent as its
        // protobuf bytes, not as an object.
        byte[] b = ((ProtoEntity) reqArgs).toByteArray();
        // The length goes first so the reader can allocate an array of exactly this size before
        // readByteArray, which requires the sizes to match.
        out.writeInt(b.length);
        out.writeByteArray(b);
        out.writeInt(cmd);
        // The short msgId is widened to int here and narrowed back on read, so values such as -1
        // come back unchanged.
        out.writeInt(msgId);
        out.writeLong(timeout);
        out.writeLong(makeSendTime);
        // The callback must itself be Parcelable; it is written with the same flags passed to this
        // method.
        out.writeParcelable(onResponse, flags);
    }

    public FtProtocolRequest(Parcel in) {
        localqueueid = in.readLong();
        mqttype = MQTTType.values()[in.readInt()];
        msgType = ProtocolRequestType.values()[in.readInt()];
        // Allocates from the length prefix; readByteArray then fills the array from the bytes that
        // follow.
        byte[] b = new byte[in.readInt()];
        in.readByteArray(b);
        cmd = in.readInt();
        msgId = (short) in.readInt();
        timeout = in.readLong();
        makeSendTime = in.readLong();
        // The class loader of OnProtocolResponse is used to find the callback's concrete class.
        onResponse = (OnProtocolResponse<RspArgs>) in
                .readParcelable(OnProtocolResponse.class.getClassLoader());
        // The payload is rebuilt from cmd alone. MQTTInfoMap gives the request class name, the
        // class is created through its no-argument constructor, and parseFrom fills it. For
        // example, cmd 40000 yields a ClientPublishMessage.
        String className = MQTTInfoMap.getReqProtoEntityFromCmd(cmd);
        try {
            Class<?> clz = Class.forName(className);
            ProtoEntity entity = (ProtoEntity) clz.newInstance();
            entity.parseFrom(b);
            reqArgs = (ReqArgs) entity;
        } catch (Exception e) {
            LogObvalin.e("RF_FtProtocolRequest", "className " + className + "not found", e);
        }
    }

    /**
     * Android uses this creator to rebuild requests from a Parcel and to allocate typed arrays of
     * them.
     */
    public static final Parcelable.Creator<FtProtocolRequest> CREATOR = new Parcelable.Creator<FtProtocolRequest>() {
        @Override
        public FtProtocolRequest createFromParcel(Parcel in) {
            return new FtProtocolRequest(in);
        }

        @Override
        public FtProtocolRequest[] newArray(int size) {
            return new FtProtocolRequest[size];
        }

    };

    /**
     * 构造.
     *
     * @param reqArgs    the req args
     * @param onResponse the on socket response
     */
    public FtProtocolRequest(ReqArgs reqArgs,
                             OnProtocolResponse<RspArgs> onResponse) {
        super();
        this.reqArgs = reqArgs;
        if (this.reqArgs != null) {
            // cmd becomes -1 when the payload's class is not registered in MQTTInfoMap, and stays
            // 0 when reqArgs is null.
            cmd = MQTTInfoMap.getCmdFromProtoEntity(reqArgs);
        }
        this.onResponse = onResponse;
        // Increments the shared counter first, then copies the new value.
        localqueueid = num += 1;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("SocketRequest [cmd=").append(cmd).append(", msgId=")
                .append(msgId).append(", makeSendTime=").append(makeSendTime)
                .append(", timeout=").append(timeout).append(", upTime = ")
                .append(getUpTime()).append(", isEncrypted=").append(isEncrypted)
                .append(", reqArgs =").append(reqArgs)
                .append(", onSocketResponse=").append(onResponse).append("]");
        return sb.toString();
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
     * 设置请求消息序列号 用于Response到来时作为请求响应匹配字段 无请求Response功能（如Push信息）时可不用设置.
     *
     * @param msgId 请求数据唯一标识.
     */
    public void setMsgId(short msgId) {
        this.msgId = msgId;
    }

    /**
     * 获取请求消息序列号  用于Response到来时作为请求响应匹配字段 无请求Response功能（如Push信息）时可不用设置.
     *
     * @return 请求消息序列号
     */
    public short getMsgId() {
        return msgId;
    }

    /**
     * 获取云Socket请求参数.
     *
     * @return the req args
     */
    public ReqArgs getReqArgs() {
        return reqArgs;
    }


    /**
     * 获取请求自身是否需要加密获取
     * 默认为false
     *
     * @return 是否需要加密获取
     */
    public boolean isEncrypted() {
        return isEncrypted;
    }

    /**
     * 设置请求自身是否需要加密
     * 默认为false
     *
     * @param isEncrypted the is encrypted
     */
    public void setEncrypted(boolean isEncrypted) {
        this.isEncrypted = isEncrypted;
    }


    /**
     * 获取请求回调.
     *
     * @return the on socket response
     */
    public OnProtocolResponse<RspArgs> getOnResponse() {
        return onResponse;
    }

    /**
     * 获取请求超时
     *
     * @return 请求超时
     */
    public long getTimeout() {
        return timeout;
    }

    /**
     * 设置请求超时
     *
     * @param timeout 请求超时
     */
    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    /**
     * 获取请求自开始发送起经过的时间
     *
     * @return 0为未设置
     */

    public long getUpTime() {
        // Example: a request stamped at elapsed time 5000 ms and read at 5300 ms gives 300. An
        // unstamped request gives 0.
        return (makeSendTime != 0 ? SystemClock.elapsedRealtime() - makeSendTime
                : 0);
    }

    /**
     * 设置请求的开始发送时间 用于Log统计发送耗时
     *
     */
    public void makeSendTime() {
        // Only the first stamp counts; later calls keep the original time, so getUpTime measures
        // from the first send. elapsedRealtime keeps counting through deep sleep and ignores
        // wall-clock changes.
        if (makeSendTime <= 0) {
            makeSendTime = SystemClock.elapsedRealtime();
        }
    }

    /**
     * Follows the same first-stamp-only rule, but with a time the caller supplies. That time must
     * be on the elapsedRealtime scale for getUpTime to give a sensible result.
     */
    public void makeSendTime(long time) {
        if (makeSendTime <= 0) {
            makeSendTime = time;
        }
    }

    /**
     * 设置请求消息类型
     */
    public void setMsgTyoe(ProtocolRequestType type) {
        msgType = type;
    }

    /**
     * 获取请求消息类型
     *
     * @return the ProtocolRequestType
     */
    public ProtocolRequestType getMsgType() {
        return msgType;
    }

    public long getLocalqueueid() {
        return localqueueid;
    }

    public void setLocalqueueid(long localqueueid) {
        this.localqueueid = localqueueid;
    }


    public MQTTType getMqttype() {
        return mqttype;
    }

    public void setMqttype(MQTTType mqttype) {
        this.mqttype = mqttype;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof FtProtocolRequest<?, ?>))
            return false;

        FtProtocolRequest<?, ?> clazz = (FtProtocolRequest<?, ?>) o;
        // Only msgId is compared, so two requests with a different cmd or payload but the same
        // msgId are equal. Requests that never had a msgId set (0) also equal each other.
        return clazz.getMsgId() == msgId;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: the short msgId widened to int.
        return msgId;
    }
}
