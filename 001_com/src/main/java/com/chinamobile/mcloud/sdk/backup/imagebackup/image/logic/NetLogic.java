package com.chinamobile.mcloud.sdk.backup.imagebackup.image.logic;

import android.content.Context;

import com.chinamobile.mcloud.sdk.backup.imagebackup.image.logic.net.NetMgr;
import com.chinamobile.mcloud.sdk.backup.logic.BasicLogic;
import com.huawei.mcs.ability.net.NetInfo;

/** A logic object that hears the network's changes from NetMgr once it is made. */
public abstract class NetLogic extends BasicLogic implements NetMgr.INetChangeListener {

    @Override
    protected void init(Context context) {
        super.init(context);
        NetMgr.getInstance().init(context);
        NetMgr.getInstance().reg(this);
    }

    @Override
    public void onNetChange(NetInfo info) {
        onNetChangeFromLogic(info);
    }

    protected void onNetChangeFromLogic(NetInfo info) {
    }
}
