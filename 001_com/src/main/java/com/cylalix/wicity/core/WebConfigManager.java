package com.cylalix.wicity.core;

import android.content.Context;
import android.webkit.WebSettings;

/**
 * The settings of the client's web pages: scripts and page storage on, pages fitted to the
 * screen. init makes the one manager; a page's web view gets them by applySettings.
 */
public class WebConfigManager {

    private static WebConfigManager instance;

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new WebConfigManager();
        }
    }

    public static synchronized WebConfigManager getInstance() {
        return instance;
    }

    public void applySettings(WebSettings settings) {
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }
}
