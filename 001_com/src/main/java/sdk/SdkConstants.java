package sdk;

/**
 * Build settings of the OTS SDK.
 */
public final class SdkConstants {
    public static final String version = "3.7.8";
    public static final String REGION = "CN";
    public static final String SERIAL_NO = "0";
    public static final boolean LOG_ENABLED = false;
    public static final boolean SYNC_ENABLED = true;
    public static final boolean DEBUG = false;
}
