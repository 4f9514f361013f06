package com.obvalin.rongfly.core.modules.contact;

import com.obvalin.androidprotocol.xmlobject.contact.BlackListRsp;
import com.obvalin.rongfly.core.event.EBContact;

import de.greenrobot.event.EventBus;

/** A contact taken off the black list (deleteblacklist); the entry names it by its uri. */
class DeleteBlackListCallback extends ContactCallback<BlackListRsp> {
    DeleteBlackListCallback(ContactProtocolHttpHelper helper) {
        super(helper, BlackListRsp.class);
    }

    @Override
    void onReply(BlackListRsp rsp) {
        if (rsp.statuscode != OK || rsp.contacts == null || rsp.contacts.blacklist == null
                || rsp.contacts.blacklist.blocked == null) {
            onError(rsp.statuscode);
            return;
        }
        helper.contactMgr.removeFromBlackList(rsp.contacts.blacklist.blocked);
    }

    @Override
    void onError(int code) {
        EventBus.getDefault().post(new EBContact(EBContact.EBEventContact.deleteBlackListFail));
    }
}
