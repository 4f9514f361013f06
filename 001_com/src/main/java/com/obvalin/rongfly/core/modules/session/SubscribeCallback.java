package com.obvalin.rongfly.core.modules.session;

import com.j256.ormlite.dao.Dao;
import com.obvalin.rongfly.core.modules.session.db.contact.RFContactMsgDBBean;

import java.util.List;
import java.util.concurrent.Callable;

/** Inserts a chat's messages into its table, in one batch (callBatchTasks). */
class SubscribeCallback implements Callable<Void> {
    private final SessionDBHelper helper;
    private final List<RFContactMsgDBBean> beans;
    private final Dao<RFContactMsgDBBean, Integer> dao;

    SubscribeCallback(SessionDBHelper helper, List<RFContactMsgDBBean> beans, Dao<RFContactMsgDBBean, Integer> dao) {
        this.helper = helper;
        this.beans = beans;
        this.dao = dao;
    }

    @Override
    public Void call() throws Exception {
        for (RFContactMsgDBBean bean : beans) {
            dao.create(bean);
        }
        return null;
    }
}
