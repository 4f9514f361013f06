/*
 * Searches public-platform accounts by keyword and lists the matches. On create it reads "type"
 * and "keywords" from the intent and puts the keywords into the search view. If "AlreadyGetList"
 * is set, it also shows the list the manager already holds. Submitting a query stores the text in
 * keywords. When type is "2", it then shows a loading dialog and asks the manager for an HTTP
 * query. The result arrives on the main thread as an EBPublicPlatform event, which refills
 * platformList from the manager's list and refreshes the adapter. Tapping a row opens the detail
 * screen with that account's uuid. The nested listeners reach the activity only through weak
 * references.
 */
package com.obvalin.rongfly.ui.publicplatform.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.SearchView.OnCloseListener;
import android.widget.SearchView.OnQueryTextListener;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.event.EBPublicPlatform;
import com.obvalin.rongfly.core.modules.publicplatform.RFPublicPlatformMgr;
import com.obvalin.rongfly.core.modules.publicplatform.model.RFPublicPlatformInfo;
import com.obvalin.rongfly.core.modules.statistics.RFStatisticsManager;
import com.obvalin.rongfly.ui.publicplatform.adapter.RFPublicQueryAccountAdapter;
import com.obvalin.rongfly.ui.uibase.activity.BaseActivity;
import com.obvalin.rongfly.ui.uibase.view.xlistview.XListView;
import com.obvalin.rongfly.ui.uibase.view.xlistview.XListView.IXListViewListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

public class RFPublicAccountQueryActivity extends BaseActivity implements android.widget.AdapterView.OnItemClickListener {

    LinearLayout platformLayout;
    XListView listView;
    RFPublicQueryAccountAdapter adapter;

    /**
     * Never reassigned, only cleared and refilled in place, so the same list object handed to the
     * adapter keeps holding the current results.
     */
    List<RFPublicPlatformInfo> platformList = new ArrayList<RFPublicPlatformInfo>();
    private String type;
    private SearchView searchView;
    private ImageView backButton;
    private RFPublicPlatformMgr platformMgr;
    private InputMethodManager inputMethodManager;
    private static final String LOG_TAG = "RF_Public_" + RFPublicAccountQueryActivity.class.getSimpleName();
    private RelativeLayout searchLayout;
    /**
     * Set by SearchQueryListener just before searchPublicPlatform reads it, and passed to the
     * adapter along with the list.
     */
    String keywords;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowNoTitle(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rf_activity_account_query_ayout);
        // Views are bound first because loadData uses searchView, platformLayout and listView.
        initPage();
    }

    private void initPage() {
        bindViews();
        loadData();
    }

    private void bindViews() {
        searchLayout = (RelativeLayout) findViewById(R.id.layout_search);

        platformLayout = (LinearLayout) this.findViewById(R.id.layout_public_platform);
        listView = (XListView) findViewById(R.id.listview_search_platfrom);

        if (listView != null) {
            listView.setOnScrollListener(scrollListener);
            // Both pull actions are off, so the list holds a single page of results; onLoadMore
            // below only stops the footer.
            listView.setPullLoadEnable(false);
            listView.setPullRefreshEnable(false);
        }
        backButton = (ImageView) findViewById(R.id.iv_search_back);
        if (backButton != null) {
            backButton.setOnClickListener(this);
        }
        listView.setOnItemClickListener(this);
        searchView = (SearchView) findViewById(R.id.search_view);
        if (searchView != null) {
            // Opens the search field already expanded instead of as a collapsed icon.
            searchView.onActionViewExpanded();
        }
        searchView.requestFocus();
        searchView.setSubmitButtonEnabled(false);
        searchView.setOnCloseListener(new SearchCloseListener(this));
        searchView.setOnQueryTextListener(new SearchQueryListener(this));
        listView.setXListViewListener(new PullRefreshListener(this));
    }

    private void loadData() {
        // Stays registered until onDestroy; EBPublicPlatform events reach onEventMainThread.
        EventBus.getDefault().register(this);
        type = getIntent().getStringExtra("type");
        keywords = getIntent().getStringExtra("keywords");
        platformMgr = RFPublicPlatformMgr.getInstance();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        showOrHideTitleBar(View.GONE);

        // Without this flag the list starts empty and fills only after a query is submitted.
        boolean already_load_data = getIntent().getBooleanExtra("AlreadyGetList", false);

        // Passing false fills in the text without submitting it, so no request is sent here.
        searchView.setQuery(keywords, false);
        if (already_load_data) {

            List<RFPublicPlatformInfo> lists = platformMgr.getmQueryPublicLists();
            if (lists != null) {
                platformList.addAll(lists);
            }
        }
        // platformList is never null, so this only checks for results; with none, platformLayout
        // keeps the visibility set by the layout.
        if (platformList != null && platformList.size() > 0) {
            platformLayout.setVisibility(View.VISIBLE);
            // The adapter is created on the first non-empty fill; later fills only pass it the
            // current keywords.
            if (adapter == null) {
                adapter = new RFPublicQueryAccountAdapter(this, platformList, keywords);
                listView.setAdapter(adapter);
            } else {
                adapter.update(keywords);
            }

        }
    }

    /**
     * A request is sent only when both keywords and type are non-empty and type is "2"; the
     * keyboard is hidden in every case. The arguments 0, 100 and 1 are passed through as they are.
     */
    final void searchPublicPlatform() {
        if (!TextUtils.isEmpty(keywords) && !TextUtils.isEmpty(type)) {
            if ("2".equals(type)) {
                this.showBaseLoadingDialog(R.string.rf_str_contact_loading);
                RFPublicPlatformMgr.getInstance().queryPublicListByHttp(keywords,
                                                                        0,
                                                                        100,
                                                                        1);
            }
        }
        hideKeyboard();
    }

    final void clearSearchFocus() {
        if (searchView != null) {
            if (searchView.hasFocus()) {
                searchView.clearFocus();
            }
        }
    }

    /**
     * Does nothing before loadData has set inputMethodManager, or when no view has focus.
     */
    final void hideKeyboard() {
        if (inputMethodManager != null) {
            View focusView = getCurrentFocus();
            if (focusView != null) {
                inputMethodManager.hideSoftInputFromWindow(focusView.getWindowToken(),
                                                           InputMethodManager.HIDE_NOT_ALWAYS);
                searchView.clearFocus();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Row-tap statistics are written only for type "2".
        if (type.equals("2")) {
            RFStatisticsManager.writeSearchActionToFile("00004");
        }
        Intent accountListIntent = new Intent(RFPublicAccountQueryActivity.this,
                                              RFPublicAccountDetailActivity.class);
        // The position counts XListView headers, so they are subtracted; with one header, position
        // 1 maps to index 0.
        RFPublicPlatformInfo info = platformList.get(position - listView.getHeaderViewsCount());
        accountListIntent.putExtra("PaUid",
                                   info.getPa_uuid());
        startActivity(accountListIntent);
    }

    @Override
    public void onNoDoubleClick(View view) {
        // Only the back arrow is handled, and it simply closes the screen.
        switch (view.getId()) {
        case R.id.iv_search_back:
            finish();
            break;
        default:
            break;
        }
    }

    public void onEventMainThread(EBPublicPlatform event) {
        // Every EBPublicPlatform event closes the loading dialog, including event kinds not
        // handled below.
        this.dismissBaseLoadingDialog();
        switch (event.getEvent()) {

        case QueryPublicPlatform:
            LogObvalin.i(LOG_TAG, "refresh search result");
            // Cleared before refilling so results of an earlier search do not remain.
            platformList.clear();
            List<RFPublicPlatformInfo> lists = platformMgr.getmQueryPublicLists();
            if (lists != null) {
                platformList.addAll(lists);

            }
            if (platformList != null && platformList.size() > 0) {
                platformLayout.setVisibility(View.VISIBLE);
                if (adapter == null) {
                    adapter = new RFPublicQueryAccountAdapter(this, platformList, keywords);
                    listView.setAdapter(adapter);
                } else {
                    adapter.update(keywords);
                }

            } else if (platformList == null || platformList.size() == 0) {
                // An empty result hides the whole list area and tells the user nothing matched.
                platformLayout.setVisibility(View.GONE);
                showToast(getString(R.string.rf_str_public_no_match_accout));
            }

            break;
        case QueryPublicPlatformFail:
            showToast(getString(R.string.rf_str_public_search_account_failed));
            platformLayout.setVisibility(View.GONE);

            break;
        default:
            break;
        }
    }

    // 监听取消搜索
    private static class SearchCloseListener implements OnCloseListener {

        private WeakReference<RFPublicAccountQueryActivity> ref;

        public SearchCloseListener(RFPublicAccountQueryActivity activity) {
            ref = new WeakReference<RFPublicAccountQueryActivity>(activity);
        }

        // 取消按钮
        @Override
        public boolean onClose() {
            // The activity may already be collected, in which case closing does nothing.
            RFPublicAccountQueryActivity activity = ref.get();
            if (activity != null) {
                activity.hideKeyboard();
                activity.finish();
            }
            // Returning true tells SearchView the close was handled, so it does not run its
            // default clear-and-collapse; the screen is finished instead.
            return true;
        }
    }

    // 监听搜索
    private static class SearchQueryListener implements OnQueryTextListener {

        private WeakReference<RFPublicAccountQueryActivity> ref;

        public SearchQueryListener(RFPublicAccountQueryActivity activity) {
            ref = new WeakReference<RFPublicAccountQueryActivity>(activity);
        }

        @Override
        public boolean onQueryTextSubmit(String arg0) {
            RFPublicAccountQueryActivity activity = ref.get();
            if (activity != null) {
                activity.clearSearchFocus();
                activity.keywords = arg0;
                activity.searchPublicPlatform();
            }
            // Returning true tells SearchView the submit was handled and suppresses its default
            // action.
            return true;
        }

        @Override
        public boolean onQueryTextChange(String arg0) {
            // Returning false leaves text changes to SearchView; typing alone never starts a
            // search.
            return false;
        }

    }

    // 上拉加载
    private static class PullRefreshListener implements IXListViewListener {

        private WeakReference<RFPublicAccountQueryActivity> ref;

        public PullRefreshListener(RFPublicAccountQueryActivity activity) {
            ref = new WeakReference<RFPublicAccountQueryActivity>(activity);
        }

        @Override
        public void onRefresh() {

        }

        @Override
        public void onLoadMore() {
            RFPublicAccountQueryActivity activity = ref.get();
            if (activity != null) {
                // Pull-load is disabled, so this only resets the footer state.
                activity.listView.stopLoadMore();
            }

        }
    }

    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Every scroll state hides the keyboard, so touching or flinging the result list
            // dismisses it.
            switch (scrollState) {
            case SCROLL_STATE_IDLE:
                hideKeyboard();
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                hideKeyboard();
                break;
            case SCROLL_STATE_FLING:
                hideKeyboard();
                break;
            default:
                break;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {
        }
    };
}
