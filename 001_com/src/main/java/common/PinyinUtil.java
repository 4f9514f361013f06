package common;

/**
 * The app-protection checks that the local-life module's screen makes before it shows: a hooking
 * framework (Xposed, Substrate) loaded into the app, and the Frida instrumentation library mapped
 * into its memory.
 */
public class PinyinUtil {
    private static final PinyinUtil INSTANCE = new PinyinUtil();
    private static final String[] HOOK_CLASSES = {"de.robv.android.xposed.XposedBridge",
            "com.saurik.substrate.MS$2"};

    public static PinyinUtil getInstance() {
        return INSTANCE;
    }

    public boolean isRiskDetected() {
        for (String name : HOOK_CLASSES) {
            try {
                Class.forName(name, false, ClassLoader.getSystemClassLoader());
                return true;
            } catch (ClassNotFoundException | LinkageError e) {
                // not loaded
            }
        }
        return false;
    }

    public boolean isThreatDetected() {
        try (java.io.BufferedReader reader = new java.io.BufferedReader(new java.io.FileReader("/proc/self/maps"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.contains("frida-agent") || line.contains("frida-gadget")) {
                    return true;
                }
            }
        } catch (java.io.IOException e) {
            return false;
        }
        return false;
    }
}
