package com.zendarel;

import android.graphics.Bitmap;

/**
 * Where the ad SDK asks for ads. The ad server's address is the setting "migu.ad.server.url" (a
 * system property), so that runs point it at this machine.
 */
public class Config {
    public static String DOMAIN = System.getProperty("migu.ad.server.url", "http://localhost:8088");
    public static String URL_SERVER = DOMAIN + "/ad/request";
    public static final Bitmap.Config ARGB_8888 = Bitmap.Config.ARGB_8888;
}
