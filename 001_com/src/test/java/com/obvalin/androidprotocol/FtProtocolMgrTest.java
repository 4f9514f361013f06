package com.obvalin.androidprotocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.obvalin.androidprotocol.mqtt.MQTTType;
import com.obvalin.androidprotocol.mqtt.MqttWorker;
import com.obvalin.androidprotocol.protobuffer.args.ServerPublish;
import com.obvalin.androidprotocol.protobuffer.args.login.ConnectMqttReqArgs;
import com.obvalin.androidprotocol.protobuffer.args.login.ConnectMqttRspArgs;
import com.obvalin.rongfly.common.RFConfig;
import com.obvalin.rongfly.core.modules.ImCoreStart;
import com.obvalin.rongfly.core.service.IRFService;
import com.obvalin.rongfly.core.service.RFMainServiceProxy;
import com.obvalin.rongfly.core.service.RFPushService;
import com.obvalin.v6sdk.Transaction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * The protocol process as the push process starts it (FtProtocolMgr, RFMainServiceProxy) and as
 * the main process uses it, through RFPushService's binder.
 */
@RunWith(RobolectricTestRunner.class)
public class FtProtocolMgrTest {

    private final List<Object[]> answers = new ArrayList<Object[]>();
    private Application app;
    private IRFService service;

    @Before
    public void setUp() throws Exception {
        // No navigation yet: the session knows no message server.
        startPushProcess("", 0);
    }

    private void startPushProcess(String mqttHost, int mqttPort) throws Exception {
        answers.clear();
        app = RuntimeEnvironment.getApplication();
        // The singletons outlive a test; each test starts the push process afresh.
        ReflectionHelpers.setStaticField(FtProtocolMgr.class, "gProtocolMgr", null);
        ReflectionHelpers.setStaticField(RFMainServiceProxy.class, "gInstance", null);
        RFConfig.MQTT_HOST = mqttHost;
        RFConfig.MQTT_PORT = mqttPort;
        FtProtocolMgr.createInstance(app, null);
        RFMainServiceProxy.createInstance(app);
        service = IRFService.Stub.asInterface(Robolectric.buildService(RFPushService.class).create().get()
                .onBind(new Intent(app, RFPushService.class)));
        service.registerCallback(new OnRequestResponse.Stub() {
            @Override
            public void OnProtocolResponse(boolean success, long localSeq, int cmd, byte[] content, int code) {
                answers.add(new Object[]{success, localSeq, cmd, content, code});
            }
        });
    }

    private static FtProtocolRequest<ConnectMqttReqArgs, ConnectMqttRspArgs> connect(short msgId) {
        ConnectMqttReqArgs args = new ConnectMqttReqArgs();
        args.setUserid("42");
        args.setEpid("ep1");
        args.setPassword("credential");
        FtProtocolRequest<ConnectMqttReqArgs, ConnectMqttRspArgs> request =
                new FtProtocolRequest<ConnectMqttReqArgs, ConnectMqttRspArgs>(args, null);
        request.setMqttype(MQTTType.Connect);
        request.setMsgTyoe(FtProtocolRequest.ProtocolRequestType.mqtt);
        request.setMsgId(msgId);
        return request;
    }

    @Test
    public void sendsARequestMatchesItsResponseAndBroadcastsANotify() throws Exception {
        FtProtocolRequest<ConnectMqttReqArgs, ConnectMqttRspArgs> request = connect((short) 8);
        service.sendRequest(request, null);
        ImCoreStart.await(() -> !answers.isEmpty());

        // With no message server to ask, the session answers 503; the answer is matched to the request.
        assertEquals(1, answers.size());
        Object[] answer = answers.get(0);
        assertEquals(true, answer[0]);
        assertEquals(request.getLocalqueueid(), answer[1]);
        assertEquals(MQTTInfoMap.CMD_Connect, answer[2]);
        ConnectMqttRspArgs rsp = new ConnectMqttRspArgs();
        rsp.parseFrom((byte[]) answer[3]);
        assertEquals(503, rsp.getCode());

        // A server push, as the engine hands it to the worker, reaches the app as a broadcast.
        final List<FtProtocolNotify> notifies = new ArrayList<FtProtocolNotify>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                notifies.add((FtProtocolNotify) intent.getParcelableExtra(FTProtocolConfig.Extra_FtProtocol_Notify));
            }
        }, new IntentFilter(FTProtocolConfig.Action_FtProtocol_Broadcast));
        Transaction push = new Transaction(1, 0, null);
        push.getRequestProto().putString("topic", "SF");
        push.getRequestProto().putLong("lastMsgId", 42L);
        MqttWorker worker = ReflectionHelpers.getField(FtProtocolMgr.getInstance(), "mqttWorker");
        ReflectionHelpers.callInstanceMethod(worker, "receivedNotify",
                ReflectionHelpers.ClassParameter.from(Transaction.class, push));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, notifies.size());
        assertEquals(MQTTInfoMap.CMD_ServerPublish, notifies.get(0).getCmd());
        assertEquals(42L, ((ServerPublish) notifies.get(0).getReqArgs()).getLastMsgId());
    }

    /** The push process opens its session to the message server that the navigation named (RFConfig's mqtt_proxy). */
    @Test
    public void connectsToTheMessageServerThatTheNavigationNamed() throws Exception {
        com.obvalin.imserver.ImServer server = com.obvalin.imserver.ImServer.start(0, 0);
        try {
            startPushProcess("127.0.0.1", server.messagePort());
            service.sendRequest(connect((short) 10), null);
            ImCoreStart.await(() -> !answers.isEmpty());

            // The server checks the credential: it knows no user 42.
            ConnectMqttRspArgs rsp = new ConnectMqttRspArgs();
            rsp.parseFrom((byte[]) answers.get(0)[3]);
            assertEquals(401, rsp.getCode());
        } finally {
            RFConfig.MQTT_HOST = "";
            server.stop();
        }
    }

    @Test
    public void dropsAResponseThatMatchesNoWaitingRequest() throws Exception {
        service.sendRequest(connect((short) 9), null);
        ImCoreStart.await(() -> !answers.isEmpty());
        assertEquals(1, answers.size());

        // The request was answered and left the wait queue: a second answer, or one for an id
        // never sent, reaches no callback.
        FtProtocolMgr.getInstance().onReceivedResponse(MQTTInfoMap.CMD_Connect, 9, new ConnectMqttRspArgs());
        FtProtocolMgr.getInstance().onReceivedResponse(MQTTInfoMap.CMD_Connect, 77, new ConnectMqttRspArgs());
        assertEquals(1, answers.size());
        assertTrue(((byte[]) answers.get(0)[3]).length > 0);
    }
}
