package com.obvalin.rongfly.core.modules.publicplatform;

import com.oblenix.api.OnHttpResponse;
import com.oblenix.api.bean.ResultCode;
import com.oblenix.api.bean.MsgContent;

import java.util.List;

/** The answer to a request for a public account's earlier messages. */
class PreMessageCallback implements OnHttpResponse<List<MsgContent>> {
    private final PublicPlatformProtocolHelper helper;

    PreMessageCallback(PublicPlatformProtocolHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onHttpResponse(int code, String desc, List<MsgContent> result) {
        if (code == ResultCode._000000) {
            helper.platformMgr.onPreMessageSuccess();
        } else {
            helper.platformMgr.onPreMessageFailure(String.valueOf(code));
        }
    }
}
