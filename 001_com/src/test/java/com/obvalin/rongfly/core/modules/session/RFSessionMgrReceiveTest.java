package com.obvalin.rongfly.core.modules.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.obvalin.androidprotocol.protobuffer.args.Content;
import com.obvalin.androidprotocol.protobuffer.args.Message;
import com.obvalin.rongfly.core.modules.ImCoreStart;
import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;
import com.obvalin.rongfly.core.modules.inbox.RFInboxMgr;
import com.obvalin.rongfly.core.modules.inbox.model.RFInbox;
import com.obvalin.rongfly.core.modules.session.message.RFBaseMessage;
import com.obvalin.rongfly.core.modules.session.message.RFTextMessage;
import com.obvalin.rongfly.core.modules.session.model.RFSessionContact;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A chat message pushed for a contact (body type 1) goes through RFSessionMgr.handleReceivedOnlineMsg:
 * MessageParser turns it into an RFTextMessage, the session DAO stores it in the contact's table,
 * the contact's session holds it and its inbox entry counts it unread.
 */
@RunWith(RobolectricTestRunner.class)
public class RFSessionMgrReceiveTest {

    /** The IM core as the main process starts it: the managers, the account's database, init. */
    @Before
    public void startCore() {
        ImCoreStart.start();
    }

    private static Message pushed(String peer, long msgId, String uuid, String contentType, byte[] body) {
        Content content = new Content();
        content.setUuid(uuid);
        content.setFromUri(peer);
        content.setFromEpid("");
        content.setFromNickname("Wang");
        content.setContentType(contentType);
        content.setContentBuffer(body);
        Message message = new Message();
        message.setMsgId(msgId);
        message.setPeerUri(peer);
        message.setDirection(2);
        message.setMessageType(1);
        message.setTime(new Date());
        message.setContent(content);
        return message;
    }

    @Test
    public void receivedTextIsStoredAndCountedUnread() throws Exception {
        String peer = "tel:+8613800000092";
        RFSessionMgr sessionMgr = RFSessionMgr.getInstance();
        List<Message> batch = new ArrayList<Message>();
        batch.add(pushed(peer, 1001L, "uuid-1001", "text/plain", "hello".getBytes("utf-8")));

        sessionMgr.handleReceivedOnlineMsg(1, peer, batch);

        RFSessionContact session = sessionMgr.openSessionContact(RFUriInfo.parse(peer));
        List<RFBaseMessage> msgs = session.getMsgList();
        assertEquals(1, msgs.size());
        assertTrue(msgs.get(0) instanceof RFTextMessage);
        assertEquals("hello", msgs.get(0).content);
        assertEquals(1001L, msgs.get(0).msgid);

        RFBaseMessage stored = sessionMgr.getMsgByUuidFromDB(session, "uuid-1001");
        assertNotNull(stored);
        assertEquals("hello", stored.content);

        RFInbox inbox = RFInboxMgr.getInstance().findInbox(session);
        assertNotNull(inbox);
        assertEquals(1, inbox.getUnReadCount());
        assertEquals("hello", inbox.getLastMessageContent());
    }

    /** A body whose type the parser does not know still arrives, as the text "未知消息". */
    @Test
    public void bodyOfAnUnknownTypeArrivesAsUnknownMessage() throws Exception {
        String peer = "tel:+8613800000003";
        RFSessionMgr sessionMgr = RFSessionMgr.getInstance();
        List<Message> batch = new ArrayList<Message>();
        batch.add(pushed(peer, 2001L, "uuid-2001", "application/x-unknown", new byte[]{1, 2, 3}));
        batch.add(pushed(peer, 2002L, "uuid-2002", "text/plain", "second".getBytes("utf-8")));

        sessionMgr.handleReceivedOnlineMsg(1, peer, batch);

        RFSessionContact session = sessionMgr.openSessionContact(RFUriInfo.parse(peer));
        List<RFBaseMessage> msgs = session.getMsgList();
        assertEquals(2, msgs.size());
        assertEquals("未知消息", msgs.get(0).content);
        assertEquals("未知消息", sessionMgr.getMsgByUuidFromDB(session, "uuid-2001").content);
        assertEquals("second", msgs.get(1).content);
        assertEquals(2, RFInboxMgr.getInstance().findInbox(session).getUnReadCount());
    }

    /**
     * A mixed picture-text message whose text holds a letter that lowercases to two chars ("İ")
     * keeps its text and its picture.
     */
    @Test
    public void mixedMessageWithDottedCapitalIKeepsTextAndPicture() throws Exception {
        String peer = "tel:+8613800000004";
        RFSessionMgr sessionMgr = RFSessionMgr.getInstance();
        List<Message> batch = new ArrayList<Message>();
        String body = "İstanbul<object type=\"img\" id=\"9e107d9d372bb6826bd81d3542a419d6\" url=\"p1\">pic</object>";
        batch.add(pushed(peer, 3001L, "uuid-3001", "text/mixpictext", body.getBytes("utf-8")));

        sessionMgr.handleReceivedOnlineMsg(1, peer, batch);

        List<RFBaseMessage> msgs = sessionMgr.openSessionContact(RFUriInfo.parse(peer)).getMsgList();
        assertEquals(1, msgs.size());
        assertEquals("İstanbul[图片]", msgs.get(0).content);
    }
}
