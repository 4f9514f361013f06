/*
 * ORMLite DAO named in RFPublicMsgDBBean's annotation. It adds nothing to BaseDaoImpl; the table
 * config passed in decides which per-account table it reads and writes.
 */
package com.obvalin.rongfly.core.modules.publicplatform.db;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import java.io.Serializable;
import java.sql.SQLException;

public class RFPublicMsgDaoImpl extends BaseDaoImpl<RFPublicMsgDBBean, Integer> implements Serializable {
    public RFPublicMsgDaoImpl(ConnectionSource connectionSource,
                              DatabaseTableConfig<RFPublicMsgDBBean> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }
}
