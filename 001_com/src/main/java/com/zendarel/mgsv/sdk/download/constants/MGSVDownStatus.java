package com.zendarel.mgsv.sdk.download.constants;

/**
 * Where an app offered by the SDK stands on this phone.
 */
public enum MGSVDownStatus {
    NONE,
    START_INSTALL,
    INSTALLED
}
