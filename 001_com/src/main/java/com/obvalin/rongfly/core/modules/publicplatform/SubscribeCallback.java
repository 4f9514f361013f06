package com.obvalin.rongfly.core.modules.publicplatform;

import com.obvalin.rongfly.core.modules.publicplatform.model.RFPublicPlatformInfo;
import com.oblenix.api.OnHttpResponse;
import com.oblenix.api.bean.ResultCode;

/** A public account subscribed: it joins the user's list as subscribed (status 1). */
class SubscribeCallback implements OnHttpResponse<String> {
    private final PublicPlatformProtocolHelper helper;
    private final RFPublicPlatformInfo info;

    SubscribeCallback(PublicPlatformProtocolHelper helper, RFPublicPlatformInfo info) {
        this.helper = helper;
        this.info = info;
    }

    @Override
    public void onHttpResponse(int code, String desc, String result) {
        if (code == ResultCode._000000) {
            info.setSubscribestatus(1);
            helper.platformMgr.onAddSubscribeSuccess(info);
        } else {
            helper.platformMgr.onAddSubscribeFailure(info, String.valueOf(code));
        }
    }
}
