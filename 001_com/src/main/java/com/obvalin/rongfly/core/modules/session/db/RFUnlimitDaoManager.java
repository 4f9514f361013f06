package com.obvalin.rongfly.core.modules.session.db;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;

/**
 * Makes the DAO of one message table (one table a chat) without ORMLite's DaoManager, whose cache
 * would keep a DAO for every table ever opened; the message utils keep their own maps.
 */
public class RFUnlimitDaoManager {

    public static <T, ID> Dao<T, ID> createDao(ConnectionSource connectionSource, DatabaseTableConfig<T> config)
            throws SQLException {
        return new BaseDaoImpl<T, ID>(connectionSource, config) {
        };
    }
}
