/*
 * Shows the chat screen as a see-through overlay on top of a VoWifi call. It reuses
 * RFChatMainActivity, setting isVoWifi first, then clearing the backgrounds and swapping in the
 * VoWifi icons. A compact bottom bar alternates with the full input container through
 * setAddIconMode. Touches feed a gesture detector and a scale detector: a pinch that shrinks below
 * 0.8 closes the overlay, and a tap beside the open input collapses it. The overlay registers with
 * RFVoWifiFloatWindowMgr on create and unregisters on destroy.
 */
package com.obvalin.rongfly.ui.session.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;

import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.modules.vowifi.RFVoWifiFloatWindowMgr;
import com.obvalin.rongfly.core.modules.vowifi.RFVoWifiMgr;

/**
 * 会话界面
 */
public class RFChatVoWifiOverlay extends RFChatMainActivity {
	GestureDetector gestureDetector;
	ScaleGestureDetector scaleDetector;
	private View bottomBar;
	/**
	 * Set to true when a collapse hides a full container that was visible; onCreate resets it to
	 * false.
	 */
	boolean bottomBarHiddenByEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate, so it is already true while the base setup runs.
		isVoWifi = true;
		super.onCreate(savedInstanceState);
		setSwipeBackEnable();
		// Paired with onChatVoWifiOverlayDestroy in onDestroy.
		RFVoWifiFloatWindowMgr.getInstance().onChatVoWifiOverlayCreate(this);

		scaleDetector = new ScaleGestureDetector(this, new VoWifiScaleListener(this));
		gestureDetector = new GestureDetector(this, new VoWifiGestureListener(this));

		bottomBar = findViewById(R.id.ly_vowifi_bottom_bar);

		findViewById(R.id.vowifi_bottom_bar_edit).setOnClickListener(this);
		findViewById(R.id.vowifi_bottom_bar_express_grid).setOnClickListener(this);
		findViewById(R.id.vowifi_bottom_bar_add).setOnClickListener(this);
		View videoPaddingView = findViewById(R.id.ly_overlay_video_vowifi_padding);

		// A ColorDrawable of 0 is fully transparent, so the call below shows through the window.
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		
		// INVISIBLE hides the title bar but keeps its space in the layout, unlike GONE.
		showOrHideTitleBar(View.INVISIBLE);

		mainChatView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
		mBaseContainer.setBackgroundColor(android.graphics.Color.TRANSPARENT);

		addAudioIcon.setVisibility(View.GONE);

		float scale = this.getResources().getDisplayMetrics().density;

		// 0x59000000 is black at alpha 0x59 (89 of 255, about 35 percent).
		bottomContainer.setBackgroundColor(0x59000000);

		// This is light grey 0xDCDCDC at alpha 0x6B (107 of 255, about 42 percent).
		responseLine.setBackgroundColor(0x6BDCDCDC);
		ViewGroup.MarginLayoutParams lmp = (ViewGroup.MarginLayoutParams) responseLine.getLayoutParams();
		// 12.5 is in dp and is scaled by density. At density 2.0 it becomes 25 px, and at 3.0 it
		// is 37.5, which rounds to 38 px.
		lmp.setMargins(Math.round(12.5f * scale), lmp.topMargin, Math.round(12.5f * scale), lmp.bottomMargin);
		responseLine.setLayoutParams(lmp);

		normalBottomBar.setBackgroundColor(android.graphics.Color.TRANSPARENT);
		expressionContainer.setBackgroundColor(android.graphics.Color.TRANSPARENT);

		expressionContainer.changeUIForVoWifi();
		multimediaContainer.setBackgroundColor(android.graphics.Color.TRANSPARENT);
		inputEditText.setBackgroundResource(R.drawable.rf_vowifi_chat_editor_bk);

		inputEditText.setTextColor(android.graphics.Color.WHITE);
		expressionGridIcon.setImageResource(R.drawable.rf_img_session_chat_add_express_vowifi);
		addButton.setImageResource(R.drawable.rf_img_session_chat_add_multimedia_vowifi);
		addTextRightIcon.setImageResource(R.drawable.rf_img_session_chat_keyboard_vowifi);

		// The overlay starts collapsed, with only the compact bar showing.
		bottomContainer.setVisibility(View.GONE);
		bottomBar.setVisibility(View.VISIBLE);

		bottomBar.setOnClickListener(this);
		bottomContainer.setOnClickListener(this);

		bottomBarHiddenByEdit = false;

		// Only video calls show the padding view over the video and attach the tap-to-close
		// listener.
		if (RFVoWifiMgr.getInstance().isVideoCall()) {
			videoPaddingView.setVisibility(View.VISIBLE);
			videoPaddingView.setOnTouchListener(new VoWifiVideoTouchListener(this));
		}
	}

	/**
	 * true swaps the compact bar for the full input container; false does the reverse and notes
	 * whether the container was open.
	 */
	private void setAddIconMode(boolean isExpand) {
		if (isExpand) {
			bottomBar.setVisibility(View.GONE);
			bottomContainer.setVisibility(View.VISIBLE);
		} else {
			if (bottomContainer.getVisibility() == View.VISIBLE) {
				bottomBarHiddenByEdit = true;
			}
			bottomContainer.setVisibility(View.GONE);
			bottomBar.setVisibility(View.VISIBLE);
		}
	}

	
	@Override
	protected void onDestroy() {
		RFVoWifiFloatWindowMgr.getInstance().onChatVoWifiOverlayDestroy();
		super.onDestroy();
	}

	@Override
	public void customFinish() {
		showTextInput(false);
		finish();
		// A fade replaces the default transition when the overlay closes.
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Both detectors see every event, and super still handles it, so the gestures do not
		// consume touches.
		gestureDetector.onTouchEvent(event);
		scaleDetector.onTouchEvent(event);
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is swallowed; the overlay is left by pinching, by tapping the video space, or
		// through customFinish.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each compact-bar button opens its panel and then expands to the full input container.
		case R.id.vowifi_bottom_bar_edit:
			showTextInput(true);
			setAddIconMode(true);
			break;
		case R.id.vowifi_bottom_bar_express_grid:
			showExpressionPanel();
			setAddIconMode(true);
			break;
		case R.id.vowifi_bottom_bar_add:
			toggleMultimediaPanel();
			setAddIconMode(true);
			break;
		// All other ids, including the bar and the container themselves, go to the base activity.
		default:
			super.onClick(v);
			break;
		}
	}

	@Override
	protected void onHideExtras() {
		setAddIconMode(false);
	}

	@Override
	protected void handleTouch(MotionEvent event) {
		gestureDetector.onTouchEvent(event);
		scaleDetector.onTouchEvent(event);
	}


	/** Pinching the chat together closes it, back to the call. */
	static class VoWifiScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		private final RFChatVoWifiOverlay activity;
		private float scale = 1f;

		VoWifiScaleListener(RFChatVoWifiOverlay activity) {
			this.activity = activity;
		}

		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			// Each pinch starts from 1, so earlier gestures do not add up.
			scale = 1f;
			return true;
		}

		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			// Factors multiply over the gesture. For example, 0.9 then 0.85 gives 0.765, which is
			// below 0.8 and closes the overlay on onScaleEnd.
			scale *= detector.getScaleFactor();
			return true;
		}

		@Override
		public void onScaleEnd(ScaleGestureDetector detector) {
			if (scale < 0.8f) {
				activity.customFinish();
			}
		}
	}

	/** A tap on the chat beside the input folds the input back to the compact bar. */
	static class VoWifiGestureListener extends GestureDetector.SimpleOnGestureListener {
		private final RFChatVoWifiOverlay activity;

		VoWifiGestureListener(RFChatVoWifiOverlay activity) {
			this.activity = activity;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			if (activity.bottomContainer.getVisibility() == View.VISIBLE) {
				activity.setAddIconMode(false);
			}
			// Returns false so the tap still reaches the other touch handling.
			return false;
		}
	}

	/** A tap on the video's space above the chat closes the chat, back to the video call. */
	static class VoWifiVideoTouchListener implements View.OnTouchListener {
		private final RFChatVoWifiOverlay activity;

		VoWifiVideoTouchListener(RFChatVoWifiOverlay activity) {
			this.activity = activity;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Only the finger lift closes the overlay; returning true claims the whole touch
			// stream for this view.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				activity.customFinish();
			}
			return true;
		}
	}
}
