package common;

/**
 * Defaults of the OTS SDK: the national area code, used until a region is known.
 */
public final class Constants2 {
    public static final String DEFAULT_AREA_CODE = "100000";
}
