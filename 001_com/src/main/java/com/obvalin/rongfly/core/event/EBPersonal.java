/*
 * Personal profile event with an action code and at most one payload: a portrait string or a
 * personal QR code info object. Each constructor tags the Personal module and sets the action. The
 * two-argument forms each fill one payload field and leave the other null. No setters exist, so
 * the values are fixed once built.
 */
package com.obvalin.rongfly.core.event;

import com.obvalin.androidprotocol.xmlobject.personal.PersonalQRCodeInfo;

public class EBPersonal extends BaseEvent {

    public enum EBEventPersonal {
        GetPersonalInfo,
        GetPersonalVipInfo,//：获取个人VIP信息
        GetPersonalInfoFail,
        SetPersonalInfo,
        SetPersonalInfoFail,
        UpdateNickName,
        UpdateNickNameFail,
        updateImpresa,
        updateImpresaFail,
        UpdateBloodType,
        UpdateBloodTypeFail,
        UpdateBirthDate,
        UpdateBirthDateFail,
        UpdateGender,
        UpdateGenderFail,
        UpdateUserRegion,
        UpdateUserRegionFail,
        UpdatePortrait,
        UpdatePortraitFail,
        UpdatePortraitNotice,
        GetPersonalBarCodeSuccess,
        GetPersonalBarCodeFail,
        GetUserDefinedConfig,
        GetUserDefinedConfigFail,
        SetUserDefinedConfig,
        SetUserDefinedConfigFail,
        SetUserConfig,
        SetUserConfigFail,
        CirCleCountNotice,//：获取个人动拍未读消息个数
        CirCleFeedNotice,
        CirCleClearNoticeCount
    }

    public EBPersonal(EBEventPersonal event) {
        mEventModules = EBEventModules.Personal;
        this.event = event;
    }

    /**
     * The string, named uriThumb, is stored as portrait and returned by getPortrait.
     */
    public EBPersonal(EBEventPersonal event, String uriThumb) {
        this.mEventModules = EBEventModules.Personal;
        this.event = event;
        this.portrait = uriThumb;
    }

    /**
     * A bare null as the second argument matches this and the String constructor, so it will not
     * compile without a cast.
     */
    public EBPersonal(EBEventPersonal event, PersonalQRCodeInfo info) {
        this.mEventModules = EBEventModules.Personal;
        this.event = event;
        this.personalQRCodeInfo = info;
    }

    public EBEventPersonal getEvent() {
        return event;
    }

    protected EBEventPersonal event;
    //个人头像缓存
    protected String portrait;
    //个人二维码
    protected PersonalQRCodeInfo personalQRCodeInfo;

    /**
     * Null for events built without the String argument.
     */
    public String getPortrait() {
        return portrait;
    }

    /**
     * Null unless the PersonalQRCodeInfo constructor was used.
     */
    public PersonalQRCodeInfo getPersonalQRCodeInfo() {
        return personalQRCodeInfo;
    }

}
