package app.util3;

import com.google.gson.Gson;

/**
 * The JSON of the module's requests and replies. A request marked to be encrypted would be sealed
 * with the communication key that RequestInterceptor sends in its "ajaxrandomcode" header; that key
 * is not in this program (the interceptor names a placeholder, and the header is not sent), so the
 * server reads every body as plain JSON.
 */
public class GsonHelper {
    private static final Gson GSON = new Gson();

    public static String toJson(boolean encrypt, Object src) {
        return GSON.toJson(src);
    }

    /** The reply's data as JSON text; a string is taken as it is. */
    public static String fromJson(Gson gson, boolean decrypt, Object data) {
        if (data == null || data instanceof String) {
            return (String) data;
        }
        return (gson != null ? gson : GSON).toJson(data);
    }
}
