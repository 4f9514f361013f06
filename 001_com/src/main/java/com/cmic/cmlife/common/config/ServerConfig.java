/*
 * Singleton holding the server endpoints and channel id, which stay null until init has run
 * (App.initServers calls it in the main process). init loads a properties asset and builds a
 * PublicConfig and one UrlConfig each for pps, andlife and andlifemall under the chosen
 * environments. It then reads the channel id from manifest meta-data and, when caching is on, pins
 * the first value in SharedPreferences so later runs keep it. Each config is built in its own try
 * block, so one failure leaves just that config null.
 */
package com.cmic.cmlife.common.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.cmic.common.tool.data.android.LogsUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 服务配置类
 */
public class ServerConfig {

    private String configFileName;
    private String channelKey;
    private boolean useCachedChannel;
    private String channelId;
    private String ppsEnv;
    private String andLifeEnv;
    private static volatile ServerConfig instance;
    private PublicConfig publicConfig;
    private UrlConfig ppsConfig;
    private UrlConfig andLifeConfig;
    private UrlConfig andLifeMallConfig;

    /**
     * Defaults match what App passes; initWithChannelKey overwrites all of them.
     */
    private ServerConfig() {
        configFileName = "server_config.properties";
        channelKey = "CHANNEL_ID";
        useCachedChannel = true;
        ppsEnv = "online";
        andLifeEnv = "online";
    }

    public static ServerConfig getInstance() {
        if (instance == null) {
            synchronized (ServerConfig.class) {
                if (instance == null) {
                    instance = new ServerConfig();
                }
            }
        }
        return instance;
    }

    public void init(Context context, String configFileName,
                     boolean useCachedChannel, String ppsEnv, String andlifeEnv) {
        this.initWithChannelKey(context, configFileName, useCachedChannel, ppsEnv, andlifeEnv,
                "CHANNEL_ID");
    }

    public void initWithChannelKey(Context context, String configFileName,
                                   boolean useCachedChannel, String ppsEnv, String andlifeEnv, String channelKey) {
        this.configFileName = configFileName;
        this.channelKey = channelKey;
        this.useCachedChannel = useCachedChannel;
        this.ppsEnv = ppsEnv;
        this.andLifeEnv = andlifeEnv;
        // configFileName must be set before both loads, since it names the asset and the
        // SharedPreferences file.
        loadProperties(context);
        loadChannelId(context);
    }

    public String getPpsBaseUrl() {
        return ppsConfig == null ? null : ppsConfig.getBaseUrl();
    }

    public String getPpsBasePath() {
        return ppsConfig == null ? null : ppsConfig.getBasePath();
    }

    public String getPpsUrl() {
        // Joins base URL and base path as plain strings with no separator added.
        return getPpsBaseUrl() + getPpsBasePath();
    }

    public PublicConfig getPublicConfig() {
        return publicConfig;
    }

    public String getAndLifeBaseUrl() {
        return andLifeConfig == null ? null : andLifeConfig.getBaseUrl();
    }

    public String getAndLifeMallBaseUrl() {
        return andLifeMallConfig == null ? null : andLifeMallConfig.getBaseUrl();
    }

    public String getChannelId() {
        return channelId;
    }

    private void loadProperties(Context context) {
        Properties properties = new Properties();
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(configFileName);
            // If the asset cannot be opened or read, the error is logged and properties stay
            // empty, so each config below is built with null fields.
            properties.load(inputStream);
        } catch (Exception e) {
            LogsUtil.e("initConfig fail,reason=" + e);
        }
        try {
            //公共配置
            publicConfig = PublicConfig.fromProperties(properties, "public", "online");
        } catch (Exception e) {
            LogsUtil.e("initConfig mPublicConfig fail,reason=" + e);
        }
        try {
            ppsConfig = UrlConfig.fromProperties(properties, "pps", ppsEnv);
        } catch (Exception e) {
            LogsUtil.e("initConfig mPpsConfig fail,reason=" + e);
        }
        try {
            andLifeConfig = UrlConfig.fromProperties(properties, "andlife", andLifeEnv);
        } catch (Exception e) {
            LogsUtil.e("initConfig mAndLifeConfig fail,reason=" + e);
        }

        try {
            // The mall config shares andLifeEnv with the andlife config.
            andLifeMallConfig = UrlConfig.fromProperties(properties, "andlifemall", andLifeEnv);
        } catch (Exception e) {
            LogsUtil.e("initConfig mAndLifeMallConfig fail,reason=" + e);
        }

        // The stream is null here when opening failed.
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                LogsUtil.e("initConfig InputStream close fail, reason=" + e);
            }
        }
    }

    private void loadChannelId(Context context) {
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // Underscores are removed, e.g. "a_b" becomes "ab"; a missing key gives an empty id,
            // and a missing meta-data bundle throws into the catch below.
            String id = applicationInfo.metaData.getString(channelKey, "").replaceAll("_", "");
            // With caching on, an id stored in an earlier run takes priority over the manifest's.
            channelId = useCachedChannel ? resolveChannelId(context, id) : id;
        } catch (Exception e) {
            LogsUtil.e("initChannelId fail,reason=" + e);
            // On failure the stored id is returned, or an empty default is stored and returned.
            channelId = resolveChannelId(context, "");
        }
    }

    private String resolveChannelId(Context context, String defId) {
        // Uses a preferences file named after the config file, with the id stored under the fixed
        // key "CHANNEL_ID".
        SharedPreferences sharedPreferences = context.getSharedPreferences(configFileName, Context.MODE_PRIVATE);
        String channelId = sharedPreferences.getString("CHANNEL_ID", null);
        // An empty stored value counts as unset. Example: the first run stores manifest id "ab",
        // and a later build with "cd" still returns "ab"; had the first value been empty, the next
        // run would store "cd". apply() writes to disk asynchronously.
        if (TextUtils.isEmpty(channelId)) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("CHANNEL_ID", defId);
            editor.apply();
            channelId = defId;
        }
        return channelId;
    }

}
