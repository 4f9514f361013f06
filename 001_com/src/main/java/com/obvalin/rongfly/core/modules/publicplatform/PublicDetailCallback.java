package com.obvalin.rongfly.core.modules.publicplatform;

import com.obvalin.rongfly.core.modules.publicplatform.model.RFPublicPlatformInfo;
import com.oblenix.api.OnHttpResponse;
import com.oblenix.api.bean.ResultCode;
import com.oblenix.api.bean.PublicDetail;

/** A public account's detail: copied onto the account that asked for it. */
class PublicDetailCallback implements OnHttpResponse<PublicDetail> {
    private final PublicPlatformProtocolHelper helper;
    private final RFPublicPlatformInfo info;

    PublicDetailCallback(PublicPlatformProtocolHelper helper, RFPublicPlatformInfo info) {
        this.helper = helper;
        this.info = info;
    }

    @Override
    public void onHttpResponse(int code, String desc, PublicDetail result) {
        if (code != ResultCode._000000 || result == null) {
            helper.platformMgr.onDetailFailure(String.valueOf(code));
            return;
        }
        info.setPa_uuid(result.getPa_uuid());
        info.setName(result.getName());
        info.setAccount(result.getAccount());
        info.setCompany(result.getCompany());
        info.setIntro(result.getIntro());
        info.setType(result.getType());
        info.setAccounttype(result.getAccounttype());
        info.setRecommendlevel(result.getRecommendlevel());
        info.setUpdatetime(result.getUpdatetime());
        info.setMenutype(result.getMenutype());
        info.setMenutimestamp(result.getMenutimestamp());
        info.setSubscribestatus(result.getSubscribestatus());
        info.setLogo(result.getLogo());
        info.setQrcode(result.getQrcode());
        info.setActivestatus(result.getActiveStatus());
        info.setAcceptstatus(result.getAcceptstatus());
        info.setTel(result.getTel());
        info.setEmail(result.getEmail());
        info.setAddr(result.getAddr());
        info.setZip(result.getZip());
        info.setField(result.getField());
        info.setIdtype(result.getIdtype());
        info.setMenulist(result.getMenulist());
        helper.platformMgr.onDetailSuccess(info);
    }
}
