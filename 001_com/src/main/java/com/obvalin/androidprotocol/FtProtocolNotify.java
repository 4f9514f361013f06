/*
 * Parcelable holder for a protobuf entity plus its command number, message id, encryption flag and
 * timing, carried inside broadcast Intents. writeToParcel stores the entity's bytes behind a
 * length and then the scalar fields. The Parcel constructor reads them back in the same order and
 * rebuilds the entity from the class name that MQTTInfoMap gives for the command. Equality and
 * hashing use only the message id.
 */
package com.obvalin.androidprotocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.serialization.protobuf.ProtoEntity;

@SuppressWarnings("rawtypes")
public class FtProtocolNotify<ReqArgs> implements Parcelable {
    // 协议数据包 命令字
    private int cmd;
    
    // 协议消息包超时时间
    private long timeout;
    
    // 协议消息包发送时间
    private long makeSendTime;
    
    // 是否加密
    private boolean isEncrypted;

    // 序列号,消息唯一标识,短整型。
    private short msgId;


    // 请求参数 
    private ReqArgs reqArgs;


    // 限定协议请求类型
    private ProtocolRequestType msgType;

    public enum ProtocolRequestType {

        /** 请求类型为HTTP */
        http,

        /** 请求类型为MQTT */
        mqtt,

        /** 请求类型为MCP */
        mcp,

    }


    public static final Parcelable.Creator<FtProtocolNotify> CREATOR = new Creator<FtProtocolNotify>() {

        @Override
        public FtProtocolNotify createFromParcel(Parcel in) {
            return new FtProtocolNotify(in);
        }

        @Override
        public FtProtocolNotify[] newArray(int size) {
            return new FtProtocolNotify[size];
        }
    };

    @SuppressWarnings("unchecked")
    protected FtProtocolNotify(Parcel in) {
        // writeByteArray also stores its own length, and readByteArray checks that length against
        // this array's size, so the length written first must match.
        int len = in.readInt();
        byte[] reqArgs_Stream = new byte[len];
        in.readByteArray(reqArgs_Stream);
        cmd = in.readInt();
        isEncrypted = in.readByte() != 0;
        // msgId is written as an int and narrowed back to short here.
        msgId = (short) in.readInt();
        timeout = in.readLong();
        makeSendTime = in.readLong();
        
        // The class is created with its no-argument constructor and filled from the bytes. If any
        // step fails, the error is logged and reqArgs stays null instead of the constructor
        // throwing.
        String className = MQTTInfoMap.getReqProtoEntityFromCmd(cmd);
        try {
        	com.obvalin.serialization.protobuf.ProtoEntity entiy = (com.obvalin.serialization.protobuf.ProtoEntity)Class.forName(className).newInstance();
        	entiy.parseFrom(reqArgs_Stream);
        	reqArgs = (ReqArgs)entiy;
            
        } catch (Exception e) {
        	LogObvalin.e("RF_FtProtocolNotify", "className " + className + "not found" ,e);
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // reqArgs must be a non-null ProtoEntity for this cast and serialization.
        byte[] rspArgs_Stream = ((ProtoEntity)reqArgs).toByteArray();
        dest.writeInt(rspArgs_Stream.length);
        dest.writeByteArray(rspArgs_Stream);
        dest.writeInt(cmd);
        dest.writeByte((byte) (isEncrypted ? 1 : 0));
        dest.writeInt(msgId);
        dest.writeLong(timeout);
        dest.writeLong(makeSendTime);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("FtProtocolNotify [cmd=").append(cmd)
                .append(", msgId=").append(msgId)
                .append(", makeSendTime=").append(makeSendTime)
                 .append(", timeout=").append(timeout)
                 .append(", upTime = ").append(getUpTime())
                .append(", isEncrypted=").append(isEncrypted)
                .append(", reqArgs =").append(reqArgs)
                .append("]");
        return builder.toString();
    }

    /**
     * cmd is looked up from the entity's type; a null argument leaves cmd at 0.
     */
    public FtProtocolNotify(ReqArgs reqArgs)
    {
    	this.reqArgs = reqArgs;
    	if(this.reqArgs != null){
    		cmd = MQTTInfoMap.getCmdFromProtoEntity(reqArgs);
    	}
    }


    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public int getCmd() {
        return this.cmd;
    }

    public void setMsgId(short msgId) {
        this.msgId = msgId;
    }

    public short getMsgId() {
        return this.msgId;
    }

    public ReqArgs getReqArgs() {
        return this.reqArgs;
    }

    public boolean isEncrypted() {
        return this.isEncrypted;
    }

    public void setEncrypted(boolean isEncrypted) {
        this.isEncrypted = isEncrypted;
    }
    
    
    public long getTimeout() {
        return timeout;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }
    
    public long getUpTime(){
        // 0 means the send time was never stamped. Otherwise the result is wall-clock milliseconds
        // since stamping; for example, stamped at 1000 and read at 1500 gives 500.
        if(makeSendTime ==0){
            return 0;
        }else{
            return System.currentTimeMillis() - makeSendTime;
        }
       
    }
    
    public void makeSendTime(){
        // Only the first call stamps the time; later calls keep it.
        if(makeSendTime <= 0){
            makeSendTime = System.currentTimeMillis();
        }
    }
    
    public ProtocolRequestType getMsgType(){
    	return this.msgType;
    }
    
    
    
    /**
     * 重写equals方法
     */
    @Override
    public boolean equals(Object o) {
       
       // Two notifies with the same msgId are equal whatever their cmd or payload. hashCode
       // returns that msgId, so equal objects hash alike.
       if(o instanceof FtProtocolNotify && ((FtProtocolNotify)o).getMsgId() == this.msgId){
           return true;
       }
        
       return false;
    }

    @Override
    public int hashCode() {
        return msgId;
    }
}
