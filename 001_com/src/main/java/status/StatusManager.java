package status;

import java.util.Map;

import dalvik.system.DexClassLoader;

/**
 * State of the capacity (plug-in) run shared between the engine and the screens: whether a
 * capacity runs and has executed, and the class loaders already made for each capacity.
 */
public final class StatusManager {
    private static final StatusManager instance = new StatusManager();

    private boolean running;
    private boolean executeFinished;
    private Map<String, DexClassLoader> classLoaderMap;
    private Map<String, String> classLoaderPathMap;

    public static StatusManager getInstance() {
        return instance;
    }

    public synchronized void setRunning(boolean running) {
        this.running = running;
    }

    public synchronized void setExecuteFinished(boolean executeFinished) {
        this.executeFinished = executeFinished;
        if (executeFinished) {
            running = true;
        }
    }

    /** True once a capacity has executed and not yet ended, so that its screen may open. */
    public synchronized boolean isReady() {
        return executeFinished && running;
    }

    public synchronized Map<String, DexClassLoader> getClassLoaderMap() {
        return classLoaderMap;
    }

    public synchronized void setClassLoaderMap(Map<String, DexClassLoader> classLoaderMap) {
        this.classLoaderMap = classLoaderMap;
    }

    public synchronized Map<String, String> getClassLoaderPathMap() {
        return classLoaderPathMap;
    }

    public synchronized void setClassLoaderPathMap(Map<String, String> classLoaderPathMap) {
        this.classLoaderPathMap = classLoaderPathMap;
    }
}
