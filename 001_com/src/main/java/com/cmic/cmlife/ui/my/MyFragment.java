/*
 * Builds the account tab. It shows a header with either a login button or the masked phone number,
 * a member card whose size and text follow the membership state, a global-level badge, a scrolling
 * notice line, and a column-driven list from the base fragment. Data arrives through LiveData: the
 * activity-scoped MainViewModel delivers the level, the fragment-scoped MyViewModel delivers
 * privacy, member-card and savings results, and column results arrive in onColumnData.
 * Pull-to-refresh, resume and visibility changes request these again. A successful, unexpired
 * member card starts a savings request whose result overwrites the card text. The callbacks share
 * the views found in initView, both view models and the messages list, so initView and initData
 * must run before loadData or onResume.
 */
package com.cmic.cmlife.ui.my;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cmic.cmlife.common.activity.BaseActivity;
import com.cmic.cmlife.common.tab.Refreshable;
import com.cmic.cmlife.common.util.SpUtils;
import com.cmic.cmlife.common.widget.RoundLinearLayout;
import com.cmic.cmlife.common.widget.SmartRefreshHeaderView;
import com.cmic.cmlife.common.widget.VerticalScrollTextView;
import com.cmic.cmlife.common.widget.ThrottledClickListener;
import com.cmic.cmlife.model.common.IndexedValue;
import com.cmic.cmlife.model.login.LoginManager;
import com.cmic.cmlife.model.login.LoginStateListener;
import com.cmic.cmlife.model.main.column.ColumnOperateHelper;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.cmlife.model.main.column.bean.ColumnResourceData;
import com.cmic.cmlife.model.main.global.GlobalLevelData;
import com.cmic.cmlife.model.my.bean.RefreshListener;
import com.cmic.cmlife.model.my.bean.response.MemberCardResponse;
import com.cmic.cmlife.model.my.bean.response.SaveMoneyResponse;
import com.cmic.cmlife.ui.main.BaseRecyclerViewFragment;
import com.cmic.cmlife.ui.web.WebPageLauncher;
import com.cmic.cmlife.viewmodel.MainViewModel;
import com.cmic.cmlife.viewmodel.MyViewModel;
import com.cmic.common.tool.data.android.LogsUtil;
import com.cmic.common.tool.data.android.StringUtil;
import com.cmic.common.tool.data.android.ViewUtils;
import com.cmic.common.tool.data.java.PhoneUtil;
import com.cmic.common.tool.data.java.TimeUtil;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.cylalix.wicity.china.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Response;

public class MyFragment extends BaseRecyclerViewFragment implements Refreshable, OnRefreshListener {

    /**
     * Creates the fragment through the ARouter route rather than a constructor, so the two strings
     * travel as arguments and are restored by the generated injector when initView runs.
     */
    public static MyFragment newInstance(String columnId, String globalApplyUrl) {
        return (MyFragment) ARouter.getInstance()
                .build("/main/MeFragment")
                .withString("columnId", columnId)
                .withString("globalApplyUrl", globalApplyUrl)
                .navigation();
    }

    /**
     * Public so the generated injector can assign it; it becomes the column requested by the base
     * fragment through getColumnId().
     */
    public String columnId;

    protected String globalApplyUrl;

    private MainViewModel mainViewModel;
    private MyViewModel myViewModel;
    private TextView phoneText;
    private TextView loginButton, levelText;
    private CardView memberCard;
    private LinearLayout notGlobalUserLayout;
    private RoundLinearLayout globalUserLayout;
    private ImageView globalVipInfoImage, nextImage;
    private TextView memberDateText;
    private ImageView noticeImage;
    private VerticalScrollTextView messageScrollView;
    private ImageView downloadImage, settingImage;
    private RelativeLayout recyclerViewContainer, memberCardLayout, scrollTextLayout;
    private ImageView monthlyMemberImage;
    private View infoButton;
    /**
     * Both URLs come from the p1 and p2 properties of the last successful column result and stay
     * null until then; every click handler that opens them does nothing while they are empty.
     */
    private String noticeUrl, memberUrl;
    /**
     * Holds the notice lines from the last column result; refreshMemberState reads its size to
     * decide whether the scroller should be restarted.
     */
    private ArrayList<String> messages = new ArrayList<>();
    private RefreshLayout refreshLayout;
    private ScrollView rootScrollView;

    /**
     * True until the first onResume completes, so that first resume skips the reloads that
     * loadData already issues.
     */
    private boolean firstVisible = true;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        // Arguments are injected first so columnId is already populated when the base initView and
        // later steps can reach it through getColumnId.
        ARouter.getInstance().inject(this);

        super.initView(view, savedInstanceState);

        loginButton = view.findViewById(R.id.btn_login);
        downloadImage = view.findViewById(R.id.iv_download);
        settingImage = view.findViewById(R.id.iv_setting);
        phoneText = view.findViewById(R.id.tv_phone);
        notGlobalUserLayout = view.findViewById(R.id.ll_not_global_user);
        globalVipInfoImage = view.findViewById(R.id.iv_global_vip_info);
        globalUserLayout = view.findViewById(R.id.rl_global_user);
        levelText = view.findViewById(R.id.tv_level);
        nextImage = view.findViewById(R.id.iv_next);
        memberDateText = view.findViewById(R.id.tv_member_date);
        noticeImage = view.findViewById(R.id.view_notice);
        messageScrollView = view.findViewById(R.id.tv_messages);
        recyclerViewContainer = view.findViewById(R.id.rl_recyclerview_container);
        memberCard = view.findViewById(R.id.card_member);
        memberCardLayout = view.findViewById(R.id.rl_card_member);
        scrollTextLayout = view.findViewById(R.id.rl_scroll_tv);
        monthlyMemberImage = view.findViewById(R.id.iv_monthly_member);
        infoButton = view.findViewById(R.id.view_info_btn);
        // The scroller animates each change for 300 ms and holds each line for 5000 ms.
        messageScrollView.setAnimTime(300L);
        messageScrollView.setTextStillTime(5000L);
        rootScrollView = view.findViewById(R.id.sl_root_global);
        refreshLayout = view.findViewById(R.id.layout_refresh);
        refreshLayout.setRefreshHeader(new SmartRefreshHeaderView(activity));
        // Pull-to-refresh and the programmatic autoRefresh in refresh() both end up in onRefresh;
        // the header is closed later in onColumnData.
        refreshLayout.setOnRefreshListener(this);

        observeViewModels(view);
    }

    /**
     * Restyles every child of the scroller after its text is set; each child is cast to TextView,
     * so the scroller must hold only TextViews.
     */
    private void showEmptyState() {
        for (int i = 0; i < messageScrollView.getChildCount(); i++) {
            TextView textView = (TextView) messageScrollView.getChildAt(i);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setTextColor(Color.parseColor("#efe4cc"));
        }
    }

    @Override
    public void initData() {
        super.initData();

        // Scoped to the activity, so this ViewModel instance and its level LiveData are shared
        // with other fragments of the same activity.
        mainViewModel = ViewModelProviders.of(getActivity()).get(MainViewModel.class);
        mainViewModel.getGlobalLevelLiveData().observe(this, new Observer<IndexedValue<GlobalLevelData>>() {
            @Override
            public void onChanged(IndexedValue<GlobalLevelData> value) {
                onGlobalLevelChanged(value);
            }

            public void onGlobalLevelChanged(IndexedValue<GlobalLevelData> result) {
                // A nonzero index is treated as a failed query and falls back to the non-global
                // display. A successful result is applied only while logged in, so a result
                // arriving after logout is ignored.
                if (result.index != 0) {
                    updateGlobalLevel(null);
                } else if (LoginManager.isLoggedIn()) {
                    updateGlobalLevel(result.value);
                }
            }
        });
    }

    @Override
    public void initListener() {
        super.initListener();

        downloadImage.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                ARouter.getInstance().build("/downloadmanager/DownloadManagerActivity").navigation();
            }
        });

        settingImage.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                ARouter.getInstance().build("/me/SettingActivity").navigation();
            }
        });

        loginButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                login();
            }
        });

        // The member card asks for login first and opens memberUrl only after a successful login.
        // The date text below opens the same URL without a login check.
        memberCard.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                runAfterLogin(new RefreshListener() {
                    @Override
                    public void refresh() {
                        if (!StringUtil.isEmpty(memberUrl)) {
                            openWebUrl(memberUrl);
                        }
                    }
                });
            }
        });

        infoButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                if (!StringUtil.isEmpty(noticeUrl)) {
                    openWebUrl(noticeUrl);
                }
            }
        });

        noticeImage.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                if (!StringUtil.isEmpty(noticeUrl)) {
                    openWebUrl(noticeUrl);
                }
            }
        });

        memberDateText.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                if (!StringUtil.isEmpty(memberUrl)) {
                    openWebUrl(memberUrl);
                }
            }
        });
    }

    /**
     * Issues the level query and the member-card request; this relies on initData having set
     * mainViewModel, which would otherwise throw a NullPointerException.
     */
    @Override
    protected void loadData() {
        super.loadData();

        refreshMemberState();

        showErrorState();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume so that a login or logout done elsewhere is reflected before any
        // data returns.
        updateLoginView();

        myViewModel.loadPrivacyStatus();

        //如果不是第一个可见的tab（即第一次进入），且处于登录状态，则需要重新请求刷新全球通的登级数据
        if (LoginManager.isLoggedIn() && !firstVisible) {
            LogsUtil.d(tag, "页面非第一可见且是已登录状态，需要重新请求刷新全球通等级数据");
            showErrorState();
        }

        //如果不是第一个可见的tab（即第一次进入），则需要重新请求刷新会员数据（游客状态不能调用查询会员数据的接口）
        if (!firstVisible) {
            LogsUtil.d(tag, "页面非第一可见且是已登录状态，需要重新请求刷新会员数据");
            refreshMemberState();
        }

        // Cleared after both checks so only the very first resume is skipped.
        firstVisible = false;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stopping here pauses the notice animation while hidden; it restarts in
        // refreshMemberState, but only when logged in with more than one message.
        messageScrollView.stop();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        showErrorState();
        refreshMemberState();
        // Column data is requested again too; its arrival in onColumnData finishes the refresh
        // animation whether the request succeeded or not.
        requestColumnData(false);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // Only the login header and member state are refreshed on becoming visible; the global
        // level is not queried here.
        if (visible) {
            updateLoginView();
            refreshMemberState();
        }
    }

    @Override
    public void refresh() {
        // Null checks let this be called before initView has found the views, in which case
        // nothing happens.
        if (rootScrollView != null) {
            rootScrollView.smoothScrollTo(0, 0);
        }
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    protected View findStateTarget(View contentView) {
        return null;
    }

    @Override
    protected boolean useCenteredState() {
        return true;
    }

    @Override
    protected boolean isEmptyStateEnabled() {
        return true;
    }

    /**
     * Despite its name this only starts the level query for columnId; the result comes back
     * through the level observer set in initData.
     */
    private void showErrorState() {
        mainViewModel.queryGlobalLevel(columnId);
    }

    /**
     * Logged in: the member card is requested, and the scroller resumes only when two or more
     * lines exist. Logged out: the card text resets and the card returns to its full non-member
     * layout without any request.
     */
    private void refreshMemberState() {
        if (LoginManager.isLoggedIn()) {
            myViewModel.loadMemberCard();
            if (messages != null && messages.size() > 1) {
                messageScrollView.start();
            }
        } else {
            memberDateText.setText("立即领取");
            updateMemberCardLayout(false);
        }
    }

    /**
     * 显示全球通用户
     * @param level 用户全球通等级
     */
    private void showGlobalLevel(int level) {
        globalUserLayout.setVisibility(View.VISIBLE);
        notGlobalUserLayout.setVisibility(View.INVISIBLE);
        globalVipInfoImage.setVisibility(View.VISIBLE);

        // Levels 1 to 4 pick a badge image. Level 5 hides the badge and shows the text label. Any
        // other value, including 0, falls through to the non-global display.
        switch (level) {
            case 1:
                globalVipInfoImage.setImageResource(R.mipmap.ic_global_level_silver);
                break;
            case 2:
                globalVipInfoImage.setImageResource(R.mipmap.ic_global_level_gold);
                break;
            case 3:
                globalVipInfoImage.setImageResource(R.mipmap.ic_global_level_gold_white);
                break;
            case 4:
                globalVipInfoImage.setImageResource(R.mipmap.ic_global_level_diamond);
                break;
            case 5:
                globalVipInfoImage.setVisibility(View.INVISIBLE);
                notGlobalUserLayout.setVisibility(View.VISIBLE);
                levelText.setText("全球通终身卡");
                break;
            default:
                showNonGlobalUser();
                break;
        }
    }

    /**
     * 显示非全球通用户
     */
    private void showNonGlobalUser() {
        // Does nothing while logged out, leaving the hidden state set by updateLoginView
        // untouched.
        if (LoginManager.isLoggedIn()) {
            globalUserLayout.setVisibility(View.INVISIBLE);
            notGlobalUserLayout.setVisibility(View.VISIBLE);
            globalVipInfoImage.setVisibility(View.INVISIBLE);
            levelText.setText("非全球通用户");
        }
    }

    private void updateGlobalLevel(GlobalLevelData value) {
        // A null value, which the level observer passes on a failed query, is shown the same as a
        // non-global user. Experience users get a text label instead of a badge. For example, a
        // global user with gotoneLevel 2 reaches showGlobalLevel and gets the second badge image.
        if (value == null || !value.isGlobalUser()) {
            showNonGlobalUser();
        } else {
            if (value.isExperienceUser()) {
                globalUserLayout.setVisibility(View.INVISIBLE);
                globalVipInfoImage.setVisibility(View.INVISIBLE);
                notGlobalUserLayout.setVisibility(View.VISIBLE);
                levelText.setText("全球通体验用户");
            } else {
                showGlobalLevel(value.gotoneLevel);
            }
        }
    }

    //登录
    private void login() {
        // The host must be a BaseActivity because of the cast; when the fragment is detached,
        // getActivity() is null and the click does nothing.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).requireLogin(new LoginStateListener() {
                @Override
                public void onLoginStateChanged(boolean success) {
                    if (success) {
                        loginButton.setVisibility(View.GONE);
                        phoneText.setVisibility(View.VISIBLE);
                        // The number is read from the "mobnum" preference and formatted by
                        // PhoneUtil; a missing key yields an empty string.
                        String mobnum = SpUtils.getString("mobnum", "");
                        String phone = PhoneUtil.formatPhone(mobnum);
                        phoneText.setText(phone);

                        // The level is queried again because the earlier result may have been
                        // produced before login.
                        showErrorState();
                    } else {
                        loginButton.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Runs the action only after requireLogin reports success; on failure or with no activity,
     * nothing happens.
     */
    private void runAfterLogin(RefreshListener refreshListener) {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).requireLogin(new LoginStateListener() {
                @Override
                public void onLoginStateChanged(boolean success) {
                    if (success) {
                        refreshListener.refresh();
                    }
                }
            });
        }
    }

    @Override
    protected String getColumnId() {
        return columnId;
    }

    @Override
    protected void onColumnData(IndexedValue<List<ColumnData>> result) {
        // The base class handles the list first; this method only extracts the header resources
        // from the same result.
        super.onColumnData(result);
        refreshLayout.finishRefresh();
        // A failed result keeps the previous messages and URLs.
        if (result.index != 0) {
            LogsUtil.d(tag, "资源请求失败，不展示");
        } else {
            // Stops if the fragment was detached while the request was in flight.
            if (getActivity() == null) {
                return;
            }
            // Only the first resource with style 20 feeds the header. Its p3 carries the notice
            // text, p1 the notice URL and p2 the member URL. The URLs are updated even when p3 is
            // null.
            ColumnResourceData data = ColumnOperateHelper.getFirstResourceByStyle(result.value, 20);
            if (!(data == null || data.extProps == null)) {
                if (data.extProps.p3 != null) {
                    showColumnResources(data);
                }
                noticeUrl = data.extProps.p1;
                memberUrl = data.extProps.p2;
            }
        }
    }

    private void showColumnResources(ColumnResourceData data) {
        String[] strings = StringUtil.split(data.extProps.p3, '\u001F');
        if (strings != null && strings.length > 0) {
            messages.clear();
            messages.addAll(Arrays.asList(strings));
            if (messages.size() == 1) {
                messageScrollView.setText(messages.get(0));
                showEmptyState();
            } else if (messages.size() > 1) {
                messageScrollView.setTextList(messages);
                showEmptyState();
                messageScrollView.start();
            }
        }
    }

    private void updateLoginView() {
        // Logged in, only the header is switched; the level layouts stay as they are until a level
        // result arrives. Logged out, both level layouts and the monthly badge are removed with
        // GONE.
        if (LoginManager.isLoggedIn()) {
            loginButton.setVisibility(View.GONE);
            String mobnum = SpUtils.getString("mobnum", "");
            String phone = PhoneUtil.formatPhone(mobnum);
            phoneText.setText(phone);
            phoneText.setVisibility(View.VISIBLE);
        } else {
            loginButton.setVisibility(View.VISIBLE);
            memberDateText.setText("立即领取");
            phoneText.setVisibility(View.INVISIBLE);
            globalUserLayout.setVisibility(View.GONE);
            notGlobalUserLayout.setVisibility(View.GONE);
            monthlyMemberImage.setVisibility(View.GONE);
        }
    }

    private void observeViewModels(View view) {
        // Scoped to this fragment, unlike mainViewModel, and created in initView so onResume and
        // loadData can use it.
        myViewModel = ViewModelProviders.of(this).get(MyViewModel.class);
        myViewModel.getPrivacyLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean value) {
                onPointChanged(value);
            }

            // A true value hides the dot and false shows it.
            public void onPointChanged(Boolean hidden) {
                view.findViewById(R.id.iv_point).setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
            }
        });

        myViewModel.getMemberCardLiveData().observe(this, new Observer<IndexedValue<Response<MemberCardResponse>>>() {
            @Override
            public void onChanged(IndexedValue<Response<MemberCardResponse>> value) {
                onMemberCardChanged(value);
            }

            public void onMemberCardChanged(IndexedValue<Response<MemberCardResponse>> result) {
                // Only successful results (index 0) update the card; failures leave the previous
                // display.
                if (result.index == 0) {
                    showMemberCard(result.value);
                }
            }
        });

        myViewModel.getSaveMoneyLiveData().observe(this, new Observer<IndexedValue<Response<SaveMoneyResponse>>>() {
            @Override
            public void onChanged(IndexedValue<Response<SaveMoneyResponse>> value) {
                onSaveMoneyChanged(value);
            }

            public void onSaveMoneyChanged(IndexedValue<Response<SaveMoneyResponse>> result) {
                if (result.index == 0) {
                    showSaveMoney(result.value);
                }
            }
        });
    }

    protected void showMemberCard(Response<MemberCardResponse> value) {
        boolean isMember = false;

        // If any part of the response chain is missing, none of the texts change, but the card
        // still collapses to the non-member layout below.
        if (value != null && value.body() != null && value.body().getData() != null && value.body().getData().getIs_member() != null && value.body().getData().getFailure_date() != null) {
            if (value.body().getData().getIs_member().equals("1")) {
                // A current membership triggers the savings request, and its result replaces the
                // date text through showSaveMoney. An expired one shows the formatted failure date
                // followed by a renewal prompt, and the card stays non-member sized.
                if (TimeUtil.isNotExpired(value.body().getData().getFailure_date())) {
                    myViewModel.loadSaveMoney();
                    isMember = true;
                } else {
                    memberDateText.setText(TimeUtil.formatDate(TimeUtil.parseDate(value.body().getData().getFailure_date())) + "已到期，立即续费");
                }
                // The monthly badge is shown only when monthly is "1" and the failure date has not
                // passed; every other combination hides it.
                if (value.body().getData().getMonthly() != null) {
                    if (value.body().getData().getMonthly().equals("1")) {
                        if (TimeUtil.isNotExpired(value.body().getData().getFailure_date())) {
                            monthlyMemberImage.setVisibility(View.VISIBLE);
                        } else {
                            monthlyMemberImage.setVisibility(View.GONE);
                        }
                    } else {
                        monthlyMemberImage.setVisibility(View.GONE);
                    }
                } else {
                    monthlyMemberImage.setVisibility(View.GONE);
                }
            } else {
                memberDateText.setText("立即领取");
                monthlyMemberImage.setVisibility(View.GONE);
            }
        }

        // Always called, so the card layout follows isMember even when the response was
        // incomplete.
        updateMemberCardLayout(isMember);
    }

    private void showSaveMoney(Response<SaveMoneyResponse> value) {
        if (value != null && value.body() != null && value.body().getData() != null) {
            float moneyOne = value.body().getData().getSave_money();
            // The "0.00" pattern always prints two decimals; for example, 12.5f becomes "12.50"
            // and 0f becomes "0.00".
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            memberDateText.setText(String.format("已为您节省%s元", decimalFormat.format(moneyOne)));
            // The arrow is hidden while the savings text is shown; the non-member layout makes it
            // visible again.
            nextImage.setVisibility(View.INVISIBLE);
        }
    }

    private void updateMemberCardLayout(boolean isMember) {
        // The pixel size of one dp, used as a multiplier. For example, at a density of 3 this
        // gives dp = 3, so the member height is 50 * 3 = 150 px.
        int dp = ViewUtils.dpToPx(getContext(), 1);

        if (isMember) {
            scrollTextLayout.setVisibility(View.GONE);
            memberCardLayout.setBackground(getResources().getDrawable(R.drawable.ic_e_card_mini));
            // Animates from the current measured height, which is 0 if the card has not been laid
            // out yet. The list container's top margin is set to the same value on each frame so
            // the list moves with the card.
            animateCardHeight(memberCard.getMeasuredHeight(), 50 * dp, new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    memberCard.getLayoutParams().height = (Integer) valueAnimator.getAnimatedValue();
                    ((FrameLayout.LayoutParams) recyclerViewContainer.getLayoutParams()).topMargin = (Integer) valueAnimator.getAnimatedValue();
                    memberCard.requestLayout();
                    recyclerViewContainer.requestLayout();
                }
            });
        } else {
            scrollTextLayout.setVisibility(View.VISIBLE);
            memberCardLayout.setBackground(getResources().getDrawable(R.drawable.ic_e_card));
            // The non-member size is applied immediately, without animation.
            memberCard.getLayoutParams().height = ViewUtils.dpToPx(getContext(), 145);
            memberCard.requestLayout();

            ((FrameLayout.LayoutParams) recyclerViewContainer.getLayoutParams()).setMargins(12 * dp, (int) (dp * 156.667), 12 * dp, 0);
            nextImage.setVisibility(View.VISIBLE);
            recyclerViewContainer.requestLayout();
        }
    }

    private void animateCardHeight(int start, int end, ValueAnimator.AnimatorUpdateListener updateListener) {
        // Integer values are produced because the listener casts getAnimatedValue() to Integer;
        // the animation runs for 300 ms at constant speed.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end);
        valueAnimator.addUpdateListener(updateListener);
        valueAnimator.setDuration(300);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.start();
    }

    private void openWebUrl(String url) {
        // Uses the activity field from the base fragment, so it must be called while attached; the
        // last two arguments are always the same fixed values.
        WebPageLauncher.launchWeb(activity, url, "", true);
    }
}
