package com.obvalin.rongfly.core.modules.contact;

import com.obvalin.androidprotocol.xmlobject.contact.CloudAddressBookRsp;

/** The cloud address book (addressbook list): its contacts replace the ones held. */
class GetCloudAddressListCallback extends ContactCallback<CloudAddressBookRsp> {
    GetCloudAddressListCallback(ContactProtocolHttpHelper helper) {
        super(helper, CloudAddressBookRsp.class);
    }

    @Override
    void onReply(CloudAddressBookRsp rsp) {
        if (rsp.getStatusCode() == OK) {
            helper.contactMgr.doGetCloudContactSuccess(rsp.getList(), rsp.getVersion());
        }
    }
}
