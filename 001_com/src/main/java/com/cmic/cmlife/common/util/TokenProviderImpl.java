package com.cmic.cmlife.common.util;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cmic.cmlife.model.login.LoginManager;

import provider.TokenCallback;
import provider.TokenProvider;

/**
 * The app's login for other modules (the local-life module signs its user in with it): the access
 * token of the logged-in user, got by the one-tap login, or "" when nobody is logged in.
 */
@Route(path = "/token/TokenProvider")
public class TokenProviderImpl implements TokenProvider {

    @Override
    public void init(Context context) {
    }

    @Override
    public void requestToken(TokenCallback callback) {
        if (!LoginManager.isLoggedIn()) {
            callback.onResponse("", "");
            return;
        }
        callback.onResponse(SpUtils.getString("login_access_token", ""), "oneKeyLogin");
    }
}
