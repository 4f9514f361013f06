package com.cmcc.push.aoe.event;

/**
 * A state change for the AOE engine, such as boot (0), network up (2) or apps installed and
 * removed (12).
 */
public class EventMessage {
    public int type;
    public String body;
}
