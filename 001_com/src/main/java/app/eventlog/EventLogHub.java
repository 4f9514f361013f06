/*
 * Lazily created singleton that keeps the EventLogger, EventReporter and EventLogConfig handed to
 * init; the shown code only stores these references.
 */
package app.eventlog;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import com.chinamobile.ots.eventlogger.EventLogger;

import app.eventlog.support.EventLogConfig;
import app.eventlog.support.EventReporter;

public class EventLogHub {
    private static volatile EventLogHub instance;

    private EventLogger eventLogger;
    private EventReporter reporter;
    private EventLogConfig config;

    private CopyOnWriteArrayList observers = new CopyOnWriteArrayList();
    private ArrayList pending = new ArrayList();

    private EventLogHub() {
    }

    /**
     * Double-checked locking on the class object; the volatile field lets the second null check
     * see a fully built instance.
     */
    public static EventLogHub getInstance() {
        if (instance == null) {
            synchronized (EventLogHub.class) {
                if (instance == null) {
                    instance = new EventLogHub();
                }
            }
        }
        return instance;
    }

    public final EventLogHub init(EventLogger eventLogger, EventReporter reporter, EventLogConfig config) {
        this.eventLogger = eventLogger;
        this.reporter = reporter;
        this.config = config;
        // Returns the singleton, so calls on it can be chained.
        return instance;
    }
}
