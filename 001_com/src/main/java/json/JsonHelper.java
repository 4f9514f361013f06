package json;

import com.google.gson.Gson;

/**
 * Serializes the given items as one JSON array, in order.
 */
public final class JsonHelper {
    public static String toJson(Object... items) {
        return new Gson().toJson(items);
    }
}
