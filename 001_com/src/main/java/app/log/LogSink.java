/*
 * Log output target: opened on registration, written per message, closed on unregistration.
 */
package app.log;

public interface LogSink {
    void close();

    void open();

    void write2(String tag, String msg);
}
