package com.obvalin.rongfly.core.modules.portrait;

import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;

/** A portrait asked for by uid alone (no number): marks the cached entry and hands the result on, as MediaScanCompletedListener does. */
class PublicDetailCallback extends MediaScanCompletedListener {
    PublicDetailCallback(RFPortraitMgr mgr, RFUriInfo info, IPortraitCallBack callback) {
        super(mgr, info, callback);
    }
}
