/*
 * Maps one public-account message to a database row and converts between that row and
 * RFBaseMessage. msgToDBBean and msgToDBBeanList copy the plain fields one by one. For every
 * non-text message they also store the whole message, Java-serialized, in msgbody. loadDBBean goes
 * the other way through MessageParser.parseFromDBBean and tags each result with server type 3, the
 * same value RFSessionPublic.buildMsgCommon sets. RFPublicMsgUtil chooses the actual table name
 * for each account.
 */
package com.obvalin.rongfly.core.modules.publicplatform.db;

import com.obvalin.rongfly.core.modules.session.MessageParser;
import com.obvalin.rongfly.core.modules.session.message.RFBaseMessage;
import com.obvalin.rongfly.core.modules.session.message.RFMessageStatus;
import com.obvalin.rongfly.core.modules.session.message.RFMessageType;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * daoClass makes ORMLite build RFPublicMsgDaoImpl for this bean. The table name comes from the
 * config that RFPublicMsgUtil sets for each account.
 */
@DatabaseTable(daoClass = RFPublicMsgDaoImpl.class)
public class RFPublicMsgDBBean implements Serializable {
    /**
     * The database assigns this key on insert; the converters never set it, so new beans carry 0.
     */
    @DatabaseField(generatedId = true)
    public long id;                     //自增id
    @DatabaseField
    public long msgid;                  // 消息id
    @DatabaseField
    public String fromid;               // 发送者id
    @DatabaseField
    public String toid;                 // 接收者id
    @DatabaseField
    public int isown;                   // 是否我发出的消息
    @DatabaseField
    public RFMessageType msgtype;       // 消息类型   RFMessageType
    @DatabaseField
    public long time;                   // 发送时间
    @DatabaseField
    public String content;              // 消息内容
    @DatabaseField
    public String fromname;             // 发送者
    @DatabaseField
    public RFMessageStatus status;      // 消息状态
    /**
     * Holds the serialized message as raw bytes. It stays null for text messages, whose text is
     * carried by the content column alone.
     */
    @DatabaseField(dataType = DataType.BYTE_ARRAY)
    public byte[] msgbody;              // 序列化的消息对象(非文本消息)
    @DatabaseField
    public boolean isTimeShow;          // 列表是否显示时间
    @DatabaseField
    public String uuid;                 // 唯一标识
    /**
     * matchKey and sameuidcount have no DatabaseField annotation, so they are not persisted, and
     * the converters leave them unset.
     */
    public String matchKey;
    public int sameuidcount;
    @DatabaseField
    public String pubUri;
    @DatabaseField
    public int activestatus;
    @DatabaseField
    public int forwardable;
    @DatabaseField
    public String create_time;  // 创建时间
    @DatabaseField
    public String msg_uuid; // 消息uuid
    @DatabaseField
    public String media_uuid; // 多媒体uuid

    /**
     * Not persisted either; it is reached only through the getter and setter below.
     */
    private List<RFPublicMsgDBBean> sessionList;
    /**
     * 消息转换为DBBean
     */
    public static RFPublicMsgDBBean msgToDBBean(RFBaseMessage msg) {
        RFPublicMsgDBBean msgDBBean = new RFPublicMsgDBBean();
        msgDBBean.content = msg.content;
        msgDBBean.fromid = msg.fromid;
        msgDBBean.toid = msg.toid;
        msgDBBean.fromname = msg.fromname;
        msgDBBean.isown = msg.isown;
        msgDBBean.msgtype = msg.msgtype;
        msgDBBean.msgid = msg.msgid;
        msgDBBean.time = msg.time;
        msgDBBean.status = msg.status;
        msgDBBean.isTimeShow = msg.isTimeShow;
        msgDBBean.uuid = msg.uuid;
        msgDBBean.pubUri = msg.pubUri;
        msgDBBean.activestatus = msg.activestatus;
        msgDBBean.forwardable = msg.forwardable;
        msgDBBean.create_time = msg.create_time;
        msgDBBean.msg_uuid = msg.msg_uuid;
        msgDBBean.media_uuid = msg.media_uuid;

        // Text messages are not serialized. writeObject needs msg and everything it references to
        // be Serializable. If writing fails, the trace is printed and msgbody still receives
        // whatever bytes the stream already holds, so the row is built anyway.
        if (msg.msgtype != RFMessageType.Text) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            try {
                ObjectOutputStream oos = new ObjectOutputStream(bos);
                oos.writeObject(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
            msgDBBean.msgbody = bos.toByteArray();
        }

        return msgDBBean;
    }

    /**
     * msgList转换为DBBean
     */
    public static List<RFPublicMsgDBBean> msgToDBBeanList(List<RFBaseMessage> msgList) {
        // Performs the same field copy and serialization as msgToDBBean for each message, keeping
        // the input order. A null list throws NullPointerException from the loop.
        List<RFPublicMsgDBBean> sessionList = new ArrayList<RFPublicMsgDBBean>();

        RFPublicMsgDBBean msgDBBean;
        for (RFBaseMessage msg : msgList) {
            msgDBBean = new RFPublicMsgDBBean();
            msgDBBean.content = msg.content;
            msgDBBean.fromid = msg.fromid;
            msgDBBean.toid = msg.toid;
            msgDBBean.fromname = msg.fromname;
            msgDBBean.isown = msg.isown;
            msgDBBean.msgtype = msg.msgtype;
            msgDBBean.msgid = msg.msgid;
            msgDBBean.time = msg.time;
            msgDBBean.status = msg.status;
            msgDBBean.isTimeShow = msg.isTimeShow;
            msgDBBean.uuid = msg.uuid;
            msgDBBean.pubUri = msg.pubUri;
            msgDBBean.activestatus = msg.activestatus;
            msgDBBean.forwardable = msg.forwardable;
            msgDBBean.create_time = msg.create_time;
            msgDBBean.msg_uuid = msg.msg_uuid;
            msgDBBean.media_uuid = msg.media_uuid;

            if (msg.msgtype != RFMessageType.Text) {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                try {
                    ObjectOutputStream oos = new ObjectOutputStream(bos);
                    oos.writeObject(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                msgDBBean.msgbody = bos.toByteArray();
            }
            sessionList.add(msgDBBean);
        }
        return sessionList;
    }

    /**
     * DBBean转换为msgList
     */
    public static List<RFBaseMessage> loadDBBean(List<RFPublicMsgDBBean> sessionList) {
        // Null or empty input yields an empty list, never null. Entries the parser returns as null
        // are dropped, so the result can be shorter than the input.
        List<RFBaseMessage> msgList = new ArrayList<RFBaseMessage>();
        if (sessionList != null && sessionList.size() > 0) {
            RFBaseMessage msg;
            for (RFPublicMsgDBBean msgBean : sessionList) {
                msg = MessageParser.parseFromDBBean(msgBean);
                if (msg != null) {
                    // Server type is not a column, so it is set again here to match messages built
                    // by RFSessionPublic.
                    msg.msgServerType = 3;
                    msgList.add(msg);
                }
            }
        }
        return msgList;
    }

    public List<RFPublicMsgDBBean> getSessionList() {
        return sessionList;
    }

    public void setSessionList(List<RFPublicMsgDBBean> sessionList) {
        this.sessionList = sessionList;
    }

    /**
     * msgbody is printed byte by byte through Arrays.toString. pubUri and the non-persisted fields
     * are not included.
     */
    @Override
    public String toString() {
        return "RFPublicMsgDBBean{" +
                "id=" + id +
                ", msgid=" + msgid +
                ", fromid='" + fromid + '\'' +
                ", toid='" + toid + '\'' +
                ", isown=" + isown +
                ", msgtype=" + msgtype +
                ", time=" + time +
                ", content='" + content + '\'' +
                ", fromname='" + fromname + '\'' +
                ", status=" + status +
                ", msgbody=" + Arrays.toString(msgbody) +
                ", isTimeShow=" + isTimeShow +
                ", uuid='" + uuid + '\'' +
                ", activestatus=" + activestatus +
                ", forwardable=" + forwardable +
                ", create_time='" + create_time + '\'' +
                ", msg_uuid='" + msg_uuid + '\'' +
                ", media_uuid='" + media_uuid + '\'' +
                '}';
    }
}
