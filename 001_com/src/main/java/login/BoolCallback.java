/*
 * Receives a single boolean outcome through onResult.
 */
package login;

public interface BoolCallback {
    void onResult(boolean result);
}
