package cache;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps, for each show type that a card group takes, the template it was set with.
 */
public class CacheManager2 {
    private static final Map<Integer, String> SHOW_TYPES = new HashMap<>();

    public static synchronized void cacheShowType(int showType, String template) {
        SHOW_TYPES.put(showType, template);
    }
}
