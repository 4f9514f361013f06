/*
 * Runs the settings screen for the chat with the user's own device, reusing the one-to-one chat
 * settings layout. The add button is hidden and the portrait shows a fixed drawable. The sticky
 * switch starts from whether "my_device" is in the top chat list, and the no-remind switch starts
 * as the inverse of the notify status. When either switch is toggled, the change is written to the
 * session from RFSessionMgr.getUISession(), which clear-history also clears. Taps reach
 * onNoDoubleClick, which can also open the chat file list.
 */
package com.obvalin.rongfly.ui.session.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvalin.androidbase.uibase.view.UISwitchButton;
import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.modules.inbox.RFInboxMgr;
import com.obvalin.rongfly.core.modules.session.RFSessionMgr;
import com.obvalin.rongfly.core.modules.session.model.RFSessionBase;
import com.obvalin.rongfly.core.provider.SharedPreferenceUtils;
import com.obvalin.rongfly.ui.util.ToastUtil;
import com.obvalin.rongfly.ui.select.file.activity.RFChatFileActivity;
import com.obvalin.rongfly.ui.uibase.activity.BaseActivity;
import com.obvalin.rongfly.ui.uibase.dialog.ConfirmDialog;
import com.obvalin.rongfly.utils.bitmap.fresco.FrescoUtils;
import com.obvalin.rongfly.utils.bitmap.fresco.InstrumentedDraweeView;

public class RFDeviceSettingActivity extends BaseActivity {
	protected static final String TAG = "RF_Session_" + RFDeviceSettingActivity.class.getSimpleName();
	private SharedPreferenceUtils sharedPreferenceUtils;
	String deviceId;

	private Context context;

	RFInboxMgr inboxMgr;
	private RFSessionMgr sessionMgr;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowNoTitle(false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rf_activity_chat_setting_layout);

		context = this;
		
		
		inboxMgr = RFInboxMgr.getInstance();
		sharedPreferenceUtils = SharedPreferenceUtils.getSharedPreference(this, "setting_session_chat");
		sessionMgr = RFSessionMgr.getInstance();
		showWindowMiddleTitle(getResources().getString(R.string.chat_setting));

		initViews();

	}

	private void initViews() {
		findViewById(R.id.tv_search_chat_content).setOnClickListener(this);

		InstrumentedDraweeView ivPortrait = (InstrumentedDraweeView)findViewById(R.id.iv_me_portrait);
		ivPortrait.setOnClickListener(this);
		
		ImageView iv_add = (ImageView) findViewById(R.id.iv_add);
		// The add button stays hidden; its listener is still set, but onNoDoubleClick has no case
		// for iv_add.
		iv_add.setVisibility(View.GONE);
		
		FrescoUtils.setImageUrl(ivPortrait,"res:///"+R.drawable.rf_img_chat_session_device_pc_icon);
		ivPortrait.setOnClickListener(this);
		iv_add.setOnClickListener(this);

		UISwitchButton btn = (UISwitchButton) findViewById(R.id.tv_msg_sticky_switch);
		refreshStickyState(btn);
		// The state is set before the listener is attached, so the initial setChecked does not
		// write the setting back.
		btn.setOnCheckedChangeListener(new DeviceStickyCheckedListener(this));

		UISwitchButton btn2 = (UISwitchButton) findViewById(R.id.tv_no_remind_switch);
		
		RFSessionBase session2Send = RFSessionMgr.getInstance().getUISession();
		// The switch means "no remind", so it shows the inverse of the stored notify status.
		btn2.setChecked(!RFInboxMgr.getInstance().getNotifyStatus(session2Send));
		
		btn2.setOnCheckedChangeListener(new DeviceNoRemindCheckedListener(this));

		((TextView) findViewById(R.id.tv_search_chat_content)).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_clear_history)).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_report)).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_chat_files)).setOnClickListener(this);
	}

	/**
	 * 刷新是否置顶
	 * 
	 */
	private void refreshStickyState(UISwitchButton btn) {
		// Device chats are matched by the fixed key "my_device" instead of a peer id.
		btn.setChecked(RFInboxMgr.getInstance().getmTopChatList().contains("my_device"));
	}

	@Override
	public void onNoDoubleClick(View v) {
		switch (v.getId()) {
		case R.id.tv_clear_history:
			ConfirmDialog.ConfirmDialogBuilder builder = new ConfirmDialog.ConfirmDialogBuilder(this);
			builder.setTitle(R.string.chat_clear_chat_history);
			// A fixed name literal stands in for the display name in the prompt.
			builder.setMessage(getString(R.string.rf_str_session_chat_delete) + "我的电脑"
			+ getString(R.string.rf_str_session_caht_delete_message));
			builder.setPositiveButton(R.string.rf_str_common_btn_ok, new DeviceClearHistoryOkListener(this));
			builder.setNegativeButton(R.string.rf_str_common_btn_cancel, new DeviceClearHistoryCancelListener(this));
			builder.create().show();
			break;
		case R.id.tv_report:
			ToastUtil.show(this, getString(R.string.rf_str_session_chat_coming_soon));
			break;
		case R.id.tv_search_chat_content:
			startActivity(new Intent(this, RFChatSearchHistory.class));
			break;
		// Opens RFChatFileActivity with no extras.
		case R.id.tv_chat_files:
			Intent i = new Intent();
			i.setClass(this, RFChatFileActivity.class);
			startActivity(i);
			break;
		// Portrait taps are matched here but do nothing.
		case R.id.iv_me_portrait:
			break;
		}
	}

	/**
	 * Runs only from DeviceClearHistoryOkListener, on whatever session getUISession() returns when
	 * OK is pressed.
	 */
	public void clearChatHistory() {
		RFSessionBase session2Send = RFSessionMgr.getInstance().getUISession();
		
		RFInboxMgr.getInstance().deleteInboxOrClearMsg(session2Send, false);
	}
	/** Sets the open chat on top of the chat list, or takes it off. */
	static class DeviceStickyCheckedListener implements android.widget.CompoundButton.OnCheckedChangeListener {
		private final RFDeviceSettingActivity activity;

		DeviceStickyCheckedListener(RFDeviceSettingActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onCheckedChanged(android.widget.CompoundButton buttonView, boolean isChecked) {
			// isChecked goes to setSessionToTop for the UI session, not for the "my_device" key
			// that the switch was read from.
			RFInboxMgr.getInstance().setSessionToTop(RFSessionMgr.getInstance().getUISession(), isChecked);
		}
	}

	/** Sets the open chat to no remind, or back. */
	static class DeviceNoRemindCheckedListener implements android.widget.CompoundButton.OnCheckedChangeListener {
		private final RFDeviceSettingActivity activity;

		DeviceNoRemindCheckedListener(RFDeviceSettingActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onCheckedChanged(android.widget.CompoundButton buttonView, boolean isChecked) {
			RFInboxMgr.getInstance().saveSessionNotifyStatus(isChecked, RFSessionMgr.getInstance().getUISession());
		}
	}

	/** The clear-history dialog's OK: the open chat's messages are deleted. */
	static class DeviceClearHistoryOkListener implements android.content.DialogInterface.OnClickListener {
		private final RFDeviceSettingActivity activity;

		DeviceClearHistoryOkListener(RFDeviceSettingActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(android.content.DialogInterface dialog, int which) {
			// The dialog is closed before the delete runs.
			dialog.dismiss();
			activity.clearChatHistory();
		}
	}

	/** The clear-history dialog's cancel: nothing is deleted. */
	static class DeviceClearHistoryCancelListener implements android.content.DialogInterface.OnClickListener {
		private final RFDeviceSettingActivity activity;

		DeviceClearHistoryCancelListener(RFDeviceSettingActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(android.content.DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	}
}
