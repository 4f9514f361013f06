package com.obvalin.rongfly.core.modules.personal;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.core.event.EBPersonal;
import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;
import com.obvalin.rongfly.core.modules.portrait.RFPortraitMgr;
import com.obvalin.rongfly.network.IHttpCallBack;

import java.util.Map;

import de.greenrobot.event.EventBus;

/** The user's new portrait uploaded (rcs_status_icon): the one held is fetched again. */
class UpdatePortraitCallback extends IHttpCallBack<String> {
    private final PersonalProtocolHttpHelper helper;

    UpdatePortraitCallback(PersonalProtocolHttpHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onSuccess(int code, Map<String, String> responseHeader, String body) {
        RFUriInfo uri = new RFUriInfo();
        uri.setTel(helper.personalMgr.getPersonalInfo().getMobileNo());
        RFPortraitMgr.getInstance().forseUpdatePortrait(uri, null);
        EventBus.getDefault().post(new EBPersonal(EBPersonal.EBEventPersonal.UpdatePortrait));
    }

    @Override
    public void onFailure(int code) {
        LogObvalin.e(PersonalCallback.TAG, "updatePortrait failed, code " + code);
        EventBus.getDefault().post(new EBPersonal(EBPersonal.EBEventPersonal.UpdatePortraitFail));
    }
}
