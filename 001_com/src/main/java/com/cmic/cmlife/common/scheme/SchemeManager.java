/*
 * Singleton entry point for scheme links that owns one SchemeParser and one SchemeHandler and
 * forwards calls to them; callers parse an intent, string or extras into a SchemeBean, then pass
 * it to handleScheme.
 */
package com.cmic.cmlife.common.scheme;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cmic.cmlife.common.scheme.bean.SchemeBean;

import java.util.HashMap;

public class SchemeManager {

    private SchemeParser parser = new SchemeParser();
    private SchemeHandler handler = new SchemeHandler();

    private SchemeManager() {
    }

    private static SchemeManager instance;

    public static SchemeManager getInstance() {
        if (instance == null) {
            synchronized (SchemeManager.class) {
                if (instance == null) {
                    instance = new SchemeManager();
                }
            }
        }
        return instance;
    }
    
    public SchemeBean parseIntent(Intent intent) {
        return parser.parseIntent(intent);
    }
    
    public SchemeBean parseString(String uriString) {
        return parser.parseString(uriString);
    }
    
    public SchemeBean parseIntentWithExtras(Intent intent) {
        // Needs a non-null intent; with no extras bundleToMap gives null and parseMap returns
        // null. Unlike parseIntent, this reads only the extras.
        return parser.parseMap(bundleToMap(intent.getExtras()));
    }
    
    public HashMap<String, String> bundleToMap(Bundle extras) {
        return parser.bundleToMap(extras);
    }
    
    public boolean handleScheme(Context context, SchemeBean schemeBean) {
        return handler.handleScheme(context, schemeBean);
    }

    public boolean isSchemeIntent(Intent intent){
        return handler.isSchemeIntent(intent);
    }
}
