/*
 * Stores and reads simple values in one private SharedPreferences file. The runtime class of the
 * value, or of the default, picks the typed setter or getter. Each method opens the file by name
 * on every call, so the file is the only state the helpers share. Writes go through the nested
 * compat helper, which uses apply when the Editor class exposes it and commit otherwise.
 */
package com.zendarel.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class SPUtil {
    public static final String FILE_NAME = "miguad_share_data";
    public static final String AD_LINK_LIST_SUFFIX = "_ad_link_list";
    public static final String AD_EVENT_LIST_SUFFIX = "_ad_event_list";
    public static final String CURRENT_NUM_SUFFIX = "_current_num";
    public static final String EXPIRED_TIME_SUFFIX = "_expired_time";



    public SPUtil() {
    }

    /**
     * String, Integer, Boolean, Float and Long keep their types; anything else is saved as its
     * toString() text. For example, a Double 1.5 is stored as the string "1.5" and must be read
     * back with a String default. A null object reaches the else branch and throws
     * NullPointerException.
     */
    public static void put(Context context, String key, Object object) {
        // The literal equals FILE_NAME, and every method here must name the same file or entries
        // end up split across files.
        SharedPreferences sp = context.getSharedPreferences("miguad_share_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if(object instanceof String) {
            editor.putString(key, (String)object);
        } else if(object instanceof Integer) {
            editor.putInt(key, ((Integer)object).intValue());
        } else if(object instanceof Boolean) {
            editor.putBoolean(key, ((Boolean)object).booleanValue());
        } else if(object instanceof Float) {
            editor.putFloat(key, ((Float)object).floatValue());
        } else if(object instanceof Long) {
            editor.putLong(key, ((Long)object).longValue());
        } else {
            editor.putString(key, object.toString());
        }

        SharedPreferencesCompat.apply(editor);
    }

    /**
     * The default's class picks the getter, so get(ctx, "n", 0) calls getInt and returns an
     * Integer. If the stored entry has another type, SharedPreferences throws ClassCastException.
     * A null default, or one of any other class, returns null without reading.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences("miguad_share_data", Context.MODE_PRIVATE);
        if(defaultObject instanceof String) {
            return sp.getString(key, (String)defaultObject);
        } else if(defaultObject instanceof Integer) {
            return Integer.valueOf(sp.getInt(key, ((Integer)defaultObject).intValue()));
        } else if(defaultObject instanceof Boolean) {
            return Boolean.valueOf(sp.getBoolean(key, ((Boolean)defaultObject).booleanValue()));
        } else if(defaultObject instanceof Float) {
            return Float.valueOf(sp.getFloat(key, ((Float)defaultObject).floatValue()));
        } else {
            return defaultObject instanceof Long?Long.valueOf(sp.getLong(key, ((Long)defaultObject).longValue())):null;
        }
    }

    public static void remove(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("miguad_share_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * Wipes every key in the file, including keys written by other callers that use the same file
     * name.
     */
    public static void clear(Context context) {
        SharedPreferences sp = context.getSharedPreferences("miguad_share_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        SharedPreferencesCompat.apply(editor);
    }

    public static boolean contains(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("miguad_share_data", Context.MODE_PRIVATE);
        return sp.contains(key);
    }

    /**
     * Android requires callers not to modify this map. Its values keep the types that put() chose.
     */
    public static Map<String, ?> getAll(Context context) {
        SharedPreferences sp = context.getSharedPreferences("miguad_share_data", Context.MODE_PRIVATE);
        return sp.getAll();
    }

    private static class SharedPreferencesCompat {
        /**
         * Resolved once, when the nested class is first loaded. Null means Editor has no apply(),
         * and every write then takes the commit() path.
         */
        private static final Method sApplyMethod = findApplyMethod();

        private SharedPreferencesCompat() {
        }

        private static Method findApplyMethod() {
            try {
                Class editorClass = SharedPreferences.Editor.class;
                return editorClass.getMethod("apply", new Class[0]);
            } catch (NoSuchMethodException e) {
                return null;
            }
        }

        /**
         * When apply() was found, the write is queued asynchronously and the method returns at
         * once. The empty catches let a failed reflective call fall through to commit().
         */
        public static void apply(SharedPreferences.Editor editor) {
            try {
                if(sApplyMethod != null) {
                    sApplyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
                ;
            } catch (IllegalAccessException e) {
                ;
            } catch (InvocationTargetException e) {
                ;
            }

            // Reached when apply() is missing or invoking it threw. commit() blocks until the
            // write finishes, and its boolean result is dropped.
            editor.commit();
        }
    }
}
