package com.obvalin.rongfly.core.modules.personal;

import com.obvalin.androidbase.utils.XmlUtil;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.androidprotocol.xmlobject.personal.PersonalRspArgs;
import com.obvalin.rongfly.core.modules.personal.model.PersonalInfo;
import com.obvalin.rongfly.network.IHttpCallBack;

import java.util.Map;

/**
 * The profile server's replies are XML "results" bodies with a statuscode (200 when done); a
 * callback gets the reply's profile, or onError for a failed call, an unreadable reply or another
 * status.
 */
abstract class PersonalCallback extends IHttpCallBack<String> {
    static final String TAG = "RF_Personal_PersonalProtocolHttpHelper";

    final PersonalProtocolHttpHelper helper;

    PersonalCallback(PersonalProtocolHttpHelper helper) {
        this.helper = helper;
    }

    abstract void onReply(PersonalRspArgs rsp, PersonalInfo personal);

    abstract void onError();

    @Override
    public void onSuccess(int code, Map<String, String> responseHeader, String body) {
        PersonalRspArgs rsp;
        try {
            rsp = XmlUtil.xmlToObj(body, PersonalRspArgs.class);
        } catch (IllegalArgumentException e) {
            LogObvalin.e(TAG, getClass().getSimpleName() + " bad reply", e);
            onError();
            return;
        }
        PersonalInfo personal = rsp.personal != null ? rsp.personal
                : rsp.userInfo != null ? rsp.userInfo.personalInfo : null;
        if (rsp.statuscode != 200) {
            onError();
        } else {
            onReply(rsp, personal);
        }
    }

    @Override
    public void onFailure(int code) {
        LogObvalin.e(TAG, getClass().getSimpleName() + " failed, code " + code);
        onError();
    }
}
