/*
 * Navigation event that names a screen to open and carries at most one argument: a URI string, a
 * URI info object or an Android Bundle. Each constructor tags the Fragment module and sets only
 * its own field, leaving the others null. No setters exist, so the event is fixed once built.
 */
package com.obvalin.rongfly.core.event;

import android.os.Bundle;

import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;

public class EBFragment extends BaseEvent {

    public enum EBEventFragment {
        //：：跳转会话界面
        OpenClusterSession,//::打开群会话
        OpenSingleSession,//::打开单聊会话
        OpenPublicSession,  //::跳转公众号会话界面
        OpenPublicDetail,   //-::跳转到公众号详情界面

        AddMassConversion,
        CreateSessionAndSendCard,//::直接发送名片

        OpenAddressCallLogDetail, //::open AddressCallLogDetailFragment
        OpenFriendCallLogDetail, //::open FriendCallLogDetailFragment
        OpenGroupApply,//::打开群申请列表
        OpenContactLabelDetail,//::打开标签列表
        OpenContactDetail,//::打开联系人详情
        FinishSubscribe,
        CancelPublic,
        CancelSubscribe,
        CancelSubscribeLast
    }

    public EBFragment(EBFragment.EBEventFragment event) {
        mEventModules = EBEventModules.Fragment;
        this.event = event;
    }

    //：：会话界面，根据uri打开详情界面
    public EBFragment(EBFragment.EBEventFragment event, String uri) {
        mEventModules = EBEventModules.Fragment;
        this.event = event;
        this.uri = uri;
    }

    public EBFragment(EBFragment.EBEventFragment event, RFUriInfo uriInfo) {
        mEventModules = EBEventModules.Fragment;
        this.event = event;
        this.uriInfo = uriInfo;
    }

    /**
     * Keeps the Bundle reference as given; it is not copied here.
     */
    public EBFragment(EBFragment.EBEventFragment event,Bundle bundle) {
        mEventModules = EBEventModules.Fragment;
        this.event = event;
        this.bundle = bundle;
    }


    public EBEventFragment getEvent() {
        return event;
    }

    public String getUri() {
        return uri;
    }

    /**
     * Null unless the RFUriInfo constructor was used.
     */
    public RFUriInfo getUriInfo() {
        return uriInfo;
    }

    public Bundle getBundle() {
        return bundle;
    }

    /**
     * Set only by the Bundle constructor.
     */
    private Bundle bundle;

    protected EBEventFragment event;

    private String uri;

    private RFUriInfo uriInfo;
}
