package com.obvalin.rongfly.core.modules.calllog;

import com.zentezo.strangecallssdk.bean.UsefulNumberBean;

import java.util.ArrayList;

/**
 * Loads the useful (yellow pages) numbers into the call log's search. They come from the
 * strange-calls SDK, which is not here (only its beans stand in stubs/): it yields none.
 */
class CoreBridge implements Runnable {
    private final RFCallLogMgr mgr;

    CoreBridge(RFCallLogMgr mgr) {
        this.mgr = mgr;
    }

    @Override
    public void run() {
        mgr.addUsefulNumber(new ArrayList<UsefulNumberBean>());
    }
}
