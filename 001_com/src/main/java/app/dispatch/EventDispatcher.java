/*
 * Routes named events through one process-wide instance that keeps at most one listener per event
 * type. Registering replaces any earlier listener for that type. Dispatch calls the listener
 * synchronously on the caller's thread and drops events that have no listener.
 */
package app.dispatch;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * 事件分发器，负责事件的接收与监听
 */
public class EventDispatcher {

    private static final EventDispatcher instance = new EventDispatcher();
    private final Map<String, EventListener> listeners = new HashMap<>();

    private EventDispatcher() {}

    public static EventDispatcher getInstance() {
        return instance;
    }

    public void register(String eventType, EventListener listener) {
        listeners.put(eventType, listener);
    }

    public void dispatch(String eventType, Bundle payload, int reserved) {
        EventListener listener = listeners.get(eventType);
        if (listener != null) {
            listener.onEvent(eventType, payload, reserved);
        }
    }

    public void unregister(String eventType) {
        listeners.remove(eventType);
    }
}
