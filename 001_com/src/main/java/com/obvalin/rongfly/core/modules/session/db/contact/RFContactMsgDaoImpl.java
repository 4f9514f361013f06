/*
 * ORMLite DAO that the @DatabaseTable annotation on RFContactMsgDBBean names; taking a table
 * config lets one class serve each msg_-prefixed per-contact table.
 */
package com.obvalin.rongfly.core.modules.session.db.contact;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import java.io.Serializable;
import java.sql.SQLException;

public class RFContactMsgDaoImpl extends BaseDaoImpl<RFContactMsgDBBean, Integer> implements Serializable {
    public RFContactMsgDaoImpl(ConnectionSource connectionSource, DatabaseTableConfig<RFContactMsgDBBean> config) throws SQLException {
        super(connectionSource, config);
    }
}
