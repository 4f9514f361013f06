package com.obvalin.rongfly.core.modules.contact;

import com.obvalin.androidprotocol.xmlobject.contact.BlackListRsp;
import com.obvalin.rongfly.core.event.EBContact;
import com.obvalin.rongfly.core.modules.account.RFAccountMgr;

import de.greenrobot.event.EventBus;

/**
 * The black list (getblacklist): a reply at another version than the one sent replaces the list
 * held and stored, and its version is kept.
 */
class GetBlackListCallback extends ContactCallback<BlackListRsp> {
    private final long blacklistversion;

    GetBlackListCallback(ContactProtocolHttpHelper helper, long blacklistversion) {
        super(helper, BlackListRsp.class);
        this.blacklistversion = blacklistversion;
    }

    @Override
    void onReply(BlackListRsp rsp) {
        if (rsp.statuscode != OK) {
            onError(rsp.statuscode);
            return;
        }
        if (rsp.blacklist != null && rsp.blacklist.version != blacklistversion) {
            helper.contactMgr.replaceBlackList(rsp.blacklist.black);
            RFAccountMgr.getInstance().updateBkListVersion(rsp.blacklist.version);
        }
    }

    @Override
    void onError(int code) {
        EventBus.getDefault().post(new EBContact(EBContact.EBEventContact.getBlackListFail));
    }
}
