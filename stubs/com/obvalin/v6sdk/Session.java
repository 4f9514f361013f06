/*
 * Stand-in for the Java side of the v6sdk IM engine (libv6sdk, which runs Lua scripts and is not
 * to be had): one MQTT session. It opens no connection and reports no server events; its
 * transactions are answered as Transaction says.
 */
package com.obvalin.v6sdk;

public class Session {
    private static long sLastPtr = 0;

    private final long sessionPtr = ++sLastPtr;

    /** configuration is a serialized Configure entity (host, port, keep-alive and retry settings). */
    public Session(IServerNotify notify, byte[] configuration) {
    }

    public Session(IServerNotify notify, String host, int port) {
    }

    public long getSessionPtr() {
        return sessionPtr;
    }

    public void configure(byte[] configuration) {
    }

    public void keepAlive() {
    }

    public void close() {
    }

    public static void connect(Transaction tx, IProto args) {
        tx.begin(args);
    }

    public static void subscribe(Transaction tx, IProto args) {
        tx.begin(args);
    }
}
