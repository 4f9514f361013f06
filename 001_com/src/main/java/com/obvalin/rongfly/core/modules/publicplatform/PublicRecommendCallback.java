package com.obvalin.rongfly.core.modules.publicplatform;

import com.oblenix.api.OnHttpResponse;
import com.oblenix.api.bean.ResultCode;
import com.oblenix.api.bean.PublicList;

import java.util.List;

/** The recommended public accounts asked for: the screens are told whether the call went through. */
class PublicRecommendCallback implements OnHttpResponse<List<PublicList>> {
    private final PublicPlatformProtocolHelper helper;

    PublicRecommendCallback(PublicPlatformProtocolHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onHttpResponse(int code, String desc, List<PublicList> result) {
        if (code == ResultCode._000000) {
            helper.platformMgr.onRecommendSuccess();
        } else {
            helper.platformMgr.onRecommendFailure(String.valueOf(code));
        }
    }
}
