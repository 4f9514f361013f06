package com.obvalin.rongfly.core.modules.session;

import com.j256.ormlite.dao.Dao;
import com.obvalin.rongfly.core.modules.session.db.cluster.RFClusterMsgDBBean;

import java.util.List;

/** Inserts a group chat's messages into its table, in one batch, as SubscribeCallback does for a chat. */
class CancelSubscribeCallback extends SubscribeCallback<RFClusterMsgDBBean> {

    CancelSubscribeCallback(SessionDBHelper helper, List<RFClusterMsgDBBean> beans, Dao<RFClusterMsgDBBean, Integer> dao) {
        super(helper, beans, dao);
    }
}
