/*
 * Keeps one shared HTTP client, which UcmLoader creates lazily under this class's lock.
 */
package app.update;

import okhttp3.OkHttpClient;

public class HttpClientHolder {

    public static volatile OkHttpClient client;
}
