/*
 * Holds one service's base URL and base path for one environment; ServerConfig builds one per
 * service, and getPpsUrl appends the path to the URL.
 */
package com.cmic.cmlife.common.config;

import java.util.Locale;
import java.util.Properties;

public class UrlConfig {

    private String baseUrl;
    private String basePath;

    private UrlConfig(String baseUrl, String basePath) {
        this.baseUrl = baseUrl;
        this.basePath = basePath;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getBasePath() {
        return basePath;
    }

    @Override
    public String toString() {
        return String.format("UrlConfig:{path:%s,baseUrl:%s}", basePath, baseUrl);
    }

    public static UrlConfig fromProperties(Properties properties, String type, String env) {
        String baseUrl = properties.getProperty(buildKey(env, type, "base_url"));
        String basePath = properties.getProperty(buildKey(env, type, "base_path"));
        return new UrlConfig(baseUrl, basePath);
    }

    /**
     * Example: env "online", type "pps", name "base_url" gives "api_online_pps_base_url"; a key
     * missing from the properties leaves that field null.
     */
    private static String buildKey(String env, String type, String name) {
        return String.format(Locale.CHINA, "api_%s_%s_%s", env, type, name);
    }

}
