package update;

/**
 * The result of UpdateProvider.checkUpdate: whether a newer version is offered.
 */
public interface UpdateCallback {
    void onResult(boolean needUpdate);
}
