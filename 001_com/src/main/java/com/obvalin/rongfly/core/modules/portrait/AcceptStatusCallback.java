package com.obvalin.rongfly.core.modules.portrait;

import android.text.TextUtils;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.network.IHttpCallBack;

import org.json.JSONObject;

import java.util.Map;

/**
 * The reply to a robot's info request (JSON): the robot's portrait address (portrait) is kept for
 * the robot and handed to the callback; a robot without one, or a failed request, is a failure.
 */
class AcceptStatusCallback extends IHttpCallBack<String> {
    private final RFPortraitMgr mgr;
    private final String robotId;
    private final IPortraitCallBack callback;

    AcceptStatusCallback(RFPortraitMgr mgr, String robotId, IPortraitCallBack callback) {
        this.mgr = mgr;
        this.robotId = robotId;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int code, Map<String, String> responseHeader, String body) {
        String portrait = null;
        try {
            portrait = new JSONObject(body).optString("portrait", null);
        } catch (Exception e) {
            LogObvalin.e(PreMessageCallback.TAG, "robot info " + robotId + ": bad reply", e);
        }
        if (TextUtils.isEmpty(portrait)) {
            onFailure(code);
            return;
        }
        mgr.robotPathMap.put(robotId, portrait);
        callback.onGetPortraitSuccess(portrait);
    }

    @Override
    public void onFailure(int code) {
        callback.onGetPortraitFailure(code);
    }
}
