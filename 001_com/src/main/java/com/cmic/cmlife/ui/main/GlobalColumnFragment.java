/*
 * Shows a membership entry card that switches between three panels: a login prompt for signed-out
 * users, an ordinary-user panel, and a VIP panel with a level-specific background and icon. Route
 * arguments supply a column id and two web links. The level is requested through the
 * activity-scoped MainViewModel and comes back through its LiveData to handleLevelData, which
 * picks the panel via showGlobalLevel. Pull-to-refresh, retry, login success and later resumes all
 * send that request again, and the refresh spinner stops when column data arrives in onColumnData.
 * Buttons open the apply or detail link, and each link's views stay hidden while that URL is
 * empty.
 */
package com.cmic.cmlife.ui.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cmic.cmlife.common.tab.Refreshable;
import com.cmic.cmlife.common.util.SpUtils;
import com.cmic.cmlife.common.widget.SmartRefreshHeaderView;
import com.cmic.cmlife.model.common.IndexedValue;
import com.cmic.cmlife.model.login.LoginManager;
import com.cmic.cmlife.model.login.LoginStateListener;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.cmlife.model.main.global.GlobalLevelData;
import com.cmic.cmlife.ui.web.WebPageLauncher;
import com.cmic.cmlife.viewmodel.MainViewModel;
import com.cmic.common.tool.data.android.LogsUtil;
import com.cmic.common.tool.data.android.ViewUtils;
import com.cmic.common.tool.data.java.PhoneUtil;
import com.github.nukc.stateview.StateView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.cylalix.wicity.china.R;

import java.util.List;

/**
 * 全球通入口的fragment
 */
@NBSInstrumented
public class GlobalColumnFragment extends BaseRecyclerViewFragment
        implements View.OnClickListener, Refreshable, OnRefreshListener {
    /**
     * Set in initData from the activity's view model store and used by every level query; the
     * level LiveData is the one held at activity scope.
     */
    protected MainViewModel mainViewModel;
    //全球通用户会员状态入口对应栏目id
    protected String columnId;

    /**
     * Injected from the route extra of the same name; while it is empty the know-more row stays
     * hidden.
     */
    protected String globalDetailUrl;

    /**
     * Injected route extra; an empty value keeps both the join row and the upgrade button hidden.
     */
    protected String globalApplyUrl;

    private View rootLayout;
    //普通用户布局
    private View ordinaryUserLayout;
    //vip用户的布局
    private View vipUserLayout;

    /**
     * Row holding the know-more text and icon; its visibility is changed only through
     * setDetailVisible.
     */
    private View vipKnowMoreLayout;

    private View globalJoinLayout;
    //未登录用户的登录按钮
    private View memberLoginButton;
    //升级按钮
    private View vipUpgradeButton;
    //了解更多
    private View vipKnowMoreText;
    private View vipKnowMoreIcon;

    private ImageView vipBackground;
    //代表会员等级的图标
    private ImageView globalLevelIcon;

    private TextView ordinaryLevelText;

    private TextView phoneText;
    private TextView vipPhoneText;
    //代表全球通终身身份的文字
    private TextView globalVipInfoText;

    private ScrollView rootScrollView;

    private RefreshLayout refreshLayout;
    /**
     * Stays true until the first onResume finishes, so that first resume sends no extra level
     * query.
     */
    private boolean firstVisible = true;

    public static GlobalColumnFragment newInstance(String columnId,
                                                   String globalDetailUrl,
                                                   String globalApplyUrl) {
        // Builds the fragment through the router so the three strings travel as extras, which
        // ARouter.inject copies into the matching fields in initView; the cast assumes the route
        // resolves to this class.
        return (GlobalColumnFragment) ARouter.getInstance().build("/main/GlobalColumnFragment")
                .withString("columnId", columnId)
                .withString("globalDetailUrl", globalDetailUrl)
                .withString("globalApplyUrl", globalApplyUrl)
                .navigation();
    }

    @Override
    protected View findStateTarget(View rootView) {
        // The base class's state views attach to the root container, which is only assigned in
        // initView.
        return rootLayout;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_global;
    }

    @Override
    public void initView(View rootView,
                         @Nullable Bundle savedInstanceState) {
        //首先全球通布局依赖参数,注入参数
        ARouter.getInstance().inject(this);
        super.initView(rootView, savedInstanceState);

        rootLayout = rootView.findViewById(R.id.ll_root_global);
        //普通用户状态的布局
        ordinaryUserLayout = rootView.findViewById(R.id.rl_ordinary);
        //全球通vip的布局
        vipUserLayout = rootView.findViewById(R.id.rl_vip);
        vipKnowMoreLayout = rootView.findViewById(R.id.rl_vip_know_more);
        // Relies on the injection above having filled globalDetailUrl; with an empty link the row
        // is hidden from the start.
        setDetailVisible(true);
        globalJoinLayout = rootView.findViewById(R.id.rl_global_join);
        //登录按钮布局
        memberLoginButton = rootView.findViewById(R.id.btn_member_login);
        vipUpgradeButton = rootView.findViewById(R.id.btn_vip_upgrade);
        vipBackground = rootView.findViewById(R.id.iv_vip_bg);
        globalLevelIcon = rootView.findViewById(R.id.iv_global_vip_info);
        globalVipInfoText = rootView.findViewById(R.id.tv_global_vip_info);
        ordinaryLevelText = rootView.findViewById(R.id.tv_ordinary_user_level);
        phoneText = rootView.findViewById(R.id.tv_phone);
        vipPhoneText = rootView.findViewById(R.id.tv_vip_phone);
        vipKnowMoreText = rootView.findViewById(R.id.tv_vip_know_more);
        vipKnowMoreIcon = rootView.findViewById(R.id.iv_vip_know_more);
        rootScrollView = rootView.findViewById(R.id.sl_root_global);
        refreshLayout = rootView.findViewById(R.id.layout_refresh);
        //设置下拉刷新布局
        SmartRefreshHeaderView headerView = new SmartRefreshHeaderView(activity);
        headerView.setDefaultImage(R.mipmap.ic_refresh_global);
        refreshLayout.setRefreshHeader(headerView);
        // Both a user's pull and the autoRefresh call in refresh() reach onRefresh through this
        // listener.
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // Scoped to the activity rather than this fragment, so the same view model instance is
        // shared within the activity.
        mainViewModel = ViewModelProviders.of(getActivity()).get(MainViewModel.class);
        // With the fragment as lifecycle owner, results stop being delivered once the fragment is
        // destroyed.
        mainViewModel.getGlobalLevelLiveData().observe(this, new Observer() {

            @Override
            public void onChanged(Object data) {
                // The raw Observer hands over an Object, which is cast here to the indexed level
                // result.
                handleLevelData((IndexedValue<GlobalLevelData>) data);
            }

            public void handleLevelData(IndexedValue<GlobalLevelData> levelData) {
                onConfirm();
                // A non-zero index marks a failed query; passing null makes showGlobalLevel fall
                // back to showErrorState, which picks the login or non-member panel from the
                // current login state.
                if (levelData.index != 0) {
                    //获取失败
                    showGlobalLevel(null);
                    return;
                }
                showGlobalLevel(levelData.value);
            }
        });
    }

    @Override
    public void initListener() {
        super.initListener();
        //点击登录按钮
        memberLoginButton.setOnClickListener(this);
        //点击升级按钮，全球通开通页
        vipUpgradeButton.setOnClickListener(this);
        //点击立即开通按钮，全球通开通页
        globalJoinLayout.setOnClickListener(this);
        //会员权益
        vipKnowMoreText.setOnClickListener(this);
        vipKnowMoreIcon.setOnClickListener(this);

        // Retry sends the level query again and reloads the cards.
        setRetryListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                showEmptyState();
                reloadCards();
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        //请求全球通用户会员状态接口
        if (LoginManager.isLoggedIn()) {
            // Only signed-in users start a level query here; signed-out users trigger none and
            // keep the current panel until onResume or another level result changes it.
            showEmpty();
            showEmptyState();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        //下拉刷新
        showEmptyState();
        // Cards reload alongside the level; the spinner is stopped in onColumnData once column
        // data comes back.
        refreshCards(false);
    }

    @Override
    public void refresh() {
        //首先页面down到顶部
        if (rootScrollView != null) {
            // Scrolls to the top first so the header is in view before the programmatic refresh;
            // the null checks cover calls made before the views are bound.
            rootScrollView.smoothScrollTo(0, 0);
        }
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    protected void onColumnData(IndexedValue<List<ColumnData>> columnsData) {
        super.onColumnData(columnsData);
        // Ends the pull-to-refresh animation for any column result, because no index check comes
        // before it.
        refreshLayout.finishRefresh();
    }

    @Override
    public void onResume() {
        //有可能在检测到未登录页面没有刷新，这个方法保证登录成功之后页面状态的及时刷新
        //如果是已登录用户
        super.onResume();
        if (!LoginManager.isLoggedIn()) {
            LogsUtil.d(tag, "页面可见且是未登录状态，显示登录状态，防止从其他页面退出登录回来后，页面状态没有刷新");
            showLoginState();
        } else {
            // The first resume is skipped while the flag is still true; every later resume while
            // signed in, such as returning from the login page, queries the level again.
            if (!firstVisible) {
                LogsUtil.d(tag, "页面非第一可见且是已登录状态，需要重新请求刷新全球通等级数据");
                showEmptyState();
            }
        }
        firstVisible = false;
    }

    private void showEmptyState() {
        // Only starts a level query for the current column id; the panel changes later, when the
        // result reaches handleLevelData.
        mainViewModel.queryGlobalLevel(columnId);
    }

    /**
     * 展示全球通会员状态
     *
     * @param globalLevelData 请求返回的全球通会员状态数据
     */
    private void showGlobalLevel(GlobalLevelData globalLevelData) {
        //首先判断是否为全球通用户
        if (globalLevelData != null
                && globalLevelData.isGlobalUser()) {
            // Experience members get the ordinary panel with its join entry instead of a VIP
            // level.
            if (globalLevelData.isExperienceUser()) {
                //全球通体验用户，展示为全球通普通用户
                showOrdinaryUser("全球通体验用户");
            } else {
                //正式全球通用户
                showVipLevel(globalLevelData.gotoneLevel);
            }
        } else {
            //数据为空或非全球通用户
            showErrorState();
        }
    }

    /**
     * 展示非全球通用户或未登录的页面状态
     */
    private void showErrorState() {
        // Chooses by the current login state, so a failed or non-member result still shows the
        // login prompt when the user is signed out.
        if (LoginManager.isLoggedIn()) {
            //已登录用户，展示非全球通用户
            showOrdinaryUser("非全球通用户");
        } else {
            //未登录用户，展示登录界面
            showLoginState();
        }
    }

    /**
     * 展示vip用户界面
     *
     * @param level 全球通等级
     */
    private void showVipLevel(int level) {
        // The number is read from saved preferences under mobnum, defaulting to empty, then
        // formatted for display.
        String mobileNumber = PhoneUtil.formatPhone(SpUtils.getString("mobnum", ""));
        memberLoginButton.setVisibility(View.GONE);
        ordinaryUserLayout.setVisibility(View.GONE);
        vipUserLayout.setVisibility(View.VISIBLE);
        vipPhoneText.setText(mobileNumber);
        // The know-more row is always hidden on the VIP panel.
        setDetailVisible(false);
        // Level 5 hides the upgrade button and the level icon and shows the text label instead;
        // for any other level the upgrade button appears only when globalApplyUrl is non-empty.
        if (level == 5) {
            setVisibleIfUrl(vipUpgradeButton, false);
            globalLevelIcon.setVisibility(View.GONE);
            globalVipInfoText.setVisibility(View.VISIBLE);
        } else {
            setVisibleIfUrl(vipUpgradeButton, true);
            globalLevelIcon.setVisibility(View.VISIBLE);
            globalVipInfoText.setVisibility(View.GONE);
        }
        switch (level) {
            case 1:
                vipBackground.setImageResource(R.mipmap.bg_global_vip_silver);
                //设置一个级别图标
                globalLevelIcon.setImageResource(R.mipmap.ic_global_level_silver);
                break;
            case 2:
                vipBackground.setImageResource(R.mipmap.bg_global_vip_gold);
                globalLevelIcon.setImageResource(R.mipmap.ic_global_level_gold);
                break;
            case 3:
                vipBackground.setImageResource(R.mipmap.bg_global_vip_gold_white);
                globalLevelIcon.setImageResource(R.mipmap.ic_global_level_gold_white);
                break;
            case 4:
                vipBackground.setImageResource(R.mipmap.bg_global_vip_diamond);
                globalLevelIcon.setImageResource(R.mipmap.ic_global_level_diamond);
                break;
            case 5:
                //终身用户
                vipBackground.setImageResource(R.mipmap.bg_global_vip_forever);
                globalVipInfoText.setText("全球通终身卡");
                break;
            // Any level outside 1 to 5, such as 0, falls back to showErrorState; both panels it
            // can pick hide the VIP layout made visible above.
            default:
                //其他等级，按非全球通用户处理
                showErrorState();
                break;
        }
    }

    /**
     * 展示未登录用户界面
     */
    private void showLoginState() {
        // Hides both member panels; the know-more row then depends only on globalDetailUrl.
        memberLoginButton.setVisibility(View.VISIBLE);
        ordinaryUserLayout.setVisibility(View.GONE);
        vipUserLayout.setVisibility(View.GONE);
        vipBackground.setImageResource(R.mipmap.bg_global_vip_login);
        setDetailVisible(true);
    }

    /**
     * 展示普通用户界面
     *
     * @param level 用户等级
     */
    private void showOrdinaryUser(String level) {
        String mobileNumber = PhoneUtil.formatPhone(SpUtils.getString("mobnum", ""));
        memberLoginButton.setVisibility(View.GONE);
        ordinaryUserLayout.setVisibility(View.VISIBLE);
        phoneText.setText(mobileNumber);
        vipUserLayout.setVisibility(View.GONE);
        vipBackground.setImageResource(R.mipmap.bg_global_vip_ordinary);
        ordinaryLevelText.setText(level);
        setDetailVisible(true);
        // The join row appears only if globalApplyUrl is non-empty.
        setVisibleIfUrl(globalJoinLayout, true);
    }

    private void setDetailVisible(boolean visible) {
        // Shown only when requested and the detail link is non-empty; every other case hides the
        // row.
        if (visible && !TextUtils.isEmpty(globalDetailUrl)) {
            vipKnowMoreLayout.setVisibility(View.VISIBLE);
        } else {
            vipKnowMoreLayout.setVisibility(View.GONE);
        }
    }

    private void setVisibleIfUrl(View view, boolean visible) {
        if (view == null) {
            return;
        }
        // Visible only when requested and the apply link is non-empty, so a blank link hides the
        // join row and the upgrade button whatever the user's state.
        if (visible && !TextUtils.isEmpty(globalApplyUrl)) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    protected String getColumnId() {
        return columnId;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Rapid repeated taps are dropped; the exit call keeps the instrumentation enter and exit
        // pair balanced on this early return.
        if (ViewUtils.isFastClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        switch (v.getId()) {
            case R.id.btn_member_login:
                //点击登录按钮
                dispatchLogin(new LoginStateListener() {
                    @Override
                    public void onLoginStateChanged(boolean isLogin) {
                        if (isLogin) {
                            showEmptyState();
                        } else {
                            showLoginState();
                        }
                    }
                });
                break;
            case R.id.rl_global_join:
            case R.id.btn_vip_upgrade:
                //跳转到申请立即开通，或者是立即升级界面
                WebPageLauncher.launchWeb(activity, globalApplyUrl, "", true);
                break;
            case R.id.tv_vip_know_more:
            case R.id.iv_vip_know_more:
                //会员权益
                WebPageLauncher.launchWeb(activity, globalDetailUrl, "", false);
                break;
            default:
                break;
        }
        // Reached after every handled or unmatched id, so the enter call above is always matched.
        NBSActionInstrumentation.onClickEventExit();
    }
}
