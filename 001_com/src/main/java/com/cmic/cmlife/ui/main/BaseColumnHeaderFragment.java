/*
 * Adds a top header to a column page. Depending on the subclass's head style, it shows location
 * and search bars, rotates hot-word hints in the search box, and reloads the column when the
 * observed city changes. initView binds the header views and initData gets the activity-scoped
 * MainViewModel and HotWordViewModel and registers their observers. initListener wires clicks and
 * retry, and loadData requests column data and hot words together. Column results come back from
 * the parent through onColumnData, which closes any loading dialog, hands the result and the
 * isDataFromRefresh flag to the subclass's handleColumnData, and then clears isFirstLoad. The
 * hotWords list is shared by the cache preload, the hot-word observer, the rotating search text
 * and the click handler.
 */
package com.cmic.cmlife.ui.main;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cmic.cmlife.common.util.CommonDialogs;
import com.cmic.cmlife.common.util.SpUtils;
import com.cmic.cmlife.common.widget.TitleBarManagerView;
import com.cmic.cmlife.common.widget.VerticalScrollTextView;
import com.cmic.cmlife.model.city.City;
import com.cmic.cmlife.model.common.IndexedValue;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.cmlife.model.search.hotword.HotWordBean;
import com.cmic.cmlife.viewmodel.HotWordViewModel;
import com.cmic.cmlife.viewmodel.MainViewModel;
import com.cmic.common.tool.data.android.LogsUtil;
import com.cmic.common.tool.data.android.ViewUtils;
import com.github.nukc.stateview.StateView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cylalix.wicity.china.R;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public abstract class BaseColumnHeaderFragment extends BasePopupWindowFragment implements View.OnClickListener {
    /**
     * Built from the runtime class, so each subclass logs under its own concrete name.
     */
    protected final String TAG = getClass().getSimpleName();
    protected MainViewModel mainViewModel;
    private HotWordViewModel hotWordViewModel;
    private View headerLayout;
    private View locationLayout;
    private TextView locationText;
    private View searchLayout;
    private VerticalScrollTextView searchText;
    /**
     * Filled from the local cache first, then rebuilt from each successful result; its size
     * decides how the search box shows words and what a search click passes on.
     */
    private ArrayList<String> hotWords = new ArrayList<>();
    /**
     * Stays null when the head style is neither 1 nor 2, which turns off both the hot-word preload
     * and the hot-word request.
     */
    private String hotWordType;    //搜索热词类型，由头部样式决定
    private String cityCode;
    private String cityName;
    private Dialog loadingDialog;
    /**
     * Stays true until the first column result arrives, so a city value delivered during the first
     * load only updates the fields and does not start a second reload.
     */
    private boolean isFirstLoad = true;//是否是首次加载数据
    /**
     * Written by refreshData and forceRefresh and read in onColumnData, so it describes the most
     * recent request when any result comes back.
     */
    private boolean isDataFromRefresh = false;//最新的"频道模块"数据是否是刷新获取的
    private TitleBarManagerView titleBarManagerView;

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        // Fills router-injected fields from the arguments, such as columnId and headStyle in
        // CommonListFragment, so it must run before updateHeaderVisibility reads getHeadStyle.
        ARouter.getInstance().inject(this);

        //下载管理按钮
        titleBarManagerView = view.findViewById(R.id.view_download_manager);
        titleBarManagerView.setActivity(getActivity());
        //顶部搜索栏和定位栏
        headerLayout = view.findViewById(R.id.layout_header);
        searchLayout = view.findViewById(R.id.layout_search);
        locationLayout = view.findViewById(R.id.layout_location);
        locationText = view.findViewById(R.id.tv_location);
        searchText = view.findViewById(R.id.tv_search);
        searchText.setAnimTime(300);
        searchText.setTextStillTime(5000);

        // Depends on the head style injected above.
        updateHeaderVisibility();
    }

    /**
     * Style 1 shows the header with the location bar and hides the title bar manager view. Style 2
     * shows the header with the manager view instead of the location bar. Any other value hides
     * all three.
     */
    private void updateHeaderVisibility() {
        //头部搜索栏显示逻辑处理
        int headStyle = getHeadStyle();
        if (headStyle == 1) { //显示定位和搜索框
            headerLayout.setVisibility(View.VISIBLE);
            locationLayout.setVisibility(View.VISIBLE);
            titleBarManagerView.setVisibility(View.GONE);
        } else if (headStyle == 2) {  //显示搜索框
            headerLayout.setVisibility(View.VISIBLE);
            locationLayout.setVisibility(View.GONE);
            titleBarManagerView.setVisibility(View.VISIBLE);
            titleBarManagerView.setActivity(getActivity());
        } else { //不显示
            headerLayout.setVisibility(View.GONE);
            locationLayout.setVisibility(View.GONE);
            titleBarManagerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        // Scoped to the activity, so these view models are shared with other fragments of the same
        // activity.
        mainViewModel = ViewModelProviders.of(getActivity()).get(MainViewModel.class);
        hotWordViewModel = ViewModelProviders.of(getActivity()).get(HotWordViewModel.class);

        //定位
        if (getHeadStyle() == 1) {
            mainViewModel.getCityLiveData().observe(this, new Observer<City>() {
                @Override
                public void onChanged(City city) {
                    locationText.setText(city.getCityName());
                    cityCode = city.getCityCode();
                    cityName = city.getCityName();
                    LogsUtil.d(TAG, "onChanged cityName == " + cityName);
                    LogsUtil.d(TAG, "onChanged isFirstTimeLoadData == " + isFirstLoad);

                    // A city delivered while isFirstLoad is still true is only stored. After the
                    // first column result, any non-empty city name triggers a forced reload with a
                    // loading dialog.
                    if (!isFirstLoad && !TextUtils.isEmpty(cityName)) {
                        LogsUtil.d(TAG, "位置发生变化，重新刷新数据==============");
                        reloadOnLocationChange();
                    }
                }
            });
        }

        //热词
        hotWordType = getHotWordType();
        if (!TextUtils.isEmpty(hotWordType)) {
            // The cache is loaded before observing so that saved words show at once, before the
            // network answer arrives.
            preloadHotWords();
            hotWordViewModel.getHotWords().observe(this, new Observer<IndexedValue<List<HotWordBean>>>() {
                @Override
                public void onChanged(IndexedValue<List<HotWordBean>> result) {
                    if (result == null) {
                        return;
                    }

                    // Only index 0 counts as a result. Other indexes and null or empty lists leave
                    // the current words as they are.
                    if (result.index == 0) {
                        final List<HotWordBean> hotWordList = result.value;
                        if (hotWordList == null || hotWordList.isEmpty()) {
                            return;
                        }

                        // The list is rebuilt from non-null entries with non-empty words, and each
                        // word is also joined into the cache string. For example, words a and b
                        // are stored as "a,b,"; the split in preloadHotWords drops the trailing
                        // empty piece.
                        hotWords.clear();
                        StringBuffer cacheBuffer = new StringBuffer();
                        int index = 0;
                        int count = hotWordList.size();
                        for (HotWordBean hotWordBean : hotWordList) {
                            if (hotWordBean != null && !TextUtils.isEmpty(hotWordBean.word)) {
                                hotWords.add(hotWordBean.word);
                                cacheBuffer.append(hotWordBean.word);
                                if (index < count) {
                                    cacheBuffer.append(",");
                                }
                                index++;
                            }
                        }
                        SpUtils.putString("key_hot_word", cacheBuffer.toString());
                        updateSearchText();
                    }
                }
            });
        }
    }

    @Override
    public void initListener() {
        searchLayout.setOnClickListener(this);
        locationLayout.setOnClickListener(this);
        // For CommonListFragment instances, clearChannel is called for this column on the shared
        // column view model before the normal reload.
        setRetryListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                if (BaseColumnHeaderFragment.this instanceof CommonListFragment) {
                    columnChannelViewModel.clearChannel(getColumnId());
                }
                loadData();
            }
        });
    }

    @Override
    protected void loadData() {
        // A normal load shows the loading state and makes a non-forced column request, then
        // fetches hot words separately.
        refreshData();
        loadHotWords();
    }

    private void refreshData() {
        isDataFromRefresh = false;
        showLoading();
        requestColumnData(false);
    }

    /**
     * Used by pull-to-refresh and by location changes. Passing true makes requestColumnData
     * register the column observer again before loading.
     */
    public void forceRefresh() {
        isDataFromRefresh = true;
        requestColumnData(true);
    }

    private void reloadOnLocationChange() {
        // Any earlier dialog is dismissed first, so the field only ever holds the dialog on
        // screen.
        CommonDialogs.dismissDialogIfSafe(activity, loadingDialog);
        loadingDialog = CommonDialogs.showLoadingDialog(activity, "");

        //定位改变了，需要重新拉取最新的"频道模块"数据
        forceRefresh();
    }

    private void loadHotWords() {
        if (TextUtils.isEmpty(hotWordType)) {
            LogsUtil.d(TAG, "hot word type is null,not need to load hot word data");
            return;
        }

        // Does nothing when hotWordType is null. The result reaches the observer set up in
        // initData.
        hotWordViewModel.search(getColumnId(), "7");
    }

    @Override
    protected void onColumnData(IndexedValue<List<ColumnData>> result) {
        // A dialog is only present after a location-driven reload; it is closed and dropped on the
        // next result, whether the load succeeded or not.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            CommonDialogs.dismissDialogIfSafe(activity, loadingDialog);
            loadingDialog = null;
        }

        LogsUtil.d(TAG, "getColumnResData callback----------》onChanged，isDataFromRefresh = "
                + isDataFromRefresh + ", columnId = " + getColumnId());

        handleColumnData(result, isDataFromRefresh);

        //状态重置
        isFirstLoad = false;
    }

    /**
     * Receives every column result; isFromRefresh is true when the result answers forceRefresh.
     */
    protected abstract void handleColumnData(IndexedValue<List<ColumnData>> result, boolean isFromRefresh);

    /**
     * 获取搜索热词的类型
     */
    private String getHotWordType() {
        // getHeadStyle is called up to twice here and must return the same value both times.
        if (getHeadStyle() == 1) {
            return "0";
        } else if (getHeadStyle() == 2) {
            return "3";
        }
        return null;
    }

    @Override
    protected abstract String getColumnId();

    /**
     * Expected values are 1 (location and search), 2 (search with the manager view), or anything
     * else for no header.
     */
    protected abstract int getHeadStyle();

    private void preloadHotWords() {
        // Cached words are added to whatever hotWords already holds, without clearing it first.
        // The search text is updated even when the cache is empty, so the placeholder shows.
        String cacheWordContent = SpUtils.getString("key_hot_word", "");
        LogsUtil.d(TAG, "preLoadCacheHotWordData,local content = " + cacheWordContent);
        if (!TextUtils.isEmpty(cacheWordContent)) {
            String[] hotWordArray = cacheWordContent.split(",");
            if (hotWordArray != null && hotWordArray.length > 0) {
                for (String word : hotWordArray) {
                    if (!TextUtils.isEmpty(word)) {
                        hotWords.add(word);
                    }
                }
            }
        }
        updateSearchText();
    }

    private void updateSearchText() {
        // No words gives the fixed placeholder, one word gives static text, and two or more words
        // start the rotating list.
        if (hotWords.size() == 0) {
            searchText.setText("搜索");
        } else if (hotWords.size() == 1) {
            searchText.setText(hotWords.get(0));
        } else {
            searchText.setTextList(hotWords);
            searchText.start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts rotation under the same more-than-one-word rule that updateSearchText uses;
        // onPause stops it.
        if (hotWords != null && hotWords.size() > 1) {
            searchText.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        searchText.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Fast repeated clicks are dropped, but the exit call is still made before returning so
        // the instrumentation enter and exit calls stay paired.
        if (ViewUtils.isFastClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        int viewId = v.getId();
        if (viewId == R.id.layout_location) {
            // Opens city selection with the current city code and name, started through the
            // activity with request code 30001.
            ARouter.getInstance().build("/city/CitySelectActivity")
                    .withString("action", "com.cylalix.wicity.china.morden.loc")
                    .withString("cityCode", cityCode)
                    .withString("cityName", cityName)
                    .navigation(getActivity(), 30001);
        } else if (viewId == R.id.layout_search) {
            // Passes the single word, the word the rotation is showing right now, or an empty
            // string when no words are loaded.
            String hotWord = "";
            if (hotWords != null && hotWords.size() >= 1) {
                if (hotWords.size() == 1) {
                    hotWord = hotWords.get(0);
                } else {
                    hotWord = searchText.getCurrentText();
                }
            }
            ARouter.getInstance().build("/search/SearchMainActivity")
                    .withString("SearchHotWord", hotWord)
                    .navigation();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

}
