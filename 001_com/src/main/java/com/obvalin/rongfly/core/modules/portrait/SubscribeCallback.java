package com.obvalin.rongfly.core.modules.portrait;

import com.obvalin.androidbase.utils.XmlUtil;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.androidprotocol.xmlobject.contact.PortraitInfo;
import com.obvalin.androidprotocol.xmlobject.contact.PortraitInfoList;
import com.obvalin.rongfly.network.IHttpCallBack;

import java.util.List;
import java.util.Map;

/**
 * The reply to a batch portrait request: its portrait-list gives one portrait per number, in the
 * order asked for; each is saved and its status and path filled into the batch's entry, which a
 * missing one leaves at 404. An unreadable reply or a failed request fails the whole batch.
 */
class SubscribeCallback extends IHttpCallBack<String> {
    private final RFPortraitMgr mgr;
    private final long start;
    private final RFPortraitMgr.PortraitBathDownloadListener callback;
    private final List<RFPortraitMgr.BatchPortraitStruct> list;

    SubscribeCallback(RFPortraitMgr mgr, long start, RFPortraitMgr.PortraitBathDownloadListener callback,
                      List<RFPortraitMgr.BatchPortraitStruct> list) {
        this.mgr = mgr;
        this.start = start;
        this.callback = callback;
        this.list = list;
    }

    @Override
    public void onSuccess(int code, Map<String, String> responseHeader, String body) {
        List<PortraitInfo> portraits;
        try {
            portraits = XmlUtil.xmlToObj(body, PortraitInfoList.class).getPortraitList();
        } catch (IllegalArgumentException e) {
            LogObvalin.e(PreMessageCallback.TAG, "batch portrait: bad reply", e);
            callback.onGetPortraitFailure();
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            RFPortraitMgr.BatchPortraitStruct bps = list.get(i);
            if (portraits != null && i < portraits.size()) {
                mgr.parseSinglePortrait(bps, portraits.get(i));
            } else {
                bps.resultCode = 404;
                bps.path = "";
            }
        }
        LogObvalin.d(PreMessageCallback.TAG, "batch portrait of " + list.size() + " took "
                + (System.currentTimeMillis() - start) + " ms");
        callback.onGetPortraitSuccess(list);
    }

    @Override
    public void onFailure(int code) {
        callback.onGetPortraitFailure();
    }
}
