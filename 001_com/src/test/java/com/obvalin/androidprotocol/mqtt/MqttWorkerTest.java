package com.obvalin.androidprotocol.mqtt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Parcel;

import com.obvalin.androidprotocol.FtProtocolNotify;
import com.obvalin.androidprotocol.FtProtocolRequest;
import com.obvalin.androidprotocol.IFtProtocolListener;
import com.obvalin.androidprotocol.MQTTInfoMap;
import com.obvalin.androidprotocol.OnProtocolResponse;
import com.obvalin.androidprotocol.protobuffer.args.ClientPublishMessage;
import com.obvalin.androidprotocol.protobuffer.args.Message;
import com.obvalin.androidprotocol.protobuffer.args.Receiver;
import com.obvalin.androidprotocol.protobuffer.args.SendMessageRsp;
import com.obvalin.androidprotocol.protobuffer.args.ServerPublish;
import com.obvalin.androidprotocol.protobuffer.args.login.ConnectMqttReqArgs;
import com.obvalin.androidprotocol.protobuffer.args.login.ConnectMqttRspArgs;
import com.obvalin.serialization.protobuf.ProtoEntity;
import com.obvalin.v6sdk.NativeProto;
import com.obvalin.v6sdk.Transaction;

import com.obvalin.imserver.ImServer;
import com.obvalin.rongfly.core.modules.ImCoreStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.TimeZone;

/**
 * The MQTT worker as FtProtocolMgr drives it: requests are taken from the listener and sent
 * through the v6sdk engine to the message server (the stand-in on this machine), answers and
 * server pushes go back to the listener.
 */
@RunWith(RobolectricTestRunner.class)
public class MqttWorkerTest {

    static class Listener implements IFtProtocolListener {
        final Queue<FtProtocolRequest> queue = new LinkedList<FtProtocolRequest>();
        final List<Object[]> responses = new ArrayList<Object[]>();
        final List<FtProtocolNotify> notifies = new ArrayList<FtProtocolNotify>();

        @Override
        public void onReceivedNotify(FtProtocolNotify notify) {
            notifies.add(notify);
        }

        @Override
        public void onReceivedResponse(int cmd, int seq, ProtoEntity protoEntity) {
            responses.add(new Object[]{cmd, seq, protoEntity});
        }

        @Override
        public FtProtocolRequest onGetRequest(FtProtocolRequest.ProtocolRequestType msgType) {
            return queue.poll();
        }

        @Override
        public void onDisconnect(byte[] data, String disconnectMsg) {
        }

        @Override
        public void onSDKStatusChanged(int connectResultCode, int errorCode, String errorDesc) {
        }
    }

    private final Listener listener = new Listener();
    private MqttWorker worker;
    private ImServer server;

    @Before
    public void setUp() throws Exception {
        server = ImServer.start(0, 0);
        worker = new MqttWorker(listener, RuntimeEnvironment.getApplication());
        worker.initSDK("127.0.0.1", server.messagePort());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static ConnectMqttReqArgs login() {
        ConnectMqttReqArgs args = new ConnectMqttReqArgs();
        args.setUserid("15900000001");
        args.setEpid("ep1");
        args.setPassword("credential");
        return args;
    }

    @Test
    public void sendsEachQueuedRequestAndMatchesItsAnswer() throws Exception {
        ClientPublishMessage text = new ClientPublishMessage();
        text.setFromNickname("Ann");
        text.setContentType(MQTTInfoMap.MsgContentType.TEXT_PLAIN);
        text.setContent("hi".getBytes());
        Receiver to = new Receiver();
        to.setUri("sip:2");
        text.setToUsers(Arrays.asList(to));
        FtProtocolRequest<ClientPublishMessage, SendMessageRsp> send = new FtProtocolRequest<ClientPublishMessage, SendMessageRsp>(text, null);
        send.setMqttype(MQTTType.SendMessage);
        send.setMsgId((short) 7);
        FtProtocolRequest<ConnectMqttReqArgs, ConnectMqttRspArgs> connect = new FtProtocolRequest<ConnectMqttReqArgs, ConnectMqttRspArgs>(login(), null);
        connect.setMsgId((short) 8);
        listener.queue.add(send);
        listener.queue.add(connect);

        worker.sendRequest();
        assertTrue(listener.queue.isEmpty());
        ImCoreStart.await(() -> listener.responses.size() == 2);

        // Neither is accepted: a text before the session connected, a user the server doesn't know.
        Object[] sent = listener.responses.get(0);
        assertEquals(MQTTInfoMap.CMD_SendMessage, sent[0]);
        assertEquals(7, sent[1]);
        assertEquals(401, ((SendMessageRsp) sent[2]).getCode());
        Object[] connected = listener.responses.get(1);
        assertEquals(MQTTInfoMap.CMD_Connect, connected[0]);
        assertEquals(8, connected[1]);
        ConnectMqttRspArgs rsp = (ConnectMqttRspArgs) connected[2];
        assertEquals(401, rsp.getCode());
        assertEquals("unknown user or credential", rsp.getReason());
    }

    @Test
    public void handsAServerPushToTheListener() throws Exception {
        Transaction push = new Transaction(1, 0, null);
        NativeProto publish = push.getRequestProto();
        publish.putString("topic", "SF");
        publish.putLong("lastMsgId", 42L);
        publish.putInteger("msgCount", 1);
        NativeProto message = publish.putProto("messages");
        message.putString("peerUri", "sip:2");
        message.putLong("msgId", 42L);
        // The engine counts time in 100 ns units; the worker turns it into local epoch milliseconds.
        message.putLong("time", 15000000000000000L);
        NativeProto content = message.putProto("content");
        content.putString("contentType", MQTTInfoMap.MsgContentType.TEXT_PLAIN);
        content.putBytes("contentBuffer", "hello".getBytes("utf-8"));
        content.putBytes("fromNickname", "\u5b89".getBytes("utf-8"));
        content.putProto("receivers").putString("toUri", "sip:1");

        worker.receivedNotify(push);

        FtProtocolNotify notify = listener.notifies.get(0);
        assertEquals(MQTTInfoMap.CMD_ServerPublish, notify.getCmd());
        ServerPublish got = (ServerPublish) notify.getReqArgs();
        assertEquals(42L, got.getLastMsgId());
        Message m = got.getMessages().get(0);
        assertEquals("sip:2", m.getPeerUri());
        assertEquals(1500000000000L - TimeZone.getDefault().getRawOffset(), m.getTime().getTime());
        assertEquals("\u5b89", m.getContent().getFromNickname());
        assertEquals("sip:1", m.getContent().getReceivers().get(0).getUri());

        // Handed to another process, the push is rebuilt from its bytes by the class its cmd names.
        Parcel parcel = Parcel.obtain();
        notify.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ServerPublish copy = (ServerPublish) FtProtocolNotify.CREATOR.createFromParcel(parcel).getReqArgs();
        assertArrayEquals("hello".getBytes("utf-8"), copy.getMessages().get(0).getContent().getContentBuffer());
        assertEquals("SF", copy.getTopic());
    }

    @Test
    public void aParcelledRequestKeepsItsArgumentsButNotItsCallback() {
        FtProtocolRequest<ConnectMqttReqArgs, ConnectMqttRspArgs> request = new FtProtocolRequest<ConnectMqttReqArgs, ConnectMqttRspArgs>(login(),
                new OnProtocolResponse<ConnectMqttRspArgs>() {
                    @Override
                    public void OnProtocolResponse(boolean success, ConnectMqttRspArgs response, int code) {
                    }
                });
        request.setMsgId((short) 3);
        Parcel parcel = Parcel.obtain();
        request.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        FtProtocolRequest copy = FtProtocolRequest.CREATOR.createFromParcel(parcel);
        assertEquals(request.getLocalqueueid(), copy.getLocalqueueid());
        assertEquals(MQTTInfoMap.CMD_Connect, copy.getCmd());
        assertEquals(3, copy.getMsgId());
        assertEquals(MQTTType.Connect, copy.getMqttype());
        assertEquals("15900000001", ((ConnectMqttReqArgs) copy.getReqArgs()).getUserid());
        assertNull(copy.getOnResponse());
    }
}
