package com.obvalin.rongfly.core.modules.portrait.utils;

import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;
import com.obvalin.rongfly.core.modules.portrait.IPortraitCallBack;
import com.obvalin.rongfly.utils.Scheme;
import com.obvalin.rongfly.utils.bitmap.fresco.FrescoUtils;
import com.obvalin.rongfly.utils.bitmap.fresco.InstrumentedDraweeView;

/** A contact's portrait that arrives later replaces the default one in the view; none leaves it. */
class PublicListCallback implements IPortraitCallBack {
    private final InstrumentedDraweeView draweeView;
    private final RFUriInfo uri;

    PublicListCallback(InstrumentedDraweeView draweeView, RFUriInfo uri) {
        this.draweeView = draweeView;
        this.uri = uri;
    }

    @Override
    public void onGetPortraitFailure(int errorCode) {
    }

    @Override
    public void onGetPortraitSuccess(String path) {
        FrescoUtils.setSmallImageUrl(draweeView, Scheme.FILE.wrap(path));
    }
}
