/*
 * Stand-in for the FPP location SDK (com.cmcc.api.fpp), which no registry serves: where the SDK keeps
 * its database of positions by cell.
 */
package com.cmcc.api.fpp.login;

import android.content.Context;

public class CacheDbConfig {

    private static CacheDbConfig instance;
    final Context context;
    final String name = "fpp_loc_cache.db";

    private CacheDbConfig(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public static synchronized CacheDbConfig getInstance(Context context) {
        if (instance == null) {
            instance = new CacheDbConfig(context);
        }
        return instance;
    }
}
