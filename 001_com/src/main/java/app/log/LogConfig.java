/*
 * Global logging settings: enable flag, file size and age limits.
 */
package app.log;

public final class LogConfig {
    public static boolean enabled;
    public static int maxSizeMb = 3;
    public static int maxAgeDays = 3;
}
