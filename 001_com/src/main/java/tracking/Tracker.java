package tracking;

import android.content.Context;

/**
 * Holds the Context that the SDK's licence registration runs in, until release.
 */
public final class Tracker {
    private static Tracker instance;
    private Context context;

    public static synchronized Tracker getInstance() {
        if (instance == null) {
            instance = new Tracker();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void release() {
        context = null;
    }
}
