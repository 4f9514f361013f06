package com.jalrelor.huisanqin;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.concurrent.Callable;

import hsqserver.HsqServer;

/**
 * The module server's stand-in for the tests: one, on a free port, that the setting hsq.server.url
 * names before the module's Constants are first read (the module keeps the address it read first).
 */
public final class HsqTestServer {
    private static HsqServer server;

    private HsqTestServer() {
    }

    public static synchronized HsqServer get() throws IOException {
        if (server == null) {
            server = new HsqServer(0);
            System.setProperty("hsq.server.url", server.getUrl());
        }
        return server;
    }

    /** Runs the main looper until the condition holds (an answer handed to the main thread). */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }
}
