package com.obvalin.rongfly.core.modules.publicplatform;

import com.obvalin.rongfly.core.modules.publicplatform.model.RFPublicPlatformInfo;
import com.oblenix.api.ObleNixImpl;
import com.oblenix.api.OnHttpResponse;
import com.oblenix.api.bean.ResultCode;
import com.oblenix.api.bean.MenuList;

/**
 * A public account's menu: kept on the account as its XML body (the form the chat screen reads)
 * with its timestamp.
 */
class CoreBridge implements OnHttpResponse<MenuList> {
    private final PublicPlatformProtocolHelper helper;
    private final RFPublicPlatformInfo info;

    CoreBridge(PublicPlatformProtocolHelper helper, RFPublicPlatformInfo info) {
        this.helper = helper;
        this.info = info;
    }

    @Override
    public void onHttpResponse(int code, String desc, MenuList result) {
        if (code == ResultCode._000000 && result != null) {
            info.setMenulist("<body>" + ObleNixImpl.objToXml(result) + "</body>");
            info.setMenutimestamp(result.getMenuTimestamp());
            helper.platformMgr.onMenuSuccess(info);
        } else {
            helper.platformMgr.onMenuFailure(String.valueOf(code));
        }
    }
}
