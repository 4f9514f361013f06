/*
 * A search screen that runs a search on every change to the SearchView text and shows the results
 * grouped by category in one list. Each change goes through onQueryChanged to the RFSearchMgr
 * singleton, which runs either a recent-items search (forward mode) or a global search. Results
 * come back asynchronously as EBSearch events, one per category. The show*Results methods mark the
 * first and last item of each category and append them to the shared adapter. The query field and
 * the it flag are shared between the text listener and the event handlers, so results that arrive
 * after the box has been emptied are ignored. Forward mode starts when the launching intent
 * carries forward_chat_list; in that mode a tapped item, or one picked on the "more" screen, is
 * turned into an RFMultSelectInfo and returned with result code 100 instead of opening a chat.
 */
package com.obvalin.rongfly.ui.contact.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.obvalin.androidbase.utils.VerifyUtil;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.event.EBContact;
import com.obvalin.rongfly.core.event.EBPublicPlatform;
import com.obvalin.rongfly.core.event.EBSearch;
import com.obvalin.rongfly.core.modules.calllog.model.RFCallLogPhoneNumberInfo;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupListBean;
import com.obvalin.rongfly.core.modules.contact.RFContactMgr;
import com.obvalin.rongfly.core.modules.contact.model.RFContactInfo;
import com.obvalin.rongfly.core.modules.contact.model.RFMultSelectInfo;
import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;
import com.obvalin.rongfly.core.modules.publicplatform.RFPublicPlatformMgr;
import com.obvalin.rongfly.core.modules.publicplatform.model.RFPublicPlatformInfo;
import com.obvalin.rongfly.core.modules.search.logic.RFSearchMgr;
import com.obvalin.rongfly.core.modules.search.model.Searchable;
import com.obvalin.rongfly.core.modules.statistics.RFStatisticsManager;
import com.obvalin.rongfly.core.modules.vowifi.RFVoWifiMgr;
import com.obvalin.rongfly.ui.util.ActivityHelper;
import com.obvalin.rongfly.ui.util.ToastUtil;
import com.obvalin.rongfly.ui.contact.adapter.SearchPresenter;
import com.obvalin.rongfly.ui.contact.adapter.SearchResultAdapter;
import com.obvalin.rongfly.ui.publicplatform.activity.RFPublicAccountQueryActivity;
import com.obvalin.rongfly.ui.publicplatform.activity.RFPublicChatActivity;
import com.obvalin.rongfly.ui.session.activity.RFChatMainActivity;
import com.obvalin.rongfly.ui.uibase.activity.BaseActivity;

import java.util.List;

/**
 * @功能简述 新的搜索activity
 */
public class RFNewSearchActivity extends BaseActivity implements SearchPresenter.SearchItemListener{

    static final String LOG_TAG = "RF_Search" + RFNewSearchActivity.class.getSimpleName();

    private ImageView backView;
    private SearchView searchView;
    private LinearLayout moreSearchLayout;
    private ImageView contactSearchView;
    private ImageView circleSearchView;
    private ImageView publicSearchView;

    private ListView resultListView;
    private SearchResultAdapter resultAdapter;

    private RFSearchMgr searchMgr;
    private RFContactMgr contactMgr;

    private SearchPresenter searchPresenter;

    private InputMethodManager inputMethodManager;

    //列表占位footer
    private View emptyFooterView;

    //全局搜索的footer
    private View globalFooterView;
    /**
     * Clickable area of the global footer; tapping it starts a network search for public accounts
     * matching the current query.
     */
    private RelativeLayout searchFooterLayout;
    private TextView globalSearchText;

    /**
     * Latest SearchView text, null until the first text change; result handlers use it for keyword
     * highlighting, and the footer and network lookups search with it.
     */
    String query;
    //标记keyword为空的情况
    private boolean it = false;
    //search mode  常规模式为0  forward模式为1
    private int searchMode = 0;

    /**
     * Non-null only when the launching intent carries forward_chat_list, which switches the screen
     * into forward mode (searchMode 1).
     */
    private List<RFMultSelectInfo> forwardList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because initViews looks up its views with
        // findViewById.
        setContentView(R.layout.rf_activity_new_search_layout);
        init();
    }

    /**
     * Views are bound first because initData attaches the footer and the adapter to
     * resultListView.
     */
    private void init() {
        initViews();

        initData();
    }

    private void initViews() {
        showOrHideTitleBar(View.GONE);
        //添加footerview
        globalFooterView= LayoutInflater.from(this).inflate(R.layout.rf_search_global_footview_layout,null);
        searchFooterLayout= (RelativeLayout) globalFooterView.findViewById(R.id.layout_search_footer);
        searchFooterLayout.setOnClickListener(this);
        globalSearchText= (TextView) globalFooterView.findViewById(R.id.tv_search_global_text);

        backView = (ImageView) findViewById(R.id.iv_search_back);
        backView.setOnClickListener(this);

        contactSearchView = (ImageView) findViewById(R.id.iv_contact_search);
        contactSearchView.setOnClickListener(this);

        circleSearchView = (ImageView) findViewById(R.id.iv_circle_search);
        circleSearchView.setOnClickListener(this);

        publicSearchView = (ImageView) findViewById(R.id.iv_public_search);
        publicSearchView.setOnClickListener(this);
        resultListView = (ListView) findViewById(R.id.listview_new_search);
        moreSearchLayout = (LinearLayout) findViewById(R.id.layout_more_search);

        searchView = (SearchView) findViewById(R.id.search_view);
        // Opens the SearchView already expanded and focused so the user can type at once.
        searchView.onActionViewExpanded();
        searchView.requestFocus();
        searchView.setSubmitButtonEnabled(false);
        // The close listener returns false, so the SearchView keeps its default close handling.
        searchView.setOnCloseListener(new OnCloseListener());
        searchView.setOnQueryTextListener(new OnQueryTextListener());
        // Scrolling the result list hides the soft keyboard; see ListViewOnScrollListener.
        resultListView.setOnScrollListener(new ListViewOnScrollListener());
    }


    private void initData() {
        // Unchecked cast of the serializable extra; it is null when the screen is opened without a
        // forward list, which leaves normal mode (0) in effect.
        forwardList = (List<RFMultSelectInfo>)this.getIntent().getSerializableExtra("forward_chat_list");
        contactMgr = RFContactMgr.getInstance();
        searchMgr = RFSearchMgr.getInstance();
        if (forwardList != null) {
            // Forward mode hands the selectable targets to the search manager and hides the
            // category shortcut buttons, which only open normal-mode screens.
            searchMgr.setForwardData(forwardList);
            searchMode = 1;
            moreSearchLayout.setVisibility(View.GONE);
        }

        enableEventBusAndUnRegitOnPause();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        ActivityHelper.addActivity(this);

        searchPresenter = new SearchPresenter(this);
        resultAdapter = new SearchResultAdapter(searchPresenter);
        // A blank placeholder footer, added before setAdapter, which older ListView versions
        // require for footers. It keeps the footer count at 1 when no global footer is shown, so
        // "count == 1" in showFooterView and "count > 1" in performSearch tell whether
        // globalFooterView is attached.
        emptyFooterView=new View(this);
        resultListView.addFooterView(emptyFooterView);
        resultListView.setAdapter(resultAdapter);
        // The presenter reports taps on result rows back to onSearchItemClick.
        searchPresenter.setSearchItemListener(this);

    }

    /**
     * Used on submit; it only drops focus, because the search has already run on each text change.
     */
    final void clearSearchFocus() {
        if (searchView!=null &&  searchView.hasFocus()) {
            searchView.clearFocus();
        }
    }

    /**
     * Called only after query has changed. Empty text sets it to true, so category events still
     * arriving for the old text are dropped by the show*Results methods. For example, deleting
     * "ab" down to "" hides the list and ignores late results for "a".
     */
    final void onQueryChanged() {
        if (TextUtils.isEmpty(query)) {
            //标记搜索内容为空的情况
            it = true;
            hideResults();

        } else {
            //标记搜索内容不为空的情况
            it = false;
            performSearch(query);

        }
    }

    /**
     * Repeats the empty check, so a direct call with "" hides the results instead of starting a
     * search.
     */
    private void performSearch(String str) {
        LogObvalin.d(LOG_TAG, "search search = " + str);
        if (TextUtils.isEmpty(str)) {
            hideResults();
        } else {
            moreSearchLayout.setVisibility(View.GONE);
            resultListView.setVisibility(View.VISIBLE);

            // The category handlers only append, so the old results must be cleared before the new
            // search's events arrive.
            resultAdapter.clear();
            // Forward mode searches only the recent-items list; normal mode searches all
            // categories. Either way the results come back later as EBSearch events.
            if (searchMode == 1){
                searchMgr.recentlySearch(str);
            } else {
                searchMgr.globalSearch(str);
            }
            // More than one footer means the global footer sits beside the placeholder. It is
            // removed so it can be re-added with the new query text once results for that text
            // arrive.
            if (resultListView.getFooterViewsCount()>1){
                resultListView.removeFooterView(globalFooterView);
            }

        }

    }

    /**
     * Called for every EBSearch event in normal mode; the count check adds the global footer only
     * once per search, labelled with the current query.
     */
    private void showFooterView() {
        if (resultListView.getFooterViewsCount() == 1){
            resultListView.addFooterView(globalFooterView);
            globalSearchText.setText(query);
        }
    }

    /**
     * The presenter passes the clicked view, which is the "more" button, the network-lookup row or
     * a result row. searchType tells which category the row belongs to, and the casts below rely
     * on it matching the item class.
     */
    @Override
    public void onSearchItemClick(int searchType,View view){
        if (view.getId()==R.id.tv_search_more){
            //一般模式和forward进入不同的搜索更多界面
            Intent intent = new Intent(RFNewSearchActivity.this , RFSearchMoreActivity.class);
            intent.putExtra("searchType",searchType);
            intent.putExtra("searchStr",query);
            if (searchMode == 0){
                startActivity(intent);
            } else if (searchMode == 1){
                intent.putExtra("forwardSearch",true);
                // In forward mode the "more" screen is started with request code 100, so
                // onActivityResult can relay the item picked there.
                startActivityForResult(intent,100);
            }
            // 打点统计
            if (searchType == 0) {
                // Only search types 0, 1, 2 and 5 record a statistics action for the "more"
                // button; other types record none.
                RFStatisticsManager.writeSearchActionToFile("00007");
            } else if (searchType == 1) {
                RFStatisticsManager.writeSearchActionToFile("00009");
            } else if (searchType == 2) {
                RFStatisticsManager.writeSearchActionToFile("00011");
            } else if (searchType == 5) {
                RFStatisticsManager.writeSearchActionToFile("00013");
            }

        } else if (view.getId()==R.id.layout_search_from_net){
            // 根据用户手机号, 从网络获取联系人数据
            if (VerifyUtil.PhoneFormat(query)){
                // The loading dialog stays up until the next EBContact event, of any kind,
                // dismisses it in onEventMainThread.
                showBaseLoadingDialog(R.string.rf_str_contact_loading);
                RFUriInfo uriInfo = new RFUriInfo();
                uriInfo.setTel(query);
                // The lookup is keyed by phone number only; no user id is set on the RFUriInfo.
                contactMgr.getContactDetail(uriInfo);
                RFStatisticsManager.writeSearchActionToFile("00001");
            }else {
                ToastUtil.showToast(this, R
						.string.rf_str_contact_search_verify_phonenum);
            }

        } else if (view.getId()==R.id.layout_search_item){
            // The row's tag holds the Searchable item set by the adapter.
            Searchable data = (Searchable) view.getTag();
            if (searchMode == 0) {
                //联系人条目
                if (searchType == 0) {

                    //打开单聊页面
                    RFUriInfo uri = new RFUriInfo();
                    // Types 0 and 1 open the same single chat (session type 10) from the item's
                    // user id and phone and differ only in the statistics code.
                    uri.setUid(data.getContactUserId());
                    uri.setTel(data.getPhone());
                    Intent intent = new Intent(RFNewSearchActivity.this, RFChatMainActivity.class);
                    intent.putExtra("uriInfo",uri);
                    intent.putExtra("session_current_type",10);
                    startActivity(intent);
                    RFStatisticsManager.writeSearchActionToFile("00006");

                } else if (searchType == 1) {
                    //打开单聊页面
                    RFUriInfo uri = new RFUriInfo();
                    uri.setUid(data.getContactUserId());
                    uri.setTel(data.getPhone());
                    Intent intent = new Intent(RFNewSearchActivity.this, RFChatMainActivity.class);
                    intent.putExtra("uriInfo",uri);
                    intent.putExtra("session_current_type",10);
                    startActivity(intent);
                    RFStatisticsManager.writeSearchActionToFile("00008");

                } else if (searchType == 2) {
                    //打开集群会话页面
                    Intent intent = new Intent(mContext, RFChatMainActivity.class);
                    // Group results open the chat screen by group URI with session type 11 instead
                    // of 10.
                    intent.putExtra("groupUri",data.getGroupURI());
                    intent.putExtra("session_current_type",11);
                    startActivity(intent);
                    RFStatisticsManager.writeSearchActionToFile("00010");

                }else if (searchType == 4) {
                    // 跳转呼叫页面进行拨打
                    RFVoWifiMgr.getInstance().gotoVoWifiVoiceCallActivity(this,data.getPhone(), false);
                    // Types 0, 1, 2 and 5 write one search action; a call-log tap writes two
                    // calling actions.
                    RFStatisticsManager.writeNewCallingActionToFile("00002");
                    RFStatisticsManager.writeNewCallingActionToFile("00073");

                } else if (searchType == 5) {
                    // Type 5 items must be RFPublicPlatformInfo; the chat is opened by the public
                    // account's uuid.
                    RFPublicPlatformInfo publicPlatform = (RFPublicPlatformInfo) data;
                    Intent intent = new Intent();
                    intent.setClass(RFNewSearchActivity.this,RFPublicChatActivity.class);
                    intent.putExtra("PaUid", publicPlatform.getPa_uuid());
                    startActivity(intent);
                    RFStatisticsManager.writeSearchActionToFile("00012");

                }
            } else if (searchMode == 1){
                // For types other than 0, 1, 2 and 6, selectInfo stays null and null is returned
                // as forward_info.
                RFMultSelectInfo selectInfo = null;
                if (searchType == 0) {
                    selectInfo = contactToSelectInfo((RFContactInfo) data);
                } else if (searchType == 1) {
                    selectInfo = contactToSelectInfo((RFContactInfo) data);
                } else if (searchType == 2) {
                    selectInfo = groupToSelectInfo((RFGroupListBean) data);
                } else if (searchType == 6) {
                    selectInfo = (RFMultSelectInfo)data;
                }
                Intent intent = new Intent();
                intent.putExtra("forward_info",selectInfo);
                // Result code 100 with forward_info returns the chosen target to the screen that
                // started this one, which then finishes.
                setResult(100,intent);
                this.finish();
            }

        }

    }

    /**
     * Builds a forward target of type 0 whose URI comes from RFUriInfo.parseUri over the contact's
     * user id and phone. groupToSelectInfo uses type 1 with the group URI as-is; onActivityResult
     * shares both converters.
     */
    private RFMultSelectInfo contactToSelectInfo(RFContactInfo info){
        RFMultSelectInfo selectInfo = new RFMultSelectInfo();
        RFUriInfo uriInfo = new RFUriInfo();
        uriInfo.setUid(info.getContactUserId());
        uriInfo.setTel(info.getPhone());
        selectInfo.setUri(RFUriInfo.parseUri(uriInfo));
        selectInfo.setType(0);
        selectInfo.setDisplayName(info.getDisplayName());
        return selectInfo;
    }

    private RFMultSelectInfo groupToSelectInfo(RFGroupListBean bean){
        RFMultSelectInfo selectInfo = new RFMultSelectInfo();
        selectInfo.setUri(bean.getGroupURI());
        selectInfo.setType(1);
        selectInfo.setDisplayName(bean.getGroupName());
        return selectInfo;
    }

    /**
     * Every show*Results method follows this pattern. It is skipped when the query is empty (it)
     * or the list is empty. The last item gets hasMore false for fewer than 3 items and true
     * otherwise; with 2 items the last one gets false, with 5 it gets true. The first item gets a
     * header and the last a divider, and the items are changed in place before being appended
     * after the categories already shown.
     */
    private void showRecentResults(List recent) {
        if (!it  && recent != null && recent.size() > 0) {
            LogObvalin.d(LOG_TAG, "forward search:"+recent.size());
            resultAdapter.setKeyword(query);
            if (recent.size() < 3) {
                ((RFMultSelectInfo)recent.get(recent.size() - 1)).setHasMore(false);
                LogObvalin.d(LOG_TAG, "forward has more");
            } else {
                ((RFMultSelectInfo)recent.get(recent.size() - 1)).setHasMore(true);
            }
            // When VerifyUtil.posIntFormat accepts the query, the last item is flagged to offer a
            // network search; for example "138" is tested this way, while an empty query is not.
            if (!TextUtils.isEmpty(query) && VerifyUtil.posIntFormat(query)) {
                ((RFMultSelectInfo)recent.get(recent.size() - 1)).setSearchFromNet(true);
                LogObvalin.d(LOG_TAG, "search forward from net");
            }
            ((RFMultSelectInfo)recent.get(0)).setHeadVisiable(true);
            ((RFMultSelectInfo)recent.get(recent.size() - 1)).setSpliteVisiable(true);
            LogObvalin
                    .d(LOG_TAG, "forward show splite:"
                            +((RFMultSelectInfo)recent.get(recent.size() - 1)).toString());
            // This category has local matches, so the presenter's no-local-result flag is cleared.
            searchPresenter.setNoLocalResult(false);
            resultAdapter.addData(recent);

        }
    }
    
    /**
     * Unlike the other categories, an empty contact list with a query that posIntFormat accepts
     * still produces a section, made of one placeholder row.
     */
    private void showContactResults(List contacts) {
        if (!it) {
            if (contacts != null && contacts.size() > 0) {
                LogObvalin.d(LOG_TAG, "contact search:"+contacts.size());
                resultAdapter.setKeyword(query);
                if (contacts.size() < 3) {
                    ((RFContactInfo)contacts.get(contacts.size() - 1)).setHasMore(false);
                    LogObvalin.d(LOG_TAG, "contact has more");
                } else {
                    ((RFContactInfo)contacts.get(contacts.size() - 1)).setHasMore(true);
                }
                if (!TextUtils.isEmpty(query) && VerifyUtil.posIntFormat(query)) {
                    ((RFContactInfo)contacts.get(contacts.size() - 1)).setSearchFromNet(true);
                    LogObvalin.d(LOG_TAG, "search contact from net");
                }
                ((RFContactInfo)contacts.get(0)).setHeadVisiable(true);
                ((RFContactInfo)contacts.get(contacts.size() - 1)).setSpliteVisiable(true);
                LogObvalin
                        .d(LOG_TAG, "contact show splite:"+((RFContactInfo)contacts.get(
                                contacts.size() - 1)).toString());
                searchPresenter.setNoLocalResult(false);
                resultAdapter.addData(contacts);
            } else {
                // The placeholder is an RFContactInfo with SearchByNull. It is the only item, so
                // it carries the header, the divider and the network-search flag, and the
                // presenter is told there is no local result.
                if (!TextUtils.isEmpty(query) && VerifyUtil.posIntFormat(query)) {
                    resultAdapter.setKeyword(query);
                    RFContactInfo info = new RFContactInfo();
                    info.setIsFriend(1);
                    info.setSearchByType(Searchable.SearchByType.SearchByNull);
                    contacts.add(info);
                    ((RFContactInfo)contacts.get(0)).setHeadVisiable(true);
                    ((RFContactInfo)contacts.get(contacts.size() - 1)).setSearchFromNet(true);
                    ((RFContactInfo)contacts.get(contacts.size() - 1)).setSpliteVisiable(true);
                    searchPresenter.setNoLocalResult(true);
                    resultAdapter.addData(contacts);
                }
            }
        }
    }

    /**
     * Same marking as the recent results, but without the network-search flag and without touching
     * the presenter's no-local-result flag.
     */
    private void showAddressResults(List address) {
        if (!it  && address!=null && address.size() > 0) {
            resultAdapter.setKeyword(query);
            if (address.size() < 3) {
                ((RFContactInfo)address.get(address.size() - 1)).setHasMore(false);
                LogObvalin.d(LOG_TAG, "address has more");
            } else {
                ((RFContactInfo)address.get(address.size() - 1)).setHasMore(true);
            }
            ((RFContactInfo)address.get(0)).setHeadVisiable(true);
            ((RFContactInfo)address.get(address.size() - 1)).setSpliteVisiable(true);
            LogObvalin.d(LOG_TAG, "address show splite:"
                    +((RFContactInfo)address.get(address.size() - 1)).toString());
            resultAdapter.addData(address);
        }
    }

    /**
     * Group results use the same header, divider and has-more marking on RFGroupListBean items.
     */
    private void showGroupResults(List group) {
        if (!it  && group != null && group.size() > 0) {
            resultAdapter.setKeyword(query);
            if (group.size() < 3) {
                ((RFGroupListBean)group.get(group.size() - 1)).setHasMore(false);
                LogObvalin.d(LOG_TAG, "grouplist has more");
            } else {
                ((RFGroupListBean)group.get(group.size() - 1)).setHasMore(true);
            }
            ((RFGroupListBean)group.get(0)).setHeadVisiable(true);
            ((RFGroupListBean)group.get(group.size() - 1)).setSpliteVisiable(true);
            LogObvalin.d(LOG_TAG, "grouplist show splite:"
                    +((RFGroupListBean)group.get(group.size() - 1)).toString());
            resultAdapter.addData(group);
        }
    }

    /**
     * Call-log results use the same marking on RFCallLogPhoneNumberInfo items.
     */
    private void showCallLogResults(List callLog) {
        if (!it  && callLog != null && callLog.size() > 0) {
            resultAdapter.setKeyword(query);
            if (callLog.size() < 3) {
                ((RFCallLogPhoneNumberInfo)callLog.get(callLog.size() - 1)).setHasMore(false);
                LogObvalin.d(LOG_TAG, "calllog has more");
            } else {
                ((RFCallLogPhoneNumberInfo)callLog.get(callLog.size() - 1)).setHasMore(true);
            }
            ((RFCallLogPhoneNumberInfo)callLog.get(0)).setHeadVisiable(true);
            ((RFCallLogPhoneNumberInfo)callLog.get(callLog.size() - 1)).setSpliteVisiable(true);
            LogObvalin.d(LOG_TAG, "callog show splite:"
                    +((RFCallLogPhoneNumberInfo)callLog.get(callLog.size() - 1)).toString());
            resultAdapter.addData(callLog);
        }
    }

    /**
     * Public-account results use the same marking on RFPublicPlatformInfo items.
     */
    private void showPublicResults(List public_result) {
        if (!it  && public_result != null && public_result.size() > 0) {
            resultAdapter.setKeyword(query);
            if (public_result.size() < 3) {
                ((RFPublicPlatformInfo)public_result.get(public_result.size() - 1)).setHasMore(false);
                LogObvalin.d(LOG_TAG, "public has more");
            } else {
                ((RFPublicPlatformInfo)public_result.get(public_result.size() - 1)).setHasMore(true);
            }
            ((RFPublicPlatformInfo)public_result.get(0)).setHeadVisiable(true);
            ((RFPublicPlatformInfo)public_result.get(public_result.size() - 1)).setSpliteVisiable(true);
            LogObvalin.d(LOG_TAG, "public show splite:"
                    +((RFPublicPlatformInfo)public_result.get(public_result.size() - 1)).toString());
            resultAdapter.addData(public_result);
        }
    }


    /**
     * The shortcut layout reappears only in normal mode; forward mode keeps it hidden as initData
     * left it.
     */
    final void hideResults() {
        resultListView.setVisibility(View.GONE);
        if (searchMode != 1) {
            moreSearchLayout.setVisibility(View.VISIBLE);
        }
        // The count is above 0 even when only the placeholder is attached; in that case
        // ListView.removeFooterView finds nothing, returns false and changes nothing.
        if (resultListView.getFooterViewsCount() > 0) {
            resultListView.removeFooterView(globalFooterView);
        }
    }

    /**
     * Acts only when some view has focus; clearing the SearchView's focus as well stops it from
     * bringing the keyboard back.
     */
    private void hideKeyboard() {
        if (inputMethodManager != null) {
            View v = getCurrentFocus();
            if (null != v) {
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                searchView.clearFocus();
            }
        }
    }

    private class OnQueryTextListener implements android.widget.SearchView.OnQueryTextListener {

        @Override
        public boolean onQueryTextSubmit(String query) {
            // Returning true marks the submit as handled, so the SearchView performs no default
            // search action of its own.
            clearSearchFocus();
            return true;
        }

        @Override
        public boolean onQueryTextChange(String aQuery) {
            // On the first change query is null, so the first block stores the text and searches.
            // The second check then finds the strings equal, so onQueryChanged runs once. Later,
            // unchanged text such as "ab" delivered again after "ab" starts no search.
            String aNewQuery = aQuery;
            if (query == null) {
                query = aNewQuery;
                onQueryChanged();
            }
            if (query == null || !query.equals(aNewQuery)) {
                query = aNewQuery;
                onQueryChanged();
            }

            return true;
        }

    }

    private class OnCloseListener implements SearchView.OnCloseListener {

        @Override
        public boolean onClose() {
            // Returning false lets the SearchView clear and collapse as it normally does.
            return false;
        }

    }

    private class ListViewOnScrollListener implements AbsListView.OnScrollListener {

        /**
         * onScroll also fires on layout changes, so the keyboard is hidden only while the scroll
         * state is not idle, which means the user is dragging or flinging.
         */
        private boolean scrolling = false;

        public void onScrollStateChanged(AbsListView view, int scrollState) {
            scrolling = scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE;


        }

        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (scrolling && visibleItemCount > 0) {
                hideKeyboard();
            }
        }
    }

    /**
     * Branches on the id of the clicked view: back, the three category shortcuts, or the global
     * footer.
     */
    @Override
    public void onNoDoubleClick(View view) {
        if (view.getId() == R.id.iv_search_back) {
            this.finish();
            // finish only schedules the activity to close, so hiding the keyboard afterwards still
            // runs.
            hideKeyboard();
        } else if (view.getId() == R.id.iv_contact_search) {
            Intent intent = new Intent(RFNewSearchActivity.this , RFSearchMoreActivity.class);
            // The contact and public shortcuts open the "more" screen with an empty search string,
            // for type 0 and type 5.
            intent.putExtra("searchType",0);
            intent.putExtra("searchStr","");
            startActivity(intent);
            RFStatisticsManager.writeSearchActionToFile("00018");
        } else if (view.getId() == R.id.iv_circle_search) {
            // The circle shortcut only records a statistic and opens nothing.
            RFStatisticsManager.writeSearchActionToFile("00019");
        } else if (view.getId() == R.id.iv_public_search) {
            Intent intent = new Intent(RFNewSearchActivity.this , RFSearchMoreActivity.class);
            intent.putExtra("searchType",5);
            intent.putExtra("searchStr","");
            startActivity(intent);
            RFStatisticsManager.writeSearchActionToFile("00020");
        }else if (view.getId()==R.id.layout_search_footer){
            showBaseLoadingDialog(R.string.rf_str_contact_loading);
            // 从网络搜索公众号
            RFPublicPlatformMgr.getInstance().queryPublicListByHttp(query, 0, 100, 1);
            RFStatisticsManager.writeSearchActionToFile("00002");
        }
    }

    /**
     * Closes the dialog opened for the network contact lookup. Only the failure and no-contact
     * events show a toast here; other kinds just close the dialog.
     */
    public void onEventMainThread(EBContact contact) {
        dismissBaseLoadingDialog();
        switch (contact.getEvent()) {
            case GetContactInfoFail:
                Toast.makeText(this, R.string.rf_str_contact_search_noresult_text, Toast.LENGTH_SHORT).show();
                break;
            case NoContact:
                Toast.makeText(this, "用户不存在", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
    /**
     * A successful query with at least one account opens the account query screen with the
     * keywords and the AlreadyGetList flag. An empty list shows a no-result toast.
     */
    public void onEventMainThread(EBPublicPlatform event) {
        dismissBaseLoadingDialog();
        switch (event.getEvent()) {
            case QueryPublicPlatform:
                LogObvalin.d(LOG_TAG, "refresh search result");
                List publicLists = RFPublicPlatformMgr.getInstance().getmQueryPublicLists();
                if (publicLists.size() > 0) {
                    LogObvalin.i(LOG_TAG, "public size : " + publicLists.size());
                    Intent getIntent = new Intent(this, RFPublicAccountQueryActivity.class);
                    getIntent.putExtra("type", "2");
                    getIntent.putExtra("AlreadyGetList", true);
                    getIntent.putExtra("keywords", query);
                    startActivity(getIntent);
                } else if (publicLists == null || publicLists.size() == 0) {
                    showToast(getString(R.string.rf_str_contact_search_noresult_text));
                }
                break;
            case QueryPublicPlatformFail:
                showToast("搜索公众号失败");
                break;
            default:
                break;
        }
    }

    public void onEventMainThread(EBSearch search) {
        // In normal mode, every category event first makes sure the global footer is shown.
        // Sections appear in the order their events arrive, because each handler appends to the
        // adapter.
        if (searchMode != 1){
            showFooterView();
        }
        switch (search.getEvent()) {
            case SearchRecentlyList:
                showRecentResults(search.getmSearchList());
                break;
            case SearchContactList:
                showContactResults(search.getmSearchList());
                break;
            case SearchAddressBookList:
                showAddressResults(search.getmSearchList());
                break;
            case SearchGroupList:
                showGroupResults(search.getmSearchList());
                break;
            case SearchPublicPlatForm:
                showPublicResults(search.getmSearchList());
                break;
            case SearchCallLog:
                showCallLogResults(search.getmSearchList());
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Relays a pick from the forward-mode "more" screen, using the same conversions as a
        // direct tap. With null data, for example after pressing back there, this screen stays
        // open.
        if (requestCode == 100){
            if (data != null){
                // A missing searchType reads as 0, so the item is treated as a contact.
                int type = data.getIntExtra("searchType",0);
                RFMultSelectInfo selectInfo = null;
                if (type == 0) {
                    RFContactInfo info = (RFContactInfo) data.getSerializableExtra("searchData");
                    selectInfo = contactToSelectInfo(info);
                } else if (type == 1) {
                    RFContactInfo info = (RFContactInfo) data.getSerializableExtra("searchData");
                    selectInfo = contactToSelectInfo(info);
                } else if (type == 2) {
                    RFGroupListBean groupInfo = (RFGroupListBean) data.getSerializableExtra("searchData");
                    selectInfo = groupToSelectInfo(groupInfo);
                } else if (type == 6) {
                    selectInfo = (RFMultSelectInfo) data.getSerializableExtra("searchData");
                }
                Intent intent = new Intent();
                intent.putExtra("forward_info",selectInfo);
                setResult(100,intent);
                this.finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The keyboard is hidden only if some view still has focus at this point.
        hideKeyboard();

        // Clears the search held by the RFSearchMgr instance, which this activity obtained through
        // getInstance rather than creating.
        searchMgr.clearSearch();

    }
}
