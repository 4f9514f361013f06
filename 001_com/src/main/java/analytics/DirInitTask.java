/*
 * Runnable that points the LogStore singleton at a directory and tracks the logs already in it.
 */
package analytics;

import java.io.File;

public class DirInitTask implements Runnable {

    public File dir;

    public DirInitTask(File dir) {
        this.dir = dir;
    }

    @Override
    public void run() {
        LogStore.getInstance().init(dir);
    }
}
