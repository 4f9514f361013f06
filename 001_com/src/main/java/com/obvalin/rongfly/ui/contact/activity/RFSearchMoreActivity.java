/*
 * Runs a search over one kind of item, chosen by the searchType extra, each time the search box
 * text changes, and lists the hits; a tap then opens a chat or returns the item to the caller.
 * initData builds the searchers and result lists and then sets the box text, which fires
 * QueryListener and so the first search. Each change flows through onSearchTextChanged and
 * searchByType into a SearchTask subclass. That task searches off the main thread, refills a
 * result list the activity shares, and installs an adapter on listView. onItemClick reads the hits
 * back from those lists or from the adapter. The queryEmpty flag tells tasks still running after
 * the box is cleared to drop their hits.
 */
package com.obvalin.rongfly.ui.contact.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.modules.calllog.model.RFCallLogPhoneNumberInfo;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupListBean;
import com.obvalin.rongfly.core.modules.contact.RFContactMgr;
import com.obvalin.rongfly.core.modules.contact.model.RFContactInfo;
import com.obvalin.rongfly.core.modules.contact.model.RFMultSelectInfo;
import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;
import com.obvalin.rongfly.core.modules.publicplatform.model.RFPublicPlatformInfo;
import com.obvalin.rongfly.core.modules.search.logic.AddressBookSearcher;
import com.obvalin.rongfly.core.modules.search.logic.CallLogSearcher;
import com.obvalin.rongfly.core.modules.search.logic.ContactSearcher;
import com.obvalin.rongfly.core.modules.search.logic.ForwardSearcher;
import com.obvalin.rongfly.core.modules.search.logic.GroupListSearcher;
import com.obvalin.rongfly.core.modules.search.logic.PublicSearcher;
import com.obvalin.rongfly.core.modules.search.logic.Searcher;
import com.obvalin.rongfly.core.modules.search.logic.SessionSearcher;
import com.obvalin.rongfly.core.modules.session.db.contact.RFContactMsgDBBean;
import com.obvalin.rongfly.ui.cluster.adapter.ClusterListAdapter;
import com.obvalin.rongfly.ui.contact.adapter.ContactListAdapter;
import com.obvalin.rongfly.ui.publicplatform.activity.RFPublicChatActivity;
import com.obvalin.rongfly.ui.publicplatform.adapter.RFPublicSearchAdapter;
import com.obvalin.rongfly.ui.session.activity.RFChatMainActivity;
import com.obvalin.rongfly.ui.uibase.activity.BaseActivity;

import android.os.AsyncTask;
import android.widget.AbsListView;
import com.obvalin.rongfly.core.modules.search.model.Searchable;

import java.util.ArrayList;
import java.util.List;

public class RFSearchMoreActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    static final String TAG = "RF_Contact_" + RFSearchMoreActivity.class.getSimpleName();

    private ImageView backButton;
    /**
     * Header holding the type label; it is hidden at start, shown when a search begins and hidden
     * again when the text is cleared.
     */
    private LinearLayout typeLayout;
    private TextView searchTypeText;
    private SearchView searchView;

    /**
     * 搜索类型：0 好友、1 通讯录、2 群聊、3 聊天记录、4 通话记录、5 公众号、6 最近联系
     */
    private int searchType;
    /**
     * Read from the forwardSearch extra, default false. When true, tapping a friend, address book
     * or group hit returns it to the caller with result code 100 instead of opening a chat.
     */
    private boolean forwardSearch;
    /**
     * One list serves every kind; each finished search task swaps in the adapter for its own kind.
     */
    ListView listView;
    ClusterListAdapter clusterAdapter;
    ContactListAdapter contactAdapter;
    RFPublicSearchAdapter publicSearchAdapter;

    /**
     * Latest text of the search box, written by QueryListener before each search; it starts from
     * the searchStr extra.
     */
    String searchWord;
    Searcher<RFContactInfo> friendSearcher;
    Searcher<RFContactInfo> addressBookSearcher;
    Searcher<RFCallLogPhoneNumberInfo> callLogSearcher;
    Searcher<RFContactMsgDBBean> sessionSearcher;
    Searcher<RFPublicPlatformInfo> publicSearcher;
    Searcher<RFGroupListBean> groupSearcher;
    Searcher<RFMultSelectInfo> forwardSearcher;

    /**
     * Filled in place by search tasks and read back by position in onItemClick; the same instances
     * go to contactMgr.clearCache in onDestroy.
     */
    List<RFContactInfo> friendResults;
    List<RFContactInfo> addressBookResults;
    List<RFContactMsgDBBean> sessionResults;
    List<RFPublicPlatformInfo> publicResults;
    List<RFGroupListBean> groupResults;
    List<RFMultSelectInfo> multiSelectResults;

    private InputMethodManager inputMethodManager;
    /**
     * Passed as the context to every searcher built in initData.
     */
    private RFSearchMoreActivity activity = this;
    /**
     * True while the box is empty, so a task finishing afterwards discards its hits instead of
     * filling the list again.
     */
    boolean queryEmpty = false;
    private RFContactMgr contactMgr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rf_activity_search_more_layout);
        // Views must exist first, because initData writes the type label and the query text into
        // them.
        initialize();
    }

    private void initialize() {
        // initViews attaches the query listener before initData calls setQuery, so that call
        // reaches the listener and starts the first search.
        initViews();
        initData();
    }

    private void initViews() {
        // The base title bar is hidden; this layout's own back arrow and search view are used
        // instead.
        showOrHideTitleBar(View.GONE);
        backButton = (ImageView) findViewById(R.id.iv_search_back);
        backButton.setOnClickListener(this);
        typeLayout = (LinearLayout) findViewById(R.id.layout_search_type);
        // Nothing is listed yet, so the type header stays hidden until searchByType runs.
        typeLayout.setVisibility(View.GONE);
        searchTypeText = (TextView) findViewById(R.id.tv_search_type);
        listView = (ListView) findViewById(R.id.listview_search);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(new ScrollListener(this));

        searchView = (SearchView) findViewById(R.id.search_view);
        // Opens the search view as if its action had been expanded, so the text field shows at
        // once rather than an icon.
        searchView.onActionViewExpanded();
        searchView.requestFocus();
        // No submit button is shown; the keyboard action still reaches onQueryTextSubmit.
        searchView.setSubmitButtonEnabled(false);

        searchView.setOnCloseListener(new CloseListener(this));
        searchView.setOnQueryTextListener(new QueryListener(this));
    }

    private void initData() {
        contactMgr = RFContactMgr.getInstance();
        // A missing extra gives 0, the friend search.
        searchType = getIntent().getIntExtra("searchType", 0);
        searchWord = getIntent().getStringExtra("searchStr");
        forwardSearch = getIntent().getBooleanExtra("forwardSearch", false);
        LogObvalin.d(TAG, "search word:" + searchWord);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        friendSearcher = new ContactSearcher(activity);
        addressBookSearcher = new AddressBookSearcher(activity);
        callLogSearcher = new CallLogSearcher(activity);
        sessionSearcher = new SessionSearcher(activity);
        publicSearcher = new PublicSearcher(activity);
        groupSearcher = new GroupListSearcher(activity);
        forwardSearcher = new ForwardSearcher(activity);
        // The lists are created empty once and then cleared and refilled in place for the life of
        // the screen.
        friendResults = new ArrayList<RFContactInfo>();
        addressBookResults = new ArrayList<RFContactInfo>();
        sessionResults = new ArrayList<RFContactMsgDBBean>();
        publicResults = new ArrayList<RFPublicPlatformInfo>();
        groupResults = new ArrayList<RFGroupListBean>();
        multiSelectResults = new ArrayList<RFMultSelectInfo>();

        // The label is written before the first search shows the header that holds it.
        showSearchTypeTitle();
        // Must come after the searchers and lists exist. Changing the box text calls
        // QueryListener.onQueryTextChange, which runs the first search; false means the query is
        // not submitted.
        searchView.setQuery(searchWord, false);
    }

    private void showSearchTypeTitle() {
        // Each of the seven known types gets a fixed label; any other value leaves the label as
        // the layout set it.
        switch (searchType) {
            case 0:
                searchTypeText.setText("\u597d\u53cb");
                break;
            case 1:
                searchTypeText.setText("\u901a\u8baf\u5f55");
                break;
            case 2:
                searchTypeText.setText("\u7fa4\u804a");
                break;
            case 3:
                searchTypeText.setText("\u804a\u5929\u8bb0\u5f55");
                break;
            case 4:
                searchTypeText.setText("\u901a\u8bdd\u8bb0\u5f55");
                break;
            case 5:
                searchTypeText.setText("\u516c\u4f17\u53f7");
                break;
            case 6:
                searchTypeText.setText("\u6700\u8fd1\u8054\u7cfb");
                break;
        }
    }

    private void searchByType() {
        // The header is shown as soon as a search starts, before any hits arrive.
        typeLayout.setVisibility(View.VISIBLE);
        // Values outside 0 to 6 start no task.
        switch (searchType) {
            case 0:
                searchFriends(searchWord);
                break;
            case 1:
                searchAddressBook(searchWord);
                break;
            case 2:
                searchGroups(searchWord);
                break;
            case 3:
                searchSessions(searchWord);
                break;
            case 4:
                searchCallLogs(searchWord);
                break;
            case 5:
                searchPublic(searchWord);
                break;
            case 6:
                searchRecent(searchWord);
                break;
        }
    }

    /**
     * change data according input query text
     */
    final void onSearchTextChanged() {
        // TextUtils.isEmpty treats null and "" alike, so a missing searchStr extra also counts as
        // empty.
        if (TextUtils.isEmpty(searchWord)) {
            queryEmpty = true;
            resetResults();
        } else {
            queryEmpty = false;
            dispatchQuery(searchWord);
        }
    }

    private void dispatchQuery(String query) {
        if (TextUtils.isEmpty(query)) {
            resetResults();
        } else {
            searchByType();
        }
    }

    /**
     * Hides the type header. Only the adapters for types 0, 1, 2, 5 and 6 are cleared here, and each
     * null check covers an adapter not yet assigned.
     */
    final void resetResults() {
        typeLayout.setVisibility(View.GONE);
        // Friend and address book lists are cleared as well as the adapter, so the lists that
        // onItemClick reads by position stay in step with what is shown.
        switch (searchType) {
            case 0:
                friendResults.clear();
                if (contactAdapter != null) {
                    contactAdapter.clearData();
                }
                break;
            case 1:
                addressBookResults.clear();
                if (contactAdapter != null) {
                    contactAdapter.clearData();
                }
                break;
            case 2:
                if (clusterAdapter != null) {
                    clusterAdapter.clearData();
                }
                break;
            case 3:
                break;
            case 4:
                break;
            case 5:
                if(publicSearchAdapter != null){
                    publicSearchAdapter.clear();
                }
                break;
            case 6:
                if (contactAdapter != null) {
                    contactAdapter.clearData();
                }
                break;
        }
    }

    private void searchFriends(String searchKey) {
        // Every call starts a new task holding the word as it is now; a later change starts
        // another task rather than stopping this one.
        new FriendSearchTask(this, searchKey).execute();
    }

    private void searchAddressBook(String searchKey) {
        new AddressBookSearchTask(this, searchKey).execute();
    }

    private void searchGroups(String searchKey) {
        new GroupSearchTask(this, searchKey).execute();
    }

    private void searchCallLogs(String searchKey) {
        new CallLogSearchTask(this, searchKey).execute();
    }

    private void searchSessions(String searchKey) {
        new SessionSearchTask(this, searchKey).execute();
    }

    private void searchPublic(String searchKey) {
        new PublicSearchTask(this, searchKey).execute();
    }

    private void searchRecent(String searchKey) {
        new RecentSearchTask(this, searchKey).execute();
    }

    private void hideKeyboard() {
        if (inputMethodManager != null) {
            // Without a focused view there is no window token to hide the keyboard from; focus is
            // cleared only when the keyboard is hidden here.
            View view = getCurrentFocus();
            if (view != null) {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                searchView.clearFocus();
            }
        }
    }

    /**
     * Clears focus from the search view, but only if it already has focus.
     */
    final void clearSearchFocus() {
        // Used after a scroll and after the keyboard submit, so the search view does not keep
        // focus behind the list.
        if (searchView != null)
            if (searchView.hasFocus()) {
                searchView.clearFocus();
            }
    }

    @Override
    public void onNoDoubleClick(View v) {
        // Back arrow: closes the screen and puts the keyboard away.
        if (v.getId() == R.id.iv_search_back) {
            finish();
            hideKeyboard();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Types 0 and 1 index their result list by position. It is the same list handed to
        // ContactListAdapter in SearchTask.show, so position i is the row that was tapped.
        if (searchType == 0) {
            RFContactInfo contactInfo = friendResults.get(i);
            //forward search to choose receiver
            if (!forwardSearch) {
                RFUriInfo uriInfo = new RFUriInfo();
                uriInfo.setTel(contactInfo.getPhone());
                uriInfo.setUid(contactInfo.getContactUserId());
                // The numeric sid is turned into a String by concatenation.
                uriInfo.setSid(contactInfo.getSid() + "");
                Intent rf_single = new Intent(RFSearchMoreActivity.this, RFChatMainActivity.class);
                rf_single.putExtra("uriInfo", uriInfo);
                // This extra is 10 for one contact, and 11 is passed for groups below.
                rf_single.putExtra("session_current_type", 10);
                startActivity(rf_single);
            } else {
                Intent intent = new Intent();
                // Forward mode returns result code 100, with the item and its own search type as
                // extras, and closes the screen.
                intent.putExtra("searchType", contactInfo.getSearchType());
                intent.putExtra("searchData", contactInfo);
                setResult(100, intent);
                finish();
            }
        } else if (searchType == 1) {
            RFContactInfo contactInfo = addressBookResults.get(i);
            //forward search to choose receiver
            if (!forwardSearch) {
                RFUriInfo uriInfo = new RFUriInfo();
                uriInfo.setTel(contactInfo.getPhone());
                uriInfo.setUid(contactInfo.getContactUserId());
                uriInfo.setSid(contactInfo.getSid() + "");
                Intent rf_single = new Intent(RFSearchMoreActivity.this, RFChatMainActivity.class);
                rf_single.putExtra("uriInfo", uriInfo);
                rf_single.putExtra("session_current_type", 10);
                startActivity(rf_single);
            } else {
                Intent intent = new Intent();
                intent.putExtra("searchType", contactInfo.getSearchType());
                intent.putExtra("searchData", contactInfo);
                setResult(100, intent);
                finish();
            }
        } else if (searchType == 4) {

        } else if (searchType == 2) {
            // The group is taken from the adapter, so it is the object the cluster adapter shows
            // in that row.
            RFGroupListBean bean = (RFGroupListBean) adapterView.getAdapter().getItem(i);
            //forward search to choose receiver
            if (!forwardSearch) {
                LogObvalin.d(TAG,"bean is " + bean);
                Intent rf_group = new Intent(mContext, RFChatMainActivity.class);
                rf_group.putExtra("groupUri", bean.getGroupURI());
                rf_group.putExtra("session_current_type", 11);
                startActivity(rf_group);
            } else {
                Intent intent = new Intent();
                intent.putExtra("searchType", bean.getSearchType());
                intent.putExtra("searchData", bean);
                setResult(100, intent);
                finish();
            }
        } else if (searchType == 3) {
            RFContactMsgDBBean contactInfo = sessionResults.get(i);
            if (contactInfo.sameuidcount == 1) {
            } else if (contactInfo.sameuidcount > 1) {
            }
        } else if (searchType == 5) {
            // A public account opens RFPublicChatActivity, keyed by the account's pa_uuid.
            RFPublicPlatformInfo item = (RFPublicPlatformInfo) adapterView.getAdapter().getItem(i);
            Intent intent = new Intent();
            intent.setClass(RFSearchMoreActivity.this, RFPublicChatActivity.class);
            intent.putExtra("PaUid", item.getPa_uuid());
            startActivity(intent);
        } else if (searchType == 6) {
            // Recent contacts always return the pick with result code 100, whatever forwardSearch
            // says.
            RFMultSelectInfo item = (RFMultSelectInfo) adapterView.getAdapter().getItem(i);
            Intent intent = new Intent();
            intent.putExtra("searchType", item.getSearchType());
            intent.putExtra("searchData", item);
            setResult(100, intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideKeyboard();
        // Each of the six result lists is handed to the contact manager's clearCache.
        contactMgr.clearCache(friendResults);
        contactMgr.clearCache(addressBookResults);
        contactMgr.clearCache(sessionResults);
        contactMgr.clearCache(publicResults);
        contactMgr.clearCache(groupResults);
        contactMgr.clearCache(multiSelectResults);
    }

    /** Scrolling the results puts the keyboard away. */
    static class ScrollListener implements AbsListView.OnScrollListener {
        private final RFSearchMoreActivity activity;

        ScrollListener(RFSearchMoreActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Any state other than idle, a touch drag or a fling, hides the keyboard and drops
            // focus from the box.
            if (scrollState != SCROLL_STATE_IDLE) {
                activity.hideKeyboard();
                activity.clearSearchFocus();
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    }

    /** Closing the search view keeps its default behaviour. */
    static class CloseListener implements SearchView.OnCloseListener {
        CloseListener(RFSearchMoreActivity activity) {
        }

        @Override
        public boolean onClose() {
            // Returning false lets the SearchView carry out its own close handling.
            return false;
        }
    }

    /** Each change of the text searches again; submitting only puts the keyboard away. */
    static class QueryListener implements SearchView.OnQueryTextListener {
        private final RFSearchMoreActivity activity;

        QueryListener(RFSearchMoreActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onQueryTextSubmit(String query) {
            // Returning true marks the submit as handled, so the SearchView launches no search of
            // its own; the hits already come from text changes.
            activity.clearSearchFocus();
            return true;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // The word is stored first because onSearchTextChanged and the tasks it starts read
            // searchWord.
            activity.searchWord = newText;
            activity.onSearchTextChanged();
            return true;
        }
    }

    /**
     * Runs the searcher of one kind off the main thread and shows what it found in the list,
     * unless the text was emptied or the screen closed meanwhile.
     */
    abstract static class SearchTask<T> extends AsyncTask<Void, Void, List<T>> {
        final RFSearchMoreActivity activity;
        private final String key;
        private final Searcher<T> searcher;
        /**
         * For most kinds this is the activity's own list, so filling it here updates what
         * onItemClick reads.
         */
        final List<T> results;

        SearchTask(RFSearchMoreActivity activity, String key, Searcher<T> searcher, List<T> results) {
            this.activity = activity;
            this.key = key;
            this.searcher = searcher;
            this.results = results;
        }

        @Override
        protected List<T> doInBackground(Void... params) {
            // Runs on a background thread with the key captured when the task was built. 0 is
            // passed through to the searcher as it stands.
            return searcher.search(key, 0);
        }

        @Override
        protected void onPostExecute(List<T> found) {
            // Example: the user types "ab" and clears the box before this task ends. queryEmpty is
            // then true, so the hits for "ab" are dropped and the list stays empty. A finishing
            // activity gets no adapter either.
            if (activity.isFinishing() || activity.queryEmpty) {
                return;
            }
            // The list is cleared and refilled in place so the activity's field stays the same
            // object. A null from the searcher is treated as no hits.
            results.clear();
            if (found != null) {
                results.addAll(found);
            }
            // onPostExecute runs on the main thread, where views may be changed.
            show();
        }

        /** Shows the results with the adapter of this kind. */
        void show() {
            // The default display, used by the friend, address book, call log and recent tasks. A
            // new adapter is built for each result and stored so that resetResults can clear it.
            activity.contactAdapter = new ContactListAdapter(activity, (List<? extends Searchable>) results);
            activity.listView.setAdapter(activity.contactAdapter);
        }
    }

    static class FriendSearchTask extends SearchTask<RFContactInfo> {
        FriendSearchTask(RFSearchMoreActivity activity, String key) {
            super(activity, key, activity.friendSearcher, activity.friendResults);
        }
    }

    static class AddressBookSearchTask extends SearchTask<RFContactInfo> {
        AddressBookSearchTask(RFSearchMoreActivity activity, String key) {
            super(activity, key, activity.addressBookSearcher, activity.addressBookResults);
        }
    }

    static class CallLogSearchTask extends SearchTask<RFCallLogPhoneNumberInfo> {
        CallLogSearchTask(RFSearchMoreActivity activity, String key) {
            // Call log hits go into a new list for each task rather than a list kept on the
            // activity.
            super(activity, key, activity.callLogSearcher, new ArrayList<RFCallLogPhoneNumberInfo>());
        }
    }

    static class RecentSearchTask extends SearchTask<RFMultSelectInfo> {
        RecentSearchTask(RFSearchMoreActivity activity, String key) {
            // Recent contacts use forwardSearcher and multiSelectResults; onItemClick reads their
            // rows through the adapter.
            super(activity, key, activity.forwardSearcher, activity.multiSelectResults);
        }
    }

    static class GroupSearchTask extends SearchTask<RFGroupListBean> {
        GroupSearchTask(RFSearchMoreActivity activity, String key) {
            super(activity, key, activity.groupSearcher, activity.groupResults);
        }

        @Override
        void show() {
            // The adapter is stored so resetResults can clear it for type 2; search mode is set
            // before it is attached to the list.
            activity.clusterAdapter = new ClusterListAdapter(activity, results);
            activity.clusterAdapter.setSearchMode(true);
            activity.listView.setAdapter(activity.clusterAdapter);
        }
    }

    static class PublicSearchTask extends SearchTask<RFPublicPlatformInfo> {
        PublicSearchTask(RFSearchMoreActivity activity, String key) {
            super(activity, key, activity.publicSearcher, activity.publicResults);
        }

        @Override
        void show() {
            // The adapter gets the activity's current searchWord along with the hits.
            activity.publicSearchAdapter = new RFPublicSearchAdapter(activity, results, activity.searchWord);
            activity.listView.setAdapter(activity.publicSearchAdapter);
        }
    }

    /** Chat messages that hold the text: who wrote them and what. */
    static class SessionSearchTask extends SearchTask<RFContactMsgDBBean> {
        SessionSearchTask(RFSearchMoreActivity activity, String key) {
            super(activity, key, activity.sessionSearcher, activity.sessionResults);
        }

        @Override
        void show() {
            // Each row is "sender: text". For example, fromname "A" with content "hi" gives "A:
            // hi", while a null fromname gives just "hi".
            List<String> rows = new ArrayList<String>();
            for (RFContactMsgDBBean msg : results) {
                rows.add((msg.fromname == null ? "" : msg.fromname + ": ") + msg.content);
            }
            // This ArrayAdapter is not kept in a field, so resetResults has nothing to clear for
            // type 3.
            activity.listView.setAdapter(new android.widget.ArrayAdapter<String>(activity,
                    android.R.layout.simple_list_item_1, rows));
        }
    }
}
