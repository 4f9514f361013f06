/*
 * ORMLite entity for table msg_offline_tmp, holding one serialized message body per row keyed by
 * its message id.
 */
package com.obvalin.rongfly.core.modules.session.db;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 离线消息实体类
 */
@DatabaseTable(tableName = "msg_offline_tmp")
public class RFOfflineMsgDBBean implements Serializable {

    /**
     * msgid is the primary key, so a second row with the same id cannot be created.
     */
    @DatabaseField(canBeNull = false, id = true, unique = true)
    public long msgid;
    @DatabaseField(dataType = DataType.BYTE_ARRAY)
    public byte[] msgbody;

    public RFOfflineMsgDBBean() {
    }

    @Override
    public String toString() {
        return "RFOfflineMsgDBBean{" +
                ", msgid=" + msgid +
                '}';
    }
}
