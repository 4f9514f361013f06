/*
 * Runs the full-screen call screen for voice, video and free CS calls placed through RFVoWifiMgr.
 * The static start methods check whether a call is already running and whether the needed
 * permissions are held, then pick a VoiceCallUIState and pass it in the Intent. onCreate reads
 * that state, starts the call or rings, and draws the screen. From then on the manager drives the
 * screen through the IRFVoWifiVoiceCallActivity callbacks such as changeUI, onUpdateCallDuration
 * and delayFinish, while clicks, gestures and EventBus dial events send actions back to the
 * manager. The uiState field decides which layouts refreshUI shows, and every delayed close shares
 * one finish task on the main handler.
 */
package com.obvalin.rongfly.ui.vowifi;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obvalin.androidbase.system.SystemUtils;
import com.obvalin.androidbase.utils.AppCommonUtils;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.R;
import com.obvalin.rongfly.common.RFUIExtraConfig;
import com.obvalin.rongfly.core.event.EBDial;
import com.obvalin.rongfly.core.modules.calllog.RFCallLogMgr;
import com.obvalin.rongfly.core.modules.calllog.model.RFCallLogItem;
import com.obvalin.rongfly.core.modules.contact.RFContactMgr;
import com.obvalin.rongfly.core.modules.contact.model.RFContactInfo;
import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;
import com.obvalin.rongfly.core.modules.contact.utils.AddressBookHelper;
import com.obvalin.rongfly.core.modules.login.RFLoginMgr;
import com.obvalin.rongfly.core.modules.statistics.RFStatisticsManager;
import com.obvalin.rongfly.core.modules.vowifi.IRFVoWifiVoiceCallActivity;
import com.obvalin.rongfly.core.modules.vowifi.RFVoWifiFloatWindowMgr;
import com.obvalin.rongfly.core.modules.vowifi.RFVoWifiMgr;
import com.obvalin.rongfly.core.modules.vowifi.RFVoWifiSDP;
import com.obvalin.rongfly.core.modules.vowifi.RFVoWifiSession;
import com.obvalin.rongfly.ui.browser.RFBrowserActivity;
import com.obvalin.rongfly.ui.session.activity.RFChatVoWifiOverlay;
import com.obvalin.rongfly.ui.uibase.dialog.ConfirmDialog;
import com.obvalin.rongfly.ui.uibase.dialog.PromptDialog;
import com.obvalin.rongfly.ui.uibase.dialog.RFBottomPopupMenu;
import com.obvalin.rongfly.ui.util.ToastUtil;
import com.obvalin.rongfly.utils.PermissionsChecker;
import com.obvalin.rongfly.utils.bitmap.fresco.InstrumentedDraweeView;

import de.greenrobot.event.EventBus;

public class RFVoWifiVoiceCallActivity extends Activity implements SensorEventListener,
		View.OnClickListener, IRFVoWifiVoiceCallActivity
{
	static final String logTag = "RF_VoWifi_" + RFVoWifiVoiceCallActivity.class.getSimpleName();

	private RelativeLayout voiceCallHeadLayout;
	private InstrumentedDraweeView voiceAvatar;
	private TextView voiceNameText;
	private TextView voiceTipText;
	private TextView durationText;
	private SimpleDraweeView voiceGifView;

	private RelativeLayout voiceIncomingLayout;
	private TextView voiceHangupCalleeButton;
	private TextView voiceAcceptCalleeButton;

	private RelativeLayout voiceInCallLayout;
	private TextView sendImgButton;
	private TextView sendFileButton;
	private TextView videoChatButton;
	private TextView voiceMoreButton;
	private TextView voiceSilentButton;
	private TextView voiceHangupButton;
	private TextView voiceHandsFreeButton;

	private RelativeLayout videoViewContainer;
	private ImageView zoomWindowButton;
	private ImageView switchCameraButton;

	private RelativeLayout videoCallHeadLayout;
	private InstrumentedDraweeView videoAvatar;
	private TextView videoNameText;
	private TextView videoTipText;
	private TextView videoDurationText;
	private SimpleDraweeView videoGifView;

	private RelativeLayout videoIncomingLayout;
	private TextView videoHangupCalleeButton;
	private TextView videoAcceptCalleeButton;
	private TextView acceptToVoiceButton;

	private LinearLayout videoInCallLayout;
	private LinearLayout videoFirstLineButtons;
	private LinearLayout videoSecondLineButtons;

	private TextView videoSilentButton;
	private TextView videoToVoiceButton;
	private TextView videoMoreButton;

	private TextView videoHandsFreeButton;
	private TextView videoHangupButton;

	private View csCallLayout;
	private InstrumentedDraweeView csCallAvatar;
	private TextView csCallNameText;
	private View csHangupButton;
	private View csResumeButton;

	/**
	 * Built once in onCreate and shared by the voice and video calling gif views; the show methods
	 * attach it whenever they make a gif visible.
	 */
	private DraweeController gifController;

	RFVoWifiMgr voWifiMgr;

	private SensorManager sensorManager;
	private Sensor proximitySensor;
	PowerManager.WakeLock proximityWakeLock;

	private Handler mainHandler;

	private PermissionsChecker permissionsChecker;

	private RFContactMgr contactMgr;

	/**
	 * Stops showVoWifiOverlayChatUI from opening the overlay chat twice; onResume clears it so the
	 * overlay can be opened again after the user comes back.
	 */
	boolean overlayShown;

	/**
	 * The state the screen is drawn for. After changeUI it is never UNKNOWN, because UNKNOWN is
	 * replaced by the manager's current state. Most click handlers and callbacks check it before
	 * acting.
	 */
	RFVoWifiMgr.VoiceCallUIState uiState;
	/**
	 * The state before the last changeUI; showVideoInCall reads it to decide whether the local
	 * preview must be forced to update.
	 */
	private RFVoWifiMgr.VoiceCallUIState lastUiState;
	String anotherPartyNumber;
	/**
	 * Cleared when the not-reachable dialog is built and set when the user picks "call" in it,
	 * just before the free CS call screen is started.
	 */
	boolean notReachableFlag;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The managers are singletons. They are fetched before anything else because the
		// permission, call-start and changeUI steps below all use them.
		voWifiMgr = RFVoWifiMgr.getInstance();
		contactMgr = RFContactMgr.getInstance();
		mainHandler = new Handler(Looper.getMainLooper());

		voWifiMgr.resetCSCallState(false);

		// Must be set before floatWindowMgr.onVoWifiActivityCreate runs at the end of onCreate and
		// before any toast reads its height.
		floatWindowMgr = RFVoWifiFloatWindowMgr.getInstance();

		// These flags let an incoming call screen show over the lock screen, wake the display and
		// keep it on for the whole call.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);

		setContentView(R.layout.rf_activity_vowifi_voice_call_layout);

		switchCameraButton = (ImageView) findViewById(R.id.iv_vowifi_switch_camera);
		switchCameraButton.setOnClickListener(this);

		zoomWindowButton = (ImageView) findViewById(R.id.iv_vowifi_zoom_window);
		zoomWindowButton.setOnClickListener(this);

		gifController = Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true)
				.setUri(Uri.parse("asset:///vowifi_calling.gif")).build();

		// Touches on the controls container go to both detectors: a pinch that shrinks opens the
		// float window, and a single tap shows or hides the video buttons.
		final ScaleGestureDetector scaleGestureDetector = new ScaleGestureDetector(this,
				new CtrlsScaleGestureListener(this));
		final GestureDetector gestureDetector = new GestureDetector(this, new CtrlsGestureListener(this));
		ViewGroup ctrlContainer = (ViewGroup) findViewById(R.id.ly_ctrls_container);
		ctrlContainer.setOnTouchListener(new CtrlsTouchListener(this, scaleGestureDetector,
				gestureDetector));

		voiceCallHeadLayout = (RelativeLayout) findViewById(R.id.ly_vowifi_voice_call_head);
		voiceAvatar = (InstrumentedDraweeView) findViewById(R.id.tv_vowifi_voice_calling_avatar);
		voiceNameText = (TextView) findViewById(R.id.tv_vowifi_voice_calling_name);
		voiceTipText = (TextView) findViewById(R.id.tv_vowifi_voice_calling_tip);
		voiceGifView = (SimpleDraweeView) findViewById(R.id.fr_calling_gif_voice);
		durationText = (TextView) findViewById(R.id.tv_vowifi_voice_calling_duration);

		voiceIncomingLayout = (RelativeLayout) findViewById(R.id.ly_vowifi_voice_incoming_call_ui);
		voiceHangupCalleeButton = (TextView) findViewById(R.id.tv_vowifi_voice_hangup_callee);
		voiceHangupCalleeButton.setOnClickListener(this);
		voiceAcceptCalleeButton = (TextView) findViewById(R.id.tv_vowifi_voice_accept_callee);
		voiceAcceptCalleeButton.setOnClickListener(this);

		voiceInCallLayout = (RelativeLayout) findViewById(R.id.ly_vowifi_voice_in_call_ui);
		sendImgButton = (TextView) findViewById(R.id.tv_vowifi_voice_send_img);
		sendFileButton = (TextView) findViewById(R.id.tv_vowifi_voice_send_file);
		voiceMoreButton = (TextView) findViewById(R.id.tv_vowifi_voice_more);
		voiceMoreButton.setOnClickListener(this);
		videoChatButton = (TextView) findViewById(R.id.tv_vowifi_voice_video_chat);
		videoChatButton.setOnClickListener(this);
		voiceSilentButton = (TextView) findViewById(R.id.tv_vowifi_voice_silent);
		voiceSilentButton.setOnClickListener(this);
		voiceHangupButton = (TextView) findViewById(R.id.tv_vowifi_voice_hangup);
		voiceHangupButton.setOnClickListener(this);
		voiceHandsFreeButton = (TextView) findViewById(R.id.tv_vowifi_voice_hands_free);
		voiceHandsFreeButton.setOnClickListener(this);

		videoViewContainer = (RelativeLayout) findViewById(R.id.video_view);

		videoCallHeadLayout = (RelativeLayout) findViewById(R.id.ly_vowifi_video_call_head);
		videoAvatar = (InstrumentedDraweeView) findViewById(R.id.iv_vowifi_video_calling_avatar);
		videoNameText = (TextView) findViewById(R.id.tv_vowifi_video_calling_username);
		videoTipText = (TextView) findViewById(R.id.tv_vowifi_video_calling_tip);
		videoGifView = (SimpleDraweeView) findViewById(R.id.fr_calling_gif_video);
		videoDurationText = (TextView) findViewById(R.id.tv_vowifi_video_calling_duration);

		videoIncomingLayout = (RelativeLayout) findViewById(R.id.ly_vowifi_video_incoming_call_ui);
		videoHangupCalleeButton = (TextView) findViewById(R.id.tv_vowifi_video_hangup_callee);
		videoHangupCalleeButton.setOnClickListener(this);

		videoAcceptCalleeButton = (TextView) findViewById(R.id.tv_vowifi_video_accept_callee);
		videoAcceptCalleeButton.setOnClickListener(this);

		acceptToVoiceButton = (TextView) findViewById(R.id.tv_vowifi_video_accept_to_voice_call);
		acceptToVoiceButton.setOnClickListener(this);

		videoInCallLayout = (LinearLayout) findViewById(R.id.ly_vowifi_video_in_call_ui);

		videoFirstLineButtons = (LinearLayout) findViewById(R.id.ly_vowifi_video_in_call_ui_first_line_btns);
		videoSecondLineButtons = (LinearLayout) findViewById(R.id.ly_vowifi_video_in_call_ui_second_line_btns);

		videoToVoiceButton = (TextView) findViewById(R.id.tv_vowifi_video_to_voice_call);
		videoToVoiceButton.setOnClickListener(this);
		videoMoreButton = (TextView) findViewById(R.id.tv_vowifi_video_more);
		videoMoreButton.setOnClickListener(this);
		videoSilentButton = (TextView) findViewById(R.id.tv_vowifi_video_silent);
		videoSilentButton.setOnClickListener(this);
		videoHangupButton = (TextView) findViewById(R.id.tv_vowifi_video_hangup);
		videoHangupButton.setOnClickListener(this);
		videoHandsFreeButton = (TextView) findViewById(R.id.tv_vowifi_video_hands_free);
		videoHandsFreeButton.setOnClickListener(this);

		csCallLayout = findViewById(R.id.ly_on_cs_call);
		csCallAvatar = (InstrumentedDraweeView) findViewById(R.id.ly_on_cs_call_avatar);
		csCallNameText = (TextView) findViewById(R.id.ly_on_cs_call_name);
		csHangupButton = findViewById(R.id.tv_on_cs_call_hungup);
		csHangupButton.setOnClickListener(this);
		csResumeButton = findViewById(R.id.tv_on_cs_call_resume);
		csResumeButton.setOnClickListener(this);

		Intent intent = getIntent();
		anotherPartyNumber = intent.getStringExtra(RFUIExtraConfig.Extra_VoWifi_AnotherParty_Number);
		// May be UNKNOWN when the screen was opened by startUnknownStateCall; changeUI at the end
		// of onCreate swaps it for the manager's real state.
		uiState = (RFVoWifiMgr.VoiceCallUIState) intent
				.getSerializableExtra(RFUIExtraConfig.Extra_VoWifi_UIState);
		// Seeds lastUiState so that the first changeUI, which copies this.uiState into
		// lastUiState, starts from the Intent's state.
		lastUiState = uiState;

		RFVoWifiSession.CallStartPosition callStartPosition = (RFVoWifiSession.CallStartPosition) intent
				.getSerializableExtra(RFUIExtraConfig.Extra_VoWifi_CallStartPosition);

		permissionsChecker = new PermissionsChecker(this);
		// Request code 0 (microphone and camera) belongs to video calls and code 1 (microphone
		// only) to voice calls. onRequestPermissionsResult uses the same codes to restore the
		// speaker setting. A free CS call never asks for the microphone here.
		if (uiState.isVideoCall())
		{
			voWifiMgr.handsFree(true);
			String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
			boolean noPermission = permissionsChecker.lacksPermissions(permissions).size() > 0;
			if (noPermission)
			{
				permissionsChecker.requestPermission(this, permissions, 0);
			}
			else
			{
				RFVoWifiMgr.getInstance().handsFree(true);
			}
		}
		else
		{
			voWifiMgr.handsFree(false);
			String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO};
			boolean noPermission = permissionsChecker.lacksPermissions(permissions).size() > 0;
			if (noPermission && !uiState.isFreeCSCall())
			{
				permissionsChecker.requestPermission(this, permissions, 1);
			}
			else
			{
				RFVoWifiMgr.getInstance().handsFree(false);
			}
		}

		// Outgoing: a free CS call is placed with freeCall and written to the call log at once,
		// while a VoIP or video call is started with the matching call log type. An SDP failure is
		// only logged and the screen stays open.
		if (uiState.isOutgoing())
		{
			try
			{
				if (uiState.isFreeCSCall())
				{
					voWifiMgr.freeCall(anotherPartyNumber);
					RFCallLogMgr.getInstance().addCallLogToDB(
							anotherPartyNumber,
							System.currentTimeMillis(),
							0,
							RFCallLogItem.CallType.FREE_CS_CALL.getCode(),
							RFCallLogItem.CallState.OUTGOING.getCode(),
							1);
				}
				else
				{
					RFCallLogItem.CallType callType = uiState.isVideoCall() ? RFCallLogItem.CallType.VIDEO
							: RFCallLogItem.CallType.VoIP;
					voWifiMgr.startCall(anotherPartyNumber, callType, callStartPosition);
					voWifiMgr.playDTMF();
				}
			}
			catch (RFVoWifiSDP.RFVoWifiSDPException e)
			{
				LogObvalin.e(logTag, "invite failed " + anotherPartyNumber, e);
			}
		}
		else if (uiState.isIncoming())
		{
			if (voWifiMgr.isIdle())
			{
				delayFinish("对方取消了通话邀请 或 已经在其它设备处理");
			}
			else
			{
				voWifiMgr.playRingtone();

				checkPermissions(uiState == RFVoWifiMgr.VoiceCallUIState.VideoCallIncoming);

				// check the call state again after one second
				mainHandler.postDelayed(new IncomingIdleCheckRunnable(this), 1000);
			}
		}

		LogObvalin.i(logTag, "启动通话界面");
		// Draws the screen only after the call was started or the ringtone began, so the state
		// changeUI reads from the manager for UNKNOWN is already up to date.
		changeUI(uiState);

		floatWindowMgr.onVoWifiActivityCreate(this);

		// loadContactInfo fills the names at once from local data. The getContactDetail call that
		// follows asks contactMgr for details; its result is not used in this class.
		loadContactInfo();
		RFUriInfo uriInfo = new RFUriInfo();
		uriInfo.setTel(anotherPartyNumber);
		contactMgr.getContactDetail(uriInfo);

		// 监听EBUS事件
		EventBus.getDefault().register(this);
	}

	/**
	 * Uses SystemUtils' own checks, not the runtime permission state, and shows one prompt for
	 * each problem found. Both prompts can show when the microphone and the camera both fail.
	 */
	private void checkPermissions(boolean video)
	{
		if (!SystemUtils.isVoicePermission())
		{
			showPromptDialog(this, "调用录音失败，请检查设备");
		}
		if (video)
		{
			if (!SystemUtils.isCameraPermission())
			{
				showPromptDialog(this, "调用摄像头失败，请检查设备");
			}
		}
	}

	@Override
	public void showVoWifiOverlayChatUI()
	{
		// Only during a call and only once until onResume clears overlayShown. The start time sent
		// to the overlay is the session start plus the login manager's time difference.
		if (uiState.isInCall() && !overlayShown)
		{
			overlayShown = true;

			Intent intent = new Intent(this, RFChatVoWifiOverlay.class);
			RFUriInfo uriInfo = new RFUriInfo();
			uriInfo.setTel(anotherPartyNumber);
			intent.putExtra("uriInfo", uriInfo);
			intent.putExtra("session_current_type", 10);
			intent.putExtra("session_need_return", true);
			intent.putExtra("session_start_time", voWifiMgr.getCurrentSessionStartTime()
					+ RFLoginMgr.getInstance().getDiffTime());
			startActivity(intent);

			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

			// The overlay covers this screen, so the video rows, the zoom and camera buttons and
			// the voice call controls are hidden; onResume shows them again.
			setVideoButtonsVisible(false);
			zoomWindowButton.setVisibility(View.INVISIBLE);
			switchCameraButton.setVisibility(View.INVISIBLE);

			updateInCallButtons(false);
		}
	}

	@Override
	public void changeUI(RFVoWifiMgr.VoiceCallUIState uiState)
	{
		// lastUiState always takes the old value, even when the new state turns out the same.
		// UNKNOWN means "ask the manager", which is how the audio-to-video dialog and
		// startUnknownStateCall resync the screen.
		lastUiState = this.uiState;
		if (uiState == RFVoWifiMgr.VoiceCallUIState.UNKNOWN)
		{
			this.uiState = voWifiMgr.getCurrentUIState();
		}
		else
		{
			this.uiState = uiState;
		}

		LogObvalin.i(logTag, "改变通话界面状态为: " + this.uiState + "; 原状态为: " + lastUiState);

		// The CS hold layout is only ever shown here, never hidden; it is hidden by the resume
		// button in onClick.
		if (RFVoWifiMgr.getInstance().isInCSCall())
		{
			csCallLayout.setVisibility(View.VISIBLE);
			LogObvalin.i(logTag, "显示CS来电挂起画面");
		}

		refreshUI();
	}

	/**
	 * Picks exactly one of four layouts: video incoming, video outgoing or in call, voice
	 * incoming, or voice outgoing or in call. The other media's layouts are hidden first. Free CS
	 * calls reuse the voice layout, with the duration text turned into a multi-line tip.
	 */
	final void refreshUI()
	{
		if (uiState.isVideoCall())
		{
			hideVoiceLayouts();
			if (uiState.isIncoming())
			{
				showVideoIncoming();
			}
			else
			{
				showVideoInCall(uiState.isInCall());
			}
		}
		else
		{
			hideVideoLayouts();
			if (uiState.isIncoming())
			{
				showVoiceIncoming();
			}
			else
			{
				showVoiceInCall(uiState.isInCall());
				if (uiState.isFreeCSCall())
				{
					durationText.setSingleLine(false);
					durationText.setText(R.string.rf_str_vowifi_tip_free_cs_call);
				}
			}
		}

		refreshButtonIcons();
	}

	private void hideVideoLayouts()
	{
		videoViewContainer.setVisibility(View.INVISIBLE);
		switchCameraButton.setVisibility(View.INVISIBLE);
		videoCallHeadLayout.setVisibility(View.GONE);
		videoIncomingLayout.setVisibility(View.GONE);
		videoInCallLayout.setVisibility(View.GONE);
	}

	/**
	 * After acceptCall sets callAccepted, this layout stays up, with the gif and the "accepting"
	 * tip, until the manager moves the state on with changeUI.
	 */
	private void showVideoIncoming()
	{
		videoViewContainer.setVisibility(View.INVISIBLE);
		switchCameraButton.setVisibility(View.INVISIBLE);
		zoomWindowButton.setVisibility(View.INVISIBLE);
		videoCallHeadLayout.setVisibility(View.VISIBLE);
		videoIncomingLayout.setVisibility(View.VISIBLE);
		videoInCallLayout.setVisibility(View.GONE);

		videoDurationText.setVisibility(View.INVISIBLE);
		videoTipText.setVisibility(View.VISIBLE);
		if (callAccepted)
		{
			videoGifView.setVisibility(View.VISIBLE);
			videoGifView.setController(gifController);
			videoTipText.setText(R.string.rf_str_vowifi_tip_invite_callee_accepting);
		}
		else
		{
			videoGifView.setVisibility(View.GONE);
			videoTipText.setText(R.string.rf_str_vowifi_tip_invite_callee_video);
		}
	}

	private void showVideoInCall(boolean inCall)
	{
		videoViewContainer.setVisibility(View.VISIBLE);
		videoCallHeadLayout.setVisibility(View.VISIBLE);
		videoIncomingLayout.setVisibility(View.GONE);
		videoInCallLayout.setVisibility(View.VISIBLE);

		if (inCall)
		{
			videoCallHeadLayout.setVisibility(View.INVISIBLE);
			videoTipText.setVisibility(View.INVISIBLE);
			videoGifView.setVisibility(View.INVISIBLE);

			videoDurationText.setVisibility(View.VISIBLE);
			switchCameraButton.setVisibility(View.VISIBLE);
			zoomWindowButton.setVisibility(View.VISIBLE);

			videoToVoiceButton.setVisibility(View.INVISIBLE);
			videoMoreButton.setVisibility(View.VISIBLE);

			// forceUpdate is false only when the previous state was VideoCallOutgoing and the
			// current one is VoiceCallInCall. For example, VideoCallOutgoing followed by
			// VideoCallInCall gives true.
			boolean forceUpdate = lastUiState != RFVoWifiMgr.VoiceCallUIState.VideoCallOutgoing
					|| uiState != RFVoWifiMgr.VoiceCallUIState.VoiceCallInCall;
			// In a call the container gets the full preview and the remote stream is rendered.
			// While calling out, only the local preview starts, with the arguments false, false,
			// 4, false.
			RFVoWifiMgr.getInstance().mediaStartPreview(videoViewContainer, true, false, 0,
					forceUpdate);
			RFVoWifiMgr.getInstance().mediaStartRenderRemotePreview();
		}
		else
		{
			switchCameraButton.setVisibility(View.VISIBLE);
			zoomWindowButton.setVisibility(View.INVISIBLE);
			videoDurationText.setVisibility(View.INVISIBLE);
			videoToVoiceButton.setVisibility(View.INVISIBLE);

			videoMoreButton.setVisibility(View.INVISIBLE);
			videoCallHeadLayout.setVisibility(View.VISIBLE);
			videoTipText.setVisibility(View.VISIBLE);
			videoTipText.setText(R.string.rf_str_vowifi_tip_invite_caller);

			videoGifView.setVisibility(View.VISIBLE);
			videoGifView.setController(gifController);

			RFVoWifiMgr.getInstance().mediaStartPreview(videoViewContainer, false, false,
					4, false);
		}
	}

	private void hideVoiceLayouts()
	{
		voiceCallHeadLayout.setVisibility(View.GONE);
		voiceIncomingLayout.setVisibility(View.GONE);
		voiceInCallLayout.setVisibility(View.GONE);
	}

	private void showVoiceIncoming()
	{
		voiceCallHeadLayout.setVisibility(View.VISIBLE);
		voiceIncomingLayout.setVisibility(View.VISIBLE);
		switchCameraButton.setVisibility(View.INVISIBLE);
		zoomWindowButton.setVisibility(View.INVISIBLE);
		voiceInCallLayout.setVisibility(View.GONE);

		durationText.setVisibility(View.INVISIBLE);
		voiceTipText.setVisibility(View.VISIBLE);
		if (callAccepted)
		{
			voiceGifView.setVisibility(View.VISIBLE);
			voiceGifView.setController(gifController);
			voiceTipText.setText(R.string.rf_str_vowifi_tip_invite_callee_accepting);
		}
		else
		{
			voiceGifView.setVisibility(View.GONE);
			voiceTipText.setText(R.string.rf_str_vowifi_tip_invite_callee_audio);
		}
	}

	private void showVoiceInCall(boolean inCall)
	{
		voiceCallHeadLayout.setVisibility(View.VISIBLE);
		voiceIncomingLayout.setVisibility(View.GONE);
		voiceInCallLayout.setVisibility(View.VISIBLE);
		switchCameraButton.setVisibility(View.INVISIBLE);

		if (inCall)
		{
			voiceTipText.setVisibility(View.INVISIBLE);
			voiceGifView.setVisibility(View.INVISIBLE);
			durationText.setVisibility(View.VISIBLE);
			videoChatButton.setVisibility(View.INVISIBLE);

			// A free CS call has no overlay chat and no float window, so more and zoom stay
			// hidden.
			if (uiState.isFreeCSCall())
			{
				voiceMoreButton.setVisibility(View.INVISIBLE);
				zoomWindowButton.setVisibility(View.INVISIBLE);
			}
			else
			{
				voiceMoreButton.setVisibility(View.VISIBLE);
				zoomWindowButton.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			zoomWindowButton.setVisibility(View.INVISIBLE);
			durationText.setVisibility(View.INVISIBLE);
			videoChatButton.setVisibility(View.INVISIBLE);
			voiceMoreButton.setVisibility(View.INVISIBLE);
			voiceTipText.setVisibility(View.VISIBLE);
			voiceGifView.setVisibility(View.VISIBLE);
			voiceGifView.setController(gifController);
			voiceTipText.setText(R.string.rf_str_vowifi_tip_invite_caller);
		}

		// The send image and send file buttons get their disabled colour and icons until the call
		// connects.
		Resources resources = getResources();
		int textColor = resources.getColor(R.color.vowifi_text_color);
		Drawable imgDrawable = resources.getDrawable(R.drawable.rf_img_vowifi_send_img);
		Drawable fileDrawable = resources.getDrawable(R.drawable.rf_img_vowifi_send_file);
		if (!inCall)
		{
			textColor = resources.getColor(R.color.vowifi_text_color_disable);
			imgDrawable = resources.getDrawable(R.drawable.rf_img_vowifi_send_img_disable);
			fileDrawable = resources.getDrawable(R.drawable.rf_img_vowifi_send_file_disable);
		}
		sendImgButton.setTextColor(textColor);
		sendFileButton.setTextColor(textColor);
		sendImgButton.setCompoundDrawablesWithIntrinsicBounds(null, imgDrawable, null, null);
		sendFileButton.setCompoundDrawablesWithIntrinsicBounds(null, fileDrawable, null, null);
	}

	/**
	 * The last value set by setVideoButtonsVisible; toggleButtons flips it on each tap.
	 */
	private boolean buttonsVisible = true;

	/**
	 * Does nothing outside a video call in progress, so buttonsVisible keeps its old value in that
	 * case. Hiding removes only the two button rows and leaves zoom and switch camera as they are;
	 * showing brings all four back.
	 */
	final void setVideoButtonsVisible(boolean visible)
	{
		if (!uiState.isInCall() || !uiState.isVideoCall())
		{
			return;
		}

		buttonsVisible = visible;
		if (buttonsVisible)
		{
			videoSecondLineButtons.setVisibility(View.VISIBLE);
			videoFirstLineButtons.setVisibility(View.VISIBLE);
			zoomWindowButton.setVisibility(View.VISIBLE);
			switchCameraButton.setVisibility(View.VISIBLE);
		}
		else
		{
			videoSecondLineButtons.setVisibility(View.GONE);
			videoFirstLineButtons.setVisibility(View.GONE);
		}
	}

	/**
	 * Applies only to a voice call in progress. The video chat button stays invisible either way,
	 * and a free CS call keeps more and zoom hidden even when visible is true.
	 */
	private void updateInCallButtons(boolean visible)
	{
		if (!uiState.isInCall() || uiState.isVideoCall())
		{
			return;
		}

		int visibility = visible ? View.VISIBLE : View.INVISIBLE;

		videoChatButton.setVisibility(View.INVISIBLE);

		voiceMoreButton.setVisibility(visibility);
		voiceSilentButton.setVisibility(visibility);
		voiceHangupButton.setVisibility(visibility);
		voiceHandsFreeButton.setVisibility(visibility);
		zoomWindowButton.setVisibility(visibility);
		durationText.setVisibility(visibility);
		voiceNameText.setVisibility(visibility);

		if (uiState.isFreeCSCall())
		{
			voiceMoreButton.setVisibility(View.INVISIBLE);
			zoomWindowButton.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void delayHideVideoButtons()
	{
		// Asks the manager, not uiState, whether a video call is in progress. Removing the pending
		// task first restarts the 10 000 ms countdown, so each tap or resume gives another 10 s
		// before the buttons hide.
		if (voWifiMgr.isVideoCall() && voWifiMgr.isInCall())
		{
			mainHandler.removeCallbacks(hideButtonsTask);
			mainHandler.postDelayed(hideButtonsTask, 10000);
		}
	}

	private Runnable hideButtonsTask = new HideVideoButtonsRunnable(this);

	/**
	 * Flips the manager's speaker setting, then redraws the icons from the manager's new state
	 * rather than from a local flag.
	 */
	private void toggleHandsFree()
	{
		voWifiMgr.handsFree(!voWifiMgr.isHandsFree());
		refreshButtonIcons();
	}

	private void toggleSilentMicrophone()
	{
		voWifiMgr.silentMicrophone(!voWifiMgr.isSlientMicrophone());
		refreshButtonIcons();
	}

	/**
	 * Voice and video buttons share one drawable per feature, so both layouts always show the same
	 * speaker and mute state.
	 */
	private void refreshButtonIcons()
	{
		Resources resource = getResources();

		Drawable handsFreeDrawable = voWifiMgr.isHandsFree() ? resource.getDrawable(R.drawable.rf_img_vowifi_hands_free_on)
				: resource.getDrawable(R.drawable.rf_img_vowifi_hands_free);

		Drawable silentDrawable = voWifiMgr.isSlientMicrophone() ? resource
				.getDrawable(R.drawable.rf_img_vowifi_silent_on) : resource
				.getDrawable(R.drawable.rf_img_vowifi_silent);

		videoSilentButton.setCompoundDrawablesWithIntrinsicBounds(null, silentDrawable, null, null);
		voiceSilentButton.setCompoundDrawablesWithIntrinsicBounds(null, silentDrawable, null, null);
		videoHandsFreeButton
				.setCompoundDrawablesWithIntrinsicBounds(null, handsFreeDrawable, null, null);
		voiceHandsFreeButton
				.setCompoundDrawablesWithIntrinsicBounds(null, handsFreeDrawable, null, null);
	}

	@Override
	public void callStart()
	{
		// A video call that just connected gets its buttons hidden after 10 s; for a voice call
		// delayHideVideoButtons does nothing.
		delayHideVideoButtons();
	}

	/**
	 * Called by EventBus on the main thread. Dial events are acted on only during a free CS call.
	 * A success closes the screen after 10 s so the user can notice the callback; a failure closes
	 * it after 2 s.
	 */
	@SuppressWarnings("unused")
	public void onEventMainThread(EBDial EBDial)
	{
		LogObvalin.e(logTag, "onEventMainThread收到了消息：" + EBDial.getEvent());

		if (uiState.isFreeCSCall())
		{
			switch (EBDial.getEvent())
			{
				case freeCallSuccess:
					finishAfterDelay("注意接听", 10000);
					break;
				case freeCallFail:
					delayFinish("拔打失败");
					break;
				case freeCallFail487:
					// The null check keeps repeated 487 events from stacking menus. The menu's
					// buttons come back through onClick: one opens a web page, one places a normal
					// phone call to the number, one cancels, and each closes the screen.
					if (bottomMenu == null)
					{
						bottomMenu = new RFBottomPopupMenu(this, new FreeCallFailMenuListener(this));
						bottomMenu.show();
					}
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Set once the free call failure menu has been shown and never cleared.
	 */
	RFBottomPopupMenu bottomMenu;

	@Override
	protected void onDestroy()
	{
		// Unregisters from EventBus, which onCreate registered after all other setup.
		floatWindowMgr.onVoWifiActivityDestroy();
		// 取消监听EBUS事件
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void onClick(View v)
	{
		int vId = v.getId();
		if (vId == R.id.tv_on_cs_call_hungup)
		{
			LogObvalin.v(logTag, "click hung up button");
			// The hang-up text is read and the delayed close posted before hungUp runs, so the
			// toast shows while the screen lingers for 2 s.
			delayFinish(voWifiMgr.getHungupString());
			voWifiMgr.hungUp();
		}
		else if (vId == R.id.tv_on_cs_call_resume)
		{
			// Takes the call off hold after the CS call and hides the hold layout that changeUI or
			// showLyInCSCall made visible.
			RFVoWifiMgr.getInstance().mediaResumeOnHold();
			csCallLayout.setVisibility(View.INVISIBLE);
		}
		else if (vId == R.id.free_call_obvalin_member)
		{
			RFBrowserActivity.openWebView(this, "http://vip.example/rcsvipwapx/");
			finish();
		}
		else if (vId == R.id.free_call_to_local_call)
		{
			// Without a number the screen just closes and no dialer is opened.
			if (anotherPartyNumber != null)
			{
				AppCommonUtils.startActivityTel(this, anotherPartyNumber);
			}
			finish();
		}
		else if (vId == R.id.free_call_cancel)
		{
			finish();
		}
		else if (vId == R.id.iv_vowifi_switch_camera)
		{
			switchCamera();
		}
		else if (vId == R.id.tv_vowifi_voice_more)
		{
			showVoWifiOverlayChatUI();
		}
		else if (vId == R.id.tv_vowifi_video_more)
		{
			showVoWifiOverlayChatUI();
		}
		else if (vId == R.id.tv_vowifi_video_accept_to_voice_call
				|| vId == R.id.tv_vowifi_voice_accept_callee)
		{
			acceptCall(false);
		}
		else if (vId == R.id.tv_vowifi_video_accept_callee)
		{
			acceptCall(true);
		}
		else if (vId == R.id.tv_vowifi_video_to_voice_call)
		{
			// Switching works only from the matching in-call state; any exception is logged and
			// the call goes on unchanged.
			if (uiState == RFVoWifiMgr.VoiceCallUIState.VideoCallInCall)
			{
				try
				{
					//调用此方法为用户点击切换成音频的按钮
					voWifiMgr.putOfferSdpV2A();
					RFStatisticsManager.writeNewCallingActionToFile("00058");
				}
				catch (Exception e)
				{
					LogObvalin.e(logTag, "音频切视频出异常", e);
				}
			}
		}
		else if (vId == R.id.tv_vowifi_voice_video_chat)
		{
			if (uiState == RFVoWifiMgr.VoiceCallUIState.VoiceCallInCall)
			{
				try
				{
					// 此时调用此方法时用户请求音频切视频
					voWifiMgr.putOfferSdpA2V();
					RFStatisticsManager.writeNewCallingActionToFile("00056");
				}
				catch (Exception e)
				{
					LogObvalin.e(logTag, "视频切音频出异常", e);
				}
			}
		}
		else if (vId == R.id.tv_vowifi_voice_hands_free
				|| vId == R.id.tv_vowifi_video_hands_free)
		{
			// Speaker and mute are ignored during a free CS call, which the speaker and mute calls
			// below would not handle.
			if (!uiState.isFreeCSCall())
			{
				toggleHandsFree();
			}
		}
		else if (vId == R.id.tv_vowifi_voice_silent
				|| vId == R.id.tv_vowifi_video_silent)
		{
			if (!uiState.isFreeCSCall())
			{
				toggleSilentMicrophone();
			}
		}
		else if (vId == R.id.tv_vowifi_voice_hangup
				|| vId == R.id.tv_vowifi_voice_hangup_callee
				|| vId == R.id.tv_vowifi_video_hangup
				|| vId == R.id.tv_vowifi_video_hangup_callee)
		{
			LogObvalin.v(logTag, "click hung up button");
			delayFinish(voWifiMgr.getHungupString());
			voWifiMgr.hungUp();
		}
		else if (vId == R.id.iv_vowifi_zoom_window)
		{
			floatWindow();
		}
	}

	/**
	 * Checks idle first, because the caller may have hung up while this screen rang; then it shows
	 * a toast and closes after 2 s. On success, callAccepted switches the incoming layout to its
	 * "accepting" look. An SDP exception closes the screen with an error toast.
	 */
	private void acceptCall(boolean video)
	{
		try
		{
			if (voWifiMgr.isIdle())
			{
				delayFinish("对方已经取消");
			}
			else
			{
				voWifiMgr.acceptCall(video);
				callAccepted = true;
				refreshUI();
			}
		}
		catch (RFVoWifiSDP.RFVoWifiSDPException e)
		{
			LogObvalin.e(logTag, "接听电话异常", e);
			delayFinish("接听电话异常");
		}
	}

	final void switchCamera()
	{
		voWifiMgr.mediaSwitchCamera();
	}

	/**
	 * A null or empty number is only logged and no screen starts. newTask adds
	 * FLAG_ACTIVITY_NEW_TASK, which a context that isn't an activity needs for startActivity.
	 */
	private static void startCallActivity(Context context,
			String anotherPartyNumber,
			RFVoWifiMgr.VoiceCallUIState uiState,
			boolean newTask,
			RFVoWifiSession.CallStartPosition startPosition)
	{
		if (anotherPartyNumber == null || anotherPartyNumber.isEmpty())
		{
			LogObvalin.e(logTag, "telephone number is null or empty");
		}
		else
		{
			Intent intent = new Intent(context, RFVoWifiVoiceCallActivity.class);
			intent.putExtra(RFUIExtraConfig.Extra_VoWifi_AnotherParty_Number, anotherPartyNumber);
			intent.putExtra(RFUIExtraConfig.Extra_VoWifi_UIState, uiState);
			intent.putExtra(RFUIExtraConfig.Extra_VoWifi_CallStartPosition, startPosition);
			if (newTask)
			{
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
		}
	}

	/**
	 * Fetched in onCreate; it is told when this screen is created and destroyed, and shows the
	 * small call window.
	 */
	RFVoWifiFloatWindowMgr floatWindowMgr;

	/**
	 * The vertical offset the float window manager gives for toasts; every toast on this screen
	 * uses it.
	 */
	private int getToastHeight2()
	{
		return RFVoWifiFloatWindowMgr.getInstance().getToastHeight();
	}

	@Override
	public void initDevice()
	{
		// Only a voice call gets the earpiece-mode toast; video calls start on the speaker.
		if (!voWifiMgr.isVideoCall())
		{
			ToastUtil.showTip("当前为听筒模式", getToastHeight2());
		}
	}

	@Override
	public void delayFinish(String msg)
	{
		finishAfterDelay(msg, 2000);
	}

	/**
	 * Only one close is ever pending: each call removes the task and posts it again. For example,
	 * a free call success posts 10 000 ms; a hang-up 3 s later replaces it, and the screen closes
	 * 2 000 ms after the hang-up. A null msg closes without a toast.
	 */
	private void finishAfterDelay(String msg, long delay)
	{
		LogObvalin.i(logTag, "延迟关闭通话界面: " + msg);
		if (msg != null)
		{
			ToastUtil.showTip(msg, getToastHeight2());
		}

		mainHandler.removeCallbacks(finishTask);
		mainHandler.postDelayed(finishTask, delay);
	}

	/**
	 * One shared task, so removeCallbacks in finishAfterDelay can cancel an earlier pending close.
	 */
	private Runnable finishTask = new DelayFinishRunnable(this);

	/**
	 * Opens the screen in UNKNOWN state, so changeUI asks the manager for the real state.
	 * CLEAR_TOP with NEW_TASK brings back an existing call screen rather than stacking a second
	 * one.
	 */
	public static void startUnknownStateCall(Context context, String anotherPartyNumber)
	{
		if (anotherPartyNumber == null || anotherPartyNumber.isEmpty())
		{
			LogObvalin.e(logTag, "telephone number is null or empty");
		}
		else
		{
			Intent intent = new Intent(context, RFVoWifiVoiceCallActivity.class);
			intent.putExtra(RFUIExtraConfig.Extra_VoWifi_AnotherParty_Number, anotherPartyNumber);
			intent.putExtra(RFUIExtraConfig.Extra_VoWifi_UIState,
					RFVoWifiMgr.VoiceCallUIState.UNKNOWN);
			intent.putExtra(RFUIExtraConfig.Extra_VoWifi_CallStartPosition,
					RFVoWifiSession.CallStartPosition.UNKNOWN);

			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
		}
	}

	/**
	 * Checks in this order: a call already running shows a toast; a video call to someone who
	 * isn't isRCSUser gets an info dialog; no microphone or, for video, no camera gets a prompt.
	 * Only after all of these pass does the screen start.
	 */
	public static void startOutgoingCall(Context context, String anotherPartyNumber,
			boolean videoCall, RFVoWifiSession.CallStartPosition startPosition)
	{
		if (!RFVoWifiMgr.getInstance().isIdle())
		{
			ToastUtil.showToast("正在通话中...", RFVoWifiFloatWindowMgr.getInstance().getToastHeight());
		}
		else if (videoCall && !RFVoWifiMgr.isRCSUser(anotherPartyNumber))
		{
			ConfirmDialog.ConfirmDialogBuilder cb = new ConfirmDialog.ConfirmDialogBuilder(context);
			cb.setMessage(R.string.rf_str_vowifi_video_not_rcs_user);
			cb.setPositiveButton(R.string.rf_str_common_btn_ok, new NotRcsUserDialogListener());
			ConfirmDialog dialog = cb.create();
			dialog.show();
		}
		else if (!SystemUtils.isVoicePermission())
		{
			showPromptDialog(context, "调用录音失败，请检查设备");
		}
		else
		{
			RFVoWifiMgr.VoiceCallUIState uiState = RFVoWifiMgr.VoiceCallUIState.VoiceCallOutgoing;
			if (videoCall)
			{
				if (!SystemUtils.isCameraPermission())
				{
					showPromptDialog(context, "调用摄像头失败，请检查设备");
					return;
				}
				uiState = RFVoWifiMgr.VoiceCallUIState.VideoCallOutgoing;
			}
			else
			{
				// A voice call to a number that isn't isRCSUser becomes a free CS call rather than
				// a VoIP call.
				if (!RFVoWifiMgr.isRCSUser(anotherPartyNumber))
				{
					uiState = RFVoWifiMgr.VoiceCallUIState.FreeCSCall;
				}
			}


			// Clears any mute left over from an earlier call before the new screen starts;
			// startIncomingCall does the same.
			RFVoWifiMgr.getInstance().silentMicrophone(false);

			startCallActivity(context, anotherPartyNumber, uiState, false, startPosition);
		}
	}

	public static void startIncomingCall(Context context, String number, boolean isVideoCall)
	{
		RFVoWifiMgr.VoiceCallUIState uiState = RFVoWifiMgr.VoiceCallUIState.VoiceCallIncoming;
		if (isVideoCall)
		{
			uiState = RFVoWifiMgr.VoiceCallUIState.VideoCallIncoming;
		}

		RFVoWifiMgr.getInstance().silentMicrophone(false);

		// Incoming calls always start in a new task, since the context here may not be an
		// activity.
		startCallActivity(context, number, uiState, true, RFVoWifiSession.CallStartPosition.UNKNOWN);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// The back key is swallowed, so a call can't be left with it; leaving goes through
			// hang-up, the float window or the home key.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void showLyInCSCall()
	{
		if (csCallLayout != null)
		{
			csCallLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void mediaSwitchView()
	{
		// Passed to the manager only if the layout has been set up, so a call arriving before
		// setContentView does nothing.
		if (videoViewContainer != null)
		{
			voWifiMgr.mediaSwitchView();
		}
	}

	/**
	 * Acts only while the manager reports a video call; setVideoButtonsVisible adds the in-call
	 * check.
	 */
	public void toggleButtons()
	{
		if (voWifiMgr.isVideoCall())
		{
			setVideoButtonsVisible(!buttonsVisible);
		}
	}

	@Override
	public void floatWindow()
	{
		// Only a call in progress can shrink to a float window. Each use is counted in the
		// statistics file, with a different code for video and voice.
		if (!uiState.isInCall())
		{
			return;
		}

		if (uiState.isVideoCall())
		{
			RFStatisticsManager.writeNewCallingActionToFile("00032");
		}
		else
		{
			RFStatisticsManager.writeNewCallingActionToFile("00018");
		}

		boolean canDrawOverlays = true;
		// From Android M, drawing over other apps needs a permission the user grants in settings.
		// Without it the settings page opens and no float window shows; the user has to ask again
		// after returning.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			canDrawOverlays = Settings.canDrawOverlays(this);
			if (!canDrawOverlays)
			{
				startActivity(new Intent(
						Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
						Uri.parse("package:" + getPackageName())));
			}
		}
		if (canDrawOverlays)
		{
			showFloatWindowIfAllowed(true);
		}
	}

	/**
	 * Checks the overlay permission again because this is also reached from the home key receiver
	 * without going through floatWindow. goBack closes the call screen first; the home key path
	 * passes false and leaves it open.
	 */
	final void showFloatWindowIfAllowed(boolean goBack)
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			if (!Settings.canDrawOverlays(this))
			{
				return;
			}
		}
		if (goBack)
		{
			finish();
		}

		floatWindowMgr.showFloatWindow();
	}

	@Override
	public void finishAct()
	{
		finish();
	}

	/**
	 * Set by acceptCall once the answer went out; the incoming layouts then show the "accepting"
	 * gif and tip instead of the invitation.
	 */
	private boolean callAccepted;

	@Override
	public void onNotReachableBye(String reasonText)
	{
		// An empty reason shows nothing. Otherwise notReachableCode is set to 3 and formatted into
		// the dialog text, and the dialog offers a free CS call instead. It shows one second later
		// through showDialogDelayed.
		if (!TextUtils.isEmpty(reasonText))
		{
			notReachableCode = 3;
			notReachableFlag = false;
			Dialog cd = RFVoWifiMgr.initConfirmDialog(this,
					getString(R.string.dial_log_call_offline_free_call, notReachableCode),
					R.string.rf_str_vowifi_btn_cancel,
					R.string.rf_str_vowifi_btn_call,
					false,
					new NotReachableByeDialogListener(this, reasonText)
			);
			showDialogDelayed(cd);
		}
	}

	/**
	 * Only written by onNotReachableBye, which fills it into the offline free call message.
	 */
	int notReachableCode;

	public void showDialogDelayed(Dialog cd)
	{
		// The dialog is shown 1 s later and skipped if the screen is closing by then, so a close
		// that started in the meantime doesn't leave a dialog over a finishing screen.
		mainHandler.postDelayed(new ShowConfirmDialogRunnable(this, cd), 1000);
	}

	@Override
	public void onAudio2VideoRequest()
	{
		// Uses displayName, so the invitation names the contact once applyContactName has run and
		// uses the default text before that.
		RFVoWifiMgr.initConfirmDialog(this, displayName + "邀请你进行视频聊天",
				R.string.rf_str_vowifi_btn_decline_audio2video,
				R.string.rf_str_vowifi_btn_accept_audio2video,
				false,
				new Audio2VideoDialogListener(this)).show();
	}

	@Override
	public void onUpdateCallDuration(String duration)
	{
		// While the audio-to-video request waits, the voice duration shows a waiting text instead
		// of the time; the video duration is not updated during that wait.
		if (RFVoWifiMgr.getInstance().isInAudio2VideoRequest())
		{
			durationText.setText("等待对方接受视频聊天邀请...");
		}
		else
		{
			durationText.setText(duration);
			videoDurationText.setText(duration);
		}
	}

	/**
	 * Starts as the default text used in onAudio2VideoRequest; applyContactName replaces it with
	 * the best name found, or the number.
	 */
	private String displayName = "对方";

	/**
	 * Looks up the buddy list first and the phone's address book second. When neither knows the
	 * number, the raw number goes into all three name views, and displayName and the manager's
	 * name are left unchanged.
	 */
	private void loadContactInfo()
	{
		RFUriInfo uriInfo = new RFUriInfo();
		uriInfo.setTel(anotherPartyNumber);
		RFContactInfo contactInfo = RFContactMgr.getInstance().getBuddyInfo(uriInfo);
		if (contactInfo != null)
		{
			applyContactName(contactInfo);
		}
		else
		{
			contactInfo = AddressBookHelper.getInstance().getAddressBookInfo(anotherPartyNumber);
			if (contactInfo != null)
			{
				applyContactName(contactInfo);
			}
			else
			{
				voiceNameText.setText(anotherPartyNumber);
				videoNameText.setText(anotherPartyNumber);
				csCallNameText.setText(anotherPartyNumber);
			}
		}
	}

	/**
	 * Takes the first of local name, nickname and display name that is neither empty nor the text
	 * "null", and falls back to the number. For example, local name "null" and nickname "Ann" give
	 * "Ann". The result also goes to the manager for its own use.
	 */
	private void applyContactName(RFContactInfo contactInfo)
	{
		String displayName = anotherPartyNumber;
		if (!TextUtils.isEmpty(contactInfo.getLocalName()) && !"null".equals(contactInfo.getLocalName()))
		{
			displayName = contactInfo.getLocalName();
		}
		else if (!TextUtils.isEmpty(contactInfo.getNickName()) && !"null".equals(contactInfo.getNickName()))
		{
			displayName = contactInfo.getNickName();
		}
		else if (!TextUtils.isEmpty(contactInfo.getDisplayName()) && !"null".equals(contactInfo.getDisplayName()))
		{
			displayName = contactInfo.getDisplayName();
		}
		if (!TextUtils.isEmpty(displayName) && !"null".equals(displayName))
		{
			voiceNameText.setText(displayName);
			videoNameText.setText(displayName);
			csCallNameText.setText(displayName);
		}

		this.displayName = displayName;
		RFVoWifiMgr.getInstance().setAnotherPartName(displayName);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy)
	{
	}

	@Override
	public void onSensorChanged(SensorEvent event)
	{
		// A reading below the sensor's maximum range means something is close, such as the ear
		// during a call; the proximity wake lock then turns the screen off.
		if (event.values[0] < proximitySensor.getMaximumRange())
		{
			// Created lazily on the first near reading and dropped on the first far reading, so a
			// fresh lock is made for each time the phone comes near the ear.
			if (proximityWakeLock == null)
			{
				PowerManager manager = (PowerManager) getSystemService(Context.POWER_SERVICE);
				proximityWakeLock = manager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK,
						logTag);
			}
			// Can run for many near readings in a row, taking the lock once more each time.
			proximityWakeLock.acquire();
		}
		else
		{
			if (proximityWakeLock != null)
			{
				// Turning off reference counting lets this single release drop the lock however
				// many times acquire ran while near.
				proximityWakeLock.setReferenceCounted(false);
				proximityWakeLock.release();
				proximityWakeLock = null;
			}
		}
	}

	@Override
	protected void onPause()
	{
		// Proximity readings are only wanted while the screen is in front; onResume registers the
		// listener again.
		sensorManager.unregisterListener(this);
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// Returning from the overlay chat allows it to open again.
		overlayShown = false;

		sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
		// Watches for the home and recent-apps keys through ACTION_CLOSE_SYSTEM_DIALOGS so that a
		// call in progress moves to the float window.
		registerReceiver(closeDialogReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

		// Restores the voice controls hidden by the overlay and shows the video rows, then starts
		// the 10 s countdown to hide the video rows again.
		updateInCallButtons(true);
		setVideoButtonsVisible(true);
		delayHideVideoButtons();
	}

	/**
	 * One receiver for the whole screen, registered in each onResume.
	 */
	BroadcastReceiver closeDialogReceiver = new CloseSystemDialogsReceiver(this);

	/**
	 * Static so the start methods can show it before this screen exists; its one button only
	 * closes the dialog.
	 */
	private static void showPromptDialog(Context context, String tip)
	{
		PromptDialog.PromptDialogBuilder b = new PromptDialog.PromptDialogBuilder(context);

		b.setMessage(tip);
		b.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		b.setPositiveButton(R.string.rf_str_common_btn_see, new PromptDialogListener());
		PromptDialog promptDialog = b.create();
		promptDialog.show();
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
			@NonNull int[] grantResults)
	{

		// Code 0 (video) restores the speaker and code 1 (voice) the earpiece, but only when all
		// permissions were granted. Any denial, or any other request code, shows the help dialog
		// offering the app settings or a hang-up.
		if (requestCode == 0 && allGranted(grantResults))
		{
			RFVoWifiMgr.getInstance().handsFree(true);
		}
		else if (requestCode == 1 && allGranted(grantResults))
		{
			RFVoWifiMgr.getInstance().handsFree(false);
		}
		else
		{
			showPermissionHelpDialog();
		}
	}

	private void showPermissionHelpDialog()
	{
		ConfirmDialog.ConfirmDialogBuilder cb = new ConfirmDialog.ConfirmDialogBuilder(this);
		cb.setMessage(getString(R.string.string_help_text));
		cb.setTitle(R.string.help);
		cb.setPositiveButton(R.string.rf_ok, new OpenSettingsDialogListener(this));
		cb.setNegativeButton(R.string.rf_cancel, new CancelPermissionDialogListener(this));
		ConfirmDialog dialog = cb.create();
		dialog.show();
	}

	/**
	 * True when no result is PERMISSION_DENIED, so an empty result array, as when the request was
	 * interrupted, counts as granted. The loop stops at the first denial.
	 */
	private boolean allGranted(@NonNull int[] grantResults)
	{
		boolean flag = true;
		for (int i : grantResults)
		{
			LogObvalin.d(logTag, "grantResult:" + i);
			if (i == PackageManager.PERMISSION_DENIED)
			{
				flag = false;
				break;
			}
		}
		return flag;
	}

	/**
	 * Opens this app's details page in system settings, where the user can grant the denied
	 * permissions.
	 */
	final void openAppSettings()
	{
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		Uri uri = Uri.parse("package:" + getPackageName());
		intent.setData(uri);
		startActivity(intent);
	}

	/* ---------------------------- the screen's listeners and tasks ---------------------------- */

	/** A pinch that shrinks the picture puts the call into the float window. */
	static class CtrlsScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener
	{
		final RFVoWifiVoiceCallActivity activity;

		CtrlsScaleGestureListener(RFVoWifiVoiceCallActivity activity)
		{
			this.activity = activity;
		}

		@Override
		public void onScaleEnd(ScaleGestureDetector detector)
		{
			// getScaleFactor here is the change since the last scale event, so a value below 1
			// means the fingers were moving together when the gesture ended. floatWindow ignores
			// the pinch unless a call is in progress.
			if (detector.getScaleFactor() < 1)
			{
				activity.floatWindow();
			}
		}
	}

	/** A tap on the call's picture shows or hides the video buttons, which hide again after 10 s. */
	static class CtrlsGestureListener extends GestureDetector.SimpleOnGestureListener
	{
		final RFVoWifiVoiceCallActivity activity;

		CtrlsGestureListener(RFVoWifiVoiceCallActivity activity)
		{
			this.activity = activity;
		}

		/**
		 * Returning true on the down event lets the detector keep receiving the gesture, which it
		 * needs in order to report a single tap.
		 */
		@Override
		public boolean onDown(MotionEvent e)
		{
			return true;
		}

		/**
		 * Called only once a second tap is no longer possible, so a double tap doesn't toggle the
		 * buttons twice. The hide timer restarts after each tap.
		 */
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e)
		{
			activity.toggleButtons();
			activity.delayHideVideoButtons();
			return true;
		}
	}

	/** Hands the controls' touches to the pinch and tap detectors. */
	static class CtrlsTouchListener implements View.OnTouchListener
	{
		final RFVoWifiVoiceCallActivity activity;
		final ScaleGestureDetector scaleGestureDetector;
		final GestureDetector gestureDetector;

		CtrlsTouchListener(RFVoWifiVoiceCallActivity activity, ScaleGestureDetector scaleGestureDetector,
				GestureDetector gestureDetector)
		{
			this.activity = activity;
			this.scaleGestureDetector = scaleGestureDetector;
			this.gestureDetector = gestureDetector;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event)
		{
			// The scale detector sees every event but its result is dropped; whether the touch is
			// taken depends on the tap detector alone.
			scaleGestureDetector.onTouchEvent(event);
			return gestureDetector.onTouchEvent(event);
		}
	}

	/** An invitation that is gone a second after the screen opened closes it. */
	static class IncomingIdleCheckRunnable implements Runnable
	{
		final RFVoWifiVoiceCallActivity activity;

		IncomingIdleCheckRunnable(RFVoWifiVoiceCallActivity activity)
		{
			this.activity = activity;
		}

		@Override
		public void run()
		{
			// The isFinishing check keeps a screen that is already closing from posting a second
			// close with a toast.
			if (activity.voWifiMgr.isIdle() && !activity.isFinishing())
			{
				activity.delayFinish("对方取消了通话邀请 或 已经在其它设备处理");
			}
		}
	}

	/**
	 * Posted by delayHideVideoButtons ten seconds after the last reset; setVideoButtonsVisible
	 * ignores it once the video call has ended.
	 */
	static class HideVideoButtonsRunnable implements Runnable
	{
		final RFVoWifiVoiceCallActivity activity;

		HideVideoButtonsRunnable(RFVoWifiVoiceCallActivity activity)
		{
			this.activity = activity;
		}

		@Override
		public void run()
		{
			activity.setVideoButtonsVisible(false);
		}
	}

	/**
	 * The single close task that finishAfterDelay posts and cancels; running it just finishes the
	 * screen.
	 */
	static class DelayFinishRunnable implements Runnable
	{
		final RFVoWifiVoiceCallActivity activity;

		DelayFinishRunnable(RFVoWifiVoiceCallActivity activity)
		{
			this.activity = activity;
		}

		@Override
		public void run()
		{
			activity.finish();
		}
	}

	/** The free call failure menu's buttons are the screen's own clicks. */
	static class FreeCallFailMenuListener implements View.OnClickListener
	{
		final RFVoWifiVoiceCallActivity activity;

		FreeCallFailMenuListener(RFVoWifiVoiceCallActivity activity)
		{
			this.activity = activity;
		}

		@Override
		public void onClick(View v)
		{
			// Passes the menu's views to the screen's onClick, which handles them by their view
			// ids.
			activity.onClick(v);
		}
	}

	/** Closes a dialog that only tells something. */
	static class NotRcsUserDialogListener implements DialogInterface.OnClickListener
	{
		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			dialog.dismiss();
		}
	}

	/**
	 * Behaves the same as NotRcsUserDialogListener: the prompt's only button closes it.
	 */
	static class PromptDialogListener extends NotRcsUserDialogListener
	{
	}

	/**
	 * The other party can't be reached: "call" places a free CS call to the number instead, "cancel"
	 * closes the screen with the reason.
	 */
	static class NotReachableByeDialogListener implements DialogInterface.OnClickListener
	{
		final RFVoWifiVoiceCallActivity activity;
		final String reasonText;

		NotReachableByeDialogListener(RFVoWifiVoiceCallActivity activity, String reasonText)
		{
			this.activity = activity;
			this.reasonText = reasonText;
		}

		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			// The dialog is dismissed first in both cases, so it doesn't outlive the finishing
			// screen.
			dialog.dismiss();
			if (which == DialogInterface.BUTTON_POSITIVE)
			{
				activity.notReachableFlag = true;
				// The free CS call screen is started from this screen, without a new task, before
				// this one finishes.
				startCallActivity(activity, activity.anotherPartyNumber, RFVoWifiMgr.VoiceCallUIState.FreeCSCall, false,
						RFVoWifiSession.CallStartPosition.UNKNOWN);
				activity.finish();
			}
			else
			{
				activity.delayFinish(reasonText);
			}
		}
	}

	/**
	 * Checks isFinishing at run time, not when posted, since the screen may start closing during
	 * the 1 s delay.
	 */
	static class ShowConfirmDialogRunnable implements Runnable
	{
		final RFVoWifiVoiceCallActivity activity;
		final Dialog dialog;

		ShowConfirmDialogRunnable(RFVoWifiVoiceCallActivity activity, Dialog dialog)
		{
			this.activity = activity;
			this.dialog = dialog;
		}

		@Override
		public void run()
		{
			if (!activity.isFinishing())
			{
				dialog.show();
			}
		}
	}

	/** The other party asks to turn the voice call into a video call: accept or decline. */
	static class Audio2VideoDialogListener implements DialogInterface.OnClickListener
	{
		final RFVoWifiVoiceCallActivity activity;

		Audio2VideoDialogListener(RFVoWifiVoiceCallActivity activity)
		{
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			dialog.dismiss();
			// The positive button accepts and any other button declines. changeUI(UNKNOWN) then
			// redraws from the manager's state, so an accepted request changes the screen to
			// video.
			activity.voWifiMgr.answerAudio2Video(which == DialogInterface.BUTTON_POSITIVE);
			activity.changeUI(RFVoWifiMgr.VoiceCallUIState.UNKNOWN);
		}
	}

	/** The home or recent-apps key during a call puts the call into the float window. */
	static class CloseSystemDialogsReceiver extends BroadcastReceiver
	{
		final RFVoWifiVoiceCallActivity activity;

		CloseSystemDialogsReceiver(RFVoWifiVoiceCallActivity activity)
		{
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent)
		{
			String reason = intent.getStringExtra("reason");
			// A call in progress moves to the float window and this screen stays open, because
			// goBack is false; outside a call the key is ignored.
			if (("homekey".equals(reason) || "recentapps".equals(reason)) && activity.uiState.isInCall())
			{
				activity.showFloatWindowIfAllowed(false);
			}
		}
	}

	/**
	 * The help dialog's positive button takes the user to this app's settings page to grant the
	 * permissions.
	 */
	static class OpenSettingsDialogListener implements DialogInterface.OnClickListener
	{
		final RFVoWifiVoiceCallActivity activity;

		OpenSettingsDialogListener(RFVoWifiVoiceCallActivity activity)
		{
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			dialog.dismiss();
			activity.openAppSettings();
		}
	}

	/** Without the permissions the call can't go on: it is hung up. */
	static class CancelPermissionDialogListener implements DialogInterface.OnClickListener
	{
		final RFVoWifiVoiceCallActivity activity;

		CancelPermissionDialogListener(RFVoWifiVoiceCallActivity activity)
		{
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			dialog.dismiss();
			// As with the hang-up buttons, the close is posted before hungUp runs, so the toast
			// shows the hang-up text.
			activity.delayFinish(activity.voWifiMgr.getHungupString());
			activity.voWifiMgr.hungUp();
		}
	}
}
