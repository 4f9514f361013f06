/*
 * ORMLite entity for table msg_online_tmp: each row holds a message id and its serialized body
 * under a database-generated row id.
 */
package com.obvalin.rongfly.core.modules.session.db;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 在线消息实体类
 */
@DatabaseTable(tableName = "msg_online_tmp")
public class RFOnlineMsgDBBean implements Serializable {

    @DatabaseField(generatedId = true)
    public long id;
    /**
     * Not a key here, so several rows may share one msgid, unlike the offline table.
     */
    @DatabaseField
    public long msgid;
    @DatabaseField(dataType = DataType.BYTE_ARRAY)
    public byte[] msgbody;

    public RFOnlineMsgDBBean() {
    }

    @Override
    public String toString() {
        return "RFOnlineMsgDBBean{" +
                "id=" + id +
                ", msgid=" + msgid +
                '}';
    }
}
