/*
 * Stand-in for the cloud SDK's patched copy of OkHttp (package com.okhttp3), which no registry serves:
 * the members that the SDK calls, handing on to the served okhttp3 3.14.9.
 */
package com.okhttp3;

public final class Dispatcher {
    private final okhttp3.Dispatcher dispatcher;

    Dispatcher(okhttp3.Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /** Cancels every queued and running call of the client and of those built from it. */
    public void cancelAll() {
        dispatcher.cancelAll();
    }
}
