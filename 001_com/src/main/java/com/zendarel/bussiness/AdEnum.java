package com.zendarel.bussiness;

/**
 * The kinds and states of the ad SDK's ads.
 */
public class AdEnum {

    public enum AdType {
        BANNER,
        FULLSCREEN,
        INTERSTITIAL,
        SPLASH,
        BOOTSCREEN,
        NATIVE,
        VIDEO
    }

    public enum Status {
        init,
        request,
        response,
        show,
        end,
        exit
    }

    public enum LoadStatus {
        init,
        start,
        success
    }
}
