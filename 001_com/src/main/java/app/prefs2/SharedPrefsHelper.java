/*
 * Maps objects to one private SharedPreferences file by reflection, using each field's name as its
 * key. saveObject writes every field marked Persisted, and createFromPrefs builds a new instance
 * and fills the same fields back in. Only fields declared on the class itself are scanned, not
 * inherited ones. One Editor is made in the constructor and shared by all writes, and each put is
 * committed at once.
 */
package app.prefs2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.Set;

public final class SharedPrefsHelper {
    private SharedPreferences prefs;
    /**
     * Reused for every write; because each put is followed by commit, values are written
     * synchronously one at a time.
     */
    private SharedPreferences.Editor editor;

    public SharedPrefsHelper(Context paramContext, String paramString) {
        // Takes the application context, so the helper keeps no reference to the caller's context.
        this(paramContext.getApplicationContext().getSharedPreferences(paramString, Context.MODE_PRIVATE));
    }

    @SuppressLint("CommitPrefEdits")
    private SharedPrefsHelper(SharedPreferences paramSharedPreferences) {
        this.prefs = paramSharedPreferences;
        this.editor = prefs.edit();
    }

    /**
     * Accepts more types than the read and write branches handle: Double, Date, short, char and
     * similar pass here but match no branch, so they are skipped without error. Set must be the
     * declared type exactly; a field typed HashSet fails.
     */
    private static boolean isSupportedType(Field paramField) {
        Class<?> type = paramField.getType();
        return type.equals(String.class) || type.equals(Integer.class) || type.equals(Byte.class) || type.equals(Long.class) || type.equals(Double.class) || type.equals(Float.class) || type.equals(Character.class) || type.equals(Short.class) || type.equals(Boolean.class) || type.equals(Date.class) || type.equals(Date.class) || type.equals(java.sql.Date.class) || type.isPrimitive() || type.equals(Set.class);
    }

    /**
     * Needs a no-arg constructor that newInstance can call. If that fails, the error is printed
     * and instance stays null; a persisted field then makes field.set throw NullPointerException,
     * which is not caught. T is an unchecked cast, so a mismatch surfaces as ClassCastException at
     * the caller.
     */
    public final <T> T createFromPrefs(Class<?> paramClass) {
        Field[] fields = paramClass.getDeclaredFields();
        Object instance = null;
        try {
            instance = paramClass.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        int i = 0;
        int j = fields.length;
        while (i < j) {
            Field field = fields[i++];
            try {
                if ((field.isAnnotationPresent(Persisted.class)) && (isSupportedType(field))) {
                    String name = field.getName();
                    Class<?> type = field.getType();
                    field.setAccessible(true);
                    if (type.equals(String.class)) {
                        // Missing keys read as "", 0, 0L, false or 0f; a missing Set reads as
                        // null.
                        field.set(instance, getString(name, ""));
                        continue;
                    }
                    if ((type.equals(Integer.class)) || (type.equals(Integer.TYPE))) {
                        field.set(instance, prefs.getInt(name, 0));
                        continue;
                    }
                    if ((type.equals(Long.class)) || (type.equals(Long.TYPE))) {
                        field.set(instance, prefs.getLong(name, 0L));
                        continue;
                    }
                    if ((type.equals(Boolean.class)) || (type.equals(Boolean.TYPE))) {
                        field.set(instance, prefs.getBoolean(name, false));
                        continue;
                    }
                    if ((type.equals(Float.class)) || (type.equals(Float.TYPE))) {
                        field.set(instance, prefs.getFloat(name, 0f));
                        continue;
                    }
                    if (type.equals(Set.class)) {
                        field.set(instance, prefs.getStringSet(name, null));
                        continue;
                    }
                }
            } catch (IllegalArgumentException localIllegalArgumentException) {
                // A failing field is logged and skipped; the remaining fields still load.
                localIllegalArgumentException.printStackTrace();
                continue;
            } catch (IllegalAccessException localIllegalAccessException) {
                localIllegalAccessException.printStackTrace();
                continue;
            }
        }
        return (T) instance;
    }

    public final String getString(String paramString1, String paramString2) {
        return prefs.getString(paramString1, paramString2);
    }

    /**
     * Null Integer, Long, Boolean and Float values are skipped and leave the stored value in
     * place, while a null String or Set is passed on, which SharedPreferences treats as removing
     * the key.
     */
    public final void saveObject(Object paramObject) {
        Field[] fields = paramObject.getClass().getDeclaredFields();
        int i = 0;
        int j = fields.length;
        while (i < j) {
            Field field = fields[i++];
            try {
                if ((field.isAnnotationPresent(Persisted.class)) && (isSupportedType(field))) {
                    String name = field.getName();
                    Class<?> type = field.getType();
                    field.setAccessible(true);
                    if (type.equals(String.class)) {
                        putString(name, (String) field.get(paramObject));
                    } else if ((type.equals(Integer.class)) || (type.equals(Integer.TYPE))) {
                        Integer intValue = (Integer) field.get(paramObject);
                        if (intValue != null) {
                            editor.putInt(name, intValue);
                            // Committed per field, so fields saved before a later failure stay
                            // saved.
                            editor.commit();
                        }
                    } else if ((type.equals(Long.class)) || (type.equals(Long.TYPE))) {
                        Long longValue = (Long) field.get(paramObject);
                        if (longValue != null) {
                            editor.putLong(name, longValue);
                            editor.commit();
                        }
                    } else if ((type.equals(Boolean.class)) || (type.equals(Boolean.TYPE))) {
                        Boolean booleanValue = (Boolean) field.get(paramObject);
                        if (booleanValue != null) {
                            editor.putBoolean(name, booleanValue);
                            editor.commit();
                        }
                    } else if ((type.equals(Float.class)) || (type.equals(Float.TYPE))) {
                        Float floatValue = (Float) field.get(paramObject);
                        if (floatValue != null) {
                            editor.putFloat(name, floatValue);
                            editor.commit();
                        }
                    } else if (type.equals(Set.class)) {
                        Set set = (Set) field.get(paramObject);
                        // The raw Set is stored as a string set; putStringSet expects Set<String>.
                        editor.putStringSet(name, set);
                        editor.commit();
                    }
                }
            } catch (IllegalArgumentException localIllegalArgumentException) {
                localIllegalArgumentException.printStackTrace();
            } catch (IllegalAccessException localIllegalAccessException) {
                localIllegalAccessException.printStackTrace();
            }
        }
    }

    /**
     * Commits immediately; the commit result is discarded.
     */
    public final void putString(String paramString1, String paramString2) {
        editor.putString(paramString1, paramString2);
        editor.commit();
    }
}
