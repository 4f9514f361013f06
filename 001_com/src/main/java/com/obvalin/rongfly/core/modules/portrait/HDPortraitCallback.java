package com.obvalin.rongfly.core.modules.portrait;

import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;

/** A contact's large portrait request: marks the cached entry and hands the result on, as MediaScanCompletedListener does. */
class HDPortraitCallback extends MediaScanCompletedListener {
    HDPortraitCallback(RFPortraitMgr mgr, RFUriInfo info, IPortraitCallBack callback) {
        super(mgr, info, callback);
    }
}
