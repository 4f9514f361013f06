/*
 * Singleton that holds server settings read at startup. initAll stores the caller's options, then
 * initConfig loads a properties asset named by configFile. That asset fills one PublicConfig and
 * three UrlConfig objects, two of which share the andlife environment. Last, initChannelId reads
 * the channel id from manifest meta-data and may pin it in SharedPreferences. Until init or
 * initAll has run, the URL getters return null and getChannelId returns null.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.cmic.common.tool.data.android.LogsUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ServerConfig {

    private static volatile ServerConfig instance = null;

    /**
     * The same name serves as both the asset file name and the SharedPreferences file name.
     */
    private String  configFile    = "server_config.properties";
    /** 渠道号key */
    private String  channelKey    = "CHANNEL_ID";
    /** 是否需要把渠道号存进Preference */
    private boolean persistChannel = true;
    /** 渠道号 */
    private String channelId;
    /** pps环境，默认为：online */
    private String ppsEnv         = "online";
    /** andlife环境，默认为：online */
    private String andLifeEnv         = "online";
    /** pps参数配置 */
    private UrlConfig ppsConfig;
    /**
     * andlife参数配置
     */
    private UrlConfig andLifeConfig;
    /**
     * anlife商城参数配置
     */
    private UrlConfig andLifeMallConfig;
    /** 公共配置 */
    private PublicConfig publicConfig;

    private ServerConfig(){
    }

    public static ServerConfig getInstance() {
        if (instance == null) {
            synchronized (ServerConfig.class) {
                if (instance == null)
                    instance = new ServerConfig();
            }
        }
        return instance;
    }

    /**
     * The first non-empty stored value wins, e.g. stored "A" with manifest "B" returns "A"; when
     * nothing non-empty is stored, the given value is saved and returned, even if it is empty.
     */
    private String getOrStoreChannelId(Context context, String channelId) {
        SharedPreferences preferences = context.getSharedPreferences(
                configFile,
                Context.MODE_PRIVATE);
        String preferenceChannelId = preferences.getString(channelKey, null);
        if (TextUtils.isEmpty(preferenceChannelId)) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(channelKey, channelId);
            editor.apply();
            return channelId;
        }
        return preferenceChannelId;
    }

    private void initChannelId(Context context) {
        try {
            ApplicationInfo appinfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            // Underscores are stripped, e.g. "ch_01" becomes "ch01"; a missing key gives "".
            String metaChannelId = appinfo.metaData.getString(channelKey, "").replaceAll("_", "");
            channelId = persistChannel
                    ? getOrStoreChannelId(context, metaChannelId)
                    : metaChannelId;
        } catch (Exception e) {
            LogsUtil.e("initChannelId fail,reason=" + e);
            // On any failure, such as absent meta-data, falls back to the stored id, or stores and
            // returns "" when none is stored.
            channelId = getOrStoreChannelId(context, "");
        }
    }

    /**
     * Each section is loaded in its own try block, so one failure leaves the others set; if the
     * asset can't be opened, the properties stay empty and every config is built with null values.
     */
    private void initConfig(Context context) {
        Properties properties = new Properties();
        InputStream in = null;
        try {
            in = context.getAssets().open(configFile);
            properties.load(in);
        } catch (Exception e) {
            LogsUtil.e("initConfig fail,reason=" + e);
        }
        try {
            // The public config always uses the "online" environment, whatever ppsEnv or
            // andLifeEnv is.
            publicConfig = PublicConfig.load(properties, "public", "online");
        } catch (Exception e) {
            LogsUtil.e("initConfig mPublicConfig fail,reason=" + e);
        }
        try {
            ppsConfig = UrlConfig.load(properties, "pps", ppsEnv);
        } catch (Exception e) {
            LogsUtil.e("initConfig mPpsConfig fail,reason=" + e);
        }
        try {
            andLifeConfig = UrlConfig.load(properties, "andlife", andLifeEnv);
        } catch (Exception e) {
            LogsUtil.e("initConfig mAndLifeConfig fail,reason=" + e);
        }
        try {
            // The mall config uses andLifeEnv, the same environment as andLifeConfig.
            andLifeMallConfig = UrlConfig.load(properties, "andlifemall", andLifeEnv);
        } catch (Exception e) {
            LogsUtil.e("initConfig mAndLifeMallConfig fail,reason=" + e);
        }
        // The stream is closed only after all configs are built, whether or not loading succeeded.
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                LogsUtil.e("initConfig InputStream close fail, reason="
                        + e);
            }
        }
    }
    
    /**获取andlife主机*/
    public String getAndLifeBaseUrl(){
        return andLifeConfig != null ? andLifeConfig.getBaseUrl() : null;
    }
    /**获取andlife商城主机*/
    public String getAndLifeMallBaseUrl(){
        return andLifeMallConfig != null ? andLifeMallConfig.getBaseUrl() : null;
    }


    /** 获取pps的基路径 */
    public String getPpsBasePath() {
        return ppsConfig != null ? ppsConfig.getBasePath() : null;
    }

    /** 获取pps的主机 */
    public String getPpsBaseUrl() {
        return ppsConfig != null ? ppsConfig.getBaseUrl() : null;
    }

    /** 获取pps的全路径 */
    public String getPpsFullUrl() {
        // Joins host and path directly, e.g. "host" + "/api/" gives "host/api/"; a null part
        // appears as the text null because of string concatenation.
        return getPpsBaseUrl() + getPpsBasePath();
    }

    public String getChannelId() {
        return channelId;
    }

    public PublicConfig getPublicConfig() {
        return publicConfig;
    }

    public void init(Context context, String configFile,
            boolean persistChannel, String ppsEnv, String andLifeEnv) {
        // Uses "CHANNEL_ID" as the meta-data and preference key.
        initAll(context, configFile,
                persistChannel, ppsEnv,andLifeEnv, "CHANNEL_ID");
    }

    public void initAll(Context context, String configFile,
            boolean persistChannel,
            String ppsEnv,String andLifeEnv, String channelKey) {
        // The fields must be set before initConfig, which reads configFile, ppsEnv and andLifeEnv,
        // and before initChannelId, which reads channelKey and persistChannel.
        this.configFile = configFile;
        this.channelKey = channelKey;
        this.persistChannel = persistChannel;
        this.ppsEnv = ppsEnv;
        this.andLifeEnv = andLifeEnv;
        initConfig(context);
        initChannelId(context);
    }
}
