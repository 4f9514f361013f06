/*
 * Holds seven resource ids as literal int constants named after footer states, from failed to
 * release. They are compile-time constants, so they can serve as switch case labels and are
 * inlined into the classes that read them.
 */
package smartrefresh.ids;

public final class FooterStateIds {
    public static final int srl_footer_failed =
            2131887556;
    public static final int srl_footer_finish =
            2131887557;
    public static final int srl_footer_loading =
            2131887558;
    public static final int srl_footer_nothing =
            2131887559;
    public static final int srl_footer_pulling =
            2131887560;
    public static final int srl_footer_refreshing =
            2131887561;
    public static final int srl_footer_release =
            2131887562;
}
