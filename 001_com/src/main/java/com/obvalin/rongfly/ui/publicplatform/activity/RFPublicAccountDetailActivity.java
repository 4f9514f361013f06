/*
 * Shows one public account, named by the "PaUid" extra. Data is drawn first from
 * RFPublicPlatformMgr's cache, then requested again over HTTP, and the GetPublicDetail event
 * repaints it through showDetail. showDetail tags the attention button 0 or 1, which decides
 * whether a tap subscribes or opens the chat. The title-bar menu maps each row to an action code
 * for handleMenuAction. Clearing history and cancelling a subscription both pass through confirm
 * dialogs and then deleteInboxAndSession. The manager's HTTP answers come back as EBPublicPlatform
 * events: a subscribe triggers a delayed reload, and a cancel clears stored data and closes the
 * page.
 */
package com.obvalin.rongfly.ui.publicplatform.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvalin.androidbase.uibase.view.UISwitchButton;
import com.obvalin.androidbase.utils.ActivityMgrUtils;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.event.EBPublicPlatform;
import com.obvalin.rongfly.core.modules.inbox.RFInboxMgr;
import com.obvalin.rongfly.core.modules.publicplatform.RFPublicInboxMgr;
import com.obvalin.rongfly.core.modules.publicplatform.RFPublicPlatformMgr;
import com.obvalin.rongfly.core.modules.publicplatform.RFSessionPublic;
import com.obvalin.rongfly.core.modules.publicplatform.model.RFPublicPlatformInfo;
import com.obvalin.rongfly.core.modules.session.RFSessionMgr;
import com.obvalin.rongfly.core.modules.statistics.RFStatisticsManager;
import com.obvalin.rongfly.ui.browser.RFBrowserActivity;
import com.obvalin.rongfly.ui.uibase.activity.BaseActivity;
import com.obvalin.rongfly.ui.uibase.dialog.ConfirmDialog;
import com.obvalin.rongfly.ui.uibase.view.ActionSheetDialog2;
import com.obvalin.rongfly.utils.bitmap.fresco.FrescoUtils;
import com.obvalin.rongfly.utils.bitmap.fresco.InstrumentedDraweeView;
import com.oblenix.api.bean.PubAccountType;

public class RFPublicAccountDetailActivity extends BaseActivity implements
		CompoundButton.OnCheckedChangeListener {

	private InstrumentedDraweeView iconView;
	private TextView nameView;
	private TextView numView;
	private TextView introView;
	private TextView companyView;
	private TextView telView;
	private UISwitchButton receiveMsgSwitch;
	private RelativeLayout telLayout;
	private RelativeLayout historyLayout;
	/**
	 * Its tag, set in showDetail, is 1 for a subscribed account and 0 otherwise. onNoDoubleClick
	 * reads it, and a missing tag means no action.
	 */
	Button attentionButton;
	private RFPublicPlatformMgr platformMgr;
	/**
	 * This holds either a cached record, a placeholder that carries only pa_uuid, or the server's
	 * detail after GetPublicDetail. Every request reads the account id from here.
	 */
	RFPublicPlatformInfo platformInfo;
	static final String logTag = "RF_Public_"
			+ RFPublicAccountDetailActivity.class.getSimpleName();
	private ActionSheetDialog2 menuDialog;
	View receiveMsgLayout;
	Context context;
	/**
	 * Read from the "session_chat_entry" extra, defaulting to 0. The value 3 changes how a
	 * cancelled subscription clears the inbox and session and the open chat.
	 */
	public int chatEntry;
	private String paUid;
	/**
	 * Set when the cancel is confirmed and reset only on CancelSubscribeFail. While it is true,
	 * menu code 4 opens no second confirm dialog. Success finishes the activity, so it is never
	 * reset there.
	 */
	boolean cancelInProgress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowNoTitle(false);
		super.onCreate(savedInstanceState);
		enableEventBus();
		context = this;
		platformMgr = RFPublicPlatformMgr.getInstance();
		setContentView(R.layout.rf_activity_official_accounts_detail_layout);
		// The views must exist before loadDetail, since showDetail writes into them.
		initViews();
		loadDetail();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent comes first because loadFromIntent and the attention-button branch read PaUid
		// through getIntent().
		setIntent(intent);
		loadFromIntent(getIntent());
	}

	private void loadFromIntent(Intent intent) {
		chatEntry = intent.getIntExtra("session_chat_entry", 0);
		paUid = getIntent().getStringExtra("PaUid");
		LogObvalin.d(logTag, "jump pauid:" + paUid);
		platformInfo = platformMgr.getPublicPlatFromInfo(paUid);
		if (platformInfo != null) {
			showDetail(platformInfo);
		} else {
			platformInfo = new RFPublicPlatformInfo();
			platformInfo.setPa_uuid(paUid);
		}
		// Even a cached account is requested again. The answer arrives as GetPublicDetail or
		// GetPublicDetailFail.
		platformMgr.getPublicDetailByHttp(platformInfo);
	}

	private void initViews() {
		setBackgroundRightView(R.drawable.rf_img_address_more);
		mTitleRightImageView.setOnClickListener(this);
		iconView = (InstrumentedDraweeView) findViewById(R.id.iv_account_icon);
		nameView = (TextView) findViewById(R.id.tv_account_name);
		numView = (TextView) findViewById(R.id.tv_account_num);
		introView = (TextView) findViewById(R.id.tv_account_intro);
		companyView = (TextView) findViewById(R.id.tv_account_company);
		telView = (TextView) findViewById(R.id.tv_account_tel);
		if (telView != null) {
			telView.setOnClickListener(this);
		}
		receiveMsgSwitch = (UISwitchButton) findViewById(R.id.uiswitch_account_receiveMsg);
		telLayout = (RelativeLayout) findViewById(R.id.rl_account_tel);
		historyLayout = (RelativeLayout) findViewById(R.id.rl_account_history);
		if (historyLayout != null) {
			historyLayout.setOnClickListener(this);
		}
		attentionButton = (Button) findViewById(R.id.btn_account_attention);
		if (attentionButton != null) {
			attentionButton.setOnClickListener(this);
		}

		menuDialog = new ActionSheetDialog2(this);
		receiveMsgLayout = findViewById(R.id.rl_receive_msg);
	}

	private void loadDetail() {
		chatEntry = getIntent().getIntExtra("session_chat_entry", 0);
		paUid = getIntent().getStringExtra("PaUid");
		LogObvalin.d(logTag, "intent parameter pauid:" + paUid);
		platformInfo = platformMgr.getPublicPlatFromInfo(paUid);
		if (platformInfo != null) {
			showDetail(platformInfo);
		} else {
			// The placeholder carries only the id, so the HTTP request and later calls such as
			// getPa_uuid have something to work with before the detail arrives.
			platformInfo = new RFPublicPlatformInfo();
			platformInfo.setPa_uuid(paUid);
		}
		platformMgr.getPublicDetailByHttp(platformInfo);
	}

	private void showDetail(RFPublicPlatformInfo rfPublicDetail) {
		if (rfPublicDetail == null) {
			attentionButton.setClickable(false);
		} else {
			LogObvalin.i(logTag, "publicDetail:" + platformInfo.toString());
			String strName = rfPublicDetail.getName();
			showWindowMiddleTitle(strName);
			nameView.setText(strName);
			// "abcdefgh12345@host" becomes "abcdefgh12345". An "@" at index 0 leaves the id whole,
			// since indexOf must be greater than 0.
			String pauid = rfPublicDetail.getPa_uuid().indexOf("@") > 0 ? rfPublicDetail
					.getPa_uuid().substring(0,
							rfPublicDetail.getPa_uuid().indexOf("@"))
					: rfPublicDetail.getPa_uuid();
			String strNum = getString(R.string.rf_str_public_account_name)
					+ pauid.substring(8);
			numView.setText(strNum);
			introView.setText(rfPublicDetail.getIntro());
			// A subscribed account shows the open-chat text, the receive-messages switch and the
			// title menu icon. Any other status tags the button 0 and hides both the switch and
			// the icon.
			if (rfPublicDetail.getSubscribestatus() == 1) {// 已关注
				attentionButton.setTag(1);
				attentionButton
						.setText(getString(R.string.rf_str_public_open_session));
				receiveMsgLayout.setVisibility(View.VISIBLE);
				showWindowRightImageView();
			} else {
				attentionButton.setTag(0);
				attentionButton
						.setText(getString(R.string.rf_str_public_add_subscribe));

				receiveMsgLayout.setVisibility(View.GONE);
				hideBackgroundRightView();
			}
			Drawable drawable = getResources().getDrawable(
					R.drawable.rf_img_public_detail_type_tips);

			// An id type of 1 is labelled personal. Every other type shows the company name, or
			// the generic company label when the name is empty.
			if (rfPublicDetail.getIdtype() == 1) {
				companyView.setText(getString(R.string.rf_str_publicaccount_personal_type));
			} else {
				if (!TextUtils.isEmpty(rfPublicDetail.getCompany()))
					companyView.setText(rfPublicDetail.getCompany());
				else
					companyView.setText(getString(R.string.rf_str_publicaccount_company_type));
			}
			LogObvalin.d(
					logTag,
					"rfPublicDetail.getAccounttype():"
							+ rfPublicDetail.getAccounttype()
							+ " Enterprise show Tel,rfPublicDetail.getTel():"
							+ rfPublicDetail.getTel());
			// The phone row is hidden for every account here, whatever getTel returns.
			telLayout.setVisibility(View.GONE);
			// setCompoundDrawables draws nothing without bounds, so they are set from the
			// drawable's minimum size first.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			companyView.setCompoundDrawables(drawable, null, null, null);
			companyView.setCompoundDrawablePadding(12);

			// An accept status other than 0 or 1 leaves the switch as it was.
			if (rfPublicDetail.getAcceptstatus() == 1) {
				receiveMsgSwitch.setChecked(true);
			} else if (rfPublicDetail.getAcceptstatus() == 0) {
				receiveMsgSwitch.setChecked(false);
			}
			LogObvalin
					.i("RFPublicPlatformMgr",
							"FROMDB rfPublicDetail.getAcceptstatus():"
									+ rfPublicDetail.getAcceptstatus());
			// The listener is attached after the switch is set, so the first fill of the screen
			// sends no accept-status request.
			receiveMsgSwitch.setOnCheckedChangeListener(this);

			String url = rfPublicDetail.getLogo();
			if (TextUtils.isEmpty(url)) {
				FrescoUtils
						.setImageUrl(iconView, "res:///"
								+ R.drawable.rf_img_default_portrait_contact);
			} else {
				FrescoUtils.setImageUrl(iconView, url);
			}
			findViewById(R.id.rl_account);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			// The answer arrives as SetAcceptStatus or SetAcceptStatusFail, which only log.
			platformMgr
					.setAcceptStatusByHttp(platformInfo.getPa_uuid(), 1);
		} else {
			platformMgr
					.setAcceptStatusByHttp(platformInfo.getPa_uuid(), 0);
		}
	}

	private void showMenu(Context context) {
		if (platformInfo.getSubscribestatus() == 1) {
			int[] menuIconIds = {
					R.drawable.rf_img_public_share,
					R.drawable.rf_img_public_report,
					R.drawable.rf_img_public_clear,
					R.drawable.rf_img_public_cancel };
			String[] menuTitles = {
					context.getResources()
							.getString(
									R.string.rf_str_publicaccount_detail_menu_share_to_friend),
					context.getResources()
							.getString(
									R.string.rf_str_publicaccount_detail_menu_complain),
					context.getResources()
							.getString(
									R.string.rf_str_publicaccount_detail_menu_clean_msg),
					context.getResources()
							.getString(
									R.string.rf_str_publicaccount_detail_menu_cancle_atttention) };
			// Each row's index picks its code from this array: row 3 (cancel attention) gives code
			// 4, and row 1 (report) gives code 2.
			menuDialog.setMenuItems(menuTitles, menuIconIds,
					new SubscribedMenuListener(this, new int[] { 1, 2, 3, 4 }));
			menuDialog.show(mTitleBarView);
		} else {
			int[] menuIconIds = { R.drawable.rf_img_public_share,
					R.drawable.rf_img_public_report,
					R.drawable.rf_img_public_clear, };
			String[] menuTitles = {
					context.getResources()
							.getString(
									R.string.rf_str_publicaccount_detail_menu_share_to_friend),
					context.getResources()
							.getString(
									R.string.rf_str_publicaccount_detail_menu_complain),
					context.getResources()
							.getString(
									R.string.rf_str_publicaccount_detail_menu_clean_msg), };
			// Without a subscription there is no cancel row, so only codes 1 to 3 are reachable.
			menuDialog.setMenuItems(menuTitles, menuIconIds, new UnsubscribedMenuListener(
					this, new int[] { 1, 2, 3 }));
			menuDialog.show(mTitleBarView);
		}

	}

	private void handleMenuAction(int actionCode) {
		Intent intent;
		switch (actionCode) {
		case 2:// 投诉公众号
			intent = new Intent();
			intent.setClass(this, RFPublicAccountReportActivity.class);
			intent.putExtra("uuid", platformInfo.getPa_uuid());
			startActivity(intent);
			RFStatisticsManager.writePublicActionToFile("00043",
					RFPublicPlatformMgr.getStrForStatistics(platformInfo
							.getPa_uuid()));
			break;
		case 3:// 清空聊天记录
			ConfirmDialog.ConfirmDialogBuilder sb = new ConfirmDialog.ConfirmDialogBuilder(this);
			sb.setTitle(R.string.chat_clear_chat_history);
			sb.setMessage(getString(R.string.rf_str_session_chat_delete)
					+ platformInfo.getName()
					+ getString(R.string.rf_str_session_caht_delete_message));
			sb.setPositiveButton(R.string.rf_str_common_btn_ok, new ClearHistoryConfirmListener(this));
			sb.setNegativeButton(R.string.rf_str_common_btn_cancel, new ClearHistoryCancelListener(this));
			sb.create().show();
			break;
		case 4:// 取消关注
			// After a cancel has been confirmed and is still pending, choosing the menu entry
			// again does nothing.
			if (!cancelInProgress) {
				ConfirmDialog.ConfirmDialogBuilder cb = new ConfirmDialog.ConfirmDialogBuilder(this);
				cb.setTitle(R.string.rf_str_public_cancel_subscribe);
				cb.setMessage(getString(R.string.rf_str_public_cancel_subscribe_confirm));
				cb.setPositiveButton(R.string.rf_str_public_yes,
						new CancelSubscribeConfirmListener(this));
				cb.setNegativeButton(R.string.rf_str_public_no,
						new CancelSubscribeCancelListener(this));
				cb.create().show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onNoDoubleClick(View v) {
		int id = v.getId();
		if (id == R.id.tv_account_tel) {// 打电话
			String tel = telView.getText().toString();
			if (!TextUtils.isEmpty(tel)) {
				Intent intent = new Intent(Intent.ACTION_DIAL);
				intent.setData(Uri.parse("tel:" + tel));
				if (intent.resolveActivity(getPackageManager()) != null) {
					startActivity(intent);
				}
			}
		} else if (id == R.id.rl_account_history) {// 查看历史消息
			RFStatisticsManager.writePublicActionToFile("00045",
					RFPublicPlatformMgr.getStrForStatistics(paUid));
			RFBrowserActivity.openPublicPlatformHistory(
					RFPublicAccountDetailActivity.this, paUid,
					platformInfo.getName());
		} else if (id == R.id.btn_account_attention) {// 点击改变关注状态
			// A view without a tag gives -1, which matches neither branch.
			int tag = v.getTag() == null ? -1 : (Integer) v.getTag();
			if (tag == 0) {
				// The dialog stays open until AddSubscribeFail or RefreshDetailTask closes it.
				showBaseLoadingDialog(R.string.rf_str_account_attention);
				RFPublicPlatformMgr.getInstance().addSubscribeByHttp(
						platformInfo);
				LogObvalin.d(logTag, "click subscribe publicDetail:"
						+ platformInfo.getAcceptstatus());
				// The switch shows the accept status already known, before the server answers the
				// subscribe.
				if (platformInfo.getAcceptstatus() == 1) {
					receiveMsgSwitch.setChecked(true);
				} else if (platformInfo.getAcceptstatus() == 0) {
					receiveMsgSwitch.setChecked(false);
				}
			} else if (tag == 1) {
				String paUid = getIntent().getStringExtra("PaUid");
				LogObvalin.d(logTag, "Detail jump to Session pauid:" + paUid);
				Intent intent = new Intent(this, RFPublicChatActivity.class);
				intent.putExtra("session_current_type", 88);
				intent.putExtra("session_chat_entry", 3);
				intent.putExtra("PaUid", paUid);
				dismissBaseLoadingDialog();
				startActivity(intent);
				RFStatisticsManager.writePublicActionToFile("00035",
						RFPublicPlatformMgr.getStrForStatistics(paUid));
			}
		} else if (id == R.id.iv_base_titlebar_right_icon) {
			// The application context only supplies the menu's strings. The dialog itself was
			// built with the activity in initViews.
			showMenu(getApplicationContext());
		}
	}

	public void onEventMainThread(EBPublicPlatform ebPublicPlatform) {
		switch (ebPublicPlatform.getEvent()) {
		case SetAcceptStatus:
			LogObvalin.d(logTag, "Accept Status Setting Success");
			break;
		case SetAcceptStatusFail:
			LogObvalin.d(logTag, "Accept Status Setting Failed");
			break;
		case GetPublicDetail:
			// A null detail keeps the previous platformInfo, and the screen is left as it was.
			platformInfo = platformMgr.getPlatformDetail();
			if (platformInfo != null) {
				showDetail(platformInfo);
			}
			dismissBaseLoadingDialog();
			LogObvalin.d(logTag, "Get public Detail Success");
			break;
		case GetPublicDetailFail:
			dismissBaseLoadingDialog();
			LogObvalin.d(logTag, "Get Public Detail Failed");
			break;
		case AddSubscribe:
			// RFPublicAccountActivity refreshes its list on this event.
			de.greenrobot.event.EventBus.getDefault().post(
					new EBPublicPlatform(
							EBPublicPlatform.EBEventPublicPlatform.UpdatePublicPlatformSuccess));
			// The Handler binds to the main thread's looper, because this runs there. After 1500
			// ms, RefreshDetailTask closes the loading dialog and reloads, so the button shows the
			// new subscription.
			new Handler().postDelayed(new RefreshDetailTask(this), 1500);
			break;
		case AddSubscribeFail:
			dismissBaseLoadingDialog();
			showToast("Add Subscribe Failed");
			break;
		case CancelSubscribe:
			LogObvalin.d(logTag, "CancelSubscribe Success");
			dismissBaseLoadingDialog();
			de.greenrobot.event.EventBus.getDefault().post(
					new EBPublicPlatform(
							EBPublicPlatform.EBEventPublicPlatform.UpdatePublicPlatformSuccess));
			// true marks a cancel, so deleteInboxAndSession chooses delete type 1 or 2 from
			// chatEntry.
			deleteInboxAndSession(true);

			if (chatEntry == 3) {
				// 更新会话中的关注状态
				RFSessionPublic rfSessionPublic = (RFSessionPublic) RFSessionMgr
						.getInstance().getUISession();

				rfSessionPublic.setSubscribestatus(0);
				de.greenrobot.event.EventBus.getDefault().post(
						new EBPublicPlatform(
								EBPublicPlatform.EBEventPublicPlatform.CancelSubscribeCallBack));
			}
			// The page closes after a successful cancel, so cancelInProgress is never reset on
			// this path.
			finish();

			break;
		case CancelSubscribeFail:
			dismissBaseLoadingDialog();
			showToast("Cancel Subscribe Failed");
			cancelInProgress = false;
			break;
		default:

			break;
		}
	}

	public void deleteInboxAndSession(boolean isCancel) {
		RFSessionPublic sessionPublic = RFSessionMgr.getInstance()
				.openSessiononPub(platformInfo.getPa_uuid());
		LogObvalin.i(logTag, "DeleteChatRecord OR CancelSubscribe publicDetail:"
				+ platformInfo.toString() + "Open Session");
		// Delete type is 0 when only history is cleared. For a cancel it is 1 when chatEntry is 3
		// and 2 otherwise, so a cancel with chatEntry 0 gives 2.
		int deleteType = 0;
		if (isCancel) {
			if (chatEntry != 3) {
				deleteType = 2;// 清除间接
			} else {
				deleteType = 1;// 清除直接
			}
		}
		if (platformInfo != null) {

			// Subscription-type accounts are cleared through the public inbox with the flag true
			// and then removed from the home inbox list. Other types first close
			// RFPublicChatActivity unless chatEntry is 3, then clear with the flag false.
			if (PubAccountType.PublicPlatformSubscribe == platformInfo
					.getAccounttype()) {
				LogObvalin
						.i(logTag,
								"accountType:" + platformInfo.getAccounttype()
										+ "DeleteChatRecord OR CancelSubscribe");
				// 删除会话缓存、聊天记录
				RFPublicInboxMgr.getInstance().deletePublicInboxOrClearMsg(
						sessionPublic, deleteType, true);
				LogObvalin
						.i(logTag,
								"If Need Close Chat:"
										+ (chatEntry != 3));
				// 删除首页列表
				RFInboxMgr.getInstance().deletePublicInbox(
						sessionPublic,
						isCancel,
						(chatEntry == 3) ? false
								: true);
			} else {
				if (chatEntry != 3) {
					ActivityMgrUtils.getInstance().finishActivity(
							RFPublicChatActivity.class);
				}

				// 删除session
				RFPublicInboxMgr.getInstance().deletePublicInboxOrClearMsg(
						sessionPublic, deleteType, false);
			}
		}
	}

	/** A row of the menu runs the action that stands at its place in the codes given. */
	static class SubscribedMenuListener implements ActionSheetDialog2.OnItemClickListener {
		private final RFPublicAccountDetailActivity activity;
		private final int[] actionCodes;

		SubscribedMenuListener(RFPublicAccountDetailActivity activity, int[] actionCodes) {
			this.activity = activity;
			this.actionCodes = actionCodes;
		}

		@Override
		public void onItemClick(int which) {
			// A row index outside the codes array is ignored rather than throwing.
			if (which >= 0 && which < actionCodes.length) {
				activity.handleMenuAction(actionCodes[which]);
			}
		}
	}

	/** The menu of an account not subscribed: share, report, clear. */
	static class UnsubscribedMenuListener extends SubscribedMenuListener {
		UnsubscribedMenuListener(RFPublicAccountDetailActivity activity, int[] actionCodes) {
			super(activity, actionCodes);
		}
	}

	/** Clears the account's chat history. */
	static class ClearHistoryConfirmListener implements DialogInterface.OnClickListener {
		private final RFPublicAccountDetailActivity activity;

		ClearHistoryConfirmListener(RFPublicAccountDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			activity.deleteInboxAndSession(false);
		}
	}

	static class ClearHistoryCancelListener implements DialogInterface.OnClickListener {
		ClearHistoryCancelListener(RFPublicAccountDetailActivity activity) {
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	}

	/** Asks the server to cancel the subscription; CancelSubscribe or its failure answers. */
	static class CancelSubscribeConfirmListener implements DialogInterface.OnClickListener {
		private final RFPublicAccountDetailActivity activity;

		CancelSubscribeConfirmListener(RFPublicAccountDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			// The flag is set before the request, so the menu cannot open another cancel dialog
			// while this one is pending.
			activity.cancelInProgress = true;
			activity.showBaseLoadingDialog(R.string.rf_str_register_loading);
			// The answer arrives as CancelSubscribe or CancelSubscribeFail in onEventMainThread.
			activity.platformMgr.cancelSubscribeByHttp(activity.platformInfo);
		}
	}

	static class CancelSubscribeCancelListener implements DialogInterface.OnClickListener {
		CancelSubscribeCancelListener(RFPublicAccountDetailActivity activity) {
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	}

	/** After a subscribe, the detail is asked for again and the loading dialog closes. */
	static class RefreshDetailTask implements Runnable {
		private final RFPublicAccountDetailActivity activity;

		RefreshDetailTask(RFPublicAccountDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			activity.dismissBaseLoadingDialog();
			// loadDetail re-reads the intent and the manager's cache and requests the detail
			// again, so the screen is repainted on GetPublicDetail.
			activity.loadDetail();
		}
	}
}
