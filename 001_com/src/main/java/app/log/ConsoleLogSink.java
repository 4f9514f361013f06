/*
 * Log sink that prints each tag and message to standard output. open and close do nothing.
 */
package app.log;

public final class ConsoleLogSink implements LogSink {
    @Override
    public final void write2(String level, String text) {
        System.out.println("tag: " + level + ", msg" + text);
    }

    @Override
    public final void open() {
    }

    @Override
    public final void close() {
    }
}
