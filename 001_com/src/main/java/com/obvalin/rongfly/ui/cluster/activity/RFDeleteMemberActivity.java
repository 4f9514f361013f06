/*
 * Lets the user choose one non-owner member of a group to delete and returns it after
 * confirmation. loadData takes the member list from the "group" extra, drops the owner, and feeds
 * it to the full list while search results feed a second adapter. selectedMembers holds at most
 * one member, because each click clears it before adding. The right title opens a ConfirmDialog
 * naming that member. ConfirmDeleteListener returns a copy of the selection under "removeList"
 * with result 101 and finishes, while CancelDeleteListener only closes the dialog.
 */
package com.obvalin.rongfly.ui.cluster.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.event.EBContact;
import com.obvalin.rongfly.core.modules.cluster.RFClusterMgr;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupInfo;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupMemberBean;
import com.obvalin.rongfly.core.modules.cluster.utils.RFClusterUtils;
import com.obvalin.rongfly.core.modules.contact.RFContactMgr;
import com.obvalin.rongfly.core.modules.search.logic.RFSearchMgr;
import com.obvalin.rongfly.ui.util.ToastUtil;
import com.obvalin.rongfly.ui.cluster.adapter.ContactSearchAdapter2;
import com.obvalin.rongfly.ui.cluster.adapter.GroupMemberAdapter3;
import com.obvalin.rongfly.ui.uibase.activity.BaseActivity;
import com.obvalin.rongfly.ui.uibase.dialog.ConfirmDialog;
import com.obvalin.rongfly.ui.uibase.view.IndexableListView;

import java.util.ArrayList;
import java.util.List;

public class RFDeleteMemberActivity extends BaseActivity implements TextWatcher, AdapterView.OnItemClickListener {
	private EditText searchEdit;
	private IndexableListView memberListView;
	private ListView searchListView;
	private RFClusterMgr clusterMgr;
	private RFGroupInfo groupInfo;
	private GroupMemberAdapter3 memberAdapter;
	private ContactSearchAdapter2 searchAdapter;
	private List<RFGroupMemberBean> groupMembers;
	private List<RFGroupMemberBean> searchResults;
	List<RFGroupMemberBean> selectedMembers; // 被选中的需要删除的群成员

	private RFContactMgr contactMgr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rf_activity_group_member_list_layout);
		init();
	}

	private void init() {
		initViews();
		loadData();
	}

	private void initViews() {
		showWindowMiddleTitle("群成员");
		searchEdit = (EditText) findViewById(R.id.et_group_member_list);
		memberListView = (IndexableListView) findViewById(R.id.listview_group_member);
		searchListView = (ListView) findViewById(R.id.listview_group_member_search);
		mTitleRightTextView.setVisibility(View.VISIBLE);
		mTitleRightTextView.setText("确定");
		memberListView.setFastScrollEnabled(true);
		memberListView.setOnItemClickListener(this);
		searchListView.setOnItemClickListener(this);
		mTitleRightTextView.setOnClickListener(this);
		searchEdit.addTextChangedListener(this);
	}

	private void loadData() {
		contactMgr = RFContactMgr.getInstance();
		groupInfo = (RFGroupInfo) getIntent().getSerializableExtra("group");
		groupMembers = new ArrayList<RFGroupMemberBean>();
		selectedMembers = new ArrayList<RFGroupMemberBean>();
		searchResults = new ArrayList<RFGroupMemberBean>();
		clusterMgr = RFClusterMgr.getInstance();
		if (groupInfo != null) {
			// groupMembers becomes the list returned by getMemberList, and the owner is removed
			// from that same list object.
			groupMembers = groupInfo.getMemberList();
			RFGroupMemberBean owner = RFClusterUtils.getOwner(groupInfo);
			groupMembers.remove(owner);
		}
		// With no group extra, groupMembers is the empty list created above and nothing is listed.
		memberAdapter = new GroupMemberAdapter3(this, groupMembers);
		memberListView.setAdapter(memberAdapter);
		searchAdapter = new ContactSearchAdapter2(this, searchResults);
		searchAdapter.setSelectMode(true);
		searchListView.setAdapter(searchAdapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int parId = parent.getId();
		// Cleared on every click, then refilled only with the clicked member if it ended up
		// checked. Trace: tap A gives [A]; tap B gives [B] and unchecks A; tap B again gives [].
		selectedMembers.clear();
		if (parId == R.id.listview_group_member) {
			// position indexes groupMembers directly, so the full list's rows must match that list
			// one to one.
			RFGroupMemberBean member = groupMembers.get(position);
			member.isChecked = !member.isChecked;
			if (member.isChecked) {
				selectedMembers.add(member);

			}
			// Runs whether the tap checked or unchecked the member, unchecking every other member
			// of the full list.
			for (RFGroupMemberBean bean : groupMembers) {
				if (!bean.getUri().equals(member.getUri())) {
					bean.isChecked = false;
				}
			}
			memberAdapter.notifyDataSetChanged();
		} else if (parId == R.id.listview_group_member_search) {
			RFGroupMemberBean member = searchResults.get(position);
			member.isChecked = !member.isChecked;
			if (member.isChecked) {
				selectedMembers.add(member);
				for (RFGroupMemberBean bean : searchResults) {
					if (!bean.getUri().equals(member.getUri())) {
						bean.isChecked = false;
					}
				}
				// A pick in search also unchecks the rest of the full list, keeping one check
				// across both lists.
				for (RFGroupMemberBean bean : groupMembers) {
					if (!bean.getUri().equals(member.getUri())) {
						bean.isChecked = false;
					}
				}
			} else {
				// Unpicking in search clears every flag in both lists; selectedMembers is already
				// empty from the clear above.
				for (RFGroupMemberBean bean : searchResults) {
					bean.isChecked = false;
				}
				for (RFGroupMemberBean bean : groupMembers) {
					bean.isChecked = false;
				}
			}
			searchAdapter.notifyDataSetChanged();
			memberAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onNoDoubleClick(View v) {
		int vId = v.getId();
		if (vId == R.id.tv_base_titlebar_right_title) {
			// Nothing happens without a pick. The message uses index 0, the only entry
			// selectedMembers can hold.
			if (selectedMembers.size() > 0) {
				ConfirmDialog.ConfirmDialogBuilder dialogBuilder = new ConfirmDialog.ConfirmDialogBuilder(this);
				dialogBuilder.setTitle(R.string.rf_group_delete_member);
				dialogBuilder.setMessage("确定删除" + selectedMembers.get(0).getDisplayName() + "吗?");
				dialogBuilder.setPositiveButton(R.string.rf_str_common_btn_ok, new ConfirmDeleteListener(this));
				dialogBuilder.setNegativeButton(R.string.rf_str_common_btn_cancel, new CancelDeleteListener(this));
				ConfirmDialog dialog = dialogBuilder.create();
				dialog.show();
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Any non-empty text, even only spaces, shows the search list; only the query passed to
		// the search is trimmed.
		if (s.length() > 0) {
			String query = searchEdit.getText().toString().trim();
			searchResults.clear();
			searchResults.addAll(RFSearchMgr.getInstance().groupMemberSearchByList(query, groupMembers));
			// Checked before the owner is removed, so a query that matches only the owner gives an
			// empty list and no toast.
			if (searchResults.size() == 0) {
				ToastUtil.showToast(this, R.string.rf_str_search_groupmember);
			}
			if (null != searchResults) {
				/** 去除搜到的群主 */
				RFGroupMemberBean owner = RFClusterUtils.getOwner(groupInfo);
				searchResults.remove(owner);
			}
			searchAdapter.notifyDataSetChanged();
			searchListView.setVisibility(View.VISIBLE);
			memberListView.setVisibility(View.GONE);
		} else {
			searchResults.clear();
			searchAdapter.notifyDataSetChanged();
			searchListView.setVisibility(View.GONE);
			memberListView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	/**
	 * A loaded contact portrait redraws only the full member list; the search list is not
	 * refreshed here.
	 */
	public void onEventMainThread(EBContact eb) {
		switch (eb.getEvent()) {
		case GetContactPortrait:
			if (null != memberAdapter) {
				memberAdapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		contactMgr.clearCache(groupMembers);
		contactMgr.clearCache(selectedMembers);
	}

	/** Confirming hands the chosen member back to the group screen, which removes it. */
	static class ConfirmDeleteListener implements android.content.DialogInterface.OnClickListener {
		private final RFDeleteMemberActivity activity;

		ConfirmDeleteListener(RFDeleteMemberActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(android.content.DialogInterface dialog, int which) {
			dialog.dismiss();
			android.content.Intent data = new android.content.Intent();
			// Copied into an ArrayList so the extra is a Serializable list, whatever List type
			// selectedMembers holds.
			data.putExtra("removeList", new ArrayList<RFGroupMemberBean>(activity.selectedMembers));
			// 101 is the result code the calling screen receives along with "removeList".
			activity.setResult(101, data);
			activity.finish();
		}
	}

	/**
	 * Only closes the dialog. The pick and selectedMembers stay as they were, so confirm can be
	 * tapped again.
	 */
	static class CancelDeleteListener implements android.content.DialogInterface.OnClickListener {
		private final RFDeleteMemberActivity activity;

		CancelDeleteListener(RFDeleteMemberActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(android.content.DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	}
}
