package com.obvalin.rongfly.core.modules.portrait;

/** Sends the portraits queued for the next batch request (posted one second after each is queued). */
class CoreBridge implements Runnable {
    private final RFPortraitMgr mgr;

    CoreBridge(RFPortraitMgr mgr) {
        this.mgr = mgr;
    }

    @Override
    public void run() {
        mgr.flushBatch();
    }
}
