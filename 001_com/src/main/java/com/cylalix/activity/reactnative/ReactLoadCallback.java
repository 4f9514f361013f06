package com.cylalix.activity.reactnative;

import android.content.Context;

/**
 * Told by ReactHost when the home's script page has been (re)loaded.
 */
public class ReactLoadCallback {

    public void onLoaded(Context context) {
    }
}
