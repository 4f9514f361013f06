package cn.valrerex.xlncz.javadish.MGLogUtil;

/**
 * Log levels of MGLog, with android.util.Log's priorities; LOG_SILENT is above all of them, so
 * that nothing passes.
 */
public enum MGLogLevel {
    LOG_VERBOSE(2),
    LOG_DEBUG(3),
    LOG_INFO(4),
    LOG_WARN(5),
    LOG_ERROR(6),
    LOG_SILENT(8);

    private final int logLevel;

    MGLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    public int getLogLevel() {
        return logLevel;
    }
}
