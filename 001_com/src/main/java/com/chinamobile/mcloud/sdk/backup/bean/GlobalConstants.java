package com.chinamobile.mcloud.sdk.backup.bean;

import com.chinamobile.mcloud.sdk.base.config.CloudSdkBaseUrlConfig;

/**
 * The backup module's constants: the default server addresses that BackupApplication gives the
 * transfer layer when none are stored, and the catalog constants under the name its callers use.
 */
public final class GlobalConstants {

    private GlobalConstants() {
    }

    /** The servers' addresses, without their trailing "/": the SDK's own (CloudSdkBaseUrlConfig). */
    public static final class Common {
        public static final String AAS_URL_HTTPS = withoutSlash(CloudSdkBaseUrlConfig.BASE_URL_AAS);
        public static final String AAS_URL_HTTP = AAS_URL_HTTPS;
        public static final String OSE_URL_HTTPS = withoutSlash(CloudSdkBaseUrlConfig.BASE_URL_OSE);
        public static final String OSE_URL = OSE_URL_HTTPS;

        private static String withoutSlash(String url) {
            return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
        }
    }

    /** The catalog ids, names and local camera paths of imagebackup.image.CatalogConstant. */
    public static class CatalogConstant extends com.chinamobile.mcloud.sdk.backup.imagebackup.image.CatalogConstant {
    }
}
