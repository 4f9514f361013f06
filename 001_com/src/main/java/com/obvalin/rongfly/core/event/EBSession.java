/*
 * Carries a session module event, an EBEventSession value plus optional payload. Each constructor
 * sets the inherited module tag to Session and stores the event; one variant also fills the
 * message and another the session, so at most one of the two is set at construction. The remaining
 * fields (status code, video path, reason, large-image failure flag, selected attachments, message
 * id) are filled through setters afterwards and keep Java defaults until then.
 */
package com.obvalin.rongfly.core.event;

import com.obvalin.rongfly.core.modules.session.message.RFBaseMessage;
import com.obvalin.rongfly.core.modules.session.model.Attachment;
import com.obvalin.rongfly.core.modules.session.model.RFSessionBase;

import java.util.List;

/**
 * 描述：Session 模块事件
 */
public class EBSession extends BaseEvent {

    public enum EBEventSession {
        LoadMessage,
        LoadImageMessage,
        SendMessage,
        ContinueSendMessage,
        ResendMessage,
        SendMessageResponse,
        ReceivedMessage,
        UpdatePortrait,
        ClearMessageList,
        LoadMultimediaMsg,
        RecallMesssageFailed,
        RecallMesssageSucess,
        ReceivedClusterChange,
        DeleteMessage,
        SelectImage,
        UpdateSpeakerMode,
        DownImageSucess,
        PauseDownLoad,
        ContinueDownLoad,
        FinishDownLoad,
        ContinueUpLoad,
        ReceivedNotifyMsg,
        ReceivedDispositionStatus,
        UpdateGroupMemberNickNameShow,
        ReceivedRecallFlagMsg,
        StopRecord,
        LoadPubMessage,
        SendPubMessage,
        SendPubMessageResponse,
        ReceivedPubMessage,
        LoadSmsCardView,
        LoadMassMessage,
        LoadMassConversion,
        MemberChange
    }

    protected EBEventSession event;
    private RFSessionBase session;
    private RFBaseMessage msg;
    private int statusCode;//附带状态码
    private String videoPath;
    private String reason;
    private boolean bSendBigImgFailed;
    private List<Attachment> selectedImageMsgList;
    /**
     * Boxed Long, so it stays null until setMsgId is called; unboxing it into a long before then
     * throws NullPointerException.
     */
    private Long msgId;

    /**
     * Only event and module are set; msg and session stay null, statusCode stays 0 and
     * bSendBigImgFailed stays false.
     */
    public EBSession(EBEventSession event) {
        super();
        mEventModules = EBEventModules.Session;
        this.event = event;
    }

    /**
     * Leaves session null; there is no setter for msg, so a message can only be attached through
     * this constructor.
     */
    public EBSession(EBEventSession event, RFBaseMessage msg) {
        super();
        mEventModules = EBEventModules.Session;
        this.event = event;
        this.msg = msg;
    }

    /**
     * Leaves msg null; the session can still be replaced later through setSession.
     */
    public EBSession(EBEventSession event, RFSessionBase session) {
        super();
        mEventModules = EBEventModules.Session;
        this.event = event;
        this.session = session;
    }

    public EBEventSession getEvent() {
        return event;
    }

    public RFBaseMessage getMsg() {
        return msg;
    }

    public RFSessionBase getSession() {
        return session;
    }

    public void setSession(RFSessionBase session) {
        this.session = session;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public boolean isbSendBigImgFailed() {
        return bSendBigImgFailed;
    }

    public void setbSendBigImgFailed(boolean bSendBigImgFailed) {
        this.bSendBigImgFailed = bSendBigImgFailed;
    }

    /**
     * Returns the list reference the setter stored, or null if the setter was never called.
     */
    public List<Attachment> getSelectedImageMsgList() {
        return selectedImageMsgList;
    }

    public void setSelectedImageMsgList(List<Attachment> selectedImageMsgList) {
        this.selectedImageMsgList = selectedImageMsgList;
    }

    public Long getMsgId() {
        return msgId;
    }

    public void setMsgId(Long msgId) {
        this.msgId = msgId;
    }
}
