/*
 * Stand-in for the family movie kit (the engine that makes a movie of family photos from a template,
 * with its template material service), which can't be had: it keeps the application it was started
 * with, and as there is no material service its template listing always fails.
 */
package com.chinamobile.mcloud.sdk.family.movie.lib;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.chinamobile.mcloud.sdk.family.movie.lib.utils.MaterialCallback;

public final class FaMovieKit {
    private static Application application;

    private FaMovieKit() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }

    /** Lists the movie templates: with no material service, the callback hears of failure. */
    public static void getMovieMaterial(MaterialCallback callback) {
        new Handler(Looper.getMainLooper()).post(callback::onFail);
    }
}
