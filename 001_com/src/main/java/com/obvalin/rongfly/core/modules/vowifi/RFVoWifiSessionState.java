/*
 * Tracks the state of one VoWiFi call and checks each change against rules kept on the enum. Each
 * state carries either a list of allowed previous states or a list of forbidden ones, filled in a
 * static block because the lists refer to constants declared later. setSessionState applies a
 * change only when the current state passes that check, logging and, in the main SDK, recording a
 * statistics point when it does not. The caller or callee role is fixed at construction from the
 * starting state.
 */
package com.obvalin.rongfly.core.modules.vowifi;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.common.RFConfig;
import com.obvalin.rongfly.common.RFSdkType;
import com.obvalin.rongfly.core.modules.statistics.RFStatisticsManager;

import java.util.Arrays;

public class RFVoWifiSessionState {
    public enum SessionState {
        UNKNOWN("未知状态"),

        Idle("空闲中"),

        InHttpBye("主动结束会话中"),
        InOnNotifyBye("被动结束会话中"),
        InVideoToAudioOffer("请求Video2Audio中"),
        InVideoToAudioAnswer("应答Video2Audio中"),
        InAudioToVideoOffer("请求Audio2Video中"),
        InAudioToVideoAnswer("应答Audio2Video中"),

        // caller states
        CallerInviting("主叫邀请会话中"),
        CallerRinging("主叫振铃中"),
        CallerInCall("主叫通话中"),

        // callee states
        CalleeRinging("被叫响铃中"),
        CalleeAnswering("被叫应答邀请中"),
        CalleeConnecting("被叫设置连接状态中"),
        CalleeInCall("被叫通话中");

        /**
         * At most one of these two lists is set for any state; states with neither accept any
         * previous state.
         */
        private SessionState[] preStates;
        private SessionState[] invalidPreStates;
        private String name;

        private SessionState(String name){
            this.name = name;
        }

        static {

            InHttpBye.invalidPreStates = new SessionState[]{InOnNotifyBye, InHttpBye, Idle };
            InOnNotifyBye.invalidPreStates = new SessionState[]{InOnNotifyBye, InHttpBye, Idle };
            Idle.invalidPreStates = new SessionState[]{ Idle };

            InAudioToVideoAnswer.preStates = new SessionState[]{ CallerInCall, CalleeInCall };
            InVideoToAudioAnswer.preStates = new SessionState[]{ CallerInCall, CalleeInCall };
            InAudioToVideoOffer.preStates = new SessionState[]{ CallerInCall, CalleeInCall };
            InVideoToAudioOffer.preStates = new SessionState[]{ CallerInCall, CalleeInCall };

            CallerInviting.preStates = new SessionState[]{ Idle };
            CallerRinging.preStates = new SessionState[]{CallerInviting};
            CallerInCall.preStates = new SessionState[]{CallerRinging, InAudioToVideoAnswer,
                    InVideoToAudioAnswer, InAudioToVideoOffer, InVideoToAudioOffer };

            CalleeRinging.preStates = new SessionState[]{Idle};
            CalleeAnswering.preStates = new SessionState[]{CalleeRinging};
            CalleeConnecting.preStates = new SessionState[]{CalleeAnswering};
            CalleeInCall.preStates = new SessionState[]{CalleeConnecting, InAudioToVideoAnswer,
                    InVideoToAudioAnswer, InAudioToVideoOffer, InVideoToAudioOffer};
        }

        /**
         * Examples: CallerRinging accepts only CallerInviting, so from Idle this is false;
         * InHttpBye only forbids Idle and the two bye states, so from CallerInCall it is true;
         * UNKNOWN has no lists and always returns true.
         */
        public boolean checkPreState(SessionState state) {
            if (preStates != null || invalidPreStates != null) {
                if (preStates != null) {
                    return Arrays.asList(preStates).contains(state);
                } else if (Arrays.asList(invalidPreStates).contains(state)) {
                    return false;
                }
            }
            return true;
        }

        /**
         * The four audio/video switch states count as in call, because a switch only happens
         * during an active call.
         */
        public boolean isInCall() {
            return this == CalleeInCall || this == CallerInCall || this == InVideoToAudioOffer
                    || this == InVideoToAudioAnswer || this == InAudioToVideoOffer || this==InAudioToVideoAnswer;
        }

        public boolean isInSwitchAudioVideo() {
            return this == InVideoToAudioOffer || this == InVideoToAudioAnswer
                    || this == InAudioToVideoOffer || this == InAudioToVideoAnswer;
        }

        public String toString() {
            return this.name;
        }
    }

    private SessionState sessionState;
    private final boolean caller;

    /**
     * Only CallerInviting or CalleeRinging may start a session, and that choice fixes the role for
     * good.
     */
    public RFVoWifiSessionState(SessionState init) {
        this.sessionState = init;
        if (init == SessionState.CallerInviting) {
            caller = true;
        } else if (init == SessionState.CalleeRinging) {
            caller = false;
        } else {
            throw new RuntimeException("error init session state");
        }
    }

    public SessionState getSessionState() {
        return sessionState;
    }

    /**
     * Sets the in-call state for this role without checking any previous state, so it also works
     * from switch or bye states.
     */
    public void setSessionStateToInCall() {
        SessionState before = sessionState;
        if (isCaller()) {
            sessionState = SessionState.CallerInCall;
        } else {
            sessionState = SessionState.CalleeInCall;
        }
        LogObvalin.i("RF_VoWifi_RFVoWifiSessionState", "会话状态 " + before + " 改变成 " + sessionState);
    }

    /**
     * 检验sessionState前置状态后changeTo
     */
    public boolean setSessionState(SessionState changeTo) {
        // The target state's rules are checked against the current state; on failure the state is
        // unchanged.
        if (changeTo.checkPreState(sessionState)) {
            LogObvalin.i("RF_VoWifi_RFVoWifiSessionState", "会话状态 " + sessionState + " 改变成 " + changeTo);
            sessionState = changeTo;
            return true;
        } else {

            LogObvalin.e("RF_VoWifi_RFVoWifiSessionState", "正处于 " + sessionState + " 不能改变成 " + changeTo);
            if (RFConfig.sdkType == RFSdkType.MAIN) {
                // The point's value is the refused pair, current state then target, joined by "$"
                // and shown through their toString names.
                RFStatisticsManager.buriedPerformancePoint("00024", sessionState + "$" + changeTo);
            }
        	return false;
        }
    }

    public boolean isCaller() {
        return caller;
    }

    public boolean isInCall() {
        return sessionState.isInCall();
    }

    public boolean isInAudio2VideoRequest() {
        return sessionState == SessionState.InAudioToVideoOffer;
    }

    public boolean isInAudio2VideoResponse() {
        return sessionState == SessionState.InAudioToVideoAnswer;
    }

    public boolean isIdle() {
        return sessionState == SessionState.Idle;
    }

    /**
     * Outgoing covers only the caller's states before the call connects.
     */
    public boolean isOutgoing() {
        return sessionState == SessionState.CallerInviting || sessionState == SessionState.CallerRinging;
    }
}
