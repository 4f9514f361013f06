/*
 * Receives events that EventDispatcher routes by type, with payload and integer code.
 */
package app.dispatch;

import android.os.Bundle;

public interface EventListener {
    void onEvent(String eventType, Bundle eventData, int eventCode);
}
