package com.obvalin.rongfly.core.modules.portrait;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.core.modules.contact.RFContactMgr;
import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;
import com.obvalin.rongfly.network.IHttpCallBack;

import java.util.Map;

/**
 * The reply to one contact's portrait request: the picture is saved as the contact's portrait and
 * its path handed to the callback; a reply without a picture, or a failed request, is a failure.
 */
class PreMessageCallback extends IHttpCallBack<String> {
    static final String TAG = "RF_Portrait_RFPortraitMgr";
    final RFPortraitMgr mgr;
    final IPortraitCallBack callback;
    final RFUriInfo uriInfo;
    final RFContactMgr contactCore;

    PreMessageCallback(RFPortraitMgr mgr, IPortraitCallBack callback, RFUriInfo uriInfo, RFContactMgr contactCore) {
        this.mgr = mgr;
        this.callback = callback;
        this.uriInfo = uriInfo;
        this.contactCore = contactCore;
    }

    /** Saves the reply's picture; "" when there is none. */
    String save(Map<String, String> responseHeader, String body) throws Exception {
        return mgr.saveReply(uriInfo, responseHeader, body);
    }

    @Override
    public void onSuccess(int code, Map<String, String> responseHeader, String body) {
        String path = "";
        try {
            path = save(responseHeader, body);
        } catch (Exception e) {
            LogObvalin.e(TAG, getClass().getSimpleName() + " bad reply for " + uriInfo, e);
        }
        if (path.isEmpty()) {
            onFailure(code);
        } else {
            uriInfo.setPortraitFlag(2);
            callback.onGetPortraitSuccess(path);
        }
    }

    @Override
    public void onFailure(int code) {
        uriInfo.setPortraitFlag(4);
        callback.onGetPortraitFailure(code);
    }
}
