/*
 * Has no fields; the constructor takes a NetworkRecord without keeping it.
 */
package app.probe.model;

public final class CellEntry {
    public CellEntry(NetworkRecord fillRecord) {
    }
}
