package com.chinamobile.ots.engine.auto.executor;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import app.task.TaskExecutor;
import dalvik.system.DexClassLoader;

/**
 * Loads a capacity (test plug-in) file. A class that the file holds is defined from the file
 * itself, before the parent is asked, so that each capacity gets its own copy of its classes; the
 * rest (Android, the engine's callbacks) comes from the parent. The file is read as a jar of class
 * files, which is what the JVM under Robolectric runs; a dexed file on a device is loaded by
 * DexClassLoader as before.
 */
public class CapacityClassLoader extends DexClassLoader implements Serializable {
    private final String capacityPath;

    public CapacityClassLoader(TaskExecutor owner, String dexPath, String librarySearchPath, String optimizedDirectory, ClassLoader parent) {
        // A device's system class loader is the framework's; the JVM's holds none of the app's
        // framework classes (Context, Bundle, Fragment), which come from the app's own loader.
        super(dexPath, optimizedDirectory, librarySearchPath,
                parent == ClassLoader.getSystemClassLoader() ? CapacityClassLoader.class.getClassLoader() : parent);
        this.capacityPath = dexPath;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        synchronized (this) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded == null) {
                byte[] code = readClass(name);
                if (code != null) {
                    loaded = defineClass(name, code, 0, code.length);
                }
            }
            if (loaded != null) {
                if (resolve) {
                    resolveClass(loaded);
                }
                return loaded;
            }
        }
        return super.loadClass(name, resolve);
    }

    /** The class file of name in the capacity, or null when it holds none. */
    private byte[] readClass(String name) {
        ZipFile file = null;
        try {
            file = new ZipFile(capacityPath);
            ZipEntry entry = file.getEntry(name.replace('.', '/') + ".class");
            if (entry == null) {
                return null;
            }
            InputStream in = file.getInputStream(entry);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toByteArray();
        } catch (Exception e) {
            return null;
        } finally {
            try {
                if (file != null) {
                    file.close();
                }
            } catch (Exception ignore) {
                // nothing to do
            }
        }
    }
}
