/*
 * Holds preferences from an XML file in an in-memory map that the constructor loads once. It
 * serves typed reads with caller defaults and fills annotated model fields by reflection. Writes
 * go through edit(): the returned PrefsEditor changes the package-level values and pendingWrites
 * under this object's monitor, and WriteTask then writes the file under lock. A ".bak" file next
 * to the main file marks a write that did not finish, and load puts that backup back in place of
 * the main file.
 */
package app.prefs;

import app.util2.Logger2;
import app.util2.XmlMapStore;
import annotation.PersistField;
import config.ConfigStore;
import config.Editor;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import org.xmlpull.v1.XmlPullParserException;

public final class SharedPrefsImpl implements ConfigStore {
    private static final Object sLock;
    /**
     * Only the key set is used, copied by PrefsEditor at commit time; weak keys let listeners be
     * garbage-collected.
     */
    final WeakHashMap listeners;
    private boolean loaded;
    /**
     * Guarded by this object's monitor. PrefsEditor swaps in a copy while a write still holds the
     * old map as its snapshot.
     */
    Map values;
    final File file;
    final File backupFile;
    /**
     * Held by WriteTask around each file write, so two writes never touch the files at once.
     */
    final Object lock;
    /**
     * Counts commits that are prepared but not yet written; PrefsEditor raises it and WriteTask
     * lowers it after writing.
     */
    int pendingWrites;

    static {
        sLock = new Object();
    }

    public SharedPrefsImpl(File file) {
        this.pendingWrites = 0;
        this.loaded = false;
        this.lock = new Object();
        this.listeners = new WeakHashMap();
        this.file = file;
        // For "/data/p.xml" the backup is "/data/p.xml.bak".
        this.backupFile = makeBackupFile(file);
        this.loaded = false;
        load();
    }

    private static File makeBackupFile(File sourceFile) {
        return new File(sourceFile.getPath() + ".bak");
    }

    /**
     * If opening fails, the parent directories are created and the open is tried once more. Null
     * is returned when either step fails, and WriteTask reports that as a failed write.
     */
    static FileOutputStream createOutputStream(File file) {
        FileOutputStream str = null;
        try {
            return new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            File parent = file.getParentFile();
            if (!parent.mkdirs()) {
                Logger2.logError("SharedPreferencesImpl", "Couldn't create directory for SharedPreferences file " + file);
            } else {
                try {
                    str = new FileOutputStream(file);
                } catch (FileNotFoundException e2) {
                    Logger2.logErrorWithCause("SharedPreferencesImpl", "Couldn't create SharedPreferences file " + file, e2);
                }
            }
            return str;
        }
    }

    private synchronized void load() {
        Map map = null;
        this.loaded = false;
        // A leftover backup means the last write was cut short, so the possibly partial main file
        // is replaced by the backup before reading.
        if (this.backupFile.exists()) {
            this.file.delete();
            this.backupFile.renameTo(this.file);
        }
        // An unreadable existing file is only logged; the next check then fails and the store
        // starts empty.
        if (this.file.exists() && !this.file.canRead()) {
            Logger2.logWarn("SharedPreferencesImpl", "Attempt to read preferences file " + this.file + " without permission");
        }
        if (this.file.canRead()) {
            BufferedInputStream bufferedInputStream = null;
            try {
                bufferedInputStream = new BufferedInputStream(new FileInputStream(this.file), 16384);
                // Parse and read errors are caught below, logged, and leave map null, so
                // construction still succeeds with an empty store.
                map = XmlMapStore.readMap(bufferedInputStream);
                try {
                    bufferedInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (XmlPullParserException e2) {
                Logger2.logWarnWithCause("SharedPreferencesImpl", "getSharedPreferences", e2);
                if (bufferedInputStream != null) {
                    try {
                        bufferedInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } catch (FileNotFoundException e3) {
                Logger2.logWarnWithCause("SharedPreferencesImpl", "getSharedPreferences", e3);
                if (bufferedInputStream != null) {
                    try {
                        bufferedInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } catch (IOException e4) {
                Logger2.logWarnWithCause("SharedPreferencesImpl", "getSharedPreferences", e4);
                if (bufferedInputStream != null) {
                    try {
                        bufferedInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Throwable th) {
                if (bufferedInputStream != null) {
                    try {
                        bufferedInputStream.close();
                    } catch (IOException e5) {
                        e5.printStackTrace();
                    }
                }
                throw th;
            }
        }
        this.loaded = true;
        // After load, values is never null: a failed or skipped read gives a new empty map.
        if (map != null) {
            this.values = map;
        } else {
            this.values = new HashMap();
        }
    }

    @Override
    public final Object getObject(Class cls) {
        Field[] fields = cls.getDeclaredFields();
        Object obj = null;
        try {
            obj = cls.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e2) {
            e2.printStackTrace();
        }
        for (Field field : fields) {
            try {
                if (field.isAnnotationPresent(PersistField.class) && isSupportedType(field)) {
                    String fieldName = field.getName();
                    Class fieldType = field.getType();
                    field.setAccessible(true);
                    if (fieldType.equals(String.class)) {
                        field.set(obj, getString(fieldName, ""));
                    } else if (fieldType.equals(Integer.class) || fieldType.equals(Integer.TYPE)) {
                        field.set(obj, Integer.valueOf(getInt(fieldName, 0)));
                    } else if (fieldType.equals(Long.class) || fieldType.equals(Long.TYPE)) {
                        field.set(obj, Long.valueOf(getLong(fieldName, 0)));
                    } else if (fieldType.equals(Boolean.class) || fieldType.equals(Boolean.TYPE)) {
                        field.set(obj, Boolean.valueOf(getBoolean(fieldName, false)));
                    } else if (fieldType.equals(Float.class) || fieldType.equals(Float.TYPE)) {
                        field.set(obj, Float.valueOf(getFloat(fieldName, 0.0f)));
                    } else if (fieldType.equals(Set.class)) {
                        field.set(obj, getStringSet(fieldName, null));
                    }
                }
            } catch (IllegalArgumentException e3) {
                e3.printStackTrace();
            } catch (IllegalAccessException e4) {
                e4.printStackTrace();
            }
        }
        return obj;
    }

    /**
     * Returns true for these boxed and date classes, for Set and for any primitive. getObject and
     * putObject handle only String, Integer, Long, Boolean, Float, their primitives and Set, so a
     * double or Date field passes here but is left alone there.
     */
    static boolean isSupportedType(Field field) {
        Class fieldType = field.getType();
        return fieldType.equals(String.class) || fieldType.equals(Integer.class) || fieldType.equals(Byte.class) || fieldType.equals(Long.class) || fieldType.equals(Double.class) || fieldType.equals(Float.class) || fieldType.equals(Character.class) || fieldType.equals(Short.class) || fieldType.equals(Boolean.class) || fieldType.equals(Date.class) || fieldType.equals(Date.class) || fieldType.equals(java.sql.Date.class) || fieldType.isPrimitive() || fieldType.equals(Set.class);
    }

    /**
     * Reads under this object's monitor, the lock PrefsEditor holds while changing values. An
     * absent key or a stored null gives the default; a stored value of another type, such as a
     * String, makes the cast throw ClassCastException.
     */
    @Override
    public final boolean getBoolean(String key, boolean defValue) {
        Boolean boolVal;
        synchronized (this) {
            Boolean b = (Boolean) this.values.get(key);
            boolVal = b != null ? b : defValue;
        }
        return boolVal;
    }

    @Override
    public final String getString(String key, String defValue) {
        String strVal;
        synchronized (this) {
            String s = (String) this.values.get(key);
            strVal = s != null ? s : defValue;
        }
        return strVal;
    }

    public final float getFloat(String key, float defValue) {
        float floatVal;
        synchronized (this) {
            Float f = (Float) this.values.get(key);
            floatVal = f != null ? f : defValue;
        }
        return floatVal;
    }

    public final int getInt(String key, int defValue) {
        int intVal;
        synchronized (this) {
            Integer i = (Integer) this.values.get(key);
            intVal = i != null ? i : defValue;
        }
        return intVal;
    }

    public final long getLong(String key, long defValue) {
        long longVal;
        synchronized (this) {
            Long l = (Long) this.values.get(key);
            longVal = l != null ? l : defValue;
        }
        return longVal;
    }

    /**
     * Returns the stored set itself, not a copy, so changing it changes the in-memory map without
     * a commit.
     */
    public final Set getStringSet(String key, Set defValue) {
        Set setVal;
        synchronized (this) {
            Set s = (Set) this.values.get(key);
            setVal = s != null ? s : defValue;
        }
        return setVal;
    }

    /**
     * Each call returns a new editor with its own empty pending map.
     */
    @Override
    public final Editor edit() {
        return new PrefsEditor(this);
    }
}
