package com.obvalin.rongfly.core.modules.session;

import com.j256.ormlite.dao.Dao;
import com.obvalin.rongfly.core.modules.session.db.cluster.RFClusterMsgDBBean;

import java.util.List;
import java.util.concurrent.Callable;

/** Inserts a group chat's messages into its table, in one batch (callBatchTasks). */
class CancelSubscribeCallback implements Callable<Void> {
    private final SessionDBHelper helper;
    private final List<RFClusterMsgDBBean> beans;
    private final Dao<RFClusterMsgDBBean, Integer> dao;

    CancelSubscribeCallback(SessionDBHelper helper, List<RFClusterMsgDBBean> beans, Dao<RFClusterMsgDBBean, Integer> dao) {
        this.helper = helper;
        this.beans = beans;
        this.dao = dao;
    }

    @Override
    public Void call() throws Exception {
        for (RFClusterMsgDBBean bean : beans) {
            dao.create(bean);
        }
        return null;
    }
}
