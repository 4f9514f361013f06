package com.obvalin.rongfly.core.modules.calllog.model;

import android.provider.CallLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One call of the call log, read from the system's log or from the app's own table. The state
 * keeps the system's call type numbers (CallLog.Calls), which both tables store.
 */
public class RFCallLogItem {

    /** How the call went; getCode is the system call log's type. */
    public enum CallState {
        INCOMING(CallLog.Calls.INCOMING_TYPE),
        OUTGOING(CallLog.Calls.OUTGOING_TYPE),
        MISSED(CallLog.Calls.MISSED_TYPE),
        VOICEMAIL(CallLog.Calls.VOICEMAIL_TYPE),
        ANOTHER_ANSWERED(CallLog.Calls.ANSWERED_EXTERNALLY_TYPE);

        private final int code;

        CallState(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    /** What kind of call it was; getCode is what the app's table stores. */
    public enum CallType {
        NORMAL(0),
        FREE_CS_CALL(3),
        VoIP(4),
        VIDEO(5),
        VoIP_MULTI(6);

        private final int code;

        CallType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    private final long m_id;
    private final String number;
    private final long date;
    private final int duration;
    private final CallState callState;
    private final CallType callType;
    private final int multiSize;

    public RFCallLogItem(long id, String number, long date, int duration, CallState callState,
                         CallType callType, int multiSize) {
        this.m_id = id;
        this.number = number == null ? "" : number;
        this.date = date;
        this.duration = duration;
        this.callState = callState;
        this.callType = callType;
        this.multiSize = multiSize;
    }

    /**
     * The state of a system call type; an unknown type counts as incoming.
     */
    public static CallState fromSystemType(int type) {
        for (CallState state : CallState.values()) {
            if (state.code == type) {
                return state;
            }
        }
        return CallState.INCOMING;
    }

    /**
     * The call type of a stored code; an unknown code is a normal call.
     */
    public static CallType getCallType(int code) {
        for (CallType type : CallType.values()) {
            if (type.code == code) {
                return type;
            }
        }
        return CallType.NORMAL;
    }

    public long getM_id() {
        return m_id;
    }

    public String getNumber() {
        return number;
    }

    public long getDate() {
        return date;
    }

    public int getDuration() {
        return duration;
    }

    public CallState getCallState() {
        return callState;
    }

    public CallType getCallType() {
        return callType;
    }

    public int getMultiSize() {
        return multiSize;
    }

    public boolean isMissed() {
        return callState == CallState.MISSED;
    }

    /** A call of the system's log (the others are in the app's own table). */
    public boolean isNormal() {
        return callType == CallType.NORMAL;
    }

    /** A call placed to several numbers at once. */
    public boolean isDialMulti() {
        return callType == CallType.VoIP_MULTI;
    }

    /** Calls to one number fall in one group of the day. */
    public int getCombineHashCode() {
        return number.hashCode();
    }

    /** The call's day, e.g. "2024-05-01". */
    public String getDay() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(date));
    }

    /** The call's time of day, e.g. "09:30". */
    public String getCallTimeStr() {
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(date));
    }
}
