package org.apache.cordova.bae;

import android.net.Uri;

/**
 * One way of starting an application of a type (ApplicationTypes): by its package and activity,
 * or by an intent's action, category and MIME type; the launch parameter goes in as the intent's
 * data ("##DATA") or as an extra of that name; some types start with a fixed URI.
 */
public class LaunchApp {

    private final String applicationName;
    private final String packageName;
    private final String launchActivityClassName;
    private final String launchAction;
    private final String launchCategory;
    private final String launchMimeType;
    private final String launchParamExtraKey;
    private final Uri uri;

    public LaunchApp(String applicationName, String packageName, String launchActivityClassName,
            String launchAction, String launchCategory, String launchMimeType,
            String launchParamExtraKey, Uri uri) {
        this.applicationName = applicationName;
        this.packageName = packageName;
        this.launchActivityClassName = launchActivityClassName;
        this.launchAction = launchAction;
        this.launchCategory = launchCategory;
        this.launchMimeType = launchMimeType;
        this.launchParamExtraKey = launchParamExtraKey;
        this.uri = uri;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getLaunchActivityClassName() {
        return launchActivityClassName;
    }

    public String getLaunchAction() {
        return launchAction;
    }

    public String getLaunchCategory() {
        return launchCategory;
    }

    public String getLaunchMimeType() {
        return launchMimeType;
    }

    public String getLaunchParamExtraKey() {
        return launchParamExtraKey;
    }

    public Uri getUri() {
        return uri;
    }
}
