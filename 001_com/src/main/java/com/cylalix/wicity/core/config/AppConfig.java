package com.cylalix.wicity.core.config;

/**
 * The wicity client's configuration, one for the app.
 */
public class AppConfig {

    private static final AppConfig instance = new AppConfig();

    public static AppConfig getInstance() {
        return instance;
    }
}
