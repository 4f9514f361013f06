/*
 * Models a mass-send session. One message goes to a list of receivers held in a MsgReceiverInfos,
 * which also keeps a list of undelivered responses. buildMsgCommon stamps each outgoing message
 * with server type 16 and its own receiver set. The genMQTT methods turn a message into a
 * ClientPublishMessage addressed to those receivers, with sessionid as the peer URI and SMS
 * delivery options set. Text requests are split into pages of 200 receivers, while rich requests
 * carry every receiver at once.
 */
package com.obvalin.rongfly.core.modules.session.model;

import com.obvalin.androidprotocol.protobuffer.args.ClientPublishMessage;
import com.obvalin.androidprotocol.protobuffer.args.MessageOption;
import com.obvalin.androidprotocol.protobuffer.args.Receiver;
import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;
import com.obvalin.rongfly.core.modules.login.RFLoginMgr;
import com.obvalin.rongfly.core.modules.session.message.RFBaseMessage;
import com.obvalin.rongfly.core.modules.session.message.RFMessageStatus;
import com.obvalin.rongfly.core.modules.session.message.RFNotifyMessage;
import com.obvalin.rongfly.core.modules.session.message.RFTextMessage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * 群发
 */
public class RFSessionMass extends RFSessionBase{
    private final static String TAG = "RF_Mass_"+RFSessionMass.class.getSimpleName();

    /**
     * Sent as the peer URI of every request built here; stays null after the no-argument
     * constructor until setSessionid is called.
     */
    private String sessionid;

    /**
     * getReceivers and getUndeliverResponses return the lists inside this object, not copies, so
     * replacing it through setInfos detaches any list obtained earlier.
     */
    private MsgReceiverInfos infos = new MsgReceiverInfos();

    public MsgReceiverInfos getInfos() {
        return infos;
    }

    public void setInfos(MsgReceiverInfos infos) {
        this.infos = infos;
    }


    public RFSessionMass () {
        setSessionType(RFSessionType.MassMsg);
    }

    public RFSessionMass(String sessionid) {
        this.sessionid = sessionid;
        setSessionType(RFSessionType.MassMsg);
    }


    public List<MsgReceiverInfo> getReceivers() {
        return infos.receivers;
    }

    public List<MsgReceiverInfo> getUndeliverResponses(){
        return infos.undeliverResponses;
    }

    /**
     * Refills the existing list in place rather than swapping it, so holders of the list from
     * getReceivers see the change. Passing that same list empties it, because clear runs before
     * addAll.
     */
    public void setReceivers(List<MsgReceiverInfo> receivers) {
        infos.receivers.clear();;
        infos.receivers.addAll(receivers) ;
    }

    /**
     * Linear scan comparing each receiver's URI with the argument; returns the first match, or
     * null when none matches.
     */
    public MsgReceiverInfo getReceiver(String uri){
        MsgReceiverInfo targetReceiver = null;
        for(MsgReceiverInfo receiver :infos.receivers){
            if(receiver.getUriInfo().getUri().equals(uri)){
                targetReceiver = receiver;
                break;
            }
        }

        return targetReceiver;
    }

    @Override
    public String getDisplayName() {
        // Joins receiver names with the separator 、, so names A, B and C give A、B、C; with no
        // receivers the result is the empty string.
        String groupName = "";
        List<MsgReceiverInfo> receivers = getReceivers();
        if(receivers != null && receivers.size() > 0){
            StringBuilder groupNameBuilder = new StringBuilder();
            for(int i = 0; i < receivers.size(); i++){
                MsgReceiverInfo rev = receivers.get(i);
                if(i == receivers.size() - 1){
                    groupNameBuilder.append(rev.getName());
                } else {
                    groupNameBuilder.append(rev.getName() + "、");
                }
            }
            groupName = groupNameBuilder.toString();
        }
        return  groupName;
    }

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public RFBaseMessage getMessage(){
        return  msgList.size() > 0 ? msgList.get(msgList.size() - 1) : null;
    }

    @Override
    public RFBaseMessage buildMsgCommon(RFBaseMessage message) {
        RFBaseMessage localMessage = super.buildMsgCommon(message);
        localMessage.msgServerType = 16;
        List<MsgReceiverInfo> allReceivers = getReceivers();
        // A fresh MsgReceiverInfos, separate from the session's own, is filled from the current
        // receivers both as targets and as undelivered responses, then attached to this message.
        MsgReceiverInfos infos = new MsgReceiverInfos();
        infos.addUndeliverResponses(allReceivers);
        infos.setReceivers(allReceivers);
        localMessage.infos = infos;
        localMessage.isHasDisposition = 1;
        return localMessage;
    }

    /**
     * 生成群成员变更的提示
     */
    public RFNotifyMessage buildMemberChangeMsg(String notifyMsg) {
        RFNotifyMessage message = new RFNotifyMessage();
        message.msgServerType = 16;
        // Local clock plus the time difference reported by RFLoginMgr.
        message.time  = System.currentTimeMillis() + RFLoginMgr.getInstance().getDiffTime();
        message.content = notifyMsg;
        message.toid  = "";
        message.isown = 0;
        message.fromid = "";
        message.fromuserid = 0;
        message.frommobilenum = 0;
        message.touserid = 0;
        message.tomobilenum =  0;
        message.fromname = "";
        // A timestamp is shown only when more than 60000 ms separate this notice from lastMsgTime,
        // which is then advanced; a notice 45 s after the last shown time gets none and leaves
        // lastMsgTime unchanged.
        if(Math.abs(message.time - lastMsgTime) > 1 * 60 * 1000){
            message.isTimeShow = true;
            lastMsgTime = message.time;
        } else {
            message.isTimeShow = false;
        }
        message.status = RFMessageStatus.Success;
        message.uuid = UUID.randomUUID().toString();
        return message;
    }

    //用于生成MQTT的文本消息请求
    @Override
    public ClientPublishMessage genMQTTTextRequest(RFTextMessage textMsg, int fromId, boolean isResend) {
        ClientPublishMessage request = super.genMQTTTextRequest(textMsg, fromId, isResend);

        request.setMessageType(16);

        List<Receiver> toUsers = new ArrayList<Receiver>();
        List<MsgReceiverInfo> receivers = null;
        // A resend pages through the undelivered list instead of all receivers.
        if(isResend){
            receivers = getUndeliverResponses();
        } else {
            receivers = getReceivers();
        }


        // fromId is a page index of 200 receivers. With 450 receivers, pages 0, 1 and 2 cover
        // 0–200, 200–400 and 400–450, the last end being clamped. Page 3 would call subList(600,
        // 450) and throw IndexOutOfBoundsException, so fromId must stay below the page count.
        int startIndex = 200 * fromId;
        int endIndex = 200 * (fromId + 1);
        if (endIndex >= receivers.size()) {
            endIndex = receivers.size();
        }
        List<MsgReceiverInfo> subRecevers = receivers.subList(startIndex, endIndex);
        for (MsgReceiverInfo receiver : subRecevers) {
            Receiver rev = new Receiver();
            // Each target gets its URI from RFUriInfo.parseTelUri and an empty EpID.
            rev.setUri(RFUriInfo.parseTelUri(receiver.getUriInfo()));
            rev.setEpID("");
            toUsers.add(rev);
        }
        request.setToUsers(toUsers);

        request.setPeerUri(sessionid);
        // One bit mask asks for positive and negative delivery dispositions, both normal and SMS,
        // and sets the force-SMS and route-SMS flags.
        request.setOptions(MessageOption.NEED_DISPOSITION_NEGATIVE_DELIVERY.value() | MessageOption.NEED_DISPOSITION_POSITIVE_DELIVERY.value() | MessageOption.FORCE_SMS.value()
                | MessageOption.ROUTE_SMS.value() | MessageOption.NEED_DISPOSITION_SMS_NEGATIVE_DELIVERY.value()
                | MessageOption.NEED_DISPOSITION_SMS_POSITIVE_DELIVERY.value());

        return request;
    }

    //用于生成MQTT的富媒体消息请求
    @Override
    public ClientPublishMessage genMQTTRichRequest(RFBaseMessage message , String taskId, byte[] content) {
        ClientPublishMessage request = super.genMQTTRichRequest(message, taskId, content);
        request.setMessageType(16);
        // No paging here: all receivers go into a single request, taken from the full list, never
        // the undelivered one.
        List<MsgReceiverInfo> receivers = getReceivers();
        List<Receiver> toUsers = new ArrayList<Receiver>();
        for(MsgReceiverInfo receiver : receivers){
            Receiver rev = new Receiver();
            rev.setUri(RFUriInfo.parseTelUri(receiver.getUriInfo()));
            rev.setEpID("");
            toUsers.add(rev);
        }
        request.setToUsers(toUsers);

        request.setPeerUri(sessionid);

        request.setOptions(MessageOption.NEED_DISPOSITION_NEGATIVE_DELIVERY.value() | MessageOption.NEED_DISPOSITION_POSITIVE_DELIVERY.value() | MessageOption.FORCE_SMS.value()
                | MessageOption.ROUTE_SMS.value() | MessageOption.NEED_DISPOSITION_SMS_NEGATIVE_DELIVERY.value()
                | MessageOption.NEED_DISPOSITION_SMS_POSITIVE_DELIVERY.value());
        return request;
    }

    @Override
    public String getPortraitpath() {
        return null;
    }
}
