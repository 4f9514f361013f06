package com.obvalin.rongfly.core.modules.contact;

import com.obvalin.androidprotocol.xmlobject.contact.CloudAddressAddRsp;

/** A contact added to the cloud address book (add): the contacts made are added to the ones held. */
class CreateCloudContactCallback extends ContactCallback<CloudAddressAddRsp> {
    CreateCloudContactCallback(ContactProtocolHttpHelper helper) {
        super(helper, CloudAddressAddRsp.class);
    }

    @Override
    void onReply(CloudAddressAddRsp rsp) {
        if (rsp.getStatuCode() == OK) {
            helper.contactMgr.doGetCreateCloudSuccess(rsp.getList(), rsp.getVersion());
        }
    }
}
