package com.obvalin.rongfly.core.modules.contact;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.core.modules.contact.model.CloudUpdateInfo;
import com.obvalin.rongfly.network.IHttpCallBack;

import java.util.Map;

/** A cloud contact changed (update): once the server took it, the change sent is applied to the one held. */
class UpdateCloudContactCallback extends IHttpCallBack<String> {
    private final ContactProtocolHttpHelper helper;
    private final CloudUpdateInfo info;

    UpdateCloudContactCallback(ContactProtocolHttpHelper helper, CloudUpdateInfo info) {
        this.helper = helper;
        this.info = info;
    }

    @Override
    public void onSuccess(int code, Map<String, String> responseHeader, String body) {
        helper.contactMgr.doGetUpdateCloudContact(info);
    }

    @Override
    public void onFailure(int code) {
        LogObvalin.e(ContactCallback.TAG, "updateCloudContact failed, code " + code);
    }
}
