package com.zendarel;

import java.util.List;

/** The host's listener of a native ad request: the ads loaded, or the error. */
public interface MIGUNativeAdListener {
    void onAdLoaded(List<MIGUNativeAdDataRef> adData);

    void onAdFailed(MIGUAdError adError);
}
