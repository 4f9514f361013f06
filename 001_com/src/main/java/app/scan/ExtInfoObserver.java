package app.scan;

/**
 * Told of each test command once it is saved.
 */
public interface ExtInfoObserver {
    void onExtInfo(ExtInfo info);
}
