/*
 * Drives the personal-center screen: the login header with a formatted phone number, a member
 * level badge, a member-privilege banner, and entries to the collection, orders, downloads,
 * settings, about, sign-in and level-rights pages. Level and banner data come from the
 * activity-scoped MainViewModel and ColumnChannelViewModel. Observers registered in
 * observeViewModels turn each ApiResult into view changes, while loadData, onResume and a
 * successful login start the requests. View fields are bound in initView, so it must run before
 * listeners, observers or onResume touch them. Actions that need a session go through
 * runAfterLogin or loginAndShowPhone, which ask the host BaseActivity to log in and continue only
 * on success.
 */
package com.cmic.cmlife.ui.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cmic.cmlife.common.activity.BaseActivity;
import com.cmic.cmlife.common.fragment.BaseFragment;
import com.cmic.cmlife.common.util.PreferenceUtil;
import com.cmic.cmlife.common.util.imageutil.ImageLoader;
import com.cmic.cmlife.common.widget.RoundItemImageView;
import com.cmic.cmlife.common.widget.RoundLinearLayout;
import com.cmic.cmlife.common.widget.SafeClickListener;
import com.cmic.cmlife.model.common.ApiResult;
import com.cmic.cmlife.model.login.LoginManager;
import com.cmic.cmlife.model.login.OnLoginResultListener;
import com.cmic.cmlife.model.main.column.ColumnCardMapper;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.cmlife.model.main.column.bean.ColumnResourceData;
import com.cmic.cmlife.model.main.global.GlobalLevelData;
import com.cmic.cmlife.ui.web.WebNavigator;
import com.cmic.cmlife.viewmodel.ColumnChannelViewModel;
import com.cmic.cmlife.viewmodel.MainViewModel;
import com.cmic.cmlife.viewmodel.MeViewModel;
import com.cmic.common.tool.data.android.LogUtil;
import com.cmic.common.tool.data.android.StringUtils;
import com.cmic.common.tool.data.java.PhoneFormatter;
import com.cylalix.wicity.china.R;

import java.util.List;

public class MeFragment extends BaseFragment {


    private RelativeLayout loginInfoLayout;
    private TextView loginButton;
    private LinearLayout collectionLayout;
    private LinearLayout registerLayout;
    private LinearLayout orderLayout;
    private RelativeLayout downloadLayout;
    private RelativeLayout settingLayout;
    private RelativeLayout aboutLayout;
    private TextView phoneText;


    private LinearLayout memberPrivilegeLayout;
    private LinearLayout notGlobalUserLayout;
    private RoundLinearLayout globalUserLayout;
    private RoundItemImageView vipPrivilegeImage;
    private TextView vipRightButton;
    private TextView levelText;
    private ImageView vipIcon;


    /**
     * True until the first onResume completes. onResume skips the level reload on the first resume
     * and does it on later ones while logged in.
     */
    private boolean isFirstResume = true;

    /**
     * Set by the ARouter injector, which assigns it directly, so it cannot be private. It keys
     * both the level request and the column request, so injection in initView has to happen before
     * observeViewModels and loadData read it.
     */
    public String columnId;

    //会员特权
    private ColumnResourceData resourceData;

    //全球等级提升权益
    protected String globalApplyUrl;

    /**
     * Assigned in observePoint during initView. onResume calls it, so initView must have run
     * first.
     */
    private MeViewModel meViewModel;

    /**
     * Scoped to the activity, so any fragment of the same activity that asks for MainViewModel
     * gets this instance and its level LiveData. It is assigned only in observeViewModels.
     */
    private MainViewModel mainViewModel;
    private ColumnChannelViewModel columnChannelViewModel;

    /**
     * The ARouter route returns the fragment with both strings already in its arguments Bundle.
     * The injector copies them into fields later.
     */
    public static MeFragment newInstance(String columnId, String globalApplyUrl) {
        return (MeFragment) ARouter.getInstance().build("/main/MeFragment")
                .withString("columnId", columnId)
                .withString("globalApplyUrl", globalApplyUrl)
                .navigation();
    }

    /**
     * Switches to the member layout and picks a badge. Levels 1 to 4 set an icon; 5 hides the icon
     * and shows the non-member layout with a fixed level text. Any other value, e.g. 0, goes to
     * showNonGlobalUser. The apply button shows only when globalApplyUrl is non-empty.
     */
    private void showLevel(int level) {
        globalUserLayout.setVisibility(View.VISIBLE);
        notGlobalUserLayout.setVisibility(View.INVISIBLE);
        setVisibleWithApplyUrl(vipRightButton, true);
        // Made visible here so levels 1 to 4 show their icon; case 5 and, when logged in, the
        // default path hide it again.
        vipIcon.setVisibility(View.VISIBLE);

        switch (level) {
            case 1:
                vipIcon.setImageResource(R.mipmap.ic_global_level_silver);
                break;
            case 2:
                vipIcon.setImageResource(R.mipmap.ic_global_level_gold);
                break;
            case 3:
                vipIcon.setImageResource(R.mipmap.ic_global_level_gold_white);
                break;
            case 4:
                vipIcon.setImageResource(R.mipmap.ic_global_level_diamond);
                break;
            case 5:
                vipIcon.setVisibility(View.INVISIBLE);
                notGlobalUserLayout.setVisibility(View.VISIBLE);
                levelText.setText("全球通终身卡");
                break;
            default:
                // When logged out this changes nothing, so the member layout set above stays on
                // screen.
                showNonGlobalUser();
                break;
        }

    }

    /**
     * Gives GONE when visible is false or globalApplyUrl is null or empty, and VISIBLE only when
     * both checks pass. A null view is ignored.
     */
    private void setVisibleWithApplyUrl(View view, boolean visible) {
        if (view == null) {
            return;
        }

        view.setVisibility(!visible || TextUtils.isEmpty(globalApplyUrl) ? View.GONE : View.VISIBLE);
    }

    /**
     * Null data (a failed request) or a non-member runs showLevel(5) and then showNonGlobalUser.
     * When logged in, the second call overrides the level-5 display with the non-member layout and
     * text; when logged out, the level-5 display stays. An experience user only gets new text and
     * keeps whatever layouts were shown before.
     */
    private void showGlobalLevel(GlobalLevelData data) {
        if (data != null && data.isGlobalUser()) {
            if (data.isExperienceUser()) {
                levelText.setText("全球通体验用户");
            } else {
                showLevel(data.gotoneLevel);
            }
        } else {    //用户不是全球通用户
            showLevel(5);
            showNonGlobalUser();    //展示非全球通用户，登录后才展示全球通相关
        }
    }

    private interface LoginAction {
        void execute();
    }

    /**
     * Casts the host to BaseActivity, so another host type throws ClassCastException. The action
     * runs only when login succeeds; a failed login does nothing.
     */
    private void runAfterLogin(LoginAction action) {
        ((BaseActivity) getActivity()).requireLogin(new OnLoginResultListener() {
            @Override
            public void onResult(boolean isLoginSuccess) {
                if (isLoginSuccess) {
                    action.execute();
                }
            }
        });
    }

    /**
     * Shows the iv_point marker until the privacy policy is marked read, then hides it. The value
     * is refreshed by meViewModel.loadPrivacyState in onResume.
     */
    private void observePoint(View root) {
        meViewModel = ViewModelProviders.of(this).get(MeViewModel.class);
        meViewModel.getReadPrivacyPolicy().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean read) {
                root.findViewById(R.id.iv_point).setVisibility(read ? View.INVISIBLE : View.VISIBLE);
            }
        });
    }

    /**
     * The result arrives through the getGlobalLevelData observer, not as a return value.
     * mainViewModel is set only in observeViewModels, so calling this before that throws
     * NullPointerException.
     */
    private void loadGlobalLevel() {
        mainViewModel.loadGlobalLevel(columnId);
    }

    /**
     * Does nothing when logged out. When logged in, it swaps to the non-member layout and hides
     * the apply button and badge with INVISIBLE, which keeps their space, unlike the GONE used by
     * setVisibleWithApplyUrl.
     */
    private void showNonGlobalUser() {
        if (LoginManager.isLoggedIn()) {
            globalUserLayout.setVisibility(View.INVISIBLE);
            notGlobalUserLayout.setVisibility(View.VISIBLE);
            vipRightButton.setVisibility(View.INVISIBLE);
            vipIcon.setVisibility(View.INVISIBLE);
            levelText.setText("非全球通用户");
        }
    }

    /**
     * Asks the host BaseActivity to log in. On success it shows the phone number stored under
     * mobnum, formatted by PhoneFormatter, and reloads the level because it belongs to the
     * account. On failure it shows the login button again.
     */
    private void loginAndShowPhone() {
        ((BaseActivity) getActivity()).requireLogin(new OnLoginResultListener() {
            @Override
            public void onResult(boolean isLoginSuccess) {
                if (isLoginSuccess) {
                    loginButton.setVisibility(View.GONE);
                    loginInfoLayout.setVisibility(View.VISIBLE);
                    String phone = PreferenceUtil.getString("mobnum", "");
                    phone = PhoneFormatter.format(phone);
                    phoneText.setText(phone);
                    //登录后都需要重新请求刷新全球通等级数据
                    loadGlobalLevel();
                } else {
                    loginButton.setVisibility(View.VISIBLE);
                    loginInfoLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Syncs the header with LoginManager and makes no request. When logged in it shows the stored,
     * formatted phone number; when logged out it shows the login button.
     */
    private void refreshLoginState() {
        if (LoginManager.isLoggedIn()) {
            loginButton.setVisibility(View.GONE);
            loginInfoLayout.setVisibility(View.VISIBLE);
            String phone = PreferenceUtil.getString("mobnum", "");
            phone = PhoneFormatter.format(phone);
            phoneText.setText(phone);
        } else {
            loginButton.setVisibility(View.VISIBLE);
            loginInfoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Opens a fixed share page through WebNavigator with a freshly built resource, separate from
     * the banner's resourceData field. Only infoUrl and the localized title carry content; the
     * other fields are empty strings or fixed codes.
     */
    private void share() {
        ColumnResourceData resourceData = new ColumnResourceData();
        resourceData.infoUrl = "https://www.portal.example/AppOut/power/tolifesso.do?scode=YOUR_SERVICE_CODE&sourceid=YOUR_SOURCE_ID&5glife_sharing_button=1";
        resourceData.imgUrl = "";
        resourceData.resName = getString(R.string.share_title);
        resourceData.companyName = "";
        resourceData.resType = "-1";
        resourceData.resId = "";
        resourceData.accessRight = "0";
        resourceData.uniToken = "0";
        WebNavigator.openResourceWithFlag(context, resourceData, false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    public void initView(View rootView, @Nullable Bundle savedInstanceState) {
        //注入alibaba arouter
        ARouter.getInstance().inject(this);

        // All lookups below assume fragment_me contains these ids; a missing id leaves the field
        // null and fails later in bindListeners or the observers.
        loginInfoLayout = rootView.findViewById(R.id.rl_login_info);
        loginButton = rootView.findViewById(R.id.btn_login);
        collectionLayout = rootView.findViewById(R.id.ll_collection);
        registerLayout = rootView.findViewById(R.id.ll_register);
        downloadLayout = rootView.findViewById(R.id.rl_download);
        orderLayout = rootView.findViewById(R.id.rl_order);
        settingLayout = rootView.findViewById(R.id.rl_setting);
        aboutLayout = rootView.findViewById(R.id.rl_about);
        phoneText = rootView.findViewById(R.id.tv_phone);
        memberPrivilegeLayout = rootView.findViewById(R.id.rl_member_privilege);


        //全球通
        notGlobalUserLayout = rootView.findViewById(R.id.ll_not_global_user);
        vipIcon = rootView.findViewById(R.id.iv_global_vip_info);
        globalUserLayout = rootView.findViewById(R.id.rl_global_user);
        vipRightButton = rootView.findViewById(R.id.btn_vip_right);
        levelText = rootView.findViewById(R.id.tv_level);


        vipPrivilegeImage = rootView.findViewById(R.id.iv_global_vip_privilege);

        // Also creates meViewModel, which onResume depends on.
        observePoint(rootView);
    }

    @Override
    protected void onUserVisibleChanged(boolean visible) {
        // Becoming visible refreshes only the login header; level data is reloaded by onResume or
        // after a login.
        if (visible) {
            refreshLoginState();
        }
    }

    @Override
    public void observeViewModels() {
        //全球通等级
        mainViewModel = ViewModelProviders.of(getActivity()).get(MainViewModel.class);
        // Observed with this fragment as lifecycle owner, while the ViewModel itself lives as long
        // as the activity.
        mainViewModel.getGlobalLevelData().observe(this, new Observer<ApiResult<GlobalLevelData>>() {
            @Override
            public void onChanged(ApiResult<GlobalLevelData> levelDataApiResult) {
                // Any non-zero code is handled as a non-member through showGlobalLevel(null). Code
                // 0 passes data, which if null takes the same path.
                if (levelDataApiResult.code != 0) {
                    //请求全球通等级失败，视为不是全球通用户
                    showGlobalLevel(null);
                } else {
                    GlobalLevelData data = levelDataApiResult.data;
                    showGlobalLevel(data);
                }
            }
        });

        //会员特权
        columnChannelViewModel = ViewModelProviders.of(getActivity()).get(ColumnChannelViewModel.class);
        // init receives the same columnId before getColumnData asks for its LiveData. loadData
        // later requests the content with loadColumnData.
        columnChannelViewModel.init(columnId);
        columnChannelViewModel.getColumnData(columnId).observe(this, new Observer<ApiResult<List<ColumnData>>>() {
            @Override
            public void onChanged(ApiResult<List<ColumnData>> apiResult) {
                // Code 0 may show the banner, 2 is ignored without logging, and any other code
                // only logs. Nothing in this observer hides the banner layout again.
                switch (apiResult.code) {
                    case 0:
                        List<ColumnData> columnDataList = apiResult.data;

                        //解析接口data数据
                        resourceData = ColumnCardMapper.toResourceData(columnDataList);

                        // infoUrl is opened on click and imgUrl is drawn in the banner, so both
                        // must be non-empty before the layout is shown.
                        if (resourceData == null || TextUtils.isEmpty(resourceData.infoUrl) || TextUtils.isEmpty(resourceData.imgUrl)) {
                            LogUtil.d(tag, "资源数据为空或必要字段为空，不展示");
                            return;
                        }

                        memberPrivilegeLayout.setVisibility(View.VISIBLE);

                        //展示图片
                        ImageLoader.load(getActivity().getApplicationContext(), resourceData.imgUrl, vipPrivilegeImage, null);
                        break;
                    case 2:
                        break;
                    default:
                        LogUtil.d(tag, "资源请求失败，不展示");
                        break;
                }
            }
        });

    }

    @Override
    public void bindListeners() {

        //我的收藏
        collectionLayout.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                ARouter.getInstance().build("/me/MyCollectionActivity").navigation();
            }
        });

        //关于
        aboutLayout.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                ARouter.getInstance().build("/me/AboutActivity").navigation();
            }
        });


        //下载管理
        downloadLayout.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                ARouter.getInstance().build("/downloadmanager/DownloadManagerActivity").navigation();
            }
        });

        //设置
        settingLayout.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                ARouter.getInstance().build("/me/SettingActivity").navigation();
            }
        });

        //全部订单
        orderLayout.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // When logged in, the order web page opens at once; otherwise it opens only after
                // a successful login.
                if(LoginManager.isLoggedIn()) {
                    WebNavigator.openUrl(getActivity(), "https://wap.portal.example/pages/m/main.html#/allorder", "我的订单", true, true);
                } else {
                    runAfterLogin(new LoginAction() {
                        @Override
                        public void execute() {
                            WebNavigator.openUrl(getActivity(), "https://wap.portal.example/pages/m/main.html#/allorder", "我的订单", true, true);
                        }
                    });
                }

            }
        });

        //登录
        loginButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // Unlike runAfterLogin, this flow also updates the header and reloads the level
                // data.
                loginAndShowPhone();
            }
        });


        //我的收藏
        collectionLayout.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                // Logged-out users must log in first; the page opens only if login succeeds.
                if (LoginManager.isLoggedIn()) {
                    ARouter.getInstance().build("/me/MyCollectionActivity").navigation();
                } else {
                    runAfterLogin(new LoginAction() {
                        @Override
                        public void execute() {
                            ARouter.getInstance().build("/me/MyCollectionActivity").navigation();
                        }
                    });
                }
            }
        });

        //每日签到
        registerLayout.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                // Each sign-in tap opens the share page, going through login first if needed.
                if (LoginManager.isLoggedIn()) {
                    share();
                } else {
                    runAfterLogin(new LoginAction() {
                        @Override
                        public void execute() {
                            share();
                        }
                    });
                }
            }
        });

        //查看全球通等级权益页面，点击权益申请
        vipRightButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // An empty URL makes the tap a no-op; showLevel also hides the button in that
                // case.
                if (!StringUtils.isEmpty(globalApplyUrl)) {
                    WebNavigator.openUrl(getActivity(), globalApplyUrl, null, true, true);
                }
            }
        });

        //会员特权
        memberPrivilegeLayout.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // Opens the resource from the latest code-0 banner response. The layout becomes
                // visible only after a response with both URLs set.
                WebNavigator.openResource(getActivity(), resourceData);
            }
        });
    }

    /**
     * Starts both requests; results reach the observers registered in observeViewModels, so that
     * method must have run first.
     */
    @Override
    protected void loadData() {
        //请求全球通等级接口
        loadGlobalLevel();

        //请求我的特权接口
        columnChannelViewModel.loadColumnData(columnId);
    }

    @Override
    public void onResume() {
        // Every resume refreshes the login header and the privacy marker. The level reloads only
        // on later resumes while logged in: the first resume does not reload, while returning
        // logged in from the settings page does.
        super.onResume();
        refreshLoginState();
        meViewModel.loadPrivacyState();
        if (LoginManager.isLoggedIn() && !isFirstResume) {
            //页面非第一可见且是已登录状态，需要重新请求刷新全球通等数据
            LogUtil.d(tag, "页面非第一可见且是已登录状态，需要重新请求刷新全球通等级数据");
            loadGlobalLevel();
        }
        // Cleared after the check, so only the very first resume skips the reload.
        isFirstResume = false;
    }

}
