package com.obvalin.rongfly.core.modules.contact;

import com.obvalin.androidprotocol.xmlobject.contact.CloudAddressBookRsp;

/** The cloud address book downloaded again (downloadfromcloud): its contacts replace the ones held. */
class DownloadCloudAddressCallback extends ContactCallback<CloudAddressBookRsp> {
    DownloadCloudAddressCallback(ContactProtocolHttpHelper helper) {
        super(helper, CloudAddressBookRsp.class);
    }

    @Override
    void onReply(CloudAddressBookRsp rsp) {
        if (rsp.getStatusCode() == OK) {
            helper.contactMgr.doGetCloudContactSuccess(rsp.getList(), rsp.getVersion());
        }
    }
}
