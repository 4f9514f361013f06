package com.zendarel.param;

import com.zendarel.Config;

/**
 * Addresses of the ad server for preview requests (the same server as Config's, its preview path).
 */
public class Constants {
    public static final String PREVIEW_URL_SERVER = Config.DOMAIN + "/ad/preview";
}
