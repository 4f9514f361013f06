package com.obvalin.rongfly.core.modules.calllog.model;

import android.provider.CallLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One call of the call log, from the system's log (NORMAL) or the app's own database (the VoIP,
 * video, multi-party and free calls). Calls of one number on one day are combined under the
 * number's hash code.
 */
public class RFCallLogItem {

    /** Where and how the call went; the code is what the app's database stores as type. */
    public enum CallType {
        NORMAL(0), VoIP(1), VIDEO(2), VoIP_MULTI(3), FREE_CS_CALL(4);

        private final int code;

        CallType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    /** The call's direction and outcome; the code is the system's call type (CallLog.Calls). */
    public enum CallState {
        INCOMING(CallLog.Calls.INCOMING_TYPE), OUTGOING(CallLog.Calls.OUTGOING_TYPE), MISSED(CallLog.Calls.MISSED_TYPE),
        VOICEMAIL(CallLog.Calls.VOICEMAIL_TYPE), ANOTHER_ANSWERED(CallLog.Calls.ANSWERED_EXTERNALLY_TYPE);

        private final int code;

        CallState(int code) {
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
    private final CallState state;
    private final CallType type;

    public RFCallLogItem(long id, String number, long date, int duration, CallState state, CallType type, int multiSize) {
        this.m_id = id;
        this.number = number;
        this.date = date;
        this.duration = duration;
        this.state = state;
        this.type = type;
    }

    /** The state for a system call type; a type this app does not know (rejected, blocked) counts as incoming. */
    public static CallState fromSystemType(int systemType) {
        for (CallState state : CallState.values()) {
            if (state.code == systemType) {
                return state;
            }
        }
        return CallState.INCOMING;
    }

    /** The call type for a stored code; an unknown code is a normal call. */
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

    public CallState getState() {
        return state;
    }

    public CallType getType() {
        return type;
    }

    /** The day the call belongs to, in the form that RFCallLogCombineItemInDaySet keys its days by. */
    public String getDay() {
        return new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(new Date(date));
    }

    public String getCallTimeStr() {
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(date));
    }

    /** Calls of one number are combined. */
    public int getCombineHashCode() {
        return number == null ? 0 : number.hashCode();
    }

    public boolean isMissed() {
        return state == CallState.MISSED;
    }

    /** Calls kept in the system's call log; the others are in the app's database. */
    public boolean isNormal() {
        return type == CallType.NORMAL;
    }

    /** A multi-party call, whose number holds the parties' numbers joined by "&". */
    public boolean isDialMulti() {
        return type == CallType.VoIP_MULTI;
    }
}
