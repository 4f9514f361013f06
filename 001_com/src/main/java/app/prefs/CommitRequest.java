/*
 * Carries one commit from PrefsEditor to WriteTask: the map snapshot, the change flag, the changed
 * keys, the listener snapshot and the write outcome.
 */
package app.prefs;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

final class CommitRequest {
    public boolean changed;
    public List changedKeys;
    public Set listeners;
    public Map map;
    public final CountDownLatch latch;
    public volatile boolean result;

    private CommitRequest() {
        this.latch = new CountDownLatch(1);
        this.result = false;
    }

    CommitRequest(byte b) {
        this();
    }

    /**
     * The result is stored before the latch opens, so the waiting thread reads the final value.
     */
    public final void setResult(boolean value) {
        this.result = value;
        this.latch.countDown();
    }
}
