package com.obvalin.rongfly.utils;

/**
 * The URI schemes that images are loaded by; wrap turns a path into that scheme's URI
 * (FILE.wrap("/sdcard/a.jpg") gives "file:///sdcard/a.jpg").
 */
public enum Scheme {
    FILE("file");

    private final String scheme;

    Scheme(String scheme) {
        this.scheme = scheme;
    }

    public String wrap(String path) {
        return scheme + "://" + path;
    }
}
