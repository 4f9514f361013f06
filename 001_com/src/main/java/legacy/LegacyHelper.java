package legacy;

/**
 * What the analytics SDK keeps on Android versions before 4.0 (API 14), which cannot report the
 * app's screens to it: nothing, since the app does not run there.
 */
public class LegacyHelper {
    private static final LegacyHelper INSTANCE = new LegacyHelper();

    public static LegacyHelper getInstance() {
        return INSTANCE;
    }
}
