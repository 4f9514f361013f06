/*
 * Converts cluster messages to rows of the shared message columns inherited from RFBaseMsgDBBean,
 * and back again. msgToDBBean copies the scalar fields and Java-serializes the whole message for
 * non-Text types into msgbody and any extensionField into fieldbody. loadDBBean rebuilds messages
 * through MessageParser and stamps each one with msgServerType 2. The DAO class is
 * RFClusterMsgDaoImpl, and the table name is set at runtime by RFClusterMsgUtil.
 */
package com.obvalin.rongfly.core.modules.session.db.cluster;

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

@DatabaseTable(daoClass = RFClusterMsgDaoImpl.class)
public class RFClusterMsgDBBean extends RFBaseMsgDBBean implements Serializable {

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
    private List<RFClusterMsgDBBean> sessionList;


    public static RFClusterMsgDBBean msgToDBBean(RFBaseMessage message) {
        RFClusterMsgDBBean dbBean = new RFClusterMsgDBBean();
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
        dbBean.parserFailed = message.parserFailed;
        // Only non-Text messages get the whole message object serialized; for Text the copied
        // fields are all that is stored.
        if (message.msgtype != RFMessageType.Text) {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            ObjectOutputStream oo = null;
            try {
                oo = new ObjectOutputStream(bo);
                // The message and everything it references must be Serializable. On failure the
                // trace is printed, and msgbody still gets whatever bytes were written.
                oo.writeObject(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
            dbBean.msgbody = bo.toByteArray();
        }
        // fieldbody is set only when the message has an extension field; otherwise it is left as
        // the base bean has it.
        if (message.extensionField != null) {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            ObjectOutputStream oo = null;
            try {
                oo = new ObjectOutputStream(bo);
                oo.writeObject(message.extensionField);
            } catch (Exception e) {
                e.printStackTrace();
            }
            dbBean.fieldbody = bo.toByteArray();
        }
        return dbBean;
    }

    /**
     * Keeps list order, one bean per message. A null list throws NullPointerException from the
     * for-each loop.
     */
    public static List<RFClusterMsgDBBean> msgToDBBean(List<RFBaseMessage> msgList) {
        List<RFClusterMsgDBBean> result = new ArrayList<RFClusterMsgDBBean>();
        for (RFBaseMessage modelBean : msgList) {
            result.add(RFClusterMsgDBBean.msgToDBBean(modelBean));
        }
        return result;
    }

    /**
     * A null or empty input gives an empty list. Rows for which MessageParser returns null are
     * dropped, so the result can be shorter than the input.
     */
    public static List<RFBaseMessage> loadDBBean(List<RFClusterMsgDBBean> dataBeen)
    {
        List<RFBaseMessage> rfBaseMessages = new ArrayList<>();
        if (dataBeen != null && dataBeen.size() > 0) {
            for (RFClusterMsgDBBean dataBean: dataBeen) {
                RFBaseMessage baseMessage = MessageParser.parseFromDBBean(dataBean);
                if (baseMessage != null) {
                    baseMessage.msgServerType = 2;
                    rfBaseMessages.add(baseMessage);
                }
            }
        }
        return rfBaseMessages;
    }

    public List<RFClusterMsgDBBean> getSessionList() {
        return sessionList;
    }

    public void setSessionList(List<RFClusterMsgDBBean> sessionList) {
        this.sessionList = sessionList;
    }
}
