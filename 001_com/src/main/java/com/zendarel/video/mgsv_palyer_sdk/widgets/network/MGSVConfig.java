package com.zendarel.video.mgsv_palyer_sdk.widgets.network;

import android.content.Context;

import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVPlayerInfo;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVSharedPreferUtil;

/**
 * The SDK's identity towards its server (app id, version) and the config key and version that
 * the host hands in at start; these two are also kept in the preferences.
 */
public class MGSVConfig {

    public static final String APP_ID = "miguvideo";
    public static String CONFIG_KEY = "";
    public static String CONFIG_VERSION = "";
    public static String PAGE_ID_DETAIL_DEFAULT = "";

    private static final String KEY_CONFIG_KEY = "mgsv_config_key";
    private static final String KEY_CONFIG_VERSION = "mgsv_config_version";

    public static void saveConfigKey(Context context, String configKey) {
        CONFIG_KEY = configKey;
        MGSVSharedPreferUtil.write(context, KEY_CONFIG_KEY, configKey);
    }

    public static void saveVersion(Context context, String version) {
        CONFIG_VERSION = version;
        MGSVSharedPreferUtil.write(context, KEY_CONFIG_VERSION, version);
    }

    /** The config key handed in, or the one kept from an earlier start. */
    public static String getConfigKey(Context context) {
        String stored = MGSVSharedPreferUtil.read(context, KEY_CONFIG_KEY);
        return CONFIG_KEY.isEmpty() && stored != null ? stored : CONFIG_KEY;
    }

    public static String getVersion(Context context) {
        String stored = MGSVSharedPreferUtil.read(context, KEY_CONFIG_VERSION);
        return CONFIG_VERSION.isEmpty() && stored != null ? stored : CONFIG_VERSION;
    }

    /** The SDK's version, as its server wants it in the request headers. */
    public static String getVersionId() {
        return MGSVPlayerInfo.getMGSVSDKVersion();
    }
}
