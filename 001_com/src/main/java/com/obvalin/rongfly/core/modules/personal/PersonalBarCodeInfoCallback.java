package com.obvalin.rongfly.core.modules.personal;

import com.obvalin.androidbase.utils.XmlUtil;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.androidprotocol.xmlobject.personal.PersonalQRCodeRsp;
import com.obvalin.rongfly.core.event.EBPersonal;
import com.obvalin.rongfly.network.IHttpCallBack;

import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * The user's own QR code card (pcc-content): its content is posted with GetPersonalBarCodeSuccess;
 * a failed call, an unreadable reply or one without content posts GetPersonalBarCodeFail.
 */
class PersonalBarCodeInfoCallback extends IHttpCallBack<String> {
    private final PersonalProtocolHttpHelper helper;

    PersonalBarCodeInfoCallback(PersonalProtocolHttpHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onSuccess(int code, Map<String, String> responseHeader, String body) {
        PersonalQRCodeRsp rsp = null;
        try {
            rsp = XmlUtil.xmlToObj(body, PersonalQRCodeRsp.class);
        } catch (IllegalArgumentException e) {
            LogObvalin.e(PersonalCallback.TAG, "getPersonalBarCodeInfo bad reply", e);
        }
        if (rsp == null || rsp.getQrCodeInfo() == null) {
            onFailure(code);
            return;
        }
        EventBus.getDefault().post(new EBPersonal(EBPersonal.EBEventPersonal.GetPersonalBarCodeSuccess,
                rsp.getQrCodeInfo()));
    }

    @Override
    public void onFailure(int code) {
        EventBus.getDefault().post(new EBPersonal(EBPersonal.EBEventPersonal.GetPersonalBarCodeFail));
    }
}
