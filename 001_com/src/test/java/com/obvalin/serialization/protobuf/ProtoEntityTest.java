package com.obvalin.serialization.protobuf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.obvalin.androidprotocol.protobuffer.args.ClientPublishMessage;
import com.obvalin.androidprotocol.protobuffer.args.Extension;
import com.obvalin.androidprotocol.protobuffer.args.Receiver;

import org.junit.Test;

import java.util.Arrays;

public class ProtoEntityTest {

    private static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = (byte) values[i];
        }
        return out;
    }

    @Test
    public void writesTheProtobufWireFormat() {
        Receiver receiver = new Receiver();
        receiver.setUserId(1);
        receiver.setUri("a");
        // epType 0 is left out while unmarked; epID null is left out.
        assertArrayEquals(bytes(0x08, 0x01, 0x12, 0x01, 'a'), receiver.toByteArray());
    }

    @Test
    public void aZeroThatWasReadIsWrittenBack() {
        Receiver receiver = new Receiver();
        receiver.parseFrom(bytes(0x18, 0x00));
        assertArrayEquals(bytes(0x18, 0x00), receiver.toByteArray());
    }

    @Test
    public void unknownFieldsAreKeptAndWrittenBack() {
        // field 15 varint 300, field 14 bytes "xy", then the known uri
        byte[] in = bytes(0x78, 0xac, 0x02, 0x72, 0x02, 'x', 'y', 0x12, 0x01, 'b');
        Receiver receiver = new Receiver();
        receiver.parseFrom(in);
        assertEquals("b", receiver.getUri());
        assertArrayEquals(bytes(0x12, 0x01, 'b', 0x72, 0x02, 'x', 'y', 0x78, 0xac, 0x02), receiver.toByteArray());
    }

    @Test
    public void embeddedMessagesEndAtTheirLength() {
        Receiver first = new Receiver();
        first.setUri("sip:1");
        Receiver second = new Receiver();
        second.setEpID("ep2");
        Extension extension = new Extension();
        extension.setKey("at");
        extension.setData(bytes(1, 2));
        ClientPublishMessage message = new ClientPublishMessage();
        message.setToUsers(Arrays.asList(first, second));
        message.setExtensions(Arrays.asList(extension));
        message.setMessageType(5);
        message.setPeerUri("sip:peer");

        ClientPublishMessage read = new ClientPublishMessage();
        read.parseFrom(message.toByteArray());
        assertEquals(2, read.getToUsers().size());
        assertEquals("sip:1", read.getToUsers().get(0).getUri());
        assertEquals("ep2", read.getToUsers().get(1).getEpID());
        assertEquals("at", read.getExtensions().get(0).getKey());
        assertArrayEquals(bytes(1, 2), read.getExtensions().get(0).getData());
        assertEquals(5, read.getMessageType());
        assertEquals("sip:peer", read.getPeerUri());
    }

    @Test
    public void truncatedDataIsRefused() {
        try {
            new Receiver().parseFrom(bytes(0x12, 0x05, 'a'));
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
