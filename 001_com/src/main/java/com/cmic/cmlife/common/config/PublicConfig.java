/*
 * Holds the app name from the server properties: fromProperties reads the key
 * "api_<env>_app_name", e.g. env "online" gives "api_online_app_name", and a missing key leaves
 * the name null.
 */
package com.cmic.cmlife.common.config;

import java.util.Locale;
import java.util.Properties;

public class PublicConfig {

    private String appName;

    private PublicConfig(String appName) {
        this.appName = appName;
    }

    @Override
    public String toString() {
        return String.format("PublicConfig:{appName:%s}", appName);
    }

    public String getAppName() {
        return appName;
    }

    public static PublicConfig fromProperties(Properties properties, String type, String env) {
        String appName = properties.getProperty(buildKey(env, "app_name"));
        return new PublicConfig(appName);
    }

    private static String buildKey(String env, String name) {
        return String.format(Locale.CHINA, "api_%s_%s", env, name);
    }

}
