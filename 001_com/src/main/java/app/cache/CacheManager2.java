/*
 * Holds one process-wide set of three HeaderBuilder clients, each set up by init with a different
 * ServerConfig base URL and the app cache directory. init must run before any getter is used,
 * because the fields stay null until then. The getters read through the static INSTANCE, so they
 * return the singleton's clients even when called on another object.
 */
package app.cache;

import android.content.Context;

import app.settings.ServerConfig;

import net.client.HeaderBuilder;
import net.fenroto.CommonParams;
import net.fenroto.HeaderParams;

public class CacheManager2 {
    private HeaderBuilder tempCache;
    private HeaderBuilder mainCache;
    private HeaderBuilder backupCache;

    public HeaderBuilder getTempCache() {
        return getInstance().tempCache;
    }

    public HeaderBuilder getBackupCache() {
        return getInstance().backupCache;
    }

    public static CacheManager2 getInstance() {
        return INSTANCE;
    }

    private static final CacheManager2 INSTANCE = new CacheManager2();

    public void init(Context context, boolean z) {
        mainCache = new HeaderBuilder();
        mainCache.setup(z, ServerConfig.getInstance().getPpsBaseUrl(), context.getCacheDir(), new HeaderParams(), null, null);
        backupCache = new HeaderBuilder();
        // One CommonParams instance is passed twice to each of the two remaining clients, so both
        // clients share it; the main client instead gets a HeaderParams object and nulls.
        CommonParams commonParams = new CommonParams();
        backupCache.setup(z, ServerConfig.getInstance().getAndLifeBaseUrl(), context.getCacheDir(), commonParams, commonParams, null);
        tempCache = new HeaderBuilder();
        tempCache.setup(z, ServerConfig.getInstance().getAndLifeMallBaseUrl(), context.getCacheDir(), commonParams, commonParams, null);
    }

    public HeaderBuilder getMainCache() {
        return getInstance().mainCache;
    }
}
