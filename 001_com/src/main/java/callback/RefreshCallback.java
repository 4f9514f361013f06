package callback;

/**
 * Told when the home tab is selected again, to refresh the home page.
 */
public interface RefreshCallback {
    void onFinish();
}
