package common;

/**
 * Defaults of the OTS SDK: the national area code, used until a region is known; the folder of
 * the upload server that a report goes to when neither its record nor its caller names one.
 */
public final class Constants2 {
    public static final String DEFAULT_AREA_CODE = "100000";
    public static final String DEFAULT_UPLOAD_TARGET = "report";
    public static final String DEFAULT_SPECIAL_INFO = DEFAULT_UPLOAD_TARGET;
}
