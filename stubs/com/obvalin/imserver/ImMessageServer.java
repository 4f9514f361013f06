/*
 * Stand-in for the IM platform's message server (MQTT behind the native v6sdk engine, not to be
 * had), part of ImServer: the v6sdk stand-in's sessions connect to it and send their transactions
 * as NativeProto frames. Connect (1) checks the credential that the provisioning gave, Subscribe (2)
 * announces the messages kept for the user (dialog summaries, which the client pulls over HTTP) or,
 * without offline summaries, pushes them; SendMessage (3) is acknowledged and kept for its
 * receivers, and pushed (ServerPublish) to those connected; a delivery report (5) releases what was
 * pushed; a ping is answered.
 */
package com.obvalin.imserver;

import com.obvalin.v6sdk.NativeProto;
import com.obvalin.v6sdk.Session;
import com.obvalin.v6sdk.proto.ContentProto;
import com.obvalin.v6sdk.proto.MessageProto;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

class ImMessageServer {
    private final ImServer server;
    private final ServerSocket socket;
    private final List<Client> clients = new CopyOnWriteArrayList<Client>();

    ImMessageServer(ImServer server, int port) throws IOException {
        this.server = server;
        socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!socket.isClosed()) {
                    try {
                        final Client client = new Client(socket.accept());
                        clients.add(client);
                        Thread thread = new Thread(client, "im-message-client");
                        thread.setDaemon(true);
                        thread.start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        }, "im-message-server");
        accept.setDaemon(true);
        accept.start();
    }

    int port() {
        return socket.getLocalPort();
    }

    void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        for (Client client : clients) {
            client.close();
        }
    }

    /** The user signed off: their connections end. */
    void disconnect(long mobile) {
        for (Client client : clients) {
            if (client.user != null && client.user.mobile == mobile) {
                client.close();
            }
        }
    }

    /** New messages for the user: each subscribed connection of the user gets them. */
    void pushNew(long mobile) {
        for (Client client : clients) {
            if (client.subscribed && client.user.mobile == mobile) {
                client.pushKept();
            }
        }
    }

    /** One connection. */
    class Client implements Runnable {
        private final Socket connection;
        private DataOutputStream out;
        volatile ImServer.User user;
        volatile boolean subscribed;

        Client(Socket connection) {
            this.connection = connection;
        }

        @Override
        public void run() {
            try {
                DataInputStream in = new DataInputStream(new BufferedInputStream(connection.getInputStream()));
                out = new DataOutputStream(new BufferedOutputStream(connection.getOutputStream()));
                while (true) {
                    byte kind = in.readByte();
                    long id = in.readLong();
                    int type = in.readInt();
                    NativeProto request = new NativeProto();
                    request.readFrom(in);
                    if (kind == Session.PING) {
                        write(Session.PONG, id, 0, new NativeProto());
                    } else if (kind == Session.REQUEST) {
                        write(Session.RESPONSE, id, type, answer(type, request));
                        if (type == 2) {
                            announceKept(request);
                        }
                    }
                }
            } catch (IOException e) {
                close();
            }
        }

        private NativeProto answer(int type, NativeProto request) {
            NativeProto answer = new NativeProto();
            if (type == 1) {
                ImServer.User candidate = server.userById(request.getLong("userId", 0, 0L));
                String token = request.getString("token", 0);
                if (candidate != null && candidate.credential != null && candidate.credential.equals(token)) {
                    user = candidate;
                    answer.putInteger("code", 200);
                    answer.putString("sessionId", Long.toHexString(System.nanoTime()));
                } else {
                    answer.putInteger("code", 401);
                    answer.putString("reason", "unknown user or credential");
                }
            } else if (user == null) {
                answer.putInteger("code", 401);
                answer.putString("reason", "not connected");
            } else if (type == 2) {
                answer.putInteger("code", 200);
            } else if (type == 3) {
                NativeProto content = request.getProto("content", 0);
                NativeProto receiver = request.getProto("receivers", 0);
                long[] sent = content == null || receiver == null ? null
                        : server.publish(user, receiver.getString("toUri", 0), request.getInteger("messageType", 0, 1),
                        content.getString("contentType", 0), content.getBytes("contentBuffer", 0), content.getString("uuid", 0));
                if (sent == null) {
                    answer.putInteger("code", 404);
                    answer.putString("reason", "unknown receiver");
                } else {
                    // accepted (kept for its receivers): 202, which the client's rich messages and recalls take as sent
                    answer.putInteger("code", 202);
                    answer.putLong("msgId", sent[0]);
                    answer.putLong("msgTime", sent[1]);
                }
            } else if (type == 5) {
                long received = request.getLong("receivedMsgId", 0, 0L);
                synchronized (server) {
                    List<ImServer.Kept> kept = server.keptFor(user.mobile);
                    for (int i = kept.size() - 1; i >= 0; i--) {
                        if (kept.get(i).pushed && kept.get(i).msgId <= received) {
                            kept.remove(i);
                        }
                    }
                }
                answer.putInteger("code", 200);
            } else {
                answer.putInteger("code", 400);
            }
            return answer;
        }

        /**
         * After a subscribe: with offline summaries asked for (offline=2), the kept messages are
         * announced by peer; otherwise they are pushed.
         */
        private void announceKept(NativeProto subscribe) throws IOException {
            subscribed = true;
            boolean summaries = false;
            for (int i = 0; i < subscribe.getSize("topics"); i++) {
                summaries |= subscribe.getString("topics", i).contains("offline=2");
            }
            if (!summaries) {
                pushKept();
                return;
            }
            Map<String, List<ImServer.Kept>> byPeer = new LinkedHashMap<String, List<ImServer.Kept>>();
            synchronized (server) {
                for (ImServer.Kept k : server.keptFor(user.mobile)) {
                    if (!byPeer.containsKey(k.peerUri)) {
                        byPeer.put(k.peerUri, new ArrayList<ImServer.Kept>());
                    }
                    byPeer.get(k.peerUri).add(k);
                }
            }
            if (byPeer.isEmpty()) {
                return;
            }
            NativeProto publish = new NativeProto();
            publish.putString("topic", "SF");
            long begin = Long.MAX_VALUE;
            int count = 0;
            for (Map.Entry<String, List<ImServer.Kept>> entry : byPeer.entrySet()) {
                List<ImServer.Kept> list = entry.getValue();
                ImServer.Kept lastOne = list.get(list.size() - 1);
                NativeProto dialog = publish.putProto("dialogs");
                dialog.putString("peerUri", entry.getKey());
                dialog.putInteger("undeliveredCount", list.size());
                dialog.putInteger("readableCount", list.size());
                dialog.putLong("lastMsgId", lastOne.msgId);
                dialog.putLong("lastReadableMsgId", lastOne.msgId);
                dialog.putLong("lastReadableMsgTime", lastOne.time);
                dialog.putString("lastReadableMsgSummary", new String(lastOne.content, StandardCharsets.UTF_8));
                begin = Math.min(begin, list.get(0).msgId);
                count += list.size();
            }
            publish.putLong("beginMsgId", begin);
            publish.putLong("lastMsgId", 0L);
            publish.putInteger("msgCount", count);
            write(Session.NOTIFY, 0, 0, publish);
        }

        /** Pushes the kept messages not pushed yet (ServerPublish), as the receiver's messages. */
        synchronized void pushKept() {
            NativeProto publish = new NativeProto();
            List<ImServer.Kept> fresh = new ArrayList<ImServer.Kept>();
            synchronized (server) {
                for (ImServer.Kept k : server.keptFor(user.mobile)) {
                    if (!k.pushed) {
                        k.pushed = true;
                        fresh.add(k);
                    }
                }
            }
            if (fresh.isEmpty()) {
                return;
            }
            for (ImServer.Kept k : fresh) {
                message(k).serializeTo(publish.putProto("messages"));
            }
            publish.putString("topic", "SF");
            publish.putLong("beginMsgId", fresh.get(0).msgId);
            publish.putLong("lastMsgId", fresh.get(fresh.size() - 1).msgId);
            publish.putInteger("msgCount", fresh.size());
            try {
                write(Session.NOTIFY, 0, 0, publish);
            } catch (IOException e) {
                close();
            }
        }

        /** The message as the receiver's client reads it (its time in the engine's 100 ns local ticks). */
        private MessageProto message(ImServer.Kept k) {
            MessageProto m = new MessageProto();
            m.msgId = k.msgId;
            m.ownerId = (long) user.userId;
            m.time = (k.time + TimeZone.getDefault().getRawOffset()) * 10000L;
            m.direction = 2;
            m.peerUri = k.peerUri;
            m.messageType = k.messageType;
            m.content = new ContentProto();
            m.content.uuid = k.uuid;
            m.content.fromUri = k.fromUri;
            m.content.fromEpid = "";
            m.content.fromNickname = k.fromNickname.getBytes(StandardCharsets.UTF_8);
            m.content.contentType = k.contentType;
            m.content.contentBuffer = k.content;
            return m;
        }

        private synchronized void write(byte kind, long id, int type, NativeProto proto) throws IOException {
            out.writeByte(kind);
            out.writeLong(id);
            out.writeInt(type);
            proto.writeTo(out);
            out.flush();
        }

        void close() {
            clients.remove(this);
            subscribed = false;
            try {
                connection.close();
            } catch (IOException ignored) {
            }
        }
    }
}
