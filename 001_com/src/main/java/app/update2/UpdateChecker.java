/*
 * Runs on its own thread to check for a newer H5 package. It fetches and decodes a JSON manifest
 * and compares its version with the one recorded in the local desc.txt. When the remote version is
 * newer, it downloads the zip into the H5 temp path and notifies the listener. Any exception ends
 * the run silently.
 */
package app.update2;

import java.io.File;
import java.io.FileInputStream;

import org.json.JSONObject;

import permission.StoragePaths;

import com.chinamobile.ots.saga.download.FileUtils;

import net.jalvovia.HttpClients;

public final class UpdateChecker extends Thread {
    private UpdateCallback listener;
    private String zipName;
    private String latestVersion;
    private String downloadUrl;
    private String currentVersion;

    /**
     * Reads the whole file, sized by available(), and decodes it; a missing or unreadable file
     * gives "", which run treats as version 0.0.0.
     */
    private static String readLocalDescription() {
        String description = "";
        try {
            File file = new File(StoragePaths.h5Path + "desc.txt");
            FileInputStream fis = new FileInputStream(file);
            byte[] buffer = new byte[fis.available()];
            fis.read(buffer);
            description = FileUtils.decodeString(new String(buffer));
            fis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return description;
    }

    /**
     * Rejects null, empty, path separators and NUL, so the zip lands directly in the temp
     * directory; "../x" fails.
     */
    private static boolean isPlainFileName(String name) {
        return name != null && !name.isEmpty()
                && name.indexOf('/') < 0 && name.indexOf('\\') < 0
                && name.indexOf(File.separatorChar) < 0 && name.indexOf('\0') < 0;
    }

    public final void setListener(UpdateCallback callback) {
        this.listener = callback;
    }

    @Override
    public final void run() {
        try {
            String s = "";
            s = FileUtils.decodeString(s);
            String response = HttpClients.getSyncClientWithRetry(1000).getText(s);
            response = FileUtils.decodeString(response);
            JSONObject json = new JSONObject(response);
            zipName = json.getString("name3");
            latestVersion = json.getString("version");
            downloadUrl = json.getString("url3");
            String local = readLocalDescription();
            currentVersion = "".equals(local) ? "0.0.0" : new JSONObject(local).getString("version");
            // versions are compared part by part as numbers, a missing part counting as 0
            String[] latest = latestVersion.split("\\.");
            String[] current = currentVersion.split("\\.");
            int diff = 0;
            // With latest 1.2.10 against current 1.2.9, the parts 1 and 2 are equal and 10 > 9
            // gives diff > 0. 1.2 against 1.2.0 ends with diff 0, so nothing is downloaded. A
            // non-numeric part throws and ends the run.
            for (int i = 0; diff == 0 && i < Math.max(latest.length, current.length); i++) {
                diff = Integer.compare(i < latest.length ? Integer.parseInt(latest[i]) : 0,
                        i < current.length ? Integer.parseInt(current[i]) : 0);
            }
            if (diff > 0) {
                // A name that fails the check skips both the download and the callback.
                if (!isPlainFileName(zipName)) {
                    return;
                }
                HttpClients.getSyncClientWithRetry(1500).downloadToFile(downloadUrl, StoragePaths.h5TmpPath + zipName + ".zip");
                // Read once into a local so the null check and the call use the same listener.
                UpdateCallback cb = listener;
                if (cb != null) cb.updateH5VersionFile();
            }
        } catch (Exception e) {
            // silent
        }
    }
}
