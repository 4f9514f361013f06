package com.chinamobile.mcloud.sdk.trans.util.engine;

/** What an image engine keeps in its disk cache: everything, nothing, the result or the source. */
public enum CacheStrategy {
    ALL, NONE, RESULT, SOURCE
}
