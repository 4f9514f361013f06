package com.obvalin.rongfly.core.modules.publicplatform;

import com.oblenix.api.OnHttpResponse;
import com.oblenix.api.bean.ResultCode;
import com.oblenix.api.bean.PublicList;

/** The answer to a complaint about a public account. */
class ComplainCallback implements OnHttpResponse<PublicList> {
    private final PublicPlatformProtocolHelper helper;

    ComplainCallback(PublicPlatformProtocolHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onHttpResponse(int code, String desc, PublicList result) {
        if (code == ResultCode._000000) {
            helper.platformMgr.onComplainSuccess();
        } else {
            helper.platformMgr.onComplainFailure(String.valueOf(code));
        }
    }
}
