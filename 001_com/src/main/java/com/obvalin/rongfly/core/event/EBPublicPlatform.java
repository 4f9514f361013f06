/*
 * Defines the event object for the public platform module: each instance carries one
 * EBEventPublicPlatform value and no other payload, and its constructor sets the inherited
 * mEventModules to EBEventModules.PublicPlatform.
 */
package com.obvalin.rongfly.core.event;

/**
 * 描述：PublicPlatform 模块事件
 */
public class EBPublicPlatform extends BaseEvent {

    /**
     * Most operations come as a success value with a matching Fail value; QueryPublicPlatform also
     * has an Empty outcome, and the subscribe values add ForComplain variants plus a cancel
     * callback.
     */
    public enum EBEventPublicPlatform {
        GetPublicPlatform,
        GetPublicPlatformFail,
        QueryPublicPlatform,
        QueryPublicPlatformFail,
        QueryPublicPlatformEmpty,
        AddSubscribe,
        AddSubscribeFail,
        AddSubscribeForComplain,
        AddSubscribeFailForComplain,
        CancelSubscribe,
        CancelSubscribeFail,
        CancelSubscribeCallBack,
        ComplainPublic,
        ComplainPublicFail,
        GetPublicRecommend,
        GetPublicRecommendFail,
        GetPreMessage,
        GetPreMessageFail,
        GetPublicMenu,
        GetPublicMenuFail,
        SetAcceptStatus,
        SetAcceptStatusFail,
        GetPublicDetail,
        GetPublicDetailFail,
        GetPublicPlatformDisk,
        UpdatePublicPlatformSuccess
    }

    protected EBEventPublicPlatform event;

    public EBPublicPlatform(EBEventPublicPlatform event) {
        super();
        mEventModules = EBEventModules.PublicPlatform;
        this.event = event;
    }

    public EBEventPublicPlatform getEvent() {
        return event;
    }

}
