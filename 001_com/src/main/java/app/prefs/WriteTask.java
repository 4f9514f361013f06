/*
 * Writes one CommitRequest's map snapshot to the store's file while holding store.lock, so writes
 * from several commits never overlap. It then lowers pendingWrites and runs the optional callback.
 * Each return path in writeToFile calls setResult once, which releases the commit waiting on the
 * latch.
 */
package app.prefs;

import app.util2.Logger2;
import app.util2.XmlMapStore;

import java.io.FileOutputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

final class WriteTask implements Runnable {
    private CommitRequest request;
    private Runnable callback;
    private SharedPrefsImpl store;

    WriteTask(SharedPrefsImpl prefs, CommitRequest request, Runnable callback) {
        this.store = prefs;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final void run() {
        synchronized (store.lock) {
            writeToFile();
        }
        synchronized (store) {
            // Lowered only after the write, so a prepareCommit running in the meantime still sees
            // this snapshot in use and copies the map.
            store.pendingWrites--;
        }
        if (callback != null) {
            callback.run();
        }
    }

    // The old file is kept as a backup until the new one has been fully written.
    private void writeToFile() {
        if (store.file.exists()) {
            // When the file exists and nothing changed, the write is skipped and counts as a
            // success.
            if (!request.changed) {
                request.setResult(true);
                return;
            }
            // An existing backup is kept as the last good copy, and the possibly partial main file
            // is dropped. Otherwise the current file becomes the backup. A missing main file is
            // written directly, with no backup.
            if (!store.backupFile.exists()) {
                if (!store.file.renameTo(store.backupFile)) {
                    Logger2.logError("SharedPreferencesImpl", "Couldn't rename file " + store.file + " to backup file " + store.backupFile);
                    request.setResult(false);
                    return;
                }
            } else {
                store.file.delete();
            }
        }
        FileOutputStream stream = null;
        try {
            stream = SharedPrefsImpl.createOutputStream(store.file);
            if (stream == null) {
                request.setResult(false);
                return;
            }
            XmlMapStore.writeMap(request.map, stream);
            stream.flush();
            stream.close();
            // The backup is deleted only after the stream closes without error.
            store.backupFile.delete();
            request.setResult(true);
        } catch (XmlPullParserException | IOException | RuntimeException e) {
            Logger2.logWarnWithCause("SharedPreferencesImpl", "writeToFile: Got exception:", e);
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
            // Any backup is left in place, so the next load restores it.
            if (store.file.exists() && !store.file.delete()) {
                Logger2.logError("SharedPreferencesImpl", "Couldn't clean up partially-written file " + store.file);
            }
            request.setResult(false);
        }
    }
}
