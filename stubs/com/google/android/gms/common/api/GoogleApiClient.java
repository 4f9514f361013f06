/*
 * Stand-in for Google Play services' GoogleApiClient, for the app indexing API (see AppIndex), which
 * no registry that this build reaches serves: there are no Google services on this device, so a
 * client connects to nothing. Only the members that the project calls.
 */
package com.google.android.gms.common.api;

import android.content.Context;

public class GoogleApiClient {

    private boolean connected;

    public void connect() {
        connected = false;
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public static class Builder {

        public Builder(Context context) {
        }

        public Builder addApi(Object api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}
