package com.obvalin.rongfly.core.modules.portrait;

import android.graphics.Bitmap;

import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;

/**
 * A group member's portrait request: marks the member's cached portrait entry (2 when there is a
 * picture, 4 when there is none) and hands the result on to the group portrait's listener.
 */
class GroupMemberPortraitCallback implements RFPortraitMgr.PortraitDownloadListener {
    final RFPortraitMgr mgr;
    final RFUriInfo info;
    final RFPortraitMgr.PortraitDownloadListener listener;

    GroupMemberPortraitCallback(RFPortraitMgr mgr, RFUriInfo info, RFPortraitMgr.PortraitDownloadListener listener) {
        this.mgr = mgr;
        this.info = info;
        this.listener = listener;
    }

    @Override
    public void onGetPortraitSuccess(String path, Bitmap bitmap) {
        info.setPortraitFlag(2);
        listener.onGetPortraitSuccess(path, bitmap);
    }

    @Override
    public void onGetPortraitFailure() {
        info.setPortraitFlag(4);
        listener.onGetPortraitFailure();
    }
}
