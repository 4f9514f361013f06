package com.obvalin.rongfly.core.modules.portrait;

import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;

/**
 * A group member's portrait fetched from the address that the group gives: marks the cached
 * entry and hands the result on, as GroupMemberPortraitCallback does.
 */
class CancelSubscribeCallback extends GroupMemberPortraitCallback {
    CancelSubscribeCallback(RFPortraitMgr mgr, RFUriInfo info, RFPortraitMgr.PortraitDownloadListener listener) {
        super(mgr, info, listener);
    }
}
