package com.obvalin.rongfly.core.modules.contact;

import com.obvalin.rongfly.core.modules.contact.utils.AddressBookHelper;

/** Reads the phone's address book off the main thread and hands it to the contact manager. */
class LoadAddressBookTask extends Thread {
    private final RFContactMgr mgr;

    LoadAddressBookTask(RFContactMgr mgr) {
        super("rongfly-addressbook");
        this.mgr = mgr;
    }

    @Override
    public void run() {
        AddressBookHelper helper = AddressBookHelper.getInstance();
        helper.init(mgr.context);
        mgr.addressBookHelper = helper;
    }
}
