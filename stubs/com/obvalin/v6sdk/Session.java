/*
 * Stand-in for the Java side of the v6sdk IM engine (libv6sdk, which runs Lua scripts over MQTT and
 * is not to be had): one session with the message server. It does no native work: it keeps a plain
 * socket to the server that the configuration names (the message server stand-in,
 * stubs/com/obvalin/imserver/ImMessageServer), hands each Transaction to it as a NativeProto and
 * reports the server's answers, pushes (onServerNotify), ping answers and connection changes on the
 * main thread. States: 20 while connecting, 30 once the server accepted the Connect, 12 when the
 * connection could not be made or was lost; a close that the app asks for reports nothing.
 */
package com.obvalin.v6sdk;

import android.os.Handler;
import android.os.Looper;

import com.obvalin.androidprotocol.protobuffer.args.Configure;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Session {
    /** Frame kinds on the connection: request, response, server push, ping and its answer. */
    public static final byte REQUEST = 'Q', RESPONSE = 'R', NOTIFY = 'N', PING = 'P', PONG = 'O';
    public static final int STATE_CONNECTING = 20, STATE_ONLINE = 30, STATE_OFFLINE = 12;

    private static long sLastPtr = 0;
    private static final Map<Long, Session> SESSIONS = new ConcurrentHashMap<Long, Session>();

    private final long sessionPtr;
    private final IServerNotify notify;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService io = Executors.newSingleThreadExecutor();
    private final Map<Long, Transaction> pending = new ConcurrentHashMap<Long, Transaction>();
    private String host = "";
    private int port;
    private Socket socket;
    private DataOutputStream out;
    private long lastTxId;
    private int state = STATE_OFFLINE;

    /** configuration is a serialized Configure entity (host, port, keep-alive and retry settings). */
    public Session(IServerNotify notify, byte[] configuration) {
        this(notify, "", 0);
        configure(configuration);
    }

    public Session(IServerNotify notify, String host, int port) {
        synchronized (Session.class) {
            sessionPtr = ++sLastPtr;
        }
        this.notify = notify;
        this.host = host;
        this.port = port;
        SESSIONS.put(sessionPtr, this);
    }

    static Session find(long sessionPtr) {
        return SESSIONS.get(sessionPtr);
    }

    public long getSessionPtr() {
        return sessionPtr;
    }

    /** A new server address: a connection to the old one is dropped, the next request connects. */
    public void configure(byte[] configuration) {
        final Configure configure = new Configure();
        configure.parseFrom(configuration);
        io.execute(new Runnable() {
            @Override
            public void run() {
                String newHost = configure.getMqttHost() == null ? "" : configure.getMqttHost();
                if (!newHost.equals(host) || configure.getMqttPort() != port) {
                    host = newHost;
                    port = configure.getMqttPort();
                    drop(false);
                }
            }
        });
    }

    public void keepAlive() {
        io.execute(new Runnable() {
            @Override
            public void run() {
                if (out != null) {
                    try {
                        write(PING, 0, 0, new NativeProto());
                    } catch (IOException e) {
                        drop(true);
                    }
                }
            }
        });
    }

    public void close() {
        io.execute(new Runnable() {
            @Override
            public void run() {
                drop(false);
            }
        });
    }

    public static void connect(Transaction tx, IProto args) {
        tx.begin(args);
    }

    public static void subscribe(Transaction tx, IProto args) {
        tx.begin(args);
    }

    /** Sends the transaction's request, connecting first; no server answers it with 503. */
    void send(final Transaction tx) {
        io.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    connectIfNeeded();
                    long id = ++lastTxId;
                    pending.put(id, tx);
                    write(REQUEST, id, tx.getType(), tx.getRequestProto());
                } catch (IOException e) {
                    tx.answer(503, "message server unreachable: " + e.getMessage());
                }
            }
        });
    }

    private void connectIfNeeded() throws IOException {
        if (out != null) {
            return;
        }
        if (host.length() == 0 || port <= 0) {
            throw new IOException("no server address");
        }
        changeState(STATE_CONNECTING);
        final Socket s = new Socket();
        try {
            s.connect(new InetSocketAddress(host, port), 10000);
        } catch (IOException e) {
            changeState(STATE_OFFLINE);
            throw e;
        }
        socket = s;
        out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                read(s);
            }
        }, "v6sdk-session-" + sessionPtr);
        reader.setDaemon(true);
        reader.start();
    }

    private synchronized void write(byte kind, long id, int type, NativeProto proto) throws IOException {
        out.writeByte(kind);
        out.writeLong(id);
        out.writeInt(type);
        proto.writeTo(out);
        out.flush();
    }

    /** Reads the server's frames until the connection ends. */
    private void read(Socket s) {
        try {
            DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
            while (true) {
                byte kind = in.readByte();
                long id = in.readLong();
                int type = in.readInt();
                if (kind == RESPONSE) {
                    Transaction tx = pending.remove(id);
                    NativeProto answer = tx != null ? tx.getResponseProto() : new NativeProto();
                    answer.readFrom(in);
                    if (tx != null) {
                        if (tx.getType() == 1 && answer.getInteger("code", 0, 0) == 200) {
                            changeState(STATE_ONLINE);
                        }
                        tx.answered();
                    }
                } else if (kind == NOTIFY) {
                    final Transaction push = new Transaction(sessionPtr, type, null);
                    push.getRequestProto().readFrom(in);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            notify.onServerNotify(push);
                        }
                    });
                } else if (kind == PONG) {
                    new NativeProto().readFrom(in);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            notify.onPingResp();
                        }
                    });
                }
            }
        } catch (IOException e) {
            if (s == socket) {
                io.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (s == socket) {
                            drop(true);
                        }
                    }
                });
            }
        }
    }

    /** Closes the connection; a lost one (report) fails what waits and tells the app. */
    private void drop(boolean report) {
        Socket s = socket;
        socket = null;
        out = null;
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
        for (Transaction tx : new ArrayList<Transaction>(pending.values())) {
            tx.answer(503, "connection closed");
        }
        pending.clear();
        if (report && s != null) {
            changeState(STATE_OFFLINE);
            main.post(new Runnable() {
                @Override
                public void run() {
                    notify.onDisconnect(null, "connection lost");
                }
            });
        } else {
            state = STATE_OFFLINE;
        }
    }

    private void changeState(final int newState) {
        final int preState = state;
        state = newState;
        main.post(new Runnable() {
            @Override
            public void run() {
                notify.onStateChange(newState, preState, null, "");
            }
        });
    }
}
