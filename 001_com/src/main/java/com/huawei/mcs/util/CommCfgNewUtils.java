package com.huawei.mcs.util;

import com.huawei.mcs.base.config.McsConfig;

/** The common settings that the server hands out, kept in McsConfig under "ComConf_" and their key. */
public final class CommCfgNewUtils {
    private CommCfgNewUtils() {
    }

    /** The setting, or the default when it is not set. */
    public static String getString(String key, String defaultValue) {
        String value = McsConfig.get(McsConfig.COM_CONF + key);
        return value == null || value.isEmpty() ? defaultValue : value;
    }
}
