package guard;

import android.os.Debug;

import java.io.File;

/**
 * The device-safety checks that the local-life module's screen makes before it shows: a rooted
 * device (an su binary in the system's paths) and a debugger attached to the app.
 */
public class Logger2 {
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/system/sbin/su",
            "/sbin/su", "/vendor/bin/su", "/su/bin/su", "/data/local/xbin/su", "/data/local/bin/su"};

    public static boolean isDeviceUnsafe() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isEnvironmentUnsafe() {
        return Debug.isDebuggerConnected() || Debug.waitingForDebugger();
    }
}
