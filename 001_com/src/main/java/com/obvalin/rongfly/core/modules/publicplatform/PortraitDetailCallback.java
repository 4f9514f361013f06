package com.obvalin.rongfly.core.modules.publicplatform;

import com.obvalin.rongfly.core.modules.portrait.IPortraitCallBack;
import com.oblenix.api.OnHttpResponse;
import com.oblenix.api.bean.ResultCode;
import com.oblenix.api.bean.PublicDetail;

/** A public account's detail asked for its portrait: the logo is handed to the caller. */
class PortraitDetailCallback implements OnHttpResponse<PublicDetail> {
    private final RFPublicPlatformMgr platformMgr;
    private final IPortraitCallBack callBack;

    PortraitDetailCallback(RFPublicPlatformMgr platformMgr, IPortraitCallBack callBack) {
        this.platformMgr = platformMgr;
        this.callBack = callBack;
    }

    @Override
    public void onHttpResponse(int code, String desc, PublicDetail result) {
        if (code == ResultCode._000000 && result != null && result.getLogo() != null) {
            callBack.onGetPortraitSuccess(result.getLogo());
        } else {
            callBack.onGetPortraitFailure(code);
        }
    }
}
