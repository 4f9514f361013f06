package com.zendarel.global_parameter;

/**
 * The build's settings as the ring module reads them: the app's own build.
 */
public class AppBuildConfig {
    public static final boolean DEBUG = com.cylalix.wicity.china.BuildConfig.DEBUG;
}
