package com.obvalin.rongfly.core.modules.contact;

/** Reads the friends stored again, off the main thread. */
class ReloadContactsTask extends Thread {
    private final RFContactMgr mgr;

    ReloadContactsTask(RFContactMgr mgr) {
        this.mgr = mgr;
    }

    @Override
    public void run() {
        mgr.loadContactsFromDb();
    }
}
