/*
 * Holds one service's host and base path, read from Properties under keys built as
 * api_<env>_<pre>_base_url and api_<env>_<pre>_base_path; e.g. env "online" and pre "pps" give
 * "api_online_pps_base_url".
 */
package app.settings;

import java.util.Locale;
import java.util.Properties;

/**URL相关配置*/
public class UrlConfig {

    private String baseUrl;

    private String basePath;

    private UrlConfig(String baseUrl, String basePath){
        this.baseUrl = baseUrl;
        this.basePath = basePath;
    }

    private static String buildApiKey(String env, String pre, String pro) {
        return String.format(Locale.CHINA,
                "api_%s_%s_%s",
                env,  pre, pro);
    }

    /**
     * A missing key leaves the matching field null, and the object is still created.
     */
    public static UrlConfig load(Properties properties, String pre, String env){
        String baseUrl = properties
                .getProperty(buildApiKey(env, pre, "base_url"));
        String basePath = properties
                .getProperty(buildApiKey(env, pre, "base_path"));
        return new UrlConfig(baseUrl, basePath);
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getBasePath() {
        return basePath;
    }

    /**
     * Lists basePath before baseUrl.
     */
    @Override
    public String toString() {
        return String.format("UrlConfig:{path:%s,baseUrl:%s}",
                basePath,
                baseUrl);
    }
}
