package com.obvalin.rongfly.core.modules.publicplatform;

import com.obvalin.rongfly.core.modules.publicplatform.model.RFPublicPlatformInfo;
import com.oblenix.api.OnHttpResponse;
import com.oblenix.api.bean.ResultCode;

/** A public account's subscription cancelled: it leaves the user's list. */
class CancelSubscribeCallback implements OnHttpResponse<String> {
    private final PublicPlatformProtocolHelper helper;
    private final RFPublicPlatformInfo info;

    CancelSubscribeCallback(PublicPlatformProtocolHelper helper, RFPublicPlatformInfo info) {
        this.helper = helper;
        this.info = info;
    }

    @Override
    public void onHttpResponse(int code, String desc, String result) {
        if (code == ResultCode._000000) {
            helper.platformMgr.onCancelSubscribeSuccess(info);
        } else {
            helper.platformMgr.onCancelSubscribeFailure(String.valueOf(code));
        }
    }
}
