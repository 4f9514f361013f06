package com.obvalin.rongfly.core.modules.vowifi;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.media.ToneGenerator;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.obvalin.androidbase.utils.XmlUtil;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.androidbase.utils.log.RFAssert;
import com.obvalin.androidprotocol.protobuffer.args.redbag.OaRedBagNotify;
import com.obvalin.androidprotocol.protobuffer.args.vowifi.AcceptNotify;
import com.obvalin.androidprotocol.protobuffer.args.vowifi.ByeNotify;
import com.obvalin.androidprotocol.protobuffer.args.vowifi.InviteNotify;
import com.obvalin.androidprotocol.protobuffer.args.vowifi.OfflineInviteNotify;
import com.obvalin.androidprotocol.protobuffer.args.vowifi.RingingNotify;
import com.obvalin.androidprotocol.protobuffer.args.vowifi.SdpChangeNotify;
import com.obvalin.androidprotocol.xmlobject.redbag.OaRedbagReqArgs;
import com.obvalin.androidprotocol.xmlobject.vowifi.MultiRemainingTimeReqArgs;
import com.obvalin.androidprotocol.xmlobject.vowifi.MultiRemainingTimeRspArgs;
import com.obvalin.androidprotocol.xmlobject.redbag.OaRedbagRspArgs;
import com.obvalin.rongfly.common.RFConfig;
import com.obvalin.rongfly.common.RFUIExtraConfig;
import com.obvalin.rongfly.core.event.EBDial;
import com.obvalin.rongfly.core.RFBaseManager;
import com.obvalin.rongfly.core.modules.RFCoreUtils;
import com.obvalin.rongfly.core.modules.account.RFAccountMgr;
import com.obvalin.rongfly.core.modules.calllog.model.RFCallLogItem;
import com.obvalin.rongfly.core.modules.contact.RFContactMgr;
import com.obvalin.rongfly.imlib.R;
import com.obvalin.rongfly.network.IHttpCallBack;
import com.obvalin.rongfly.network.RFHttpClient;
import com.obvalin.rongfly.network.RFHttpMethod;
import com.obvalin.rongfly.network.RFHttpRequest;

import com.google.gson.Gson;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * VoWiFi 通话管理: holds the one call session, hands the server's call notifies to it, and owns the
 * call's media (RFVoWifiMediaHelper), ringing tones, speaker and microphone.
 */
public class RFVoWifiMgr extends RFBaseManager {
    private static final String TAG = "RF_VoWifi_RFVoWifiMgr";

    private static RFVoWifiMgr instance = null;

    /** The call screen's layouts. */
    public enum VoiceCallUIState {
        UNKNOWN, VoiceCallOutgoing, VoiceCallIncoming, VoiceCallInCall, VideoCallOutgoing, VideoCallIncoming,
        VideoCallInCall, FreeCSCall;

        public boolean isVideoCall() {
            return this == VideoCallOutgoing || this == VideoCallIncoming || this == VideoCallInCall;
        }

        public boolean isIncoming() {
            return this == VoiceCallIncoming || this == VideoCallIncoming;
        }

        /** A free CS call counts as outgoing: this side places it. */
        public boolean isOutgoing() {
            return this == VoiceCallOutgoing || this == VideoCallOutgoing || this == FreeCSCall;
        }

        public boolean isInCall() {
            return this == VoiceCallInCall || this == VideoCallInCall;
        }

        public boolean isFreeCSCall() {
            return this == FreeCSCall;
        }
    }

    /** Text ids of the call's tips; a host may set its own. */
    public static int resStrTipVoiceEnd = R.string.rf_vowifi_tip_voice_end;
    public static int resStrTipVideoCancelCaller = R.string.rf_vowifi_tip_video_cancel_caller;
    public static int resStrTipVoiceCancelCaller = R.string.rf_vowifi_tip_voice_cancel_caller;
    public static int resStrTipVideoCancelCallee = R.string.rf_vowifi_tip_video_cancel_callee;
    public static int resStrTipVoiceCancelCallee = R.string.rf_vowifi_tip_voice_cancel_callee;
    public static int resStrTipNoAnswer = R.string.rf_vowifi_tip_no_answer;
    public static int resStrTipInviteCancelCaller = R.string.rf_vowifi_tip_invite_cancel_caller;
    public static int resStrTipVideoCallEnd = R.string.rf_vowifi_tip_video_call_end;
    public static int resStrTipVoiceCallEnd = R.string.rf_vowifi_tip_voice_call_end;
    public static int resStrInviteVideoDecline = R.string.rf_vowifi_invite_video_decline;
    public static int resStrInviteVoiceDecline = R.string.rf_vowifi_invite_voice_decline;
    public static int resStrInviteVideoCancel = R.string.rf_vowifi_invite_video_cancel;
    public static int resStrTipVoiceCancel = R.string.rf_vowifi_tip_voice_cancel;
    public static int resStrTipInviteBusy = R.string.rf_vowifi_tip_invite_busy;
    public static int resStrTipOtherClientAccept = R.string.rf_vowifi_tip_other_client_accept;
    public static int resStrTipInviteNotReachable = R.string.rf_vowifi_tip_invite_not_reachable;
    public static int resStrTipSessionEnd = R.string.rf_vowifi_tip_session_end;

    private Context context;
    private AudioManager audioManager;
    private RFVoWifiSession session;
    private RFVoWifiMediaHelper mediaHelper;
    private Ringtone ringtone;
    private ToneGenerator ringbackTone;
    private boolean handsFree;
    private boolean inCSCall;
    private OaRedBagNotify pendingRedbag;
    private boolean microphoneSilent;
    /** The free (callback) call or multi-party free call under way: the server calls each number. */
    private RFFreeCallSession freeCallSession;
    /** The month's multi-party free call minutes (total, left); unknown (0, -1) until the server answers. */
    private long multiFreeCallAllTime;
    private long multiFreeCallRemainingTime = -1;

    private RFVoWifiMgr(Context context) {
        this.context = context;
    }

    public static RFVoWifiMgr createInstance(Context context) {
        if (instance == null) {
            instance = new RFVoWifiMgr(context);
        }
        return instance;
    }

    public static RFVoWifiMgr getInstance() {
        RFAssert.rfAssert(instance != null);
        return instance;
    }

    @Override
    public void init() {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /** A call still open is hung up. */
    @Override
    public void clear() {
        if (!isIdle()) {
            session.hungUp();
        }
        session = null;
        freeCallHungUp();
        stopRingtone();
        stopDTMF();
        pendingRedbag = null;
    }

    /* ---------------------------- the call's state ---------------------------- */

    public boolean isIdle() {
        return session == null || session.isSessionClosed() || session.isStateIdle();
    }

    public boolean isVideoCall() {
        return session != null && session.isVideoCall();
    }

    public String getCurrentAnotherPartNumber() {
        return session != null ? session.getAnotherPartNumber() : null;
    }

    public String getAnotherPartName() {
        return session != null ? session.getAnotherPartName() : null;
    }

    public String getCurrentStateName() {
        return session != null ? session.getCallStateText() : null;
    }

    public boolean isHandsFree() {
        return handsFree;
    }

    public void hungUp() {
        if (session != null) {
            session.hungUp();
        }
    }

    /** The invite's HTTP answer: while the callee's phone is reachable the caller hears the ringback tone. */
    public void onHttpInviteBack(boolean success) {
        if (success && !isIdle()) {
            playDTMF();
        } else {
            stopDTMF();
        }
    }

    /* ---------------------------- the server's notifies ---------------------------- */

    /** An incoming call: it rings while no other call is open. */
    public void onInvite(InviteNotify notify) {
        if (!isIdle()) {
            LogObvalin.i(TAG, "onInvite while in a call, session = " + notify.getSessionId());
            return;
        }
        session = new RFVoWifiSession(context, notify);
        session.setActivity(true);
        playRingtone();
        RFCoreUtils.getUiMgr().openVoWifiUI(context, session.getAnotherPartNumber());
    }

    public void onRinging(RingingNotify notify) {
        if (freeCallSession != null && freeCallSession.onRing(notify)) {
            return;
        }
        if (isCurrent(notify.getSessionId())) {
            session.onNotifyRinging();
        }
    }

    public void onAccept(AcceptNotify notify) {
        if (freeCallSession != null && freeCallSession.onAccept(notify)) {
            return;
        }
        if (isCurrent(notify.getSessionId())) {
            stopDTMF();
            session.onNotifyAccept(notify);
        }
    }

    public void onBye(ByeNotify notify) {
        if (freeCallSession != null && freeCallSession.onBye(notify)) {
            return;
        }
        if (isCurrent(notify.getSessionId())) {
            session.onBye(notify);
        }
    }

    public void onSdpChange(SdpChangeNotify notify) {
        if (isCurrent(notify.getSessionId())) {
            session.onSdpChange(notify);
        }
    }

    /** A call that came while this client was offline: only logged, the call is over. */
    public void onOfflineInvite(OfflineInviteNotify notify) {
        LogObvalin.i(TAG, "offline invite from " + notify.getOriginatorTel() + " at " + notify.getInviteTime());
    }

    /** A two-person message from the other party of the call is shown over the call screen. */
    public void onRecvTwoPersonMsg(String tel) {
        if (!isIdle() && tel != null && tel.equals(getCurrentAnotherPartNumber())) {
            session.postEvent(new com.obvalin.rongfly.core.event.EBVoWifi(
                    com.obvalin.rongfly.core.event.EBVoWifi.EBEventVoWifi.RevMsgTwoPerson));
        }
    }

    /** The red bag notify is kept until showRedbagAD hands it to the screens. */
    public void handleOaRedbagNotify(OaRedBagNotify notify) {
        pendingRedbag = notify;
    }

    public void showRedbagAD() {
        if (pendingRedbag != null) {
            de.greenrobot.event.EventBus.getDefault().post(pendingRedbag);
            pendingRedbag = null;
        }
    }

    /** Asks the navigation's remaining-time server for this month's multi-party free call minutes. */
    public void requestMultiCallingRemainTime() {
        LogObvalin.i(TAG, "requestMultiCallingRemainTime");
        if (TextUtils.isEmpty(RFConfig.MULTI_CALL_REMAINING_TIME_DOMAIN)) {
            return;
        }
        MultiRemainingTimeReqArgs args = new MultiRemainingTimeReqArgs();
        args.mobileNo = Long.toString(RFAccountMgr.getInstance().getLastAccountMobilenum());
        args.uuid = UUID.randomUUID().toString();
        RFHttpRequest request = RFHttpClient.newRequest(RFHttpMethod.post, RFConfig.MULTI_CALL_REMAINING_TIME_DOMAIN,
                RFHttpRequest.RequestModule.normal);
        request.setContenttype("application/json");
        request.setBody(new Gson().toJson(args));
        RFHttpClient.getInstance().sendRequest(request, new RemainTimeCallback(this));
    }

    private boolean isCurrent(String sessionId) {
        return session != null && sessionId != null && sessionId.equals(session.getSessionID());
    }

    /* ---------------------------- media ---------------------------- */

    public void mediaCreateHelper(boolean supportVideo, boolean modeVideoCall) {
        mediaHelper = new RFVoWifiMediaHelper(context, supportVideo, modeVideoCall);
    }

    public void mediaStartAudioCall(String remoteAddr, int remotePort, boolean handsFree) {
        stopRingtone();
        if (mediaHelper == null) {
            mediaCreateHelper(isVideoCall(), isVideoCall());
        }
        handsFree(handsFree);
        mediaHelper.startAudio(remoteAddr, remotePort, false);
    }

    /** Port 0 is an audio-only call. */
    public void mediaStartVideoCall(String remoteAddr, int remoteVideoPort) {
        if (mediaHelper != null && remoteVideoPort != 0) {
            mediaHelper.startVideo(remoteAddr, remoteVideoPort);
        }
    }

    /** Puts the call's video views into the layout: the remote picture, then the local preview. */
    public void mediaStartPreview(ViewGroup layout, boolean showRemote, boolean showLocal, int index, boolean openCamera) {
        if (mediaHelper == null || layout == null) {
            return;
        }
        if (showRemote && mediaHelper.getRemoteSurfaceView() != null) {
            layout.addView(mediaHelper.getRemoteSurfaceView(), index);
        }
        if (showLocal && mediaHelper.getLocalSurfaceView() != null) {
            layout.addView(mediaHelper.getLocalSurfaceView());
        }
        if (openCamera) {
            mediaHelper.openCamera();
        }
    }

    public void mediaStartRenderRemotePreview() {
        if (mediaHelper != null) {
            mediaHelper.startRenderRemotePreview();
        }
    }

    public void mediaCloseVideo() {
        if (mediaHelper != null) {
            mediaHelper.closeVideo();
        }
    }

    public void mediaStopCall() {
        if (mediaHelper != null) {
            mediaHelper.destroyMediaEngine();
            mediaHelper = null;
        }
        handsFree(false);
    }

    /** A phone (CS) call came in: the VoWiFi call is held until it ends. */
    public void mediaPutOnHold() {
        inCSCall = true;
        if (mediaHelper != null) {
            mediaHelper.putOnHold(null);
        }
    }

    public void mediaCSCallHungUp() {
        inCSCall = false;
        if (mediaHelper != null) {
            mediaHelper.resumeOnHold();
        }
    }

    public boolean isInCSCall() {
        return inCSCall;
    }

    public void handsFree(boolean on) {
        handsFree = on;
        if (audioManager != null) {
            audioManager.setSpeakerphoneOn(on);
        }
    }

    public void silentMicrophone(boolean silent) {
        microphoneSilent = silent;
        if (audioManager != null) {
            audioManager.setMicrophoneMute(silent);
        }
    }

    /** The caller's ringback tone, until the callee answers or the call ends. */
    public void playDTMF() {
        stopDTMF();
        ringbackTone = new ToneGenerator(AudioManager.STREAM_VOICE_CALL, ToneGenerator.MAX_VOLUME);
        ringbackTone.startTone(ToneGenerator.TONE_SUP_RINGTONE);
    }

    /** The callee's ringtone; a second call while it rings changes nothing. */
    public void playRingtone() {
        if (ringtone == null) {
            ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
            if (ringtone != null) {
                ringtone.play();
            }
        }
    }

    /** Stops the caller's ringback tone. */
    public void stopDTMF() {
        if (ringbackTone != null) {
            ringbackTone.stopTone();
            ringbackTone.release();
            ringbackTone = null;
        }
    }

    /** Stops the callee's ringtone. */
    public void stopRingtone() {
        if (ringtone != null) {
            ringtone.stop();
            ringtone = null;
        }
    }

    /**
     * A two-button dialog (left declines, right accepts) whose listener hears BUTTON_NEGATIVE or
     * BUTTON_POSITIVE; shown at once over other apps when showNow, for a caller without an activity.
     */
    public static Dialog initConfirmDialog(Context context, String message, int leftTextId, int rightTextId,
            boolean cancelable, boolean showNow, DialogInterface.OnClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context).setMessage(message)
                .setNegativeButton(leftTextId, listener).setPositiveButton(rightTextId, listener)
                .setCancelable(cancelable).create();
        if (showNow) {
            dialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE);
            dialog.show();
        }
        return dialog;
    }

    public static Dialog initConfirmDialog(Context context, String message, int leftTextId, int rightTextId,
            boolean cancelable, DialogInterface.OnClickListener listener) {
        return initConfirmDialog(context, message, leftTextId, rightTextId, cancelable, false, listener);
    }

    /** The float window's answer to the other party's audio-to-video request. */
    public void answerAudio2Video(boolean accept) {
        if (session == null) {
            return;
        }
        if (accept) {
            session.acceptAudio2Video();
        } else {
            session.declineSdpChange();
        }
    }

    /* ---------------------------- the call screens' requests ---------------------------- */

    /** An outgoing VoWiFi call from this account to number. */
    public void startCall(String number, RFCallLogItem.CallType callType, RFVoWifiSession.CallStartPosition position) {
        session = new RFVoWifiSession(context, callType,
                Long.toString(RFAccountMgr.getInstance().currentAccount().getMobilenum()), number, position);
        session.setActivity(true);
        session.startCall();
    }

    public void acceptCall(boolean video) {
        if (session != null) {
            session.acceptCall(video);
        }
    }

    public void putOfferSdpA2V() {
        if (session != null) {
            session.putOfferSdpA2V();
        }
    }

    public void putOfferSdpV2A() {
        if (session != null) {
            session.putOfferSdpV2A();
        }
    }

    public boolean isInCall() {
        return session != null && session.isInCallState();
    }

    public boolean isInAudio2VideoRequest() {
        return session != null && session.isInAudioToVideoRequest();
    }

    /** The layout that the call's state asks for: UNKNOWN without a call. */
    public VoiceCallUIState getCurrentUIState() {
        if (isIdle()) {
            return VoiceCallUIState.UNKNOWN;
        }
        boolean video = isVideoCall();
        if (session.isInCallState()) {
            return video ? VoiceCallUIState.VideoCallInCall : VoiceCallUIState.VoiceCallInCall;
        }
        if (session.isCaller()) {
            return video ? VoiceCallUIState.VideoCallOutgoing : VoiceCallUIState.VoiceCallOutgoing;
        }
        return video ? VoiceCallUIState.VideoCallIncoming : VoiceCallUIState.VoiceCallIncoming;
    }

    public long getCurrentSessionStartTime() {
        return session != null ? session.getSessionStartTime() : 0;
    }

    public void setAnotherPartName(String name) {
        if (session != null) {
            session.setAnotherPartName(name);
        }
    }

    /** The tip shown when this side hangs up (call ended, or cancelled/declined before it began). */
    public String getHungupString() {
        return session != null ? session.getEndTipText() : null;
    }

    public boolean isSlientMicrophone() {
        return microphoneSilent;
    }

    public void resetCSCallState(boolean inCSCall) {
        this.inCSCall = inCSCall;
    }

    /** The user resumes the call held for a phone (CS) call. */
    public void mediaResumeOnHold() {
        inCSCall = false;
        if (mediaHelper != null) {
            mediaHelper.resumeOnHold();
        }
    }

    /** Takes the other camera: the open one is closed, then the chosen one opens. */
    public void mediaSwitchCamera() {
        if (mediaHelper != null && mediaHelper.switchCamera()) {
            mediaHelper.closeCamera(null);
            mediaHelper.openCamera();
        }
    }

    /** The remote picture and the local preview change places (sizes and positions). */
    public void mediaSwitchView() {
        if (mediaHelper == null || mediaHelper.getLocalSurfaceView() == null || mediaHelper.getRemoteSurfaceView() == null
                || mediaHelper.getLocalSurfaceView().getParent() == null || mediaHelper.getRemoteSurfaceView().getParent() == null) {
            return;
        }
        ViewGroup.LayoutParams local = mediaHelper.getLocalSurfaceView().getLayoutParams();
        mediaHelper.getLocalSurfaceView().setLayoutParams(mediaHelper.getRemoteSurfaceView().getLayoutParams());
        mediaHelper.getRemoteSurfaceView().setLayoutParams(local);
    }

    /** A number whose owner uses this client (a friend, or marked so by the RCS status query). */
    public static boolean isRCSUser(String number) {
        return RFContactMgr.getInstance().getRCSByMobile(number) == 1;
    }

    /** Opens the host's call screen for an outgoing call; a voice call to a non-RCS number is a free CS call. */
    public static void gotoVoWifiVoiceCallActivity(Context context, String number, boolean video,
            RFVoWifiSession.CallStartPosition position) {
        VoiceCallUIState state = video ? VoiceCallUIState.VideoCallOutgoing
                : isRCSUser(number) ? VoiceCallUIState.VoiceCallOutgoing : VoiceCallUIState.FreeCSCall;
        context.startActivity(RFCoreUtils.getUiMgr().getVoWifiVoiceCallActivityIntent(context, number)
                .putExtra(RFUIExtraConfig.Extra_VoWifi_AnotherParty_Number, number)
                .putExtra(RFUIExtraConfig.Extra_VoWifi_UIState, state)
                .putExtra(RFUIExtraConfig.Extra_VoWifi_CallStartPosition, position));
    }

    public static void gotoVoWifiVoiceCallActivity(Context context, String number, boolean video) {
        gotoVoWifiVoiceCallActivity(context, number, video, RFVoWifiSession.CallStartPosition.UNKNOWN);
    }

    /** A free call: the server calls this account and the number over the phone network. */
    public void freeCall(String number) {
        freeCall(Collections.singletonList(number));
        freeCallSession.setMultiCall(false);
    }

    /** A multi-party free call with these numbers; its results come as EBDial events. */
    public void freeCall(List<String> numbers) {
        freeCallSession = new RFFreeCallSession(context, numbers);
        freeCallSession.call();
    }

    public void freeCallAddUser(String number) {
        if (freeCallSession != null) {
            freeCallSession.add(number);
        }
    }

    public void freeCallDeleteUser(String number) {
        if (freeCallSession != null) {
            freeCallSession.delete(number);
        }
    }

    public void freeCallMute(String number) {
        if (freeCallSession != null) {
            freeCallSession.mute(number);
        }
    }

    public void freeCallDeleteMute(String number) {
        if (freeCallSession != null) {
            freeCallSession.deleteMute(number);
        }
    }

    public void freeCallHungUp() {
        if (freeCallSession != null) {
            freeCallSession.hungUp();
            freeCallSession = null;
        }
    }

    public long getMultiFreeCallAllTime() {
        return multiFreeCallAllTime;
    }

    public long getMultiFreeCallRemainingTime() {
        return multiFreeCallRemainingTime;
    }

    /**
     * Claims the missed-call red bag of the notify (its activity and uuid) at the red bag proxy that
     * the navigation names; the answer's size (MB of data) comes as removeOaRedbagSuccess.
     */
    public void removeOARedbag(int activityId, String uuid) {
        OaRedbagReqArgs args = new OaRedbagReqArgs();
        args.msisdn = Long.toString(RFAccountMgr.getInstance().getLastAccountMobilenum());
        args.activityId = activityId;
        args.uuid = uuid;
        RFHttpRequest request = RFHttpClient.newRequest(RFHttpMethod.post, RFConfig.REDBAG_DOMAIN,
                RFHttpRequest.RequestModule.normal);
        request.setContenttype("text/xml");
        request.setBody(XmlUtil.objToXml(args));
        RFHttpClient.getInstance().sendRequest(request, new RemoveRedbagCallback());
    }

    /** The claim's answer: status 200 is a claimed red bag of the given size. */
    static class RemoveRedbagCallback extends IHttpCallBack<String> {
        @Override
        public void onSuccess(int code, Map<String, String> responseHeader, String body) {
            OaRedbagRspArgs rsp = null;
            try {
                rsp = XmlUtil.xmlToObj(body, OaRedbagRspArgs.class);
            } catch (IllegalArgumentException e) {
                LogObvalin.e(TAG, "bad red bag answer", e);
            }
            EBDial event = new EBDial(rsp != null && rsp.statuscode == 200
                    ? EBDial.EBEventDial.removeOaRedbagSuccess : EBDial.EBEventDial.removeOaRedbagFailed);
            event.setSize(rsp != null ? rsp.size : 0);
            de.greenrobot.event.EventBus.getDefault().post(event);
        }

        @Override
        public void onFailure(int code) {
            de.greenrobot.event.EventBus.getDefault().post(new EBDial(EBDial.EBEventDial.removeOaRedbagFailed));
        }
    }

    /** The remaining-time answer: the month's total and the first balance that is left, in minutes. */
    static class RemainTimeCallback extends IHttpCallBack<String> {
        final RFVoWifiMgr mgr;

        RemainTimeCallback(RFVoWifiMgr mgr) {
            this.mgr = mgr;
        }

        @Override
        public void onSuccess(int code, Map<String, String> responseHeader, String body) {
            try {
                MultiRemainingTimeRspArgs rsp = new Gson().fromJson(body, MultiRemainingTimeRspArgs.class);
                if (rsp != null && rsp.result != null && !rsp.result.isEmpty()) {
                    mgr.multiFreeCallAllTime = Long.parseLong(rsp.Total.trim());
                    mgr.multiFreeCallRemainingTime = Long.parseLong(rsp.result.get(0).Leftbalance.trim());
                }
            } catch (RuntimeException e) {
                LogObvalin.e(TAG, "bad remaining time answer", e);
            }
        }

        @Override
        public void onFailure(int code) {
            LogObvalin.i(TAG, "remaining time request failed, code " + code);
        }
    }
}
