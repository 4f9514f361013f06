/*
 * Carries the level and message that LogDispatcher passes to its observers; the constructor always
 * replaces the DEBUG_INFO default.
 */
package app.analytics.util;

import com.webtrends.mobile.analytics.utils.WebtrendsLogLevel;

public class LogEvent {
    private String                message;
    private WebtrendsLogLevel level   = WebtrendsLogLevel.DEBUG_INFO;

    public LogEvent(final WebtrendsLogLevel level, final String message) {
        this.message = message;
        this.level = level;
    }
}
