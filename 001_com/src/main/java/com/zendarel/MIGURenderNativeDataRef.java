package com.zendarel;

import com.zendarel.bussiness.rendernative.MIGURenderNativeViewRef;

import java.util.List;

/**
 * The answer to a native template ad request: the ads, or the failure.
 */
public interface MIGURenderNativeDataRef {

    void onAdLoaded(List<MIGURenderNativeViewRef> ads);

    void onAdFailed(MIGUAdError error);
}
