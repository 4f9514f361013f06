/*
 * Runs a keyword POI search for the map picker and shows the matches in a list. searchPoi starts
 * an asynchronous nationwide search for the first page of up to 20 items and keeps that query in
 * poiQuery. onPoiSearched accepts only responses whose query equals poiQuery, copies their items
 * into the shared poiItems list and refreshes the adapter that wraps that list. Focus and keyboard
 * handling keep the soft keyboard from staying open when the screen is closed.
 */
package com.obvalin.rongfly.ui.gdlocation.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Toast;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.R;
import com.obvalin.rongfly.ui.contact.view.ObservableScrollView;
import com.obvalin.rongfly.ui.gdlocation.adapter.SearchResultAdapter;
import com.obvalin.rongfly.ui.session.activity.RFLocationActivity;
import com.obvalin.rongfly.ui.uibase.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图搜索界面
 **/
public class GDLocationSearchActivity extends BaseActivity implements
        AdapterView.OnItemClickListener,
        PoiSearch.OnPoiSearchListener {

    protected static final String logTag = "RF_Session_"
            + RFLocationActivity.class.getSimpleName();

    private SearchView searchView;

    ListView resultListView;
    private InputMethodManager inputMethodManager;
    private ObservableScrollView scrollView;
    private PoiSearch.Query poiQuery;
    private PoiSearch poiSearch;
    private SearchResultAdapter resultAdapter;
    /**
     * One list instance for the life of the screen; the adapter holds this same list, so results
     * are copied into it and notifyDataSetChanged is enough to redraw.
     */
    List<PoiItem> poiItems = new ArrayList<>();
    /**
     * Reset to 0 for every new keyword, so each search asks for the first page.
     */
    private int pageNum = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to happen before setContentView, which is why both title calls
        // come before super.onCreate and the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        requestWindowNoTitle(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rf_activity_session_chat_search_layout);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        initViews();
    }

    private void initViews() {
        ImageView backImageView = (ImageView) findViewById(R.id.iv_search_back);
        backImageView.setOnClickListener(this);
        showOrHideTitleBar(View.GONE);
        resultListView = (ListView) findViewById(R.id.lv_chat_history);
        resultListView.setOnItemClickListener(this);
        scrollView = (ObservableScrollView) findViewById(R.id.scroll_search);
        scrollView.setScrollViewListener(new ScrollViewListener(this));
        searchView = (SearchView) findViewById(R.id.search_view);
        // Expands the search field at once and focuses it so the user can type without tapping it
        // first.
        searchView.onActionViewExpanded();
        searchView.requestFocus();
        searchView.setSubmitButtonEnabled(false);
        searchView.setOnCloseListener(new SearchCloseListener(this));
        searchView.setOnQueryTextListener(new SearchQueryTextListener(this));
        resultListView.setOnItemClickListener(new SearchItemClickListener(this));

    }

    protected void searchPoi(String keyword) {
        pageNum = 0;
        //keyWord表示搜索字符串，第二个参数表示POI搜索类型
        //cityCode表示POI搜索区域，（这里可以传空字符串，空字符串代表全国在全国范围内进行搜索）
        poiQuery = new PoiSearch.Query(keyword, "", "");
        poiQuery.setPageSize(20);// 设置每页最多返回多少条poiitem
        poiQuery.setPageNum(pageNum);//设置查询页码
        // A new PoiSearch per keyword; poiQuery is kept so onPoiSearched can tell the latest
        // search from older ones still in flight.
        poiSearch = new PoiSearch(this, poiQuery);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }


    /**
     * The first result set creates the adapter over poiItems; later sets only notify, because the
     * list instance never changes.
     */
    private void updateResultAdapter() {
        if (resultAdapter == null) {
            resultAdapter = new SearchResultAdapter(mContext, poiItems);
            resultListView.setAdapter(resultAdapter);
        } else {
            resultAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears focus only when the field holds it, so calling this at any time is harmless.
     */
    final void clearSearchFocus() {
        if (searchView != null && searchView.hasFocus()) {
            searchView.clearFocus();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideKeyboard();
    }

    /**
     * Hides the keyboard through the focused view's window token; with no focused view, nothing is
     * hidden and the search field keeps focus.
     */
    final void hideKeyboard() {
        if (inputMethodManager != null) {
            final View v = getCurrentFocus();
            if (v != null) {
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                searchView.clearFocus();
            }
        }
    }


    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search_back:
                finish();
                // finish does not destroy the window at once, so the focused view and its token
                // are still there for hideKeyboard.
                hideKeyboard();
                break;

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int resultCode) {

    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int resultCode) {
        LogObvalin.d(logTag, "onPoiSearched rcode = " + resultCode);
        if (resultCode == 1000) {
            if (poiResult != null && poiResult.getQuery() != null) {
                // Responses to an earlier keyword are discarded without a toast, so a slow old
                // search cannot overwrite newer results.
                if (poiResult.getQuery().equals(poiQuery)) {  // 是否是同一条
                    poiItems.clear();
                    poiItems.addAll(poiResult.getPois());
                    updateResultAdapter();
                }
            } else {
                // A success code with a null result or query is reported to the user the same way
                // as a failed search.
                Toast.makeText(mContext, getString(R.string.rf_str_session_chat_no_results_found), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(mContext, getString(R.string.rf_str_session_chat_no_results_found), Toast.LENGTH_SHORT).show();
        }
    }

}
