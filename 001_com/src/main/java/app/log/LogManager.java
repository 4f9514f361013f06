/*
 * Static registry that sends each log call to a console sink and then to the registered sinks,
 * keyed by class name. Every method does nothing while LogConfig.enabled is false.
 */
package app.log;

import java.util.HashMap;
import java.util.Map;

public class LogManager {
    private static HashMap<String, LogSink> sinks = new HashMap<>();
    private static LogSink defaultSink = new ConsoleLogSink();

    public static void register(LogSink sink) {
        if (!LogConfig.enabled) {
            return;
        }
        String name = sink.getClass().getName();
        String defaultSinkName = defaultSink.getClass().getName();
        // A sink is refused when one of the same class is already registered, so each sink class
        // appears once. A sink is opened only when it is accepted.
        if (sinks.containsKey(name) || sinks.containsKey(defaultSinkName)) {
            return;
        }
        sink.open();
        sinks.put(name, sink);
    }

    public static void unregister(LogSink sink) {
        if (!LogConfig.enabled) {
            return;
        }
        String name = sink.getClass().getName();
        if (!sinks.containsKey(name)) {
            return;
        }
        sink.close();
        sinks.remove(name);
    }

    public static void log(String level, String message) {
        if (!LogConfig.enabled) {
            return;
        }
        // The console sink receives the message first, then the registered sinks receive it in
        // HashMap iteration order.
        dispatch(defaultSink, 1, level, message);
        for (Map.Entry<String, LogSink> entry : sinks.entrySet()) {
            LogSink sink = entry.getValue();
            if (sink != null) {
                dispatch(sink, 1, level, message);
            }
        }
    }

    private static void dispatch(LogSink sink, int priority, String tag, String msg) {
        sink.write2(tag, msg);
    }
}
