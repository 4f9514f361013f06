/*
 * Stand-in for the ddpush UDP client library that the RichPush SDK bundles under obfuscated names;
 * no registry serves it. Written from its callers: a client keeps a UDP channel to the ddpush server
 * alive with heartbeats and hands each pushed message to its subclass.
 * Packets, client to server: version, app id, command, 16-byte device id, 2-byte length, content.
 * Server to client: version, app id, command, 2-byte length, content (the content starts at 5).
 */
package do_.do_.do_.if_.do_.do_;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.util.Arrays;

/**
 * The client: this__2 starts it, do__6 sets the heartbeat interval in seconds, goto__2 opens a new
 * socket. Each packet received is acknowledged, then handed to for__3. for__2 and if__4 count the
 * packets sent and received.
 */
public abstract class b_2 {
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

    public b_2(byte[] uuid, int appId, String serverAddr, int serverPort) throws Exception {
        if (uuid == null || uuid.length != 16) {
            throw new IllegalArgumentException("device id must be 16 bytes");
        }
        this.uuid = uuid;
        this.appId = appId;
        this.server = new InetSocketAddress(serverAddr, serverPort);
    }

    public void do__6(int seconds) {
        heartbeatSeconds = seconds;
    }

    public synchronized void this__2() throws Exception {
        if (running) {
            return;
        }
        goto__2();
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

    protected synchronized void goto__2() throws Exception {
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
                    if (new__2()) {
                        send(CMD_HEARTBEAT);
                    }
                    nextHeartbeat = System.currentTimeMillis() + heartbeatSeconds * 1000L;
                }
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                socket.receive(packet);
                if (packet.getLength() < a_2.HEADER_LENGTH) {
                    continue;
                }
                received++;
                a_2 message = new a_2(Arrays.copyOf(packet.getData(), packet.getLength()));
                send(message.c());
                for__3(message);
            } catch (SocketTimeoutException e) {
                break__2();
            } catch (IOException e) {
                try {
                    Thread.sleep(1000);
                    goto__2();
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

    public long for__2() {
        return sent;
    }

    public long if__4() {
        return received;
    }

    /** Whether the device has a network, so that a heartbeat is worth sending. */
    public abstract boolean new__2();

    /** Called when a wait for a packet timed out, so the device may sleep. */
    public abstract void break__2();

    /** A message from the server. */
    public abstract void for__3(a_2 message);
}
