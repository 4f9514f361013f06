package com.obvalin.rongfly.ui;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.obvalin.rongfly.core.modules.ImCoreStart;

/**
 * The IM screens' start in tests: the IM core as the application wrapper's main process starts it,
 * and Fresco, which the wrapper initialises before any screen shows a picture.
 */
public final class ImScreens {
    private ImScreens() {
    }

    public static Application start() {
        return fresco(ImCoreStart.start());
    }

    /** Fresco alone, for a test that starts the core and signs in on its own. */
    public static Application fresco(Application app) {
        if (!Fresco.hasBeenInitialized()) {
            // a device always has the app's native library folder, which Fresco's loader lists
            if (app.getApplicationInfo().nativeLibraryDir == null) {
                app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getPath();
            }
            Fresco.initialize(app);
        }
        return app;
    }
}
