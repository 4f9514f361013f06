/*
 * Lets the user pick phone contacts, either one contact to hand back at once or several to chat
 * with or to form a new group, with a search box that swaps the indexed list for a results list.
 * The selection lives in static lists on ContactMultSeleUtils and in each contact's isChecked and
 * isUnSelect flags, so it outlives this screen until clear() is called or onDestroy resets the
 * flags. The "isCreate" extra sets the mode: mode 2 sends the tapped contact out as JSON through
 * RFClusterMgr and an event, while other modes toggle checks and act when the title-bar button is
 * pressed. Submitting one contact opens a one-to-one chat, and several open a dialog that builds a
 * group request and sends it by HTTP. The result comes back as an EBCluster event, which opens the
 * group chat and writes the invitation messages.
 */
package com.obvalin.rongfly.ui.contact.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvalin.androidbase.system.SystemUtils;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.androidprotocol.xmlobject.cluster.GetGroupMemberRspArgs;
import com.obvalin.androidprotocol.xmlobject.cluster.GroupInfo;
import com.obvalin.androidprotocol.xmlobject.cluster.GroupMember;
import com.obvalin.androidprotocol.xmlobject.cluster.GroupMeta;
import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.modules.search.logic.RFSearchMgr;
import com.obvalin.rongfly.common.RFConfig;
import com.obvalin.rongfly.core.event.EBCluster;
import com.obvalin.rongfly.core.event.EBContact;
import com.obvalin.rongfly.core.modules.account.RFAccountMgr;
import com.obvalin.rongfly.core.modules.cluster.RFClusterMgr;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupListBean;
import com.obvalin.rongfly.core.modules.cluster.utils.RFClusterMsgCenter;
import com.obvalin.rongfly.core.modules.contact.RFContactMgr;
import com.obvalin.rongfly.core.modules.contact.model.RFContactInfo;
import com.obvalin.rongfly.core.modules.contact.model.RFMultSelectInfo;
import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;
import com.obvalin.rongfly.core.modules.contact.utils.ContactMultSeleUtils;
import com.obvalin.rongfly.core.modules.login.RFLoginMgr;
import com.obvalin.rongfly.core.modules.personal.RFPersonalMgr;
import com.obvalin.rongfly.core.modules.session.RFSessionMgr;
import com.obvalin.rongfly.ui.util.LengthLimitWatcher;
import com.obvalin.rongfly.ui.util.ToastUtil;
import com.obvalin.rongfly.ui.cluster.adapter.ContactSearchAdapter;
import com.obvalin.rongfly.ui.cluster.adapter.ContactSelectAdapter;
import com.obvalin.rongfly.ui.cluster.activity.GroupListActivity;
import com.obvalin.rongfly.ui.sdk.ImSDK;
import com.obvalin.rongfly.ui.session.activity.RFChatMainActivity;
import com.obvalin.rongfly.ui.uibase.activity.BaseActivity;
import com.obvalin.rongfly.ui.uibase.view.IndexableListView;
import com.obvalin.rongfly.ui.uibase.view.LineEditText;
import com.obvalin.rongfly.utils.bitmap.fresco.InstrumentedDraweeView;
import com.obvalin.util.DateUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

import de.greenrobot.event.EventBus;

/**
 * Both the indexed contact list and the search result list report taps to this activity, and
 * onItemClick tells them apart by the id of the parent view.
 */
public class RFSeleFriendActivity extends BaseActivity
		implements OnItemClickListener {

	protected static final String TAG = "RF_Contact_"
			+ RFSeleFriendActivity.class.getSimpleName();

	private IndexableListView contactListView;

	ListView searchListView;

	private ProgressBar progressBar;
	private ContactSelectAdapter contactAdapter;
	private InputMethodManager inputMethodManager;
	/**
	 * Backing list of contactAdapter, refilled in place by refreshContacts so that the adapter
	 * keeps the same reference.
	 */
	private List<RFContactInfo> contactInfos = new ArrayList<RFContactInfo>();
	/**
	 * Display names of the selected contacts, rebuilt by submitSelection and reused as the dialog
	 * hint, as the default group name and as the text of the invitation messages after creation.
	 */
	private List<String> selectedNames = new ArrayList<String>();
	private View headerView;

	EditText searchEditText;
	ContactSearchAdapter searchAdapter;
	private TextWatcher searchWatcher = new SearchTextWatcher(this);
	private AbsListView.OnScrollListener scrollListener = new ListScrollListener(
			this);

	/**
	 * 选择模式，取自 isCreate 参数
	 */
	private int selectMode;
	/**
	 * Shared by reference with searchAdapter; SearchTextWatcher refills it for each key, and
	 * onItemClick indexes it by raw row position because the search list has no header.
	 */
	List<RFContactInfo> searchResults = new ArrayList<RFContactInfo>();
	/**
	 * Used as the result code, not a request code, when a mode other than 0, 2 or 3 confirms.
	 */
	private static final int CODE_SELECT_GROUP = 100;
	/**
	 * Picks made in mode 2, each of type 0 with a tel URI, serialized as a whole to JSON on every
	 * pick.
	 */
	private List<RFMultSelectInfo> multiSelectInfos = new ArrayList<RFMultSelectInfo>();
	boolean selectionEnabled = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rf_activity_contact_choose_friend_list_layout);
		// Views come first because initData attaches the adapter to contactListView and sets the
		// title button's visibility.
		initViews();
		initData();
	}

	private void initViews() {
		contactListView = (IndexableListView) findViewById(R.id.rf_contact_listview_id);
		searchListView = (ListView) findViewById(R.id.rf_search_listview_id);
		progressBar = (ProgressBar) findViewById(R.id.rf_contact_progressbar_id);
		showWindowMiddleTitle(getResources().getString(
				R.string.rf_str_contact_select_buddy_title));
		showWindowRightTextView("确定(0)");
		searchEditText = (EditText) findViewById(R.id.et_search_contact);
		View common_group_item_search = LayoutInflater.from(this).inflate(
				R.layout.rf_group_choose_contact_header, null);
		searchEditText.addTextChangedListener(searchWatcher);
		TextView tvSelectGroup = (TextView) common_group_item_search
				.findViewById(R.id.tv_select_group);
		tvSelectGroup.setOnClickListener(this);
		// The header is added before initData sets the adapter, so every row position in
		// contactListView is shifted by the header count.
		addSelectGroupHeader(contactListView);

		contactListView.setFastScrollEnabled(true);
		contactListView.setOnItemClickListener(this);

		searchListView.setFastScrollEnabled(true);
		searchListView.setOnItemClickListener(this);
		searchListView.setOnScrollListener(scrollListener);
		mTitleRightTextView.setOnClickListener(this);
		// Grey means nothing is selected yet; onItemClick turns the label white once the count is
		// above zero.
		mTitleRightTextView.setTextColor(Color.parseColor("#979797"));
	}

	private void initData() {
		SystemUtils.initScreenInfo(this);
		enableEventBus();
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// 记录不可取消选择的联系人号码
		if (null != ContactMultSeleUtils.mUncheckedableList) {
			// Phones are collected so that refreshContacts can mark matching contacts as fixed,
			// and taps on those rows are ignored.
			for (RFContactInfo info : ContactMultSeleUtils.mUncheckedableList) {
				ContactMultSeleUtils.uncheckedPhone.add(info.getPhone());
			}
		}
		// Mode 2 is a single pick that finishes on the first tap, modes 0 and 3 submit to chat or
		// group creation, and any other value just returns a result; 0 when the extra is missing.
		selectMode = getIntent().getIntExtra("isCreate", 0);
		contactAdapter = new ContactSelectAdapter(this, contactInfos);

		if (selectMode == 2) {
			// No confirm button in mode 2, since a tap on a row already ends the screen.
			mTitleRightTextView.setVisibility(View.GONE);
			contactAdapter.setSelectMode(2);
		} else {
			contactAdapter.setSelectMode(1);
		}
		// The adapter is created and given its mode before refreshContacts, which calls
		// notifyDataSetChanged on it.
		contactListView.setAdapter(contactAdapter);
		ImSDK.getInstance().getUserListFromHeWoXin();
		// Loads whatever RFContactMgr holds now; an EBContact GetContactList event reloads it
		// later.
		refreshContacts();
	}

	private void addSelectGroupHeader(IndexableListView contactListView) {
		headerView = LayoutInflater.from(this).inflate(
				R.layout.rf_group_choose_contact_header, null);
		TextView selectGroupText = (TextView) headerView
				.findViewById(R.id.tv_select_group);
		InstrumentedDraweeView groupIcon = (InstrumentedDraweeView) headerView
				.findViewById(R.id.layout_label_icon);
		RelativeLayout layoutSelectLabel = (RelativeLayout) headerView
				.findViewById(R.id.layout_select_label);
		selectGroupText.setText("选择一个群");
		selectGroupText.setOnClickListener(this);

		// Tapping the header's text opens GroupListActivity through onNoDoubleClick.
		contactListView.addHeaderView(headerView);
	}

	/**
	 * Clears and refills contactInfos from RFContactMgr, marking contacts whose phone is in
	 * uncheckedPhone as not selectable. Then it notifies the adapter and hides the progress bar,
	 * so the spinner disappears even when the list is empty.
	 */
	private void refreshContacts() {
		contactInfos.clear();

		List<RFContactInfo> contacts = RFContactMgr.getInstance()
				.getContactList();
		for (RFContactInfo contact : contacts) {
			// The flag is set on the objects RFContactMgr returns; onDestroy clears it on that
			// manager's list again.
			if (ContactMultSeleUtils.uncheckedPhone.contains(contact.getPhone())) {
				contact.isUnSelect = true;
			}
		}
		contactInfos.addAll(contacts);

		contactAdapter.notifyDataSetChanged();

		progressBar.setVisibility(View.GONE);
	}

	/**
	 * Only one list is visible at a time; the search watcher switches back to the contact list
	 * when the key is blank.
	 */
	final void showSearchList() {
		contactListView.setVisibility(View.GONE);
		searchListView.setVisibility(View.VISIBLE);
	}

	final void showContactList() {
		contactListView.setVisibility(View.VISIBLE);
		searchListView.setVisibility(View.GONE);
	}

	/**
	 * Handles the title-bar confirm button, the title-bar back area and the select-group header
	 * text by view id.
	 */
	@Override
	public void onNoDoubleClick(View view) {
		int id = view.getId();
		if (id == R.id.tv_base_titlebar_right_title) {
			// With nothing selected the confirm button does nothing.
			if (ContactMultSeleUtils.selectList.size() > 0) {
				if (selectMode == 0 || selectMode == 3) {
					if (selectMode == 3) {
						// Removing and then adding the fixed contacts makes each appear once, at
						// the end, whether or not the user had checked them.
						ContactMultSeleUtils.selectList
								.removeAll(ContactMultSeleUtils.mUncheckedableList);
						ContactMultSeleUtils.selectList
								.addAll(ContactMultSeleUtils.mUncheckedableList);
					}
					submitSelection();

				} else {
					// The selection stays in ContactMultSeleUtils.selectList for the caller to
					// read, since the intent carries no data.
					Intent intent = new Intent();
					setResult(CODE_SELECT_GROUP, intent);
					finish();
				}
			}

		} else if (id == R.id.layout_base_titlebar_left) {
			// Static selection state is cleared before leaving so the next visit starts empty.
			ContactMultSeleUtils.clear();
			finish();
		} else if (id == R.id.tv_select_group) {
			Intent intentToSelectGroup = new Intent();
			intentToSelectGroup
					.setClass(RFSeleFriendActivity.this, GroupListActivity.class);
			// GroupListActivity gets 2 in single-pick mode and 1 otherwise.
			if (selectMode == 2) {
				intentToSelectGroup.putExtra(
						"Extra_GroupList_IsShow_Intent", 2);
			} else {
				intentToSelectGroup.putExtra(
						"Extra_GroupList_IsShow_Intent", 1);
			}
			startActivity(intentToSelectGroup);
		}
	}

	/**
	 * Toggles or picks the tapped contact, keeps selectList and selectPhone in step with the
	 * isChecked flags, and then updates the count on the confirm button.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		RFContactInfo cInfo = null;

		switch (parent.getId()) {
		case R.id.rf_contact_listview_id:
			// Taps on the header rows are not contacts; with one header, position 1 maps to
			// contactInfos index 0.
			if (position < contactListView.getHeaderViewsCount()) {
				return;
			}
			cInfo = contactInfos.get(position
					- contactListView.getHeaderViewsCount());
			// Single pick: the contact becomes a tel URI entry, the list is stored on RFClusterMgr
			// as JSON, ContactMultSeleSuccess tells listeners to read it, and the screen closes.
			if (selectMode == 2) {
				RFMultSelectInfo rfMultSelectInfo = new RFMultSelectInfo();
				RFUriInfo rfInfo = new RFUriInfo();
				rfInfo.setTel("" + cInfo.getPhone());
				rfMultSelectInfo.setUri(RFUriInfo.parseUri(rfInfo));
				rfMultSelectInfo.setType(0);
				rfMultSelectInfo.setDisplayName(cInfo.getDisplayName());
				multiSelectInfos.add(rfMultSelectInfo);
				Gson gson = new Gson();
				String jsonStr = gson.toJson(multiSelectInfos);
				LogObvalin.d(TAG, "result str:" + jsonStr);
				RFClusterMgr.getInstance().setMultSeleJsonStr(jsonStr);
				EventBus.getDefault().post(
						new EBCluster(
								EBCluster.EBEventCluster.ContactMultSeleSuccess));
				finish();
			} else {
				// Fixed contacts cannot be toggled.
				if (cInfo.isUnSelect) {
					return;
				}
				cInfo.isChecked = !cInfo.isChecked;
				// The check icon on the visible row is set at once through its ViewHolder, then
				// the adapter refresh redraws every row.
				ImageView image = ((ContactSelectAdapter.ViewHolder) view.getTag()).ivCheck;

				if (cInfo.isChecked) {
					ContactMultSeleUtils.selectList.add(cInfo);
					ContactMultSeleUtils.selectPhone.add(cInfo
							.getPhone());
					image.setImageResource(R.drawable.rf_chat_editmessage_icon_selected);

				} else {
					// Removal matches by phone rather than by object, so an entry added through a
					// search result is removed from the main list too, and the reverse.
					removeSelectedPhone(cInfo.getPhone());
					ContactMultSeleUtils.selectPhone.remove(cInfo
							.getPhone());
					image.setImageResource(R.drawable.rf_chat_editmessage_icon_unselected);
				}
				contactAdapter.notifyDataSetChanged();
			}

			break;
		case R.id.rf_search_listview_id:
			// The search list has no header, so the position indexes searchResults directly.
			cInfo = searchResults.get(position);

			if (selectMode == 2) {
				RFMultSelectInfo rfMultSelectInfo = new RFMultSelectInfo();
				RFUriInfo rfInfo = new RFUriInfo();
				rfInfo.setTel("" + cInfo.getPhone());
				rfMultSelectInfo.setUri(RFUriInfo.parseUri(rfInfo));
				rfMultSelectInfo.setType(0);
				rfMultSelectInfo.setDisplayName(cInfo.getDisplayName());
				multiSelectInfos.add(rfMultSelectInfo);
				Gson gson = new Gson();
				String jsonStr = gson.toJson(multiSelectInfos);
				LogObvalin.d(TAG, "result str:" + jsonStr);
				RFClusterMgr.getInstance().setMultSeleJsonStr(jsonStr);
				EventBus.getDefault().post(
						new EBCluster(
								EBCluster.EBEventCluster.ContactMultSeleSuccess));
				finish();
			} else {
				if (cInfo.isUnSelect) {
					return;
				}
				cInfo.isChecked = !cInfo.isChecked;
				ImageView image = ((ContactSearchAdapter.SearchViewHolder) view.getTag()).ivCheck;

				// Search results may be separate objects, so the matching entry in contactInfos,
				// found by phone, gets the same flag and shows as checked when the search is
				// cleared.
				for (RFContactInfo contact : contactInfos) {
					if (contact.getPhone().equals(cInfo.getPhone())) {
						contact.isChecked = cInfo.isChecked;
						break;
					}
				}

				if (cInfo.isChecked) {
					ContactMultSeleUtils.selectList.add(cInfo);
					ContactMultSeleUtils.selectPhone.add(cInfo
							.getPhone());
					image.setImageResource(R.drawable.rf_chat_editmessage_icon_selected);
				} else {
					removeSelectedPhone(cInfo.getPhone());
					ContactMultSeleUtils.selectPhone.remove(cInfo
							.getPhone());
					image.setImageResource(R.drawable.rf_chat_editmessage_icon_unselected);
				}
				// Both adapters are refreshed because the flag changed in both lists.
				contactAdapter.notifyDataSetChanged();
				searchAdapter.notifyDataSetChanged();
			}

			break;

		default:
			break;
		}
		// The label reads the confirm text with the count in parentheses, white while the count is
		// above zero and grey at zero.
		if (ContactMultSeleUtils.selectList.size() > 0) {
			mTitleRightTextView.setText("确定("
					+ ContactMultSeleUtils.selectList.size() + ")");
			mTitleRightTextView.setTextColor(Color.parseColor("#FFFFFF"));
		} else {
			mTitleRightTextView.setText("确定(0)");
			mTitleRightTextView.setTextColor(Color.parseColor("#979797"));
		}
	}

	/**
	 * description ： 提交成员选择
	 * 
	 */
	private void submitSelection() {

		// More than 200 selected contacts are refused with a toast, and nothing else happens.
		if (ContactMultSeleUtils.selectList.size() > 200) {
			ToastUtil.show(this, R.string.rf_str_create_group_limit);
			return;
		}

		selectedNames.clear();

		for (RFContactInfo info : ContactMultSeleUtils.selectList) {
			selectedNames.add(info.getDisplayName());
		}

		// Exactly one contact opens a one-to-one chat of type 10, addressed by user id, phone and
		// sid; two or more open the create-group dialog.
		if (ContactMultSeleUtils.selectList.size() == 1) {
			RFContactInfo contact = ContactMultSeleUtils.selectList.get(0);
			Intent intent = new Intent(this, RFChatMainActivity.class);
			RFUriInfo rfUriInfo = new RFUriInfo();
			rfUriInfo.setUid(contact.getContactUserId());
			rfUriInfo.setTel(contact.getPhone());
			rfUriInfo.setSid("" + contact.getSid());
			intent.putExtra("uriInfo", rfUriInfo);
			intent.putExtra("session_current_type", 10);
			startActivity(intent);
			finish();
		} else if (ContactMultSeleUtils.selectList.size() > 1) {
			showCreateGroupDialog(ContactMultSeleUtils.selectList);
		}

	}

	/**
	 * Join approval for the group being created: reset to 1 for each dialog, toggled between 1 and
	 * 3 by ApprovalToggleListener, and read by ConfirmClickListener.
	 */
	int approvalType = 1;

	/**
	 * description：弹出创建群对话框
	 * 
	 * @param members
	 */
	private void showCreateGroupDialog(final List<RFContactInfo> members) {

		// Returns without a dialog for a null or empty member list.
		if (null == members || members.size() == 0) {
			return;
		}
		approvalType = 1;

		final AlertDialog dialog = new AlertDialog.Builder(this).create();

		View view = LayoutInflater.from(this).inflate(
				R.layout.rf_common_dialog_edit_model_layout, null);
		TextView textViewTitle = (TextView) view
				.findViewById(R.id.dialog_title);
		final LineEditText editTextInput = (LineEditText) view
				.findViewById(R.id.dialog_input);

		LinearLayout layoutAdminApproval = (LinearLayout) view
				.findViewById(R.id.layout_group_admin_approval);
		final ImageView ivAdminApperoval = (ImageView) view
				.findViewById(R.id.iv_group_admin_approval);
		layoutAdminApproval.setVisibility(View.VISIBLE);

		ivAdminApperoval.setOnClickListener(new ApprovalToggleListener(RFSeleFriendActivity.this, ivAdminApperoval));

		// The hint shows as many names as fit in about 15 characters, which is also what the group
		// is named when the input is left empty (see ConfirmClickListener).
		String names = joinNamesLimited(selectedNames);

		editTextInput.setHint(names);
		// Group names typed into the dialog are held to 30 by LengthLimitWatcher.
		editTextInput
				.addTextChangedListener(new LengthLimitWatcher(editTextInput,
						30));
		dialog.setView(view);
		// The dialog closes only through its two buttons, which dismiss it themselves.
		dialog.setCanceledOnTouchOutside(false);
		TextView btnPositive = (TextView) view
				.findViewById(R.id.dialog_positive_button);
		btnPositive.setOnClickListener(new ConfirmClickListener(RFSeleFriendActivity.this, editTextInput, dialog, members));
		TextView btnNegative = (TextView) view
				.findViewById(R.id.dialog_negative_button);
		btnNegative.setOnClickListener(new CancelClickListener(RFSeleFriendActivity.this, dialog));

		dialog.show();

		// Focus and keyboard are requested 200 ms after show(); the subclass cancels the Timer
		// after its one run so that the Timer's thread ends.
		final Timer timer = new Timer();
		timer.schedule(new FocusTimerTask(this, editTextInput) {
			@Override
			public void run() {
				super.run();
				timer.cancel();
			}
		}, 200);

	}

	/**
	 * Makes the field focusable, focuses it and asks the input method service to show the soft
	 * keyboard; a null field is ignored.
	 */
	public void focusAndShowInput(final EditText editText) {
		if (editText != null) {
			editText.setFocusable(true);
			editText.setFocusableInTouchMode(true);
			editText.requestFocus();
			InputMethodManager inputMgr = (InputMethodManager) editText
					.getContext().getSystemService(
							Context.INPUT_METHOD_SERVICE);
			inputMgr.showSoftInput(editText, 0);
		}
	}

	/**
	 * description：创建群
	 * 
	 * @param members
	 * @param name
	 * @param approvalType
	 */
	final void createGroup(List<RFContactInfo> members, String name,
			int approvalType) {
		// A group needs at least two selected contacts; anything less returns silently.
		if (members == null || members.size() <= 1) {
			return;
		}

		try {
			// declare
			GetGroupMemberRspArgs groupMember = new GetGroupMemberRspArgs();
			GroupInfo groupInfo = new GroupInfo();
			// first step init groupInfo

			groupInfo.setName(name);
			// The group limit set here is 100 members, while submitSelection only checks for more
			// than 200 selected contacts.
			groupInfo.setMax(100);
			groupInfo.setValidtype(approvalType);
			groupInfo.setUri("group:");

			// second step init GroupMember
			/** init groupMember list */
			String userMobile = RFAccountMgr.getInstance()
					.getLastAccountMobilenum()
					+ "";
			boolean isOwner = false;
			// The current account's mobile number as a tel URI with the +86 prefix, used as both
			// the owner entry and the creator in the metadata.
			String owner = "tel:+86" + userMobile;
			List<GroupMember> memberList = new ArrayList<GroupMember>();
			// Contacts with an empty phone, a phone of "0" or the user's own number are left out;
			// each of the others becomes an active, non-owner member addressed as tel:+86 plus the
			// phone.
			for (RFContactInfo c : members) {
				if (TextUtils.isEmpty(c.getPhone())
						|| c.getPhone().equals("0")
						|| c.getPhone()
								.equals("" + userMobile)) {
					continue;
				}

				if (c.getPhone().equals(userMobile)) {
					isOwner = true;
				}
				GroupMember member = new GroupMember();
				String uri = "tel:+86" + c.getPhone();
				member.setUri(uri);
				member.setDisplayName(c.getDisplayName());
				member.setStatus("active");
				member.setOwner(false);
				memberList.add(member);
			}
			// The current user is appended as the active owner, named by the personal nickname.
			if (!isOwner) {
				GroupMember me = new GroupMember();
				me.setUri(owner);
				String nickname = RFPersonalMgr
						.getInstance().getPersonalInfo().getNickname();
				me.setDisplayName(nickname);
				me.setStatus("active");
				me.setOwner(true);
				memberList.add(me);
			}

			groupInfo.setEntry(memberList);
			// third step
			/** init GroupMeta */
			GroupMeta groupMeta = new GroupMeta();
			groupMeta.setCreator(owner);
			groupMeta.setIdentifier(RFConfig.GROUP_PUBLIC_SIP_IDENTITY);
			// The metadata also carries the creator, the public SIP identity from RFConfig and a
			// local timestamp formatted to milliseconds.
			groupMeta.setNeedpermit(true);
			groupMeta.setTimestamp(DateUtil
					.getSystemCurrentDate("yyyy-MM-dd HH:mm:ss.SSS"));

			groupMember.setList(groupInfo);
			groupMember.setMeta(groupMeta);

			// The request runs asynchronously; the loading dialog stays up until onEventMainThread
			// gets CreateGroupSuccess or CreateGroupFail.
			RFClusterMgr.getInstance().createGroupByHttp(groupMember);
			showBaseLoadingDialog(R.string.rf_group_creating);

		} catch (Exception e) {
			// Any exception while building the request shows the failure toast, and no loading
			// dialog is left open because showBaseLoadingDialog comes last in the try.
			Toast.makeText(this,
					getResources().getString(R.string.rf_group_create_failed),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Cuts a name to at most 30 width units, counting each char above 127 as two and the rest as
	 * one. Example: twenty CJK characters reach 32 units at index 15, so the first 15 are kept. A
	 * name that fits, or an empty one, comes back whole.
	 */
	private String truncateName(String name) {
		String returnName = "";

		char[] oldName = name.toCharArray();

		for (int i = 0, j = 0; i < oldName.length; i++) {
			// Casting through byte keeps only the low 8 bits with sign extension, so the value
			// stays equal only for chars 0 to 127.
			char onechar = (char) ((byte) oldName[i]);
			if (onechar != oldName[i]) {
				j += 2;
			} else {
				j += 1;
			}
			if (j > 30) {
				returnName = name.substring(0, i);
				break;
			}
		}

		if (TextUtils.isEmpty(returnName)) {
			returnName = name;
		}

		return returnName;
	}

	/**
	 * Joins names with "、". The first name is always taken whole, and each later one only while
	 * the current length plus that name is at most 15, ignoring the separator. Example: "Alice"
	 * (5) and "Bob" (3) give 8, so "Alice、Bob" is kept; "Charlotte" (9) would make 18, so the loop
	 * stops there even if shorter names follow.
	 */
	private String joinNamesLimited(List<String> tempSelectedNames) {
		StringBuffer names = new StringBuffer();

		int count = 0;
		for (String name : tempSelectedNames) {
			if (count == 0) {
				names.append(name);
			} else {
				if (names.length() + name.length() <= 15) {
					names.append("、" + name);
				} else {
					break;
				}
			}
			count++;
		}

		return names.toString();
	}

	/**
	 * Joins every name with "、", returning an empty string for a null or empty list.
	 */
	private String joinNames(List<String> tempSelectedNames,
			boolean removeOneName) {
		StringBuffer names = new StringBuffer();
		String defaultName = "";

		if (tempSelectedNames == null || tempSelectedNames.size() == 0) {
			return defaultName;
		} else {
			if (removeOneName) {
				// This removes the first entry from the caller's list itself, not from a copy.
				tempSelectedNames.remove(0);
			}
			int count = 0;
			for (String name : tempSelectedNames) {
				if (count == 0) {
					names.append(name);
				} else {
					names.append("、" + name);
				}
				count++;
			}
		}
		return names.toString();
	}

	/**
	 * Removes every selectList entry whose phone equals the argument, so duplicates of the same
	 * phone all go; entries with a null phone are skipped.
	 */
	private void removeSelectedPhone(String uri) {
		for (Iterator it = ContactMultSeleUtils.selectList.iterator(); it.hasNext();) {
			RFContactInfo info = (RFContactInfo) it.next();
			if (info.getPhone() != null && info.getPhone().equals(uri)) {
				it.remove();
			}
		}
	}

	/**
	 * Drops focus from the search box only when it holds focus.
	 */
	final void clearSearchFocus() {
		if (searchEditText != null && searchEditText.hasFocus()) {
			searchEditText.clearFocus();
		}
	}

	/**
	 * Hides the keyboard from whichever view has focus and then takes focus off the search box;
	 * nothing happens when no view is focused.
	 */
	final void hideKeyboard() {
		if (inputMethodManager != null) {
			View v = getCurrentFocus();
			if (v != null) {
				inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);

				searchEditText.clearFocus();
			}
		}
	}

	/**
	 * Opens the group chat, session type 11, for the created group's URI.
	 */
	private void openGroupChat(RFGroupListBean info) {
		Intent intent = new Intent(mContext, RFChatMainActivity.class);
		intent.putExtra("groupUri", info.getGroupURI());
		intent.putExtra("session_current_type", 11);
		startActivity(intent);
	}

	/**
	 * The contact list is reloaded whenever the manager reports that the list is available.
	 */
	public void onEventMainThread(EBContact msgContact) {
		switch (msgContact.getEvent()) {
		case GetContactList: {
			refreshContacts();
		}
			break;
		}
	}

	/**
	 * Outcome of the request from createGroup, plus a request from elsewhere to close this screen.
	 */
	public void onEventMainThread(EBCluster event) {
		switch (event.getEvent()) {
		case CreateGroupSuccess: {
			RFGroupListBean rfGroupListBean = RFClusterMgr.getInstance()
					.getCreateGroupInfo();
			openGroupChat(rfGroupListBean);
			dismissBaseLoadingDialog();
			ToastUtil.show(this, "创建群聊成功");
			// Local time shifted by the login manager's stored difference, so both inserted
			// messages carry the corrected time.
			long time = System.currentTimeMillis();
			long correctTime = time
					+ RFLoginMgr.getInstance().getDiffTime();
			// Two system messages listing the selected members are added to the new group's
			// session before the screen closes.
			RFSessionMgr.getInstance().receivedClusterChangeMsg(
					rfGroupListBean.getGroupURI(),
					0,
					RFClusterMsgCenter.createGroupInviteMsg(joinNames(selectedNames, false)),
					correctTime);
			RFSessionMgr.getInstance().receivedClusterChangeMsg(
					rfGroupListBean.getGroupURI(),
					0,
					RFClusterMsgCenter.inviteMsg(joinNames(selectedNames, false)),
					correctTime);
			finish();
			// Static selection is cleared only after success or a close request; on failure the
			// selection stays so the user can retry.
			ContactMultSeleUtils.clear();
		}
			break;
		case CreateGroupFail: {
			ToastUtil.show(this, "创建群聊失败");
			dismissBaseLoadingDialog();
		}
			break;
		case CloseContactMultSeleAct: {
			finish();
			ContactMultSeleUtils.clear();
		}
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Leaving by the back key discards the static selection, as the title-bar back area does.
		ContactMultSeleUtils.clear();
		super.onBackPressed();
	}

	/**
	 * Resets isChecked and isUnSelect on the manager's contacts so that later screens do not
	 * inherit this selection, then hands searchResults to the manager's clearCache.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		final List<RFContactInfo> contacts = RFContactMgr.getInstance()
				.getContactList();
		for (RFContactInfo contact : contacts) {
			contact.isChecked = false;
			contact.isUnSelect = false;
		}
		RFContactMgr.getInstance().clearCache(searchResults);
	}

	/** The search box: a key shows the contacts that match it, an empty box the whole list. */
	static class SearchTextWatcher implements TextWatcher {
		private final RFSeleFriendActivity activity;

		SearchTextWatcher(RFSeleFriendActivity activity) {
			this.activity = activity;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// The key is trimmed, so a key of only spaces also brings back the full contact list.
			String key = s.toString().trim();
			if (key.length() == 0) {
				activity.showContactList();
				return;
			}
			activity.searchResults.clear();
			activity.searchResults.addAll(RFSearchMgr.getInstance().contactSearch(key, 0));
			// The adapter is created on the first non-blank key, bound to the shared searchResults
			// list, and only notified after that.
			if (activity.searchAdapter == null) {
				activity.searchAdapter = new ContactSearchAdapter(activity, activity.searchResults);
				activity.searchListView.setAdapter(activity.searchAdapter);
			}
			activity.searchAdapter.notifyDataSetChanged();
			activity.showSearchList();
		}
	}

	/** Scrolling the results puts the keyboard away. */
	static class ListScrollListener implements AbsListView.OnScrollListener {
		private final RFSeleFriendActivity activity;

		ListScrollListener(RFSeleFriendActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Any scroll that starts, by drag or fling, hides the keyboard.
			if (scrollState != SCROLL_STATE_IDLE) {
				activity.hideKeyboard();
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		}
	}

	/** The new group's join approval: 3 (the owner approves) or 1 (anyone may join). */
	static class ApprovalToggleListener implements View.OnClickListener {
		private final RFSeleFriendActivity activity;
		private final ImageView image;

		ApprovalToggleListener(RFSeleFriendActivity activity, ImageView image) {
			this.activity = activity;
			this.image = image;
		}

		@Override
		public void onClick(View v) {
			// Each tap flips between 3 and 1 and shows the checked icon for 3.
			activity.approvalType = activity.approvalType == 3 ? 1 : 3;
			image.setImageResource(activity.approvalType == 3 ? R.drawable.rf_chat_editmessage_icon_selected
					: R.drawable.rf_chat_editmessage_icon_unselected);
		}
	}

	/** Creates the group under the typed name, or the names of its members when none is typed. */
	static class ConfirmClickListener implements View.OnClickListener {
		private final RFSeleFriendActivity activity;
		private final EditText input;
		private final AlertDialog dialog;
		private final List<RFContactInfo> members;

		ConfirmClickListener(RFSeleFriendActivity activity, EditText input, AlertDialog dialog, List<RFContactInfo> members) {
			this.activity = activity;
			this.input = input;
			this.dialog = dialog;
			this.members = members;
		}

		@Override
		public void onClick(View v) {
			String name = input.getText().toString().trim();
			if (TextUtils.isEmpty(name)) {
				// An empty name falls back to all selected names joined and then cut to 30 width
				// units by truncateName.
				name = activity.truncateName(activity.joinNames(activity.selectedNames, false));
			}
			// The dialog closes before the request is sent, so a second tap cannot send it twice.
			dialog.dismiss();
			activity.createGroup(members, name, activity.approvalType);
		}
	}

	/**
	 * Closes the create-group dialog without creating a group; the selection and the confirm count
	 * stay as they were.
	 */
	static class CancelClickListener implements View.OnClickListener {
		private final AlertDialog dialog;

		CancelClickListener(RFSeleFriendActivity activity, AlertDialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			dialog.dismiss();
		}
	}

	/** Focuses the group name input and shows the keyboard, on the main thread. */
	static class FocusTimerTask extends java.util.TimerTask {
		private final RFSeleFriendActivity activity;
		private final EditText input;

		FocusTimerTask(RFSeleFriendActivity activity, EditText input) {
			this.activity = activity;
			this.input = input;
		}

		@Override
		public void run() {
			// TimerTask runs on the Timer's own thread, so the focus call is posted to the input's
			// view to run on the main thread.
			input.post(new Runnable() {
				@Override
				public void run() {
					activity.focusAndShowInput(input);
				}
			});
		}
	}
}
