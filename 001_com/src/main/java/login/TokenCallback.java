/*
 * Reports a lookup result: onSuccess with a string, or onFail with none.
 */
package login;

public interface TokenCallback {
    void onFail();

    void onSuccess(String token);
}
