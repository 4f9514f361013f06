package com.obvalin.rongfly.core.modules.contact;

import android.text.TextUtils;

import com.obvalin.rongfly.core.modules.contact.model.RFContactInfo;
import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;
import com.obvalin.rongfly.core.modules.portrait.utils.PortraitUtils;

/**
 * A contact that another app asked for and that is no friend, once the server has it: handled as
 * a friend found locally is (the uri takes its number, then its portrait is looked up).
 */
class ContactDetailCallbackAdapter implements RFContactMgr.IContactCallBack {
    private final RFUriInfo uri;
    private final RFContactMgr.IContactCallBack callBack;

    ContactDetailCallbackAdapter(RFContactMgr mgr, RFUriInfo uri, RFContactMgr.IContactCallBack callBack) {
        this.uri = uri;
        this.callBack = callBack;
    }

    @Override
    public void onGetContactSuccess(RFContactInfo info) {
        if (TextUtils.isEmpty(uri.getTel()) && !TextUtils.isEmpty(info.getPhone())) {
            uri.setTel(info.getPhone());
        }
        PortraitUtils.setPortrait(info, uri, callBack);
    }

    @Override
    public void onGetContactFailure(int errorCode) {
        callBack.onGetContactFailure(errorCode);
    }
}
