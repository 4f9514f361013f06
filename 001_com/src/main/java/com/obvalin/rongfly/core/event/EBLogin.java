/*
 * Login event with an action code, an optional session id and an optional id. It is mutable:
 * setEvent replaces the action after construction, and the two strings are filled only by their
 * setters, so both stay null until set. The code values in the enum names are kept as separate
 * constants, so the action must match one of them exactly.
 */
package com.obvalin.rongfly.core.event;

public class EBLogin extends BaseEvent {
    public enum EBEventLogin {
        NaviFailed,
        SSOFailed,
        SSOSuccess,
        Login421,
        Login421Failed,
        Login421Success,
        Login401,
        Login403,
        Login404,
        Login422,
        Login423,
        Login425,
        Login426,
        Login427,
        Login428,
        Login504,
        Login505,
        Login530,
        LoginFailed,
        KickOff,
        Logining,
        Disconnect,
        LoginSuccess,
        SendSMSSuccess,
        SendSMSFailed,
        SendSMSFailed105,
        SendSMSFailed106,
        SendSMSFailed108,
        SendSMSFailed403,
        TokenFailed,
        UnRegisterSuccess,
        UnRegisterFailed,
        SendSession,
        PCLogin,
        PCLogout,
        VerifyLoginForPC420,
        VerifyLoginForPCFailed,
        VerifyLoginForPCNetError,
        VerifyLoginForPCSuccess,
        GetConfigSuccess,
        ShowUpdateDialog,
        ShowRecommendDialog,
        GetSessionIdSuccess,
        GetSessionIdFailed,
        ScanQRCode204,  // BeScaned ，二维码被扫描
        ScanQRCode205,  // canceledPC ，PC取消登录
        ScanQRCode405,  // Illegal，非法操作
        ScanQRCode420,  // Timeout，超时
        ScanQRCodeLogin, //put success 手机操作成功
        ScanQRCodeFailed, //put fail 失败
        UpgradeCalcel,
        //登录界面快速登录
        getQuickLoginSuccess,
        deleteQuickLoginSuccess,
        deleteQuickLoginFailed,
        addQuickLoginSuccess,
        addQuickLoginFailed
    }

    public EBLogin(EBEventLogin event) {
        mEventModules = EBEventModules.Login;
        this.event = event;
    }

    /**
     * getEvent and getmEvent both return the same field, so either one reflects a change made
     * through setEvent.
     */
    public EBEventLogin getEvent() {
        return event;
    }

    public EBEventLogin getmEvent() {
        return event;
    }

    /**
     * Changes the action after the event is built, for example from Logining to LoginSuccess on
     * the same object.
     */
    public void setEvent(EBEventLogin mEvent) {
        this.event = mEvent;
    }

    protected EBEventLogin event;

    /**
     * Null unless setSessionId was called.
     */
    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String mSessionId) {
        this.sessionId = mSessionId;
    }

    private String sessionId;
    //生成快登图片的id
    private String id;

    /**
     * Null unless setmId was called; it is separate from the session id.
     */
    public String getmId() {
        return id;
    }

    public void setmId(String id) {
        this.id = id;
    }
}
