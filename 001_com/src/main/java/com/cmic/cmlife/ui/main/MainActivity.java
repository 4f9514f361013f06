/*
 * Hosts the main tabbed screen. It builds one fragment and tab per non-null column, picks the
 * starting tab, handles city location and switching, and starts push registration. initData
 * injects router extras and wires the LiveData of two ViewModels. It then builds tabs from
 * preloaded columns or from the local cache, or shows loading until ColumnChannelViewModel
 * delivers columns, which are saved back to the cache. Location results decide whether to switch
 * city silently, ask with a dialog, or fall back to a default city, while dialogAllowed and
 * pendingPopup hold an ad popup back until those dialogs close. Schemes parsed from the launching
 * or a new intent either select a tab by column id or are dispatched to SchemeManager.
 */
package com.cmic.cmlife.ui.main;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cmic.cmlife.App;
import com.cmic.cmlife.common.activity.BaseStateActivity;
import com.cmic.cmlife.common.adapter.CommonFragmentPagerAdapter;
import com.cmic.cmlife.common.config.ColumnCache;
import com.cmic.cmlife.common.net.ServerConfig;
import com.cmic.cmlife.common.notification.AppInitializer;
import com.cmic.cmlife.common.push.PushManager;
import com.cmic.cmlife.common.scheme.SchemeManager;
import com.cmic.cmlife.common.scheme.bean.SchemeBean;
import com.cmic.cmlife.common.tab.Refreshable;
import com.cmic.cmlife.common.util.CommonDialogs;
import com.cmic.cmlife.common.util.SpUtils;
import com.cmic.cmlife.common.util.WebtrendsHelper;
import com.cmic.cmlife.common.util.download.DownloadManager;
import com.cmic.cmlife.common.util.reportutil.ReportHelper;
import com.cmic.cmlife.common.widget.tab.TabLayoutBuilder;
import com.cmic.cmlife.model.city.City;
import com.cmic.cmlife.model.city.CityLocation;
import com.cmic.cmlife.model.common.IndexedValue;
import com.cmic.cmlife.model.login.LoginManager;
import com.cmic.cmlife.model.main.column.ColumnOperateHelper;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.cmlife.model.main.column.bean.ColumnPropsInfo;
import com.cmic.cmlife.model.update.CheckUpdateResponse;
import com.cmic.cmlife.ui.entry.SplashActivity;
import com.cmic.cmlife.ui.entry.dialog.NotificationDialog;
import com.cmic.cmlife.ui.main.dialog.AdDialog;
import com.cmic.cmlife.ui.main.fragment.factory.DefaultFragmentFactory;
import com.cmic.cmlife.ui.main.fragment.factory.FragmentFactory;
import com.cmic.cmlife.ui.my.MyFragment;
import com.cmic.cmlife.ui.update.UpdateChecker;
import com.cmic.cmlife.viewmodel.ColumnChannelViewModel;
import com.cmic.cmlife.viewmodel.MainViewModel;
import com.cmic.common.tool.data.android.LogsUtil;
import com.cmic.common.tool.data.android.PreferenceUtil;
import com.cmic.common.tool.data.android.StringUtil;
import com.cmic.common.tool.data.android.SystemUtil;
import com.cmic.pushmanager.CmicPushManager;
import com.github.nukc.stateview.StateView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.cylalix.wicity.china.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class MainActivity extends BaseStateActivity {
    /**
     * Push SDK callback that holds the activity only weakly, so the SDK can keep it without
     * keeping a finished activity alive; token binding is dropped once the activity is gone.
     */
    static class MainPushCallback implements CmicPushManager.PushCallback {
        private WeakReference<MainActivity> activityRef;
        public MainPushCallback(MainActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }
        @Override
        public void onResult(boolean pushOn) {
            // Restarts push when the SDK reports it off, but only if the user setting (default
            // true) and the system notification permission both allow it; it uses the application
            // instance, not the weakly held activity.
            if(!pushOn && PreferenceUtil.getBoolean("isActivatedNotification", true)
                    && AppInitializer.getInstance().isNotificationEnabled(App.getInstance())) {
                // 关闭推送时则开启推送
                PushManager.getInstance().startPush(App.getInstance());
            }
        }
        @Override
        public void onRegistered(String token, CmicPushManager.PushType type) {
            // One push type also subscribes to a topic as soon as it registers.
            if(type == CmicPushManager.PushType.VIVO) {
                CmicPushManager.subscribeTopic("AndLife");
            }
            // Maps the push type to a source code that is sent with the token; any type not listed
            // keeps the empty string.
            String pushSource = "";
            if(type == CmicPushManager.PushType.OPPO) {
                pushSource = "5";
            }else if(type == CmicPushManager.PushType.VIVO) {
                pushSource = "6";
            }else if(type == CmicPushManager.PushType.HUAWEI) {
                pushSource = "3";
            }else if(type == CmicPushManager.PushType.XIAOMI) {
                pushSource = "4";
            }
            // Binding needs the activity's MainViewModel; if the activity was collected or has not
            // created it yet, the token is not bound.
            if(activityRef == null || activityRef.get() == null || activityRef.get().mainViewModel == null) {
                return;
            }
            activityRef.get().mainViewModel.bindDevice(token, pushSource);
        }
    }
    /**
     * Pending action string read by onResume and onCityChanged; activity results and location
     * failure set it, and it is cleared to "" after location is started for it.
     */
    public String action;
    private ViewPager viewPager;
    private View rootView;
    /**
     * Returns the root layout found in initWithArguments, so it is null before that call.
     */
    @Override
    protected View getContentView() {
        return rootView;
    }
    private TabLayoutBuilder tabLayoutBuilder;
    /**
     * Filled by the ARouter injector; when it already has sub-columns, tabs are built from it
     * without waiting for the network.
     */
    protected ColumnData columnData;
    /**
     * Scheme parsed from the current intent, held until dispatchPendingScheme handles it and
     * clears it.
     */
    private SchemeBean schemeInfo;
    // 本地缓存的栏目数据
    private ColumnData cachedColumns;
    private CommonFragmentPagerAdapter pagerAdapter;
    /**
     * Fragments in pager order, one per non-null column, so their positions match tab and pager
     * positions.
     */
    private List<Fragment> fragments;
    private List<String> tabTitles;
    /**
     * Set by the injector and then overwritten by parseScheme and handleNewIntent; setupTabs uses
     * it to choose the starting tab.
     */
    protected String columnId;
    // 城市切换弹窗只弹出一次
    private boolean cityDialogShowing = false;
    // 为false时弹窗先暂存，待其他弹窗关闭后再弹出
    private boolean dialogAllowed = false;
    /**
     * Ad popup held while dialogAllowed is false; a later showPopup(pendingPopup) shows it once
     * the gate reopens.
     */
    private AdDialog pendingPopup;
    /**
     * Created by the field initializer, so it already exists when initPushAndCache hands it to the
     * push SDK.
     */
    public MainPushCallback pushCallback = new MainPushCallback(MainActivity.this);
    private MainViewModel mainViewModel;
    private ColumnChannelViewModel columnChannelViewModel;
    /**
     * City from the last change-city result; it is assigned before the empty check, so it can hold
     * an empty value.
     */
    public String cityCode;
    public String cityName;
    @Override
    public void initWithArguments(Bundle arguments) {
        rootView = findViewById(R.id.layout_root_main);
        viewPager = findViewById(R.id.viewpager);
        tabLayoutBuilder = findViewById(R.id.tab_layout);
        viewPager.setCurrentItem(0);
        tabLayoutBuilder.setupWithViewPager(viewPager);
        setStatusBarImmersiveStyleWhite(rootView);
    }
    @Override
    public void initData(Bundle savedInstanceState) {
        // Injection runs first so columnData and columnId are set before initPushAndCache reads
        // them.
        ARouter.getInstance().inject(this);
        // Retry from the error state shows loading and requests the columns again; the result
        // comes back through the columns observer.
        setOnRetryListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                showLoading();
                loadColumnChannels();
            }
        });
        // The ViewModels must exist before initPushAndCache, which uses mainViewModel and may
        // request columns whose result needs the observer.
        initViewModels();
        initPushAndCache();
        showNotificationNotice();
        // Opens the update route with the response body when an update exists or a data reset is
        // flagged; otherwise nothing happens.
        UpdateChecker.getInstance().checkUpdate(this, new UpdateChecker.UpdateCheckListener() {
            @Override
            public void onResult(CheckUpdateResponse.Body body, boolean isHasUpdate, boolean isDataReset) {
                if(isHasUpdate || isDataReset) {
                    ARouter.getInstance().build("/main/update").withSerializable("data", body).navigation();
                }
            }
        });
    }
    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // When the action holds this value, set by a result for request code 1, resume starts
        // location once and then clears the action to "".
        if("com.cylalix.wicity.china.morden.loc".equals(action)) {
            mainViewModel.startLocation(this);
            action = "";
        }
        // Reread on every resume so the red dot follows the current privacy-policy flag.
        updateMineTabRedDot();
        // Handles a scheme from the launching intent once the activity is resumed; schemeInfo is
        // cleared afterwards, so it is handled only once.
        dispatchPendingScheme();
        // 判断当前是否打开推送and通知栏通知是否开启
        boolean isActiveNotification = PreferenceUtil.getBoolean("isActivatedNotification", true);
        boolean isPushOn = AppInitializer.getInstance().isNotificationEnabled(this) && isActiveNotification;
        if(isPushOn) {
            // Registration is repeated on each resume while both the user setting and the system
            // notification permission allow it.
            CmicPushManager.registerPush();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reparses the scheme and column id from the new intent, then either jumps to a column tab
        // or dispatches the scheme.
        handleNewIntent(intent);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request 30001 carries an action; a change-city action with a non-empty code
        // switches city only if it differs from the current one. Any result for request code 1
        // sets the location action whatever resultCode is, so the next onResume starts location.
        if(requestCode == 30001) {
            if(data != null) {
                action = data.getStringExtra("action");
                if("com.cylalix.wcity.china.morden.change.city".equals(action)) {
                    cityCode = data.getStringExtra("cityCode");
                    cityName = data.getStringExtra("cityName");
                    // The action keeps the change-city value on every path here, so onCityChanged
                    // will not start location while it stays non-empty.
                    if(TextUtils.isEmpty(cityCode)) return;
                    if(!mainViewModel.isCurrentCity(cityCode, cityName)) {
                        switchCity(cityCode, cityName);
                    }
                }
            }
        } else if(requestCode == 1) {
            action = "com.cylalix.wicity.china.morden.loc";
        }
    }
    private void initViewModels() {
        columnChannelViewModel = ViewModelProviders.of(this).get(ColumnChannelViewModel.class);
        // Network column results arrive here both from the initial load and from the retry
        // listener.
        columnChannelViewModel.getColumnsLiveData().observe(this, new Observer<IndexedValue<List<ColumnData>>>() {
            @Override
            public void onChanged(IndexedValue<List<ColumnData>> result) {
                onColumnsChanged(result);
            }
            public void onColumnsChanged(IndexedValue<List<ColumnData>> result) {
                List<ColumnData> orgColumns = result.value;
                // A nonzero index and an empty or malformed first column are handled alike: the
                // error page appears only when the cached columns have no sub-columns, otherwise
                // the cached tabs stay on screen.
                if(result.index != 0) {
                    // 网络访问异常，本地栏目数据不可用时显示异常页面
                    if(!ColumnOperateHelper.hasSubColumns(cachedColumns)) {
                        onLoadFailed();
                    }
                } else if(orgColumns == null || orgColumns.size() <= 0 || orgColumns.get(0) == null
                        || orgColumns.get(0).subColumns == null) {
                    // 网络数据异常
                    if(!ColumnOperateHelper.hasSubColumns(cachedColumns)) {
                        onLoadFailed();
                    }
                } else {
                    // 网络数据正常，使用网络数据直接显示
                    onConfirm();
                    // Tabs are rebuilt only when the first network column differs from the cache,
                    // so an unchanged list keeps the current pager and fragments; the full list is
                    // cached in both cases.
                    if (ColumnOperateHelper.isColumnChanged(cachedColumns, orgColumns.get(0))) {
                        LogsUtil.d(logTag, "网络数据回来，本地缓存栏目数据不可用或与网络数据对比不相等，刷新栏目数据====================");
                        setupTabs(orgColumns.get(0).subColumns);
                    } else {
                        LogsUtil.d(logTag, "网络数据回来，本地缓存栏目数据可用且与网络数据对比相等，不刷新栏目数据====================");
                    }
                    ColumnCache.getInstance().saveColumns(orgColumns);
                }
            }
        });
        mainViewModel = ViewModelProviders.of(this).get(MainViewModel.class);
        mainViewModel.getLocationResult().observe(this, new Observer<CityLocation>() {
            @Override
            public void onChanged(CityLocation cityLocate) {
                onLocationChanged(cityLocate);
            }
            private void onLocationChanged(CityLocation cityLocate) {
                // Index 1 carries a resolved city and coordinates, and index 2 a failure with its
                // reason in getName. Any other index only sets dialogAllowed to true, without
                // showing a held popup.
                if(cityLocate.getIndex() == 1) {
                    onLocationResolved(cityLocate.getCity().getCityCode(), cityLocate.getCity().getCityName(),
                            cityLocate.getLatitude(), cityLocate.getLongitude());
                }else if (cityLocate.getIndex() == 2) {
                    final String reason = cityLocate.getName();
                    LogsUtil.e("定位失败", reason);
                    // When location is off, the gate closes while a dialog offers the settings
                    // screen; however that dialog is dismissed, the gate reopens and any held
                    // popup is shown.
                    if("定位未开启".equals(reason)) {
                        dialogAllowed = false;
                        CommonDialogs.showTwoButtonDialogWithListener(MainActivity.this, MainActivity.this.getString(R.string.location_not_turn_on_title),
                                StringUtil.fromHtml(MainActivity.this.getString(R.string.location_not_turn_on_tips,
                                        MainActivity.this.getString(R.string.app_name_life))), "", MainActivity.this.getString(R.string.cancle_title),
                                MainActivity.this.getString(R.string.setting_title), null, new CommonDialogs.OnDialogClickListener() {
                                    public void onClick(Dialog dialog) {
                                        SystemUtil.openLocationSettings(MainActivity.this);
                                        CommonDialogs.dismissDialogIfSafe(MainActivity.this, dialog);
                                    }
                                }, new DialogInterface.OnDismissListener() {
                                    public void onDismiss(DialogInterface dialog) {
                                        dialogAllowed = true;
                                        showPopup(pendingPopup);
                                    }
                                });
                    } else {
                        // Any other failure reason opens the gate at once.
                        dialogAllowed = true;
                    }
                    // Marks the failure so the city change posted by the fallback below does not
                    // restart location; the fixed default city is used only when no city is
                    // stored.
                    action = "FAIL_SET_DEFAULT";
                    if(!mainViewModel.hasCity()) {
                        switchCity("440100", "广州");
                    }
                } else {
                    dialogAllowed = true;
                }
            }
        });
        // switchCity posts to this LiveData, so each switch reaches onCityChanged.
        mainViewModel.getCityLiveData().observe(this, new Observer<City>() {
            @Override
            public void onChanged(City city) {
                onCityChanged(city);
            }
            private void onCityChanged(City city) {
                // 没有待处理的action且尚未定位时开始定位
                if(TextUtils.isEmpty(action) && !mainViewModel.isLocated()) {
                    mainViewModel.startLocation(MainActivity.this);
                }
            }
        });
    }
    private void initPushAndCache() {
        // parseScheme must run before the tabs are built, because the starting tab is chosen from
        // columnId.
        mainViewModel.loadCity();
        parseScheme();
        // 加载顶部tab
        cachedColumns = ColumnCache.getInstance().getFirstColumn();
        // Sources are tried in order: preloaded intent columns with no network request, then
        // cached columns shown at once with a network refresh, else a loading state until the
        // network result arrives.
        if(ColumnOperateHelper.hasSubColumns(columnData)) {
            LogsUtil.d(logTag, "栏目数据已预加载，立即进行初始化");
            setupTabs(columnData.subColumns);
        }else if(ColumnOperateHelper.hasSubColumns(cachedColumns)) {
            LogsUtil.d(logTag, "栏目数据预加载失败，但本地缓存有效，先使用本地数据进行初始化，待网络数据回来后更新");
            setupTabs(cachedColumns.subColumns);
            loadColumnChannels();
        } else {
            LogsUtil.d(logTag, "栏目数据预加载失败，本地缓存无效，显示loading加载数据");
            showLoading();
            loadColumnChannels();
        }
        // 上报页面pv
        WebtrendsHelper.sendPageView();
        LoginManager.preLogin();
        LoginManager.autoLogin();
        DownloadManager.getInstance().queryFreeData();
        // 初始化推送sdk
        CmicPushManager.xiaomiAppId = "YOUR_XIAOMI_APP_ID";
        CmicPushManager.xiaomiAppKey = "YOUR_XIAOMI_APP_KEY";
        CmicPushManager.oppoAppKey = "YOUR_OPPO_APP_KEY";
        CmicPushManager.oppoAppSecret = "YOUR_OPPO_APP_SECRET";
        CmicPushManager.messageActivity = SplashActivity.class;
        CmicPushManager.init(hostActivity, pushCallback);
        // 根据当前是否激活的通知栏以决定注册推送
        boolean isActive = PreferenceUtil.getBoolean("isActivatedNotification", true);
        boolean isNoticeOn = AppInitializer.getInstance().isNotificationEnabled(this);
        if(isActive && isNoticeOn) {
            CmicPushManager.registerPush();
        }
    }
    private void loadColumnChannels() {
        // Only sends the request; results reach the columns observer set up in initViewModels.
        columnChannelViewModel.loadColumns(ServerConfig.getSecondaryCode());
    }
    /**
     * Columns from the last setupTabs call, nulls included; columnAt and navToTab skip the nulls
     * to map to pager positions.
     */
    private List<ColumnData> columnList;
    /**
     * Rebuilds every tab and fragment on each call. Null columns are skipped, so fragments,
     * titles, tabs and columnAt all count only non-null entries; for example, columns [A, null, B]
     * give two tabs, with B at position 1.
     */
    private void setupTabs(List<ColumnData> orgColumns) {
        if(orgColumns == null) return;
        // 每次setup时刷新columnList数据
        this.columnList = orgColumns;
        tabLayoutBuilder.clearTabs();
        fragments = new ArrayList<>();
        tabTitles = new ArrayList<>();
        int columnSize = orgColumns.size();
        int defaultColumnIndex = 0;
        int pointColumnIndex = 0;
        FragmentFactory factory = new DefaultFragmentFactory();
        boolean findColumnInTabs = false; // column id 是否在tab里
        for(int i = 0; i < columnSize; i ++) {
            ColumnData columnData = orgColumns.get(i);
            if(columnData == null) continue;
            // A missing extProps is replaced with an empty ColumnPropsInfo so isPoint and
            // isIconLayout can be called; this changes the column object passed in.
            if(columnData.extProps == null) {
                columnData.extProps = new ColumnPropsInfo();
            }
            Fragment fragment = factory.createFragment(columnData);
            fragments.add(fragment);
            tabTitles.add(columnData.columnName);
            // 从多个defaultColumnIndex中选取一个展示
            if(columnData.extProps.isPoint()) {
                // Later flagged columns overwrite the index, so the last flagged column wins; with
                // none flagged, tab 0 is the fallback.
                pointColumnIndex = fragments.size() - 1;
            }
            // column id 最优先展示
            if (!StringUtil.isEmpty(columnId) && columnId.equals(columnData.columnId)) {
                // A columnId match overrides any flagged column; if ids repeat, the last match
                // wins.
                defaultColumnIndex = fragments.size() - 1;
                findColumnInTabs = true;
            }
            // Icon-layout columns use the bulging tab item layout.
            int resId = columnData.extProps.isIconLayout() ? R.layout.item_main_tab_layout_bulge : R.layout.item_main_tab_layout;
            if(fragment instanceof MyFragment) {
                // 判断是否同意过隐私政策
                boolean isReadPrivacy = SpUtils.getBoolean("IsReadPrivacyPolicy", false);
                // The MyFragment tab gets an extra flag that stays true until the privacy policy
                // is stored as read (default unread).
                tabLayoutBuilder.addTab(new TabLayoutBuilder.TabItem(resId, columnData.columnName, columnData.defaultFile,
                        columnData.checkedFile, ContextCompat.getColor(hostActivity, R.color.tab_unselected_home),
                        ContextCompat.getColor(hostActivity, R.color.tab_selected_home), !isReadPrivacy));
            } else {
                tabLayoutBuilder.addTab(new TabLayoutBuilder.TabItem(resId, columnData.columnName, columnData.defaultFile,
                        columnData.checkedFile, ContextCompat.getColor(hostActivity, R.color.tab_unselected_home),
                        ContextCompat.getColor(hostActivity, R.color.tab_selected_home)));
            }
        }
        pagerAdapter = new CommonFragmentPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        // Keeps every page alive offscreen: the limit is the count minus one, so 5 fragments keep
        // 4 offscreen; with one fragment the pager's default applies.
        if (fragments.size() > 1) {
            viewPager.setOffscreenPageLimit(fragments.size() - 1);
        }
        viewPager.setAdapter(pagerAdapter);
        tabLayoutBuilder.setupWithViewPager(viewPager);
        // The starting tab is the columnId match if one was found, else the flagged column, else
        // 0.
        final int defaultTabIndex = findColumnInTabs ? defaultColumnIndex : pointColumnIndex;
        tabLayoutBuilder.setOnTabSelectListener(defaultTabIndex, new TabLayoutBuilder.OnTabSelectListener() {
            @Override
            public void onTabSelected(int pos) {
                // Each selection updates the status bar style and reports a click and an exposure;
                // columnAt returns null past the end, in which case reporting is skipped.
                updateStatusBarStyle(pos);
                ColumnData column = null;
                try {
                    column = columnAt(pos);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (null != column) {
                    ReportHelper.reportColumnClick(column);
                    ReportHelper.reportColumnExposure(column);
                }
            }

            @Override
            public void onTabReselected(int pos) {
                // 再次点击当前Tab时刷新
                notifyTabSelected(pos);
            }
        });
        // The starting tab gets its status bar style and an exposure report, but no click report.
        updateStatusBarStyle(defaultTabIndex);
        ColumnData defaultTabColumn = null;
        try {
            defaultTabColumn = columnAt(defaultTabIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null != defaultTabColumn) {
            ReportHelper.reportColumnExposure(defaultTabColumn);
        }
    }
    /**
     * Walks columnList skipping nulls, so pos means the same as a pager position; returns null
     * when pos is out of range or the list is unset. For example, [null, A, B] with pos 1 gives B.
     */
    private ColumnData columnAt(int pos) {
        if (columnList == null) return null;
        int index = 0;
        for (ColumnData column : columnList) {
            if (column == null) continue;
            if (index == pos) return column;
            index++;
        }
        return null;
    }
    private void parseScheme() {
        schemeInfo = SchemeManager.getInstance().parseIntent(getIntent());
        columnId = resolveColumnId(schemeInfo, getIntent());
    }
    /**
     * A type-1 scheme with a non-empty column id wins; otherwise the intent's "columnId" string
     * extra is used, which may be null.
     */
    private String resolveColumnId(SchemeBean scheme, Intent intent) {
        String id = null;
        // 优先取scheme中的栏目id，否则取intent携带的columnId
        if (scheme != null && scheme.type == 1) {
            if (!TextUtils.isEmpty(scheme.columnId)) {
                id = scheme.columnId;
            }
        }
        if (StringUtil.isEmpty(id) && intent != null) {
            id = intent.getStringExtra("columnId");
        }
        return id;
    }
    private void dispatchPendingScheme() {
        // Type-1 schemes are already used through columnId, so only other types go to
        // SchemeManager; schemeInfo is cleared in every case.
        if (schemeInfo != null && schemeInfo.type != 1) {
            // 解析Scheme并跳转页面
            SchemeManager.getInstance().handleScheme(hostActivity, schemeInfo);
        }
        schemeInfo = null;
    }
    /**
     * Saves the city through the ViewModel and then posts it; postValue delivers on the main
     * thread later, so onCityChanged runs after this returns.
     */
    private void switchCity(String cityCode, String cityName) {
        City city = new City();
        city.setCityCode(cityCode);
        city.setCityName(cityName);
        mainViewModel.saveCity(cityCode, cityName);
        mainViewModel.getCityLiveData().postValue(city);
    }
    private void onLocationResolved(String cityCode, String cityName, double latitude, double longitude) {
        // Handles the city first, then saves the coordinates.
        handleCityChange(cityCode, cityName);
        // 保存经纬度
        mainViewModel.saveCoordinates(latitude, longitude);
    }
    /**
     * 处理定位得到的城市变化
     */
    private void handleCityChange(String cityCode, String cityName) {
        // An unchanged city opens the gate; with no stored city the located one is taken silently;
        // otherwise the user is asked. showPopup then releases a held popup only if the gate is
        // open by then.
        if(!mainViewModel.isCurrentCity(cityCode, cityName)) {
            if(mainViewModel.hasCity()) {
                showOffsiteCityDialog(cityCode, cityName);
            } else {
                switchCity(cityCode, cityName);
                dialogAllowed = true;
            }
        } else {
            dialogAllowed = true;
        }
        showPopup(pendingPopup);
    }
    /**
     * 弹出是否切换到定位城市的弹窗
     */
    private void showOffsiteCityDialog(final String cityCode, final String name) {
        // A blank name opens the gate and skips the dialog. Once the dialog has been shown,
        // cityDialogShowing stays true, so later calls return without touching the gate.
        if (TextUtils.isEmpty(name)) {
            dialogAllowed = true;
            return;
        }
        if(cityDialogShowing) {
            return;
        }
        cityDialogShowing = true;
        dialogAllowed = false;
        CommonDialogs.showTwoButtonDialogWithListener(MainActivity.this, "城市切换",
            StringUtil.fromHtml(MainActivity.this.getString(R.string.selectcity_offsite_tips,
                "<font color=\"#ff000000\">" + name + "</font>", "<font color=\"#ff000000\">" + name + "</font>"
            )), "", "取消","切换城市",
            null, new CommonDialogs.OnDialogClickListener() {
                public void onClick(Dialog dialog) {
                    // Choosing to switch discards the held ad popup before switching city.
                    pendingPopup = null;
                    switchCity(cityCode, name);
                    CommonDialogs.dismissDialogIfSafe(MainActivity.this, dialog);
                }
            }, new DialogInterface.OnDismissListener() {
                public void onDismiss(DialogInterface dialog) {
                    // Any dismissal reopens the gate and shows whatever popup is still held, which
                    // is none after a switch.
                    dialogAllowed = true;
                    showPopup(pendingPopup);
                }
            });
    }
    private void updateMineTabRedDot() {
        LogsUtil.d(logTag, "updateMineTabRedDotStatus");
        // Searches from the end so the last MyFragment gets the dot; nothing happens before tabs
        // exist or when there is no such tab.
        if(fragments == null || fragments.size() <= 0) return;
        int mineTabPos = -1;
        // 从后往前查找“我的”Tab
        for(int i = fragments.size() - 1; i >= 0; i -= 1) {
            if(fragments.get(i) instanceof MyFragment) {
                mineTabPos = i;
                break;
            }
        }
        if(mineTabPos < 0) return;
        boolean isReadPrivacy = SpUtils.getBoolean("IsReadPrivacyPolicy", false);
        tabLayoutBuilder.setTabRedDot(mineTabPos, !isReadPrivacy);
    }
    private void handleNewIntent(Intent newIntent) {
        if(newIntent == null) return;
        schemeInfo = SchemeManager.getInstance().parseIntent(newIntent);
        columnId = resolveColumnId(schemeInfo, newIntent);
        // A column id, from a type-1 scheme or the extra, selects a tab; otherwise the scheme is
        // dispatched now rather than on the next resume.
        if (!TextUtils.isEmpty(columnId)) {
            LogsUtil.d(logTag, "handleNewIntent,调起客户端频道，频道id = " + columnId);
            navToTab(columnId);
        } else {
            LogsUtil.d(logTag, "handleNewIntent,非调起客户端频道，尝试调起其他页面");
            // 处理外链
            dispatchPendingScheme();
        }
    }
    /**
     * 跳转到首页指定的栏目
     */
    private void navToTab(String pointColumnId) {
        LogsUtil.d(logTag, "navToTab, pointColumnId = " + pointColumnId);
        // 栏目数据为空，则暂不处理
        if(columnList == null || columnList.size() == 0 || StringUtil.isEmpty(pointColumnId)) {
            return;
        }
        int selectedIndex = -1;
        // The index counts only non-null entries of columnList, matching the pager.
        int pagerIndex = 0;
        for (int i = 0; i < columnList.size(); i++) {
            ColumnData columnData = columnList.get(i);
            if(columnData == null) continue;
            if (pointColumnId.equals(columnData.columnId)) {
                selectedIndex = pagerIndex;
                break;
            }
            pagerIndex++;
        }
        LogsUtil.d(logTag, "navToTab, selectedIndex = " + selectedIndex);
        // An id not found among the tabs leaves the current page unchanged.
        if(selectedIndex >= 0) {
            viewPager.setCurrentItem(selectedIndex);
            // 按需设置状态栏样式
            updateStatusBarStyle(selectedIndex);
        }
    }
    private void updateStatusBarStyle(int pos) {
        // Out-of-range positions and null fragments are ignored; GlobalColumnFragment pages get
        // the black style and all others the white one.
        if (fragments == null || pos < 0 || pos > ((fragments.size() - 1)) || fragments.get(pos) == null) {
            return;
        }
        Fragment fragment = fragments.get(pos);
        if (fragment instanceof GlobalColumnFragment) {
            setStatusBarImmersiveStyleBlack(rootView);
        } else {
            setStatusBarImmersiveStyleWhite(rootView);
        }
    }
    /**
     * Null is ignored, so showPopup(pendingPopup) does nothing when no popup is held. With the
     * gate open, the dialog is shown and the held one cleared; otherwise it is held, replacing any
     * earlier one.
     */
    public void showPopup(AdDialog dialog) {
        if(dialog == null) return;
        if(dialogAllowed) {
            pendingPopup = null;
            CommonDialogs.showDialogIfSafe(hostActivity, dialog);
        } else {
            pendingPopup = dialog;
        }
    }
    private void showNotificationNotice() {
        // The notification prompt is shown at most once: when notifications are off by system or
        // by user setting and the stored shown flag is false, after which the flag is saved as
        // true.
        boolean isNoticePopuped = PreferenceUtil.getBoolean("isPopupedNotificationNotice", false);
        boolean isCheckedNotification = PreferenceUtil.getBoolean("isActivatedNotification", true);
        boolean isNoticeOn = AppInitializer.getInstance().isNotificationEnabled(hostActivity);
        if(!isNoticeOn || !isCheckedNotification) {
            if(!isNoticePopuped) {
                CommonDialogs.showDialogIfSafe(hostActivity, new NotificationDialog(hostActivity, null));
                PreferenceUtil.putBoolean2("isPopupedNotificationNotice", true);
            }
        }
    }
    private void notifyTabSelected(int pos) {
        // Reselecting a tab refreshes its page only if the fragment implements Refreshable;
        // out-of-range positions are ignored.
        if(fragments == null || pos < 0 || pos >= fragments.size()) return;
        Fragment fragment = fragments.get(pos);
        if(fragment == null) return;
        if(fragment instanceof Refreshable) {
            ((Refreshable) fragment).refresh();
        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This override and the lifecycle overrides below only wrap the superclass calls with
        // tracing calls and add no screen behavior.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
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
