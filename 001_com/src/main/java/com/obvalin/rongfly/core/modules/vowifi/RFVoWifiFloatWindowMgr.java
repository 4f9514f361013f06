/*
 * Manages the VoWifi call's floating overlay window and its status-bar notification while the full
 * call screen is away, and turns call events into UI actions. It is a singleton: createInstance
 * must run first and init second, because init fetches the window and notification services,
 * registers for EventBus events and builds the shared window layout. showFloatWindow inflates a
 * voice or video overlay, and a tap on it (openCallUi) reopens the call screen and removes the
 * overlay. When a call activity is bound, each EBVoWifi event is forwarded to it; otherwise the
 * event is shown as a toast, a dialog or an overlay update.
 */
package com.obvalin.rongfly.core.modules.vowifi;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import androidx.core.app.NotificationCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.androidbase.utils.log.RFAssert;
import com.obvalin.rongfly.common.RFConfig;
import com.obvalin.rongfly.common.RFSdkType;
import com.obvalin.rongfly.core.RFBaseManager;
import com.obvalin.rongfly.core.event.EBVoWifi;
import com.obvalin.rongfly.core.modules.RFCoreUtils;
import com.obvalin.rongfly.core.modules.session.IRFBaseChatActivity;
import com.obvalin.rongfly.core.modules.statistics.RFStatisticsManager;

/**
 * VoWifi 浮窗管理类
 */
public class RFVoWifiFloatWindowMgr extends RFBaseManager implements View.OnTouchListener {
    /**
     * Single shared instance, built once by createInstance and returned by getInstance.
     */
    private static RFVoWifiFloatWindowMgr instance = null;

    /**
     * Context from the first createInstance call; later calls keep it and ignore their argument.
     */
    private Context context;
    private WindowManager windowManager;
    private NotificationManager notificationManager;
    /**
     * One sixth of the display height, set in init, e.g. 1920 px tall gives 320, and passed to
     * every toast.
     */
    private int toastHeight;    //Toast显示高度
    /**
     * Non-null only while the overlay is attached to the window manager; LocalPreviewTask reads it
     * to skip work after dismissal.
     */
    View floatView;
    /**
     * Built once in init and reused for every overlay; drags change its x and y in place.
     */
    private WindowManager.LayoutParams layoutParams;
    private int screenWidth;
    /**
     * Raw screen coordinates of the last point used to move the overlay, reset on each touch down.
     */
    private float touchDownX;
    private float touchDownY;
    /**
     * Number of MOVE events since the last DOWN; it decides between a drag and a tap.
     */
    private int touchMoveCount;
    /**
     * Bound call screen; while set, events go to it and no overlay is needed.
     */
    IRFVoWifiVoiceCallActivity voiceCallActivity;
    /**
     * Chat overlay screen that is closed together with the call screen or when a video request
     * arrives.
     */
    private IRFBaseChatActivity chatActivity;
    private String anotherPartNumber;   //当前的Call对方的号码
    private String anotherPartName;     //当前的Call对方的名称
    /**
     * Set only for a video overlay, so showNotification also uses it to tell video from voice.
     */
    private RelativeLayout videoLayout;
    /**
     * Set only for a voice overlay; the duration event writes into it.
     */
    private TextView timeView;      //当前的通话时长

    /** SDK不同界面的一些资源id，通过调用时赋值 **/
    public int resStrNetworkException;      //网络不稳定，请检查你的网络
    public int resStrNoAnswer;              //无人接听
    public int resStrDeclineA2v;            //拒绝
    public int resStrAcceptA2v;             //接受
    /**
     * The layout and view ids must be assigned by the caller before showFloatWindow, since their
     * default of 0 is not a usable resource id.
     */
    public int resLayoutVideoCalling;       //视频通话的悬浮窗布局
    public int resIdCallingVideo;           //视频通话的悬浮窗用来显示视频的布局id
    public int resLayoutVoiceCalling;       //语音通话的悬浮窗布局
    public int resIdVoiceTime;              //语音通话的悬浮窗用来显示通话时长的TextView的id
    /**
     * Resolved through context.getString when an AudioBad or VideoBad event arrives.
     */
    public int getResStrNetworkExceptionTryAgain;  //当前网络不稳定，试试换个网络
    public int resDrawableIcLauncher;       //显示在通知栏的图标

    /**
     * Private so that instances come only from createInstance.
     */
    private RFVoWifiFloatWindowMgr(Context context) {
        this.context = context;
    }

    /**
     * Not synchronized; creates the instance only when none exists yet and otherwise returns the
     * existing one unchanged.
     */
    public static RFVoWifiFloatWindowMgr createInstance(Context context) {
        if (instance == null) {
            instance = new RFVoWifiFloatWindowMgr(context);
            instance.context = context;
        }
        return instance;
    }

    /**
     * Asserts that createInstance already ran.
     */
    public static RFVoWifiFloatWindowMgr getInstance() {
        RFAssert.rfAssert(instance != null);
        return instance;
    }

    /**
     * Must run before showFloatWindow, which needs windowManager and layoutParams. The EventBus
     * registration is what delivers events to onEventMainThread on the main thread.
     */
    @Override
    public void init() {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        de.greenrobot.event.EventBus.getDefault().register(this);

        //Toast显示的高度
        Display display = windowManager.getDefaultDisplay();
        Point outSize = new Point();
        display.getSize(outSize);
        // Size of the default display at init time; later rotation does not update it.
        toastHeight = outSize.y / 6;

        //浮窗的信息
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // Width in pixels, used as the starting x of each new overlay.
        screenWidth = metrics.widthPixels;
        layoutParams = new WindowManager.LayoutParams();
        // Window type that lets the overlay float above other apps.
        layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        // Not focusable, so keys and focus stay with the app below; the other flags keep the
        // screen on and show the overlay above the lock screen.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void clear() {
    }

    /**
    * 正在通话时，显示VoWifi界面，则显示浮窗
    */
    public void floatWindow() {
        // Only asks a bound call screen to float itself; with no bound screen the ShowFloatWindow
        // event does nothing here.
        if (voiceCallActivity != null) {
            voiceCallActivity.floatWindow();
        }
    }

    /**
     * 显示VoWifi的浮窗口或者Notification
     */
    public void showFloatWindow() {
        //过滤状态
        if (RFVoWifiMgr.getInstance().isIdle()) {
            // No overlay or notification appears when no call is active.
            return;
        }

        //获取信息
        voiceCallActivity = null;
        // Caches the peer's number and name so the notification, the dialog and openCallUi can use
        // them after the call screen has gone. The activity reference is cleared just before this,
        // so later events take the overlay branches.
        anotherPartNumber = RFVoWifiMgr.getInstance().getCurrentAnotherPartNumber();
        anotherPartName = RFVoWifiMgr.getInstance().getAnotherPartName();
        videoLayout = null;
        timeView = null;

        //悬浮窗
        boolean isVideo = RFVoWifiMgr.getInstance().isVideoCall();
        // Video inflates the layout that holds the preview container; voice inflates the layout
        // with the duration text.
        if (isVideo) {
            floatView = LayoutInflater.from(context).inflate(resLayoutVideoCalling, null);
            videoLayout = (RelativeLayout) floatView.findViewById(resIdCallingVideo);
        } else {
            floatView = LayoutInflater.from(context).inflate(resLayoutVoiceCalling, null);
            timeView = (TextView)floatView.findViewById(resIdVoiceTime);
        }
        // Top row, with the x offset equal to the full screen width measured from the left edge.
        layoutParams.x = screenWidth;
        layoutParams.y = 0;
        // The view must be added before the touch listener and preview work; dismissFloatWindow
        // later removes this same view.
        windowManager.addView(floatView, layoutParams);

        //触摸
        floatView.setOnTouchListener(this);

        //视频初始化
        if (isVideo) {
            // Local preview starts at once in the overlay container. The delayed task starts the
            // remote picture 1500 ms later, but only if the overlay still exists then.
            RFVoWifiMgr.getInstance().mediaStartPreview(videoLayout,
                    true, true, 0, true);
            new Handler(Looper.getMainLooper()).postDelayed(new LocalPreviewTask(this), 1500);
        }

        //Notification
        showNotification();
    }

    /**
    * 销毁浮窗
    */
    private void dismissFloatWindow() {
        // The guard makes repeated dismissals harmless; only an attached view is removed.
        if (null != floatView) {
            windowManager.removeView(floatView);
            floatView = null;
        }
        videoLayout = null;
        timeView = null;
        // Must run before anotherPartNumber is cleared below, because the notification id is
        // derived from that number.
        cancelNotification();
        anotherPartNumber = null;
        anotherPartName = null;
    }

    /**
     * 显示Vowifi的Notification
     */
    private void showNotification() {
        // Expects anotherPartNumber to be non-null, since its hashCode serves both as the
        // PendingIntent request code and as the notification id.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentTitle(anotherPartName).setSmallIcon(resDrawableIcLauncher);
        // A video overlay sets videoLayout, so the title text follows the overlay type chosen in
        // showFloatWindow.
        if (videoLayout != null) {
            builder.setContentText("正在进行视频聊天");
        } else {
            builder.setContentText("正在进行语音聊天");
        }
        Intent intent = RFCoreUtils.getUiMgr().
                getVoWifiVoiceCallActivityIntent(context, anotherPartNumber);
        // FLAG_UPDATE_CURRENT with the per-number request code means that showing again for the
        // same peer refreshes the existing intent's extras rather than creating a second one.
        builder.setContentIntent(PendingIntent.getActivity(context, anotherPartNumber.hashCode(),
                intent, PendingIntent.FLAG_UPDATE_CURRENT));
        builder.setWhen(System.currentTimeMillis());
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        builder.setOngoing(false);//设置true,表示它为一个正在进行的通知。 他们通常是用来表示一个后台任务,用户积极参与(如播放音乐)或以某种方式正在等待,因此占用设备(如一个文件下载,同步操作,主动网络连接)
        builder.setAutoCancel(true);

        Notification notif = builder.build();
        // This assignment replaces every flag the builder set with FLAG_AUTO_CANCEL alone.
        notif.flags = Notification.FLAG_AUTO_CANCEL; //点击通知后通知会在状态栏自动清除
        // The same id is later passed to cancel in cancelNotification.
        notificationManager.notify(anotherPartNumber.hashCode(), notif);
    }

    /**
     * 取消显示VoWifi的Notification
     */
    private void cancelNotification() {
        // An empty or null number means no notification was posted for it.
        if (!TextUtils.isEmpty(anotherPartNumber)) {
            notificationManager.cancel(anotherPartNumber.hashCode());
        }
    }

    /**
     * 关闭通讯界面或者通知，然后重新打开
     */
    final void openCallUi() {
        //打开UI
        if (!RFVoWifiMgr.getInstance().isIdle()) {
            // Reopens the call screen only while a call is still active; the overlay and
            // notification are removed in either case.
            RFCoreUtils.getUiMgr().openVoWifiUI(context, anotherPartNumber);
        }

        //取消消息
        dismissFloatWindow();
    }

    ///////////////////////////////////////////////////////////////////////////////////////////
    //--------------------------------Vowifi和Chat的Activity生命周期绑定------------------------------
    ///////////////////////////////////////////////////////////////////////////////////////////
    
    /**
     * Vowifi的Activity创建
     */
    public void onVoWifiActivityCreate(IRFVoWifiVoiceCallActivity activity) {
        // Binding first makes later events go to the screen; the overlay is then redundant and
        // removed.
        voiceCallActivity = activity;
        //取消Vowifi的浮窗
        dismissFloatWindow();
    }
    
    /**
     * Vowifi的Activity销毁
     */
    public void onVoWifiActivityDestroy() {
        // Unbinding routes later events to the overlay paths and also closes any chat overlay tied
        // to the call.
        voiceCallActivity = null;
        //关闭Chat的悬浮窗
        if (chatActivity != null) {
            // The reference is cleared right after so the chat screen is not closed twice.
            chatActivity.finishWrapper();
            chatActivity = null;
        }
    }

    /**
     * Chat的悬浮窗口创建
     */
    public void onChatVoWifiOverlayCreate(IRFBaseChatActivity activity) {
        chatActivity = activity;
    }

    /**
     * Chat的悬浮窗口销毁
     */
    public void onChatVoWifiOverlayDestroy() {
        chatActivity = null;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // DOWN records the start point. MOVE drags only after more than 5 moves, and UP counts as
        // a tap when fewer than 15 moves were seen.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            touchMoveCount = 0;
            touchDownX = motionEvent.getRawX();
            touchDownY = motionEvent.getRawY();
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            // A gesture with 6 to 14 moves both drags the overlay and then opens the call screen
            // on release.
            if (touchMoveCount < 15) {
                openCallUi();
            }
        } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            touchMoveCount++;
            // touchDownX is not updated during the first five moves, so the sixth applies the
            // whole offset since DOWN, e.g. from x=100 to x=130 it adds 30.
            if (touchMoveCount > 5) {
                float x = motionEvent.getRawX();
                float y = motionEvent.getRawY();
                // Each step adds the delta since the last point and then moves the reference
                // point, so the offsets accumulate without drift.
                layoutParams.x += (int) (x - touchDownX);
                touchDownX = x;
                layoutParams.y += (int) (y - touchDownY);
                touchDownY = y;
                windowManager.updateViewLayout(floatView, layoutParams);
            }
        }
        // Returning false leaves the event unconsumed for the view's own handling.
        return false;
    }

    /**
     * Shared with other screens so their toasts sit at the same height.
     */
    public int getToastHeight() {
        return toastHeight;
    }

    private void delayCloseCall(String msg) {
        // Without a bound screen the message can only be toasted, and a null message shows
        // nothing.
        if (voiceCallActivity == null) {
            LogObvalin.i("RF_VoWifi_RFVoWifiFloatWindowMgr", "延迟关闭通话界面: " + msg);
            if (msg != null) {
                RFCoreUtils.getUiMgr().toastShortShow(msg, getToastHeight());
            }
        } else {
            voiceCallActivity.delayFinish(msg);
        }
        
        // The overlay and notification are removed on every path, even when the screen closes
        // itself later.
        dismissFloatWindow();
    }

    /* ////////////////////////////////////////////////////////////////////////////////////////////
    * -------------------------------------VoWifi 事件处理----------------------------------
    *///////////////////////////////////////////////////////////////////////////////////////////


    public void onEventMainThread(EBVoWifi event) {
        // Each case either forwards to the bound call screen or, without one, falls back to
        // toasts, dialogs or the overlay.
        EBVoWifi.EBEventVoWifi sipEve = event.getEvent();

        switch (sipEve) {
            //收到Sip通知，对方发起来电
            case OnCSCallIn:
                if (voiceCallActivity != null) {
                    voiceCallActivity.showLyInCSCall();
                }
                break;
            //VoWifi已经结束
            case SessionStatusChangeError:
                String statusError = RFVoWifiMgr.getInstance().getCurrentStateName();
                if (statusError != null) {
                    RFCoreUtils.getUiMgr().toastShow(statusError, getToastHeight());
                }
                break;

            /* ////////////////////////////////////////////////////////////////////////////////////////////
            * -------------------------------------Calling会话事件----------------------------------
            *///////////////////////////////////////////////////////////////////////////////////////////

            //收到Http回调
            case HttpInviteEnd:
                // Any code other than 200 hangs up, closes with the text of the mapped result
                // code, and then reports the failure; 200 reports success and prepares the
                // devices.
                int code = event.getHttpResponseCode();
                //接受回调失败
                if (code != 200) {
                    //结束通话，并关闭拨打通话界面
                    RFVoWifiMgr.getInstance().hungUp();
                    //对方无WEB或者SIP未通
                    delayCloseCall(RFVoWifiHttpHelper.ResultCode.fromCode(code).toString());
                    //发送取消请求
                    RFVoWifiMgr.getInstance().onHttpInviteBack(false);
                } else {
                    //对方有WEB和SIP在线,可以通话
                    RFVoWifiMgr.getInstance().onHttpInviteBack(true);
                    if (voiceCallActivity != null) {
                        voiceCallActivity.initDevice();
                    }
                }
                break;
            //被叫无应答
            case InviteTimeOut:
                // Unanswered call: hang up first, then close with the no-answer text.
                RFVoWifiMgr.getInstance().hungUp();
                delayCloseCall(RFCoreUtils.getApp().resStr(resStrNoAnswer));
                break;
            //被叫不在SIP域内
            case CalleeNotWithPhone:
                // Shows the event constant's own toString text as the message.
                RFCoreUtils.getUiMgr().toastShow(
                        EBVoWifi.EBEventVoWifi.CalleeNotWithPhone.toString(), getToastHeight());
                break;
             //视频或者小视频交换显示View
            case SwapVideoView:
                if (voiceCallActivity != null) {
                    voiceCallActivity.mediaSwitchView();
                }
                break;
            /** 浮窗事件 **/
            case ShowFloatWindow:
                // Only a bound screen can float itself here; otherwise nothing changes.
                floatWindow();
                break;
            //关闭通话界面
            case CloseCallUI:
                // Without a screen the overlay is the only call UI left, so it is the part that
                // has to be removed.
                if (voiceCallActivity != null) {
                    voiceCallActivity.finishAct();
                } else {
                    //这里必须关闭浮窗
                    dismissFloatWindow();
                }
                break;

            /** Calling会话的通知事件 **/
            //会话端保持失败
            case KeepAliveFailed:
                //挂掉
                RFVoWifiMgr.getInstance().hungUp();
                //网络不稳定
                if (RFVoWifiMgr.getInstance().isVideoCall()) {
                    // Statistics are written only for the MAIN SDK type, tagged 00030 for video
                    // and 00014 for voice.
                    if (RFConfig.sdkType == RFSdkType.MAIN) {
                        //视频
                        RFStatisticsManager.writeNewCallingActionToFile(
                                "00030",
                                "KeepAliveFailed");
                    }
                } else {
                    if (RFConfig.sdkType == RFSdkType.MAIN) {
                        //语音
                        RFStatisticsManager.writeNewCallingActionToFile(
                                "00014",
                                "KeepAliveFailed");
                    }
                }
                delayCloseCall(RFCoreUtils.getApp().resStr(resStrNetworkException));
                break;
            //用户退出
            case UserExit:
                // Only acts while a call is active, so a second exit event does nothing.
                if (!RFVoWifiMgr.getInstance().isIdle()) {
                    RFVoWifiMgr.getInstance().hungUp();
                    if (RFVoWifiMgr.getInstance().isVideoCall()) {
                        if (RFConfig.sdkType == RFSdkType.MAIN) {
                            //视频
                            RFStatisticsManager.writeNewCallingActionToFile(
                                    "00030",
                                    "UserExit");
                        }
                    } else {
                        if (RFConfig.sdkType == RFSdkType.MAIN) {
                            //语音
                            RFStatisticsManager.writeNewCallingActionToFile(
                                    "00014",
                                    "UserExit");
                        }
                    }
                    delayCloseCall(event.getNetworkExceptionTip());
                }
                break;

            /** SIP状态事件 **/
            //响应SIP消息 Update 2: Ringing
            case CalleePutSessionStatus2RingingEnd:
                //响应Update 2: Ringing 失败
            case CalleePutAnswerEnd:
                //响应SIP消息 Update 3: Connected失败
            case CalleePutSessionStatus2ConnectedEnd:
                // All three callee responses share this check; any code other than 204 ends the
                // call with the network-exception text.
                int calleeCode = event.getHttpResponseCode();
                if (calleeCode != 204) {
                    //结束通话
                    RFVoWifiMgr.getInstance().hungUp();
                    //关闭通话界面
                    delayCloseCall(RFCoreUtils.getApp().resStr(resStrNetworkException));
                }
                break;
            //收到Sip消息 Update 4; Bye
            case NotifyBye:
                delayCloseCall(event.getByeReason());
                break;
            //收到Sip消息 Update 4; Bye, 对方设备不可达，意味着已停止拨打
            case NotifyByeNotReachable:
                // MAIN and HWX hand the callee number to the bound screen, PAD closes the call,
                // and other SDK types ignore this event.
                if (RFConfig.sdkType == RFSdkType.MAIN || RFConfig.sdkType == RFSdkType.HWX) {
                    if (voiceCallActivity != null) {
                        voiceCallActivity.onNotReachableBye(event.getCalleeNumber());
                    }
                }else if (RFConfig.sdkType == RFSdkType.PAD) {
                    delayCloseCall(event.getByeReason());
                }
                break;

            //收到 Video2Audio 请求和接受通知----------收到Sip消息 Update; Video -> Audio
            case NotifyVideo2AudioRequest:
            case NotifyVideo2AudioAccept:
                LogObvalin.i("RF_VoWifi_RFVoWifiFloatWindowMgr",
                        "接收到 Video2Audio 请求和接受通知");
                // With no screen, openCallUi brings the call screen back and drops the overlay.
                if (voiceCallActivity != null) {
                    voiceCallActivity.changeUI(RFVoWifiMgr.VoiceCallUIState.UNKNOWN);
                } else {
                    //激活UI
                    openCallUi();
                }
                break;
            //收到 Audio2Video 接受通知---------收到Sip消息 Update; Audio -> Video
            case NotifyAudio2VideoAccept:
                LogObvalin.i("RF_VoWifi_RFVoWifiFloatWindowMgr",
                        "接收到 Audio2Video 接受通知");
                // The video buttons are hidden only when a screen is bound; without one the event
                // changes nothing.
                if (voiceCallActivity != null) {
                    voiceCallActivity.changeUI(RFVoWifiMgr.VoiceCallUIState.UNKNOWN);
                    //隐藏
                    voiceCallActivity.delayHideVideoButtons();
                }
                break;
            //收到 Audio2Video 拒绝通知---------收到Sip消息 Update; Audio -> Video
            case NotifyAudio2VideoDecline:
                LogObvalin.i("RF_VoWifi_RFVoWifiFloatWindowMgr",
                        "接收到 Audio2Video 拒绝通知");
                RFCoreUtils.getUiMgr().toastShow("对方拒绝了视频聊天邀请", getToastHeight());
                break;
            //收到 Audio2Video 请求通知---------收到Sip消息 Update; Audio -> Video
            case NotifyAudio2VideoRequest:
                LogObvalin.i("RF_VoWifi_RFVoWifiFloatWindowMgr",
                        "接收到 Audio2Video 请求通知");
                // A bound screen handles the request after the chat overlay is closed; otherwise a
                // confirm dialog naming the peer asks the user, with its answer in
                // Audio2VideoRequestCallback.
                if (voiceCallActivity != null) {
                    if (chatActivity != null) {
                        chatActivity.customFinish();
                    }
                    voiceCallActivity.onAudio2VideoRequest();
                } else {
                    //弹框提示
                    RFVoWifiMgr.initConfirmDialog(context,
                            anotherPartName + "邀请你进行视频聊天",
                            resStrDeclineA2v,
                            resStrAcceptA2v,
                            false,
                            true,
                            new Audio2VideoRequestCallback(this));
                }
                break;

            /** 通话中状态事件 **/
            //我接通了
            case CalleeStartInCall:
                //对方已接受，开始响铃
            case NotifyAccept:
                // Both cases pick the in-call UI state from the event's video flag and then start
                // the call timer on the bound screen.
                if (event.isVideo()) {
                    LogObvalin.i("RF_VoWifi_RFVoWifiFloatWindowMgr", "接通Video通话 " + sipEve.toString());
                    if (voiceCallActivity != null) {
                        //切换到视频通话中
                        voiceCallActivity.changeUI(RFVoWifiMgr.VoiceCallUIState.VideoCallInCall);
                    }
                } else {
                    LogObvalin.i("RF_VoWifi_RFVoWifiFloatWindowMgr", "接通Audio通话 " + sipEve.toString());
                    if (voiceCallActivity != null) {
                        //切换到语音通话中
                        voiceCallActivity.changeUI(RFVoWifiMgr.VoiceCallUIState.VoiceCallInCall);
                    }
                }
                if (voiceCallActivity != null) {
                    voiceCallActivity.callStart();
                }
                break;
            //更新时长
            case UpdateCallDuration:
                if (voiceCallActivity != null) {
                    voiceCallActivity.onUpdateCallDuration(event.getCallDuration());
                }
                // timeView is set only while a voice overlay is shown, so the overlay's clock
                // updates alongside the screen's.
                if (timeView != null) {
                    timeView.setText(event.getCallDuration());
                }
                break;
            //收到消息
            case RevMsgTwoPerson:
                if (voiceCallActivity != null) {
                    LogObvalin.i("RF_VoWifi_RFVoWifiFloatWindowMgr", "接收到二人消息");
                    voiceCallActivity.showVoWifiOverlayChatUI();
                }
                break;

            case AudioBad:
            case VideoBad:
                // Short toast for both kinds of poor quality, with text taken from
                // getResStrNetworkExceptionTryAgain.
                RFCoreUtils.getUiMgr().toastShortShow(
                        context.getString(getResStrNetworkExceptionTryAgain), getToastHeight());
                break;
            default:
                break;
        }
    }

    /** The float window's second preview step: the remote picture starts rendering. */
    static class LocalPreviewTask implements Runnable {
        /**
         * Holds the manager so the task can check whether the overlay still exists when it runs.
         */
        private final RFVoWifiFloatWindowMgr owner;

        LocalPreviewTask(RFVoWifiFloatWindowMgr owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            // The overlay may have been dismissed during the 1500 ms delay, and then remote
            // rendering is not started.
            if (owner.floatView != null) {
                RFVoWifiMgr.getInstance().mediaStartRenderRemotePreview();
            }
        }
    }

    /** The confirm dialog's buttons: the right one accepts the video, the left one declines it. */
    static class Audio2VideoRequestCallback implements android.content.DialogInterface.OnClickListener {
        private final RFVoWifiFloatWindowMgr owner;

        Audio2VideoRequestCallback(RFVoWifiFloatWindowMgr owner) {
            this.owner = owner;
        }

        @Override
        public void onClick(android.content.DialogInterface dialog, int which) {
            // Only the positive button counts as accepting; any other button value sends a
            // decline.
            boolean accept = which == android.content.DialogInterface.BUTTON_POSITIVE;
            RFVoWifiMgr.getInstance().answerAudio2Video(accept);
            // Accepting reopens the full call screen; a decline leaves the overlay as it is.
            if (accept) {
                owner.openCallUi();
            }
        }
    }
}
