package com.chinamobile.mcloud.sdk.backup.bean;

/** Which edition of the backup runs: the SDK is the normal one, whose SMS backup starts without a confirmation. */
public class VersionControl {

    public static class VersionType {
        public static boolean isNormalVer() {
            return true;
        }
    }
}
