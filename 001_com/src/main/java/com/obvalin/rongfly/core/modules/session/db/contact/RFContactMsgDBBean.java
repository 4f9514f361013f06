/*
 * Converts RFBaseMessage objects to and from RFContactMsgDBBean rows for the per-contact message
 * tables; the stored fields come from RFBaseMsgDBBean. msgToDBBean copies the plain fields and
 * stores non-text messages and any extension field as Java-serialized bytes. The load methods turn
 * rows back into messages through MessageParser.parseFromDBBean and tag each message with a server
 * type.
 */
package com.obvalin.rongfly.core.modules.session.db.contact;

import com.obvalin.rongfly.core.modules.session.MessageParser;
import com.obvalin.rongfly.core.modules.session.db.RFBaseMsgDBBean;
import com.obvalin.rongfly.core.modules.session.message.RFBaseMessage;
import com.obvalin.rongfly.core.modules.session.message.RFMessageType;
import com.j256.ormlite.table.DatabaseTable;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@DatabaseTable(daoClass = RFContactMsgDaoImpl.class)
public class RFContactMsgDBBean extends RFBaseMsgDBBean implements Serializable {
    /**
     * Builds an unsaved row. For any msgtype other than Text, the whole message is serialized into
     * msgbody, so the message and every object it references must be Serializable. If writing
     * throws, the exception is printed and msgbody holds only what the stream received before it.
     * A non-null extensionField is serialized the same way into fieldbody.
     */
    public static RFContactMsgDBBean msgToDBBean(RFBaseMessage message) {
        RFContactMsgDBBean dbBean = new RFContactMsgDBBean();
        dbBean.content = message.content;
        dbBean.fromid = message.fromid;
        dbBean.toid = message.toid;
        dbBean.fromname = message.fromname;
        dbBean.isown = message.isown;
        dbBean.msgtype = message.msgtype;
        dbBean.msgid = message.msgid;
        dbBean.time = message.time;
        dbBean.status = message.status;

        dbBean.isTimeShow = message.isTimeShow;
        dbBean.uuid = message.uuid;
        dbBean.src = message.src;
        dbBean.parserFailed = message.parserFailed;

        if (message.msgtype != RFMessageType.Text) {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            ObjectOutputStream oos = null;
            try {
                oos = new ObjectOutputStream(os);
                oos.writeObject(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
            dbBean.msgbody = os.toByteArray();
        }
        if (message.extensionField != null) {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            ObjectOutputStream oos = null;
            try {
                oos = new ObjectOutputStream(os);
                oos.writeObject(message.extensionField);
            } catch (Exception e) {
                e.printStackTrace();
            }
            dbBean.fieldbody = os.toByteArray();
        }

        return dbBean;
    }

    /**
     * Converts each message in order through msgToDBBean; msgs must not be null.
     */
    public static List<RFContactMsgDBBean> msgToDBBeanList(List<RFBaseMessage> msgs) {
        List<RFContactMsgDBBean> list = new ArrayList<>();
        for (RFBaseMessage message : msgs) {
            RFContactMsgDBBean dbBean = msgToDBBean(message);
            list.add(dbBean);
        }
        return list;
    }

    /**
     * Same as loadDBBean except each message gets msgServerType 15 instead of 1; a null or empty
     * list gives an empty list.
     */
    public static List<RFBaseMessage> loadDeviceDBBean(List<RFContactMsgDBBean> dbBeans) {
        List<RFBaseMessage> list = new ArrayList<>();
        if (dbBeans != null && dbBeans.size() > 0) {
            for (RFContactMsgDBBean dbBean : dbBeans) {
                RFBaseMessage message = MessageParser.parseFromDBBean(dbBean);
                if (message != null) {
                    message.msgServerType = 15;
                    list.add(message);
                }
            }
        }
        return list;
    }

    /**
     * Rows for which MessageParser returns null are skipped, so the output can be shorter than the
     * input.
     */
    public static List<RFBaseMessage> loadDBBean(List<RFContactMsgDBBean> dbBeans) {
        List<RFBaseMessage> list = new ArrayList<>();
        if (dbBeans != null && dbBeans.size() > 0) {
            for (RFContactMsgDBBean dbBean : dbBeans) {
                RFBaseMessage message = MessageParser.parseFromDBBean(dbBean);
                if (message != null) {
                    message.msgServerType = 1;
                    list.add(message);
                }
            }
        }
        return list;
    }

    private List<RFContactMsgDBBean> sessionList;

    public List<RFContactMsgDBBean> getSessionList() {
        return sessionList;
    }

    public void setSessionList(List<RFContactMsgDBBean> sessionList) {
        this.sessionList = sessionList;
    }

    @Override
    public String toString() {
        return "RFContactMsgDBBean{" +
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
                ", sameuidcount=" + sameuidcount +
                ", matchKey='" + matchKey + '\'' +
                ", sessionList=" + sessionList +
                '}';
    }
}
