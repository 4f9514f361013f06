/*
 * Shows the service web page with a pull-to-refresh wrapper. The page loads each time appVm's
 * loadingFlag reports true, carrying the login token as a cookie when login info exists.
 * Pull-to-refresh reloads the web view and stops when the reload-finish listener fires, and the
 * web view can turn refresh off through its hide-refresh callback.
 */
package com.jalrelor.huisanqin.ui.main.service;

import androidx.annotation.NonNull;

import com.jalrelor.huisanqin.base.AppInfo;
import com.jalrelor.huisanqin.base.BaseFragment;
import com.jalrelor.huisanqin.bean.LoginBean;
import com.jalrelor.huisanqin.databinding.FragmentOnlyWebBinding;
import com.jalrelor.huisanqin.util.Constants;
import com.jalrelor.huisanqin.view.OwnWeb;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.util3.CookieUtil;

import app.res.LayoutIds;

public class ServiceFragment extends BaseFragment<FragmentOnlyWebBinding> {

    /**
     * Inverted on purpose: true from the web view hides refresh, so refresh is disabled.
     */
    private void setRefreshEnabled(boolean aBoolean) {
        binding.smartRefresh.setEnableRefresh(!aBoolean);
    }

    /**
     * Only a true flag loads the page. A false flag leaves whatever page is already shown.
     */
    private void loadServicePage(Boolean aBoolean) {
        if (aBoolean) {
            LoginBean loginBean = AppInfo.getInstance().getLoginInfo();
            String basePage = Constants.SERVICE_PAGE;
            // Without login info, the page still loads but no token cookie is set.
            if (loginBean != null) {
                CookieUtil.setCookie(basePage, Constants.COOKIE_TOKEN, loginBean.getTOKEN());
            }
            binding.webView.loadUrl(basePage);
        }
    }


    @Override
    protected void  init() {

        binding.webView.init(this);
        binding.webView.setReloadFinishListener(new OwnWeb.ReloadFinishListener() {
            @Override
            public void onReloadFinish() {
                binding.smartRefresh.finishRefresh();
            }
        });
        binding.smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                binding.webView.reload();
            }
        });
        binding.webView.setHideRefreshCallBack(this::setRefreshEnabled);
        // Registered after the refresh and reload callbacks are wired, so the first load finds
        // them in place.
        appVm.loadingFlag.observe(getActivity(), this::loadServicePage);

    }

    @Override
    protected int initLayout() {
        return LayoutIds.fragment_only_web;
    }

    @Override
    public void loginOut() {
        super.loginOut();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
