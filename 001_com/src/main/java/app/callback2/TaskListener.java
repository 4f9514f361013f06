/*
 * Callback interface with two no-argument hooks, start and stop.
 */
package app.callback2;

public interface TaskListener {
    void start();

    void stop();
}
