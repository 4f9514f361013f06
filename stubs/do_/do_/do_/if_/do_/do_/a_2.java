/*
 * Stand-in for the ddpush UDP client library that the RichPush SDK bundles under obfuscated names;
 * no registry serves it. Written from its callers: a client keeps a UDP channel to the ddpush server
 * alive with heartbeats and hands each pushed message to its subclass.
 * Packets, client to server: version, app id, command, 16-byte device id, 2-byte length, content.
 * Server to client: version, app id, command, 2-byte length, content (the content starts at 5).
 */
package do_.do_.do_.if_.do_.do_;

/** One packet from the server. */
public class a_2 {
    public static final int HEADER_LENGTH = 5;
    private final byte[] data;

    public a_2(byte[] data) {
        this.data = data;
    }

    /** The whole packet, header included. */
    public byte[] d() {
        return data;
    }

    /** The command byte. */
    public byte c() {
        return data[2];
    }

    /** The content's length, as the header gives it. */
    public int b() {
        return ((data[3] & 0xff) << 8) | (data[4] & 0xff);
    }
}
