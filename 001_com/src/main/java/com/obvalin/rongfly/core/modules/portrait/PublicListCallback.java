package com.obvalin.rongfly.core.modules.portrait;

import android.text.TextUtils;

import java.util.List;

/**
 * The end of one batch request: each contact's callback hears its own result (a saved picture, or
 * the entry's status as the failure), and the batch's request slot is given back.
 */
class PublicListCallback implements RFPortraitMgr.PortraitBathDownloadListener {
    private final RFPortraitMgr mgr;
    private final List<RFPortraitMgr.BatchPortraitStruct> list;

    PublicListCallback(RFPortraitMgr mgr, List<RFPortraitMgr.BatchPortraitStruct> list) {
        this.mgr = mgr;
        this.list = list;
    }

    @Override
    public void onGetPortraitSuccess(List<RFPortraitMgr.BatchPortraitStruct> result) {
        for (RFPortraitMgr.BatchPortraitStruct bps : result) {
            if (bps.resultCode == 200 && !TextUtils.isEmpty(bps.path)) {
                bps.callBack.onGetPortraitSuccess(bps.path);
            } else {
                bps.callBack.onGetPortraitFailure(bps.resultCode);
            }
        }
        mgr.onBatchFinished();
    }

    @Override
    public void onGetPortraitFailure() {
        for (RFPortraitMgr.BatchPortraitStruct bps : list) {
            bps.callBack.onGetPortraitFailure(-1);
        }
        mgr.onBatchFinished();
    }
}
