package com.obvalin.rongfly.core.modules.contact;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.network.IHttpCallBack;

import java.util.Map;

/** The address book's upload state reported (handleaddressbook); once taken, the manager goes on. */
class HandleAddressBookCallback extends IHttpCallBack<String> {
    private final ContactProtocolHttpHelper helper;
    private final int flag;

    HandleAddressBookCallback(ContactProtocolHttpHelper helper, int flag) {
        this.helper = helper;
        this.flag = flag;
    }

    @Override
    public void onSuccess(int code, Map<String, String> responseHeader, String body) {
        helper.contactMgr.handleAddressBookSuccess();
    }

    @Override
    public void onFailure(int code) {
        LogObvalin.e(ContactCallback.TAG, "handleAddressBook " + flag + " failed, code " + code);
    }
}
