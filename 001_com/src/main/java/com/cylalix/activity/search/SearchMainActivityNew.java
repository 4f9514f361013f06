/*
 * Runs the search landing screen: a text box with search history, recently opened items and a
 * hot-word grid, plus voice input, all feeding one network search whose result opens
 * SearchResultActivity. Hot words come from a web request and are cached as JSON in a local table,
 * so a later visit can show the cached list at once while the request runs again. Typed, tapped,
 * historical and spoken queries all end in doSearch, which one flag guards so only one request is
 * in flight. Its callback bumps a counter and posts to a main-thread handler, which resets that
 * state and starts the result screen. A broadcast receiver registered in onCreate and removed in
 * onDestroy refreshes the lists when other screens change history, collections or city.
 */
package com.cylalix.activity.search;

import com.cylalix.control.content.JumpUtils;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.cylalix.ApiClient;
import com.cylalix.WicityApplication;
import com.cylalix.db.dao.CityDao;
import com.cylalix.activity.base.BaseActivity;
import com.cylalix.adapter.AppGoodsAdapter;
import com.cylalix.store.ResourceStore;
import com.cylalix.db.SearchHistoryHelper;
import com.cylalix.bean.AppAndGoods;
import com.cylalix.bean.CollectionBean;
import com.cylalix.bean.HotWordEntity;
import com.cylalix.bean.HotWordEntityDao;
import com.cylalix.bean.back.SearchBack;
import com.cylalix.bean.body.RootBody;
import com.cylalix.bean.body.SearchBody;
import com.cylalix.bean.body.ZteBody;
import com.cylalix.bean.req.HotWordReq;
import com.cylalix.bean.resp.HotWord;
import com.cylalix.bean.resp.HotWordSchema;
import com.cylalix.bean.resp.PortalSchema;
import com.cylalix.bean.resp.ResourceSchema;
import com.cylalix.bean.resp.SearchSchema;
import com.cylalix.manager.HotWordManager;
import com.cylalix.manager.AbstractWebManager.OnWebLoadListener;
import com.cylalix.log.LogUtils;
import com.cylalix.log.PageLogger;
import com.cylalix.util.AppUtil;
import com.cylalix.util.DialogUtil;
import com.cylalix.util.Preferences;
import com.cylalix.util.ResultUtil;
import com.cylalix.util.TextUtil;
import com.cylalix.util.ToastUtil;
import com.cylalix.views.NoScrollGridView;
import com.cylalix.wicity.china.R;
import com.cylalix.wicity.core.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Response;

public class SearchMainActivityNew extends BaseActivity {

    private String keyword;
    private EditText searchEditText;
    private ListView lastSearchListView;
    private ListView lastReadListView;
    private NoScrollGridView hotSearchGridView;
    private ImageView speechVolumeImage;
    private TextView clearHistoryButton;
    private TextView clearCollectionButton;
    protected List<HotWord> hotWords; // 热词数据
    /**
     * Replaced with a fresh empty map at the start of each doSearch; in this class nothing is put
     * into it.
     */
    private HashMap<Integer, SearchSchema> schemaMap;
    /**
     * Also replaced per doSearch, so the map sent to the result screen holds only the current
     * search; a usable response is stored under key 2.
     */
    private HashMap<Integer, SearchBack> searchBackMap; // 新的搜索返回内容
    private TextView backButton;
    private TextView lastSearchEmptyView;
    private TextView lastReadEmptyView;
    private TextView hotSearchEmptyView;
    private Dialog listeningDialog;
    private Dialog loadingDialog;
    private Dialog speechDialog;
    private SimpleAdapter hotSearchAdapter;
    private String passportId;
    private SpeechRecognizer speechRecognizer;
    private SearchHistoryHelper searchHistoryManager;
    /**
     * Upper bound on grid cells built by buildHotWordItems, e.g. 15 words yield 9 cells and 4
     * words yield 4.
     */
    private int hotWordLimit = 9; // 热门搜索显示个数
    /**
     * Set only by speechInitListener when the recognizer reports code 0; while false, the voice
     * button re-creates the recognizer.
     */
    private boolean speechReady = false;
    /**
     * Guard against overlapping requests: set true just before doSearch and cleared only in
     * resultHandler, so taps made while a request is pending add history but start no second
     * search.
     */
    private boolean searching = false;
    /**
     * Bumped once by each search callback, success or failure; resultHandler acts when it reaches
     * 1 and sets it back to 0.
     */
    private int responseCount = 0;// 接口返回量
    private String voiceResult;
    /**
     * Set true in submitVoiceResult; no shown code sets it back, so after the first spoken query,
     * later recognizer results only update voiceResult.
     */
    private boolean voiceFallback;
    /**
     * Taken from the application's DAO session when the activity object is constructed; reads and
     * writes the hot-word cache table.
     */
    private HotWordEntityDao hotWordEntityDao = WicityApplication.getDaoSession().getHotWordEntityDao();

    @Override
    protected void onCreate(Bundle arg0) {
        // searchHistoryManager must be assigned before initViews, because initViews already calls
        // refreshLastSearch and refreshLastRead, which read from it.
        super.onCreate(arg0);
        setContentView(R.layout.activity_main_search_new);
        setImmersiveMode(true);
        PageLogger.logEvent(this, "4", "搜索_SearchNewActivity");// 页面打点
        initSpeechRecognizer();
        passportId = Preferences.getInstance().getString("passportid", "");
        searchHistoryManager = SearchHistoryHelper.getInstace(this);
        initViews();
        loadHotWords();
        // 注册观察者
        registerKeywordReceiver();
        scheduleShowKeyboard(getIntent());

        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();

            }
        });
        // The flag is set only after cacheHotWords writes a row, so this shows the stored list at
        // once; loadHotWords is asynchronous and may replace the grid when its reply arrives.
        // Failures such as a JSON parse error are logged, not raised.
        if (Preferences.getInstance().getBoolean("searchflag", false)) {
            try {
                loadHotWordsFromCache("12345");
            } catch (Exception e) {
                Log.e("error", e.getMessage());
            }
        }
    }

    /**
     * 初始化语音识别
     */

    @SuppressWarnings("deprecation")
    private void initSpeechRecognizer() {
        speechRecognizer = SpeechRecognizer.createRecognizer(SearchMainActivityNew.this, speechInitListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // peekDecorView returns null if no window decor exists yet, in which case there is no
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
        // Only the hint text depends on whether the application finished initializing; both
        // branches reload history so entries added on other screens appear on return.
        if (WicityApplication.getInstance().initialized) {
            searchEditText.setHint(getString(R.string.main_search_hint));
            refreshLastSearch();
        } else {
            searchEditText.setHint(getString(R.string.main_search_hint1));
            refreshLastSearch();
        }
    }

    /**
     * 初始化窗体
     */

    private void initViews() {

        // 返回按钮
        backButton = (TextView) findViewById(R.id.bt_back);

        lastReadEmptyView = (TextView) findViewById(R.id.lastReadNoDataView);
        lastSearchEmptyView = (TextView) findViewById(R.id.lastSearchNoDataView);
        hotSearchEmptyView = (TextView) findViewById(R.id.hotSearchNoDataView);
        // 搜索输入框
        searchEditText = (EditText) this.findViewById(R.id.search_et);
        // Must follow the findViewById for searchEditText. initListViews must run before the two
        // refresh calls, since they fill those list views and toggle the clear buttons.
        setupEditorAction();
        initListViews();
        refreshLastSearch();
        refreshLastRead();

        lastSearchListView.setOnItemClickListener(lastSearchItemClickListener);
        lastReadListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item's type string picks the destination: goods go to the goods detail page,
                // resources are resolved through ResourceStore by id.
                AppAndGoods ag = ((AppGoodsAdapter) parent.getAdapter()).getItem(position);
                if (ag.getType().equals("GoodsInfo")) {
                    JumpUtils.toHotGoodsDetail(SearchMainActivityNew.this, ag, "优惠详情");
                } else if (ag.getType().equals("ResourceSchema")) {
                    // With an empty item id, the id is taken from the full collection list at the
                    // same position; this works because the adapter shows the first six entries of
                    // that same list in order.
                    JumpUtils.Jump(TextUtils.isEmpty(ag.getId()) ?
                            ResourceStore.getInstance(SearchMainActivityNew.this).findById(searchHistoryManager.getAllCollection().get(position).getId())
                            : ResourceStore.getInstance(SearchMainActivityNew.this).findById(ag.getId()), SearchMainActivityNew.this, ag.getName());
                }
                // After the jump, the clicked item is rebuilt as a ResourceSchema, with its
                // unitoken read from the collection at the same position, and saved again through
                // addCollection before the list is redrawn.
                ResourceSchema s = new ResourceSchema();
                s.setAppurl(ag.getUrl());
                s.setAppid(ag.getId());
                s.setResname(ag.getName());
                List<PortalSchema> portallist = new ArrayList<PortalSchema>();
                PortalSchema p = new PortalSchema();
                p.setUnitoken(searchHistoryManager.getAllCollection().get(position).getUnitoken());
                portallist.add(p);
                s.setPortallist(portallist);
                searchHistoryManager.addCollection(s);
                refreshLastRead();
            }
        });
    }

    /**
     * Uses the tapped view's own text as the query. The loading dialog and history entry are added
     * even when a search is already running, and unlike search() there is no length check.
     */
    public void hotSearchOnClick(View view) {
        showLoading(getString(R.string.search));
        String hot = ((TextView) view).getText().toString();
        searchEditText.setText(hot);
        searchHistoryManager.addHistory(hot);
        refreshLastSearch();
        if (!searching) {
            searching = true;
            doSearch(hot);
        }
    }

    private void initListViews() {
        hotSearchGridView = (NoScrollGridView) this.findViewById(R.id.hot_search_gView);

        lastSearchListView = (ListView) this.findViewById(R.id.last_search_listView);
        clearHistoryButton = (TextView) this.findViewById(R.id.bt_clearHistory);
        clearHistoryButton.setOnClickListener(clearClickListener);

        clearCollectionButton = (TextView) this.findViewById(R.id.bt_clearCollection);
        lastReadListView = (ListView) this.findViewById(R.id.last_read_listView);
        clearCollectionButton.setOnClickListener(clearClickListener);
    }

    /**
     * The adapter gets at most nine entries, but the clear button and empty view depend on the
     * full list size.
     */
    private void refreshLastSearch() { // 加载搜索历史
        ArrayList<String> lastSearchContent = searchHistoryManager.getAll();
        ArrayAdapter<String> historyAdapter = new ArrayAdapter<String>(this, R.layout.view_last_search_item_new,
                R.id.last_search_textview, limitHistory(lastSearchContent));
        lastSearchListView.setAdapter(historyAdapter);

        if (lastSearchContent.size() > 0) {
            clearHistoryButton.setVisibility(View.VISIBLE);
            lastSearchEmptyView.setVisibility(View.GONE);
        } else {
            clearHistoryButton.setVisibility(View.GONE);
            lastSearchEmptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns a subList view rather than a copy, e.g. 12 entries give indexes 0 to 8; nine or
     * fewer are returned as is.
     */
    private List<String> limitHistory(ArrayList<String> lastSearchContent) {
        if (lastSearchContent.size() > 9) {
            return lastSearchContent.subList(0, 9);
        } else {
            return lastSearchContent;
        }
    }

    private void refreshLastRead() {
        ArrayList<CollectionBean> collections = searchHistoryManager.getAllCollection();
        AppGoodsAdapter saAdapter = new AppGoodsAdapter(this, limitCollections(collections));
        lastReadListView.setAdapter(saAdapter);
        if (collections.size() > 0) {
            clearCollectionButton.setVisibility(View.VISIBLE);
            lastReadEmptyView.setVisibility(View.GONE);
        } else {
            clearCollectionButton.setVisibility(View.GONE);
            lastReadEmptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Copies the first six entries into a new list when there are more than six; otherwise the
     * caller's list is returned unchanged.
     */
    private ArrayList<CollectionBean> limitCollections(ArrayList<CollectionBean> collections) {
        ArrayList<CollectionBean> collections2 = new ArrayList<CollectionBean>();
        if (collections.size() > 6) {
            for (int i = 0; i < 6; i++) {
                collections2.add(collections.get(i));
            }
            return collections2;
        } else {
            return collections;
        }
    }

    // 获取热词
    private void loadHotWords() {
        // The stored city code, or 440100 when none is stored, is mapped through CityDao.getCityId
        // and sent as the second field of the hot-word request.
        String deveicId = "";
        deveicId = Preferences.getInstance().getString("citycode", "440100");
        deveicId = CityDao.getCityId(this, deveicId);
        HotWordReq geted = new HotWordReq("", "" + deveicId, "", "");
        HotWordManager webLoad = new HotWordManager(SearchMainActivityNew.this);
        webLoad.setOnWebLoadListener(new OnWebLoadListener() {
            @Override
            public void onLoadStart() {
            }

            @Override
            public void onLoadError(final String error) {
            }

            @Override
            public void onLoadEnd() {
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onPaserEnd(Object schema) {
                handleSchema((HotWordSchema) schema);
            }

            // On a success result, a non-empty list fills the grid and hides the empty view, while
            // an empty or null list shows it. Either way the list is cached. A null schema or an
            // exception hides the empty view.
            public void handleSchema(HotWordSchema schema) {
                if (schema != null) {
                    try {
                        if (ResultUtil.isSuccess(schema.getResult())) {
                            hotWords = schema.getList();
                            if (hotWords != null && hotWords.size() > 0) {
                                ArrayList<HashMap<String, Object>> hotWordItems = buildHotWordItems(hotWords);
                                hotSearchAdapter = new SimpleAdapter(SearchMainActivityNew.this, hotWordItems,
                                        R.layout.view_hot_search_item_new, new String[]{"hotword"}, new int[]{
                                        R.id.hotword});
                                hotSearchGridView.setAdapter(hotSearchAdapter);
                                hotSearchGridView
                                        .setOnItemClickListener(new HotWordItemClickListener(hotWordItems));
                                hotSearchEmptyView.setVisibility(View.GONE);
                            } else {
                                hotSearchEmptyView.setVisibility(View.VISIBLE);
                            }
                            cacheHotWords(hotWords, "12345");
                        }
                    } catch (Exception e) {
                        hotSearchEmptyView.setVisibility(View.GONE);
                    }
                } else {
                    hotSearchEmptyView.setVisibility(View.GONE);
                }
            }
        });

        webLoad.startLoad("http://api.example/AppClientServer/service/rpc", "hotwordsreq", "20071",
                geted.getMessageStr());
    }

    /**
     * The list is wrapped in a map under the key hotwordlist so loadHotWordsFromCache can read it
     * back by that key. searchcode also becomes the row id through Long.parseLong, outside the
     * try, so it must be numeric. insertOrReplace overwrites the row with that id, and the flag is
     * set only after the write succeeds.
     */
    private void cacheHotWords(List<HotWord> list, String searchcode) {
        HotWordEntity entity = new HotWordEntity();
        Map map = new HashMap<>();
        map.put("hotwordlist", list);
        entity.setJson(new Gson().toJson(map));
        entity.setSearchcode(searchcode);
        entity.setDbid(Long.parseLong(searchcode));
        try {
            hotWordEntityDao.insertOrReplace(entity);
            Preferences.getInstance().putBoolean("searchflag", true);
        } catch (Exception e) {
            Log.e("error", e.getMessage());
        }
    }

    /**
     * When no row matches, the grid and empty view are left as they are.
     */
    private void loadHotWordsFromCache(String searchcode) {
        HotWordEntity hosWordEntity = hotWordEntityDao.queryBuilder().where(HotWordEntityDao.Properties.Searchcode.eq(searchcode)).build().unique();
        if (hosWordEntity != null) {
            String json = hosWordEntity.getJson();
            if (!TextUtils.isEmpty(json)) {
                // An anonymous TypeToken subclass is needed so Gson keeps the generic type and
                // builds HotWord objects instead of plain maps.
                Map<String, List<HotWord>> map = new Gson().fromJson(json, new TypeToken<Map<String, List<HotWord>>>() {
                }.getType());
                List<HotWord> list = map.get("hotwordlist");
                if (list != null && list.size() > 0) {
                    ArrayList<HashMap<String, Object>> hotWordItems = buildHotWordItems(list);
                    hotSearchAdapter = new SimpleAdapter(SearchMainActivityNew.this, hotWordItems,
                            R.layout.view_hot_search_item_new, new String[]{"hotword"}, new int[]{
                            R.id.hotword});
                    hotSearchGridView.setAdapter(hotSearchAdapter);
                    hotSearchGridView
                            .setOnItemClickListener(new HotWordItemClickListener(hotWordItems));
                    hotSearchEmptyView.setVisibility(View.GONE);


                } else {
                    hotSearchEmptyView.setVisibility(View.VISIBLE);
                }
            } else {
                hotSearchEmptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 按钮的点击动作
     */

    public void onClick(View v) {
        // Dispatches by view id. The voice button only opens SpeechActivity; the recognizer is not
        // started here.
        Intent intent;
        switch (v.getId()) {

            case R.id.bt_back:
                finish();
                break;
            case R.id.bt_search:
                search();
                break;
            case R.id.bt_bar:
                if (!speechReady) {
                    initSpeechRecognizer();
                }
                intent = new Intent(this, SpeechActivity.class);
                startActivity(intent);

                break;
            default:
                break;
        }
    }

    /**
     * Keeps the same list given to the grid's adapter, so a clicked position indexes the matching
     * word.
     */
    private class HotWordItemClickListener implements AdapterView.OnItemClickListener {

        private ArrayList<HashMap<String, Object>> hotWordItems;

        public HotWordItemClickListener(ArrayList<HashMap<String, Object>> hotWordItems) {
            this.hotWordItems = hotWordItems;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            // Goes through search(), so grid taps get the same empty and length checks as typed
            // input.
            HashMap<String, Object> item = hotWordItems.get(arg2);
            searchEditText.setText(item.get("hotword").toString());
            search();
        }
    }

    private ArrayList<HashMap<String, Object>> buildHotWordItems(List<HotWord> list) {
        ArrayList<HashMap<String, Object>> hotWordItems = new ArrayList<HashMap<String, Object>>();

        if (null != list) {
            // Shuffles the caller's list in place, so on the network path the hotWords field
            // itself is reordered before the first hotWordLimit words are taken.
            Collections.shuffle(list); // 每次打乱list
            int size = list.size();
            int length = size > hotWordLimit ? hotWordLimit : size;
            HashMap<String, Object> item;
            for (int i = 0; i < length; i++) {
                item = new HashMap<String, Object>();
                item.put("hotword", list.get(i).getWord());
                hotWordItems.add(item);
            }
        }
        return hotWordItems;
    }

    /**
     * Checks the trimmed text: empty shows a prompt, and more than ten characters shows the length
     * tip, e.g. an 11-character query is rejected. History stores the trimmed text, but doSearch
     * gets the untrimmed field text.
     */
    public void search() {
        String content = searchEditText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showShortToast("请输入搜索内容");
        } else if (content.length() > 10) {
            showToast(getString(R.string.search_validatetips));
        } else {
            showLoading(getString(R.string.search));
            searchHistoryManager.addHistory(content);
            refreshLastSearch();
            if (!searching) {
                searching = true;
                doSearch(searchEditText.getText().toString());
            }
        }

    }

    @SuppressLint("UseSparseArrays")
    private void doSearch(final String keyword) {
        this.keyword = keyword;
        schemaMap = new HashMap<Integer, SearchSchema>();
        searchBackMap = new HashMap<>();
        String citycode = Preferences.getInstance().getString("citycode", "440100");
        String sessionId = Preferences.getInstance().getString("Sessionid", "");
        String clienttype = "android-V" + AppUtil.getVersionName(SearchMainActivityNew.this);
        String from = WicityApplication.getInstance().getIpAddress2();
        String terminaltype = AppUtil.getTerminalType(WicityApplication.getInstance());
        String mobnum = Preferences.getInstance().getString("mobnum", "");
        SearchBody searchBody = new SearchBody(citycode, "2", "1", "1", from, mobnum, "10", keyword, clienttype,
                terminaltype, "android");
        RootBody rootBody = new RootBody(searchBody, "searchnewreq", "20071");
        ZteBody body = new ZteBody(rootBody);

        ApiClient.getService().searchNew(body)
                .enqueue(new retrofit2.Callback<SearchBack>() {
                    @Override
                    public void onResponse(Call<SearchBack> call, Response<SearchBack> response) {
                        // Every outcome bumps responseCount and posts to resultHandler, so the
                        // loading dialog is always closed and the result screen always opened;
                        // only a reply with a non-null inner body is stored.
                        if (response != null && response.body() != null && response.body().getRoot().getBody() != null) {
                            responseCount++;
                            searchBackMap.put(2, response.body());
                            resultHandler.obtainMessage(291).sendToTarget();
                        } else {
                            responseCount++;
                            resultHandler.obtainMessage(291).sendToTarget();
                        }
                    }

                    @Override
                    public void onFailure(Call<SearchBack> call, Throwable t) {
                        responseCount++;
                        resultHandler.obtainMessage(291).sendToTarget();
                        // A failed request is also recorded through PageLogger with the keyword.
                        PageLogger.logSearch(SearchMainActivityNew.this, keyword, null, 2);
                    }
                });
    }

    /**
     * Closes any dialog still showing before making a new one, so repeated taps do not stack
     * dialogs; no dialog is created once the activity is finishing.
     */
    private void showLoading(String message) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (!isFinishing()) {
            loadingDialog = DialogUtil.createLoadingDialog(this, message);
        }
    }

    /**
     * Created during construction on the main thread, so it handles messages there and may touch
     * views. The message code is not read. The map goes to the result screen as a Serializable
     * extra, on tab 2.
     */
    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (responseCount >= 1) {
                dismissLoading();
                responseCount = 0;
                searching = false;
                Intent intent = new Intent(SearchMainActivityNew.this, SearchResultActivity.class);
                intent.putExtra("datas", searchBackMap);
                intent.putExtra("keyword", keyword);
                intent.putExtra("tab", 2);
                startActivity(intent);
            }
        }
    };
    /**
     * Code 0 is the speech library's success code; any other code leaves speechReady false and
     * shows a toast.
     */
    private InitListener speechInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            if (code == 0) {
                speechReady = true;
            } else {
                ToastUtil.showShortToast("语音功能初始化异常");
            }
        }
    };
    private AdapterView.OnItemClickListener lastSearchItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            showLoading(getString(R.string.search));
            // The adapter holds history strings, so the item is the stored query; it is added to
            // history again before the search.
            String searchedWord = (String) parent.getAdapter().getItem(position);
            searchEditText.setText(searchedWord);
            searchHistoryManager.addHistory(searchedWord);
            refreshLastSearch();
            if (!searching) {
                searching = true;
                doSearch(searchedWord);
            }
        }
    };
    /**
     * Each of the three actions registered in registerKeywordReceiver maps to one refresh; a city
     * change reloads hot words for the new city code.
     */
    private BroadcastReceiver keywordReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context arg0, Intent arg1) {
            if ("com.cylalix.wcity.keyword.chang".equals(arg1.getAction())) {
                refreshLastSearch();
            } else if ("com.cylalix.collection.change".equals(arg1.getAction())) {
                refreshLastRead();
            } else if ("com.cylalix.changcity.success".equals(arg1.getAction())) {
                loadHotWords();
            }
        }
    };
    RecognizerListener recognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {

        }

        @Override
        public void onEndOfSpeech() {
            if (speechDialog != null) {
                speechDialog.dismiss();
            }
        }

        @Override
        public void onEvent(int arg0, int arg1, int arg2, String arg3) {

        }

        @Override
        public void onResult(RecognizerResult arg0, boolean arg1) {
            String text = arg0.getResultString();
            text = TextUtil.parseResult(text);
            if (speechDialog != null) {
                speechDialog.dismiss();
            }
            if (listeningDialog != null) {
                listeningDialog.dismiss();
            }
            // Full-width commas and full stops are removed before trimming, e.g. a result "abc。"
            // becomes "abc".
            text = text.replace("，", "");
            text = text.replace("。", "");
            voiceResult = text.trim();
            // A result left empty after cleanup does not search.
            if (!voiceFallback && !StringUtil.isEmpty(voiceResult)) {
                submitVoiceResult();
            }
        }

        @Override
        public void onVolumeChanged(int volume) {
            // Maps the volume to one of five images: 0 gives speech_2, 1 to 5 gives speech_3, e.g.
            // 8 gives speech_4, 11 to 15 gives speech_5, above 15 gives speech_6; negative values
            // leave the image unchanged.
            if (volume == 0) {
                speechVolumeImage.setImageResource(R.drawable.speech_2);
            } else if (volume > 0 && volume <= 5) {
                speechVolumeImage.setImageResource(R.drawable.speech_3);
            } else if (volume > 5 && volume <= 10) {
                speechVolumeImage.setImageResource(R.drawable.speech_4);
            } else if (volume > 10 && volume <= 15) {
                speechVolumeImage.setImageResource(R.drawable.speech_5);
            } else if (volume > 15) {
                speechVolumeImage.setImageResource(R.drawable.speech_6);
            }
        }

        @Override
        public void onError(SpeechError arg0) {
            // Closes both dialogs before showing the library's error text, so a failed recognition
            // leaves no dialog on screen.
            if (speechDialog != null) {
                speechDialog.dismiss();
            }
            if (listeningDialog != null) {
                listeningDialog.dismiss();
            }
            if (arg0 != null) {
                showToast(arg0.getErrorDescription());
            }
        }
    };
    private final View.OnClickListener clearClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // One listener serves both clear buttons, told apart by object identity, and each
            // clears only its own list.
            if (v == clearHistoryButton) {
                searchHistoryManager.removeAll();
                refreshLastSearch();
            } else if (v == clearCollectionButton) {
                searchHistoryManager.removeAllCollection();
                refreshLastRead();
            }

        }
    };

    /**
     * 提交语音识别结果进行搜索
     */

    private void submitVoiceResult() {
        // The flag is set before searching, and the query still goes through search() validation.
        voiceFallback = true;
        searchEditText.setText(voiceResult);
        search();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.updateEndVisitLog(this, "搜索_SearchNewActivity");// 页面打点
        // Pairs with registerKeywordReceiver in onCreate.
        unregisterReceiver(keywordReceiver);
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags value 3 combines SHOW_IMPLICIT (1) and SHOW_FORCED (2).
        inputMethodManager.showSoftInput(searchEditText, 3);
    }

    /**
     * 停止加载
     */

    private void dismissLoading() {
        DialogUtil.dismiss(loadingDialog);
    }

    /**
     * Toast显示
     */

    private void showToast(String message) {
        ToastUtil.showShortToast(message);
    }

    /**
     * 注册观察者
     */

    private void registerKeywordReceiver() {
        IntentFilter filter = new IntentFilter("com.cylalix.wcity.keyword.chang");
        filter.addAction("com.cylalix.collection.change");
        filter.addAction("com.cylalix.changcity.success");
        registerReceiver(keywordReceiver, filter);
    }

    // 页面打开搜索输入栏自动弹出输入键盘
    private void scheduleShowKeyboard(Intent intent) {
        // Timer runs the task on its own background thread after 300 ms, giving the window time to
        // attach. Cancelling inside the task ends that thread after the one run.
        final Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                //弹出输入法
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(searchEditText, InputMethodManager.SHOW_FORCED);
                timer.cancel();
            }
        };
        timer.schedule(task, 300);
    }

    public void setupEditorAction() {
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the keyboard's search action is consumed; for other actions this returns
                // false so the default handling applies.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏虚拟键盘
                    InputMethodManager mInputMethodManager = (InputMethodManager) searchEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    search();
                    handled = true;
                }
                return handled;
            }
        });
    }
}
