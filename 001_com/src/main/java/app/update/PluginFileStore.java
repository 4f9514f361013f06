/*
 * Tracks where the plugin zip and manager apk live under SdkPluginHelper.u.n's files directory. It
 * also decides whether a server version is newer than the one stored locally. Both file getters
 * resolve the path lazily and cache it. The static checking flag is shared by the update flow, and
 * VersionChecker clears it when a check ends.
 */
package app.update;

import android.util.Log;

import com.tencent.shadow.sample.host.SdkPluginHelper;

import java.io.File;
import java.util.Objects;

import app.common.CacheManager2;

public class PluginFileStore {

    public static PluginFileStore instance;

    public File pluginFile; // pluginZipFile
    public File managerFile;
    /**
     * The setter stores the flag and returns the value it just stored.
     */
    public static boolean checking = false;

    public static boolean setChecking(boolean checking) {
        PluginFileStore.checking = checking;
        return checking;
    }

    /**
     * Returns true when the file is missing, or when the server version parses to a larger int
     * than the stored one. For example, stored "3" and net "4" give true, while net "3" with the
     * file present gives false. A null file always returns false.
     */
    public static boolean isUpdateNeeded(PluginFileStore controller, File file, String cacheKey, String netVersion) {
        Objects.requireNonNull(controller);
        if (file == null) {
            Log.i("AcmeRingSdkLogTag", "UcmLoader：controlFile is null");
        } else {
            // 从本地获取插件版本号
            String localVersion = CacheManager2.getInstance().preferences.getString(cacheKey, "1");
            Log.i("AcmeRingSdkLogTag", "PluginVersionControl: getLocalVersion, " + "plugin version=" +
                    localVersion);

            // A string that fails to parse counts as 0, and a key that is absent reads as "1".
            int iLocalVersion = 0;
            try {
                iLocalVersion = Integer.parseInt(localVersion);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            int iNetVersion = 0;
            try {
                iNetVersion = Integer.parseInt(netVersion);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            // 如果网络版本更新
            return iNetVersion > iLocalVersion || !file.exists();
        }
        return false;
    }

    public File getManagerFile() {
        if (managerFile == null) {
            // Returns null without caching while SdkPluginHelper.u.n is null, so a later call can
            // still resolve the path once it is set.
            if (SdkPluginHelper.u.n == null) {
                return null;
            }
            managerFile = new File(SdkPluginHelper.u.n.getFilesDir(), "sample-manager-release.apk");
        }
        return managerFile;
    }

    public File getPluginFile() {
        if (pluginFile == null) {
            if (SdkPluginHelper.u.n == null) {
                return null;
            }
            pluginFile = new File(SdkPluginHelper.u.n.getFilesDir(), "plugin-release.zip");
        }
        return pluginFile;
    }
}
