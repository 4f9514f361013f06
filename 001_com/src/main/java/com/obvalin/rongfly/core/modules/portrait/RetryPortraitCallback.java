package com.obvalin.rongfly.core.modules.portrait;

import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;

/** A number that is no mobile number can't join a batch: it is asked for on its own. */
class RetryPortraitCallback implements Runnable {
    private final RFPortraitMgr mgr;
    private final RFUriInfo uriInfo;
    private final IPortraitCallBack callback;

    RetryPortraitCallback(RFPortraitMgr mgr, RFUriInfo uriInfo, IPortraitCallBack callback) {
        this.mgr = mgr;
        this.uriInfo = uriInfo;
        this.callback = callback;
    }

    @Override
    public void run() {
        mgr.fetchPortrait(uriInfo, callback);
    }
}
