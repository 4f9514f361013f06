/*
 * Receives the outcome for a file handed to a Sender, together with that file's path.
 */
package analytics;

public interface ResultCallback {

    void onResult(int state, String filePath);
}
