/*
 * Holds named int values that all begin with 0x7f03 and rise in name order. Every field except
 * citys is a compile-time constant; citys is assigned at class initialization.
 */
package app.res;

public final class ArrayRes {
    public static final int assume_strong_biometrics_models = 0x7f030001;
    public static final int asyncActions = 0x7f030002;
    /**
     * citys is a blank final, so it cannot be a switch case label. Reading it goes through this
     * class at run time.
     */
    public static final int citys;
    public static final int crypto_fingerprint_fallback_prefixes = 0x7f030005;
    public static final int crypto_fingerprint_fallback_vendors = 0x7f030006;
    public static final int delay_showing_prompt_models = 0x7f030007;
    public static final int hide_fingerprint_instantly_prefixes = 0x7f030008;
    public static final int phone_htc_models = 0x7f03000b;
    public static final int phone_kupai_models = 0x7f03000c;
    public static final int phone_motorola_models = 0x7f03000d;
    public static final int phone_sumsung_models = 0x7f03000e;
    public static final int phone_xiaomi_models = 0x7f03000f;
    public static final int pinyin = 0x7f030010;
    public static final int slide_bar_value_list = 0x7f030011;
    public static final int slide_bar_value_list_hot = 0x7f030012;
    public static final int timeline_filter = 0x7f030013;

    static {
        // The value 0x7f030003 falls between asyncActions (0x7f030002) and the next field
        // (0x7f030005), so the ascending order is kept.
        citys = 0x7f030003;
    }
}
