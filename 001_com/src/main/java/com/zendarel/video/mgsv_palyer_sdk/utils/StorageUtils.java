/*
 * Keeps key-value pairs in two static in-memory HashMaps, one for strings and one for booleans,
 * shared across the process and gone when it ends. Reads with an empty key or a missing entry
 * return an empty string or null, and removeStorage drops the key from both maps.
 */
package com.zendarel.video.mgsv_palyer_sdk.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * 类名称：StorageUtils<br>
 */
public class StorageUtils {
    private static Map<String,Boolean> map1 = new HashMap<>();
    private static Map<String,String> map2 = new HashMap<>();
    public static void writeStorage(String key,String data){
        if (map2!=null){
            map2.put(key,data);
        }
    }

    public static String readStorage(String key){
        if (map2!=null && !TextUtils.isEmpty(key) && map2.get(key)!=null){
            return map2.get(key);
        }
        return "";
    }

    public static void removeStorage(String key){
        if (map1!=null){
            map1.remove(key);
        }
        if (map2!=null){
            map2.remove(key);
        }
    }

    public static void writeStorageB(String key,boolean data){
        if (map1!=null){
            map1.put(key,Boolean.valueOf(data));
        }
    }

    public static Boolean readStorageB(String key){
        // Returns null rather than false when nothing is stored, so callers can tell an unset flag
        // from a false one.
        if (map1!=null && !TextUtils.isEmpty(key) && map1.get(key)!=null){
            return map1.get(key);
        }
        return null;
    }

}
