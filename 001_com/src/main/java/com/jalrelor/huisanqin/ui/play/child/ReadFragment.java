/*
 * Shows the reading web page in the layout's web view. When a user is logged in, the login token
 * cookie is set for that URL first. One extra URL is handed to setWhiteUrl before the page loads.
 */
package com.jalrelor.huisanqin.ui.play.child;

import com.jalrelor.huisanqin.base.AppInfo;
import com.jalrelor.huisanqin.base.BaseFragment;
import com.jalrelor.huisanqin.databinding.FragmentOnlyWebBinding;
import com.jalrelor.huisanqin.util.Constants;

import app.util3.CookieUtil;

import app.res.LayoutIds;

public class ReadFragment extends BaseFragment<FragmentOnlyWebBinding> {

    private static String pageUrl = Constants.BASE_URL + "unification/html/auth.html?linkCode=HSQMIGU_READ_CONTENT&type=7";

    @Override
    protected void init() {
        binding.webView.init(this);
        // With no login, the page loads without a token cookie; the order matters because loadUrl
        // sends the first request.
        if (AppInfo.getInstance().getLoginInfo() != null) {
            CookieUtil.setCookie(pageUrl, Constants.COOKIE_TOKEN, AppInfo.getInstance().getLoginInfo().getTOKEN());
        }
        binding.webView.setWhiteUrl(new String[]{"https://wap.cmread.com/r/p/jssy.jsp"});
        binding.webView.loadUrl(pageUrl);
    }

    @Override
    protected int initLayout() {
        return LayoutIds.fragment_only_web;
    }


}
