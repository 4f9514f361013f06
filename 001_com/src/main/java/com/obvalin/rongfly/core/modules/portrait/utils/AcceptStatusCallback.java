package com.obvalin.rongfly.core.modules.portrait.utils;

import com.obvalin.rongfly.core.modules.portrait.IPortraitCallBack;
import com.obvalin.rongfly.utils.bitmap.fresco.FrescoUtils;
import com.obvalin.rongfly.utils.bitmap.fresco.InstrumentedDraweeView;

/** A robot's portrait that arrives later replaces the default one in the view; none leaves it. */
class AcceptStatusCallback implements IPortraitCallBack {
    private final InstrumentedDraweeView draweeView;

    AcceptStatusCallback(InstrumentedDraweeView draweeView) {
        this.draweeView = draweeView;
    }

    @Override
    public void onGetPortraitFailure(int errorCode) {
    }

    @Override
    public void onGetPortraitSuccess(String path) {
        FrescoUtils.setSmallImageUrl(draweeView, path);
    }
}
