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
 * Reads all phone contacts into the expanded address book (below API 19, where no change time
 * can be asked for); on a change of the phone's contacts (isFull) the deleted ones are dropped
 * first. The service status of the numbers is then asked for again.
 */
class FullLoadThread extends Thread {
    private final ExpandAddressBookHelper helper;
    private final boolean isFull;

    FullLoadThread(ExpandAddressBookHelper helper, boolean isFull) {
        this.helper = helper;
        this.isFull = isFull;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        if (isFull) {
            helper.removeDeletedContacts();
        }
        Object[] all = helper.loadAllContacts();
        if (all != null) {
            helper.contactList.clear();
            helper.uriContactMap.clear();
            helper.contactList.addAll((List<RFContactInfo>) all[0]);
            helper.uriContactMap.putAll((Map<RFUriInfo, RFContactInfo>) all[1]);
            helper.rawContactIds.addAll((Set<Long>) all[2]);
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
