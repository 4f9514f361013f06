package com.obvalin.rongfly.core.modules.contact;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.androidprotocol.xmlobject.contact.HContactInfo;
import com.obvalin.androidprotocol.xmlobject.contact.HGetContactList;
import com.obvalin.androidprotocol.xmlobject.contact.HGetContactRspArgs;
import com.obvalin.rongfly.core.event.EBContact;
import com.obvalin.rongfly.core.modules.account.RFAccountMgr;
import com.obvalin.rongfly.core.modules.contact.model.RFContactInfo;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The friends changed since the version sent (getcontactlist). A list with populationflag 1 is
 * the whole list, so the one held is dropped first; a contact with option "delete" is removed,
 * the others are added or updated; the version reached is kept, and while unpullflag is 1 the
 * next part is asked for from it.
 */
class GetContactListCallback extends ContactCallback<HGetContactRspArgs> {
    private final long curVersion;

    GetContactListCallback(ContactProtocolHttpHelper helper, long curVersion) {
        super(helper, HGetContactRspArgs.class);
        this.curVersion = curVersion;
    }

    @Override
    void onReply(HGetContactRspArgs rsp) {
        if (rsp.getStatuscode() != OK) {
            onError(rsp.getStatuscode());
            return;
        }
        RFContactMgr mgr = helper.contactMgr;
        HGetContactList list = rsp.getContactInfoList();
        if (list != null) {
            if (list.populationflag == 1) {
                mgr.clearContactList();
                mgr.clearContactDb();
            }
            List<RFContactInfo> changed = new ArrayList<RFContactInfo>();
            List<RFContactInfo> removed = new ArrayList<RFContactInfo>();
            if (list.contact != null) {
                for (HContactInfo item : list.contact) {
                    RFContactInfo contact = toContact(item);
                    if ("delete".equals(item.getOption())) {
                        removed.add(contact);
                        continue;
                    }
                    mgr.setDisplayName(contact);
                    mgr.changeData(contact);
                    if (contact.getAttention() == 1) {
                        contact.setIndexKey("☆");
                    }
                    mgr.setSearchUnit(contact);
                    mgr.updateContactInList(contact);
                    changed.add(contact);
                }
            }
            mgr.removeContacts(removed);
            mgr.cacheContactsToDb(changed);
            LogObvalin.i(TAG, "getContactList " + curVersion + " -> " + list.contactinfoversion + ": " + changed.size()
                    + " changed, " + removed.size() + " removed");
            RFAccountMgr.getInstance().updateContactinfoVersion(list.contactinfoversion);
            if (list.unpullflag == 1) {
                helper.getContactList(list.contactinfoversion);
                return;
            }
        }
        mgr.refreshLabelCounts();
        EventBus.getDefault().post(new EBContact(EBContact.EBEventContact.GetContactList));
    }

    @Override
    void onError(int code) {
        EventBus.getDefault().post(new EBContact(EBContact.EBEventContact.GetContactListFail));
    }
}
