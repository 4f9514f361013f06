/*
 * Stand-in for the ddpush UDP client library (org.ddpush.im.v1.client.appuser), which the RichPush
 * SDK bundles under obfuscated names; no registry serves it. Written from its callers: a client keeps a UDP channel to the ddpush server
 * alive with heartbeats and hands each pushed message to its subclass.
 * Packets, client to server: version, app id, command, 16-byte device id, 2-byte length, content.
 * Server to client: version, app id, command, 2-byte length, content (the content starts at 5).
 */
package org.ddpush.im.v1.client.appuser;

/** One packet from the server. */
public class Message {
    public static final int HEADER_LENGTH = 5;
    private final byte[] data;

    public Message(byte[] data) {
        this.data = data;
    }

    /** The whole packet, header included. */
    public byte[] getData() {
        return data;
    }

    /** The command byte. */
    public byte getCmd() {
        return data[2];
    }

    /** The content's length, as the header gives it. */
    public int getContentLength() {
        return ((data[3] & 0xff) << 8) | (data[4] & 0xff);
    }
}
