/*
 * Holds one message as a flat database row: sender and receiver ids, mobile numbers and names, its
 * text, time, uuid and msgid. msgToDBBean copies these from an RFBaseMessage. RFContactAllMsgUtil
 * stores the rows in one table per key through RFContactAllMsgDaoImpl, which the annotation names
 * as the DAO class.
 */
package com.obvalin.rongfly.core.modules.session.db.contact;

import com.obvalin.rongfly.core.modules.session.message.RFBaseMessage;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(daoClass = RFContactAllMsgDaoImpl.class)
public class RFContactAllMsgDBBean implements Serializable {

    /**
     * The database assigns this on insert; a bean built by msgToDBBean holds 0 here until it is
     * stored.
     */
    @DatabaseField(generatedId = true)
    public long id;
    @DatabaseField
    public long time;
    @DatabaseField
    public String content;
    @DatabaseField
    public String uuid;
    @DatabaseField
    public int fromuserid;
    @DatabaseField
    public long frommobilenum;
    @DatabaseField
    public int touserid;
    @DatabaseField
    public long tomobilenum;
    @DatabaseField
    public String fromname;
    @DatabaseField
    public String toname;
    @DatabaseField
    public long msgid;

    /**
     * Builds a new unsaved row from the message's fields, copying the string references as they
     * are; msg must not be null.
     */
    public static RFContactAllMsgDBBean msgToDBBean(RFBaseMessage msg) {
        RFContactAllMsgDBBean dbBean = new RFContactAllMsgDBBean();
        dbBean.content = msg.content;
        dbBean.time = msg.time;
        dbBean.uuid = msg.uuid;

        dbBean.fromuserid = msg.fromuserid;
        dbBean.frommobilenum = msg.frommobilenum;
        dbBean.touserid = msg.touserid;
        dbBean.tomobilenum = msg.tomobilenum;

        dbBean.fromname = msg.fromname;
        dbBean.toname = msg.toname;

        dbBean.msgid = msg.msgid;
        return dbBean;
    }

    @Override
    public String toString() {
        return "RFContactAllMsgDBBean{" +
                "id=" + id +
                ", time=" + time +
                ", content='" + content + '\'' +
                ", uuid='" + uuid + '\'' +
                ", fromuserid=" + fromuserid +
                ", frommobilenum=" + frommobilenum +
                ", touserid=" + touserid +
                ", tomobilenum=" + tomobilenum +
                ", fromname='" + fromname + '\'' +
                ", toname='" + toname + '\'' +
                ", msgid=" + msgid +
                '}';
    }
}
