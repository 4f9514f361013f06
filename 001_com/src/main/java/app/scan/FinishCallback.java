/*
 * Receives start and end notices for one ext item's run.
 */
package app.scan;

public interface FinishCallback {

    void onStart();

    void onFinish(boolean finish, ExtInfo info);

}
