/*
 * Holds the app name read from a Properties set under the key api_<env>_app_name, e.g. env
 * "online" gives "api_online_app_name".
 */
package app.settings;

import java.util.Locale;
import java.util.Properties;

public class PublicConfig {

    private String appName;

    private PublicConfig(String appName){
        this.appName = appName;
    }

    private static String buildApiKey(String env, String pro) {
        return String.format(Locale.CHINA,
                "api_%s_%s",
                env, pro);
    }

    /**
     * A missing key leaves appName null, since Properties.getProperty returns null for absent
     * keys.
     */
    public static PublicConfig load(Properties properties, String pre, String env){
        String appName = properties.getProperty(buildApiKey(env, "app_name"));
        return new PublicConfig(appName);
    }

    public String getAppName() {
        return appName;
    }

    @Override
    public String toString() {
        return String.format("PublicConfig:{appName:%s}",
                appName);
    }
}
