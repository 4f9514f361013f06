/*
 * Stand-in for the ddpush push server, which cannot be had: a UDP server on this machine that the
 * RichPush daemon's channel talks to (the server address the push API hands out points here). It
 * records each client's address from its heartbeats, by the client's 16-byte device id, and pushes
 * messages to it in the packet format of the ddpush client stand-in.
 */
package ddpush;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketAddress;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DdpushServer implements Runnable {
    private final DatagramSocket socket;
    private final Map<String, SocketAddress> clients = new ConcurrentHashMap<>();
    private volatile int heartbeats;
    private volatile int acks;

    public DdpushServer(int port) throws SocketException {
        socket = new DatagramSocket(port, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this, "ddpush-server");
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public void run() {
        byte[] buffer = new byte[2048];
        while (!socket.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                socket.receive(packet);
                if (packet.getLength() < 19) {
                    continue;
                }
                byte[] uuid = Arrays.copyOfRange(packet.getData(), 3, 19);
                clients.put(Arrays.toString(uuid), packet.getSocketAddress());
                if (packet.getData()[2] == 0) {
                    heartbeats++;
                } else {
                    acks++;
                }
            } catch (IOException e) {
                return;
            }
        }
    }

    /** The address that clients send to (the RichPush server hands it out). */
    public String host() {
        return socket.getLocalAddress().getHostAddress();
    }

    public boolean hasClient(byte[] uuid) {
        return clients.containsKey(Arrays.toString(uuid));
    }

    public int heartbeats() {
        return heartbeats;
    }

    public int acks() {
        return acks;
    }

    /** Sends a text message with the given command to the client; false if it is not known. */
    public boolean push(byte[] uuid, int cmd, String text) throws IOException {
        SocketAddress client = clients.get(Arrays.toString(uuid));
        if (client == null) {
            return false;
        }
        byte[] content = text.getBytes(StandardCharsets.UTF_8);
        byte[] packet = new byte[5 + content.length];
        packet[0] = 1;
        packet[1] = 1;
        packet[2] = (byte) cmd;
        packet[3] = (byte) (content.length >> 8);
        packet[4] = (byte) content.length;
        System.arraycopy(content, 0, packet, 5, content.length);
        socket.send(new DatagramPacket(packet, packet.length, client));
        return true;
    }

    public void close() {
        socket.close();
    }
}
