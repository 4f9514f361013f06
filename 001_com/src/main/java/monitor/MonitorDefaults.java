/*
 * Holds a mutable static version number, initially 1.
 */
package monitor;

import java.util.HashMap;

public final class MonitorDefaults {
    public static int version = 1;

    static {
        new HashMap<>();
    }
}
