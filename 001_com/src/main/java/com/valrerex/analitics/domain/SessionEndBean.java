package com.valrerex.analitics.domain;

import java.util.HashMap;

import bean.BufferItem;

/**
 * The end of a session, as its fields (endTs, duration, sessionId, session_suspend,
 * passby_duration) go into the upload's sessionEnd.
 */
public class SessionEndBean extends HashMap<String, String> implements BufferItem {

    public String getEndTs() {
        return get("endTs");
    }

    public String getDuration() {
        return get("duration");
    }

    public String getSessionSuspend() {
        return get("session_suspend");
    }

    public String getPassbyDuration() {
        return get("passby_duration");
    }
}
