package com.obvalin.rongfly.core.modules.contact;

import com.obvalin.androidbase.utils.XmlUtil;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.androidprotocol.xmlobject.contact.HContactInfo;
import com.obvalin.rongfly.core.modules.contact.model.RFContactInfo;
import com.obvalin.rongfly.network.IHttpCallBack;

import java.util.Map;

/**
 * The contact server's replies are XML "results" bodies with a statuscode (200 when done): each
 * callback reads its reply into its class and hands it to the contact manager; a failed call or
 * an unreadable reply goes to onError.
 */
abstract class ContactCallback<R> extends IHttpCallBack<String> {
    static final String TAG = "RF_Contact_ContactProtocolHttpHelper";
    static final int OK = 200;

    final ContactProtocolHttpHelper helper;
    private final Class<R> type;

    ContactCallback(ContactProtocolHttpHelper helper, Class<R> type) {
        this.helper = helper;
        this.type = type;
    }

    abstract void onReply(R rsp);

    void onError(int code) {
    }

    @Override
    public void onSuccess(int code, Map<String, String> responseHeader, String body) {
        R rsp;
        try {
            rsp = XmlUtil.xmlToObj(body, type);
        } catch (IllegalArgumentException e) {
            LogObvalin.e(TAG, getClass().getSimpleName() + " bad reply", e);
            onError(code);
            return;
        }
        onReply(rsp);
    }

    @Override
    public void onFailure(int code) {
        LogObvalin.e(TAG, getClass().getSimpleName() + " failed, code " + code);
        onError(code);
    }

    /** A contact as the server describes it, in the form that the manager keeps. */
    static RFContactInfo toContact(HContactInfo h) {
        RFContactInfo c = new RFContactInfo();
        c.setContactUserId(h.getUserid());
        c.setUri(h.getUri());
        c.setSid(h.getSid());
        c.setPhone(h.getMobileno());
        c.setNickName(h.getNickname());
        c.setSource(h.getSource());
        c.setImpresa(h.getImpresa());
        c.setPortraitCrc(h.getPortrait_crc());
        c.setCarrier(h.getCarrier());
        c.setCarrierStatus(toInt(h.getCarrier_status()));
        c.setBasicServiceStatus(toInt(h.getBasic_service_status()));
        c.setLocalName(h.getLocal_name());
        c.setContactLableId(h.getBuddylists());
        c.setRelationStatus(h.getRelation_status());
        c.setPermission(h.getPermission());
        c.setServices(h.getServices());
        c.setAttention(toInt(h.getAttention()));
        c.setRcsClientStatus(toInt(h.getRcsClientStatus()));
        c.setGender(toInt(h.getGender()));
        c.setUserRegion(h.getUser_region());
        c.setProfile(h.getProfile());
        c.setBloodType(h.getBlood_type());
        c.setLunarAnimal(h.getLunar_animal());
        c.setHoroscope(h.getHoroscope());
        c.setAge(h.getAge());
        c.setBirthday(h.getBirth_date());
        c.setEpid(h.getEpid());
        c.setSelfDefineNote(h.getSelf_define_note());
        return c;
    }

    private static int toInt(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
