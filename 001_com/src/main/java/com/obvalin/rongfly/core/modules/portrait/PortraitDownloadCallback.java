package com.obvalin.rongfly.core.modules.portrait;

import android.graphics.BitmapFactory;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;
import com.obvalin.rongfly.network.IHttpCallBack;

import java.util.Map;

/**
 * The reply to a group member's portrait request: the picture is saved as the member's portrait
 * and handed to the group portrait's listener with its bitmap.
 */
class PortraitDownloadCallback extends IHttpCallBack<String> {
    private final RFPortraitMgr mgr;
    private final RFPortraitMgr.PortraitDownloadListener listener;
    private final RFUriInfo uriInfo;

    PortraitDownloadCallback(RFPortraitMgr mgr, RFPortraitMgr.PortraitDownloadListener listener, RFUriInfo uriInfo) {
        this.mgr = mgr;
        this.listener = listener;
        this.uriInfo = uriInfo;
    }

    @Override
    public void onSuccess(int code, Map<String, String> responseHeader, String body) {
        String path = "";
        try {
            path = mgr.saveReply(uriInfo, responseHeader, body);
        } catch (Exception e) {
            LogObvalin.e(PreMessageCallback.TAG, "group member portrait: bad reply for " + uriInfo, e);
        }
        if (path.isEmpty()) {
            listener.onGetPortraitFailure();
        } else {
            listener.onGetPortraitSuccess(path, BitmapFactory.decodeFile(path));
        }
    }

    @Override
    public void onFailure(int code) {
        listener.onGetPortraitFailure();
    }
}
