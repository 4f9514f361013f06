/*
 * Shows the VR web page in the layout's web view. When a user is logged in, the login token cookie
 * is set for that URL first. A single extra URL is handed to setWhiteUrl before the page loads.
 */
package com.jalrelor.huisanqin.ui.play.child;

import com.jalrelor.huisanqin.base.AppInfo;
import com.jalrelor.huisanqin.base.BaseFragment;
import com.jalrelor.huisanqin.databinding.FragmentOnlyWebBinding;
import com.jalrelor.huisanqin.util.Constants;

import app.util3.CookieUtil;

import app.res.LayoutIds;

public class VarFragment extends BaseFragment<FragmentOnlyWebBinding> {

    private static String pageUrl = Constants.BASE_URL + "unification/html/auth.html?linkCode=HSQMIGU_VR_01&type=7";

    @Override
    protected void init() {
        binding.webView.init(this);
        // The cookie is set ahead of loadUrl so the initial request is sent with the token.
        if (AppInfo.getInstance().getLoginInfo() != null) {
            CookieUtil.setCookie(pageUrl, Constants.COOKIE_TOKEN, AppInfo.getInstance().getLoginInfo().getTOKEN());
        }
        binding.webView.setWhiteUrl(new String[]{"http://m.miguvideo.com/mgs/msite/prd/index.html?pageId=702877361bf9425f93a9163a78c685dd"});
        binding.webView.loadUrl(pageUrl);
    }

    @Override
    protected int initLayout() {
        return LayoutIds.fragment_only_web;
    }

}
