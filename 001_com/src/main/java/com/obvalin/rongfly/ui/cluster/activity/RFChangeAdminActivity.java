/*
 * Lets the user pick one other member of a group as the new admin and returns that member to the
 * caller. loadData copies the members from the "group" extra, leaving out the one whose tel
 * matches the current account, and wires a full indexed list and a search list. Typing switches to
 * search results without the owner, and clearing the text swaps back. The right title "确定" stays
 * grey until a member is picked. When tapped with a pick, it sets result 105 with the member under
 * "changeAdmin" and finishes.
 */
package com.obvalin.rongfly.ui.cluster.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.modules.account.RFAccountMgr;
import com.obvalin.rongfly.core.modules.cluster.RFClusterMgr;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupInfo;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupMemberBean;
import com.obvalin.rongfly.core.modules.cluster.utils.RFClusterUtils;
import com.obvalin.rongfly.core.modules.contact.RFContactMgr;
import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;
import com.obvalin.rongfly.core.modules.search.logic.RFSearchMgr;
import com.obvalin.rongfly.ui.util.ToastUtil;
import com.obvalin.rongfly.ui.cluster.adapter.GroupMemberAdapter3;
import com.obvalin.rongfly.ui.cluster.adapter.MemberSearchAdapter;
import com.obvalin.rongfly.ui.uibase.activity.BaseActivity;
import com.obvalin.rongfly.ui.uibase.view.IndexableListView;

import java.util.ArrayList;
import java.util.List;

public class RFChangeAdminActivity extends BaseActivity implements TextWatcher, AdapterView.OnItemClickListener {
	private EditText searchEdit;
	private IndexableListView memberListView;
	private ListView searchListView;
	private RFClusterMgr clusterMgr;
	private RFGroupInfo groupInfo;
	private GroupMemberAdapter3 memberAdapter;
	private MemberSearchAdapter memberSearchAdapter;
	private List<RFGroupMemberBean> groupMembers;
	private List<RFGroupMemberBean> searchResults;

	/**
	 * The single current pick; null means nothing is picked and the confirm tap is ignored.
	 */
	private RFGroupMemberBean selectedMember;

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
		// Grey marks the confirm text as inactive; onItemClick recolours it when a member is
		// picked or unpicked.
		mTitleRightTextView.setTextColor(Color.parseColor("#979797"));
		memberListView.setFastScrollEnabled(true);
		memberListView.setOnItemClickListener(this);
		searchListView.setOnItemClickListener(this);
		mTitleRightTextView.setOnClickListener(this);
		searchEdit.addTextChangedListener(this);
	}
	
	
	
	private void loadData() {
		groupInfo = (RFGroupInfo) getIntent().getSerializableExtra("group");
		groupMembers = new ArrayList<RFGroupMemberBean>();
		searchResults = new ArrayList<RFGroupMemberBean>();
		clusterMgr = RFClusterMgr.getInstance();
		if (groupInfo != null) {
			// The member's tel is parsed as a long and compared with the account number. For
			// example, account 1001 and a member tel "1001" are equal, so that member is left out.
			// Long.parseLong throws NumberFormatException for a tel that isn't all digits, which
			// aborts onCreate.
			long accountId = RFAccountMgr.getInstance().getLastAccountMobilenum();
			for (RFGroupMemberBean member : groupInfo.getMemberList()) {
				long memberId = Long.parseLong(RFUriInfo.parse(member.getUri()).getTel());
				if (memberId != accountId) {
					groupMembers.add(member);
				}
			}
		}
		// With no group extra, both lists stay empty and the adapters show nothing.
		memberAdapter = new GroupMemberAdapter3(this, groupMembers);
		memberListView.setAdapter(memberAdapter);

		memberSearchAdapter = new MemberSearchAdapter(this, searchResults);
		memberSearchAdapter.setSelectMode(true);
		searchListView.setAdapter(memberSearchAdapter);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int parId = parent.getId();
		if (parId == R.id.listview_group_member) {
			// position indexes groupMembers directly, so the full list's rows must match that list
			// one to one.
			RFGroupMemberBean member = groupMembers.get(position);
			member.isChecked = !member.isChecked;
			GroupMemberAdapter3.ViewHolder holder = (GroupMemberAdapter3.ViewHolder) view.getTag();
			ImageView imgV = holder.checkImage;
			if (member.isChecked) {
				for (RFGroupMemberBean bean : groupMembers) {
					if (!bean.getUri().equals(member.getUri())) {
						bean.isChecked = false;
					}
				}
				selectedMember = member;
				imgV.setImageResource(R.drawable.rf_chat_editmessage_icon_selected);
				mTitleRightTextView.setTextColor(Color.parseColor("#FFFFFF"));
			} else {
				selectedMember = null;
				imgV.setImageResource(R.drawable.rf_chat_editmessage_icon_unselected);
				mTitleRightTextView.setTextColor(Color.parseColor("#979797"));
			}
			memberAdapter.notifyDataSetChanged();
		} else if (parId == R.id.listview_group_member_search) {

			RFGroupMemberBean member = searchResults.get(position);
			member.isChecked = !member.isChecked;
			MemberSearchAdapter.SearchViewHolder holder = (MemberSearchAdapter.SearchViewHolder) view.getTag();
			ImageView imgV = holder.checkImage;
			if (member.isChecked) {
				for (RFGroupMemberBean bean : searchResults) {
					if (!bean.getUri().equals(member.getUri())) {
						bean.isChecked = false;
					}
				}
				// A pick in the search list also unchecks every other member of the full list, so
				// one check holds across both lists.
				for (RFGroupMemberBean bean : groupMembers) {
					if (!bean.getUri().equals(member.getUri())) {
						bean.isChecked = false;
					}
				}
				selectedMember = member;
				imgV.setImageResource(R.drawable.rf_chat_editmessage_icon_selected);
				mTitleRightTextView.setTextColor(Color.parseColor("#00a1f4"));
			} else {
				// Unpicking in search clears every flag in both lists, not just the tapped one.
				for (RFGroupMemberBean bean : searchResults) {
					bean.isChecked = false;
				}
				for (RFGroupMemberBean bean : groupMembers) {
					bean.isChecked = false;
				}
				selectedMember = null;
				imgV.setImageResource(R.drawable.rf_chat_editmessage_icon_unselected);
				mTitleRightTextView.setTextColor(Color.parseColor("#979797"));
			}
			memberSearchAdapter.notifyDataSetChanged();
			memberAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onNoDoubleClick(View v) {
		int vId = v.getId();
		if (vId == R.id.tv_base_titlebar_right_title) {
			// A pick with an empty uri is treated like no pick, and the tap does nothing.
			if (selectedMember != null && !TextUtils.isEmpty(selectedMember.getUri())) {
				Intent intent = new Intent();
				intent.putExtra("changeAdmin", selectedMember);
				setResult(105, intent);
				finish();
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
			// The empty-result toast is checked before the owner is removed. A query that matches
			// only the owner therefore shows an empty list with no toast.
			if (searchResults.size() == 0) {
				ToastUtil.showToast(this, R.string.rf_str_search_groupmember);
			}
			if (null != searchResults) {
				/** 去除搜到的群主 */
				RFGroupMemberBean owner = RFClusterUtils.getOwner(groupInfo);
				searchResults.remove(owner);
			}
			memberSearchAdapter.notifyDataSetChanged();
			searchListView.setVisibility(View.VISIBLE);
			memberListView.setVisibility(View.GONE);
		} else {
			searchResults.clear();
			memberSearchAdapter.notifyDataSetChanged();
			searchListView.setVisibility(View.GONE);
			memberListView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		RFContactMgr.getInstance().clearCache(groupMembers);
	}
}
