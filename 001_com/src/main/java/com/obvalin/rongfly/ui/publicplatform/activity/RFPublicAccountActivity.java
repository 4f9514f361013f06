/*
 * Lists the public accounts held by RFPublicPlatformMgr in an indexable list, with a footer that
 * shows their count. If the manager has no list yet, it shows a loading dialog and asks for the
 * list over HTTP. The answer arrives as EBPublicPlatform events in onEventMainThread, which
 * rebuild or refresh the adapter. Typing in the search box fills a second list and swaps it in for
 * the main one. Scrolling either list hides the keyboard. A tap on a row opens a chat or a detail
 * page, and the title's right text opens the query page. Registration on EventBus in initData is
 * paired with unregistration in onDestroy.
 */
package com.obvalin.rongfly.ui.publicplatform.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obvalin.androidbase.system.SystemUtils;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.event.EBPublicPlatform;
import com.obvalin.rongfly.core.modules.publicplatform.RFPublicPlatformMgr;
import com.obvalin.rongfly.core.modules.publicplatform.model.RFPublicPlatformInfo;
import com.obvalin.rongfly.core.modules.statistics.RFStatisticsManager;
import com.obvalin.rongfly.ui.publicplatform.adapter.RFPublicAccountAdapter;
import com.obvalin.rongfly.ui.publicplatform.adapter.RFPublicQueryAccountAdapter;
import com.obvalin.rongfly.ui.uibase.activity.BaseActivity;
import com.obvalin.rongfly.ui.uibase.view.IndexableListView;

import java.util.ArrayList;
import java.util.List;

public class RFPublicAccountActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	/**
	 * This is the manager's list once that list exists, or an empty placeholder until the first
	 * load. Event handling and refreshAdapter replace it with whatever the manager returns.
	 */
	List<RFPublicPlatformInfo> platformList;
	IndexableListView accountListView;
	ListView searchListView;
	EditText searchEdit;
	private RFPublicAccountAdapter adapter;
	private RFPublicPlatformMgr platformMgr;
	/**
	 * Only SearchTextWatcher sets this. onItemClick reads it for rows of the search list, and it
	 * stays null until the first non-empty search.
	 */
	List<RFPublicPlatformInfo> searchResults;
	private InputMethodManager inputMethodManager;
	private TextWatcher searchTextWatcher = new SearchTextWatcher(this);
	private TextView footerView;
	private static final String logTag = "RF_Public_"
			+ RFPublicAccountActivity.class.getSimpleName();
	private AbsListView.OnScrollListener scrollListener = new ListScrollListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowNoTitle(false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rf_activity_official_accounts_layout);

		showWindowMiddleTitle("公众号");
		showWindowRightTextView("添加");

		// initViews must run first, because initData writes into footerView and accountListView.
		initViews();
		initData();
	}

	private void initViews() {
		searchEdit = (EditText) findViewById(R.id.et_search_account);
		searchEdit.addTextChangedListener(searchTextWatcher);

		searchListView = (ListView) findViewById(R.id.rf_search_listview_id);
		searchListView.setOnScrollListener(scrollListener);

		accountListView = (IndexableListView) findViewById(R.id.listview_official_accounts_label);
		accountListView.setFastScrollEnabled(true);
		accountListView.setOnScrollListener(scrollListener);
		footerView = new TextView(mContext);
		footerView.setTextColor(getResources().getColor(
				android.R.color.darker_gray));
		footerView.setTextSize(SystemUtils.dip2px(mContext, 5));
		footerView.setPadding(0, SystemUtils.dip2px(mContext, 10), 0,
				SystemUtils.dip2px(mContext, 10));
		footerView.setGravity(Gravity.CENTER);

		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
		footerView.setLayoutParams(params);
		// The footer counts as one extra row at position platformList.size(). The bounds check in
		// onItemClick keeps a tap on it from doing anything.
		accountListView.addFooterView(footerView);

		// The activity itself is the listener, and onNoDoubleClick picks the action by view id.
		mTitleRightTextView.setOnClickListener(this);
		mTitleRightSedImageView.setOnClickListener(this);
	}

	private void initData() {
		// EventBus calls onEventMainThread methods on the main thread, so the handlers below may
		// touch views directly.
		de.greenrobot.event.EventBus.getDefault().register(this);
		platformMgr = RFPublicPlatformMgr.getInstance();
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		// A list already loaded is shown at once. Otherwise the screen waits for a
		// GetPublicPlatform event and builds the adapter in refreshAdapter.
		if (platformMgr.getPlatformList() != null) {
			platformList = platformMgr.getPlatformList();
			adapter = new RFPublicAccountAdapter(this, platformList);
			accountListView.setAdapter(adapter);
			accountListView.setOnItemClickListener(this);

			// With 12 entries the footer reads "12个公众号". An empty list leaves the footer blank.
			if (adapter != null && adapter.getCount() > 0) {
				footerView.setText(adapter.getCount() + "个公众号");
			}
		} else {
			showBaseLoadingDialog(R.string.rf_str_register_loading);
			// The empty placeholder lets search and onItemClick see zero rows instead of null
			// while the request runs.
			platformList = new ArrayList<RFPublicPlatformInfo>();
			// The loading dialog stays open until GetPublicPlatform, GetPublicPlatformFail or
			// GetPublicPlatformDisk arrives.
			platformMgr.getPublicListByHttp();
		}
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

	public void onEventMainThread(EBPublicPlatform ebPublicPlatform) {
		// The field is refreshed before the switch, so every branch below sees the manager's
		// latest list.
		if (platformMgr.getPlatformList() != null) {
			platformList = platformMgr.getPlatformList();
		}
		switch (ebPublicPlatform.getEvent()) {
		case GetPublicPlatform:
			refreshAdapter();
			dismissBaseLoadingDialog();
			break;
		case GetPublicPlatformFail:
			dismissBaseLoadingDialog();
			showToast("获取公众号信息失败");
			break;
		// A list served from disk only closes the dialog; the adapter is not refreshed here.
		case GetPublicPlatformDisk:
			dismissBaseLoadingDialog();
			break;
		// RFPublicAccountDetailActivity posts this after a subscribe or cancel succeeds, so the
		// list follows those changes. The loading dialog is not touched in this branch.
		case UpdatePublicPlatformSuccess:
			LogObvalin.d(logTag, "已关注列表发生了变化");
			refreshAdapter();
			break;
		default:
			break;
		}
	}

	private void refreshAdapter() {
		// On the first load over the network no adapter exists yet, so one is built and the click
		// listener is attached. Later calls re-read the manager's list and only notify the
		// existing adapter.
		if (adapter == null && platformList != null) {

			adapter = new RFPublicAccountAdapter(this, platformList);
			accountListView.setAdapter(adapter);
			accountListView.setOnItemClickListener(this);
		} else {
			platformList = platformMgr.getPlatformList();
			adapter.notifyDataSetChanged();
		}
		if (adapter != null && adapter.getCount() > 0) {
			footerView.setText(adapter.getCount() + "个公众号");
		}
	}

	/**
	 * The search watcher calls this when the box is emptied, bringing the full list back in place
	 * of the search results.
	 */
	final void showAccountList() {
		searchListView.setVisibility(View.GONE);
		accountListView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onNoDoubleClick(View v) {
		int id = v.getId();
		if (id == R.id.tv_base_titlebar_right_title) { // 添加关注公众号
			openQueryPage();
		} else if (id == R.id.iv_base_titlebar_second_right_icon) {
		}
	}

	private void openQueryPage() {
		Intent intent = new Intent(this, RFPublicAccountQueryActivity.class);
		intent.putExtra("type", "2");
		startActivity(intent);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// With 5 accounts, rows 0 to 4 open something and row 5, the footer, is ignored. Search
		// results are drawn from platformList, so they are never more than platformList.size().
		if (position < platformList.size()) {
			// Both lists share this listener, so the parent's id tells which list's data to index.
			if (parent.getId() == R.id.listview_official_accounts_label) {
				RFPublicPlatformInfo info = platformList.get(position);

				Intent intent = new Intent();
				intent.setClass(this, RFPublicChatActivity.class);
				intent.putExtra("PaUid", info.getPa_uuid());
				RFStatisticsManager.writePublicActionToFile("00002",
						RFPublicPlatformMgr.getStrForStatistics(info
								.getPa_uuid()));
				startActivity(intent);
			} else if (parent.getId() == R.id.rf_search_listview_id) {
				RFPublicPlatformInfo info = searchResults.get(position);

				Intent intent = new Intent();
				// A search hit that is subscribed (status 1) goes straight to the chat. Any other
				// hit opens the detail page, where it can be subscribed.
				if (info.getSubscribestatus() == 1) {
					intent.setClass(this, RFPublicChatActivity.class);
				} else {
					intent.setClass(this, RFPublicAccountDetailActivity.class);
				}
				intent.putExtra("PaUid", info.getPa_uuid());
				RFStatisticsManager.writePublicActionToFile("00002",
						RFPublicPlatformMgr.getStrForStatistics(info
								.getPa_uuid()));
				startActivity(intent);
			}
		}
	}

	final void clearSearchFocus() {
		if (searchEdit != null && searchEdit.hasFocus()) {
			searchEdit.clearFocus();
		}
	}

	final void hideKeyboard() {
		if (inputMethodManager != null) {
			View localView = getCurrentFocus();
			if (localView != null) {
				// Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS. The window token comes from
				// whichever view has focus, and nothing is hidden when no view has it.
				inputMethodManager.hideSoftInputFromWindow(
						localView.getWindowToken(), 2);
				searchEdit.clearFocus();
			}
		}
	}

	/** Scrolling either list puts the keyboard away and leaves the search box. */
	static class ListScrollListener implements AbsListView.OnScrollListener {
		private final RFPublicAccountActivity activity;

		ListScrollListener(RFPublicAccountActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Both touch scrolling and flinging count as non-idle, so any scroll start hides the
			// keyboard.
			if (scrollState != SCROLL_STATE_IDLE) {
				activity.hideKeyboard();
				activity.clearSearchFocus();
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		}
	}

	/**
	 * The search box: the subscribed accounts whose name or pinyin holds the words show in the
	 * search list; an empty box brings the whole list back.
	 */
	static class SearchTextWatcher implements TextWatcher {
		private final RFPublicAccountActivity activity;

		SearchTextWatcher(RFPublicAccountActivity activity) {
			this.activity = activity;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(android.text.Editable s) {
			// A query of "  Fly " becomes "fly", so matching ignores case and surrounding spaces.
			String words = s.toString().trim().toLowerCase();
			// When the box is empty or no list exists yet, the last search adapter stays on the
			// hidden search list.
			if (words.length() == 0 || activity.platformList == null) {
				activity.showAccountList();
				return;
			}
			List<RFPublicPlatformInfo> found = new ArrayList<RFPublicPlatformInfo>();
			for (RFPublicPlatformInfo info : activity.platformList) {
				// A missing name or pinyin counts as empty, so it can never match a non-empty
				// query.
				String name = info.getName() == null ? "" : info.getName().toLowerCase();
				String pinyin = info.getPinyin() == null ? "" : info.getPinyin().toLowerCase();
				// Matching is by substring on either field. The query "fly" matches a name "Rong
				// Fly" after lowercasing.
				if (name.contains(words) || pinyin.contains(words)) {
					found.add(info);
				}
			}
			// searchResults is set before the adapter, so onItemClick indexes exactly the list
			// that is shown.
			activity.searchResults = found;
			activity.searchListView.setAdapter(new RFPublicQueryAccountAdapter(activity, found, words));
			// The search list gets its click listener here rather than in initViews, so its taps
			// reach onItemClick only after the first search.
			activity.searchListView.setOnItemClickListener(activity);
			activity.accountListView.setVisibility(View.GONE);
			activity.searchListView.setVisibility(View.VISIBLE);
		}
	}
}
