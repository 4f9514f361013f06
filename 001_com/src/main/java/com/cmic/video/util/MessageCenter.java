/*
 * Process-wide singleton that routes a message to at most one listener per string key.
 */
package com.cmic.video.util;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class MessageCenter {

    private static final MessageCenter INSTANCE = new MessageCenter();
    private final Map<String, MessageListener> listeners = new HashMap<>();
    private MessageCenter(){}

    public static MessageCenter getInstance() {
        return INSTANCE;
    }

    public void dispatch(String from, Bundle data, int messageCode){
        MessageListener listener = listeners.get(from);

        if(listener != null){
            listener.onMessage(from, data, messageCode);
        }
    }

    /**
     * Registering again under the same key replaces the earlier listener. Dispatch to a key with
     * no listener does nothing.
     */
    public void register(String to, MessageListener listener){
        listeners.put(to, listener);
    }
    public void unregister(String to){
        listeners.remove(to);
    }
}
