package com.jalrelor.huisanqin.ui.web;

import android.text.TextUtils;

import androidx.activity.OnBackPressedCallback;
import androidx.navigation.Navigation;

import com.jalrelor.huisanqin.base.AppInfo;
import com.jalrelor.huisanqin.base.BaseFragment;
import com.jalrelor.huisanqin.bean.LoginBean;
import com.jalrelor.huisanqin.databinding.HsqFragmentWebBinding;
import com.jalrelor.huisanqin.util.Constants;
import com.jalrelor.huisanqin.view.OwnWeb;

import app.res.LayoutIds;
import app.util3.CookieUtil;

/**
 * A page of the module in its web view (Constants.JUMP_DATA), under a title bar unless
 * Constants.BAR_SHOW is false. The login token goes with it as a cookie; back goes back in the
 * page's history first; the bar's action shares the page to WeChat through the page.
 */
public class WebFragment extends BaseFragment<HsqFragmentWebBinding> {
    private ShareCallback shareCallback;
    private String url;
    /** Set when the page goes up: it leaves in a later step, and a back before that is no longer its own. */
    private boolean left;

    public interface ShareCallback {
        void onShare(String data);
    }

    public void setShareCallback(ShareCallback shareCallback) {
        this.shareCallback = shareCallback;
    }

    @Override
    protected int initLayout() {
        return LayoutIds.hsq_fragment_web;
    }

    @Override
    protected void init() {
        url = getArguments() == null ? null : getArguments().getString(Constants.JUMP_DATA);
        boolean showBar = getArguments() == null || getArguments().getBoolean(Constants.BAR_SHOW, true);
        binding.setFragment(this);
        binding.setVisible(showBar);
        binding.setBarHeight(AppInfo.getInstance().getBarHeight());
        binding.setNavHeight(0);
        binding.webView.init(this);
        binding.webView.setWebCallBack(new OwnWeb.WebCallBack() {
            @Override
            public void onNavigationBarChanged(boolean isShow) {
                binding.setVisible(isShow);
            }

            @Override
            public void onTitleReceived(String title) {
                binding.setTitle(title);
            }
        });
        binding.refreshLayout.setOnRefreshListener(layout -> binding.webView.reload());
        binding.webView.setReloadFinishListener(() -> binding.refreshLayout.finishRefresh());
        binding.webView.setHideRefreshCallBack(hide -> binding.refreshLayout.setEnableRefresh(!hide));
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                onBackClick();
            }
        });
        if (!TextUtils.isEmpty(url)) {
            LoginBean login = AppInfo.getInstance().getLoginInfo();
            if (login != null) {
                CookieUtil.setCookie(url, Constants.COOKIE_TOKEN, login.getTOKEN());
            }
            binding.webView.loadUrl(url);
        }
    }

    public String getUrl() {
        return url;
    }

    public void onBackClick() {
        if (binding.webView.canBack()) {
            binding.webView.goBack();
        } else if (!left) {
            // once: up again, from the tabs, Navigation would start the module anew and finish its screen
            left = true;
            Navigation.findNavController(getView()).navigateUp();
        }
    }

    /** Asks the page for what to share; the page answers through its bridge. */
    public void onActionClick() {
        if (shareCallback != null) {
            shareCallback.onShare(url);
        }
    }
}
