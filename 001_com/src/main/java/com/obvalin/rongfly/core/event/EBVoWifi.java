/*
 * Carries an event from the voice and video call flow: the constructor stores one EBEventVoWifi
 * value and sets the module field to EBEventModules.VoWifi. Call details, namely whether it is
 * video, the HTTP response code, the end reason, the call duration, a network warning and the
 * callee number, are attached afterwards through setters and keep Java defaults (false, 0, null)
 * until set. Several enum values come in Start and End pairs around one server request, such as
 * HttpInviteStart and HttpInviteEnd.
 */
package com.obvalin.rongfly.core.event;

/**
 * 描述：VoWifi 模块事件
 */
public class EBVoWifi extends BaseEvent{

    /**
     * Each constant carries a Chinese description text, passed to the constructor below.
     */
    public enum EBEventVoWifi{
        NotifyInvite("被叫接收到音视频通话请求"),
        NotifyBye("收到对方或者平台发来的结束会话通知"),
        NotifyByeNotReachable("对方不在线或者未开通RCS语音功能"),
        NotifyRinging("主叫接到响铃通知"),
        NotifyAccept("主叫接收到被叫接受通话通知"),
        UpdateCallDuration("更新通话时长"),
        CloseCallUI("关闭通话界面"),
        SessionStatusChangeError("无法修改会话状态"),
        CalleeStartInCall("被叫开始通话"),
        KeepAliveFailed("KeepAlive 失败"),
        UserExit("用户退出 或者 网络断开"),
        InviteTimeOut("呼叫超时 被叫未接听"),
        CalleeNotWithPhone("对方手机可能不在身边，建议稍后再试"),
        OnCSCallIn("CS 电话接入"),
        CalleePutAnswerStart("被叫通知服务器接受的媒体信息"),
        CalleePutAnswerEnd("被叫通知服务器接受的媒体信息 返回"),
        CalleePutSessionStatus2ConnectedStart("被叫通知服务器更改会话状态为Connected"),
        CalleePutSessionStatus2ConnectedEnd("被叫通知服务器更改会话状态为Connected 返回"),
        CalleePutSessionStatus2RingingStart("被叫通知服务器更改会话状态为Ringing"),
        CalleePutSessionStatus2RingingEnd("被叫通知服务器更改会话状态为Ringing 返回"),
        HttpByeStart("通知服务器中止通话"),
        HttpByeEnd("通知服务器中止通话 返回"),
        HttpInviteStart("主叫通知服务器邀请通话"),
        HttpInviteEnd("主叫通知服务器邀请通话 返回"),
        HttpAckStart("主叫通知服务器ACK"),
        HttpAckEnd("主叫通知服务器ACK返回"),
        NotifyVideo2AudioRequest("请求Video2Audio"),
        NotifyVideo2AudioAccept("对方接受Video2Audio"),
        NotifyAudio2VideoRequest("请求Audio2Video"),
        NotifyAudio2VideoAccept("对方接受Audio2Video"),
        NotifyAudio2VideoDecline("对方拒绝Audio2Video"),
        VideoBad("VideoBad"),
        VideoLOW("VideoLOW"),
        AudioBad("AudioBad"),
        AudioLOW("AudioLOW"),
        HttpPutAnswerSDPStart("通知服务器PutAnswer"),
        HttpPutOfferSDPStart("通知服务器PutOffer"),
        HttpConferenceInviteStart("通知服务器ConferenceInvite"),
        HttpCancelSdpChangeStart("通知服务器CancelSdp"),
        HttpDeclineSdpChangeStart("通知服务器DeclineSdp"),
        HttpKeepAliveStart("通知服务器KeepAlive"),
        SwapVideoView("切换视频窗口"),
        ShowFloatWindow("显示浮窗"),
        RevMsgTwoPerson("接收到二人会话消息"),
        NotifyWhenNULLSessionID("异常通话通知")
        ;

        /**
         * Holds the description, not the constant identifier; the identifier is still available
         * from the inherited name().
         */
        private String name;

        EBEventVoWifi(String name){
            this.name = name;
        }

        /**
         * Returns the description, so concatenating or logging HttpInviteStart prints its
         * description text instead of the word HttpInviteStart.
         * EBEventVoWifi.valueOf(e.toString()) therefore throws IllegalArgumentException, because
         * valueOf matches the identifier; use name() when the value must be parsed back.
         */
        @Override
        public String toString(){
            return this.name;
        }
    }

    protected EBEventVoWifi event;
    private boolean video;
    private int httpResponseCode;//http 请求返回的response code
    private String byeReason;//结束通话原因
    private String callDuration;//通话时长
    private String networkExceptionTip;//网络异常提示
    private String calleeNumber;//被叫号码

    public EBVoWifi(EBEventVoWifi event) {
        super();
        mEventModules = EBEventModules.VoWifi;
        this.event = event;
    }

    public EBEventVoWifi getEvent() {
        return event;
    }

    /**
     * A setter despite the is-prefix: this overload stores the given flag, and the no-argument
     * isVideo below reads it back.
     */
    public void isVideo(boolean isvideo){
        this.video = isvideo;
    }

    public boolean isVideo(){
        return this.video;
    }

    public void setHttpResponseCode(int code){
        this.httpResponseCode = code;
    }

    public int getHttpResponseCode(){
        return this.httpResponseCode;
    }

    public void setByeReason(String byeReason){
        this.byeReason = byeReason;
    }

    public String getByeReason(){
        return this.byeReason;
    }

    public void setCallDuration(String callDuration){
        this.callDuration = callDuration;
    }

    public String getCallDuration(){
        return this.callDuration;
    }

    public void setNetworkExceptionTip(String networkExceptionTip){
        this.networkExceptionTip = networkExceptionTip;
    }

    public String getNetworkExceptionTip(){
        return this.networkExceptionTip;
    }

    public void setCalleeNumber(String calleeNumber){
        this.calleeNumber = calleeNumber;
    }

    public String getCalleeNumber(){
        return this.calleeNumber;
    }
}
