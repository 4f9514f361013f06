package fragment;

import android.app.Activity;

import java.util.Map;

import dalvik.system.DexClassLoader;
import status.StatusManager;

/**
 * Makes the test screen of a web capacity: the fragment class comes from the class loader that the
 * engine made for the capacity (its execute type, e.g. "web_browse").
 */
public class FragmentFactory {
    private Activity activity;
    private String executeType;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setExecuteType(String executeType) {
        this.executeType = executeType;
    }

    public Object createFragment(String className, String type) throws Exception {
        Map<String, DexClassLoader> loaders = StatusManager.getInstance().getClassLoaderMap();
        ClassLoader loader = loaders == null ? null : loaders.get(type);
        if (loader == null) {
            throw new ClassNotFoundException(className + ": capacity " + type + " is not loaded");
        }
        return loader.loadClass(className).getConstructor().newInstance();
    }
}
