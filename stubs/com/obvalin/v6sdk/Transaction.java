/*
 * Stand-in for the Java side of the v6sdk IM engine (libv6sdk, which is not to be had): one request
 * and its response. begin hands the request to the transaction's Session, which sends it to the
 * message server; the server's answer (or 503 when there is no server to ask) comes to the callback
 * on the main thread.
 */
package com.obvalin.v6sdk;

import android.os.Handler;
import android.os.Looper;

public class Transaction {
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

    int getType() {
        return type;
    }

    /** Writes args into the request and sends it; the answer comes to the callback. */
    public void begin(IProto args) {
        args.serializeTo(requestProto);
        Session session = Session.find(sessionPtr);
        if (session == null) {
            answer(503, "no session " + sessionPtr);
        } else {
            session.send(this);
        }
    }

    /** Answers the transaction itself, when the server can't. */
    void answer(int code, String reason) {
        responseProto.putInteger("code", code);
        responseProto.putString("reason", reason);
        answered();
    }

    void answered() {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onITXResponse(Transaction.this);
                }
            });
        }
    }

    @Override
    public String toString() {
        return "Transaction{session=" + sessionPtr + ", type=" + type + "}";
    }
}
