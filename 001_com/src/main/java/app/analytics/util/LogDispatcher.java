/*
 * Routes log messages either to registered observers or to Android's Log, at a level chosen by the
 * method that was called. a and d log at DEBUG_INFO, b and f at WARNING, and c and e at ERROR,
 * each using the tag from the LogTag given to the constructor. Nothing is logged unless c_2.L()
 * returns true.
 */
package app.analytics.util;

import android.util.Log;

import com.webtrends.mobile.analytics.utils.WebtrendsLogLevel;

import java.util.Observable;

public class LogDispatcher extends Observable implements com.webtrends.mobile.analytics.a_2 {
    private final LogTag logTag;

    public LogDispatcher(final LogTag logTag) {
        this.logTag = logTag;
    }

    private void log(final String tag, final String message, final Throwable throwable,
            final WebtrendsLogLevel level) {
        // When c_2.L() returns false, the message is dropped entirely, even if observers are
        // attached.
        if (com.webtrends.mobile.analytics.c_2.L()) {
            // If any observer is attached, it gets the message and Logcat does not. setChanged
            // must come first, because Observable only notifies after its changed flag is set.
            if (countObservers() > 0) {
                setChanged();
                notifyObservers(
                        throwable != null ? new LogEvent(level, message + throwable.getMessage())
                                : new LogEvent(level, message));
            } else {
                switch (level) {
                    case DEBUG_INFO:
                        if (throwable != null) {
                            Log.d(tag, message, throwable);
                        } else {
                            Log.d(tag, message);
                        }
                        break;
                    case INFORMATION:
                        if (throwable != null) {
                            Log.i(tag, message, throwable);
                        } else {
                            Log.i(tag, message);
                        }
                        break;
                    case WARNING:
                        if (throwable != null) {
                            Log.w(tag, message, throwable);
                        } else {
                            Log.w(tag, message);
                        }
                        break;
                    case ERROR:
                        if (throwable != null) {
                            Log.e(tag, message, throwable);
                        } else {
                            Log.e(tag, message);
                        }
                        break;
                    // ALWAYS_LOG is written at verbose priority.
                    case ALWAYS_LOG:
                        if (throwable != null) {
                            Log.v(tag, message, throwable);
                        } else {
                            Log.v(tag, message);
                        }
                        break;
                    default:
                        // Any other level is logged as debug and the throwable is left out.
                        Log.d(tag, message);
                        break;
                }
            }
        }
    }

    @Override
    public void a(final String message, final Throwable throwable) {
        log(this.logTag.getTag(), message, throwable, WebtrendsLogLevel.DEBUG_INFO);
    }

    @Override
    public void b(final String message, final Throwable throwable) {
        log(this.logTag.getTag(), message, throwable, WebtrendsLogLevel.WARNING);
    }

    @Override
    public void c(final String message, final Throwable throwable) {
        log(this.logTag.getTag(), message, throwable, WebtrendsLogLevel.ERROR);
    }

    @Override
    public void d(final String message) {
        log(this.logTag.getTag(), message, null, WebtrendsLogLevel.DEBUG_INFO);
    }

    @Override
    public void e(final String message) {
        log(this.logTag.getTag(), message, null, WebtrendsLogLevel.ERROR);
    }

    @Override
    public void f(final String message) {
        log(this.logTag.getTag(), message, null, WebtrendsLogLevel.WARNING);
    }
}
