/*
 * Hosts a search screen with a text box that fetches live suggestions, a voice-input path, and a
 * three-page ViewPager of hot keywords, recent searches and recently viewed items. Every search
 * entry point (typing, tapping a list row, picking a suggestion, or speaking) records history and
 * then calls doPostSearchAll. doPostSearchAll fires three parallel requests whose callbacks each
 * bump the shared search counter and post to handler. handler opens SearchResultActivity with the
 * merged results once three replies, successful or failed, have arrived. isDoSearch blocks a
 * second batch until handler clears it, and a broadcast receiver registered in onCreate and
 * unregistered in onDestroy refreshes pages when other screens signal changes.
 */
package com.cylalix.activity.search;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.cylalix.WicityApplication;
import com.cylalix.activity.base.BaseActivity;
import com.cylalix.adapter.CollectionAdapter;
import com.cylalix.adapter.NormalViewPagerAdapter;
import com.cylalix.bean.AppAndGoods;
import com.cylalix.bean.CollectionBean;
import com.cylalix.bean.req.GoodsAndShopReq;
import com.cylalix.bean.req.HotWordReq;
import com.cylalix.bean.req.SearchNewReq;
import com.cylalix.bean.req.SuggestionReq;
import com.cylalix.bean.resp.HotWord;
import com.cylalix.bean.resp.HotWordSchema;
import com.cylalix.bean.resp.ResourceSchema;
import com.cylalix.bean.resp.SearchSchema;
import com.cylalix.control.city.CityHelper;
import com.cylalix.control.content.JumpUtils;
import com.cylalix.db.MyHistoryDatabase;
import com.cylalix.db.SearchHistoryHelper;
import com.cylalix.log.LogUtils;
import com.cylalix.manager.AbstractWebManager.OnWebLoadListener;
import com.cylalix.manager.HotWordManager;
import com.cylalix.manager.SearchManager;
import com.cylalix.manager.SuggestionManager;
import com.cylalix.util.DialogUtils;
import com.cylalix.util.ErrorCodeDefinition;
import com.cylalix.util.JsonParser;
import com.cylalix.util.PreferenceUtils;
import com.cylalix.util.ToastUtil;
import com.cylalix.util.Tools;
import com.cylalix.util.WindowUtils;
import com.cylalix.wicity.china.R;
import com.cylalix.wicity.core.StringUtil;
import com.zt.framework.core.activity.BaseErrorDeal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Per-search state (search, allHashMap, keyword, isDoSearch) is held in fields shared by the
 * network callbacks and handler, so one batch of three requests is tracked at a time.
 */
public class SearchMainActivity extends BaseActivity {
    /**
     * Page indexes in the order getViewList adds the pages: hot words, recent searches, recently
     * viewed.
     */
    private static final int TAB1 = 0;
    private static final int TAB2 = 1;
    private static final int TAB3 = 2;
    // 搜索
    private TextView tv_hot;
    private TextView tv_serch_least;
    private TextView tv_read_least;
    private AutoCompleteTextView keyword_app_search;

    protected List<HotWord> hotlist;
    /**
     * Values passed as the "tab" extra to the result screen; they equal the allHashMap keys used
     * for shop (0), goods (1) and app (2) results.
     */
    public static final int TAB_SHANGHU = 0;
    public static final int TAB_SHANGPING = 1;
    public static final int TAB_YINYING = 2;
    private ViewPager viewPager;
    private ArrayList<View> views;
    /**
     * Starts at -1 so the first setPositon(0) from onCreate is not skipped by the equality check
     * there.
     */
    private int currentPos = -1;// 当前的项
    private Button button_chang;
    private ListView listView;// 热词搜索
    private ListView leastListView;// 最近搜索
    private ListView readListView;// 最近查看
    private Button bt_clearHistory;// 清除历史
    private Button bt_clearCollection;
    private ArrayAdapter<String> adapter;
    private String[] keywords;
    /**
     * Upper bound on words setToArray returns; for example 25 hot words yield an array of 10.
     */
    private int keyCount = 10;// 显示热搜关键字的个数
    private SearchHistoryHelper searchHistoryHelper;

    protected int state;
    private SpeechRecognizer mIat;
    private Dialog alertDialog;
    private Dialog alertDiscernDialog;
    private ImageView speechV;
    private BaseErrorDeal errorHotSearch;// 热门搜索、最近搜索、最近查看的无数据页
    private BaseErrorDeal errorLeastSearch;
    private BaseErrorDeal errorReadSearch;
    private Dialog mProgressDialog;
    private String speechTx;
    private String keyword;
    private String passportid;
    /**
     * Set only when the recognizer reports successful init; while false, the mic button creates a
     * new recognizer before listening.
     */
    private boolean loginFlag = false;
    /**
     * Set by each search entry point before doPostSearchAll and reset only in handler after all
     * three replies, so taps during a pending batch still record history but start no new
     * requests.
     */
    private boolean isDoSearch = false;
    /**
     * Counts finished requests of the current batch, success or error alike; handler acts once it
     * reaches 3 and resets it to 0.
     */
    private int search = 0;

    /**
     * Receives the asynchronous result of creating the recognizer in loginSpeech; a failure only
     * shows a toast and leaves loginFlag false.
     */
    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            if (code == ErrorCode.SUCCESS) {
                loginFlag = true;
            } else {
                ToastUtil.showShortToast("语音功能初始化异常");
            }
        }
    };
    /**
     * Shared by the hot-word list and the recent-search list: puts the tapped word in the box,
     * stores it in history, refreshes the recent page and starts a search unless a batch is
     * pending.
     */
    private OnItemClickListener dosearchListener = new OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            showDialog(getString(R.string.search));
            String keyword = (String) parent.getAdapter().getItem(position);
            keyword_app_search.setText(keyword);
            searchHistoryHelper.addHistory(keyword);
            loadLeastSearchView();
            if (!isDoSearch) {
                isDoSearch = true;
                doPostSearchAll(keyword);
            }
        }
    };

    private final OnClickListener viewListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Rebuilds the hot list from hotlist; setToArray shuffles it first, so each tap shows
            // a different random subset of up to keyCount words.
            if (v == button_chang) {
                keywords = setToArray(hotlist);
                adapter = new ArrayAdapter<String>(SearchMainActivity.this,
                        R.layout.list_item_serch, R.id.tv, keywords);
                listView.setAdapter(adapter);
                button_chang.setVisibility(View.VISIBLE);
            } else if (v == bt_clearHistory) {
                // Clears stored history, then reloads so the page shows its empty placeholder and
                // hides the clear button.
                searchHistoryHelper.removeAll();
                loadLeastSearchView();
            } else if (v == bt_clearCollection) {
                searchHistoryHelper.removeAllCollection();
                loadCollectionView();
            }
        }
    };
    /**
     * Drives the voice dialogs: errors and results close them, volume updates animate the mic
     * icon, and a usable result is fed into the normal keyword search.
     */
    RecognizerListener recognizerListener = new RecognizerListener() {
        @Override
        public void onBeginOfSpeech() {

        }

        @Override
        public void onError(SpeechError err) {
            alertDialog.dismiss();
            if (alertDiscernDialog != null) {
                alertDiscernDialog.dismiss();
            }
            if (err != null) {
                showToast(err.getErrorDescription());
            }
        }

        @Override
        public void onEndOfSpeech() {
            if (alertDialog != null)
                alertDialog.dismiss();
        }

        @Override
        public void onEvent(int arg0, int arg1, int arg2, String arg3) {

        }

        @Override
        public void onResult(RecognizerResult results, boolean arg1) {
            String text = JsonParser.parseIatResult(results.getResultString());
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
            if (alertDiscernDialog != null) {
                alertDiscernDialog.dismiss();
            }
            // Full-width comma and full stop are removed, so a spoken result such as "咖啡。" becomes
            // "咖啡" before it is used as the keyword.
            text = text.replace("，", "");
            text = text.replace("。", "");
            speechTx = text.trim();
            // isSearch lets only the first non-empty result of a listening session start a search;
            // showIatInvisble resets it for the next session.
            if (!isSearch && !StringUtil.isEmpty(speechTx)) {
                speechSearch();
            }
        }

        @Override
        public void onVolumeChanged(int volume) {
            // Maps volume to an icon: 0 gives speech_2, 1 to 5 speech_3, 6 to 10 speech_4, 11 to
            // 15 speech_5, above 15 speech_6; for example volume 8 shows speech_4, and a negative
            // value leaves the icon unchanged.
            if (volume == 0) {
                speechV.setImageResource(R.drawable.speech_2);
            } else {
                if (volume > 0 && volume <= 5) {
                    speechV.setImageResource(R.drawable.speech_3);
                } else if (volume > 5 && volume <= 10) {
                    speechV.setImageResource(R.drawable.speech_4);
                } else if (volume > 10 && volume <= 15) {
                    speechV.setImageResource(R.drawable.speech_5);
                } else if (volume > 15) {
                    speechV.setImageResource(R.drawable.speech_6);
                }
            }
        }
    };


    /**
     * Created during construction on the main thread, so handleMessage runs there and can touch
     * views; the message code is not inspected, every message just re-checks the counter.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // 三个搜索请求都返回后再跳转结果页
            if (search >= 3) {
                dismissDialog();
                search = 0;
                isDoSearch = false;
                Intent intent = new Intent(SearchMainActivity.this,
                        SearchResultActivity.class);
                intent.putExtra("datas", allHashMap);
                intent.putExtra("keyword", keyword);
                // Tab choice: goods with at least one item wins, else shops with at least one
                // item, else the app tab; for example 0 goods and 3 shops selects TAB_SHANGHU. A
                // failed request leaves its key absent, so get returns null and that branch is
                // skipped.
                SearchSchema goods = allHashMap.get(1);
                SearchSchema shops = allHashMap.get(0);
                if (goods != null && goods.getSearchResourceSchema() != null
                        && goods.getSearchResourceSchema().getGoodsInfos().size() > 0) {
                    intent.putExtra("tab", TAB_SHANGPING);
                } else if (shops != null && shops.getSearchResourceSchema() != null
                        && shops.getSearchResourceSchema().getShopInfos().size() > 0) {
                    intent.putExtra("tab", TAB_SHANGHU);
                } else {
                    intent.putExtra("tab", TAB_YINYING);
                }
                startActivity(intent);
            }
        }
    };
    /**
     * Page requested by the caller through the "search_tab_index" extra; -1 means none.
     */
    private int search_index = -1;// 搜索的类别

    @Override
    protected void onCreate(Bundle arg0) {
        // initView must run before setPositon, initHotWord and initSerachText, because they use
        // the views and list fields it assigns.
        super.onCreate(arg0);
        setContentView(R.layout.activity_main_serch);
        LogUtils.AddstartVisit(this, "4", "搜索_SearchNewActivity");
        loginSpeech();
        passportid = PreferenceUtils.getInstance().getSettingStr("passportid",
                "");

        searchHistoryHelper = SearchHistoryHelper.getInstace(this);
        initView();
        // Highlights the hot-word label for the first page.
        setPositon(0);

        initHotWord();
        registReceiver();
        initSerachText(getIntent());
    }

    /**
     * Creates the speech recognizer; whether it is ready is reported later through mInitListener.
     */
    private void loginSpeech() {
        mIat = SpeechRecognizer.createRecognizer(SearchMainActivity.this,
                mInitListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // peekDecorView returns null when the window has no decor yet, in which case there is no
        // keyboard to hide.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Picks the hint from an app-wide flag on every resume, so a change made elsewhere shows
        // when returning here.
        if (WicityApplication.getInstance().hasHotGoods) {
            keyword_app_search.setHint(getString(R.string.main_search_hint));
        } else {
            keyword_app_search.setHint(getString(R.string.main_search_hint1));
        }

    }

    private void initView() {
        // 最上面附近搜索选项
        tv_hot = (TextView) findViewById(R.id.tv_hot);
        tv_serch_least = (TextView) findViewById(R.id.tv_lestserch);
        tv_read_least = (TextView) findViewById(R.id.tv_lestread);

        // 搜索框
        keyword_app_search = (AutoCompleteTextView) findViewById(R.id.et_serch);
        // Suggestions drop down after a single typed character.
        keyword_app_search.setThreshold(1);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // getViewList assigns leastListView, readListView, listView and both clear buttons, so it
        // must come before the two load calls and the list listeners below.
        views = getViewList();

        loadLeastSearchView();
        loadCollectionView();

        NormalViewPagerAdapter adapter = new NormalViewPagerAdapter(views);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                setPositon(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        keyword_app_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
                // Every text change starts a suggestion request, including programmatic setText
                // calls from the list listeners and speechSearch.
                doSuggestion(keyword_app_search.getText().toString());
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });

        keyword_app_search.setOnEditorActionListener(new OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
                // Any editor action, such as the keyboard's enter or search key, runs the keyword
                // search; returning true consumes the event.
                doKeySearch();
                return true;
            }
        });

        listView.setOnItemClickListener(dosearchListener);
        leastListView.setOnItemClickListener(dosearchListener);
        readListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Opens a recently viewed entry by its type: goods open directly, resources are
                // loaded by id from the history database first, other types open nothing; the
                // entry is then recorded again and the page reloaded.
                AppAndGoods andGoods = (AppAndGoods) ((CollectionAdapter) parent.getAdapter()).getItem(position);
                if (andGoods.getType().equals("GoodsInfo")) {
                    JumpUtils.toAPPOrGoodsNotSave(SearchMainActivity.this, andGoods, "优惠详情");
                } else if (andGoods.getType().equals("ResourceSchema")) {
                    ResourceSchema schema = MyHistoryDatabase.getInstance(SearchMainActivity.this).getResource(andGoods.getId());
                    JumpUtils.JumpWithNotSave(schema, SearchMainActivity.this, andGoods.getName());
                }
                searchHistoryHelper.addCollection(andGoods);
                loadCollectionView();
            }
        });
        setDrawableLeft(keyword_app_search);
    }

    private ArrayList<View> getViewList() {
        // listview0 热门搜索
        ArrayList<View> list = new ArrayList<View>();
        LayoutInflater inflater = getLayoutInflater();
        // Each page is inflated without a parent because the pager adapter attaches it later.
        View hot_serchView = inflater.inflate(R.layout.view_hot_serch, null);
        initHotView(hot_serchView);

        // listview1 最近搜索
        View least_searchView = inflater
                .inflate(R.layout.view_least_serch, null);
        leastListView = (ListView) least_searchView
                .findViewById(R.id.listView);
        bt_clearHistory = (Button) least_searchView
                .findViewById(R.id.bt_clearHistory);
        bt_clearHistory.setOnClickListener(viewListener);

        // listview2 最近查看
        View least_readView = inflater.inflate(R.layout.view_leat_read, null);
        // Both history layouts use the id bt_clearHistory; keeping this one in bt_clearCollection
        // lets viewListener tell the two buttons apart by reference.
        bt_clearCollection = (Button) least_readView
                .findViewById(R.id.bt_clearHistory);
        readListView = (ListView) least_readView.findViewById(R.id.listView);
        bt_clearCollection.setOnClickListener(viewListener);

        list.add(hot_serchView);
        list.add(least_searchView);
        list.add(least_readView);

        // 错误页嵌套
        errorHotSearch = new BaseErrorDeal(hot_serchView);
        errorLeastSearch = new BaseErrorDeal(least_searchView);
        errorReadSearch = new BaseErrorDeal(least_readView);

        return list;
    }

    /**
     * Rebuilds the recent-search adapter from storage on each call; an empty list hides the clear
     * button and shows the "暂无记录" placeholder.
     */
    private void loadLeastSearchView() {
        ArrayList<String> list = searchHistoryHelper.getAll();
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                SearchMainActivity.this, R.layout.list_item_serch, R.id.tv, list);
        leastListView.setAdapter(adapter);
        if (list.size() > 0) {
            bt_clearHistory.setVisibility(View.VISIBLE);
            errorLeastSearch.hideNoDataView();
        } else {
            bt_clearHistory.setVisibility(View.GONE);
            errorLeastSearch.showNoDataView("暂无记录");
        }
    }

    /**
     * Same pattern as loadLeastSearchView for the recently viewed page, using CollectionAdapter.
     */
    private void loadCollectionView() {
        ArrayList<CollectionBean> list = searchHistoryHelper.getAllCollection();
        CollectionAdapter collectionadapter = new CollectionAdapter(SearchMainActivity.this, list);
        readListView.setAdapter(collectionadapter);
        if (list.size() > 0) {
            bt_clearCollection.setVisibility(View.VISIBLE);
            errorReadSearch.hideNoDataView();
        } else {
            bt_clearCollection.setVisibility(View.GONE);
            errorReadSearch.showNoDataView("暂无记录");
        }
    }

    /**
     * Loads hot words for the province of the saved city (falling back to a default city code when
     * none is saved); it runs at start and again when a city-change broadcast arrives.
     */
    private void initHotWord() {
        String areacode = PreferenceUtils.getInstance().getSettingStr("citycode", "440100");
        String provinceCode = CityHelper.getProvinceCodeByCityCode(this,areacode);
        HotWordReq req = new HotWordReq("", provinceCode+"", "", "");
        HotWordManager manager = new HotWordManager(this);
        manager.setOnWebLoadListener(new OnWebLoadListener<HotWordSchema>() {

            @Override
            public void onLoadStart() {

            }

            @Override
            public void onPaserEnd(HotWordSchema result) {
                // A null result hides the change button and shows the no-data overlay.
                if (result == null) {
                    button_chang.setVisibility(View.GONE);
                    errorHotSearch.showNoDataView();
                } else {
                    try {
                        // A non-success result code leaves the page untouched.
                        if (ErrorCodeDefinition.isSuccess(result.getResult())) {
                            hotlist = result.getList();
                            if (hotlist != null && hotlist.size() > 0) {
                                keywords = setToArray(hotlist);
                                if (keywords.length > 0) {
                                    adapter = new ArrayAdapter<>(
                                            SearchMainActivity.this,
                                            R.layout.list_item_serch, R.id.tv,
                                            keywords);
                                    listView.setAdapter(adapter);
                                    errorHotSearch.hideNoDataView();
                                    button_chang.setVisibility(View.VISIBLE);
                                }
                            } else {
                                errorHotSearch.showNoDataView();
                            }
                        }
                    } catch (Exception e) {
                        button_chang.setVisibility(View.GONE);
                        errorHotSearch.showNoDataView();
                    }
                }
            }

            @Override
            public void onLoadError(String error) {
                // A load error only hides the change button; the no-data overlay is not shown.
                button_chang.setVisibility(View.GONE);
            }

            @Override
            public void onLoadEnd() {

            }
        });
        manager.startLoad("http://rpc.search-app.example/client/service/rpc",
                "hotwordsreq", "20071", req.getMessageStr());
    }

    /**
     * Binds the hot-word list and its change button from the first page's view.
     */
    private void initHotView(View view) {
        listView = (ListView) view.findViewById(R.id.listView);
        button_chang = (Button) view.findViewById(R.id.bt_change);
        button_chang.setOnClickListener(viewListener);
    }

    /**
     * Makes the selected tab label black and the other two translucent black (#55000000, alpha
     * 0x55, about one third opacity); a repeated position does nothing.
     */
    private void setPositon(int positon) {
        if (currentPos != positon) {
            switch (positon) {
                case TAB1:
                    tv_hot.setTextColor(Color.BLACK);
                    tv_serch_least.setTextColor(Color.parseColor("#55000000"));
                    tv_read_least.setTextColor(Color.parseColor("#55000000"));
                    break;
                case TAB2:
                    tv_serch_least.setTextColor(Color.BLACK);
                    tv_hot.setTextColor(Color.parseColor("#55000000"));
                    tv_read_least.setTextColor(Color.parseColor("#55000000"));
                    break;
                case TAB3:
                    tv_read_least.setTextColor(Color.BLACK);
                    tv_serch_least.setTextColor(Color.parseColor("#55000000"));
                    tv_hot.setTextColor(Color.parseColor("#55000000"));
                    break;
            }
            currentPos = positon;
        }
    }

    /**
     * Handles the top-bar clicks; the three tab labels move the pager, which in turn calls
     * setPositon through the page listener.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.bt_search:
                doKeySearch();
                break;
            case R.id.bt_bar:
                if (!loginFlag) {
                    loginSpeech();
                }
                // The voice dialog is shown before listening starts so the volume icon exists when
                // updates arrive.
                showSpeechDialog();
                showIatInvisble();
                break;
            case R.id.tv_hot:
                viewPager.setCurrentItem(TAB1);
                break;
            case R.id.tv_lestserch:
                viewPager.setCurrentItem(TAB2);
                break;
            case R.id.tv_lestread:
                viewPager.setCurrentItem(TAB3);
                break;
        }
    }

    // 语音转换操作
    public void showIatInvisble() {
        // Resets per-session state so a new recording can trigger a search again.
        isSearch = false;
        speechTx = "";
        mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        mIat.setParameter(SpeechConstant.ACCENT, "mandarin");
        // Sets the silence timeouts in milliseconds for the start and end of speech; punctuation
        // in results is enabled here and stripped again in onResult.
        mIat.setParameter(SpeechConstant.VAD_BOS, "4000");
        mIat.setParameter(SpeechConstant.VAD_EOS, "1000");
        mIat.setParameter(SpeechConstant.ASR_PTT, "1");
        mIat.setParameter(SpeechConstant.ASR_AUDIO_PATH,
                "/sdcard/iflytek/wavaudio.pcm");
        mIat.setParameter("caller.appid", "YOUR_APP_ID");
        mIat.startListening(recognizerListener);
    }

    /**
     * 搜索建议
     */
    private void doSuggestion(final String q) {
        // Empty text sends no request, so clearing the box leaves the last suggestions in place.
        if (!TextUtils.isEmpty(q)) {
            SuggestionReq req = new SuggestionReq(q, "1", "");
            SuggestionManager suggestionManager = new SuggestionManager(this);
            suggestionManager.setOnWebLoadListener(new OnWebLoadListener<HotWordSchema>() {

                @Override
                public void onLoadStart() {

                }

                @Override
                public void onPaserEnd(HotWordSchema result) {
                    // setToArray of a null list returns null, which setAutoTips ignores.
                    if (result != null) {
                        String[] words = setToArray(result.getList());
                        setAutoTips(words);
                    }
                }

                @Override
                public void onLoadError(String error) {

                }

                @Override
                public void onLoadEnd() {

                }
            });
            suggestionManager.startLoad("http://rpc.search-app.example/client/service/rpc",
                    "suggestionreq", "20071", req.getMessageStr());
        }
    }

    /**
     * Installs a new dropdown adapter for each suggestion response; picking an item runs the same
     * history-and-search flow as the lists, without setText because the dropdown selection already
     * fills the box.
     */
    private void setAutoTips(final String[] datas) {
        if (datas != null && datas.length > 0) {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_dropdown_item_1line, datas);
            keyword_app_search.setAdapter(adapter);
            keyword_app_search.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    String keyword = (String) parent.getAdapter().getItem(
                            position);
                    showDialog(getString(R.string.search));
                    searchHistoryHelper.addHistory(keyword);
                    loadLeastSearchView();
                    if (!isDoSearch) {
                        isDoSearch = true;
                        doPostSearchAll(keyword);
                    }
                }
            });
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the voice dialog once and reuses it; its width is screen width minus 18 px, for
     * example 1080 becomes 1062.
     */
    private void showSpeechDialog() {
        if (alertDialog == null) {
            alertDialog = new Dialog(SearchMainActivity.this,
                    R.style.dialog_white);
            alertDialog.setContentView(R.layout.speech_dialog);
            TextView cancle = (TextView) alertDialog
                    .findViewById(R.id.speech_cancle);
            speechV = (ImageView) alertDialog.findViewById(R.id.speech_v);
            WindowManager.LayoutParams wl = alertDialog.getWindow()
                    .getAttributes();
            wl.width = WindowUtils.getWindowDisplayMetrics(this).widthPixels - 18;
            alertDialog.getWindow().setAttributes(wl);
            cancle.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    mIat.cancel();
                }
            });
            TextView speech = (TextView) alertDialog
                    .findViewById(R.id.speech_com);
            speech.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Swaps to the recognizing dialog without cancelling, so listening continues.
                    alertDialog.dismiss();
                    showDiscernDialog();
                }
            });
        }
        alertDialog.show();
        alertDialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Second voice dialog, built once like showSpeechDialog; its cancel button also stops the
     * recognizer.
     */
    private void showDiscernDialog() {
        if (alertDiscernDialog == null) {
            alertDiscernDialog = new Dialog(SearchMainActivity.this,
                    R.style.dialog_white);
            alertDiscernDialog.setContentView(R.layout.speech_dialog_bar);
            TextView cancle = (TextView) alertDiscernDialog
                    .findViewById(R.id.speech_cancle);
            WindowManager.LayoutParams wl = alertDiscernDialog.getWindow()
                    .getAttributes();
            wl.width = -1;
            wl.width = WindowUtils.getWindowDisplayMetrics(this).widthPixels - 18;
            alertDiscernDialog.getWindow().setAttributes(wl);
            cancle.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    alertDiscernDialog.dismiss();
                    mIat.cancel();
                }
            });
        }
        alertDiscernDialog.show();
        alertDiscernDialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Shuffles the given list in place, so hotlist itself changes order, then returns its first
     * min(size, keyCount) words: 4 words give 4, 30 give 10, an empty list gives a zero-length
     * array and null gives null.
     */
    private String[] setToArray(List<HotWord> list) {
        String[] temp = null;
        if (list != null) {
            Collections.shuffle(list);
            int count = list.size();
            if (count > keyCount) {
                count = keyCount;
            }
            temp = new String[count];
            for (int i = 0; i < count; i++) {
                HotWord bean = list.get(i);
                temp[i] = bean.getWord();
            }
            return temp;
        }
        return temp;
    }

    /**
     * 执行搜索
     */
    public void doKeySearch() {
        // The trimmed text must be non-empty and at most 10 characters; for example an
        // 11-character entry only shows the length tip and starts no search.
        String searchText = keyword_app_search.getText()
                .toString().trim();
        if (TextUtils.isEmpty(searchText)) {
            ToastUtil.showShortToast("请输入搜索内容");
        } else {
            if (searchText.length() > 10) {
                showToast(this.getString(R.string.search_validatetips));
            } else {
                showDialog(getString(R.string.search));
                searchHistoryHelper.addHistory(searchText);
                loadLeastSearchView();
                if (!isDoSearch) {// 保证不多次搜索
                    isDoSearch = true;
                    doPostSearchAll(keyword_app_search.getText().toString());
                }
            }
        }
    }

    /**
     * Rebuilt for every batch; keys 0, 1 and 2 hold shop, goods and app results and the whole map
     * is passed to the result screen.
     */
    private HashMap<Integer, SearchSchema> allHashMap;

    @SuppressLint("UseSparseArrays")
    private void doPostSearchAll(String keyword) {
        this.keyword = keyword;
        allHashMap = new HashMap<Integer, SearchSchema>();
        // 获取当前城市
        String areacode = PreferenceUtils.getInstance().getSettingStr(
                "citycode", "440100");
        // 获取SessionId
        String sessionid = PreferenceUtils.getInstance().getSettingStr(
                "Sessionid", "");
        String oldver = "android-V" + Tools.getVersionName(this);
        String ip_addr = WicityApplication.getInstance().getIPAdress();
        String deviceid = Tools.getIMEI(WicityApplication.getInstance());
        String mobile = PreferenceUtils.getInstance()
                .getSettingStr("mobnum", "");

        SearchNewReq searcgReq = new SearchNewReq(keyword, 10, 1, passportid, "1", areacode,
                oldver, ip_addr, deviceid, sessionid, mobile, "searchreq");
        SearchManager appManager = new SearchManager(this, 1);
        appManager.setOnWebLoadListener(new OnWebLoadListener<SearchSchema>() {

            @Override
            public void onLoadStart() {

            }

            @Override
            public void onPaserEnd(SearchSchema result) {
                // Incremented on success and on error alike, so a failed request still completes
                // the batch.
                search++;
                allHashMap.put(2, result);
                handler.obtainMessage(291).sendToTarget();
            }

            @Override
            public void onLoadError(String error) {
                search++;
                handler.obtainMessage(291).sendToTarget();
            }

            @Override
            public void onLoadEnd() {

            }
        });
        appManager.startLoad("https://rpc.search-app.example/client/service/rpc",
                "searchreq", "20071", searcgReq.getMessageStr());

        // The goods and shop requests share a method name and differ in the category argument, "3"
        // here and "4" below.
        SearchManager goodManager = new SearchManager(this, 3);
        GoodsAndShopReq goodsReq = new GoodsAndShopReq(keyword, 1, 10, "3",
                areacode, "0");
        goodManager.setOnWebLoadListener(new OnWebLoadListener<SearchSchema>() {

            @Override
            public void onLoadStart() {

            }

            @Override
            public void onPaserEnd(SearchSchema result) {
                search++;
                allHashMap.put(1, result);
                handler.obtainMessage(291).sendToTarget();
            }

            @Override
            public void onLoadError(String error) {
                search++;
                handler.obtainMessage(291).sendToTarget();
            }

            @Override
            public void onLoadEnd() {

            }
        });
        goodManager.startLoad("http://rpc.search-app.example/client/service/rpc",
                "goodssearchreq", "20071", goodsReq.getMessageStr());

        GoodsAndShopReq shopreq = new GoodsAndShopReq(keyword, 1, 10, "4",
                areacode, "0");
        SearchManager shopManager = new SearchManager(this, 4);
        shopManager.setOnWebLoadListener(new OnWebLoadListener<SearchSchema>() {

            @Override
            public void onLoadStart() {

            }

            @Override
            public void onPaserEnd(SearchSchema result) {
                search++;
                allHashMap.put(0, result);
                handler.obtainMessage(291).sendToTarget();
            }

            @Override
            public void onLoadError(String error) {
                search++;
                handler.obtainMessage(291).sendToTarget();
            }

            @Override
            public void onLoadEnd() {

            }
        });
        shopManager.startLoad("http://rpc.search-app.example/client/service/rpc",
                "goodssearchreq", "20071", shopreq.getMessageStr());
    }

    /**
     * Closes any showing loading dialog before opening a new one so only one is referenced, and
     * skips creating one while the activity is finishing.
     */
    private void showDialog(String string) {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        if (!this.isFinishing()) {
            mProgressDialog = DialogUtils.showLoadingDialog(this,
                    string);
        }
    }

    private boolean isSearch;

    /**
     * Puts the spoken text in the box, which also triggers a suggestion request, and runs
     * doKeySearch so it goes through the same empty and length checks as typed text.
     */
    private void speechSearch() {
        isSearch = true;
        keyword_app_search.setText(speechTx);
        doKeySearch();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.updateEndVisitLog(this, "搜索_SearchNewActivity");
        // Pairs with registReceiver from onCreate.
        unregisterReceiver(receiver);
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(keyword_app_search, InputMethodManager.SHOW_IMPLICIT | InputMethodManager.SHOW_FORCED);
    }

    private void setDrawableLeft(TextView view) {
        Drawable drawable = getResources().getDrawable(
                R.drawable.serch_icon_left);
        // setCompoundDrawables uses the drawable's own bounds, so they are set to a 27 dp square
        // first; at density 2 that is 54 px.
        drawable.setBounds(0, 0, Tools.dip2px(this, 27),
                Tools.dip2px(this, 27));
        view.setCompoundDrawables(drawable, null, null, null);
    }

    private void dismissDialog() {
        DialogUtils.closeProgressDialog(mProgressDialog);
    }

    private void showToast(String msg) {
        ToastUtil.showShortToast(msg);
    }

    /**
     * Refreshes recent searches or recently viewed items, or reloads hot words for a new city,
     * depending on which of the three registered actions arrives.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.cylalix.wcity.keyword.chang".equals(intent.getAction())) {
                loadLeastSearchView();
            } else if ("com.cylalix.collection.change".equals(intent.getAction())) {
                loadCollectionView();
            } else if ("com.cylalix.changcity.success".equals(intent.getAction())) {
                initHotWord();
            }
        }
    };

    /**
     * 注册广播
     */
    private void registReceiver() {
        IntentFilter filter = new IntentFilter(
                "com.cylalix.wcity.keyword.chang");
        filter.addAction("com.cylalix.collection.change");
        filter.addAction("com.cylalix.changcity.success");
        registerReceiver(receiver, filter);
    }

    /**
     * 切换到传入的页签，并延时弹出软键盘
     */
    private void initSerachText(Intent intent) {
        // A passed index jumps the pager to that page; -1 keeps the first page.
        search_index = intent.getIntExtra("search_tab_index", -1);
        if (search_index != -1) {
            viewPager.setCurrentItem(search_index);
        }
        keyword_app_search.setFocusableInTouchMode(true);
        keyword_app_search.requestFocus();
        // The keyboard is forced open 300 ms later on the timer's thread, and the timer cancels
        // itself after that single run.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(keyword_app_search, InputMethodManager.SHOW_FORCED);
                timer.cancel();
            }
        }, 300);
    }
}
