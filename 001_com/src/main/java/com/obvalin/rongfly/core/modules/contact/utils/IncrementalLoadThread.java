package com.obvalin.rongfly.core.modules.contact.utils;

import android.provider.ContactsContract;

import com.obvalin.rongfly.core.event.EBAddressBook;
import com.obvalin.rongfly.core.modules.contact.model.RFContactInfo;
import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;
import com.obvalin.rongfly.utils.PrinofenUtils;

import java.util.List;
import java.util.Map;
import java.util.Set;

import de.greenrobot.event.EventBus;

/**
 * Reads the phone contacts changed since the last read (API 19 and above) into the expanded
 * address book; on a change of the phone's contacts (isFull) the ones deleted since are dropped
 * first. The service status of the numbers is then asked for again.
 */
class IncrementalLoadThread extends Thread {
    private final ExpandAddressBookHelper helper;
    private final boolean isFull;

    IncrementalLoadThread(ExpandAddressBookHelper helper, boolean isFull) {
        this.helper = helper;
        this.isFull = isFull;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        if (isFull) {
            helper.loadDeletedContacts();
        }
        Object[] changed = helper.loadChangedContacts();
        if (changed != null) {
            helper.contactList.addAll((List<RFContactInfo>) changed[0]);
            helper.uriContactMap.putAll((Map<RFUriInfo, RFContactInfo>) changed[1]);
            helper.rawContactIds.addAll((Set<Long>) changed[2]);
            PrinofenUtils.sortList(helper.contactList, helper.sortComparator);
        }
        helper.rcsQueried = false;
        helper.queryRCSStatus();
        EventBus.getDefault().post(new EBAddressBook(EBAddressBook.EBEventAddressBook.GetExpandList));
        if (!isFull) {
            // The first load starts watching the phone's contacts.
            helper.context.getContentResolver().registerContentObserver(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    true, helper.contactObserver);
        }
    }
}
