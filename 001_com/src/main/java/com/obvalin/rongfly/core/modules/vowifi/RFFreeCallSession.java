/*
 * Runs one multi-party callback conference over HTTP and turns its outcomes into EBDial events on
 * the default EventBus. The constructor builds the session SDP, an HTTP helper and the member
 * list, and call() sends them to create the conference. ConferenceCreateCallback then stores the
 * session id from the answer, and the ring, accept and bye notifies are matched against that id.
 * Adding, removing, muting and unmuting members, and hanging up, all go through the same helper.
 * Each answer comes back to a small static callback that logs it or posts an event.
 */
package com.obvalin.rongfly.core.modules.vowifi;

import android.content.Context;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.androidprotocol.protobuffer.args.vowifi.AcceptNotify;
import com.obvalin.androidprotocol.protobuffer.args.vowifi.ByeNotify;
import com.obvalin.androidprotocol.protobuffer.args.vowifi.RingingNotify;
import com.obvalin.rongfly.core.event.EBDial;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class RFFreeCallSession {
    public RFFreeCallSession(Context context, List<String> telList) {
        super();
        this.context = context;
        sdp = new RFVoWifiSDP(false).format();// 组装SDP
        httpHelper = new RFVoWifiHttpHelper(context);// 初始化一个rf专用的http请求工具
        // addAll copies the numbers, so later changes to telList do not reach this session, and a
        // null list throws here.
        participants.addAll(telList);// 添加与会人
    }
    RFVoWifiHttpHelper httpHelper;// http请求工具
    private Context    context;
    private String     sdp;     // 会话SDP
    /**
     * Only read and written through isMultiCall and setMultiCall; call() sends the same request
     * whatever its value.
     */
    private boolean    isGroup     = true;
    private List<String> participants = new ArrayList<>();
    /** 多方会话ID */
    String sessionId = "";
    public boolean isMultiCall() {
        return isGroup;
    }
    public void setMultiCall(boolean isGroup) {
        this.isGroup = isGroup;
    }
    public String getSessionID() {
        return sessionId;
    }

    /**
     * 开会
     */
    public void call() {
        // The array is sized to the list, so toArray fills it in place. The list is only sent
        // here: add() does not append to participants.
        httpHelper.createConference(new ConferenceCreateCallback(this), participants.toArray(new String[participants.size()]), sdp);
    }

    /**
     * 挂断会话
     */
    public void hungUp() {
        // No session id is passed; this is the same helper that parsed the conference answer in
        // ConferenceCreateCallback.
        httpHelper.deleteSession(RFVoWifiHttpHelper.DeleteSessionReason.Bye, new SessionHangUpCallback(this));
    }

    /**
     * 加入一个用户
     * @param telephone 被加入的用户
     */
    public void add(String telephone) {
        httpHelper.addUser(telephone, sdp, new AddUserCallback(this));
    }

    /** 从会话中移除一个用户 */
    public void delete(String tel) {
        httpHelper.deleteMember(tel, new DeleteMemberCallback(this, tel));

    }

    /** 使一个用户静音 */
    public void mute(String tel) {
        httpHelper.mute(tel, new MuteCallback(this, tel));

    }

    /** 使一个静音的用户恢复正常 */
    public void deleteMute(String tel) {
        httpHelper.deleteMute(tel, new DeleteMuteCallback(this, tel));
    }

    /**
     * 响铃通知
     */
    public boolean onRing(RingingNotify n) {
        // 判断会话是否匹配
        if (n.getSessionId().equals(sessionId)) {
            LogObvalin.i("RF_VoWifi_RFFreeCallSession", "多人回拔电话响铃通知");
            // Returns true only when the notify's id equals the id stored by
            // ConferenceCreateCallback; the ringing participant's number is sent as text.
            EventBus.getDefault().post(new EBDial(EBDial.EBEventDial.freeCallRing, String.valueOf(n.getParticipantTel())));
            return true;
        }
        return false;
    }

    /**
     * 接通通知
     */
    public boolean onAccept(AcceptNotify n) {
        // 判断会话是否匹配
        if (n.getSessionId().equals(sessionId)) {
            LogObvalin.i("RF_VoWifi_RFFreeCallSession", "多人回拔电话接通通知");
            EventBus.getDefault().post(new EBDial(EBDial.EBEventDial.freeCallAccept, String.valueOf(n.getParticipantTel())));
            return true;
        }
        return false;
    }

    /**
     * 会话结束通知
     */
    public boolean onBye(ByeNotify n) {
        // 判断会话是否匹配
        if (n.getSessionId().equals(sessionId)) {
            // Unlike ring and accept, the posted event carries the offer number rather than a
            // participant number.
            LogObvalin.i("RF_VoWifi_RFFreeCallSession", "多人回拔电话挂断通知");
            // 默认值[被叫不可达]
            EBDial.EBEventDial notReachable = EBDial.EBEventDial.freeCallByeNotReachable;
            // 判断返回结果
            switch (n.getReason()) {
                // Only the reason "SessionEnded" counts as a normal end; any other reason string
                // keeps the not-reachable default.
                case "SessionEnded":
                    notReachable = EBDial.EBEventDial.freeCallBye;
                    break;
            }
            // 通知更新
            EventBus.getDefault().post(new EBDial(notReachable, String.valueOf(n.getOfferTel())));
            return true;
        }
        return false;
    }

    /* The HTTP answers of the conference's requests, told to the screens as EBDial events. */

    static boolean succeeded(int code) {
        // Only these two codes count as success: 200 and 204 pass, while 201 or 404 are failures.
        return code == 200 || code == 204;
    }

    /** The conference's answer carries its session id; 487 and 520 are told apart from other failures. */
    static class ConferenceCreateCallback implements RFVoWifiHttpHelper.OnHttpResult {
        final RFFreeCallSession session;

        ConferenceCreateCallback(RFFreeCallSession session) {
            this.session = session;
        }

        @Override
        public void onHttpResponse(int errorCode, String responseXml) {
            EBDial.EBEventDial event = EBDial.EBEventDial.freeCallFail;
            if (succeeded(errorCode)) {
                // Fetch must run first, because getSessionId then returns the id that the fetch
                // stored in the helper.
                session.httpHelper.fetchSessionIdFromRes(responseXml);
                session.sessionId = session.httpHelper.getSessionId();
                event = EBDial.EBEventDial.freeCallSuccess;
            } else if (errorCode == 487) {
                event = EBDial.EBEventDial.freeCallFail487;
            } else if (errorCode == 520) {
                event = EBDial.EBEventDial.freeCallFail520;
            }
            // The event carries an empty number. For example, 404 gives freeCallFail and 520 gives
            // freeCallFail520.
            EventBus.getDefault().post(new EBDial(event, ""));
        }
    }

    /** Hang-up and added members are only logged: their notifies (ring, accept, bye) tell the rest. */
    static class SessionHangUpCallback implements RFVoWifiHttpHelper.OnHttpResult {
        /**
         * The session argument is ignored; it is kept so every callback is built the same way.
         */
        SessionHangUpCallback(RFFreeCallSession session) {
        }

        @Override
        public void onHttpResponse(int errorCode, String responseXml) {
            // getSimpleName makes each subclass log under its own name, e.g. "AddUserCallback
            // result: 200".
            LogObvalin.i("RF_VoWifi_RFFreeCallSession", getClass().getSimpleName() + " result: " + errorCode);
        }
    }

    static class AddUserCallback extends SessionHangUpCallback {
        AddUserCallback(RFFreeCallSession session) {
            super(session);
        }
    }

    /** The answer for one member's request, told with the member's number. */
    static class MemberCallback implements RFVoWifiHttpHelper.OnHttpResult {
        final String tel;
        final EBDial.EBEventDial success;
        final EBDial.EBEventDial failure;

        MemberCallback(String tel, EBDial.EBEventDial success, EBDial.EBEventDial failure) {
            this.tel = tel;
            this.success = success;
            this.failure = failure;
        }

        @Override
        public void onHttpResponse(int errorCode, String responseXml) {
            // For example, a MuteCallback given 204 posts freeCallMuteSuccess with its number, and
            // given 500 posts freeCallMuteFailed.
            EventBus.getDefault().post(new EBDial(succeeded(errorCode) ? success : failure, tel));
        }
    }

    static class DeleteMemberCallback extends MemberCallback {
        DeleteMemberCallback(RFFreeCallSession session, String tel) {
            // The session argument is ignored; only the number and the event pair reach
            // MemberCallback.
            super(tel, EBDial.EBEventDial.freeCallDeleteCalleeSuccess, EBDial.EBEventDial.freeCallDeleteCalleeFailed);
        }
    }

    static class MuteCallback extends MemberCallback {
        MuteCallback(RFFreeCallSession session, String tel) {
            super(tel, EBDial.EBEventDial.freeCallMuteSuccess, EBDial.EBEventDial.freeCallMuteFailed);
        }
    }

    static class DeleteMuteCallback extends MemberCallback {
        DeleteMuteCallback(RFFreeCallSession session, String tel) {
            super(tel, EBDial.EBEventDial.freeCallUnMuteSuccess, EBDial.EBEventDial.freeCallUnMuteFailed);
        }
    }
}
