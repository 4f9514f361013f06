/*
 * Lets the user claim a missed-call red bag and then shows the amount won. Each intent, read in
 * onCreate and again in onNewIntent, sets the title by call type and stores the activity and bag
 * IDs. The claim text shows a progress dialog and asks RFVoWifiMgr to claim. The answer returns as
 * an EBDial event that hides the progress and either swaps to the after views or shows a failure
 * toast. Events arrive only while the page is registered on the bus, from onCreate to onDestroy.
 */
package com.obvalin.rongfly.ui.vowifi;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.event.EBDial;
import com.obvalin.rongfly.core.modules.vowifi.RFVoWifiMgr;
import com.obvalin.rongfly.ui.util.ToastUtil;
import com.obvalin.rongfly.ui.uibase.dialog.ProgressDialogF;

/**
 * 未接来电红包领取页面
 */
public class RFVoWifiCallRedBagActivity extends Activity implements View.OnClickListener {
	private static final String logTag = "RF_VoWifi_" + RFVoWifiCallRedBagActivity.class.getSimpleName();

	private RelativeLayout rootLayout;

	private ImageView beforeCancelIcon;

	private TextView beforeTitleText;

	private TextView beforeContentText;

	private TextView beforeRemoveText;

	private ImageView afterCancelIcon;

	private TextView afterTitleText;

	private TextView afterFlowNumText;

	private TextView afterFlowInfoText;

	private TextView afterFlowDetailText;

	/** 上次点击按钮的时间，用于避免重复点击 */
	private long lastClickTime = 0;

	/** 领取红包接口管理类实例 */
	private RFVoWifiMgr voWifiMgr;

	/** 加载进度条 */
	private ProgressDialogF progressDialog;

	/** 活动ID */
	private static int activityId;

	/** 红包唯一ID */
	private static String uuid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A touch outside the window does not finish the activity.
		setFinishOnTouchOutside(false);
		setContentView(R.layout.rf_activity_vowifi_call_redbag_layout);

		// 注册事件总线
		de.greenrobot.event.EventBus.getDefault().register(this);
		init();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent is needed because refreshFromIntent reads getIntent; without it the page would
		// keep showing the first intent's values.
		setIntent(intent);

		refreshFromIntent();
	}

	/**
	 * 初始化参数.
	 */
	private void init() {
		findViews();
		refreshFromIntent();
	}

	/**
	 * 初始化Views.
	 */
	private void findViews() {
		// 设置点击图标和按钮事件
		rootLayout = (RelativeLayout) findViewById(R.id.layout_vowifi_call_redbag_bg);

		beforeCancelIcon = (ImageView) findViewById(R.id.iv_vowifi_call_redbag_before_cancel);
		beforeTitleText = (TextView) findViewById(R.id.tv_vowifi_call_redbag_before_title);
		beforeContentText = (TextView) findViewById(R.id.tv_vowifi_call_redbag_before_content);
		beforeRemoveText = (TextView) findViewById(R.id.tv_vowifi_call_redbag_before_remove);

		beforeCancelIcon.setOnClickListener(this);
		beforeRemoveText.setOnClickListener(this);

		afterCancelIcon = (ImageView) findViewById(R.id.iv_vowifi_call_redbag_after_cancel);
		afterTitleText = (TextView) findViewById(R.id.tv_vowifi_call_redbag_after_title);
		afterFlowNumText = (TextView) findViewById(R.id.tv_vowifi_call_redbag_after_flow_num);
		afterFlowInfoText = (TextView) findViewById(R.id.tv_vowifi_call_redbag_after_flow_info);
		afterFlowDetailText = (TextView) findViewById(R.id.tv_vowifi_call_redbag_after_flow_detail);

		afterCancelIcon.setOnClickListener(this);
		afterFlowDetailText.setOnClickListener(this);
	}

	/**
	 * 根据Intent重新刷新参数页面元素.
	 */
	private void refreshFromIntent() {
		voWifiMgr = RFVoWifiMgr.getInstance();

		Intent intent = getIntent();
		// With no intent, callType stays 0 and the video title is chosen; with an intent that
		// lacks the extra, it defaults to 1 and the free-call title is chosen.
		int callType = 0;
		if (intent != null) {
			callType = intent.getIntExtra("Extra_Oa_Redbag_Call_Type", 1);// 通话类型（1—免费消息，2—语音通话，其他—视频通话）
			// activityId and uuid are static, so each new intent overwrites the values that every
			// instance of this page sends when claiming.
			activityId = intent.getIntExtra("Extra_Oa_Redbag_ActivityId", 0);// 活动ID
			uuid = intent.getStringExtra("Extra_Oa_Redbag_Uuid");// 红包唯一ID
		}

		if (callType == 1) {
			beforeTitleText.setText(getString(R.string.rf_str_vowifi_call_redbag_before_freeCall_title));
		} else if (callType == 2) {
			beforeTitleText.setText(getString(R.string.rf_str_vowifi_call_redbag_before_voice_title));
		} else {
			beforeTitleText.setText(getString(R.string.rf_str_vowifi_call_redbag_before_video_title));
		}

		// 详情文字设为白色
		String str = getString(R.string.rf_str_vowifi_call_redbag_after_flow_detail);
		String index = getString(R.string.rf_str_vowifi_call_redbag_after_flow_detail_index);
		if (str.contains(index)) {
			int startIndex = str.indexOf(index);
			// The marker must not sit at the very start and must begin at least four characters
			// before the end: for a 20-character string a start of 16 passes and 17 fails. If any
			// check fails, the detail text keeps its text from the layout.
			if (startIndex > 0 && startIndex <= str.length() - 4) {
				SpannableString sp = new SpannableString(str);
				sp.setSpan(new ForegroundColorSpan(Color.WHITE), startIndex, startIndex + index.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				afterFlowDetailText.setText(sp);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// 使用 单击设置方式 避免按钮快速点击带来的不可预知影响
		long currentTime = System.currentTimeMillis();
		// lastClickTime starts at 0, so the first click passes. Later clicks pass only when more
		// than 300 ms have gone by since the last accepted click: with one accepted at 1000 ms, a
		// click at 1200 is dropped and one at 1400 is handled.
		if (currentTime - lastClickTime > 300L) {
			lastClickTime = currentTime;
			onNoDoubleClick(v);
		}
	}

	/**
	 * 单击处理方法.
	 * @param v
	 */
	public void onNoDoubleClick(View v) {
		int id = v.getId();
		if (id == R.id.iv_vowifi_call_redbag_before_cancel || id == R.id.iv_vowifi_call_redbag_after_cancel) {
			finish();
		} else if (id == R.id.tv_vowifi_call_redbag_before_remove) {
			// The progress dialog stays up until onEventMainThread receives an EBDial event, which
			// is how the claim result arrives.
			showProgress();

			voWifiMgr.removeOARedbag(activityId, uuid);
		} else if (id == R.id.tv_vowifi_call_redbag_after_flow_detail) {

		}
	}

	/**
	 * 领取成功
	 * @param flowNum
	 */
	private void showRemovedState(int flowNum) {
		// Switches from the claim view to the result view by hiding every before view and showing
		// every after view; a flowNum of 50 is shown as 50M.
		rootLayout.setBackgroundResource(R.drawable.rf_img_vowifi_call_redbag_after_bg);

		beforeCancelIcon.setVisibility(View.GONE);
		beforeTitleText.setVisibility(View.GONE);
		beforeContentText.setVisibility(View.GONE);
		beforeRemoveText.setVisibility(View.GONE);

		afterCancelIcon.setVisibility(View.VISIBLE);
		afterTitleText.setVisibility(View.VISIBLE);
		afterFlowNumText.setVisibility(View.VISIBLE);
		afterFlowNumText.setText(flowNum + "M");
		afterFlowInfoText.setVisibility(View.VISIBLE);
		afterFlowDetailText.setVisibility(View.VISIBLE);
	}

	/**
	 * ==================================== 事件总线回调方法 ====================================
	 */
	/**
	 * 事件处理.<br>
	 * 处理EBDial事件类型的事件
	 * @param event EBDial实例
	 * @see EBDial
	 */
	public void onEventMainThread(EBDial event) {
		LogObvalin.i(logTag, "onEventMainThread event = " + event.getEvent());

		// The progress is hidden on every EBDial event, including the ones this page ignores in
		// the default branch.
		hideProgress();
		switch (event.getEvent()) {
			case removeOaRedbagSuccess:// 领取红包成功
				showRemovedState(event.getSize());
				break;
			case removeOaRedbagFailed:// 领取红包失败
				ToastUtil.show(this, R.string.rf_str_vowifi_call_redbag_removing_failed);
				break;
			default:
				break;
		}
	}

	/**
	 * 显示进度条
	 */
	private void showProgress() {
		// The dialog is built once and reused by later calls; setCancelable(false) blocks back-key
		// cancellation.
		if (progressDialog == null) {
			progressDialog = new ProgressDialogF(this);

			progressDialog.setIndeterminate(true);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setCancelable(false);
			progressDialog.setOnCancelListener(new ProgressCancelListener(this));
		}
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}

		// The loading layout replaces the dialog's content on every call, after show, and its text
		// view is then looked up in that new content and hidden.
		progressDialog.getWindow().setContentView(R.layout.rf_login_loading_alertdialog_layout);
		// 隐藏加载提示文字
		TextView securityVerificationText = (TextView) progressDialog.getWindow().findViewById(
				R.id.tv_login_loading_alertdialog_text);
		securityVerificationText.setVisibility(View.GONE);
	}

	/**
	 * 隐藏进度条
	 */
	private void hideProgress() {
		// Null-safe, so it may run from onDestroy or from an event before showProgress has ever
		// built the dialog.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		// Hiding the progress first keeps it from outliving the activity window; unregistering
		// stops the bus from delivering events to a destroyed page.
		hideProgress();
		super.onDestroy();

		// 注销事件总线
		de.greenrobot.event.EventBus.getDefault().unregister(this);
	}

	/** The progress can't be cancelled by the user; if it is, the page closes. */
	static class ProgressCancelListener implements DialogInterface.OnCancelListener {
		final RFVoWifiCallRedBagActivity activity;

		ProgressCancelListener(RFVoWifiCallRedBagActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onCancel(DialogInterface dialog) {
			activity.finish();
		}
	}
}
