package com.obvalin.rongfly.core.modules.portrait.utils;

import com.obvalin.rongfly.core.modules.cluster.RFClusterMgr;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupMemberBean;
import com.obvalin.rongfly.core.modules.portrait.IPortraitCallBack;

/** A group member's portrait that arrives later: the member, with its portrait, is handed on. */
class CancelSubscribeCallback implements IPortraitCallBack {
    private final RFGroupMemberBean memberBean;
    private final RFClusterMgr.IGroupMemberCallBack callBack;

    CancelSubscribeCallback(RFGroupMemberBean memberBean, RFClusterMgr.IGroupMemberCallBack callBack) {
        this.memberBean = memberBean;
        this.callBack = callBack;
    }

    @Override
    public void onGetPortraitFailure(int errorCode) {
        callBack.onGetGroupMemeberInfoFailure(errorCode);
    }

    @Override
    public void onGetPortraitSuccess(String path) {
        memberBean.setPortrait(path);
        callBack.onGetGroupMemeberInfoSuccess(memberBean);
    }
}
