/*
 * Stand-in for Google's app indexing API (com.google.android.gms.appindexing), which no registry
 * that this build reaches serves: the page views that a screen reports go to the device's Google
 * services, which this device has not; they are not kept.
 */
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.GoogleApiClient;

public final class AppIndex {

    public static final Object API = new Object();

    public static final AppIndexApi AppIndexApi = new AppIndexApi();

    public static final class AppIndexApi {

        public void start(GoogleApiClient client, Action action) {
        }

        public void end(GoogleApiClient client, Action action) {
        }
    }
}
