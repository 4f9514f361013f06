/*
 * Runs the settings screen for a one-to-one chat. onCreate reads the "ContactInfo" and "uriInfo"
 * extras, takes the peer id from the phone or else the uri, and gets the display name used in the
 * clear-history prompt. initViews binds the portrait, the add button, and two switches. The sticky
 * switch starts from whether the peer id is in the top chat list, and the no-remind switch starts
 * as the inverse of the notify status. When either switch is toggled, the change is written to the
 * session from RFSessionMgr.getUISession(), which clear-history also targets. Taps are routed
 * through onNoDoubleClick by view id.
 */
package com.obvalin.rongfly.ui.session.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvalin.androidbase.uibase.view.UISwitchButton;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.modules.account.RFAccountMgr;
import com.obvalin.rongfly.core.modules.contact.model.RFContactInfo;
import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;
import com.obvalin.rongfly.core.modules.contact.utils.ContactMultSeleUtils;
import com.obvalin.rongfly.core.modules.inbox.RFInboxMgr;
import com.obvalin.rongfly.core.modules.session.RFSessionMgr;
import com.obvalin.rongfly.core.modules.session.model.RFSessionBase;
import com.obvalin.rongfly.core.provider.SharedPreferenceUtils;
import com.obvalin.rongfly.ui.util.ToastUtil;
import com.obvalin.rongfly.ui.contact.activity.RFSeleFriendActivity;
import com.obvalin.rongfly.ui.sdk.ImSDK;
import com.obvalin.rongfly.ui.uibase.activity.BaseActivity;
import com.obvalin.rongfly.ui.uibase.dialog.ConfirmDialog;
import com.obvalin.rongfly.utils.bitmap.fresco.FrescoUtils;
import com.obvalin.rongfly.utils.bitmap.fresco.InstrumentedDraweeView;

import java.util.ArrayList;
import java.util.List;

public class RFChatSettingActivity extends BaseActivity {
	protected static final String TAG = "RF_Session_" + RFChatSettingActivity.class.getSimpleName();
	private SharedPreferenceUtils sharedPreferenceUtils;

	private Context context;

	/**
	 * Request code used when the friend picker is started for a result.
	 */
	private static final int REQUEST_CODE_ADD_MEMBER = 100;
	RFInboxMgr inboxMgr;
	private RFSessionMgr sessionMgr;
	private String myUserId;
	private RFUriInfo uriInfo;
	private RFContactInfo contactInfo;
	private String displayName;
	private String settingTag = "RF_Setting_" + this.getClass().getSimpleName();
	String peerUserId;

	public List<String> memberList = new ArrayList<String>();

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
		// Concatenating with "" turns the account id into a String whatever type the getter
		// returns.
		myUserId = "" + RFAccountMgr.getInstance().getLastAccountUserId();
		contactInfo = (RFContactInfo) getIntent().getSerializableExtra("ContactInfo");
		uriInfo = (RFUriInfo) getIntent().getSerializableExtra("uriInfo");
		// Without a ContactInfo extra, peerUserId and displayName stay null, and the sticky check
		// and the dialog text use those nulls.
		if (contactInfo != null) {
			String phone = contactInfo.getPhone();
			String uri = contactInfo.getUri();
			if (!TextUtils.isEmpty(peerUserId)) {
				LogObvalin.i(TAG, "touserid:" + peerUserId);
			} else if (TextUtils.isEmpty(peerUserId) && !TextUtils.isEmpty(phone)) {
				peerUserId = phone;
			} else if (TextUtils.isEmpty(peerUserId) && TextUtils.isEmpty(phone) && !TextUtils.isEmpty(uri)) {
				peerUserId = uri;
			}
			// The name comes from the session opened for uriInfo, not from contactInfo, and later
			// fills the clear-history message.
			displayName = RFSessionMgr.getInstance().openSessionContact(uriInfo).getDisplayName();
		}
		initViews();

	}

	private void initViews() {

		findViewById(R.id.tv_search_chat_content).setOnClickListener(this);

		
		InstrumentedDraweeView ivPortrait = (InstrumentedDraweeView)findViewById(R.id.iv_me_portrait);
		ImageView iv_add = (ImageView) findViewById(R.id.iv_add);
		// When getIsFriend() returns 2, the add button is hidden.
		if(contactInfo != null && contactInfo.getIsFriend() == 2){
			iv_add.setVisibility(View.GONE);
		}
		if (contactInfo != null) {
			FrescoUtils.setImageUrl(ivPortrait, contactInfo.getPortrait());
		}
		ivPortrait.setOnClickListener(this);
		iv_add.setOnClickListener(this);

		UISwitchButton btn = (UISwitchButton) findViewById(R.id.tv_msg_sticky_switch);
		// The initial state is set before the listener is attached, so this setChecked does not
		// write the sticky setting back.
		refreshStickyState(btn);
		btn.setOnCheckedChangeListener(new StickyCheckedListener(this));

		UISwitchButton btn2 = (UISwitchButton) findViewById(R.id.tv_no_remind_switch);
		
		RFSessionBase session2Send = RFSessionMgr.getInstance().getUISession();
		// The switch means "no remind", so it shows the inverse of the stored notify status:
		// notify on leaves it unchecked.
		btn2.setChecked(!RFInboxMgr.getInstance().getNotifyStatus(session2Send));
		btn2.setOnCheckedChangeListener(new NoRemindCheckedListener(this));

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
		// Checked when the peer id is in the top chat list; toggling, though, acts on the UI
		// session.
		btn.setChecked(RFInboxMgr.getInstance().getmTopChatList().contains(peerUserId));
	}

	@Override
	public void onNoDoubleClick(View v) {
		switch (v.getId()) {
		case R.id.iv_add:
			List<RFContactInfo> mListInfos = new ArrayList<RFContactInfo>();
			mListInfos.add(contactInfo);
			Intent mIntent = new Intent(this, RFSeleFriendActivity.class);
			// The picker is started with an "isCreate" extra of 3, and the current contact is put
			// into the static ContactMultSeleUtils.mUncheckedableList, which is shared with that
			// picker.
			mIntent.putExtra("isCreate", 3);
			startActivityForResult(mIntent, REQUEST_CODE_ADD_MEMBER);
			ContactMultSeleUtils.mUncheckedableList.addAll(mListInfos);
			break;
		case R.id.tv_clear_history:
			ConfirmDialog.ConfirmDialogBuilder builder = new ConfirmDialog.ConfirmDialogBuilder(this);
			builder.setTitle(R.string.chat_clear_chat_history);
			// The prompt puts displayName between two resource strings.
			builder.setMessage(getString(R.string.rf_str_session_chat_delete) + displayName
					+ getString(R.string.rf_str_session_caht_delete_message));
			builder.setPositiveButton(R.string.rf_str_common_btn_ok, new ClearHistoryOkListener(this));
			builder.setNegativeButton(R.string.rf_str_common_btn_cancel, new ClearHistoryCancelListener(this));
			builder.create().show();
			break;
		case R.id.tv_report:
			ToastUtil.show(this, getString(R.string.rf_str_session_chat_coming_soon));
			break;
		case R.id.tv_search_chat_content:
			startActivity(new Intent(this, RFChatSearchHistory.class));
			break;
		case R.id.iv_me_portrait:
			// The detail screen is opened by the contact's phone, so this needs a non-null
			// contactInfo.
			ImSDK.getInstance().startActivityToDetail(this, contactInfo.getPhone(), null);
			break;
		}
	}


	/**
	 * Runs only from ClearHistoryOkListener, after the dialog is dismissed, and acts on whatever
	 * session getUISession() returns at that moment.
	 */
	public void clearChatHistory() {
		RFSessionBase session2Send = RFSessionMgr.getInstance().getUISession();
		
		RFInboxMgr.getInstance().deleteInboxOrClearMsg(session2Send, false);
	}
	/** Sets the open chat on top of the chat list, or takes it off. */
	static class StickyCheckedListener implements android.widget.CompoundButton.OnCheckedChangeListener {
		private final RFChatSettingActivity activity;

		StickyCheckedListener(RFChatSettingActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onCheckedChanged(android.widget.CompoundButton buttonView, boolean isChecked) {
			// isChecked goes straight to setSessionToTop for the UI session; nothing here updates
			// peerUserId's entry.
			RFInboxMgr.getInstance().setSessionToTop(RFSessionMgr.getInstance().getUISession(), isChecked);
		}
	}

	/** Sets the open chat to no remind, or back. */
	static class NoRemindCheckedListener implements android.widget.CompoundButton.OnCheckedChangeListener {
		private final RFChatSettingActivity activity;

		NoRemindCheckedListener(RFChatSettingActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onCheckedChanged(android.widget.CompoundButton buttonView, boolean isChecked) {
			// isChecked is passed as is, even though the switch was set from the inverse of
			// getNotifyStatus.
			RFInboxMgr.getInstance().saveSessionNotifyStatus(isChecked, RFSessionMgr.getInstance().getUISession());
		}
	}

	/** The clear-history dialog's OK: the open chat's messages are deleted. */
	static class ClearHistoryOkListener implements android.content.DialogInterface.OnClickListener {
		private final RFChatSettingActivity activity;

		ClearHistoryOkListener(RFChatSettingActivity activity) {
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
	static class ClearHistoryCancelListener implements android.content.DialogInterface.OnClickListener {
		private final RFChatSettingActivity activity;

		ClearHistoryCancelListener(RFChatSettingActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(android.content.DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	}
}
