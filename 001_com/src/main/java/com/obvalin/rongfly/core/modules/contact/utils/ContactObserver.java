package com.obvalin.rongfly.core.modules.contact.utils;

import android.database.ContentObserver;
import android.os.Build;
import android.os.Handler;

/** A change of the phone's contacts reloads the expanded address book. */
class ContactObserver extends ContentObserver {
    private final ExpandAddressBookHelper helper;

    ContactObserver(ExpandAddressBookHelper helper, Handler handler) {
        super(handler);
        this.helper = helper;
    }

    @Override
    public void onChange(boolean selfChange) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            new IncrementalLoadThread(helper, true).start();
        } else {
            helper.startFullLoadThread(true);
        }
    }
}
