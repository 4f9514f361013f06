/*
 * ORMLite DAO that the @DatabaseTable annotation on RFContactAllMsgDBBean names; it takes a table
 * config, so one class can serve each per-key table name.
 */
package com.obvalin.rongfly.core.modules.session.db.contact;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import java.io.Serializable;
import java.sql.SQLException;

public class RFContactAllMsgDaoImpl extends BaseDaoImpl<RFContactAllMsgDBBean, Integer> implements Serializable {
    public RFContactAllMsgDaoImpl(ConnectionSource connectionSource, DatabaseTableConfig<RFContactAllMsgDBBean> config) throws SQLException {
        super(connectionSource, config);
    }
}
