package com.obvalin.rongfly.core.modules.publicplatform;

import com.oblenix.api.OnHttpResponse;
import com.oblenix.api.bean.ResultCode;

/** Whether a public account's pushes are taken, set: the account's stored status follows. */
class AcceptStatusCallback implements OnHttpResponse<String> {
    private final PublicPlatformProtocolHelper helper;
    private final int status;
    private final String publicId;

    AcceptStatusCallback(PublicPlatformProtocolHelper helper, int status, String publicId) {
        this.helper = helper;
        this.status = status;
        this.publicId = publicId;
    }

    @Override
    public void onHttpResponse(int code, String desc, String result) {
        if (code == ResultCode._000000) {
            helper.platformMgr.updatePublicAcceptStatusDB(status, publicId);
            helper.platformMgr.onSetAcceptStatusSuccess();
        } else {
            helper.platformMgr.onSetAcceptStatusFailure(String.valueOf(code));
        }
    }
}
