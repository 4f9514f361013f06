/*
 * Holds three resource ids as literal int constants, which Java copies into every class that reads
 * them.
 */
package smartrefresh.ids;

public final class ClassicsHeaderIds {
    public static final int srl_classics_arrow =
            2131298378;
    public static final int srl_classics_progress =
            2131298380;
    public static final int srl_classics_title =
            2131298381;
}
