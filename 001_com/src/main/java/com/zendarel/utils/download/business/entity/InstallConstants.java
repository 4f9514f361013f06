package com.zendarel.utils.download.business.entity;

/**
 * The broadcasts that the download manager sends around installing a downloaded app.
 */
public class InstallConstants {
    public static final String ACTION_INSTALL_START = "com.zendarel.utils.download.ACTION_INSTALL_START";
    public static final String ACTION_INSTALL_COMPLETE = "com.zendarel.utils.download.ACTION_INSTALL_COMPLETE";
}
