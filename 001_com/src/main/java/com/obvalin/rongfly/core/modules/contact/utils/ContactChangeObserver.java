package com.obvalin.rongfly.core.modules.contact.utils;

import android.database.ContentObserver;
import android.os.Build;

/** A change of the phone's contacts reads the changed ones again, off the main thread. */
class ContactChangeObserver extends ContentObserver {
    private final AddressBookHelper helper;

    ContactChangeObserver(AddressBookHelper helper) {
        super(null);
        this.helper = helper;
    }

    @Override
    public void onChange(boolean selfChange) {
        new Thread() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    helper.loadContactData(true);
                } else {
                    helper.loadContactDataBelowApi19(true);
                }
            }
        }.start();
    }
}
