/*
 * Shows the members of one group so the user can pick one to reply to, and returns the pick to the
 * caller. onCreate reads the group id from the intent, loads all its members, and fills
 * displayMembers, the list bound to the adapter. Search text updates keyword and then filters: an
 * empty text restores every member at once, while other text runs SearchMembersTask off the main
 * thread. A row tap serializes the shown member into the result and closes the screen.
 */
package com.obvalin.rongfly.ui.session.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.modules.cluster.RFClusterMgr;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupInfo;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupMemberBean;
import com.obvalin.rongfly.core.modules.session.RFSessionMgr;
import com.obvalin.rongfly.ui.session.adapter.ChatSelectResponseAdapter;
import com.obvalin.rongfly.ui.session.view.RFSearchView;
import com.obvalin.rongfly.ui.uibase.activity.BaseActivity;
import com.obvalin.rongfly.ui.uibase.view.IndexableListView;

import java.util.ArrayList;
import java.util.List;

public class RFChatSelectResponseActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, RFSearchView.SearchViewListener {
	static final String TAG = RFChatSelectResponseActivity.class.getSimpleName();
	private RFSessionMgr sessionMgr;
	private InputMethodManager inputMethodManager;
	private IndexableListView memberListView;
	ChatSelectResponseAdapter memberAdapter;
	private RFGroupInfo groupInfo;
	List<RFGroupMemberBean> displayMembers;
	private RFSearchView searchView;
	List<RFGroupMemberBean> allMembers;
	/**
	 * Latest search text; SearchMembersTask copies it when created and compares it again when done
	 * to spot results that are out of date.
	 */
	String keyword = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowNoTitle(false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rf_activity_chat_select_response_layout);
		sessionMgr = RFSessionMgr.getInstance();
		showWindowLeftTextView();
		mTitleLeftBackAndIcon.setText(getString(R.string.rf_str_session_chat_resend_msg_dialog_cancle));
		showWindowMiddleTitle(getString(R.string.rf_str_session_caht_select_reply));
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// loadMembers must run first, because initViews2 hands displayMembers to the adapter.
		loadMembers();
		initViews2();
	}

	private void initViews2() {
		mTitleLeftBackAndIcon.setOnClickListener(this);
		memberListView = (IndexableListView) findViewById(R.id.lv_chat_group_members);
		memberListView.setOnItemClickListener(this);
		memberListView.setFastScrollEnabled(true);
		searchView = (RFSearchView) findViewById(R.id.search_view);
		// Filtering changes displayMembers in place (clear, then addAll) and then notifies this
		// adapter, so the field is never reassigned after this point.
		memberAdapter = new ChatSelectResponseAdapter(this, displayMembers);
		memberListView.setAdapter(memberAdapter);
		onSearchReset();
		searchView.setSearchViewListener(this);
	}

	private void loadMembers() {
		displayMembers = new ArrayList<RFGroupMemberBean>();
		// The intent must carry a "group" extra that the cluster manager knows, since the result
		// is used on the next line with no null check.
		groupInfo = RFClusterMgr.getInstance().getGroupInfo(getIntent().getStringExtra("group"));
		allMembers = groupInfo.getMemberList();
		displayMembers.clear();
		// displayMembers starts as a full copy of allMembers, so before any search every member is
		// listed.
		displayMembers.addAll(allMembers);
	}

	private void hideKeyboard() {
		if (inputMethodManager != null) {
			View view = getCurrentFocus();
			if (view != null) {
				inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	public void onSearchReset() {
	}

	private void filterMembers(String filter) {
		// Null or empty text skips the task and restores the full list on the spot.
		if (TextUtils.isEmpty(filter)) {
			displayMembers.clear();
			displayMembers.addAll(allMembers);
			memberAdapter.notifyDataSetChanged();
		} else {
			// The task reads the keyword field when it is built, so keyword must already hold this
			// text; onSearchTextChanged sets it first. Typing "a" then "ab" starts two tasks, and
			// if the "a" task finishes last its result is dropped.
			new SearchMembersTask(this).execute();
		}
	}

	@Override
	public void onNoDoubleClick(View v) {
		switch (v.getId()) {
		case R.id.tv_base_titlebar_left_title_and_icon:
			onTitleBackPressed();
			break;
		}
	}

	@Override
	public void onItemClick(final AdapterView<?> arg0, View arg1,
			final int position, long arg3) {
		Intent intent = new Intent();
        Bundle bundle =new Bundle();
        // position indexes displayMembers, the filtered list on screen, so the member returned is
        // the one shown in the tapped row. It goes back under "response_select_member" with
        // RESULT_OK.
        bundle.putSerializable("response_select_member", displayMembers.get(position));
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		hideKeyboard();
	}

	@Override
	public void onSearchTextChanged(String text) {
		// Must be stored before filterMembers, which starts a task that copies this field.
		keyword = text;
		filterMembers(text);
	}	

	/** Finds the members whose name matches the keyword (pinyin too), off the main thread, and shows them. */
	static class SearchMembersTask extends android.os.AsyncTask<Void, Void, List<RFGroupMemberBean>> {
		private final RFChatSelectResponseActivity activity;
		private final String keyword;

		SearchMembersTask(RFChatSelectResponseActivity activity) {
			this.activity = activity;
			this.keyword = activity.keyword;
		}

		@Override
		protected List<RFGroupMemberBean> doInBackground(Void... params) {
			// Runs on a background thread and always searches the full allMembers list, not the
			// current filtered one.
			return com.obvalin.rongfly.core.modules.search.logic.RFSearchMgr.getInstance()
					.groupMemberSearchByList(keyword, activity.allMembers);
		}

		@Override
		protected void onPostExecute(List<RFGroupMemberBean> result) {
			// If the text changed while this search ran, a newer task owns the list, so this
			// result is discarded.
			if (!TextUtils.equals(keyword, activity.keyword)) {
				return;
			}
			activity.displayMembers.clear();
			// A null result leaves the list empty rather than showing the old matches.
			if (result != null) {
				activity.displayMembers.addAll(result);
			}
			activity.memberAdapter.notifyDataSetChanged();
		}
	}
}
