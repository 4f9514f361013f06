/*
 * Creates the shared CaseNotifier once, on this class's first initialization.
 */
package app.privitix;

final class CaseNotifierHolder {
    static final CaseNotifier INSTANCE = new CaseNotifier((byte) 0);
}
