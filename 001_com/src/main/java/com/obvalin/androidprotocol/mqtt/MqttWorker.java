/*
 * Connects the app's protocol request queue to a v6sdk MQTT session. initSDK must run first,
 * because it creates mSession, and every other method depends on it. sendRequest drains mqtt
 * requests from the listener and dispatches each by MQTTType to connect or sendMessage; each
 * builds a Transaction whose callback reports back through listener.onReceivedResponse. Login
 * takes two transactions: a connect ack with code 200 triggers subscribe, and the subscribe result
 * is what reaches the listener. Server pushes enter through receivedNotify, are converted to
 * ServerPublish entities and forwarded, and SF-topic pushes are acknowledged with a deliver
 * report. A wake lock is held across connect and keepalive exchanges and released by their
 * responses or by a disconnect.
 */
package com.obvalin.androidprotocol.mqtt;

import android.content.Context;
import android.os.Handler;

import com.obvalin.androidbase.utils.WakeLockUtil;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.androidprotocol.FtProtocolMsgWorker;
import com.obvalin.androidprotocol.FtProtocolNotify;
import com.obvalin.androidprotocol.FtProtocolRequest;
import com.obvalin.androidprotocol.IFtProtocolListener;
import com.obvalin.androidprotocol.protobuffer.args.ClientPublishMessage;
import com.obvalin.androidprotocol.protobuffer.args.Configure;
import com.obvalin.androidprotocol.protobuffer.args.Content;
import com.obvalin.androidprotocol.protobuffer.args.DialogSummary;
import com.obvalin.androidprotocol.protobuffer.args.Message;
import com.obvalin.androidprotocol.protobuffer.args.SendMessageRsp;
import com.obvalin.androidprotocol.protobuffer.args.ServerPublish;
import com.obvalin.androidprotocol.protobuffer.args.login.ConnectMqttReqArgs;
import com.obvalin.androidprotocol.protobuffer.args.login.ConnectMqttRspArgs;
import com.obvalin.androidprotocol.protobuffer.args.login.Disconnect;
import com.obvalin.rongfly.common.RFConfig;
import com.obvalin.rongfly.common.RFSdkType;
import com.obvalin.v6sdk.IServerNotify;
import com.obvalin.v6sdk.ITXResponse;
import com.obvalin.v6sdk.NativeProto;
import com.obvalin.v6sdk.SdkAPI;
import com.obvalin.v6sdk.Session;
import com.obvalin.v6sdk.Transaction;
import com.obvalin.v6sdk.proto.BasicResultProto;
import com.obvalin.v6sdk.proto.ClientPublishAckProto;
import com.obvalin.v6sdk.proto.ClientPublishMessageProto;
import com.obvalin.v6sdk.proto.ClientPublishReport;
import com.obvalin.v6sdk.proto.ConnectAckProto;
import com.obvalin.v6sdk.proto.ConnectArgsProto;
import com.obvalin.v6sdk.proto.ContentProto;
import com.obvalin.v6sdk.proto.DialogSummaryProto;
import com.obvalin.v6sdk.proto.ExtensionProto;
import com.obvalin.v6sdk.proto.MessageProto;
import com.obvalin.v6sdk.proto.ReceiverProto;
import com.obvalin.v6sdk.proto.ServerPublishProto;
import com.obvalin.v6sdk.proto.SubscribeArgsProto;

import java.util.ArrayList;
import java.util.Date;

/**
 * mqtt协议工作子线程.
 */
public class MqttWorker extends FtProtocolMsgWorker {

    /**
     * 日志标签.
     */
    private static final String TAG = "RF_Login_Protocol_MqttWorker";

    /**
     * mqtt连接会话.
     */
    private Session mSession;

    /**
     * 最后一次发送心跳包的时间毫秒数，用于判别是否需要发包.
     */
    private long mLastKeepAliveTime = 0L;

    /**
     * Created with no Looper argument, so it binds to the Looper of the thread that constructs
     * this worker; constructing on a thread without a Looper throws.
     */
    private Handler mHandler = new Handler();

    private Context mContext;
    /**
     * Acquired by connect and keepalive, and released by the connect and subscribe callbacks,
     * onPingResp and onDisconnect.
     */
    WakeLockUtil mWakeLockUtil;

    /**
     * The listener goes to the superclass and receives every callback below. The context is kept
     * for SdkAPI.init and the wake lock helper. mSession stays null until initSDK runs.
     */
    public MqttWorker(IFtProtocolListener listener, Context c) {
        super(listener);
        this.mContext = c;
        this.mWakeLockUtil = new WakeLockUtil(c);
    }

    /**
     * SDK初始化.
     *
     * @param host
     * @param port
     */
    public void initSDK(String host, int port) {
        // Must be called before sendRequest, keepalive, close or setHostAndPort, because all of
        // them dereference the mSession created here.
        LogObvalin.e(TAG, "initSDK beg,host = " + host + ";port = " + port);
        // 初始化SDK
        LogObvalin.e(TAG, "initSDK ret = " + SdkAPI.init(mContext));

        // Auto keepalive is turned off, so heartbeats go out only when keepalive() is called. A
        // retry chance of 0 means a lost packet gets no resend.
        Configure configure = new Configure();
        // 配置主机地址
        configure.setMqttHost(host);
        // 配置服务端端口
        configure.setMqttPort(port);
        // 配置是否自动保持长连接
        configure.setAutoKeepAlive(false);
        // 配置keepalive间隔
        configure.setKeepAliveSeconds(600);
        // 配置丢包后重发次数
        configure.setPacketRetryChance(0);
        // 配置重发丢包超时时间(单位:秒)
        configure.setPacketTimeoutSeconds(60);

        // 创建会话
        mSession = new Session(new IServerNotify() {

            @Override
            public void onServerNotify(Transaction tx) {

                // Every server push goes through receivedNotify, which converts it, forwards it
                // and, for SF topics, acknowledges it.
                receivedNotify(tx);
            }

            @Override
            public void onStateChange(int state, int preState, byte[] data, String errString) {
                LogObvalin.e(TAG, "Session onStateChange state = " + state + ";preState = " + preState + ";pbType = " + errString);
                // State codes are forwarded unchanged; this worker keeps no connection state of
                // its own.
                listener.onSDKStatusChanged(state, preState, errString);
            }

            @Override
            public void onDisconnect(byte[] data, String errString) {
                LogObvalin.e(TAG, "Session onDisconnect pbType = " + errString);
                // The listener hears of a disconnect only when data is non-null and parses as
                // Disconnect. It then receives the raw bytes, not the parsed object. A null or
                // unparseable payload is only logged.
                if (data != null) {
                    try {
                        Disconnect disconnect = new Disconnect();
                        disconnect.parseFrom(data);
                        LogObvalin.e(TAG, "Session onDisconnect disconnect = " + disconnect);
                        listener.onDisconnect(data, errString);
                    } catch (Exception e) {
                        LogObvalin.e(TAG, "Session onDisconnect Exception = ", e);
                    }
                }
                // Released on every disconnect, whatever the payload, so a lock taken in connect
                // or keepalive is not left held after the link drops.
                mWakeLockUtil.releaseWakeLock();
            }

            @Override
            public void onPingResp() {
                LogObvalin.i(TAG, "Session onPingResp ");
                // The ping reply ends the exchange started by keepalive(), which acquired the
                // lock.
                mWakeLockUtil.releaseWakeLock();
            }
        }, configure.toByteArray());

        // The SDK is started only after the session and its notify callback exist.
        SdkAPI.start();

        LogObvalin.e(TAG, "initSDK end");
    }

    /**
     * Reconfigures the existing session in place, so initSDK must already have created mSession.
     * The settings match initSDK except the keepalive interval, which is 500 seconds here instead
     * of 600.
     */
    public void setHostAndPort(String host, int port) {
        Configure configure = new Configure();
        // 配置主机地址
        configure.setMqttHost(host);
        // 配置服务端端口
        configure.setMqttPort(port);
        // 配置是否自动保持长连接
        configure.setAutoKeepAlive(false);
        // 配置keepalive间隔
        configure.setKeepAliveSeconds(500);
        // 配置丢包后重发次数
        configure.setPacketRetryChance(0);
        // 配置重发丢包超时时间(单位:秒)
        configure.setPacketTimeoutSeconds(60);
        mSession.configure(configure.toByteArray());
    }

    /**
     * @see FtProtocolMsgWorker#sendRequest()
     */
    @Override
    public void sendRequest() {
        // Keeps pulling mqtt requests until onGetRequest returns null, sending each one in order
        // on the calling thread. Responses arrive later through transaction callbacks, so the loop
        // does not wait for any of them.
        while (true) {
            FtProtocolRequest request = listener.onGetRequest(FtProtocolRequest.ProtocolRequestType.mqtt);
            if (request == null) {
                break;
            }
            sdkRequest(request);
        }
    }

    /**
     * 发送请求.
     *
     * @param request FtProtocolRequest实体.
     */
    private void sdkRequest(FtProtocolRequest request) {
        // MQTTType declares just these two constants, so no current value reaches default.
        switch (request.getMqttype()) {
            case Connect:
                /**
                 * 登录请求.
                 */
                connect(request);
                break;
            case SendMessage:
                /**
                 * 发送普通消息.
                 */
                sendMessage(request);
                break;

            default:
                break;
        }
    }

    /**
     * 接收服务端的主动下发.
     *
     * @param tx
     */
    final void receivedNotify(Transaction tx) {

        NativeProto proto = tx.getRequestProto();
        ServerPublishProto msgProto = new ServerPublishProto();
        try {
            // A failed deserialize is logged and the notify is dropped.
            msgProto.deserializeFrom(proto);
        } catch (Throwable e) {
            LogObvalin.e(TAG, "receivedNotify Throwable ", e);
            return;
        }
        LogObvalin.e("RF_Msg_", "receivedNotify ServerPublish = " + msgProto);
        LogObvalin.i(TAG, "receivedNotify msgProto = " + msgProto);

        // The notify is forwarded even if conversion throws part-way through. The listener then
        // gets whatever fields and list entries were filled before the failure.
        ServerPublish notify = new ServerPublish(); // FtProtocolNotify 实体对象
        try {
            // 转换为ServerPublish实体
            notify.setBeginMsgId(msgProto.beginMsgId);
            notify.setLastMsgId(msgProto.lastMsgId);
            notify.setTopic(msgProto.topic);
            notify.setMsgCount(msgProto.msgCount);
            ArrayList<DialogSummary> dialogs = new ArrayList<DialogSummary>();
            // Both lists are attached before they are filled, so entries added below show through
            // the notify. Both are non-null even when the push carries neither.
            notify.setDialogs(dialogs);
            ArrayList<Message> messages = new ArrayList<Message>();
            notify.setMessages(messages);
            // Dialogs take precedence: when the push has any dialog summaries, its messages are
            // not converted. For example, a push with 2 dialogs and 3 messages yields 2
            // DialogSummary entries and an empty message list.
            if (msgProto.dialogs != null && msgProto.dialogs.size() > 0) {
                for (DialogSummaryProto dp : msgProto.dialogs) {
                    DialogSummary ds = new DialogSummary();
                    ds.setLastMsgId(dp.lastMsgId);
                    ds.setReadableCount(dp.readableCount);
                    ds.setLastReadableMsgId(dp.lastReadableMsgId);
                    ds.setLastReadableMsgTime(dp.lastReadableMsgTime);
                    ds.setLastReadableMsgSummary(dp.lastReadableMsgSummary);
                    ds.setDisplayedMsgCount(dp.displayedMsgCount);
                    ds.setPeerUri(dp.peerUri);
                    ds.setLastDisplayedMsgId(dp.lastDisplayedMsgId);
                    ds.setUndeliveredCount(dp.undeliveredCount);
                    dialogs.add(ds);
                }
            } else if (msgProto.messages != null && msgProto.messages.size() > 0) {
                for (MessageProto mp : msgProto.messages) {
                    Message m = new Message();
                    m.setPeerUri(mp.peerUri);
                    // mp.time is passed to java.util.Date(long), so it is read as milliseconds
                    // since the epoch.
                    m.setTime(new Date(mp.time));
                    m.setDirection(mp.direction);
                    m.setMessageType(mp.messageType);
                    m.setMsgId(mp.msgId);
                    m.setOptions(mp.options);
                    m.setOriginalMsgId(mp.originalMsgId);
                    m.setOwnerId(mp.ownerId);
                    m.setOwnerEpid(mp.ownerEpid);
                    // Content is set on the message only when the proto carries one.
                    if (mp.content != null) {
                        Content ct = new Content();
                        ct.setContentBuffer(mp.content.contentBuffer);
                        ct.setContentType(mp.content.contentType);
                        ct.setFromEpid(mp.content.fromEpid);
                        String nickName;
                        try {
                            if (mp.content.fromNickname != null) {
                                // The nickname bytes are decoded as UTF-8. A null value or a
                                // decode failure both yield an empty string, so one bad nickname
                                // does not abort the whole batch.
                                nickName = new String(mp.content.fromNickname, "utf-8");
                            } else {
                                nickName = "";
                            }
                        } catch (Throwable e) {
                            LogObvalin.e(TAG, "receivedNotify Throwable ", e);
                            nickName = "";
                        }
                        ct.setFromNickname(nickName);
                        ct.setFromUri(mp.content.fromUri);
                        ct.setSummary(mp.content.summary);
                        ct.setUuid(mp.content.uuid);
                        // The receiver and extension lists are built only when present in the
                        // proto; otherwise Content keeps its own default for them.
                        if (mp.content.receivers != null) {
                            ArrayList<com.obvalin.androidprotocol.protobuffer.args.Receiver> receivers = new ArrayList<com.obvalin.androidprotocol.protobuffer.args.Receiver>();
                            for (ReceiverProto rc : mp.content.receivers) {
                                com.obvalin.androidprotocol.protobuffer.args.Receiver receiver = new com.obvalin.androidprotocol.protobuffer.args.Receiver();
                                receiver.setEpID(rc.toEpid);
                                receiver.setUri(rc.toUri);
                                receivers.add(receiver);
                            }
                            ct.setReceivers(receivers);
                        }
                        if (mp.content.extensions != null) {
                            ArrayList<com.obvalin.androidprotocol.protobuffer.args.Extension> exts = new ArrayList<com.obvalin.androidprotocol.protobuffer.args.Extension>();
                            for (ExtensionProto rc : mp.content.extensions) {
                                com.obvalin.androidprotocol.protobuffer.args.Extension receiver = new com.obvalin.androidprotocol.protobuffer.args.Extension();
                                receiver.setKey(rc.key);
                                receiver.setData(rc.data);
                                exts.add(receiver);
                            }
                            ct.setExtensions(exts);
                        }
                        m.setContent(ct);
                    }
                    messages.add(m);
                }
            }
        } catch (Throwable e) {
            LogObvalin.e(TAG, "receivedNotify Throwable ", e);
        }

        // Sent to the listener before the ack, so the app sees the push whether or not a deliver
        // report follows.
        FtProtocolNotify<ServerPublish> response = new FtProtocolNotify<ServerPublish>(notify);
        listener.onReceivedNotify(response);

        // 回复ack包

        if (msgProto.topic.startsWith("SF")) {
            // Only topics starting with SF are acknowledged, and the report names the last message
            // id of the batch. RT pushes get no report.
            sendDeliverReport(msgProto.lastMsgId, msgProto.topic);
        }
    }

    /**
     * 断开Mqtt连接.
     */
    public void close() {
        // Uses mSession as it stands, so initSDK must have run.
        mSession.close();
    }

    /**
     * 发送心跳包.
     */
    public void keepalive() {
        LogObvalin.i(TAG, "keepalive");
        // Throttled: a heartbeat goes out only if at least 35 seconds have passed since the last
        // one. For example, calls at 0s, 20s and 40s send at 0s and 40s; the 20s call is skipped
        // because 20000 < 35000.
        long curTime = System.currentTimeMillis();
        if (curTime - mLastKeepAliveTime >= 35 * 1000) {
            // The timestamp is updated before the send, so the 35-second gap counts from this
            // attempt even if the ping gets no reply.
            mLastKeepAliveTime = curTime;
            // Released in onPingResp or onDisconnect.
            mWakeLockUtil.acquireWakeLock(WakeLockUtil.KeepAlive_Timeout);
            mSession.keepAlive();
        }
    }

    /**
     * 建立mqtt连接.
     *
     * @param request FtProtocolRequest对象
     */
    private void connect(final FtProtocolRequest request) {
        LogObvalin.e(TAG, "----connect request = " + request);
        // This lock covers both connect and subscribe. It is released on a non-200 ack, on an ack
        // parse failure, or in subscribe's finally block.
        mWakeLockUtil.acquireWakeLock(WakeLockUtil.Connect_Timeout);
        // The response callback is attached to the transaction before Session.connect sends it, so
        // the ack is handled here, asynchronously.
        Transaction tx = new Transaction(mSession.getSessionPtr(), 1, new ITXResponse() {
            @Override
            public void onITXResponse(Transaction tx) {
                LogObvalin.e(TAG, "----connect onITXResponse tx= " + tx);
                try {
                    ConnectAckProto p = new ConnectAckProto();
                    p.deserializeFrom(tx.getResponseProto());
                    LogObvalin.e(TAG, "connect onTXSubscribe p.code= " + p.code + ";reason = " + p.reason + ";sessionId = " + p.sessionId);
                    // On 200 the listener's answer comes from subscribe, not from here. On other
                    // codes it comes from here. If the ack fails to parse, the listener gets
                    // an empty response.
                    if (p.code == 200) {
                        // The original request and the server sessionId are passed on, so the
                        // subscribe result is reported under the same cmd and msgId.
                        subscribe(request, p.sessionId);
                    } else {
                        ConnectMqttRspArgs response = new ConnectMqttRspArgs();
                        response.setReason(p.reason);
                        response.setCode(p.code);
                        listener.onReceivedResponse(request.getCmd(), request.getMsgId(), response);
                        mWakeLockUtil.releaseWakeLock();
                    }
                } catch (Throwable e) {
                    LogObvalin.e(TAG, "----connect onITXResponse Throwable", e);
                    mWakeLockUtil.releaseWakeLock();
                    listener.onReceivedResponse(request.getCmd(), request.getMsgId(), new ConnectMqttRspArgs());
                }
            }
        });

        // The cast assumes every Connect request carries ConnectMqttReqArgs. The password is sent
        // as the connect token.
        ConnectMqttReqArgs reqArgs = (ConnectMqttReqArgs) request.getReqArgs();

        ConnectArgsProto p = new ConnectArgsProto();
        p.userId = Long.valueOf(reqArgs.getUserid());
        p.epid = reqArgs.getEpid();
        p.token = reqArgs.getPassword();
        // Returns without waiting; the ack arrives in the callback above.
        com.obvalin.v6sdk.Session.connect(tx, p);
        LogObvalin.e(TAG, "connect end = " + reqArgs);
    }

    /**
     * 订阅消息
     *
     * @param request FtProtocolRequest对象
     */
    final void subscribe(final FtProtocolRequest request, final String sessionId) {
        LogObvalin.e(TAG, "----subscribe beg ");
        // Second step of login, called from connect's callback after a 200 ack. Its result, not
        // the connect ack, is what the listener receives on success.
        Transaction tx = new Transaction(mSession.getSessionPtr(), 2, new ITXResponse() {
            @Override
            public void onITXResponse(Transaction tx) {
                LogObvalin.e(TAG, "----subscribe onITXResponse tx= " + tx);
                try {
                    BasicResultProto p = new BasicResultProto();
                    p.deserializeFrom(tx.getResponseProto());
                    ConnectMqttRspArgs response = new ConnectMqttRspArgs();
                    response.setReason(p.reason);
                    response.setCode(p.code);
                    // The sessionId from the connect ack is attached, so the listener gets it
                    // together with the final login result.
                    response.setSessionId(sessionId);
                    LogObvalin.e(TAG, "subscribe onTXSubscribe p.code= " + p.code);
                    listener.onReceivedResponse(request.getCmd(), request.getMsgId(), response);
                } catch (Throwable e) {
                    LogObvalin.e(TAG, "----subscribe onITXResponse Throwable", e);
                    listener.onReceivedResponse(request.getCmd(), request.getMsgId(), new ConnectMqttRspArgs());
                } finally {
                    // Runs whether or not the result parsed, releasing the lock acquired in
                    // connect.
                    mWakeLockUtil.releaseWakeLock();
                }

            }
        });
        SubscribeArgsProto p = new SubscribeArgsProto();
        // Both the SF and RT topics are subscribed with the same query in every branch. Only the
        // offline value differs: 0 for HWX and PUBAPP, and 2 for any other sdk type.
        if (RFConfig.sdkType == RFSdkType.HWX) {
            p.topics.add("SF?types=1,2,3,4,5,6,7,9,11,12,13,14,15,16,17,18&offline=0&batch=1&exts=at,src");
            p.topics.add("RT?types=1,2,3,4,5,6,7,9,11,12,13,14,15,16,17,18&offline=0&batch=1&exts=at,src");
        } else if (RFConfig.sdkType == RFSdkType.PUBAPP) {
            p.topics.add("SF?types=1,2,3,4,5,6,7,9,11,12,13,14,15,16,17,18&offline=0&batch=1&exts=at,src");
            p.topics.add("RT?types=1,2,3,4,5,6,7,9,11,12,13,14,15,16,17,18&offline=0&batch=1&exts=at,src");
        } else {
            p.topics.add("SF?types=1,2,3,4,5,6,7,9,11,12,13,14,15,16,17,18&offline=2&batch=1&exts=at,src");
            p.topics.add("RT?types=1,2,3,4,5,6,7,9,11,12,13,14,15,16,17,18&offline=2&batch=1&exts=at,src");
        }

        com.obvalin.v6sdk.Session.subscribe(tx, p);
    }

    /**
     * 发送消息.
     *
     * @param request SendMessageReq对象
     */
    private void sendMessage(final FtProtocolRequest request) {
        LogObvalin.e("RF_Msg_", "----sendMessage request = " + request);
        // No wake lock is taken for message sends, unlike connect.
        Transaction tx = new Transaction(mSession.getSessionPtr(), 3, new ITXResponse() {
            @Override
            public void onITXResponse(Transaction tx) {
                // 收到响应即回调结果，由code判别是否发送成功
                ClientPublishAckProto p = new ClientPublishAckProto();
                // A parse failure is only logged. The listener still receives a SendMessageRsp
                // built from p's unparsed default fields, so callers must judge success by code.
                try {
                    p.deserializeFrom(tx.getResponseProto());
                } catch (Throwable e) {
                    LogObvalin.e("RF_Msg_", "----sendMessage Throwable ", e);
                }
                SendMessageRsp rsp = new SendMessageRsp();
                rsp.setCode(p.code);
                rsp.setMsgId(p.msgId);
                rsp.setReason(p.reason);
                rsp.setMsgTime(p.msgTime);
                LogObvalin.e("RF_Msg_", "----sendMessage onTXSubscribe rsp = " + rsp);
                listener.onReceivedResponse(request.getCmd(), request.getMsgId(), rsp);
            }

        });
        // The cast assumes every SendMessage request carries ClientPublishMessage.
        ClientPublishMessage reqArgs = (ClientPublishMessage) request.getReqArgs();
        LogObvalin.e("RF_Msg_", "sendMessage req = " + reqArgs);
        ClientPublishMessageProto proto = new ClientPublishMessageProto();
        // Messages are always published on the SF topic, the same topic prefix whose pushes
        // receivedNotify acknowledges.
        proto.topic = "SF";
        proto.messageType = reqArgs.getMessageType();
        // 将content 填充
        proto.content = new ContentProto();
        // 填入消息内容类型
        proto.content.contentType = reqArgs.getContentType();
        // 填入消息内容数据
        proto.content.contentBuffer = reqArgs.getContent();
        // 填入from昵称
        proto.content.fromNickname = reqArgs.getFromNickname().getBytes();
        // 发送from uri
        proto.content.fromUri = reqArgs.getFromUri();
        proto.content.uuid = reqArgs.getUuid();
        proto.content.fromEpid = reqArgs.getFromepid();
        // 提出receiver列表
        proto.receivers = new ArrayList<ReceiverProto>();
        // A null recipient list leaves receivers empty rather than null.
        if (reqArgs.getToUsers() != null) {
            for (com.obvalin.androidprotocol.protobuffer.args.Receiver rc : reqArgs.getToUsers()) {
                ReceiverProto r = new ReceiverProto();
                r.toEpid = rc.getEpID();
                r.toUri = rc.getUri();
                proto.receivers.add(r);
            }
        }

        // Entries are appended to content.extensions, which ContentProto must already supply as a
        // list, because no list is created here.
        if (reqArgs.getExtensions() != null) {
            for (com.obvalin.androidprotocol.protobuffer.args.Extension p : reqArgs.getExtensions()) {
                ExtensionProto r = new ExtensionProto();
                r.key = p.getKey();
                r.data = p.getData();
                proto.content.extensions.add(r);
            }
        }

        // 设置是否需要已读回执
        proto.options = reqArgs.getOptions();
        // 设置对端uri
        proto.peerUri = reqArgs.getPeerUri();
        LogObvalin.e("RF_Msg_", "sendMessage proto = " + proto);
        // begin sends the transaction; the result arrives in the callback above.
        tx.begin(proto);
    }

    /**
     * 回复ack包.
     *
     * @param lastmsgid 回复服务端ack包，表明已经收到
     */
    private void sendDeliverReport(long lastmsgid, String topic) {
        LogObvalin.e("RF_Msg_", "sendDeliverReport lastmsgid = " + lastmsgid);
        // The server's reply is only logged; the listener is not told anything about the report.
        Transaction tx = new Transaction(mSession.getSessionPtr(), 5, new ITXResponse() {
            @Override
            public void onITXResponse(Transaction tx) {
                // 仅记录日志
                ClientPublishAckProto p = new ClientPublishAckProto();
                p.deserializeFrom(tx.getResponseProto());
                LogObvalin.e("RF_Msg_", "sendDeliverReport onTXSubscribe p" + p);
            }
        });
        ClientPublishReport p = new ClientPublishReport();
        // Acknowledges by message id: the server is told the last id received in the batch, on
        // topic SF.
        p.receivedMsgId = lastmsgid;
        p.topic = "SF";
        tx.begin(p);
    }

}
