/*
 * Abstract base for the RF message classes. It holds sender and receiver identities, timing, type
 * and status, the uuid that links a message to its database row, and flags for sync, deletion,
 * recall and forwarding. Each subclass constructor sets msgtype and adds its own fields.
 * setMsgDbid copies the database id from stored rows, clone copies through the superclass, and
 * isOwen reads the direction flag.
 */
package com.obvalin.rongfly.core.modules.session.message;

import com.obvalin.rongfly.core.modules.BaseData;
import com.obvalin.rongfly.core.modules.session.db.ExtensionField;
import com.obvalin.rongfly.core.modules.session.db.RFBaseMsgDBBean;
import com.obvalin.rongfly.core.modules.session.model.MsgReceiverInfos;

import java.util.List;

/**
 * 消息基类
 */
public abstract class RFBaseMessage extends BaseData implements Cloneable {
    private static final long serialVersionUID = -3542798759429993136L;

    /**
     * db自增长的id标识，非业务逻辑字段
     * TODO 后续提取到更根级别的类里
     */
    public long dbid;

    public long msgid;

    public String sendtime;

    public long time;

    /**
     * 消息实体内容，如文字消息时，为文字内容，其他类型消息为空
     */
    public String content;

    public String fromname;

    public String toname;

    public String fromid;

    public String toid;

    public int fromuserid;

    public long frommobilenum;

    public int touserid;

    public long tomobilenum;

    /**
     * 0是发给自己，1 是自己发送的
     */
    public int isown;

    /**
     * Left null here. Every subclass constructor in this package assigns its own value.
     */
    public RFMessageType msgtype;

    public RFMessageStatus status;

    public boolean isTimeShow = false;

    public int msgServerType;

    /**
     * setMsgDbid matches this value against each database row's uuid. Subclasses that declare
     * their own uuid field hide this one, and setMsgDbid still reads this base field.
     */
    public String uuid;

    public String portraituri;

    /**
     * 并发收发消息时的同一秒内的消息数量，用户接收
     */
    public int sameuidcount;

    /**
     * 网络状态，发送时网络不好的时候会收到通知，再收到网络恢复后调用重发，再重发之前此字段为0,1为断网，2时切换成功
     */
    public int netstatus = 2;

    /**
     * 标记是否删除,true:已经删除 false:未删除
     */
    public boolean isdelete = false;

    /**
     * 俺是否需要撤回消息
     */
    public boolean isNeedRecall = false;

    public String src;

    /**
     * 扩展数据
     */
    public ExtensionField extensionField;

    /**
     * 消息是否为富媒体消息
     */
    public int isHasDisposition;

    /**
     * public uri
     */
    public String pubUri;

    /**
     * 用于标记同步过来的消息
     * true: 非本机推送过来的消息，显示时间
     */
    public boolean isSync = false;

    /**
     * 消息是否支持转发、活动信息
     */
    public int activestatus;
    public int forwardable;

    /**
     * 消息的更多状态消息位
     * 参考{@link MsgReceiverInfos}
     */
    public MsgReceiverInfos infos;

    /**
     * 资源文件 UUID
     */
    public String media_uuid;

    /**
     * 创建时间
     */
    public String create_time;

    /**
     * 消息 UUID
     */
    public String msg_uuid;

    /**
     * 消息是否解析失败
     */
    public boolean parserFailed;
    @Override
    public Object clone() throws CloneNotSupportedException {
        Object o = null;
        try {
            // If the superclass throws CloneNotSupportedException, the trace is printed and null
            // is returned. Callers must therefore handle a null copy, because that exception never
            // leaves this method.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }
    public boolean isOwen() {
        // Only the value 1 counts as sent by this user. 0 and every other value read as received.
        return isown == 1;
    }

    /**
     * 发送一条消息后，消息会自动缓存进数据库，所以获取dbid的方式就是
     * 遍历这些数据库对象，uuid主键一致的就是了
     * TODO 这种方法不大好
     * @param dbBeanList 数据库对象列表
     */
    public void setMsgDbid(List<? extends RFBaseMsgDBBean> dbBeanList) {
        // Scans the list in order. The first row whose uuid equals this message's uuid sets dbid
        // and stops the loop. With no match or an empty list, dbid keeps its old value. A row with
        // a null uuid throws NullPointerException, and so does a null list.
        for (RFBaseMsgDBBean dbBean : dbBeanList) {
            if (dbBean.uuid.equals(uuid)) {
                dbid = dbBean.id;
                break;
            }
        }
    }

    @Override
    public String toString() {
        return "RFBaseMessage{" +
                "dbid=" + dbid +
                ", msgid=" + msgid +
                ", sendtime='" + sendtime + '\'' +
                ", time=" + time +
                ", content='" + content + '\'' +
                ", fromname='" + fromname + '\'' +
                ", toname='" + toname + '\'' +
                ", fromid='" + fromid + '\'' +
                ", toid='" + toid + '\'' +
                ", fromuserid=" + fromuserid +
                ", frommobilenum=" + frommobilenum +
                ", touserid=" + touserid +
                ", tomobilenum=" + tomobilenum +
                ", isown=" + isown +
                ", msgtype=" + msgtype +
                ", status=" + status +
                ", isTimeShow=" + isTimeShow +
                ", msgServerType=" + msgServerType +
                ", uuid='" + uuid + '\'' +
                ", portraituri='" + portraituri + '\'' +
                ", netstatus=" + netstatus +
                ", sameuidcount=" + sameuidcount +
                ", isdelete=" + isdelete +
                ", isNeedRecall=" + isNeedRecall +
                ", extensionField=" + extensionField +
                ", pubUri='" + pubUri + '\'' +
                ", activestatus=" + activestatus +
                ", forwardable=" + forwardable +
                ", create_time='" + create_time + '\'' +
                ", msg_uuid='" + msg_uuid + '\'' +
                ", media_uuid='" + media_uuid + '\'' +
                '}';
    }
}
