/*
 * ORMLite DAO for RFClusterAllMsgDBBean rows, keyed by Integer.
 */
package com.obvalin.rongfly.core.modules.session.db.cluster;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import java.io.Serializable;
import java.sql.SQLException;

public class RFClusterAllMsgDaoImpl extends BaseDaoImpl<RFClusterAllMsgDBBean, Integer> implements Serializable {
    /**
     * The table config is passed in, so one DAO class can serve many tables whose names are set at
     * runtime.
     */
    public RFClusterAllMsgDaoImpl(ConnectionSource connectionSource, DatabaseTableConfig<RFClusterAllMsgDBBean> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }
}
