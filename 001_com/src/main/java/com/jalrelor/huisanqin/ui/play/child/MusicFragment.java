/*
 * Shows the music web page in the layout's web view. When a user is logged in, the login token
 * cookie is set for that URL first. Unlike its sibling pages, it passes no URL list to
 * setWhiteUrl.
 */
package com.jalrelor.huisanqin.ui.play.child;

import com.jalrelor.huisanqin.base.AppInfo;
import com.jalrelor.huisanqin.base.BaseFragment;
import com.jalrelor.huisanqin.databinding.FragmentOnlyWebBinding;
import com.jalrelor.huisanqin.util.Constants;

import app.util3.CookieUtil;

import app.res.LayoutIds;

public class MusicFragment extends BaseFragment<FragmentOnlyWebBinding> {

    private static String pageUrl = Constants.BASE_URL + "unification/html/auth.html?linkCode=HSQMIGU_MUSIC_CONTENT&type=7";

    @Override
    protected void init() {
        binding.webView.init(this);
        // The cookie must be set before loadUrl so the first request already carries the token.
        if (AppInfo.getInstance().getLoginInfo() != null) {
            CookieUtil.setCookie(pageUrl, Constants.COOKIE_TOKEN, AppInfo.getInstance().getLoginInfo().getTOKEN());
        }
        binding.webView.loadUrl(pageUrl);
    }

    @Override
    protected int initLayout() {
        return LayoutIds.fragment_only_web;
    }
}
