/*
 * Stand-in for the ddpush UDP client library (org.ddpush.im.v1.client.appuser), which the RichPush
 * SDK bundles under obfuscated names; no registry serves it. Written from its callers: a client keeps a UDP channel to the ddpush server
 * alive with heartbeats and hands each pushed message to its subclass.
 * Packets, client to server: version, app id, command, 16-byte device id, 2-byte length, content.
 * Server to client: version, app id, command, 2-byte length, content (the content starts at 5).
 */
package org.ddpush.im.v1.client.appuser;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.util.Arrays;

/**
 * The client: start starts it, setHeartbeatInterval sets the heartbeat interval in seconds, reset
 * opens a new socket. Each packet received is acknowledged, then handed to onPushMessage.
 * getSentPackets and getReceivedPackets count the packets sent and received.
 */
public abstract class UDPClientBase {
    public static final byte VERSION = 1;
    public static final byte CMD_HEARTBEAT = 0x00;
    private static final int MAX_PACKET = 2048;

    private final byte[] uuid;
    private final int appId;
    private final InetSocketAddress server;
    private int heartbeatSeconds = 50;
    private DatagramSocket socket;
    private Thread worker;
    private volatile boolean running;
    private long sent;
    private long received;

    public UDPClientBase(byte[] uuid, int appId, String serverAddr, int serverPort) throws Exception {
        if (uuid == null || uuid.length != 16) {
            throw new IllegalArgumentException("device id must be 16 bytes");
        }
        this.uuid = uuid;
        this.appId = appId;
        this.server = new InetSocketAddress(serverAddr, serverPort);
    }

    public void setHeartbeatInterval(int seconds) {
        heartbeatSeconds = seconds;
    }

    public synchronized void start() throws Exception {
        if (running) {
            return;
        }
        reset();
        running = true;
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                loop();
            }
        }, "ddpush-udp");
        worker.setDaemon(true);
        worker.start();
    }

    protected synchronized void reset() throws Exception {
        if (socket != null) {
            socket.close();
        }
        socket = new DatagramSocket();
        socket.setSoTimeout(1000);
    }

    private void loop() {
        long nextHeartbeat = 0;
        byte[] buffer = new byte[MAX_PACKET];
        while (running) {
            try {
                if (System.currentTimeMillis() >= nextHeartbeat) {
                    if (hasNetworkConnection()) {
                        send(CMD_HEARTBEAT);
                    }
                    nextHeartbeat = System.currentTimeMillis() + heartbeatSeconds * 1000L;
                }
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                socket.receive(packet);
                if (packet.getLength() < Message.HEADER_LENGTH) {
                    continue;
                }
                received++;
                Message message = new Message(Arrays.copyOf(packet.getData(), packet.getLength()));
                send(message.getCmd());
                onPushMessage(message);
            } catch (SocketTimeoutException e) {
                trySystemSleep();
            } catch (IOException e) {
                try {
                    Thread.sleep(1000);
                    reset();
                } catch (Exception reset) {
                    running = false;
                }
            }
        }
    }

    private void send(byte cmd) throws IOException {
        byte[] packet = new byte[3 + uuid.length + 2];
        packet[0] = VERSION;
        packet[1] = (byte) appId;
        packet[2] = cmd;
        System.arraycopy(uuid, 0, packet, 3, uuid.length);
        socket.send(new DatagramPacket(packet, packet.length, server));
        sent++;
    }

    public long getSentPackets() {
        return sent;
    }

    public long getReceivedPackets() {
        return received;
    }

    /** Whether the device has a network, so that a heartbeat is worth sending. */
    public abstract boolean hasNetworkConnection();

    /** Called when a wait for a packet timed out, so the device may sleep. */
    public abstract void trySystemSleep();

    /** A message from the server. */
    public abstract void onPushMessage(Message message);
}
