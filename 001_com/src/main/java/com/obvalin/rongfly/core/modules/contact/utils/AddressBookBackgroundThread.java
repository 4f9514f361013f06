package com.obvalin.rongfly.core.modules.contact.utils;

import com.obvalin.rongfly.core.modules.contact.model.RFRawContactIdBean;

import java.util.ArrayList;

/** After a read of the phone's contacts (below API 19): the raw contact ids seen are stored, so the next start can tell which were deleted meanwhile. */
class AddressBookBackgroundThread extends Thread {
    private final AddressBookHelper helper;

    AddressBookBackgroundThread(AddressBookHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        helper.contactMgr.cacheRawContactId(new ArrayList<RFRawContactIdBean>(helper.pendingRawContacts));
    }
}
