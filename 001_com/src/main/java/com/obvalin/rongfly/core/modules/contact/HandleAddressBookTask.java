package com.obvalin.rongfly.core.modules.contact;

import android.provider.ContactsContract;

import com.obvalin.rongfly.core.modules.contact.model.DataItem;
import com.obvalin.rongfly.core.modules.contact.model.RFAddressDetailInfo;
import com.obvalin.rongfly.core.modules.contact.model.RFContactInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Once the server has taken the address book's upload state, the phone's address book (each
 * contact's name and number) is uploaded, off the main thread.
 */
class HandleAddressBookTask extends Thread {
    private final RFContactMgr mgr;

    HandleAddressBookTask(RFContactMgr mgr) {
        this.mgr = mgr;
    }

    @Override
    public void run() {
        List<RFAddressDetailInfo> list = new ArrayList<RFAddressDetailInfo>();
        List<RFContactInfo> addressBook = mgr.getAddressBookList();
        if (addressBook != null) {
            for (RFContactInfo contact : new ArrayList<RFContactInfo>(addressBook)) {
                RFAddressDetailInfo detail = new RFAddressDetailInfo();
                detail.setName(contact.getName());
                detail.setContactId(String.valueOf(contact.getContactId()));
                detail.setRawContactId(String.valueOf(contact.getRawContactId()));
                detail.setPhonesList(new DataItem(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE,
                        contact.getPhone(), ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE, ""));
                list.add(detail);
            }
        }
        mgr.uploadAddressBook(list);
    }
}
