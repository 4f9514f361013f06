/*
 * Turns outgoing chat messages into protocol requests and controls the order in which they leave.
 * Text, file and other rich messages each wait in their own queue behind a boolean gate. Enqueuing
 * calls the matching pump, which closes the gate and starts one send. The response or an upload
 * failure reopens the gate and posts the pump again on the handler. Media go through an upload
 * first, and sendUploadedMessage builds their payload for sendRichMessage. Recalls, read receipts,
 * red bags and forwards are sent at once without queuing.
 */
package com.obvalin.rongfly.core.modules.session;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import com.obvalin.androidbase.system.SystemUtils;
import com.obvalin.androidbase.utils.MD5Util;
import com.obvalin.androidbase.utils.XmlUtil;
import com.obvalin.androidbase.utils.file.FileUtil;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.androidbase.utils.log.RFAssert;
import com.obvalin.androidprotocol.FtProtocolRequest;
import com.obvalin.androidprotocol.mqtt.MQTTType;
import com.obvalin.androidprotocol.protobuffer.args.ClientPublishMessage;
import com.obvalin.androidprotocol.protobuffer.args.Receiver;
import com.obvalin.androidprotocol.protobuffer.args.session.richmsg.Audio;
import com.obvalin.androidprotocol.protobuffer.args.session.richmsg.CYFile;
import com.obvalin.androidprotocol.protobuffer.args.session.richmsg.Card;
import com.obvalin.androidprotocol.protobuffer.args.session.richmsg.DisplayedStatus;
import com.obvalin.androidprotocol.protobuffer.args.session.richmsg.Image;
import com.obvalin.androidprotocol.protobuffer.args.session.richmsg.LargeMessage;
import com.obvalin.androidprotocol.protobuffer.args.session.richmsg.Location;
import com.obvalin.androidprotocol.protobuffer.args.session.richmsg.Recall;
import com.obvalin.androidprotocol.protobuffer.args.session.richmsg.Redbag;
import com.obvalin.androidprotocol.protobuffer.args.session.richmsg.Replyable;
import com.obvalin.androidprotocol.protobuffer.args.session.richmsg.SetFileDownloadedNotify;
import com.obvalin.androidprotocol.protobuffer.args.session.richmsg.Vemoticon;
import com.obvalin.androidprotocol.protobuffer.args.session.richmsg.Video;
import com.obvalin.rongfly.common.RFConfig;
import com.obvalin.rongfly.common.RFSdkType;
import com.obvalin.rongfly.core.modules.RFCoreUtils;
import com.obvalin.rongfly.core.modules.cluster.RFClusterMgr;
import com.obvalin.rongfly.core.modules.inbox.RFInboxMgr;
import com.obvalin.rongfly.core.modules.login.RFLoginMgr;
import com.obvalin.rongfly.core.modules.login.RFLoginStatus;
import com.obvalin.rongfly.core.modules.publicplatform.RFSessionPublic;
import com.obvalin.rongfly.core.modules.session.message.RFAddressMessage;
import com.obvalin.rongfly.core.modules.session.message.RFAudioMessage;
import com.obvalin.rongfly.core.modules.session.message.RFBaseMessage;
import com.obvalin.rongfly.core.modules.session.message.RFCardMessage;
import com.obvalin.rongfly.core.modules.session.message.RFFileDownloadedNotificationMessage;
import com.obvalin.rongfly.core.modules.session.message.RFFileMessage;
import com.obvalin.rongfly.core.modules.session.message.RFImageMessage;
import com.obvalin.rongfly.core.modules.session.message.RFLinkMessage;
import com.obvalin.rongfly.core.modules.session.message.RFMessageStatus;
import com.obvalin.rongfly.core.modules.session.message.RFMessageType;
import com.obvalin.rongfly.core.modules.session.message.RFRecallMessage;
import com.obvalin.rongfly.core.modules.session.message.RFRedbagMessage;
import com.obvalin.rongfly.core.modules.session.message.RFRedbagNotifyMessage;
import com.obvalin.rongfly.core.modules.session.message.RFReplyableMessage;
import com.obvalin.rongfly.core.modules.session.message.RFTextMessage;
import com.obvalin.rongfly.core.modules.session.message.RFVemoticonMessage;
import com.obvalin.rongfly.core.modules.session.message.RFVideoMessage;
import com.obvalin.rongfly.core.modules.session.model.GetRegBagSnagReq;
import com.obvalin.rongfly.core.modules.session.model.HWXRedBagXmlBean;
import com.obvalin.rongfly.core.modules.session.model.RFSessionBase;
import com.obvalin.rongfly.core.modules.session.model.RFSessionCluster;
import com.obvalin.rongfly.core.modules.session.model.RFSessionContact;
import com.obvalin.rongfly.core.modules.session.model.RFSessionMass;
import com.obvalin.rongfly.core.modules.session.model.RedBagInfo;
import com.obvalin.rongfly.core.modules.setting.RFSettingManager;
import com.obvalin.rongfly.core.modules.statistics.RFStatisticsManager;
import com.obvalin.rongfly.core.service.RFServiceProxy;
import com.obvalin.rongfly.network.NCFTPUri;
import com.obvalin.rongfly.network.RFHttpClient;
import com.obvalin.rongfly.network.RFHttpMethod;
import com.obvalin.rongfly.network.RFHttpRequest;
import com.obvalin.rongfly.network.IHttpCallBack;
import com.obvalin.rongfly.network.UpDownloader;
import com.obvalin.rongfly.network.UploadBean;
import com.obvalin.rongfly.utils.VCardUtils;
import com.google.gson.Gson;
import com.oblenix.api.bean.PubAccountType;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

public class SessionProtocolHelper {
    /**
     * Receives every success, failure, recall and upload-progress report; the response classes
     * reach it through this package-visible field.
     */
    RFSessionMgr sessionMgr = null;
    /**
     * Used to build uploaders, read thumbnail files, read the app version name and the device
     * epid.
     */
    Context context = null;

    /**
     * Text gate: false from the moment sendMsgFromQueue sends a text until the text response's
     * finally block, cancel(), or a mass send with no batch sets it back to true.
     */
    boolean bLastTextResponse = true;// 是否得到了上一个消息的response

    /**
     * Other gate: closed by sendOtherMsgFromQueue; reopened by the rich-message response for a
     * non-file message, by a failed non-file upload, or by cancel().
     */
    boolean bLastOtherResponse = true;// 是否得到了上一个消息的response

    /**
     * File gate: closed by sendFileMsgFromQueue; reopened by the rich-message response for a File
     * message, a failed file upload, deleteMsg, cancelMsg or cancel().
     */
    boolean bLastFileMsgResponse = true;

    /**
     * Kept for cancelMsg, which asks it to cancel the request keyed by the message uuid.
     */
    UpDownloader downloader = null;

    /**
     * Concurrent FIFO queues: the send order is the enqueue order, and enqueuing needs no lock
     * while a pump polls.
     */
    private Queue<QueuedMessage> textQueue = new ConcurrentLinkedQueue<QueuedMessage>();


    private Queue<QueuedMessage> otherQueue = new ConcurrentLinkedQueue<QueuedMessage>(); //其他类型的消息(非文本消息)

    private Queue<QueuedMessage> fileQueue = new ConcurrentLinkedQueue<QueuedMessage>();

    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread that
     * creates the helper; every pump after a response is posted here and runs later on that
     * thread, not inside the callback.
     */
    Handler handler = new Handler();

    /**
     * 队列中的消息
     */
    class QueuedMessage {
        public RFSessionBase session;
        public RFBaseMessage message;
        /**
         * elapsedRealtime at enqueue, so the recorded send duration includes the time spent
         * waiting in the queue.
         */
        public long sendTime;
        /**
         * Null for text, card, address, link, replyable and vemoticon entries; file-download
         * notifications carry an empty bean.
         */
        public UploadBean uploadBean;
    }

    /**
     * 清除缓存数据
     */
    public void cancel() {
        // Drops every waiting message and opens all three gates; requests already handed to the
        // service are not touched, and their callbacks can still reopen gates and pump the now
        // empty queues.
        textQueue.clear();
        otherQueue.clear();
        fileQueue.clear();
        bLastTextResponse = true;
        bLastOtherResponse = true;
        bLastFileMsgResponse = true;
    }

    public SessionProtocolHelper(RFSessionMgr sessionMgr, Context context) {
        this.sessionMgr = sessionMgr;
        this.context = context;
      // This instance serves only cancelMsg; the upload paths build their own UpDownloader.
      downloader = new UpDownloader(context);
    }


    /**
     * 撤回消息
     *
     * @param session
     * @param srcMsg
     */
    public void sendRecallMsg(final RFSessionBase session, final RFBaseMessage srcMsg, final RFBaseMessage recallMessage) {
        // The request carries a Recall naming srcMsg's uuid and is addressed to the single
        // receiver recallMessage.toid.
        ClientPublishMessage req = new ClientPublishMessage();
        req.setFromUri(recallMessage.fromid);
        Recall recallmsg = new Recall();
        recallmsg.setUuid(srcMsg.uuid);
        req.setContent(recallmsg.toByteArray());
        req.setMessageType(13);
        req.setFromNickname(recallMessage.fromname);
        req.setContentType("message/recall");
        req.setFromepid("");
        req.setUuid(UUID.randomUUID().toString());
        List<Receiver> receivers = new ArrayList<Receiver>();
        Receiver a = new Receiver();
        a.setUri(recallMessage.toid);
        a.setEpID("");
        receivers.add(a);
        req.setToUsers(receivers);
        req.setUuid(recallMessage.uuid);
        req.setPeerUri(recallMessage.toid);

        // When not logged in nothing is sent, and the failure is reported on the handler, that is
        // after this method returns.
        if(RFLoginMgr.getInstance().getLoginStatus() != RFLoginStatus.Success){
            handler.post(new PublicRecommendCallback(this, session, srcMsg, recallMessage));
            return;
        }

        // The arguments fill the response's fields so that its msg holds recallMessage and its
        // recallMessage holds srcMsg. Its callbacks therefore receive (session, srcMsg,
        // recallMessage), the same order PublicRecommendCallback uses.
        FtProtocolRequest request = new FtProtocolRequest<>(req,
                new SessionProtocolHelper$2(this, session, recallMessage, srcMsg));

        request.setMqttype(MQTTType.SendMessage);
        RFServiceProxy.getInstance().sendRequest(request);
    }




    /**
     * 针对被撤回的消息设置单独的撤回标志
     * @param srcMsg
     */
    void sendRecallMsgForDelete(RFBaseMessage srcMsg) {
        // Called on the handler once a message that was deleted while in flight has been sent. It
        // recalls srcMsg by uuid, and unlike sendRecallMsg it does not check the login status
        // first. The RFRecallMessage is local and only supplies sender, receiver and a fresh uuid
        // for the request; the answer is only logged.
        LogObvalin.e("RF_Session_SessionProtocolHelper", "sendRecallMsgForDelete srcMsg = " + srcMsg);
        RFRecallMessage recallMessage = new RFRecallMessage();
        recallMessage.toid = srcMsg.toid;
        recallMessage.fromid = srcMsg.fromid;
        recallMessage.status = RFMessageStatus.Success;
        recallMessage.fromname = srcMsg.fromname;
        recallMessage.uuid = UUID.randomUUID().toString();
        ClientPublishMessage req = new ClientPublishMessage();
        req.setFromUri(recallMessage.fromid);
        Recall recallmsg = new Recall();
        recallmsg.setUuid(srcMsg.uuid);
        req.setContent(recallmsg.toByteArray());
        req.setMessageType(13);
        req.setFromNickname(recallMessage.fromname);
        req.setContentType("message/recall");
        req.setFromepid("");
        req.setUuid(UUID.randomUUID().toString());
        List<Receiver> receivers = new ArrayList<Receiver>();
        Receiver a = new Receiver();
        a.setUri(recallMessage.toid);
        a.setEpID("");
        receivers.add(a);
        req.setToUsers(receivers);
        req.setUuid(recallMessage.uuid);
        req.setPeerUri(recallMessage.toid);

        FtProtocolRequest request = new FtProtocolRequest<>(req, new SessionProtocolHelper$3(this));

        request.setMqttype(MQTTType.SendMessage);
        RFServiceProxy.getInstance().sendRequest(request);
    }


    /**
     *
     * 描述:已读报告消息发布
     */
    public void sendDisplayedStatusMsg(final RFSessionBase session, final RFBaseMessage lastMsg,final long displayedMsgId) {
        // Publishes a read receipt to the peer lastMsg.toid carrying displayedMsgId and the
        // current total unread count; it goes outside the queues, so it never waits for a gate.
        ClientPublishMessage req = new ClientPublishMessage();
        req.setFromUri(lastMsg.fromid);

        DisplayedStatus displayedStatus = new DisplayedStatus();
        displayedStatus.setPeerUri(lastMsg.toid);
        displayedStatus.setDisplayedMsgId(displayedMsgId);
        LogObvalin.e("已读报告","LastMsg.msgid::"+displayedMsgId);
        // Private and public-account unread are summed, e.g. 5 + 2 sends 7.
        displayedStatus.setTotalUnreadCount(RFInboxMgr.getInstance().getUnreadSum()+RFInboxMgr.getInstance().getPublicUnreadSum());
        req.setContent(displayedStatus.toByteArray());
        req.setMessageType(12);
        req.setFromNickname(lastMsg.fromname);
        req.setContentType("message/displayed-status");
        req.setFromepid("");
        req.setUuid(UUID.randomUUID().toString());
        List<Receiver> receivers = new ArrayList<Receiver>();
        Receiver a = new Receiver();
        a.setUri(lastMsg.toid);
        a.setEpID("");
        receivers.add(a);
        req.setToUsers(receivers);
        req.setUuid(lastMsg.uuid);
        req.setPeerUri(lastMsg.toid);

        // The answer is only logged; a failed receipt is neither retried nor reported.
        FtProtocolRequest request = new FtProtocolRequest<>(req, new SessionProtocolHelper$4(this));

        request.setMqttype(MQTTType.SendMessage);
        RFServiceProxy.getInstance().sendRequest(request);
    }

    /**
     * 长发短需求，发送文本消息
     *
     * @param session      会话
     * @param sms          短消息实体类
     * @param bLongSession 是否为长发短
     */
    public void sendTextMessage(final RFSessionBase session, final RFTextMessage sms, boolean bLongSession) {
    	// Writes one statistics action per text, with the code chosen by session kind and SDK
    	// type; other session kinds or SDK types write nothing.
    	if(session instanceof RFSessionContact) {
    		if (RFConfig.sdkType == RFSdkType.MAIN){
	        	RFStatisticsManager.writeMessageActionToFile("00018");
	        }else if(RFConfig.sdkType == RFSdkType.PAD){
	        	RFStatisticsManager.writeMessageActionToFile("00001");
	        }

    	} else if(session instanceof RFSessionCluster) {
    		if (RFConfig.sdkType == RFSdkType.MAIN){
	        	RFStatisticsManager.writeClusterChatActionToFile("00045");
	        }else if(RFConfig.sdkType == RFSdkType.PAD){
	        	RFStatisticsManager.writeClusterChatActionToFile("00001");
	        }
    	}

        long sendTime = SystemClock.elapsedRealtime();
        QueuedMessage qm = new QueuedMessage();
        qm.message = sms;
        qm.sendTime = sendTime;
        qm.session = session;
        // Added before pumping, so if the text gate is closed the text waits until the pending
        // response pumps again.
        textQueue.add(qm);
        // QueuedMessage does not keep bLongSession: it takes effect only when this call is the one
        // that sends the text.
        sendMsgFromQueue(bLongSession);
    }


    /**
     * 删除消息
     *
     * @param msg
     * @return
     */
    public boolean deleteMsg(RFBaseMessage msg) {
        LogObvalin.e("RF_Session_SessionProtocolHelper", "deleteMsg msg = " + msg);
        boolean ret = false;
        // Looks only in the queue that matches the message type and compares by reference, so an
        // equal but different object is not found; the break removes at most one entry.
        if (msg.msgtype == RFMessageType.Text) {
            if (textQueue.size() > 0) {
                Iterator<QueuedMessage> itr = textQueue.iterator();
                while (itr.hasNext()) {
                    QueuedMessage qm = itr.next();
                    if (qm.message == msg) {
                        ret = true;
                        itr.remove();
                        break;
                    }
                }
            }
        } else if (msg.msgtype == RFMessageType.File) {
            if (fileQueue.size() > 0) {
                Iterator<QueuedMessage> itr = fileQueue.iterator();
                while (itr.hasNext()) {
                    QueuedMessage qm = itr.next();
                    if (qm.message == msg) {
                        ret = true;
                        itr.remove();
                        break;
                    }
                }
            }
        } else {
            if (otherQueue.size() > 0) {
                Iterator<QueuedMessage> itr = otherQueue.iterator();
                while (itr.hasNext()) {
                    QueuedMessage qm = itr.next();
                    if (qm.message == msg) {
                        ret = true;
                        itr.remove();
                        break;
                    }
                }
            }
        }

        // Marked deleted whether or not it was still queued: a response that later sees isdelete
        // and isNeedRecall sends a recall for it.
        msg.isdelete = true;
        RFServiceProxy.getInstance().deleteMsg(msg);

        LogObvalin.e("RF_Session_SessionProtocolHelper", "deleteMsg ret = " + ret + ";msg.isneedrecall = " + msg.isNeedRecall + ";msg.status = " + msg.status);

        // 正在发送的文件消息不在队列中时，放开文件队列
        if (ret == false && msg.status == RFMessageStatus.Sending && msg.msgtype == RFMessageType.File) {
            // Example: file A is uploading, so it has status Sending, is out of the queue and
            // holds the file gate closed. Deleting A returns false above, so the gate is opened
            // here and the next file is pumped without waiting for A's callback.
            bLastFileMsgResponse = true;
            handler.post(new DeleteFileResumeTask(this));
        }

        // True only when the message was still waiting in a queue and was removed from it.
        return ret;
    }

    /**
     * 取消文件消息
     *
     * @param msg
     */
    public void cancelMsg(RFBaseMessage msg) {

        // Only file messages are handled; any other type leaves the method with no effect. The
        // upload is cancelled by message uuid, and the file gate is reopened straight away instead
        // of waiting for an upload callback.
        if (msg.msgtype == RFMessageType.File) {
            downloader.cancelRequest(msg.uuid);

            bLastFileMsgResponse = true;
            handler.post(new CancelFileResumeTask(this));
            return;
        }
    }


    /**
     * 描述:发送队列中的消息
     *
     * @param bLongSession 是否为长发短
     */
    synchronized void sendMsgFromQueue(boolean bLongSession) {
        // With the gate closed nothing is polled; the text stays queued until the pending
        // response's finally block pumps again.
        if (!bLastTextResponse) {
            LogObvalin.e("RF_Session_SessionProtocolHelper", "sendMsgFromQueue !bLastResponse = " + !bLastTextResponse);
        } else {
            QueuedMessage qm = textQueue.poll();
            if (qm != null) {
                RFSessionBase session = qm.session;
                // A public account with subscribe status 0 that is not a platform service account
                // gets -2 without sending. The method then recurses with the gate still open to
                // try the next text.
                if(session instanceof RFSessionPublic){
                	if(((RFSessionPublic)session).getSubscribestatus()==0 &&
                        ((RFSessionPublic)session).getAccounttype() != PubAccountType.PublicPlatformService){
                		sessionMgr.onSendMsgFailed(qm.session,qm.message,-2,null);
                		sendMsgFromQueue(bLongSession);
                		return;

                	}
                }else if(session instanceof RFSessionCluster){
                	RFSessionCluster session2 = (RFSessionCluster)session;
                	// -3 when RFClusterMgr no longer knows the group; like -2, the next text is
                	// tried at once.
                	if(RFClusterMgr.getInstance().getGroupItem(session2.getUri()) == null){
                		sessionMgr.onSendMsgFailed(qm.session,qm.message,-3,null);
                		sendMsgFromQueue(bLongSession);
                		return;
                	}
                }


                // Closed before the request is built so that a later pump, from any thread once
                // this synchronized call returns, cannot send a second text before a response
                // arrives.
                bLastTextResponse = false;

                switch (qm.message.msgtype) {
                    case Text:
                        if (qm.session instanceof RFSessionMass) {
                            RFSessionMass session2 = (RFSessionMass) qm.session;
                            double ceil = 0;
                            if (bLongSession) {
                                // Mass sessions go out in batches of 200 receivers, one request
                                // per batch index: 450 receivers gives ceil(2.25) = 3 requests
                                // with indexes 0, 1 and 2. In long mode the undelivered responses
                                // are counted instead of the receivers.
                                ceil = Math.ceil(session2.getUndeliverResponses().size() / 200.0);
                            } else {
                                ceil = Math.ceil(session2.getReceivers().size() / 200.0);
                            }

                            for (int i = 0; i < (int) ceil; i++) {
                                realSendTextMessage(qm.session, (RFTextMessage) qm.message, qm.sendTime, i, bLongSession);
                            }
                            // No receivers means no request and so no response to reopen the gate;
                            // it is reopened here and the next text tried.
                            if ((int) ceil == 0) {
                                bLastTextResponse = true;
                                sendMsgFromQueue(bLongSession);
                            }
                        } else {
                            // -1 marks a single, unbatched request.
                            realSendTextMessage(qm.session, (RFTextMessage) qm.message, qm.sendTime, -1, bLongSession);
                        }
                        break;
                    default:
                        RFAssert.rfAssert(false);
                        break;
                }

            }
        }
    }

    /**
     * 发送队列中的非文本消息
     *
     * @param isLongSession
     */
    final synchronized void sendOtherMsgFromQueue(boolean isLongSession) {
    	// Records a message time on every call, even when the gate is closed or the queue is
    	// empty.
    	RFSettingManager.getInstance().writeMsgTimeToFile();
        if (bLastOtherResponse) {
            QueuedMessage qm = otherQueue.poll();
            if (qm != null) {
                RFSessionBase session = qm.session;
                // Same statistics rule as for texts; for groups the action is written before the
                // group check, so a text to an unknown group is still counted.
                if(qm.session instanceof RFSessionContact ) {
                	if (RFConfig.sdkType == RFSdkType.MAIN){
    		        	RFStatisticsManager.writeMessageActionToFile("00018");
    		        }else if(RFConfig.sdkType == RFSdkType.PAD){
    		        	RFStatisticsManager.writeMessageActionToFile("00001");
    		        }

    	    	} else if(qm.session instanceof RFSessionCluster) {
    	    		if (RFConfig.sdkType == RFSdkType.MAIN){
    		        	RFStatisticsManager.writeClusterChatActionToFile("00045");
    		        }else if(RFConfig.sdkType == RFSdkType.PAD){
    		        	RFStatisticsManager.writeClusterChatActionToFile("00001");
    		        }

        			RFSessionCluster session2 = (RFSessionCluster)session;
                	if(RFClusterMgr.getInstance().getGroupItem(session2.getUri()) == null){
                		// -3 for a group RFClusterMgr no longer knows; the gate stays open and the
                		// next message is tried recursively.
                		sessionMgr.onSendMsgFailed(qm.session,qm.message,-3,null);
                		sendOtherMsgFromQueue(isLongSession);
                		return;
                	}
    	    	} else if(qm.session instanceof RFSessionPublic){
                    if(((RFSessionPublic)session).getSubscribestatus()==0 &&
                            ((RFSessionPublic)session).getAccounttype() != PubAccountType.PublicPlatformService){
                        // -2 for an unsubscribed public account that is not a platform service
                        // account, then the next message is tried.
                        sessionMgr.onSendMsgFailed(qm.session,qm.message,-2,null);
                        sendOtherMsgFromQueue(isLongSession);
                        return;
                    }
                }

                // Closed only after the checks above pass, so a refused message never blocks the
                // queue.
                bLastOtherResponse = false;

                switch (qm.message.msgtype) {
                    case Text:
                        RFAssert.rfAssert(false);
                        break;
                    case Image:
                        uploadImageMessage(qm.session, qm.uploadBean, qm.message, qm.sendTime);
                        break;
                    case Audio:
                    case Video:
                    	// Video with isLongSession, which only sendLocalVideoMessage passes,
                    	// uploads on a new thread through NotifyFileAcceptCallback; audio and
                    	// other video start their upload from the calling thread through
                    	// uploadMessage.
                    	if(qm.message.msgtype == RFMessageType.Video
                    			&& isLongSession) {
                    		uploadVideoMessage(qm.session, qm.uploadBean, qm.message, qm.sendTime);
                    	}else {
                    		uploadMessage(qm.session, qm.uploadBean, qm.message, qm.sendTime);
                    	}
                        break;
                    case File:
                        realSendFileMessage(qm.session, qm.uploadBean, (RFFileMessage) qm.message, qm.sendTime);
                        break;
                    case Card:
                        realSendCardMessage(qm.session, (RFCardMessage) qm.message, qm.sendTime);
                        break;
                    case Address:
                        realSendAddressMessage(qm.session, (RFAddressMessage) qm.message, qm.sendTime);
                        break;
                    case Link:
                        realSendLinkMessage(qm.session, (RFLinkMessage) qm.message, qm.sendTime);
                        break;
                    case Replyable:
                        realSendReplyableMessage(qm.session, (RFReplyableMessage) qm.message, qm.sendTime);
                        break;
                        case FileDownloadedNotificationMessage:
                            LogObvalin.i("RF_Session_SessionProtocolHelper","sendFileNotifyMsg = FileDownloadedNotificationMessage");
                            realSendFileNotifyMessage(qm.session, (RFFileDownloadedNotificationMessage) qm.message, qm.sendTime);
                            break;
                    case Vemoticon:
                        realSendVemoticonMessage(qm.session, (RFVemoticonMessage) qm.message, qm.sendTime);
                        break;
                        default:
                        break;
                }
            }
        }
    }

    /**
     * 发送队列中的文件消息
     */
    final synchronized void sendFileMsgFromQueue(boolean isLongSession) {
        // Same gate pattern as the other pumps but without group or public-account checks; each
        // poll closes the file gate and starts one upload on a new thread.
        LogObvalin.e("RF_Session_SessionProtocolHelper", "sendFileMsgFromQueue bLastFileMsgResponse = " + bLastFileMsgResponse);
        LogObvalin.e("RF_Session_SessionProtocolHelper", "sendFileMsgFromQueue sendFileMsgQueue.size = " + fileQueue.size());
        if (bLastFileMsgResponse) {
            QueuedMessage qm = fileQueue.poll();
            if (qm != null) {
                RFSessionBase session = qm.session;
                if(qm.session instanceof RFSessionContact ) {
                	if (RFConfig.sdkType == RFSdkType.MAIN){
    		        	RFStatisticsManager.writeMessageActionToFile("00018");
    		        }else if(RFConfig.sdkType == RFSdkType.PAD){
    		        	RFStatisticsManager.writeMessageActionToFile("00001");
    		        }

    	    	} else if(qm.session instanceof RFSessionCluster) {
    	    		if (RFConfig.sdkType == RFSdkType.MAIN){
    		        	RFStatisticsManager.writeClusterChatActionToFile("00045");
    		        }else if(RFConfig.sdkType == RFSdkType.PAD){
    		        	RFStatisticsManager.writeClusterChatActionToFile("00001");
    		        }
    	    	}
                bLastFileMsgResponse = false;
                // Only File entries are expected here; any other type trips the assertion.
                switch (qm.message.msgtype) {
                    case File:
                        realSendFileMessage(qm.session, qm.uploadBean, (RFFileMessage) qm.message, qm.sendTime);
                        break;
                    default:
                        RFAssert.rfAssert(false);
                        break;
                }

            }
        }
    }

    /**
     * 实际发送文本消息的过程
     *
     * @param session
     * @param msg
     * @param sendTime
     * @param par
     * @param bLocInterD  是否为短发下行
     */
    private void realSendTextMessage(final RFSessionBase session, final RFTextMessage msg, final long sendTime,
                                     int par, boolean bLocInterD) {
        // The session builds the request; par selects the mass batch (-1 for a single request) and
        // bLocInterD is forwarded as is.
        ClientPublishMessage req = session.genMQTTTextRequest(msg, par, bLocInterD);
        LogObvalin.e("RF_Session_SessionProtocolHelper", "realSendTextMsg req = " + req);
        RFAssert.rfAssert(req.getMessageType() > 0);
        FtProtocolRequest request = new FtProtocolRequest<>(req,
                new SessionProtocolHelper$7(this, session, msg, sendTime, bLocInterD));

        request.setMqttype(MQTTType.SendMessage);
        // The request is stamped with the enqueue time, not with the current time.
        request.makeSendTime(sendTime);

        RFServiceProxy.getInstance().sendRequest(request);
    }

    /**
     * 描述:上传图片类型文件
     */
    private void uploadImageMessage(final RFSessionBase session, final UploadBean uploadBean, final RFBaseMessage msg,
                                    final long sendTime) {
        // A fresh UpDownloader is used for each upload. Success passes the compressed url and the
        // full result to sendUploadedMessage, and failure reopens the other gate.
        UpDownloader UpDownloader = new UpDownloader(context);
        long ssSendTimeStart = SystemClock.elapsedRealtime();
        UpDownloader.uploadImage(uploadBean, new UploadImageCallback(this, msg, session, uploadBean, sendTime));
    }


    /**
     * 向服务器上传文件
     *
     * @param session
     * @param uploadBean
     * @param msg
     * @param sendTime
     */
    private void uploadMessage(final RFSessionBase session, final UploadBean uploadBean, final RFBaseMessage msg,
                               final long sendTime) {
        UpDownloader UpDownloader = new UpDownloader(context);
        long ssSendTimeStart = SystemClock.elapsedRealtime();

        // Used for audio and non-long-session video; the callback's onFailed reopens the other
        // gate for them.
        UpDownloader.upload(uploadBean, new UploadFileCallback(this, msg, session, uploadBean, sendTime));
    }

    /**
     * 视频上传
     */
    private void uploadVideoMessage(final RFSessionBase session, final UploadBean uploadBean,
    		final RFBaseMessage msg, final long sendTime) {
    	// NotifyFileAcceptCallback is a Thread that runs ComplainCallback, so the video upload
    	// starts off the calling thread with the usual upload callbacks.
    	final NotifyFileAcceptCallback callback = new NotifyFileAcceptCallback(this, uploadBean, msg, session, sendTime);
    	callback.start();
    }

    /**
     * 实际发送文件消息
     *
     * @param session
     * @param uploadBean
     * @param msg
     * @param sendTime
     */
    private void realSendFileMessage(final RFSessionBase session, final UploadBean uploadBean, final RFFileMessage msg,
                                     final long sendTime) {
    	// One new thread per file upload; the file gate stays closed until the upload fails or the
    	// sent message's response arrives.
    	Thread thread = new Thread(new ComplainCallback(this, msg, uploadBean, session, sendTime));
    	thread.start();
    }

    /**
     * 上传完成后发送消息
     *
     * @param session
     * @param msg
     * @param uploadBean
     * @param sendTime
     */
    final void sendUploadedMessage(final RFSessionBase session, final String fileurl, UpDownloader.UploadResult result,
                                   final UploadBean uploadBean, final RFBaseMessage msg,
                                   final long sendTime) {
        // Called from the upload callbacks once the file is on the server. It builds the protobuf
        // payload for the message type from the upload bean and the url, and writes the download
        // url and id back onto the message. It then sends through sendRichMessage, whose response
        // reopens the queue gate.
        byte[] content = null;
        String type = "";
        switch (msg.msgtype) {
            case Image:
                final RFImageMessage imgMessage = (RFImageMessage) msg;
                Image image = new Image();
                // The image id is the md5 of the main uploaded file, and its url is
                // result.compressUrl, not fileurl.
                image.setId(uploadBean.md5);
                image.setFilename(uploadBean.file.getName());
                image.setSize(uploadBean.fileSize);
                image.setWidth(imgMessage.width);
                image.setHeight(imgMessage.height);
                image.setType(imgMessage.imgType);
                image.setQuality(imgMessage.quality);
                image.setThumbLevel(1);
                image.setText("");

                image.setUrl(result.compressUrl);
                // Thumbnail bytes are read from disk for any non-GIF image that has a thumbnail
                // path.
                if (!imgMessage.imgType.equals("image/gif") && !TextUtils.isEmpty(imgMessage.thumbnailpath)){
                    image.setThumb(FileUtil.fileToByteArray(context, imgMessage.thumbnailpath));
                }

                // Unless the server type is 3, the thumbnail is attached when present, and a
                // quality-1 image also gets an HD part.
                if (imgMessage.msgServerType != 3){
                    if (!TextUtils.isEmpty(imgMessage.thumbnailpath)){
                        image.setThumb(FileUtil.fileToByteArray(context, imgMessage.thumbnailpath));
                    }
                    if (imgMessage.quality == 1) {
                        LargeMessage lm = new LargeMessage();
                        lm.setContentType(imgMessage.imgType);

                        // Type 4 points the HD part at the compressed upload itself. Types 1 and 3
                        // point it at the original described by srcBean, which sendImageMessage
                        // builds for type 3 and for type 1 with quality 1, the only type-1 case
                        // that reaches here.
                        if (uploadBean.sendImgType == 4){
                            lm.setFileUrl(result.compressUrl);
                            lm.setFileSize(uploadBean.fileSize);
                            lm.setFileName(uploadBean.file.getName());
                            lm.setFileHash(uploadBean.md5);
                            imgMessage.srcimgdownloadurl = result.compressUrl;
                        } else if (uploadBean.sendImgType == 1) {
                            lm.setFileUrl(result.srcUrl);
                            lm.setFileSize(uploadBean.srcBean.fileSize);
                            lm.setFileName(uploadBean.srcBean.file.getName());
                            lm.setFileHash(uploadBean.srcBean.md5);
                            imgMessage.srcimgdownloadurl = result.srcUrl;
                        } else if(uploadBean.sendImgType == 3) {
                            lm.setFileUrl(result.srcUrl);
                            lm.setFileSize(uploadBean.srcBean.fileSize);
                            lm.setFileName(uploadBean.srcBean.file.getName());
                            lm.setFileHash(uploadBean.srcBean.md5);
                            imgMessage.srcimgdownloadurl = result.srcUrl;
                        } else {
                            RFAssert.rfAssert(false);
                        }

                        image.setHdFile(lm);
                    }
                }




                // Written back so the stored message knows its server url and id once sent.
                imgMessage.imgdownloadurl = result.compressUrl;
                imgMessage.imageid = uploadBean.md5;
                LogObvalin.i("RF_Session_SessionProtocolHelper", "imgMessage = " + imgMessage);

                content = image.toByteArray();
                int length = content.length;
                type = imgMessage.imgType;
                break;

            case Video:
                RFVideoMessage lvm = (RFVideoMessage) msg;
                Video video = new Video();
                video.setId(uploadBean.md5);
                video.setSize(uploadBean.fileSize);
                video.setText("");
                video.setWidth(lvm.width);
                video.setHeight(lvm.height);
                video.setTimelen(lvm.videotimes);
                video.setBitrate(lvm.biterate + "");
                video.setType("video/mp4");
                video.setFilename(uploadBean.file.getName());

                // Video and audio use fileurl, which onSucceed fills from result.compressUrl.
                video.setUrl(fileurl);
                video.setThumbLevel(1);
                if (!TextUtils.isEmpty(lvm.thumbnailpath))
                    video.setThumb(FileUtil.fileToByteArray(context, lvm.thumbnailpath));

                lvm.downloadurl = fileurl;

                type = "video/mp4";
                content = video.toByteArray();
                break;

            case Audio:
                RFAudioMessage audioMessage = (RFAudioMessage) msg;
                Audio audio = new Audio();
                audio.setId(uploadBean.md5);
                audio.setSize(uploadBean.fileSize);
                audio.setText("");
                audio.setTimelen(audioMessage.audiotimes);
                audio.setBitrate(audioMessage.biterate);
                audio.setMediaType("audio/amr");
                audio.setFilename(uploadBean.file.getName());
                audio.setUrl(fileurl);

                type = "audio/amr";
                content = audio.toByteArray();
                break;
            case File:
                RFFileMessage fileMessage = (RFFileMessage) msg;
                // md5 and url are written back onto the message; the advertised size is the
                // message's own, not the bean's.
                fileMessage.md5 = uploadBean.md5;
                fileMessage.downloadurl = fileurl;
                CYFile file = new CYFile();
                file.setFilename(fileMessage.fileName);
                file.setId(uploadBean.md5);
                file.setText("");
                file.setSize(fileMessage.size);

                file.setUrl(fileurl);
                file.setType("");

                type = "application/cyfile";
                content = file.toByteArray();
                break;
        }
        sendRichMessage(session, msg, type, content, sendTime);
    }

    /**
     * 描述:转发消息
     */
    public void forwardMsg(RFSessionBase session, RFBaseMessage msg, int sendType) {
        // Resends an already uploaded message without queuing or uploading, rebuilding the payload
        // from the stored urls and ids. sendTime is now, so the recorded duration covers only the
        // request's round trip.
        long sendTime = SystemClock.elapsedRealtime();
        String type = "";
        byte[] content = null;
        switch (msg.msgtype) {
            case Image:
                RFImageMessage imgMessage = (RFImageMessage) msg;
                Image image = new Image();
                image.setId(imgMessage.imageid);
                LogObvalin.e("RF_Session_SessionProtocolHelper", "forwardMsg Image MD5Util.getMD5(file) = " + imgMessage.imageid);
                image.setFilename(imgMessage.fileName);
                image.setSize(imgMessage.imagesize);
                image.setWidth(imgMessage.width);
                image.setHeight(imgMessage.height);
                image.setType(imgMessage.imgType);
                image.setQuality(imgMessage.quality);
                image.setThumbLevel(1);
                image.setText("");

                // sendType 3 forwards the stored url as is, with no thumbnail or HD part. Any
                // other value wraps the urls through appendMultipleGroupPicUrl and adds the
                // thumbnail and, for quality 1, the HD part.
                if (sendType == 3) {
                    image.setUrl(imgMessage.imgdownloadurl);
                } else {
                    image.setUrl(appendMultipleGroupPicUrl(imgMessage.imgdownloadurl));
                    if (!imgMessage.imgType.equals("image/gif") && !TextUtils.isEmpty(imgMessage.thumbnailpath)){
                        LogObvalin.d("RF_Session_SessionProtocolHelper", "存储缩略图");
                        image.setThumb(FileUtil.fileToByteArray(context, imgMessage.thumbnailpath));
                    }

                    if (imgMessage.quality == 1) {
                        LargeMessage lm = new LargeMessage();
                        lm.setContentType(imgMessage.imgType);
                        lm.setFileUrl(appendMultipleGroupPicUrl(imgMessage.srcimgdownloadurl));
                        lm.setFileSize(imgMessage.srcimgsize);
                        lm.setFileName(imgMessage.fileName);
                        lm.setFileHash(imgMessage.srcImageid);
                        image.setHdFile(lm);
                    }
                }
                LogObvalin.e("RF_Session_SessionProtocolHelper", "forwardMsg imgMessage = " + imgMessage);
                type = imgMessage.imgType;
                content = image.toByteArray();
                break;
            case Card:
                RFCardMessage cardMessage = (RFCardMessage) msg;
                type = "text/vcard";
                try {
                    // Java always supports UTF-8, so the catch below is not expected to run.
                    content = VCardUtils.createVCardString(cardMessage).getBytes("UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                break;
            case Link:
                RFLinkMessage linkMsg = (RFLinkMessage) msg;
                Card bean = new Card();
                bean.setTitle(linkMsg.title);
                bean.setAuthor(linkMsg.author);
                bean.setThumbLink(linkMsg.thumbLink);
                bean.setBodyLink(linkMsg.bodyLink);
                bean.setMainText(linkMsg.description);
                bean.setMediaUuid(linkMsg.media_uuid);
                type = "application/card";
                content = bean.toByteArray();
                break;
            case Address:
                RFAddressMessage addresso = (RFAddressMessage) msg;
                Location address = new Location();
                address.setLabel(addresso.label);
                address.setText(addresso.desc);
                address.setLatitude("" + addresso.latitude);
                address.setLongitude("" + addresso.longitude);
                address.setTime(addresso.loacationTime);
                address.setZoom(addresso.zoom);
                type = "application/location";
                content = address.toByteArray();
                break;
            case Video:
                RFVideoMessage videoo =  (RFVideoMessage) msg;
                Video video = new Video();
                File file = new File(videoo.localpath);
                // The video id is computed again, as the md5 of the file at localpath at forward
                // time.
                video.setId(MD5Util.getMD5(file));
                LogObvalin.e("RF_Session_SessionProtocolHelper", "Video MD5Util.getMD5(file) = " + MD5Util.getMD5(file));
                video.setSize(videoo.size);
                video.setText("");
                video.setWidth(videoo.width);
                video.setHeight(videoo.height);
                video.setTimelen(videoo.videotimes);
                video.setBitrate(videoo.biterate + "");
                video.setType("video/mp4");
                video.setFilename(videoo.fileName);
                video.setUrl(videoo.downloadurl);

                LogObvalin.e("RF_Session_SessionProtocolHelper", "Video videoMessage.downloadurl = " + videoo.downloadurl);

                type = "video/mp4";
                content = video.toByteArray();
                break;
        }

        sendRichMessage(session, msg, type, content, sendTime);
    }

    /**
     * 发送各种类型的MQTT消息
     *
     * @param session
     * @param type
     * @param content
     * @param sendTime
     */
    private void sendRichMessage(final RFSessionBase session, final RFBaseMessage msg, final String type, final byte[] content,
                                 final long sendTime) {
        LogObvalin.e("RF_Session_SessionProtocolHelper", "sendRichMessage session = " + session);
        // The session turns type and content into the publish request; the response goes to the
        // rich-message handler, which updates the message and reopens the gate.
        ClientPublishMessage req = session.genMQTTRichRequest(msg, type, content);
        RFAssert.rfAssert(req.getMessageType() > 0);
        // The serialised length is only logged.
        int length = req.toByteArray().length;
        LogObvalin.e("RF_Session_SessionProtocolHelper", "sendRichMessage req = " + req);
        LogObvalin.d("RF_Session_SessionProtocolHelper", "request请求length:" + length);
        final FtProtocolRequest request = new FtProtocolRequest<>(req,
                new SessionProtocolHelper$12(this, session, msg, sendTime));

        request.setMqttype(MQTTType.SendMessage);
        request.makeSendTime(sendTime);
        RFServiceProxy.getInstance().sendRequest(request);
    }

    /**
     * 发送图片消息<br>
     *
     * @param session session
     * @param msg     消息体
     */
    public void sendImageMessage(RFSessionBase session, RFImageMessage msg) {
        long sendTime = SystemClock.elapsedRealtime();
        // sendImgType decides which files are uploaded here and how the HD part is described after
        // upload.
        int curState = msg.sendImgType;
        final UploadBean bean = new UploadBean();
        bean.tid = "";
        bean.type = "IMG";
        bean.sp = "1";
        bean.clientType = "Android";
        bean.clientVersionName = SystemUtils.getVersionName(context);
        // A range of 64 × 1024 = 65,536, set the same way for every upload bean in this class.
        bean.range = 64 * 1024;
        bean.sendImgType = curState;

        // Two files go up when the original is wanted (type 3, or type 1 with quality 1): the
        // compressed imgpath as the main bean with quality 0, and srcimgpath as srcBean with
        // quality 1. Otherwise only srcimgpath is uploaded with the message's own quality.
        if ((curState == 1 && msg.quality == 1) || curState == 3) {
            File file = new File(msg.imgpath);
            // A constructor never yields null, so this assertion cannot fail; a missing path is
            // not detected here.
            RFAssert.rfAssert(file != null);
            bean.md5 = MD5Util.getMD5(file);
            bean.fileSize = file.length();
            bean.file = file;
            bean.quality = 0;
            bean.checkUrl = NCFTPUri.getCheckFileExistUri(bean);
            bean.uploadUrl = NCFTPUri.getBlockUploadUri(bean);

            //原图
            UploadBean srcBean = new UploadBean();
            File srcFile = new File(msg.srcimgpath);
            srcBean.md5 = MD5Util.getMD5(srcFile);
            srcBean.fileSize = srcFile.length();
            srcBean.file = srcFile;
            srcBean.quality = 1;
            srcBean.tid = "";
            srcBean.type = "IMG";
            srcBean.sp = "1";
            srcBean.clientType = "Android";
            srcBean.clientVersionName = SystemUtils.getVersionName(context);
            srcBean.range = 64 * 1024;
            srcBean.sendImgType = curState;
            srcBean.checkUrl = NCFTPUri.getCheckFileExistUri(srcBean);
            srcBean.uploadUrl = NCFTPUri.getBlockUploadUri(srcBean);

            bean.srcBean = srcBean;
        } else {
            File file = new File(msg.srcimgpath);
            RFAssert.rfAssert(file != null);
            bean.md5 = MD5Util.getMD5(file);
            bean.fileSize = file.length();
            bean.file = file;
            bean.quality = msg.quality;
            bean.checkUrl = NCFTPUri.getCheckFileExistUri(bean);
            bean.uploadUrl = NCFTPUri.getBlockUploadUri(bean);
        }


        QueuedMessage qm = new QueuedMessage();
        qm.uploadBean = bean;
        qm.message = msg;
        qm.session = session;
        qm.sendTime = sendTime;
        // Queued in otherQueue and pumped with long-session false, so video is not involved here.
        otherQueue.add(qm);
        sendOtherMsgFromQueue(false);
    }


    /**
     * 发送音频消息
     *
     * @param session
     * @param msg
     */
    public void sendAudioMessage(RFSessionBase session, RFAudioMessage msg) {
        long sendTime = SystemClock.elapsedRealtime();
        File file = new File(msg.sendpath);

        RFAssert.rfAssert(file != null);

        final UploadBean bean = new UploadBean();
        // The md5 is computed from the file before queuing, on the calling thread.
        bean.md5 = MD5Util.getMD5(file);
        bean.fileSize = file.length();
        bean.tid = "";
        bean.type = "AUDIO";
        bean.sp = "1";
        bean.clientType = "Android";
        bean.clientVersionName = SystemUtils.getVersionName(context);
        bean.file = file;
        bean.range = 64 * 1024;
        bean.checkUrl = NCFTPUri.getCheckFileExistUri(bean);
        bean.uploadUrl = NCFTPUri.getBlockUploadUri(bean);


        QueuedMessage qm = new QueuedMessage();
        qm.uploadBean = bean;
        qm.message = msg;
        qm.session = session;
        qm.sendTime = sendTime;
        otherQueue.add(qm);
        sendOtherMsgFromQueue(false);
    }


    /**
     * 发送视频消息
     *
     * @param session
     * @param msg
     */
    public void sendVideoMessage(RFSessionBase session, RFVideoMessage msg) {
        long sendTime = SystemClock.elapsedRealtime();
        File file = new File(msg.localpath);
        RFAssert.rfAssert(file != null);

        final UploadBean bean = new UploadBean();
        // Hashed at once like audio; the pump gets false, so this video uploads through
        // uploadMessage.
        bean.md5 = MD5Util.getMD5(file);
        bean.fileSize = file.length();
        bean.tid = "";
        bean.type = "VIDEO";
        bean.sp = "1";
        bean.clientType = "Android";
        bean.clientVersionName = SystemUtils.getVersionName(context);
        bean.file = file;
        bean.range = 64 * 1024;
        bean.checkUrl = NCFTPUri.getCheckFileExistUri(bean);
        bean.uploadUrl = NCFTPUri.getBlockUploadUri(bean);


        QueuedMessage qm = new QueuedMessage();
        qm.uploadBean = bean;
        qm.message = msg;
        qm.session = session;
        qm.sendTime = sendTime;
        otherQueue.add(qm);
        sendOtherMsgFromQueue(false);
    }



    public void sendLocalVideoMessage(RFSessionBase session, RFVideoMessage msg) {
        long sendTime = SystemClock.elapsedRealtime();
        File file = new File(msg.localpath);
        RFAssert.rfAssert(file != null);
        final UploadBean bean = new UploadBean();
        // Unlike sendVideoMessage, no md5 is computed.
        bean.md5 = "";
        bean.fileSize = file.length();
        bean.tid = "";
        bean.type = "VIDEO";
        bean.sp = "1";
        bean.clientType = "Android";
        bean.clientVersionName = SystemUtils.getVersionName(context);
        bean.file = file;
        bean.range = 64 * 1024;
        bean.checkUrl = NCFTPUri.getCheckFileExistUri(bean);
        bean.uploadUrl = NCFTPUri.getBlockUploadUri(bean);
        QueuedMessage qm = new QueuedMessage();
        qm.uploadBean = bean;
        qm.message = msg;
        qm.session = session;
        qm.sendTime = sendTime;
        otherQueue.add(qm);
        // True is the only path into uploadVideoMessage: if the gate is open now, the upload runs
        // on its own thread.
        sendOtherMsgFromQueue(true);
    }

    /**
     * 发送名片消息
     *
     * @param session
     * @param msg
     */
    public void sendCardMessage(RFSessionBase session, RFCardMessage msg) {
        long sendTime = SystemClock.elapsedRealtime();
        // 发送
        QueuedMessage qm = new QueuedMessage();
        qm.message = msg;
        qm.session = session;
        qm.sendTime = sendTime;
        otherQueue.add(qm);
        sendOtherMsgFromQueue(false);
    }

    private void realSendCardMessage(RFSessionBase session, RFCardMessage msg, long sendTime) {
        try {
            // The vCard text is sent as UTF-8 with type text/vcard.
            byte[] content = VCardUtils.createVCardString(msg).getBytes("UTF-8");
            sendRichMessage(session, msg, "text/vcard", content, sendTime);
        } catch (UnsupportedEncodingException e) {
            LogObvalin.e("RF_Session_SessionProtocolHelper", "realSendCardMessage " + e.getMessage(), e);
        }
    }

    /**
     * 发送表情
     * @param session
     * @param msg
     */
    public void sendVemoticonMessage(RFSessionBase session, RFVemoticonMessage msg) {
        long sendTime = SystemClock.elapsedRealtime();
        // 发送
        QueuedMessage qm = new QueuedMessage();
        qm.message = msg;
        qm.session = session;
        qm.sendTime = sendTime;
        otherQueue.add(qm);
        sendOtherMsgFromQueue(false);
    }

    private void realSendVemoticonMessage(RFSessionBase session, RFVemoticonMessage msg, long sendTime) {
        Vemoticon bean = new Vemoticon();
        bean.setText(msg.text);
        bean.setSize(msg.size);
        bean.setMd5(msg.md5);
        bean.setEid(msg.eid);
        bean.setSuitID(msg.suitID);
        sendRichMessage(session, msg, "application/vemoticon", bean.toByteArray(), sendTime);
    }


    /**
     * 发送位置消息
     *
     * @param session
     * @param msgo
     */
    public void sendAddressMsg(RFSessionBase session, RFAddressMessage msgo) {
        long sendTime = SystemClock.elapsedRealtime();
        QueuedMessage qm = new QueuedMessage();
        qm.message = msgo;
        qm.session = session;
        qm.sendTime = sendTime;
        otherQueue.add(qm);
        sendOtherMsgFromQueue(false);
    }

    /**
     * 描述:发送位置消息
     */
    private void realSendAddressMessage(RFSessionBase session, RFAddressMessage msg, long sendTime) {
        Location address = new Location();
        address.setLabel(msg.label);
        address.setText(msg.desc);
        // Coordinates travel as decimal strings, e.g. 39.9 becomes "39.9".
        address.setLatitude("" + msg.latitude);
        address.setLongitude("" + msg.longitude);
        address.setTime(msg.loacationTime);
        address.setZoom(msg.zoom);
        sendRichMessage(session, msg, "application/location", address.toByteArray(), sendTime);
    }

    /**
     * 发送或转发文件消息
     *
     * @param session
     * @param msg
     */
    public void sendFileMessage(RFSessionBase session, RFFileMessage msg) {
        long sendTime = SystemClock.elapsedRealtime();
        File file = new File(msg.filePath);
        // A missing file is dropped: nothing is queued and no failure is reported.
        if (file.exists()) {

            RFAssert.rfAssert(file != null);

            final UploadBean bean = new UploadBean();

            // md5 and size come from the message, not from the file.
            bean.md5 = msg.md5;
            bean.fileSize = msg.size;
            bean.tid = "";
            bean.type = "FILE";
            bean.sp = "1";
            bean.clientType = "Android";
            bean.clientVersionName = SystemUtils.getVersionName(context);
            bean.file = file;
            bean.range = 64 * 1024;
            bean.checkUrl = NCFTPUri.getCheckFileExistUri(bean);
            bean.uploadUrl = NCFTPUri.getBlockUploadUri(bean);

            QueuedMessage qm = new QueuedMessage();
            qm.message = msg;
            qm.session = session;
            qm.sendTime = sendTime;
            qm.uploadBean = bean;
            LogObvalin.i("RF_Session_SessionProtocolHelper", "等待发送 = " + msg.status);
            // Files have their own queue and gate, so a long upload never holds back images or
            // cards.
            fileQueue.add(qm);
            sendFileMsgFromQueue(false);
        }
    }


    /**
     * 描述:文件下载后通知消息
     */
    public void sendFileNotifyMessage(final RFSessionBase session, final RFFileDownloadedNotificationMessage msg) {
        long sendTime = SystemClock.elapsedRealtime();
        // The pump does not pass this empty bean on; realSendFileNotifyMessage needs only the
        // message.
        final UploadBean bean = new UploadBean();
        QueuedMessage qm = new QueuedMessage();
        qm.message = msg;
        qm.session = session;
        qm.sendTime = sendTime;
        qm.uploadBean = bean;
        otherQueue.add(qm);
        sendOtherMsgFromQueue(false);
    }

    private void realSendFileNotifyMessage(RFSessionBase session, RFFileDownloadedNotificationMessage fileNotificationMessage, long sendTime) {
        SetFileDownloadedNotify info = new SetFileDownloadedNotify();
        info.setId(fileNotificationMessage.id);
        info.setFilename(fileNotificationMessage.filename);
        info.setActionType(fileNotificationMessage.actionType);
        info.setDesc(fileNotificationMessage.desc);
        info.setEvent(fileNotificationMessage.event);
        info.setFilesize(fileNotificationMessage.filesize);
        info.setSender(fileNotificationMessage.sender);
        info.setXi(fileNotificationMessage.xi);
        info.setUserId(0);

        sendRichMessage(session, fileNotificationMessage, "notify/SetFileDownloadedNotify", info.toByteArray(), sendTime);
    }

    /**
     * 发送卡片消息
     *
     * @param session
     * @param msg
     */
    public void sendLinkMessage(RFSessionBase session, RFLinkMessage msg) {
        long sendTime = SystemClock.elapsedRealtime();
        QueuedMessage qm = new QueuedMessage();
        qm.message = msg;
        qm.session = session;
        qm.sendTime = sendTime;
        otherQueue.add(qm);
        sendOtherMsgFromQueue(false);
    }

    /**
     * 描述:发送卡片消息
     */
    private void realSendLinkMessage(RFSessionBase session, RFLinkMessage msg, long sendTime) {
        Card bean = new Card();
        bean.setTitle(msg.title);
        bean.setAuthor(msg.author);
        bean.setThumbLink(msg.thumbLink);
        bean.setBodyLink(msg.bodyLink);
        bean.setMainText(msg.description);
        bean.setMediaUuid(msg.media_uuid);
        sendRichMessage(session, msg, "application/card", bean.toByteArray(), sendTime);
    }

    /**
     * 描述:发送redbag消息
     */
    public void sendRedbagMessage(final RFSessionBase session, final RFRedbagMessage msg) {
        // Sent at once, outside every queue, with the message's own server type; no gate is
        // touched by it or by its response.
        ClientPublishMessage req = new ClientPublishMessage();
        req.setFromUri(msg.fromid);

        Redbag redBagSpec = new Redbag();
        redBagSpec.setServiceType(msg.serviceType);
        redBagSpec.setTitle(msg.title);
        redBagSpec.setAuthor(msg.author);
        redBagSpec.setThumbLink(msg.thumbLink);
        redBagSpec.setOriginalLink(msg.originalLink);
        redBagSpec.setSourceLink(msg.sourceLink);
        redBagSpec.setMainText(msg.mainText);
        redBagSpec.setMediaUuid(msg.mediaUuid);
        req.setContent(redBagSpec.toByteArray());
        req.setMessageType(msg.msgServerType);
        req.setFromNickname(msg.fromname);
        req.setContentType("application/redbag");
        req.setFromepid("");
        req.setUuid(UUID.randomUUID().toString());
        List<Receiver> receivers = new ArrayList<Receiver>();
        Receiver a = new Receiver();
        a.setUri(msg.toid);
        a.setEpID("");
        receivers.add(a);
        req.setToUsers(receivers);
        req.setUuid(msg.uuid);
        req.setPeerUri(msg.toid);


        // The duration is measured from here, just before the request is handed to the service.
        long sendTime = SystemClock.elapsedRealtime();
        FtProtocolRequest request = new FtProtocolRequest<>(req,
                new SessionProtocolHelper$13(this, session, msg, sendTime));

        request.setMqttype(MQTTType.SendMessage);
        RFServiceProxy.getInstance().sendRequest(request);
    }

    /**
     * 描述:发送抢红包消息
     */
    public void sendRedbagNotifyMessage(final RFSessionBase session, final RFRedbagNotifyMessage msg) {
        // Same build as sendRedbagMessage, but its answer goes to the notify handler.
        ClientPublishMessage req = new ClientPublishMessage();
        req.setFromUri(msg.fromid);

        Redbag redBagSpec = new Redbag();
        redBagSpec.setServiceType(msg.serviceType);
        redBagSpec.setTitle(msg.title);
        redBagSpec.setAuthor(msg.author);
        redBagSpec.setThumbLink(msg.thumbLink);
        redBagSpec.setOriginalLink(msg.originalLink);
        redBagSpec.setSourceLink(msg.sourceLink);
        redBagSpec.setMainText(msg.mainText);
        redBagSpec.setMediaUuid(msg.mediaUuid);
        req.setContent(redBagSpec.toByteArray());
        req.setMessageType(msg.msgServerType);
        req.setFromNickname(msg.fromname);
        req.setContentType("application/redbag");
        req.setFromepid("");
        req.setUuid(UUID.randomUUID().toString());
        List<Receiver> receivers = new ArrayList<Receiver>();
        Receiver a = new Receiver();
        a.setUri(msg.toid);
        a.setEpID("");
        receivers.add(a);
        req.setToUsers(receivers);
        req.setUuid(msg.uuid);
        req.setPeerUri(msg.toid);


        long sendTime = SystemClock.elapsedRealtime();
        FtProtocolRequest request = new FtProtocolRequest<>(req,
                new SessionProtocolHelper$14(this, session, msg, sendTime));

        request.setMqttype(MQTTType.SendMessage);
        RFServiceProxy.getInstance().sendRequest(request);
    }

    /**
     * 发送回复消息
     *
     * @param session
     * @param msg
     */
    public void sendReplyableMessage(RFSessionBase session, RFReplyableMessage msg) {
        long sendTime = SystemClock.elapsedRealtime();
        QueuedMessage qm = new QueuedMessage();
        qm.message = msg;
        qm.session = session;
        qm.sendTime = sendTime;
        otherQueue.add(qm);
        sendOtherMsgFromQueue(false);
    }

    private void realSendReplyableMessage(RFSessionBase session, RFReplyableMessage msg, long sendTime) {
        Replyable bean = new Replyable();
        bean.setType(msg.type);
        bean.setTitle(msg.title);
        bean.setAuthorUri(msg.authorUri);
        bean.setAuthorName(msg.authorName);
        bean.setMediaUuid(msg.mediaUuid);
        bean.setThumbLink(msg.thumbLink);
        bean.setMainText(msg.mainText);
        bean.setLink(msg.link);
        sendRichMessage(session, msg, "application/replyable", bean.toByteArray(), sendTime);
    }

    /**
     * 描述: 拼接图片链接配置
     */
    public String appendMultipleGroupPicUrl(String url){
        LogObvalin.d("RF_Session_SessionProtocolHelper", "appendMultipleGroupPicUrl =  " + url);
        StringBuilder sb = new StringBuilder();
        // Wraps a plain url into three labelled copies, "u" giving "{CMC|u;CUC|u;CTC|u}". A url
        // that already contains "{CMC|" is returned unchanged, so wrapping twice is harmless. An
        // empty url stays empty, and a null one comes back as the text "null".
        if (!TextUtils.isEmpty(url) && !url.contains("{CMC|")){
            sb.append("{CMC|");
            sb.append(url);
            sb.append(";CUC|");
            sb.append(url);
            sb.append(";CTC|");
            sb.append(url);
            sb.append("}");
        }else {
            sb.append(url);
        }
        LogObvalin.d("RF_Session_SessionProtocolHelper", sb.toString());
        return sb.toString();
    }

    // /////////////////////红包回调/////////////////////

    /**
     * 描述:红包抢抢拦截
     *
     * @param groupId   群ID
     * @param referBy
     * @param referTo
     * @param hwxBody
     */
    public void getRegBagSnag(int groupId, String referBy, String referTo, String hwxBody) {
        // Parses the red bag fields from the XML in hwxBody. It then posts them as JSON, with the
        // group id, the refer pair, the app key, a random call id and the device epid, to the
        // login domain. Any exception, including a failed parse, is only logged.
        String appKey = RFConfig.APPKEY;
        try {
            String url = RFConfig.LOGIN_DOMAIN + "/opnotify/v1/uri/RegBagGrab";
            RFHttpMethod method = RFHttpMethod.post;
            RFHttpRequest request = RFHttpClient.newRequest(method, url, RFHttpRequest.RequestModule.normal);
            HWXRedBagXmlBean hwxBean = XmlUtil.xmlToObj(hwxBody,HWXRedBagXmlBean.class);
            LogObvalin.i("RF_Session_SessionProtocolHelper", "getRegBagSnag hwxBean = " + hwxBean.toString());
            RedBagInfo bean = new RedBagInfo();
            bean.setService_type(hwxBean.getService_type());
            bean.setTitle(hwxBean.getTitle());
            bean.setAuthor(hwxBean.getAuthor());
            bean.setThumb_link(hwxBean.getThumb_link());
            bean.setOriginal_link(hwxBean.getOriginal_link());
            bean.setSource_link(hwxBean.getSource_link());
            bean.setMain_text(hwxBean.getMain_text());
            bean.setMedia_uuid(hwxBean.getMedia_uuid());

            GetRegBagSnagReq info = new GetRegBagSnagReq();
            info.setEpId(RFCoreUtils.getEpid(context));
            info.setGroupId(groupId);
            info.setReferBy(referBy);
            info.setReferTo(referTo);
            info.setAppKey(appKey);
            info.setCallId(UUID.randomUUID().toString());
            info.setRedbagInfo(bean);

            Gson gson = new Gson();
            String json = gson.toJson(info);
            request.setContenttype("application/json;charset=UTF-8");
            request.setBody(json);
            LogObvalin.i("RF_Session_SessionProtocolHelper", "RegBagSnag req body = " + json);
            RegBagSnagCallback callback = new RegBagSnagCallback(this);
            // The answer is only logged; nothing comes back to the caller.
            RFHttpClient.getInstance().sendRequest(request, callback);
        } catch (Exception e) {
            LogObvalin.e("RF_Session_SessionProtocolHelper", "RegBagSnag Exception" , e);
        }


    }

    /** The recall could not be sent (not logged in): the recalled message stays. */
    static class PublicRecommendCallback implements Runnable {
        final SessionProtocolHelper helper;
        final RFSessionBase session;
        final RFBaseMessage srcMsg;
        final RFBaseMessage recallMessage;

        PublicRecommendCallback(SessionProtocolHelper helper, RFSessionBase session, RFBaseMessage srcMsg, RFBaseMessage recallMessage) {
            this.helper = helper;
            this.session = session;
            this.srcMsg = srcMsg;
            this.recallMessage = recallMessage;
        }

        @Override
        public void run() {
            // Same argument order (session, srcMsg, recallMessage) as a failed recall response
            // produces.
            helper.sessionMgr.onRecallMsgFailed(session, srcMsg, recallMessage);
        }
    }

    /** The file gate was reopened after a delete: the next file goes. */
    static class DeleteFileResumeTask implements Runnable {
        final SessionProtocolHelper helper;

        DeleteFileResumeTask(SessionProtocolHelper helper) {
            this.helper = helper;
        }

        @Override
        public void run() {
            // Runs on the handler after the flag was set, so the pump finds the file gate open.
            helper.sendFileMsgFromQueue(false);
        }
    }

    /** The file gate was reopened after a cancel: the next file goes. */
    static class CancelFileResumeTask extends DeleteFileResumeTask {
        CancelFileResumeTask(SessionProtocolHelper helper) {
            super(helper);
        }
    }

    /**
     * Upload of a message's file: the progress goes to the session's listeners, success sends the
     * message with the uploaded url, failure fails it and reopens its queue's gate.
     */
    static class UploadFileCallback implements UpDownloader.UploadFileCallback, UpDownloader.UploadCallback {
        final SessionProtocolHelper helper;
        final RFBaseMessage msg;
        final RFSessionBase session;
        final UploadBean uploadBean;
        final long sendTime;

        UploadFileCallback(SessionProtocolHelper helper, RFBaseMessage msg, RFSessionBase session, UploadBean uploadBean, long sendTime) {
            this.helper = helper;
            this.msg = msg;
            this.session = session;
            this.uploadBean = uploadBean;
            this.sendTime = sendTime;
        }

        @Override
        public void onProgressUpdate(long progress, long total) {
            if (total > 0) {
                // Percent of bytes sent, e.g. 3,000 of 12,000 gives 25; a total of 0 is skipped to
                // avoid dividing by zero.
                helper.sessionMgr.updateUploadFileProcess((int) (progress * 100 / total), msg);
            }
        }

        @Override
        public void onUploadSuccess(String args) {
            // The result is null on this path, and the Image case reads it, so images rely on
            // arriving through onSucceed.
            helper.sendUploadedMessage(session, args, null, uploadBean, msg, sendTime);
        }

        @Override
        public void onSucceed(UpDownloader.UploadResult result) {
            // The compressed url doubles as fileurl for video, audio and file payloads.
            helper.sendUploadedMessage(session, result.compressUrl, result, uploadBean, msg, sendTime);
        }

        @Override
        public void onFailed() {
            // The message is marked failed and its upload state updated; nothing is sent.
            helper.sessionMgr.doUploadFileFailed(session, msg);
            helper.sessionMgr.updateFileFailed(msg);
            // Reopens only the gate the message came through, then pumps that queue on the
            // handler.
            if (msg.msgtype == RFMessageType.File) {
                helper.bLastFileMsgResponse = true;
                helper.handler.post(new DeleteFileResumeTask(helper));
            } else {
                helper.bLastOtherResponse = true;
                helper.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        helper.sendOtherMsgFromQueue(false);
                    }
                });
            }
        }
    }

    /** The image upload (compressed, and the original when asked). */
    static class UploadImageCallback extends UploadFileCallback {
        UploadImageCallback(SessionProtocolHelper helper, RFBaseMessage msg, RFSessionBase session, UploadBean uploadBean, long sendTime) {
            super(helper, msg, session, uploadBean, sendTime);
        }
    }

    /** Uploads a file message's file off the main thread. */
    static class ComplainCallback implements Runnable {
        final UploadFileCallback callback;

        ComplainCallback(SessionProtocolHelper helper, RFBaseMessage msg, UploadBean uploadBean, RFSessionBase session, long sendTime) {
            callback = new UploadFileCallback(helper, msg, session, uploadBean, sendTime);
        }

        @Override
        public void run() {
            // Builds its uploader from the helper's context on the running thread, so the upload
            // starts off the caller's thread.
            new UpDownloader(callback.helper.context).upload(callback.uploadBean, callback);
        }
    }

    /** The video upload, on its own thread. */
    static class NotifyFileAcceptCallback extends Thread {
        NotifyFileAcceptCallback(SessionProtocolHelper helper, UploadBean uploadBean, RFBaseMessage msg, RFSessionBase session, long sendTime) {
            // The thread only runs ComplainCallback and must be started; it starts nothing itself.
            super(new ComplainCallback(helper, msg, uploadBean, session, sendTime));
        }
    }

    /** The answer of the red bag grab check. */
    static class RegBagSnagCallback extends IHttpCallBack<String> {
        final SessionProtocolHelper helper;

        RegBagSnagCallback(SessionProtocolHelper helper) {
            this.helper = helper;
        }

        @Override
        public void onSuccess(int code, Map<String, String> responseHeader, String body) {
            // Both outcomes are only logged; nothing is reported to the session manager.
            LogObvalin.i("RF_Session_SessionProtocolHelper", "RegBagSnag rsp code = " + code + " body = " + body);
        }

        @Override
        public void onFailure(int code) {
            LogObvalin.e("RF_Session_SessionProtocolHelper", "RegBagSnag failed code = " + code);
        }
    }
}
