package com.obvalin.rongfly.core.modules.portrait;

import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;

/**
 * A contact's portrait request: marks the contact's cached portrait entry (2 when there is a
 * picture, 4 when there is none) and hands the result on to the caller's callback.
 */
class MediaScanCompletedListener implements IPortraitCallBack {
    final RFPortraitMgr mgr;
    final RFUriInfo info;
    final IPortraitCallBack callback;

    MediaScanCompletedListener(RFPortraitMgr mgr, RFUriInfo info, IPortraitCallBack callback) {
        this.mgr = mgr;
        this.info = info;
        this.callback = callback;
    }

    @Override
    public void onGetPortraitFailure(int errorCode) {
        info.setPortraitFlag(4);
        if (callback != null) {
            callback.onGetPortraitFailure(errorCode);
        }
    }

    @Override
    public void onGetPortraitSuccess(String path) {
        info.setPortraitFlag(2);
        if (callback != null) {
            callback.onGetPortraitSuccess(path);
        }
    }
}
