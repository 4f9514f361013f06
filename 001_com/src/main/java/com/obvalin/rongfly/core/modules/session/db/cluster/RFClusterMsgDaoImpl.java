/*
 * ORMLite DAO for RFClusterMsgDBBean rows, keyed by Integer.
 */
package com.obvalin.rongfly.core.modules.session.db.cluster;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import java.io.Serializable;
import java.sql.SQLException;

public class RFClusterMsgDaoImpl extends BaseDaoImpl<RFClusterMsgDBBean, Integer> implements Serializable {
    /**
     * Takes the table config from the caller, so one DAO class serves every "msg_" table that
     * RFClusterMsgUtil names.
     */
    public RFClusterMsgDaoImpl(ConnectionSource connectionSource, DatabaseTableConfig<RFClusterMsgDBBean> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }
}
