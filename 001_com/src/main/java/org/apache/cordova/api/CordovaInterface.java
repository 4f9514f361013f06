package org.apache.cordova.api;

import android.app.Activity;

/**
 * What a plug-in gets of the screen that hosts the light app: the light-app activity
 * (DroidGap) implements it, so a plug-in may also take it as its Context.
 */
public interface CordovaInterface {

    Activity getActivity();
}
