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
        // The SDP is built once and reused for both conference creation and adding users.
        sdp = new RFVoWifiSDP(false).format();// 组装SDP
        httpHelper = new RFVoWifiHttpHelper(context);// 初始化一个rf专用的http请求工具
        // Copies the numbers, so later changes to the caller's list do not affect this session;
        // telList must not be null.
        participants.addAll(telList);// 添加与会人
    }
    RFVoWifiHttpHelper httpHelper;// http请求工具
    private Context    context;
    private String     sdp;     // 会话SDP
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
        // Sends only the numbers in participants, which add() never changes.
        httpHelper.createConference(new ConferenceCreateCallback(this), participants.toArray(new String[participants.size()]), sdp);
    }

    /**
     * 挂断会话
     */
    public void hungUp() {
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
        // The number is handed to the callback so its result can be tied to that member.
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
            EventBus.getDefault().d(new EBDial(EBDial.EBEventDial.freeCallRing, String.valueOf(n.getParticipantTel())));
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
            EventBus.getDefault().d(new EBDial(EBDial.EBEventDial.freeCallAccept, String.valueOf(n.getParticipantTel())));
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
            LogObvalin.i("RF_VoWifi_RFFreeCallSession", "多人回拔电话挂断通知");
            // 默认值[被叫不可达]
            EBDial.EBEventDial notReachable = EBDial.EBEventDial.freeCallByeNotReachable;
            // 判断返回结果
            switch (n.getReason()) {
                // Only the reason "SessionEnded" counts as a normal hang-up; every other reason
                // keeps the default and is reported as callee not reachable.
                case "SessionEnded":
                    notReachable = EBDial.EBEventDial.freeCallBye;
                    break;
            }
            // 通知更新
            EventBus.getDefault().d(new EBDial(notReachable, String.valueOf(n.getOfferTel())));
            return true;
        }
        return false;
    }
}
