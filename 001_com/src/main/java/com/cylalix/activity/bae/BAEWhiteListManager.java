/*
 * Keeps one process-wide map from package identifier to download URL, used to decide which
 * third-party apps may be launched and where to fetch them.
 */
package com.cylalix.activity.bae;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class BAEWhiteListManager {
    /**
     * Each identifier maps to at most one URL; adding the same identifier again replaces its URL.
     */
    private Map<String, String>        map        = new HashMap<String, String>();

    public static BAEWhiteListManager  sInstance;

    private BAEWhiteListManager(Context context) {

    }

    public static BAEWhiteListManager getInstance(Context context) {
        if(sInstance == null) {
            sInstance = new BAEWhiteListManager(context);
        }
        return sInstance;
    }

    public void addWhiteList(String identifier, String url) {
        map.put(identifier, url);
    }
    
    /**
     * A null map is ignored; entries of a non-null map overwrite existing ones with the same key.
     */
    public void addWhiteList(Map<String, String> maps) {
        if(maps != null) {
            map.putAll(maps);
        }
        
    }

    /**
     * Only the presence of the key is checked, so an entry whose URL is null still counts as
     * whitelisted.
     */
    public boolean isInWhiteList(String indentifier) {
        return map.containsKey(indentifier);
    }

    public String getDownload(String str) {
        return map.get(str);
    }

}
