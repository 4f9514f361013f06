package imageconfig;

import android.content.Context;

/**
 * The ring cards' image loading set up for the application (the ring view's start makes it); the
 * loaders refuse to run before it.
 */
public class ImageLoaderConfig {
    public final Context context;

    public ImageLoaderConfig(Context context) {
        this.context = context.getApplicationContext();
    }
}
