package com.obvalin.rongfly.core.modules.corporation;

import com.google.gson.Gson;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.network.IHttpCallBack;

import java.util.Map;

/**
 * The corporation address book's replies are JSON: each callback reads its reply into its class
 * and hands it to the manager; a failed call or an unreadable reply goes to onError.
 */
abstract class CorporationCallback<R> extends IHttpCallBack<String> {
    final CorporationProtocolHttpHelper helper;
    private final Class<R> type;

    CorporationCallback(CorporationProtocolHttpHelper helper, Class<R> type) {
        this.helper = helper;
        this.type = type;
    }

    abstract void onReply(R rsp);

    void onError(int code) {
    }

    @Override
    public void onSuccess(int code, Map<String, String> responseHeader, String body) {
        R rsp = null;
        try {
            rsp = new Gson().fromJson(body, type);
        } catch (Exception e) {
            LogObvalin.e(CorporationProtocolHttpHelper.TAG, getClass().getSimpleName() + " bad reply", e);
        }
        if (rsp == null) {
            onError(code);
        } else {
            onReply(rsp);
        }
    }

    @Override
    public void onFailure(int code) {
        LogObvalin.e(CorporationProtocolHttpHelper.TAG, getClass().getSimpleName() + " failed, code " + code);
        onError(code);
    }
}
