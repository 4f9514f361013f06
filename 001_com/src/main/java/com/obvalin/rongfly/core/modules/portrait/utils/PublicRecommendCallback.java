package com.obvalin.rongfly.core.modules.portrait.utils;

import com.obvalin.rongfly.core.modules.portrait.IPortraitCallBack;

/** A number's portrait that arrives later is handed to the caller's callback. */
class PublicRecommendCallback implements IPortraitCallBack {
    private final IPortraitCallBack callBack;

    PublicRecommendCallback(IPortraitCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onGetPortraitFailure(int errorCode) {
        callBack.onGetPortraitFailure(errorCode);
    }

    @Override
    public void onGetPortraitSuccess(String path) {
        callBack.onGetPortraitSuccess(path);
    }
}
