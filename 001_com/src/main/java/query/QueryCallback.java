package query;

/**
 * Told what a registration query found, or why it failed.
 */
public interface QueryCallback {
    void onSuccess(String result);

    void onFailure(String message);
}
