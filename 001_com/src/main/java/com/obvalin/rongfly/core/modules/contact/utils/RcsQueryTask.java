package com.obvalin.rongfly.core.modules.contact.utils;

import com.obvalin.rongfly.core.modules.contact.RFContactMgr;

/** One batch of numbers ("tel:n1,n2,...") whose service status is asked for. */
class RcsQueryTask implements Runnable {
    private final String mobiles;

    RcsQueryTask(ExpandAddressBookHelper helper, String mobiles) {
        this.mobiles = mobiles;
    }

    @Override
    public void run() {
        RFContactMgr.getInstance().getRCSStatus(mobiles);
    }
}
