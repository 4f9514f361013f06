package com.obvalin.rongfly.core.modules.portrait;

import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;

/** A portrait asked for again although one is cached (forseUpdatePortrait): marks the cached entry and hands the result on, as MediaScanCompletedListener does. */
class ComplainCallback extends MediaScanCompletedListener {
    ComplainCallback(RFPortraitMgr mgr, RFUriInfo info, IPortraitCallBack callback) {
        super(mgr, info, callback);
    }
}
