/*
 * Shows the game web page in the layout's web view. When a user is logged in, the login token
 * cookie is set for that URL first. A list of extra URLs is passed to setWhiteUrl before loading.
 */
package com.jalrelor.huisanqin.ui.play.child;

import com.jalrelor.huisanqin.base.AppInfo;
import com.jalrelor.huisanqin.base.BaseFragment;
import com.jalrelor.huisanqin.databinding.FragmentOnlyWebBinding;
import com.jalrelor.huisanqin.util.Constants;

import app.util3.CookieUtil;

import app.res.LayoutIds;

public class GameFragment extends BaseFragment<FragmentOnlyWebBinding> {

    private static String pageUrl = Constants.BASE_URL + "unification/html/auth.html?linkCode=HSQMIGU_GAME_01&type=7";

    @Override
    protected void init() {
        binding.webView.init(this);
        // The cookie is set before loadUrl so the first request already carries the token; with no
        // login, no token cookie is set.
        if (AppInfo.getInstance().getLoginInfo() != null) {
            CookieUtil.setCookie(pageUrl, Constants.COOKIE_TOKEN, AppInfo.getInstance().getLoginInfo().getTOKEN());
        }
        binding.webView.setWhiteUrl(new String[]{"https://g.migufun.com", "https://betagame.migufun.com", "https://www.migufun.com/middleh5/?appChannel=23"});
        binding.webView.loadUrl(pageUrl);
    }

    @Override
    protected int initLayout() {
        return LayoutIds.fragment_only_web;
    }

}
