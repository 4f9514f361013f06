package bootstrap;

import android.app.Application;

/**
 * The ring app's start-up, made once by its Application (bizz_v2.BaseApplication) before that
 * Application's own onCreate, and kept in instance.
 */
public class AppBootstrap {
    public static AppBootstrap instance;
    private final Application application;

    public AppBootstrap(Application application) {
        this.application = application;
    }
}
