package com.cmcc.push.aoe.event;

/**
 * An event for the AOE engine: its type and body (app ids marked "+" or "-" for register events).
 */
public class Event {
    public int type;
    public String body;
}
