/*
 * Keeps one resource id as a literal int constant, which Java inlines into each caller.
 */
package smartrefresh.ids;

public final class ClassicsFooterIds {
    public static final int srl_classics_footer =
            2131493532;
}
