package app.core;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The custom event kinds of the analytics SDK, one per upload path of the collection server: the
 * key that names a kind's buffer, its stored file and its upload path.
 */
public class CacheKeyManager {
    private static final CacheKeyManager INSTANCE = new CacheKeyManager();

    /** key -> upload path */
    private final Map<String, String> paths = new LinkedHashMap<String, String>();

    private CacheKeyManager() {
        paths.put("dataEventService", "legacy/shm_video_interface/dataEventService");
    }

    public static CacheKeyManager getInstance() {
        return INSTANCE;
    }

    /** The key of the kind uploaded to this path, or null when the SDK knows no such path. */
    public String getEndPoint(String uploadPath) {
        for (Map.Entry<String, String> entry : paths.entrySet()) {
            if (entry.getValue().equals(uploadPath)) {
                return entry.getKey();
            }
        }
        return null;
    }

    public String getUploadPath(String key) {
        String path = paths.get(key);
        return path == null ? "" : path;
    }

    /** The app-private file where the kind's records wait for a later upload. */
    public String getFileName(String key) {
        return "custom_" + key + ".log";
    }

    /** The keys whose stored records are sent again. */
    public String[] getCustomKeys() {
        return paths.keySet().toArray(new String[0]);
    }

    public String[] getForkKeys() {
        return getCustomKeys();
    }
}
