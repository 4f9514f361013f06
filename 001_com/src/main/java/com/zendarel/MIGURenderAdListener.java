package com.zendarel;

import com.zendarel.bussiness.render.MIGURenderViewRef;

import java.util.List;

/**
 * The answer to a template (render) ad request: the ads, or the failure.
 */
public interface MIGURenderAdListener {

    void onAdLoaded(List<MIGURenderViewRef> ads);

    void onAdFailed(MIGUAdError error);
}
