package com.obvalin.rongfly.core.modules.contact;

import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;

/** Asks the server again for one friend's profile, off the main thread. */
class UpdateBuddyInfoTask extends Thread {
    private final RFContactMgr mgr;
    private final long userid;

    UpdateBuddyInfoTask(RFContactMgr mgr, long userid) {
        this.mgr = mgr;
        this.userid = userid;
    }

    @Override
    public void run() {
        RFUriInfo uri = new RFUriInfo();
        uri.setUid((int) userid);
        mgr.getContactDetail(uri);
    }
}
