/*
 * Maps one row of a per-group "all messages" table for ORMLite, with RFClusterAllMsgDaoImpl as its
 * DAO class. msgToDBBean copies a few fields from an RFBaseMessage into a new bean. The table name
 * is set at runtime by RFClusterAllMsgUtil, so one bean class serves every group's table.
 */
package com.obvalin.rongfly.core.modules.session.db.cluster;

import com.obvalin.rongfly.core.modules.session.message.RFBaseMessage;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(daoClass = RFClusterAllMsgDaoImpl.class)
public class RFClusterAllMsgDBBean implements Serializable
{

    /**
     * ORMLite assigns the id on insert, so it stays 0 on a bean built by msgToDBBean until that
     * bean is stored.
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
    public String groupid;

    @DatabaseField
    public String fromid;

    @DatabaseField
    public long msgid;

    public RFClusterAllMsgDBBean()
    { }


    /**
     * Builds an unsaved bean from a message; only time, content, uuid, recipient, sender and msgid
     * are kept.
     */
    public static RFClusterAllMsgDBBean msgToDBBean(RFBaseMessage message)
    {
        RFClusterAllMsgDBBean dbBean = new RFClusterAllMsgDBBean();
        dbBean.content = message.content;
        dbBean.time = message.time;
        dbBean.uuid = message.uuid;
        // groupid is filled from the message's toid, so a lookup by group id must use the
        // message's recipient id.
        dbBean.groupid = message.toid;
        dbBean.fromid = message.fromid;
        dbBean.msgid = message.msgid;
        return dbBean;
    }

    @Override
    public String toString()
    {
        return "RFClusterAllMsgDBBean{" +
                "id=" + id +
                ", time=" + time +
                ", content='" + content + '\'' +
                ", uuid='" + uuid + '\'' +
                ", groupid='" + groupid + '\'' +
                ", fromid='" + fromid + '\'' +
                ", msgid=" + msgid +
                '}';
    }
}
