package com.obvalin.rongfly.utils;

import com.obvalin.rongfly.core.modules.portrait.IPortraitCallBack;
import com.obvalin.rongfly.utils.bitmap.fresco.FrescoUtils;
import com.obvalin.rongfly.utils.bitmap.fresco.InstrumentedDraweeView;

/** A contact's portrait that came after setPortrait showed the default one: the view shows it. */
class PortraitCallback implements IPortraitCallBack {
    private final InstrumentedDraweeView imageView;

    PortraitCallback(InstrumentedDraweeView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onGetPortraitSuccess(String path) {
        FrescoUtils.setImageUrl(imageView, Scheme.FILE.wrap(path));
    }

    @Override
    public void onGetPortraitFailure(int errorCode) {
    }
}
