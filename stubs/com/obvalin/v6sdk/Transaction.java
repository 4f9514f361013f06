/*
 * Stand-in for the Java side of the v6sdk IM engine (libv6sdk, which runs Lua scripts and is not
 * to be had): one request and its response. With no engine there is no server behind a session, so
 * each transaction begun is answered, on the main thread, with code 503 and a reason saying so.
 */
package com.obvalin.v6sdk;

import android.os.Handler;
import android.os.Looper;

public class Transaction {
    /** The code of every answer: the engine, and so the service, is unavailable. */
    public static final int CODE_NO_ENGINE = 503;

    private final long sessionPtr;
    private final int type;
    private final ITXResponse callback;
    private final NativeProto requestProto = new NativeProto();
    private final NativeProto responseProto = new NativeProto();

    public Transaction(long sessionPtr, int type, ITXResponse callback) {
        this.sessionPtr = sessionPtr;
        this.type = type;
        this.callback = callback;
    }

    public NativeProto getRequestProto() {
        return requestProto;
    }

    public NativeProto getResponseProto() {
        return responseProto;
    }

    /** Writes args into the request and sends it; the answer comes to the callback. */
    public void begin(IProto args) {
        args.serializeTo(requestProto);
        responseProto.putInteger("code", CODE_NO_ENGINE);
        responseProto.putString("reason", "v6sdk engine not available");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onITXResponse(Transaction.this);
            }
        });
    }

    @Override
    public String toString() {
        return "Transaction{session=" + sessionPtr + ", type=" + type + "}";
    }
}
