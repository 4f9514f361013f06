package com.obvalin.rongfly.core.modules.publicplatform;

import com.oblenix.api.OnHttpResponse;
import com.oblenix.api.bean.ResultCode;
import com.oblenix.api.bean.PublicList;

import java.util.List;

/** The public accounts that a search found: the manager keeps them for the search screen. */
class PublicListCallback implements OnHttpResponse<List<PublicList>> {
    private final PublicPlatformProtocolHelper helper;

    PublicListCallback(PublicPlatformProtocolHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onHttpResponse(int code, String desc, List<PublicList> result) {
        if (code == ResultCode._000000) {
            helper.platformMgr.onQueryPublicListSuccess(MediaScanCompletedListener.toInfos(result));
        } else {
            helper.platformMgr.onQueryPublicListFailure(String.valueOf(code));
        }
    }
}
