/*
 * Runs one VoWifi call, outgoing or incoming, as a state machine held in RFVoWifiSessionState.
 * User actions (start, accept, hang up, video upgrade or downgrade) send HTTP requests through
 * RFVoWifiHttpHelper, and server notifications (ringing, accept, SDP change, bye) arrive through
 * the onNotify/onSdpChange/onBye methods. Both sides move the state and the local and remote SDP,
 * and hand media start and stop to RFVoWifiMgr. Progress is posted as EBVoWifi events on EventBus,
 * but only while the session is marked active. Main-thread timers cover the invite timeout, a
 * 15-second follow-up and a one-second duration tick that also paces keep-alives, and endCall
 * closes the session once, writing the call log.
 */
package com.obvalin.rongfly.core.modules.vowifi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.androidprotocol.protobuffer.args.vowifi.AcceptNotify;
import com.obvalin.androidprotocol.protobuffer.args.vowifi.ByeNotify;
import com.obvalin.androidprotocol.protobuffer.args.vowifi.InviteNotify;
import com.obvalin.androidprotocol.protobuffer.args.vowifi.SdpChangeNotify;
import com.obvalin.rongfly.common.RFConfig;
import com.obvalin.rongfly.common.RFSdkType;
import com.obvalin.rongfly.core.event.EBVoWifi;
import com.obvalin.rongfly.core.event.EBVoWifi.EBEventVoWifi;
import com.obvalin.rongfly.core.modules.RFCoreUtils;
import com.obvalin.rongfly.core.modules.account.RFAccountMgr;
import com.obvalin.rongfly.core.modules.calllog.RFCallLogMgr;
import com.obvalin.rongfly.core.modules.calllog.model.RFCallLogItem;
import com.obvalin.rongfly.core.modules.session.RFSessionMgr;
import com.obvalin.rongfly.core.modules.statistics.RFStatisticsManager;

import java.util.Locale;

import de.greenrobot.event.EventBus;

/**
 * VoWifi 会话
 */
public class RFVoWifiSession
{
	/**
	 * 拨打/被拨打 会话状态
	 */
    RFVoWifiSessionState state;

    /**
     * 本地协商SDP
     */
    private RFVoWifiSDP localSdp;

    /**
     * 通话对方发送过来的SDP
     */
    private RFVoWifiSDP remoteSdp;

    // 会话ID
    String sessionId;

    /**
     * 与VoWifi 服务器交互的API
     */
    RFVoWifiHttpHelper httpHelper;

    /**
     * 上下文
     */
    private Context context;

    /**
     * 主线程 Handler
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 语音或视频
     */
    private final RFCallLogItem.CallType callType;

    /**
     * VoWifi 主叫号码
     */
    private final String callerNumber;

    /**
     * VoWifi 被叫号码
     */
    private final String calleeNumber;

    // 通话记录时间
    private final long callCreateTime;

    /**
     * 通话状态
     */
    private RFCallLogItem.CallState callState;

    // 会话是否激活状态，只有激活状态的会话才会发送事件
    private boolean activity;


    /** 对方名字 */
    private String anotherPartName = "";

    /**
     * 写入通话记录的时长
     */
    private long callDuration;

    /**
     * 主叫方会话来源位置
     */
    private final CallStartPosition startPosition;

    int counter = 0;

    /**
     * 对方无应答
     */
    boolean noAnswer;

    /**
     * Guards endCall so that media teardown, the call-log write and the chat message happen once,
     * even when both hungUp and a bye notification reach it.
     */
    private boolean byeHandled = false;

    /**
     * 当前会话是否已经关闭，delete 会话后，会话处于关闭状态
     */
    private boolean sessionClosed = false;

    /**
     * 最后一次发送心跳时间
     */
    private long lastKeepAliveTime;

    /**
     * 主动挂断的原因
     */
    private RFVoWifiHttpHelper.DeleteSessionReason deleteReason;

    /**
     * 会话开始时间
     */
    private long sessionStartTime;

    /**
     * 对方发来的待处理视频SDP，接受升级视频后使用
     */
    private RFVoWifiSDP pendingVideoSdp;

	/**
	 * 创建主叫会话
	 *
	 * @param context
	 * @param callType
	 * @param callerNumber
	 * @param calleeNumber
	 * @param startPosition
	 */
    public RFVoWifiSession(Context context, RFCallLogItem.CallType callType, String callerNumber,
                          String calleeNumber, CallStartPosition startPosition)
    {
        // Outgoing session: state starts at CallerInviting and the log state at OUTGOING, and the
        // helper is built without a session id.
        LogObvalin.i("RF_VoWifi_RFVoWifiSession", "####################创建主叫会话");
        this.context = context;
        this.state = new RFVoWifiSessionState(RFVoWifiSessionState.SessionState.CallerInviting);
        this.callState = RFCallLogItem.CallState.OUTGOING;
        this.callType = callType;
        this.callerNumber = callerNumber;
        this.calleeNumber = calleeNumber;
        this.anotherPartName = calleeNumber;
        this.startPosition = startPosition;
        this.callCreateTime = System.currentTimeMillis();
        // The id stays null until InviteCallback reads it from a 200 invite answer; until then
        // deleteSession sends nothing and just moves the state to Idle.
        this.sessionId = null;
        this.localSdp = null;
        this.httpHelper = new RFVoWifiHttpHelper(this.context);
        this.noAnswer = false;
    }

	/**
	 * 创建被叫会话
	 *
	 * @param context
	 * @param inviteContent
	 */
    public RFVoWifiSession(Context context, InviteNotify inviteContent)
    {
        // Incoming session built from the server's invite: the local account is the callee and the
        // originator is the caller.
        LogObvalin.i("RF_VoWifi_RFVoWifiSession", "####################创建被叫会话: " + inviteContent.getSessionId());

        this.context = context;
        this.state = new RFVoWifiSessionState(RFVoWifiSessionState.SessionState.CalleeRinging);
        // The log state starts as MISSED; markCallStarted changes it to INCOMING on connect, and a
        // callee hang-up before that changes it to VOICEMAIL, so other endings are logged as
        // missed.
        this.callState = RFCallLogItem.CallState.MISSED;
        this.startPosition = CallStartPosition.UNKNOWN;
        this.callCreateTime = System.currentTimeMillis();
        this.calleeNumber = Long.toString(RFAccountMgr.getInstance().currentAccount().getMobilenum());
        this.noAnswer = false;
        this.callerNumber = Long.toString(inviteContent.getOriginatorTel());
        this.anotherPartName = this.callerNumber;

        // If the offered SDP cannot be parsed, sessionId and httpHelper stay unset, no ringing
        // status is sent, and remoteSdp stays null.
        try
        {
            this.remoteSdp = new RFVoWifiSDP(inviteContent.getSdp());
            LogObvalin.i("RF_VoWifi_RFVoWifiSession", "invite ip: " + this.remoteSdp.getIP() + "; audio port: " + this.remoteSdp.getAudioPort() + "; video port: " + this.remoteSdp.getVideoPort());
            this.sessionId = inviteContent.getSessionId();

            this.httpHelper = new RFVoWifiHttpHelper(this.context, this.callerNumber, this.calleeNumber, inviteContent.getSessionId());
            // Ringing is reported to the server at once, while the state is still CalleeRinging.
            calleeSendRingToServer();
        }catch (RFVoWifiSDP.RFVoWifiSDPException e){
            LogObvalin.e("RF_VoWifi_RFVoWifiSession", "parse sdp information exception",e);
        }finally {
            // In finally, so the final callType is assigned on both paths: a missing or
            // unparseable SDP, or one with video port 0, gives VoIP; any non-zero video port gives
            // VIDEO.
            this.callType = (this.remoteSdp == null || this.remoteSdp.getVideoPort() == 0) ? RFCallLogItem.CallType.VoIP : RFCallLogItem.CallType.VIDEO;
        }
    }

    /**
     * 获取Sessionid
     * @return
     */
    public String getSessionID()
    {
        return sessionId;
    }

    /**
     * 更新Sessionid
     * @param sessionId
     */
    public void setSessionID(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * 设置会话激活状态
     * @param activity
     */
    public void setActivity(boolean activity) {
        // Only an active session posts events (see postEvent), so this chooses which session
        // subscribers hear.
        this.activity = activity;
    }

    /**
    * 当前会话是否已经关闭，delete 会话后，会话处于关闭状态
     * @return
    */
    public boolean isSessionClosed()
    {
        return this.sessionClosed;
    }

    public long getSessionStartTime()
    {
        return this.sessionStartTime;
    }

    /**
     * 是否处于空闲状态
     * @return
     */
    boolean isStateIdle()
    {
        return this.state.isIdle();
    }

    /**
     * 是否处于通话中
     * @return
     */
    boolean isInCallState() {
        return this.state.isInCall();
    }

    boolean isInAudioToVideoRequest()
    {
        return this.state.isInAudio2VideoRequest();
    }

    boolean isInAudioToVideoResponse()
    {
        return this.state.isInAudio2VideoResponse();
    }

    /**
     * 是否视频通话，本地SDP存在时以本地为准
     * @return
     */
    boolean isVideoCall()
    {
        // Once a local SDP exists its video port decides. After a video-to-audio downgrade the
        // local SDP is audio-only, so this returns false even though callType is still VIDEO.
        return localSdp != null ? localSdp.getVideoPort() != 0
                : this.callType == RFCallLogItem.CallType.VIDEO;
    }

    boolean isCaller()
    {
        return this.state.isCaller();
    }

    String getEndTipText()
    {
        // A hang-up during the call gets the voice-end text whether or not video is on; before
        // connect the text depends on caller or callee side and on isVideoCall.
        return this.state.isInCall()    // 通话中挂机为通话结束，否则为取消
                ? RFCoreUtils.getApp().resStr(RFVoWifiMgr.resStrTipVoiceEnd)
                : (this.state.isCaller()
                ?  (isVideoCall() ? RFCoreUtils.getApp().resStr(RFVoWifiMgr.resStrTipVideoCancelCaller) : RFCoreUtils.getApp().resStr(RFVoWifiMgr.resStrTipVoiceCancelCaller))
                : ( isVideoCall() ? RFCoreUtils.getApp().resStr(RFVoWifiMgr.resStrTipVideoCancelCallee) : RFCoreUtils.getApp().resStr(RFVoWifiMgr.resStrTipVoiceCancelCallee)));
    }

    String getCallStateText()
    {
        return this.callState.toString();
    }

    public String getAnotherPartNumber()
    {
        // The number on the other side: the callee for the caller, and the caller for the callee.
        return this.state.isCaller() ? this.calleeNumber : this.callerNumber;
    }
    public void setAnotherPartName(String name)
    {
        this.anotherPartName = name;
    }

    public String getAnotherPartName()
    {
        return this.anotherPartName;
    }

    public void postEvent(EBVoWifi event)
    {
        // Per-second duration events are left out of the log to keep it readable.
        if (event.getEvent() != EBEventVoWifi.UpdateCallDuration) //  排除定时器产生的，每秒发送一次的事件
            LogObvalin.i("RF_VoWifi_RFVoWifiSession", "会话("+ this.sessionId + ")(激活状态: " + this.activity + ")输出事件：" + event.getEvent());

        // An inactive session still logs the event but drops it instead of posting.
        if (this.activity)
        {
            EventBus.getDefault().post(event);
        }
    }

    /**
     * 挂断
     */
    public void hungUp()
    {
        // Reset first so that endCall's choice of toast sees only the reason picked below; a
        // branch that never calls deleteSession leaves UNKNOWN, which endCall treats as a normal
        // end.
        this.deleteReason = RFVoWifiHttpHelper.DeleteSessionReason.UNKNOWN;
        if (this.state.isInCall())
        {// 接通后挂断，正常结束
            // Connected call: the delete goes out with Bye and endCall later shows the end text
            // with the duration.
            deleteSession(RFVoWifiHttpHelper.DeleteSessionReason.Bye);

            if(isVideoCall())
            {
                if(RFConfig.sdkType == RFSdkType.MAIN)
                    RFStatisticsManager.writeNewCallingActionToFile("00031");
            }
            else
            {
                if(RFConfig.sdkType == RFSdkType.MAIN)
                    RFStatisticsManager.writeNewCallingActionToFile("00015");
            }
        }
        else
        {
            // Before connect the state decides the kind of delete: Cancel on the caller side,
            // Decline on the callee side.
            switch (this.state.getSessionState())
            {
                case CallerInviting:
                case CallerRinging:
                {
                    // 主叫挂断，撤销
                    if (!noAnswer)
                    {
                        if(isVideoCall())
                        {
                            if(RFConfig.sdkType == RFSdkType.MAIN)
                                RFStatisticsManager.writeNewCallingActionToFile("00029");
                        }
                        else
                        {
                            if(RFConfig.sdkType == RFSdkType.MAIN)
                                RFStatisticsManager.writeNewCallingActionToFile("00013");
                        }
                    }
                    deleteSession(RFVoWifiHttpHelper.DeleteSessionReason.Cancel);
                }
                break;
                case CalleeRinging:
                case CalleeAnswering:
                case CalleeConnecting:
                {
                    // 被叫挂断，拒绝
                    this.callState = RFCallLogItem.CallState.VOICEMAIL;     // 被叫挂断，记为语音信箱

                    if(isVideoCall())
                    {
                        if(RFConfig.sdkType == RFSdkType.MAIN)
                            RFStatisticsManager.writeNewCallingActionToFile("00047");
                    }
                    else
                    {
                        if(RFConfig.sdkType == RFSdkType.MAIN)
                            RFStatisticsManager.writeNewCallingActionToFile("00043");
                    }
                    deleteSession(RFVoWifiHttpHelper.DeleteSessionReason.Decline);
                }
                break;
                // Idle or a delete already in flight: nothing more to send.
                case Idle:
                case InHttpBye:
                break;
                default:
                    // Any other state is forced to Idle with no HTTP request.
                    this.state.setSessionState(RFVoWifiSessionState.SessionState.Idle);
                    break;
            }
        }

        // Runs right away with a null reason, so endCall takes the toast from deleteReason and
        // does not wait for DeleteSessionCallback; byeHandled keeps a later bye from running it
        // again.
        endCall((ByeReason) null);
    }

    public void acceptCall(boolean video)
    {
        acceptCallToAnswer(video);
    }

    /**
     * 被叫-进入通话
     */
    final void onCalleeStartInCall() {
        // Reached from ConnectedStatusCallback after the server accepts Connected (204). The state
        // guard keeps a repeated answer from restarting the media.
        if (this.state.setSessionState(RFVoWifiSessionState.SessionState.CalleeInCall)) {

            // 通话管理初始化
            RFVoWifiMgr.getInstance().mediaCreateHelper(this.remoteSdp.getVideoPort() != 0, false);
            // 启动通话
            RFVoWifiMgr.getInstance().mediaStartAudioCall(this.remoteSdp.getIP(), this.remoteSdp.getAudioPort(), RFVoWifiMgr.getInstance().isHandsFree());
            RFVoWifiMgr.getInstance().mediaStartVideoCall(this.remoteSdp.getIP(), this.remoteSdp.getVideoPort());
            // 通话开始
            if(this.remoteSdp.getVideoPort() != 0)
            {
                if(RFConfig.sdkType == RFSdkType.MAIN)
                    RFStatisticsManager.writeNewCallingActionToFile("00040");
            }
            else
            {
                if(RFConfig.sdkType == RFSdkType.MAIN)
                    RFStatisticsManager.writeNewCallingActionToFile("00039");
            }
            // Starts the duration tick before CalleeStartInCall is posted.
            markCallStarted();

            EBVoWifi event = new EBVoWifi(EBEventVoWifi.CalleeStartInCall);
            event.isVideo(this.remoteSdp.getVideoPort() != 0);
            postEvent(event);
        }
    }

    /**
     * Called from onNotifyAcceptCall after remoteSdp has been parsed from the accept, which these
     * media calls use.
     */
    public void callerCallStart()
    {
        // 启动通话
        RFVoWifiMgr.getInstance().mediaStartAudioCall(this.remoteSdp.getIP(), this.remoteSdp.getAudioPort(), RFVoWifiMgr.getInstance().isHandsFree());
        RFVoWifiMgr.getInstance().mediaStartVideoCall(this.remoteSdp.getIP(), this.remoteSdp.getVideoPort());
        markCallStarted();
        EBVoWifi event = new EBVoWifi(EBEventVoWifi.NotifyAccept);
        event.isVideo(this.remoteSdp.getVideoPort() != 0);
        postEvent(event);
    }

    public void startCall()
    {
        // localSdp is still null here, so isVideoCall falls back to callType to decide whether the
        // offer carries video.
        this.localSdp = new RFVoWifiSDP(isVideoCall());
        this.httpHelper.invite(this.calleeNumber, this.localSdp.format(), new InviteCallback(this));

        // Neither timer is removed later; each checks the state when it runs, so one that fires
        // after the call has moved on does nothing. 1000l * 60 is 60,000 ms.
        this.mainHandler.postDelayed(new InviteTimeoutRunnable(this), 1000l * 60);
        // Fires after 15,000 ms, ahead of the one-minute timeout.
        this.mainHandler.postDelayed(new InviteFollowUpRunnable(this), 1000l * 15);
    }

    /**
     * Acknowledges the callee's accept to the server; AckCallback posts HttpAckEnd with the
     * response code.
     */
    public void callerACK(String calleeNumber) { this.httpHelper.ack(calleeNumber, new AckCallback(this));}

    private void sendKeepAlive(boolean force) {
        // Stops keep-alives once the call is idle or the session is inactive, even while the tick
        // is still running.
        if (isStateIdle() || !this.activity) {
            LogObvalin.i("RF_VoWifi_RFVoWifiSession", "通话已经停止，不需要再发心跳");
            return;
        }

        // Called with force false from each one-second tick, so it sends at most every 30 s: after
        // a send at t=0, the tick at 30 s is skipped (30,000 is not above 30,000) and the one at
        // 31 s sends. lastKeepAliveTime starts at 0, so the first tick after connect sends.
        if (force || System.currentTimeMillis() - this.lastKeepAliveTime > 30 * 1000) {
            // The time is stored before the session-id check, so a tick without an id still waits
            // 30 s before trying again.
            this.lastKeepAliveTime = System.currentTimeMillis();
            if (this.httpHelper != null && this.httpHelper.getSessionId() != null) // sessionId 不存在时不发送
                this.httpHelper.keepAlive(new KeepAliveCallback(this));
        }
    }

    /**
     * 被叫发送Ring
     */
    public void calleeSendRingToServer()
    {
        // RingingStatusCallback only reports the result as CalleePutSessionStatus2RingingEnd; the
        // state does not depend on it.
        this.httpHelper.putSessionStatus(RFVoWifiHttpHelper.SessionStatus.Ringing, new RingingStatusCallback(this));
    }

    /**
     * 被叫-点击接听，通知Server
     */
    public void acceptCallToConnected()
    {
        // Second step of the callee's answer, run by CallAnswerSdpCallback on 204. It goes ahead
        // only if the state machine allows CalleeConnecting.
        if (this.state.setSessionState(RFVoWifiSessionState.SessionState.CalleeConnecting))
        {
            postEvent(new EBVoWifi(EBEventVoWifi.CalleePutSessionStatus2ConnectedStart));
            this.httpHelper.putSessionStatus(RFVoWifiHttpHelper.SessionStatus.Connected, new ConnectedStatusCallback(this));
        }
    }

    /**
     * 接受视频请求
     */
    public void acceptAudio2Video() {
        // The state returns to in-call first. Only if onSdpChange parked a video offer is it
        // adopted, answered with a video SDP and used to start video; otherwise only the state
        // changes.
        this.state.setSessionStateToInCall();
        if (this.pendingVideoSdp != null) {
            this.remoteSdp = this.pendingVideoSdp;
            this.pendingVideoSdp = null;
            this.localSdp = new RFVoWifiSDP(true);
            putAnswerSdp(this.localSdp);

            RFVoWifiMgr.getInstance().mediaStartVideoCall(this.remoteSdp.getIP(), this.remoteSdp.getVideoPort());
        }
    }

    /**
     * 取消视频请求发送，Cancel request
     */
    public void cancelSdpChange() {
        // The state returns to in-call when CancelSdpChangeCallback gets the server's answer,
        // whatever its code.
        this.httpHelper.cancelSdpChange(new CancelSdpChangeCallback(this));
    }

    /**
     * 拒绝 升级视频请求
     */
    public void declineSdpChange() {
        // Unlike cancel, the in-call state comes back at once, before the server answers.
        this.state.setSessionStateToInCall();
        this.httpHelper.declineSdpChange(new DeclineSdpChangeCallback(this));
    }

    public void putAnswerSdp(RFVoWifiSDP sdp) {
        // Used for SDP-change answers; AnswerSdpCallback only logs the result.
        this.httpHelper.putAnswerSdp(sdp.format(), new AnswerSdpCallback(this));
    }

    /**
     * 被叫-点接受，发送Answer Sdp
     * @param video true是视频
     */
    public void acceptCallToAnswer(final boolean video) {
        //1. 发送Answer
        if (this.state.setSessionState(RFVoWifiSessionState.SessionState.CalleeAnswering))
        {
            if (!video)
            {   // 构建本地Answer SDP
                this.localSdp = new RFVoWifiSDP(false);
                // Zeroing the remote video port makes onCalleeStartInCall set up voice only and
                // report isVideo false, even when the caller offered video.
                this.remoteSdp.setVideoPort(0);     // 不用连接视频端口
            }
            else
            {
                this.localSdp = new RFVoWifiSDP(true);
            }

            postEvent(new EBVoWifi(EBEventVoWifi.CalleePutAnswerStart));
            // On 204, CallAnswerSdpCallback goes on to acceptCallToConnected.
            this.httpHelper.putAnswerSdp(this.localSdp.format(), new CallAnswerSdpCallback(this));
        }
    }

    public void putOfferSdp(RFVoWifiSDP sdp) {
        // Sends the given SDP as a new offer without changing state; OfferSdpCallback only logs.
        this.httpHelper.putOfferSdp(sdp.format(), new OfferSdpCallback(this));
    }

    public void putOfferSdpV2A() {
        // The offer goes out only if the state can move to InVideoToAudioOffer. The offered SDP is
        // not stored, and localSdp is replaced only when onVideoToAudioAccept receives the accept.
        if (this.state.setSessionState(RFVoWifiSessionState.SessionState.InVideoToAudioOffer))
        {
            RFVoWifiSDP sdp = new RFVoWifiSDP(false);
            this.httpHelper.putOfferSdp(sdp.format(), new VideoToAudioOfferCallback(this));

        }

    }
    public void putOfferSdpA2V() {
        // Mirror of putOfferSdpV2A for an upgrade: the state waits in InAudioToVideoOffer until
        // onNotifyAccept passes the accept to onAudioToVideoAccept.
        if (this.state.setSessionState(RFVoWifiSessionState.SessionState.InAudioToVideoOffer))
        {
            RFVoWifiSDP sdp = new RFVoWifiSDP(true);
            this.httpHelper.putOfferSdp(sdp.format(), new AudioToVideoOfferCallback(this));

        }

    }

    private void deleteSession(RFVoWifiHttpHelper.DeleteSessionReason reason)
    {
        // Stored before anything else because endCall reads it to choose the toast.
        this.deleteReason = reason;
        // Without a session id (the invite answer has not arrived) there is nothing to delete on
        // the server, so the session goes straight to Idle.
        if (this.httpHelper != null && this.httpHelper.getSessionId() != null){

            // The move to InHttpBye fails when a delete or bye is already under way, so a second
            // hang-up sends no second request.
            if (this.state.setSessionState(RFVoWifiSessionState.SessionState.InHttpBye))
            {
                postEvent(new EBVoWifi(EBEventVoWifi.HttpByeStart));
                RFVoWifiMgr.getInstance().stopDTMF();
                RFVoWifiMgr.getInstance().stopRingtone();
                // DeleteSessionCallback moves the state to Idle and posts HttpByeEnd when the
                // server replies.
                this.httpHelper.deleteSession(reason, new DeleteSessionCallback(this, reason));

            }else{
                LogObvalin.i("RF_VoWifi_RFVoWifiSession", "已经挂断，无须处理主动挂断");
            }
        }else{
            this.state.setSessionState(RFVoWifiSessionState.SessionState.Idle);
        }
    }

    private void handleBye(ByeReason reason)
    {
        // 进入被动挂断状态，成功则结束通话
        if (this.state.setSessionState(RFVoWifiSessionState.SessionState.InOnNotifyBye))
        {
            EBVoWifi event;
            if (reason == ByeReason.NotReachable) { // 用户不可达
                event = new EBVoWifi(EBEventVoWifi.NotifyByeNotReachable);
                // The unreachable event also carries the callee number.
                event.setCalleeNumber(this.calleeNumber);
                event.setByeReason(reason.getToastString(isVideoCall()));
            } else {
                event = new EBVoWifi(EBEventVoWifi.NotifyBye);
                event.setByeReason(reason.getToastString(isVideoCall()));
            }
            postEvent(event);

            // Statistics: a normal end has one code per media type, while cancel, decline and the
            // other reasons are counted apart, the last group with the server's reason name.
            if ( reason == ByeReason.SessionEnded)
            {
                if(isVideoCall())
                {
                    if(RFConfig.sdkType == RFSdkType.MAIN)
                        RFStatisticsManager.writeNewCallingActionToFile("00031");
                }
                else
                {
                    if(RFConfig.sdkType == RFSdkType.MAIN)
                        RFStatisticsManager.writeNewCallingActionToFile("00015");
                }
            } else {
                if(isVideoCall())
                {
                    if(reason == ByeReason.CancelledCall)
                    {
                        if(RFConfig.sdkType == RFSdkType.MAIN)
                            RFStatisticsManager.writeNewCallingActionToFile("00046");
                    }else if(reason == ByeReason.DeclinedCall){
                        if(RFConfig.sdkType == RFSdkType.MAIN)
                            RFStatisticsManager.writeNewCallingActionToFile("00048");
                    }else{
                        if(RFConfig.sdkType == RFSdkType.MAIN)
                            RFStatisticsManager.writeNewCallingActionToFile("00030", reason.getServerDefName());
                    }
                } else {
                    if(reason == ByeReason.CancelledCall)
                    {
                        if(RFConfig.sdkType == RFSdkType.MAIN)
                            RFStatisticsManager.writeNewCallingActionToFile("00042");
                    }else if(reason == ByeReason.DeclinedCall){
                        if(RFConfig.sdkType == RFSdkType.MAIN)
                            RFStatisticsManager.writeNewCallingActionToFile("00044");
                    }else{
                        if(RFConfig.sdkType == RFSdkType.MAIN)
                            RFStatisticsManager.writeNewCallingActionToFile("00014", reason.getServerDefName());
                    }
                }
            }

            // endCall runs before the state goes to Idle, while isCaller still reflects the
            // session's side.
            endCall(reason);
            this.state.setSessionState(RFVoWifiSessionState.SessionState.Idle);
        }
        else
        {
            LogObvalin.i("RF_VoWifi_RFVoWifiSession", "已经挂断，无须处理被动挂断");
        }
    }

    private void endCall(ByeReason reason)
    {

        if (!this.byeHandled) {
            this.byeHandled = true;
            LogObvalin.i("RF_VoWifi_RFVoWifiSession", "####################通话结束 会话结束");

            // 通话管理，stop call
            RFVoWifiMgr.getInstance().mediaStopCall();
            RFVoWifiMgr.getInstance().silentMicrophone(false);

            // Stop callerRinging or calleeRinging
            RFVoWifiMgr.getInstance().stopDTMF();
            RFVoWifiMgr.getInstance().stopRingtone();

            // 通话时间
            this.callDuration = 0;
            String toastStr = null;
            // A non-null reason comes from handleBye; a null one comes from hungUp.
            if (reason != null)
            {
                // Answered on another device: the log entry is marked ANOTHER_ANSWERED instead of
                // missed.
                if (reason == ByeReason.OtherClientHandled) {
                    this.callState = RFCallLogItem.CallState.ANOTHER_ANSWERED;
                }

                // Only these reasons end with a failure text and zero duration. SessionEnded,
                // Unknown and the SDP-change reasons fall through to the normal end text with the
                // elapsed time.
                if (reason == ByeReason.CancelledCall || reason == ByeReason.DeclinedCall || reason == ByeReason.NotReachable
                        || reason ==  ByeReason.Busy || reason ==  ByeReason.OtherClientHandled
                        || reason ==  ByeReason.NoAnswer || reason == ByeReason.SystemError)
                {
                    // callType is used here, not isVideoCall, so a call that started as video gets
                    // the video wording even after a downgrade. Reasons with no toast string, such
                    // as SystemError, fall back to their readable name.
                    toastStr = reason.getToastString(this.callType == RFCallLogItem.CallType.VIDEO);
                    if (toastStr == null)
                        toastStr = reason.toString();
                }
            }
            else
            {// deleteSession 的情况
                // Cancel after the invite timed out shows the no-answer text; Bye and UNKNOWN
                // leave the toast null and so count as a normal end.
                if (this.deleteReason == RFVoWifiHttpHelper.DeleteSessionReason.Cancel)
                {
                    if (this.noAnswer) {    // 对方无应答
                        toastStr = RFCoreUtils.getApp().resStr(RFVoWifiMgr.resStrTipNoAnswer);
                    } else {                // 主叫取消
                        toastStr = RFCoreUtils.getApp().resStr(RFVoWifiMgr.resStrTipInviteCancelCaller);
                    }

                }else if (this.deleteReason == RFVoWifiHttpHelper.DeleteSessionReason.Decline)
                {
                    if (this.callType == RFCallLogItem.CallType.VIDEO)
                    {
                        toastStr = RFCoreUtils.getApp().resStr(RFVoWifiMgr.resStrTipVideoCancelCallee);
                    }
                    else
                    {
                        toastStr = RFCoreUtils.getApp().resStr(RFVoWifiMgr.resStrTipVoiceCancelCallee);
                    }
                }
            }

            // No failure text means the call counts as answered: the duration is measured from
            // sessionStartTime, and the matching end text gets the formatted duration added.
            if (toastStr == null)
            {// 通话正常接听
                this.callDuration = System.currentTimeMillis() - this.sessionStartTime;
                if(this.callType == RFCallLogItem.CallType.VIDEO)
                    toastStr = RFCoreUtils.getApp().resStr(RFVoWifiMgr.resStrTipVideoCallEnd);
                else if(this.callType == RFCallLogItem.CallType.VoIP)
                    toastStr = RFCoreUtils.getApp().resStr(RFVoWifiMgr.resStrTipVoiceCallEnd);
                else if(this.callType == RFCallLogItem.CallType.VoIP_MULTI)
                    toastStr = "多人语音聊天: ";

                toastStr += RFCoreUtils.getUiMgr().getDurationFmt(this.callDuration);
            }

            // Zero stops the tick: the next updateCallDuration sees it and schedules no further
            // runnable.
            this.sessionStartTime = 0;      // 停止通话时长更新

            String anotherPartyNumber = this.state.isCaller() ? this.calleeNumber : this.callerNumber; // 主叫写被叫号码，被叫写主叫号码
            // 发送通话结果到聊天窗口 ，仅限于主叫方
            if (this.state.isCaller() && this.startPosition == CallStartPosition.ChatDialog)
            {
                RFSessionMgr.getInstance().sendVoWifiMsg(toastStr, this.state.isCaller(), this.callType == RFCallLogItem.CallType.VIDEO, anotherPartyNumber);
            }
            // 写通话记录
            RFCallLogMgr.getInstance().addCallLogToDB(anotherPartyNumber, this.callCreateTime,
                    (int) (this.callDuration/1000), this.callType.getCode(), this.callState.getCode(),
                    1);

            LogObvalin.i("RF_VoWifi_RFVoWifiSession", "主叫(" + this.state.isCaller() + ")结束通话-" + this.callType + "; 对方号码：" + anotherPartyNumber + "; 消息: " + toastStr + "; duration: " + this.callDuration);
            // Set last, after the log entry is written.
            this.sessionClosed = true;  // 关闭当前会话
        }
    }

    /**
     * 会话 转为 通话激活
     */
    private void markCallStarted() {
        LogObvalin.i("RF_VoWifi_RFVoWifiSession", "####################通话开始");
        // The caller stops DTMF playback and the callee stops the ringtone; the callee's log state
        // becomes INCOMING, so a connected incoming call is no longer logged as missed.
        if (this.state.isCaller()) {
            RFVoWifiMgr.getInstance().stopDTMF();
        } else {
            RFVoWifiMgr.getInstance().stopRingtone();

            this.callState = RFCallLogItem.CallState.INCOMING;
        }

        this.callDuration = 0;
        // The start time drives both the displayed duration and the duration written by endCall.
        this.sessionStartTime = System.currentTimeMillis();

        // The first tick posts 00:00 at once and starts the one-second chain.
        updateCallDuration();
    }

    /**
     * 毫秒转换成统一时间格式：xx:xx:xx
     * @param duration
     * @return
     */
    private static String formatDuration(long duration) {
        // Example: 125,000 ms is 125 s, under an hour, so "02:05"; 3,725,000 ms is 3725 s, so the
        // hour form "01:02:05".
        long seconds = duration / 1000;
        if (seconds < 60 * 60) {
            return String.format(Locale.CHINESE, "%02d:%02d", seconds / 60, seconds % 60);
        } else {
            return String.format(Locale.CHINESE, "%02d:%02d:%02d", seconds / 3600,
                    (seconds % 3600) / 60, seconds % 60);
        }
    }

    /**
     * 更新通话时间
     */
    final void updateCallDuration()
    {
        // Reschedules itself each second through CallDurationRunnable while sessionStartTime is
        // non-zero; endCall and the clearing of that field end the chain.
        if (this.sessionStartTime != 0)
        {
            EBVoWifi event = new EBVoWifi(EBEventVoWifi.UpdateCallDuration);
            event.setCallDuration(formatDuration(System.currentTimeMillis() - this.sessionStartTime));
            postEvent(event);

            // Keep-alives ride on the tick, so none are sent before the call connects.
            sendKeepAlive(false);

            this.mainHandler.postDelayed(new CallDurationRunnable(this), 1000);
        }
    }

    // SNP事件回调-----
    public void onNotifyRinging()
    {
        // The ringing statistic is written before the state check, so it is counted even if the
        // move below is refused.
        if(isVideoCall())
        {
            if(RFConfig.sdkType == RFSdkType.MAIN)
                RFStatisticsManager.writeNewCallingActionToFile("00068");
        }
        else
        {
            if(RFConfig.sdkType == RFSdkType.MAIN)
                RFStatisticsManager.writeNewCallingActionToFile("00066");
        }

        // A refused move to CallerRinging, for example in a state the machine does not allow, is
        // reported as SessionStatusChangeError.
        if (!this.state.setSessionState(RFVoWifiSessionState.SessionState.CallerRinging)) {
            postEvent(new EBVoWifi(EBEventVoWifi.SessionStatusChangeError));
        }
    }

    public void onNotifyAccept(AcceptNotify acceptContent) {
        // 根据当前状态分发应答
        switch (this.state.getSessionState()) {
            case CallerRinging:
                onNotifyAcceptCall(acceptContent);
                break;
            case InVideoToAudioOffer:
                onVideoToAudioAccept(acceptContent);
                break;
            case InAudioToVideoOffer:
                onAudioToVideoAccept(acceptContent);
                break;
            default:
                break;
        }
    }

    public void onNotifyAcceptCall(AcceptNotify acceptContent)
    {
        if(isVideoCall())
        {
            if(RFConfig.sdkType == RFSdkType.MAIN)
                RFStatisticsManager.writeNewCallingActionToFile("00026");
        }
        else
        {
            if(RFConfig.sdkType == RFSdkType.MAIN)
                RFStatisticsManager.writeNewCallingActionToFile("00010");
        }
        // 确认接通
        RFVoWifiMgr.getInstance().stopDTMF();
        // The state moves to CallerInCall before the SDP is parsed; a parse failure after that
        // posts SessionStatusChangeError and does not start media.
        if (!this.state.setSessionState(RFVoWifiSessionState.SessionState.CallerInCall)) {
            postEvent(new EBVoWifi(EBEventVoWifi.SessionStatusChangeError));
        } else {
            try {
                // 保存接收到的remoteSdp
                this.remoteSdp = new RFVoWifiSDP(acceptContent.getSdp());
                LogObvalin.i("RF_VoWifi_RFVoWifiSession", "accept ip: " + this.remoteSdp.getIP() + "; audio port: " + this.remoteSdp.getAudioPort() + "; video port: " + this.remoteSdp.getVideoPort());
                // 按照被叫视频状态构建SDP 协商
                this.localSdp = new RFVoWifiSDP(this.remoteSdp.getVideoPort() != 0);

                // The ACK goes to the answering participant's number, then media starts and
                // NotifyAccept is posted.
                this.callerACK(Long.toString(acceptContent.getParticipantTel()));
                callerCallStart();
            }catch (RFVoWifiSDP.RFVoWifiSDPException e){
                LogObvalin.e("RF_VoWifi_RFVoWifiSession", "parse sdp information exception", e);
                postEvent(new EBVoWifi(EBEventVoWifi.SessionStatusChangeError));
            }
        }
    }

    private void onVideoToAudioAccept(AcceptNotify acceptContent) {
        LogObvalin.i("RF_VoWifi_RFVoWifiSession", "对方应答了Video2Audio请求");
        // The state returns to in-call first; if the accept SDP cannot be parsed, the previous
        // remoteSdp is kept.
        this.state.setSessionStateToInCall();

        // 协商
        try
        {
            this.remoteSdp = new RFVoWifiSDP(acceptContent.getSdp());
        } catch (RFVoWifiSDP.RFVoWifiSDPException e) {
            LogObvalin.e("RF_VoWifi_RFVoWifiSession", "分析SDP异常", e);
        }
        // The local SDP becomes audio-only, which makes isVideoCall false from here on.
        this.localSdp = new RFVoWifiSDP(false);

        RFVoWifiMgr.getInstance().mediaCloseVideo();
        postEvent(new EBVoWifi(EBEventVoWifi.NotifyVideo2AudioAccept));
    }

    private void onAudioToVideoAccept(AcceptNotify acceptContent){
        LogObvalin.i("RF_VoWifi_RFVoWifiSession", "对方应答了Audio2Video请求");
        // Same flow as the downgrade, but with a video local SDP, and video is started toward the
        // remote video port.
        this.state.setSessionStateToInCall();

        // 协商
        try
        {
            this.remoteSdp = new RFVoWifiSDP(acceptContent.getSdp());
        } catch (RFVoWifiSDP.RFVoWifiSDPException e) {
            LogObvalin.e("RF_VoWifi_RFVoWifiSession", "分析SDP异常", e);
        }
        this.localSdp = new RFVoWifiSDP(true);

        RFVoWifiMgr.getInstance().mediaStartVideoCall(this.remoteSdp.getIP(), this.remoteSdp.getVideoPort());
        postEvent(new EBVoWifi(EBEventVoWifi.NotifyAudio2VideoAccept));
    }

    public void onSdpChange(SdpChangeNotify content)
    {
        // Media changes are handled only during a call; in any other state the notification is
        // logged and ignored.
        if (!this.state.isInCall())
            LogObvalin.e("RF_VoWifi_RFVoWifiSession", "当前状态是："+ this.state.getSessionState() + "; 不应该收到媒体变更通知");
        else
            try
            {
                RFVoWifiSDP remoteSdp = new RFVoWifiSDP(content.getSdp());

                // The parsed offer is compared with the local SDP by video port. Video to audio is
                // applied at once without asking the user: video closes and an audio answer goes
                // back.
                if (this.localSdp.getVideoPort() != 0 && remoteSdp.getVideoPort() == 0)
                {
                    // 通话管理，停掉视频
                    RFVoWifiMgr.getInstance().mediaCloseVideo();
                    this.remoteSdp = remoteSdp;
                    this.localSdp = new RFVoWifiSDP(false);
                    putAnswerSdp(this.localSdp);

                    postEvent(new EBVoWifi(EBEventVoWifi.NotifyVideo2AudioRequest));
                    return;
                }

                // Audio to video waits for the user: the offer is parked in pendingVideoSdp and
                // the state moves to InAudioToVideoAnswer until acceptAudio2Video or
                // declineSdpChange. Example: local video port 0 and offered port non-zero take
                // this branch.
                if (this.localSdp.getVideoPort() == 0 && remoteSdp.getVideoPort() != 0)
                {
                    // 暂存视频SDP，等待用户接受后再应答
                    this.pendingVideoSdp = remoteSdp;
                    this.state.setSessionState(RFVoWifiSessionState.SessionState.InAudioToVideoAnswer);

                    postEvent(new EBVoWifi(EBEventVoWifi.NotifyAudio2VideoRequest));
                }

                // Same media level on both sides (both video or both audio): the new remote SDP is
                // stored and the current local SDP is sent back unchanged. Neither earlier branch
                // can reach here, since their port checks rule this case out.
                if ((this.localSdp.getVideoPort() != 0 && remoteSdp.getVideoPort() != 0) || (this.localSdp.getVideoPort() == 0 && remoteSdp.getVideoPort() == 0)){
                    this.remoteSdp = remoteSdp;
                    putAnswerSdp(this.localSdp);
                    LogObvalin.i("RF_VoWifi_RFVoWifiSession", "同级媒体变更");
                }
            }catch (RFVoWifiSDP.RFVoWifiSDPException e){
                LogObvalin.e("RF_VoWifi_RFVoWifiSession", "分析 SDP 异常", e);
            }
    }


    public boolean onBye(ByeNotify byeNotify)
    {
        // The state is passed in because "Cancelled" and "Declined" mean an SDP-change outcome
        // during a call and a call-level cancel or decline otherwise.
        ByeReason reason = ByeReason.getReason(byeNotify.getReason(), this.state);

        boolean terminateSession = false;

        // A declined upgrade keeps the call: the state returns to in-call and the requester is
        // told.
        if (reason == ByeReason.DeclinedSdpChange) {
            this.state.setSessionStateToInCall();
            postEvent(new EBVoWifi(EBEventVoWifi.NotifyAudio2VideoDecline));
        }
        else if (reason == ByeReason.CancelledSdpChange ) {
            LogObvalin.e("RF_VoWifi_RFVoWifiSession", "现在没有调用取消媒体更新的接口，应该不会产生这个通知");

        } else {
            // 其他原因，结束整个会话
            terminateSession = true;
            handleBye(reason);
        }

        // True only when the bye ended the whole session, so the caller knows the session is
        // finished.
        return terminateSession;
    }

    public enum CallStartPosition {
        UNKNOWN,
        ChatDialog
    }

    /**
     * Bye reasons, each with the name the server sends (read by getReason) and a readable name
     * returned by toString. Some reasons share a server name, and getReason tells them apart by
     * state.
     */
    public enum ByeReason {
        Unknown ("Unknown", "未知原因"),
        SessionEnded("SessionEnded", "正常结束"),
        NoAnswer("NoAnswer", "拔打超时"),
        NotReachable("NotReachable", "用户不可达或者未知"),
        Busy("Busy", "对方正在通话中"),
        OtherClientHandled("OtherClientHandled", "已在其他设备处理"),
        SystemError("SystemError", "系统错误"),
        CancelledCall("Cancelled", "主叫取消邀请"),
        DeclinedCall("Cancelled", "被叫拒绝接听"),
        CancelledSdpChange("Declined", "取消媒体变更"),
        DeclinedSdpChange("Declined", "拒绝媒体变更");

        private String serverDefName;
        private String readableName;
        ByeReason(String serverDefName, String readableName) {
            this.serverDefName = serverDefName;
            this.readableName = readableName;
        }
        public String getServerDefName() {
            return this.serverDefName;
        }
        /**
         * Example: "Declined" while in call gives DeclinedSdpChange, and before connect
         * DeclinedCall; any name not listed gives Unknown.
         */
        public static ByeReason getReason(String serverDefName, RFVoWifiSessionState state){
            switch (serverDefName){
                case "SessionEnded": return SessionEnded;
                case "NoAnswer": return NoAnswer;
                case "NotReachable": return NotReachable;
                case "Busy": return Busy;
                case "OtherClientHandled": return OtherClientHandled;
                case "SystemError": return SystemError;
                case "Cancelled": return state.isInCall() ? CancelledSdpChange : CancelledCall;
                case "Declined": return state.isInCall() ? DeclinedSdpChange : DeclinedCall;
                default: return Unknown;
            }
        }

        @Override
        public String toString() {
            return this.readableName;
        }

        /**
         * The user-facing text for a reason, with video or voice wording for decline and cancel.
         * Unknown, SystemError and the SDP-change reasons return null, and callers fall back to
         * other text.
         */
        public String getToastString(boolean video)
        {
            String ret;
            switch (this)
            {
                case DeclinedCall: ret = video ? RFCoreUtils.getApp().resStr(RFVoWifiMgr.resStrInviteVideoDecline) : RFCoreUtils.getApp().resStr(RFVoWifiMgr.resStrInviteVoiceDecline); break;
                case CancelledCall: ret = video ? RFCoreUtils.getApp().resStr(RFVoWifiMgr.resStrInviteVideoCancel) : RFCoreUtils.getApp().resStr(RFVoWifiMgr.resStrTipVoiceCancel); break;
                case Busy:  ret = RFCoreUtils.getApp().resStr(RFVoWifiMgr.resStrTipInviteBusy); break;
                case OtherClientHandled:  ret = RFCoreUtils.getApp().resStr(RFVoWifiMgr.resStrTipOtherClientAccept); break;
                case NotReachable:  ret = RFCoreUtils.getApp().resStr(RFVoWifiMgr.resStrTipInviteNotReachable); break;
                case NoAnswer: ret =  RFCoreUtils.getApp().resStr(RFVoWifiMgr.resStrTipNoAnswer); break;
                case SessionEnded: ret = RFCoreUtils.getApp().resStr(RFVoWifiMgr.resStrTipSessionEnd); break;
                default: ret = null; break;
            }
            return ret;
        }
    }

    /* The HTTP answers and timers of the session. */

    /** An HTTP answer of the session: logged, and its end event, where it has one, posted with the answer's code. */
    static class SessionCallback implements RFVoWifiHttpHelper.OnHttpResult {
        /**
         * The session the answer belongs to; every subclass acts on it.
         */
        final RFVoWifiSession session;
        /**
         * The event posted with the response code; null means the answer is only logged.
         */
        final EBEventVoWifi end;

        SessionCallback(RFVoWifiSession session, EBEventVoWifi end) {
            this.session = session;
            this.end = end;
        }

        @Override
        public void onHttpResponse(int errorCode, String responseXml) {
            // The subclass name goes into the log, so each request's result can be told apart.
            LogObvalin.i("RF_VoWifi_RFVoWifiSession", getClass().getSimpleName() + " result: " + errorCode);
            if (end != null) {
                EBVoWifi event = new EBVoWifi(end);
                event.setHttpResponseCode(errorCode);
                session.postEvent(event);
            }
        }
    }

    /** The invite's answer carries the session id; the float window reacts to HttpInviteEnd. */
    static class InviteCallback extends SessionCallback {
        InviteCallback(RFVoWifiSession session) { super(session, EBEventVoWifi.HttpInviteEnd); }

        @Override
        public void onHttpResponse(int errorCode, String responseXml) {
            // Only a 200 carries the session id: it is parsed into the helper and then copied to
            // the session. Other codes leave sessionId null, so a later hang-up skips the server
            // delete.
            if (errorCode == 200) {
                session.httpHelper.fetchSessionIdFromRes(responseXml);
                session.sessionId = session.httpHelper.getSessionId();
            }
            // The end event is posted after the id is stored, so subscribers handling
            // HttpInviteEnd already see it.
            super.onHttpResponse(errorCode, responseXml);
        }
    }

    static class AckCallback extends SessionCallback {
        AckCallback(RFVoWifiSession session) { super(session, EBEventVoWifi.HttpAckEnd); }
    }

    /** A refused keep-alive ends the call (KeepAliveFailed). */
    static class KeepAliveCallback extends SessionCallback {
        KeepAliveCallback(RFVoWifiSession session) { super(session, EBEventVoWifi.KeepAliveFailed); }

        @Override
        public void onHttpResponse(int errorCode, String responseXml) {
            // 200 and 204 pass silently; any other code posts KeepAliveFailed with that code
            // through the base class.
            if (errorCode != 200 && errorCode != 204) {
                super.onHttpResponse(errorCode, responseXml);
            }
        }
    }

    static class RingingStatusCallback extends SessionCallback {
        RingingStatusCallback(RFVoWifiSession session) { super(session, EBEventVoWifi.CalleePutSessionStatus2RingingEnd); }
    }

    /** Connected was accepted (204): the callee's call starts. */
    static class ConnectedStatusCallback extends SessionCallback {
        ConnectedStatusCallback(RFVoWifiSession session) { super(session, EBEventVoWifi.CalleePutSessionStatus2ConnectedEnd); }

        @Override
        public void onHttpResponse(int errorCode, String responseXml) {
            // On 204 the callee's media and timer start before the end event, so CalleeStartInCall
            // is posted ahead of CalleePutSessionStatus2ConnectedEnd.
            if (errorCode == 204) {
                session.onCalleeStartInCall();
            }
            super.onHttpResponse(errorCode, responseXml);
        }
    }

    static class CancelSdpChangeCallback extends SessionCallback {
        CancelSdpChangeCallback(RFVoWifiSession session) { super(session, null); }

        @Override
        public void onHttpResponse(int errorCode, String responseXml) {
            // The session leaves the cancelled offer state whatever code comes back.
            session.state.setSessionStateToInCall();
            super.onHttpResponse(errorCode, responseXml);
        }
    }

    static class DeclineSdpChangeCallback extends SessionCallback {
        DeclineSdpChangeCallback(RFVoWifiSession session) { super(session, null); }
    }

    static class AnswerSdpCallback extends SessionCallback {
        AnswerSdpCallback(RFVoWifiSession session) { super(session, null); }
    }

    /** The callee's answer was accepted (204): the session goes on to Connected. */
    static class CallAnswerSdpCallback extends SessionCallback {
        CallAnswerSdpCallback(RFVoWifiSession session) { super(session, EBEventVoWifi.CalleePutAnswerEnd); }

        @Override
        public void onHttpResponse(int errorCode, String responseXml) {
            // Here the end event goes first, then on 204 the Connected status is requested.
            super.onHttpResponse(errorCode, responseXml);
            if (errorCode == 204) {
                session.acceptCallToConnected();
            }
        }
    }

    static class OfferSdpCallback extends SessionCallback {
        OfferSdpCallback(RFVoWifiSession session) { super(session, null); }
    }

    /** A refused offer leaves the call as it was. */
    static class VideoToAudioOfferCallback extends SessionCallback {
        VideoToAudioOfferCallback(RFVoWifiSession session) { super(session, null); }

        @Override
        public void onHttpResponse(int errorCode, String responseXml) {
            // The base class is not called, so these answers are neither logged nor posted. On
            // success the state stays in the offer state until onNotifyAccept brings the other
            // side's answer; on failure it returns to in-call.
            if (errorCode != 200 && errorCode != 204) {
                session.state.setSessionStateToInCall();
            }
        }
    }

    static class AudioToVideoOfferCallback extends VideoToAudioOfferCallback {
        /**
         * The upgrade offer gets the same answer handling as the downgrade.
         */
        AudioToVideoOfferCallback(RFVoWifiSession session) { super(session); }
    }

    /** The delete was sent: the session is over. */
    static class DeleteSessionCallback extends SessionCallback {
        DeleteSessionCallback(RFVoWifiSession session, RFVoWifiHttpHelper.DeleteSessionReason reason) { super(session, EBEventVoWifi.HttpByeEnd); }

        @Override
        public void onHttpResponse(int errorCode, String responseXml) {
            // Any response code ends the session on this side: Idle is set before HttpByeEnd is
            // posted.
            session.state.setSessionState(RFVoWifiSessionState.SessionState.Idle);
            super.onHttpResponse(errorCode, responseXml);
        }
    }

    /** After a minute without an answer the caller gives up (InviteTimeOut). */
    static class InviteTimeoutRunnable implements Runnable {
        final RFVoWifiSession session;

        InviteTimeoutRunnable(RFVoWifiSession session) {
            this.session = session;
        }

        @Override
        public void run() {
            // Acts only while the invite is still unanswered. It does not hang up: it sets
            // noAnswer, so a later hungUp shows the no-answer text, and posts InviteTimeOut.
            RFVoWifiSessionState.SessionState state = session.state.getSessionState();
            if (state == RFVoWifiSessionState.SessionState.CallerInviting
                    || state == RFVoWifiSessionState.SessionState.CallerRinging) {
                session.noAnswer = true;
                session.postEvent(new EBVoWifi(EBEventVoWifi.InviteTimeOut));
            }
        }
    }

    /** Still no ringing after 15 s: the callee's phone may be away (CalleeNotWithPhone). */
    static class InviteFollowUpRunnable implements Runnable {
        final RFVoWifiSession session;

        InviteFollowUpRunnable(RFVoWifiSession session) {
            this.session = session;
        }

        @Override
        public void run() {
            // Still CallerInviting after 15 s means no ringing notification has arrived yet.
            if (session.state.getSessionState() == RFVoWifiSessionState.SessionState.CallerInviting) {
                session.postEvent(new EBVoWifi(EBEventVoWifi.CalleeNotWithPhone));
            }
        }
    }

    static class CallDurationRunnable implements Runnable {
        final RFVoWifiSession session;

        CallDurationRunnable(RFVoWifiSession session) {
            this.session = session;
        }

        @Override
        public void run() {
            // One tick; updateCallDuration posts a fresh runnable as long as the call is still
            // timed.
            session.updateCallDuration();
        }
    }
}
