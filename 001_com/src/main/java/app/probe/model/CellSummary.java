/*
 * Has no fields; the constructor takes a CellEntry and a string without keeping either.
 */
package app.probe.model;

public final class CellSummary {
    public CellSummary(CellEntry cellEntry, String cellFile) {
    }
}
