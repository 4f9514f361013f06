package com.zendarel;

/**
 * Events of one ad that the host hears: clicks, download progress, exposure and deeplinks.
 */
public interface MIGUAdItemNativeEventListener {

    void onAdClick(String adType, MIGUClickReturnDataRef data);

    void onAdDownloadPrecent(int percent);

    void onAdExposure(MIGUAdError error);

    void onDeeplinkStart(MIGUAdError error);

    void onDeeplinkSucc(MIGUAdError error);
}
