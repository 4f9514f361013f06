package com.cmcc.push.aoe.event;

/**
 * Makes the event of a type: post data (11) and push states (6) are PostEvents.
 */
public class MessageFactory {
    public static Event create(int type, String body) {
        Event event = (type == 11 || type == 6) ? new PostEvent() : new Event();
        event.type = type;
        event.body = body;
        return event;
    }
}
