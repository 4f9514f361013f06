/*
 * Runs the search screen. It has a home view showing search history and grouped hot words, and a
 * result view whose ViewPager holds four pages: one combined page and three per-type pages.
 * Searches start from the search button, the keyboard action, history chips or hot-word tags. Each
 * path records the keyword on the current tab's SearchPageState and asks SearchMainViewModel to
 * search. The activity reacts only through LiveData observers: status events reset the screen,
 * fill the input or close it; result arrays go to the combined or per-tab renderer depending on
 * showingResult; and a loading flag drives one reusable dialog. tabStates, keyed by type string
 * and filled by setupTabs, is the shared state, and currentTabType selects the entry, with an
 * empty value meaning the "100" tab.
 */
package com.cmic.cmlife.ui.search;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cmic.cmlife.common.activity.BaseActivity;
import com.cmic.cmlife.common.adapter.NormalViewPagerAdapter;
import com.cmic.cmlife.common.util.JumpHelper;
import com.cmic.cmlife.common.widget.GradientTextView;
import com.cmic.cmlife.model.common.IndexedValue;
import com.cmic.cmlife.model.search.SearchItem;
import com.cmic.cmlife.model.search.SearchPageState;
import com.cmic.cmlife.model.search.bean.response.SearchResponse;
import com.cmic.cmlife.model.search.hotword.HotWordBean;
import com.cmic.cmlife.ui.web.WebPageLauncher;
import com.cmic.cmlife.viewmodel.HotWordViewModel;
import com.cmic.cmlife.viewmodel.SearchMainViewModel;
import com.cmic.common.tool.data.android.AppInfoUtil;
import com.cmic.common.tool.data.android.SystemUtil;
import com.cmic.common.tool.data.android.ToastUtil;
import com.cmic.common.tool.data.android.ViewUtils;
import com.google.android.material.tabs.TabLayout;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.cylalix.wicity.china.R;
import com.chinamobile.mcloud.sdk.flow.FlowLayout;
import com.chinamobile.mcloud.sdk.flow.TagAdapter;
import com.chinamobile.mcloud.sdk.flow.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@NBSInstrumented
public class SearchMainActivity extends BaseActivity implements View.OnClickListener {

    private TextView backButton;
    private LinearLayout searchLayout;
    private EditText searchInput;
    private ImageView searchIcon;
    private TextView clearHistoryButton;
    private RecyclerView lastSearchList;
    private RecyclerView hotWordList;
    private View lastSearchLayout;
    private LinearLayout resultLayout;
    private ViewPager resultViewPager;
    private LinearLayout aboutLayout;
    private TextView hotSearchNoDataView;
    private View hotSearchLayout;
    private TabLayout tabLayout;
    /**
     * Type key of the tab whose results are active. Empty stands for the combined "100" tab in
     * getCurrentTabState, updateEmptyView and getEmptyTypeName.
     */
    private String currentTabType;

    private HotWordViewModel hotWordViewModel;
    private SearchMainViewModel searchMainViewModel;
    private View rootLayout;

    private PagerAdapter resultPagerAdapter;
    /**
     * Becomes false once any result is rendered. onKeyDown then turns the back key into
     * resetSearch instead of closing the screen.
     */
    private boolean atHomePage;
    /**
     * One SearchPageState per pager page, keyed by the type string given to createTabView ("100",
     * "3", "1", "4"). It is created in setupTabs.
     */
    private HashMap<String, SearchPageState> tabStates;

    /**
     * Pager page last selected during a search; page 0 is the combined tab.
     */
    private int currentPageIndex;
    /**
     * Chooses the renderer for incoming results: true sends them to showTabResult for
     * currentTabType, false sends them to showNormalResult for the combined tab.
     */
    private boolean showingResult;

    /**
     * Written directly by the generated ARouter injector. Used as the input hint, and as the
     * fallback keyword whenever the box is empty.
     */
    public String hotWordHint;

    /**
     * Created on the first loading event and reused for every show and dismiss after that.
     */
    private Dialog loadingDialog;
    @Override
    public void initWithArguments(Bundle bundle) {

        // Injection has to happen before setHint below, or hotWordHint would still be null when
        // the hint is applied.
        ARouter.getInstance().inject(this);
        rootLayout = findViewById(R.id.layout_root);
        setStatusBarImmersiveStyleWhite(rootLayout);
        searchInput = findViewById(R.id.et_search_input);
        searchInput.setHint(hotWordHint);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Caps the input at 10 characters by cutting off the rest; for example, pasting 14
                // characters keeps the first 10 and shows a toast. The delete re-enters this
                // watcher, but that second pass sees length 10 and does nothing.
                if(s.toString().length() > 10) {
                    s.delete(10, s.toString().length());
                    ToastUtil.showActivityToast(hostActivity, "最多只能输入10个字符！");
                }
            }
        });
        backButton = findViewById(R.id.bt_back);
        searchIcon = findViewById(R.id.iv_search);
        searchLayout = findViewById(R.id.layout_search);
        clearHistoryButton = findViewById(R.id.bt_clearHistory);
        // Stays hidden until the history observer reports at least one entry.
        clearHistoryButton.setVisibility(View.GONE);
        lastSearchList =  findViewById(R.id.last_search_listView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // History chips scroll horizontally, while the hot-word groups below stack vertically.
        manager.setOrientation(OrientationHelper.HORIZONTAL);
        lastSearchList.setLayoutManager(manager);
        hotWordList = findViewById( R.id.hot_word_view);
        LinearLayoutManager manager1 = new LinearLayoutManager(this);
        manager1.setOrientation(OrientationHelper.VERTICAL);
        hotWordList.setLayoutManager(manager1);
        hotSearchLayout=findViewById(R.id.hot_search_layout);
        hotSearchNoDataView = findViewById(R.id.hotSearchNoDataView);
        aboutLayout = findViewById(R.id.about_layout);
        // The screen starts on the home view; the result view appears when the first successful
        // result arrives.
        aboutLayout.setVisibility(View.VISIBLE);
        resultLayout = findViewById(R.id.result_layout);
        resultLayout.setVisibility(View.GONE);
        lastSearchLayout = findViewById(R.id.view_last_search_layout);
        resultViewPager = findViewById(R.id.result_view);
        tabLayout = findViewById(R.id.tabLayout);

    }

    /**
     * Builds the four result pages, registers their states and attaches the page listener. Each
     * createTabView call puts its state into tabStates, so the map is created first. The order of
     * the calls fixes each state's page index: 0 for "100", 1 for "3", 2 for "1" and 3 for "4".
     */
    private void setupTabs(){
        tabStates = new HashMap<>();
        tabLayout.setupWithViewPager(resultViewPager);
        ArrayList<String> titleList = new ArrayList<>();
        ArrayList<View> viewList = new ArrayList<>();
        View allTabView;
        titleList.add("全部");
        allTabView = createTabView(0, "100");
        viewList.add(allTabView);
        titleList.add("商品");
        allTabView = createTabView(1, "3");
        viewList.add(allTabView);
        titleList.add("服务");
        allTabView = createTabView(2, "1");
        viewList.add(allTabView);
        titleList.add("应用");
        allTabView = createTabView(3,"4");
        viewList.add(allTabView);
        resultPagerAdapter = new NormalViewPagerAdapter(viewList, titleList);
        resultViewPager.setAdapter(resultPagerAdapter);
        resultViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                // Outside an active search, selecting a page changes no state and sends no
                // request.
                if(searchMainViewModel.isSearching()) {
                    currentPageIndex = position;
                    // Scans every state for the one whose selectedIndex matches the new page,
                    // because the map is keyed by type rather than by index.
                    for (String key : tabStates.keySet()) {
                        SearchPageState tabState = tabStates.get(key);
                        if (tabState != null && tabState.getSelectedIndex() == position) {
                            currentTabType = tabState.getKeyword();
                            String keyword = searchInput.getText().toString();
                            // Falls back to the hint, the same way the keyboard and search-button
                            // paths do.
                            if (TextUtils.isEmpty(keyword)) {
                                keyword = searchInput.getHint().toString();
                            }
                            if (!TextUtils.isEmpty(keyword)) {
                                // A tab is queried again only when its last keyword differs,
                                // ignoring case, from the current one. For example, returning to a
                                // tab that searched "Tea" while the box holds "tea" keeps its
                                // loaded results. A new query resets the page count to 0 first.
                                if(!keyword.equalsIgnoreCase(tabState.getLastKeyword())) {
                                    tabState.setLastKeyword(keyword);
                                    tabState.setPageCount(0);
                                    searchMainViewModel.search(hostActivity, currentTabType, tabState.getPageCount());
                                }
                            }
                            break;
                        }
                    }
                    // Page 0 is the combined tab, so later results go to showNormalResult; any
                    // other page expects per-type results.
                    if(currentPageIndex == 0)
                        showingResult = false;
                    else
                        showingResult = true;
                }
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Registers every view-model observer, starts the hot-word and history loads, then wires the
     * listeners and builds the tabs. bindListeners and the adapters created in setupTabs both use
     * searchMainViewModel, so they come after it is obtained.
     */
    @Override
    public void initData(Bundle bundle) {
        showingResult = false;
        currentPageIndex = 0;
        atHomePage = true;
        searchMainViewModel = ViewModelProviders.of(this).get(SearchMainViewModel.class);
        searchMainViewModel.getSearchStatus().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                SearchItem item = (SearchItem)o;
                // Status events by type: 2 returns the screen to its home state, 3 puts the
                // carried text in the box, and 4 closes the activity. Other types are ignored.
                switch (item.type) {
                    case 2:
                        resetSearch();
                        break;
                    case 3:
                        String text = (String) item.data;
                        searchInput.setText(text);
                        // setText has already run the watcher, so text longer than 10 characters
                        // is now 10 long. Capping the cursor keeps setSelection inside the text,
                        // for example 12 characters in gives a cursor at 10 instead of an
                        // out-of-range index.
                        int index = text.length() > 10 ? 10 : text.length();
                        searchInput.setSelection(index);
                        break;
                    case 4:
                        finish();
                        break;
                }
            }
        });
        searchMainViewModel.getHistoryData().observe(this, new Observer<String[]>() {
            @Override
            public void onChanged(String[] strings) {
                // A null or empty history hides both the chip list and the clear button.
                if(strings != null && strings.length > 0) {
                    showHistoryWords(strings);
                    clearHistoryButton.setVisibility(View.VISIBLE);
                } else {
                    showHistoryWords(new String[0]);
                    clearHistoryButton.setVisibility(View.GONE);
                }
            }
        });

        hotWordViewModel = ViewModelProviders.of(this).get(HotWordViewModel.class);
        hotWordViewModel.search("002","6");
        hotWordViewModel.getHotWords().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                IndexedValue<List<HotWordBean>> dataList = (IndexedValue<List<HotWordBean>>)o;
                List<HotWordBean> list = dataList.value;
                // A null list hides only the no-data text and leaves the hot-word section as it
                // was. An empty list swaps the section for the no-data text.
                if(list != null) {
                    if(list.size() > 0 ) {
                        hotSearchLayout.setVisibility(View.VISIBLE);
                        hotSearchNoDataView.setVisibility(View.GONE);
                        // Group hot words by search type, at most 9 per group
                        List<HotWordBean> typeOneList = new ArrayList<>();
                        List<HotWordBean> typeTwoList = new ArrayList<>();
                        List<HotWordBean> typeThreeList = new ArrayList<>();
                        // Keeps the input order within each type. Words of any other type, and
                        // words past the ninth of their type, are dropped; for example, 12 type-1
                        // words and 2 type-3 words give groups of 9 and 2.
                        for(HotWordBean item : list ) {
                            if("1".equals(item.searchType) && typeOneList.size() < 9) {
                                typeOneList.add(item);
                            } else if("2".equals(item.searchType) && typeTwoList.size() < 9) {
                                typeTwoList.add(item);
                            } else if("3".equals(item.searchType) && typeThreeList.size() < 9) {
                                typeThreeList.add(item);
                            }
                        }
                        // Empty buckets are left out, so a row index does not map to a fixed type;
                        // each row reads its type from its own first item.
                        List<List<HotWordBean>> values = new ArrayList<>();
                        if(typeOneList.size() > 0) {
                            values.add(typeOneList);
                        }
                        if(typeTwoList.size() > 0) {
                            values.add(typeTwoList);
                        }
                        if(typeThreeList.size() > 0) {
                            values.add(typeThreeList);
                        }
                        showHotWords(values);
                    } else {
                        hotSearchLayout.setVisibility(View.GONE);
                        hotSearchNoDataView.setVisibility(View.VISIBLE);
                    }
                } else {
                    hotSearchNoDataView.setVisibility(View.GONE);
                }
            }
        });

        searchMainViewModel.getResultData().observe(this, new Observer<Object[]>() {
            @Override
            public void onChanged(Object[] objects) {
                // Payloads come in two shapes: a two-element array holding the page number and the
                // response, or an error message in element 0. A null payload is ignored.
                if (objects != null) {
                    if(objects.length == 2) {
                        int pageNo = (int)objects[0];
                        SearchResponse response = (SearchResponse)objects[1];
                        aboutLayout.setVisibility(View.GONE);
                        resultLayout.setVisibility(View.VISIBLE);
                        searchIcon.setImageDrawable(getResources().getDrawable(R.drawable.rusbin_icon));
                        // Stores the returned page number on the current tab; the load-more
                        // listener passes this stored value back to search for the next request.
                        SearchPageState tabState = getCurrentTabState();
                        if (tabState != null) {
                            tabState.setPageCount(pageNo);
                        }
                        if(showingResult) {
                            showTabResult(pageNo, response);
                        } else {
                            showNormalResult(response);
                        }
                    } else {
                        String error = (String) objects[0];
                        ToastUtil.showActivityToast(hostActivity, error);
                        // On an error in a type tab with results already listed, the load-more
                        // footer shows the failure and the list stays. If that tab is empty, its
                        // last keyword is cleared so that selecting the page again retries, and
                        // the empty tip is shown. A missing tab state sends the screen back home.
                        if(showingResult) {
                            SearchPageState tabState = tabStates.get(currentTabType);
                            if (tabState != null) {
                                List resources = tabState.getResults();
                                if (resources != null && resources.size() > 0) {
                                    tabState.getAdapter().loadMoreFail();
                                } else {
                                    tabState.setLastKeyword("");
                                    showTabResult(1, null);
                                }
                            } else {
                                resetSearch();
                            }

                        } else {
                            showNormalResult(null);
                        }
                    }
                }
            }
        });
        searchMainViewModel.getLoadingData().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {

                // The dialog is created on the first event, whether that event asks to show or to
                // hide it.
                if(loadingDialog == null) {
                    loadingDialog = com.cmic.cmlife.common.util.CommonDialogs.showLoadingDialog(hostActivity, "");
                }
                boolean show = (boolean)o;
                if(show) {
                    // Skips the show call when the dialog is already visible.
                    if(!loadingDialog.isShowing()) {
                        com.cmic.cmlife.common.util.CommonDialogs.showDialogIfSafe(hostActivity, loadingDialog);
                    }
                } else {
                    com.cmic.cmlife.common.util.CommonDialogs.dismissDialogIfSafe(hostActivity, loadingDialog);
                }
            }
        });
        // Loads the history; the history observer above fills the chip list.
        searchMainViewModel.initHistory();
        focusSearchInput();
        bindListeners();
        setupTabs();
    }


    @Override
    protected void onPause() {
        // Hides the keyboard both when the screen leaves the foreground and when finish closes it.
        SystemUtil.hideActivitySoftInput(hostActivity);
        super.onPause();
    }

    @Override
    public void finish() {
        SystemUtil.hideActivitySoftInput(hostActivity);
        super.finish();
    }

    /**
     * Hooks up the back button, the search button, the clear-history button and the keyboard
     * action. The search and clear buttons both go through onClick in this class.
     */
    private void bindListeners(){

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        searchLayout.setOnClickListener(this);
        clearHistoryButton.setOnClickListener(this);
        searchMainViewModel.bindSearchInput(searchInput);
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search and done IME actions both run a search. Any other action returns
                // false so default handling still runs.
                if(actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                    String keyword = searchInput.getText().toString();
                    if(TextUtils.isEmpty(keyword)) {
                        keyword =searchInput.getHint().toString();
                    }
                    // In debuggable builds, a keyword starting with "http" opens as a web page
                    // instead of being searched.
                    if(!TextUtils.isEmpty(keyword) && keyword.startsWith("http") && AppInfoUtil.isDebuggable()) {
                        WebPageLauncher.launchWeb(hostActivity, keyword,"", true);
                        return true;
                    }
                    // Searches the current tab's type from page 0; the combined tab's type is
                    // empty. Returning true consumes the action even when no tab state is found.
                    SearchPageState tabState = getCurrentTabState();
                    if(tabState != null) {
                        tabState.setPageCount(0);
                        tabState.setLastKeyword(keyword);
                        searchMainViewModel.search(hostActivity, tabState.getKeyword(), tabState.getPageCount());
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Returns to the home view. It clears the keyword and tab selection, resets every tab state,
     * restores the search icon, tells the view model searching has ended, and selects page 0.
     * Callers are status event 2, the back key, the search button during a search, and a tab error
     * with no state.
     */
    private void resetSearch(){
        atHomePage = true;
        currentTabType = "";
        currentPageIndex = 0;
        showingResult = false;
        searchIcon.setImageDrawable(getResources().getDrawable(R.mipmap.nav_icon_search));
        searchInput.setText("");
        resultLayout.setVisibility(View.GONE);
        aboutLayout.setVisibility(View.VISIBLE);
        for(String key : tabStates.keySet()) {
            SearchPageState tabState = tabStates.get(key);
            if(tabState != null) {
                tabState.reset();
            }
        }

        SearchPageState tabState = getCurrentTabState();
        if(tabState != null) {
            tabState.getAdapter().notifyItemRangeInserted(0, 0);
        }
        searchMainViewModel.resetSearching();
        // Runs after resetSearching; onPageSelected only queries while isSearching is true.
        resultViewPager.setCurrentItem(currentPageIndex);
        focusSearchInput();

    }

    /**
     * Called at start and after each reset so typing can begin at once.
     */
    private void focusSearchInput() {
        searchInput.requestFocus();
        SystemUtil.showSoftInput(hostActivity, searchInput, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Installs a fresh adapter on every history update, binding each chip to words[position]. An
     * empty array hides the history section.
     */
    private void showHistoryWords(String[] words) {
        if(words != null && words.length > 0) {
            lastSearchList.setAdapter(new RecyclerView.Adapter() {
                @NonNull
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


                    View view = LayoutInflater.from(hostActivity).inflate(R.layout.view_history_word, parent,false );
                    return new BaseViewHolder(view);
                }

                @Override
                public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                    View itemView = holder.itemView;
                    TextView wordText = itemView.findViewById(R.id.tv_word);
                    wordText.setText(words[position]);
                    wordText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            // A history tap fills the box, records the word on the current tab
                            // state and runs a combined search (empty type, page 0), so the
                            // results land in showNormalResult.
                            String string = words[position];
                            searchInput.setText(string);
                            searchInput.setSelection(string.length());
                            SearchPageState tabState = getCurrentTabState();
                            if(tabState != null) {
                                tabState.setLastKeyword(string);
                            }
                            searchMainViewModel.search(hostActivity, "", 0);
                            showingResult = false;
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                }

                @Override
                public int getItemCount() {
                    return words.length;
                }
            });
            lastSearchLayout.setVisibility(View.VISIBLE);
        } else {
            lastSearchLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Shows one row per non-empty type group. A null or empty list leaves the previous adapter in
     * place.
     */
    private void showHotWords(List<List<HotWordBean>> words) {
        if(words != null && words.size() > 0) {
            hotWordList.setAdapter(new RecyclerView.Adapter() {
                @NonNull
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    return new BaseViewHolder(LayoutInflater.from(hostActivity).inflate(R.layout.view_hot_search_item, parent, false));
                }

                @Override
                public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
                    View view = holder.itemView;
                    String typeString = "";
                    List<HotWordBean> value = words.get(position);
                    // Each group holds a single searchType, so its first item labels the whole
                    // row. get(0) cannot fail because empty groups are never added, and an unknown
                    // type gets an empty label.
                    String searchType = value.get(0).searchType;
                    if("1".equals(searchType)) {
                        typeString = "活动";
                    } else if("2".equals(searchType)) {
                        typeString = "生活";
                    } else if("3".equals(searchType)) {
                        typeString = "娱乐";
                    }
                    TextView textView = (TextView)view.findViewById(R.id.tv_type_name);
                    textView.setText(typeString);
                    TagFlowLayout tagFlowLayout = (TagFlowLayout)view.findViewById(R.id.hot_search_gView);
                    // Stores the group as the layout's tag so the tag click listener can read it
                    // back from the parent.
                    tagFlowLayout.setTag(value);
                    setupTagLayout(tagFlowLayout, value);

                }

                @Override
                public int getItemCount() {
                    return words.size();
                }
            });
        }

    }

    /**
     * Each tag view receives its position and the group size so createHotWordView can decide which
     * dividers to hide.
     */
    private void setupTagLayout(TagFlowLayout layout, final List<HotWordBean> words){
        layout.setAdapter(new TagAdapter<HotWordBean>(words) {
            @Override
            public View getView(FlowLayout parent, int position, HotWordBean value) {
                return createHotWordView(position, value.word, words.size());
            }
        });
        setTagClickListener(layout);
    }

    /**
     * Renders a combined response into the "100" tab. Only a response whose result is "001000"
     * with a non-empty body counts. Anything else, including the null passed on errors, shows the
     * empty tip and leaves the old list.
     */
    private void showNormalResult(SearchResponse response) {
        atHomePage = false;
        List<SearchResponse.BodyBean> bodyList;
        if(response != null && "001000".equals(response.getResult()) && response.getBody()!= null && response.getBody().size() != 0) {
            bodyList = response.getBody();
        } else {
            bodyList = new ArrayList<>();
        }
        updateEmptyView(bodyList.size() > 0? true : false);
        if(bodyList.size() > 0) {
            List<SearchResponse.BodyBean> newList = new ArrayList<>();
            SearchResponse.BodyBean goodsBody = null; //商品
            SearchResponse.BodyBean servicesBody = null;
            SearchResponse.BodyBean appBody = null;
            // Keeps one body per nodeType and orders them "3", "1", "4", the same order as the
            // type tabs, whatever order the response uses. A later body of the same type replaces
            // an earlier one, and other types are dropped.
            for (SearchResponse.BodyBean item : bodyList) {
                if ("3".equals(item.getNodeType())) {
                    goodsBody = item;
                } else if ("1".equals(item.getNodeType())) {
                    servicesBody = item;
                } else if("4".equals(item.getNodeType())) {
                    appBody = item;
                }
            }
            if (goodsBody != null) {
                newList.add(goodsBody);
            }
            if (servicesBody != null) {
                newList.add(servicesBody);
            }
            if (appBody != null) {
                newList.add(appBody);
            }
            SearchPageState tabState = tabStates.get("100");
            if(tabState != null) {
                ((SearchMainResultAdapter)tabState.getAdapter()).refreshData(newList);
            }
        }
    }

    /**
     * Adds a page of per-type results to currentTabType's list. The data is accepted only when the
     * result code is "001000" and the first body has resources; otherwise the tab shows its empty
     * tip and keeps its list.
     */
    private void showTabResult(int pageNo, SearchResponse response) {
        atHomePage = false;
        List originList;
        SearchPageState tabState = tabStates.get(currentTabType);
        if(response != null && tabState != null && "001000".equals(response.getResult()) && response.getBody()!= null && response.getBody().size() != 0 && response.getBody().get(0).getResources()!= null && response.getBody().get(0).getResources().size() != 0) {
            originList = tabState.getResults();
            // Page 1 starts the list over and later pages append; for example, page 1 with 10
            // items then page 2 with 10 items gives 20.
            if(pageNo == 1)
                originList.clear();
            originList.addAll(response.getBody().get(0).getResources());
            updateEmptyView(originList.size() > 0);
            // The tab's pageNo field holds the total result count. It is written while still 0
            // or on a first page, so later pages do not change it.
            if(tabState.getPageNo() == 0 || pageNo == 1) {
                tabState.setPageNo(response.getBody().get(0).getTotal());
            }
            // Set again on every page. It requests the tab's type at the page count that the
            // result observer stored.
            tabState.getAdapter().setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    searchMainViewModel.search(hostActivity, tabState.getKeyword(), tabState.getPageCount());
                }
            });
            ((SearchResultAdapter)tabState.getAdapter()).replaceData(originList);
            tabState.getAdapter().loadMoreComplete();

            // Every result is loaded
            if(originList.size() >= tabState.getPageNo()) {
                tabState.getAdapter().loadMoreEnd(true);
                // Posted so layout has run first and findLastVisibleItemPosition reflects the new
                // list. When the list runs past the screen (last visible item before the end and
                // past 0), a trailing empty item is added.
                tabState.getRecyclerView().post(new Runnable() {
                    @Override
                    public void run() {
                        int lastPosition = tabState.getLayoutManager().findLastVisibleItemPosition();
                        if(lastPosition < originList.size() - 1 && lastPosition > 0) {
                            ((SearchResultAdapter) tabState.getAdapter()).addEmptyItem();
                        }
                    }
                });

            }
        } else {
            updateEmptyView(false);
        }
    }

    /**
     * Shows either the result layout or the tip of the tab picked by currentTabType, where empty
     * means "100". The tip quotes the view model's keyword and names the type from
     * getEmptyTypeName.
     */
    private void updateEmptyView(boolean resultNotEmpty) {
        String keyword = searchMainViewModel.getKeyword();
        String type = TextUtils.isEmpty(currentTabType)? "100" : currentTabType;
        SearchPageState tabState = tabStates.get(type);
        if (tabState != null) {
            LinearLayout emptyLayout = tabState.getEmptyLayout();
            TextView tipView = tabState.getTipView();
            if (resultNotEmpty) {
                tipView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                emptyLayout.setVisibility(View.GONE);
                tipView.setText(String.format("没有找到与%s匹配的%s", "\"" + keyword + "\"",getEmptyTypeName()));
                tipView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sizes each tag to a third of the screen width after 25 dp padding on each side. For example,
     * 1080 px at 3x density gives (1080 - 150) / 3 = 310 px.
     */
    private View createHotWordView(int position, String string, int count) {
        View view = View.inflate(hostActivity,
                R.layout.view_hot_word_item, null);
        int width = getWindowManager().getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams((
                width - ViewUtils.dpToPx(hostActivity, 25) * 2) / 3,

                ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(layoutParams);
        GradientTextView textView = (GradientTextView) view
                .findViewById(R.id.tv_hot_word);
        textView.setText(string);
        // The divider is hidden on every third item and on the last one; a group of 7 hides it at
        // positions 2, 5 and 6.
        if(position % 3 ==2 || (count == position + 1)) {
            View bottomLine = view.findViewById(R.id.view_line);
            bottomLine.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    /**
     * Builds one result page and registers its SearchPageState under type. selectedIndex ties the
     * state to its pager position, and pageNo (the total) and pageCount both start at 0.
     */
    private View createTabView(int position, String type) {
        View view = getLayoutInflater().inflate(R.layout.search_result_type_item, null);
        RecyclerView resultList = view.findViewById(R.id.result_list);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(OrientationHelper.VERTICAL);
        resultList.setLayoutManager(manager);
        RelativeLayout totalLayout = view.findViewById(R.id.layout_total);
        totalLayout.setVisibility(View.GONE);
        SearchPageState tabState = new SearchPageState();
        tabState.setSelectedIndex(position);
        tabState.setView(view);
        tabState.setPageNo(0);
        tabState.setPageCount(0);
        tabState.setTipView((TextView)view.findViewById(R.id.tv_error));
        tabState.setEmptyLayout((LinearLayout)view.findViewById(R.id.layout_result));
        tabState.setLayoutManager(manager);
        tabState.setRecyclerView(resultList);
        // The first tab shows all result types, the others one type each
        if (position == 0) {
            // Type clicks in the combined list jump to the matching type tab; a type with no tab
            // does nothing.
            SearchMainResultAdapter adapter = new SearchMainResultAdapter(this, new ArrayList<>(), searchMainViewModel, new SearchMainResultAdapter.TypeClickListener() {
                @Override
                public void onTypeClick(String type) {
                    SearchPageState typeTab = tabStates.get(type);
                    if (typeTab != null) {
                        resultViewPager.setCurrentItem(typeTab.getSelectedIndex());
                    }
                }
            });
            resultList.setAdapter(adapter);
            tabState.setKeyword("");
            tabState.setAdapter(adapter);

        } else {
            tabState.setKeyword(type);
            // Only type tabs get a results list; the combined tab never calls setResults.
            tabState.setResults(new ArrayList<>());
            SearchResultAdapter adapter = new SearchResultAdapter(hostActivity, tabState.getResults(), searchMainViewModel, true);
            tabState.setAdapter(adapter);
            resultList.setAdapter(adapter);
        }
        tabStates.put(type, tabState);
        return view;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        // Back away from the home view returns to home instead of closing the screen; at home, the
        // key falls through to default handling.
        boolean  bl=(keyCode == KeyEvent.KEYCODE_BACK) && !atHomePage;
        if(bl)
        {
            resetSearch();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setTagClickListener(TagFlowLayout tagFlowLayout) {

        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Reads the group that showHotWords stored as the tag.
                List<HotWordBean> value = (List<HotWordBean>)parent.getTag();
                if(value == null || value.size() < position) {
                    return false;
                }
                HotWordBean item = value.get(position);
                if (item != null) {
                    // A word with no resource runs a combined search the same way a history tap
                    // does. A word carrying a resource opens it through JumpHelper and leaves the
                    // box untouched.
                    if(item.resource == null) {
                        searchInput.setText(item.word);
                        searchInput.setSelection(item.word.length());
                        SearchPageState tabState = getCurrentTabState();
                        if(tabState != null) {
                            tabState.setLastKeyword(item.word);
                        }
                        searchMainViewModel.search(hostActivity, "", 0);
                        showingResult = false;
                    } else {
                        JumpHelper.jumpToResource(hostActivity, item.resource);
                    }
                }
                return false;
            }
        });
    }


    /**
     * Empty currentTabType means the combined tab, so the lookup falls back to "100". Returns null
     * when no state is registered for the type.
     */
    private SearchPageState getCurrentTabState() {
        String type = currentTabType;
        if(TextUtils.isEmpty(type)) {
            type = "100";
        }
        return tabStates.get(type);
    }

    /**
     * Maps the tab type to the name used in the empty tip. Empty and unknown types, including
     * "100", get the generic word.
     */
    private String getEmptyTypeName() {
        if(TextUtils.isEmpty(currentTabType))
            return "内容";
        else if("1".equals(currentTabType))
            return "服务";
        else if("3".equals(currentTabType))
            return "商品";
        else if("4".equals(currentTabType))
            return "应用";
        return "内容";
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.layout_search:
                // The search button toggles: during a search it resets, otherwise it searches. An
                // empty box takes the hint and writes it into the box.
                if(searchMainViewModel.isSearching()) {
                    resetSearch();
                } else {
                    String keyword = searchInput.getText().toString();
                    if(TextUtils.isEmpty(keyword)) {
                        keyword = searchInput.getHint().toString();
                        searchInput.setText(keyword);
                        searchInput.setSelection(keyword.length());
                    }
                    SearchPageState tabState = getCurrentTabState();
                    tabState.setLastKeyword(keyword);
                    // A type tab searches its own type from page 0 and sends results to
                    // showTabResult. The combined tab, with its empty type, runs the combined
                    // search instead.
                    if(!TextUtils.isEmpty(tabState.getKeyword())) {
                        tabState.setPageCount(0);
                        searchMainViewModel.search(hostActivity, tabState.getKeyword(), tabState.getPageCount());
                        showingResult = true;
                    } else {
                        searchMainViewModel.search(hostActivity, "", 0);
                        showingResult = false;
                    }
                }
                break;
            case R.id.bt_clearHistory:
                searchMainViewModel.clearHistory();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_search;
    }

    /**
     * The lifecycle overrides below wrap the superclass calls in tracing hooks, calling a begin
     * hook before super and an end hook after it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

}
