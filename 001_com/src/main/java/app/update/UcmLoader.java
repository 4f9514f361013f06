/*
 * Fetches a remote config entry by stage, group and key over HTTP and passes the body to a
 * VersionChecker. Successful bodies are kept in a static map by key. A later call with useCache
 * set returns that text at once on the calling thread, without a request. Otherwise the request
 * runs asynchronously on a shared client created on first use, and the checker hears back on
 * OkHttp's background callback thread.
 */
package app.update;

import android.text.TextUtils;
import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import app.common.AppInfo;
import app.common.CacheManager2;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@NBSInstrumented
public class UcmLoader {

    /**
     * Keyed only by key, so calls that share a key but differ in stage or group share one cached
     * body.
     */
    public static final HashMap<String, String> configCache = new HashMap<>();

    /**
     * callback must be a VersionChecker, because every path casts it to one.
     */
    public static void fetchConfig(
            boolean useCache,
            String stage, String group, String key,
            final VersionCallback callback
    ) {
        Log.i("AcmeRingSdkLogTag", "UcmLoader：getUcmConfigInfo");
        // An absent or empty cached entry falls through to a network request.
        if (useCache) {
            String cache = configCache.get(key);
            if (!TextUtils.isEmpty(cache)) {
                ((VersionChecker) callback).handleResponse(cache);
                return;
            }
        }

        // The query is a JSON object holding sdkVersion and appVersion, URL-encoded as UTF-8. If
        // encoding throws, queryString stays null and the checker gets handleFailure instead of a
        // request.
        String queryString = null;
        try {
            queryString =
                    URLEncoder.encode("{\"sdkVersion\":\"" + "1.1.1.6101" + "\"," +
                            "\"appVersion\": \"" + AppInfo.getVersion() + "\"}", "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.i("AcmeRingSdkLogTag", "UcmLoader：queryString = " + queryString);
        if (TextUtils.isEmpty(queryString)) {
            ((VersionChecker) callback).handleFailure();
            return;
        }

        // Only the query value is encoded; stage, key and group go into the URL as given, so they
        // must already be URL-safe.
        String requestUrl = "https://app.ucm.example/M3" +
                ".0/v1" +
                ".0/ucm/item-list?stage=" + stage +
                "&key=" + key +
                "&group=" + group +
                "&query=" + queryString;
        Log.i("AcmeRingSdkLogTag", "UcmLoader：requestUrl = " + requestUrl);

        Request.Builder reqBuilder = new Request.Builder().url(requestUrl).method("GET", null);
        // The test header is added when debug is on or the stored SDK_ENV preference equals "01";
        // an absent preference reads as "00".
        if (AppConfig2.debug
                || TextUtils.equals("01",
                CacheManager2.getInstance().preferences
                        .getString("SDK_ENV", "00"))) {
            reqBuilder.addHeader("test", "01");
        }
        // Double-checked locking. The volatile field lets the first check skip the lock once a
        // client exists, and the second check inside the lock stops two threads from both building
        // one.
        if (HttpClientHolder.client == null) {
            synchronized (HttpClientHolder.class) {
                if (HttpClientHolder.client == null) {
                    // The 30-second connect, read and write timeouts apply to every later request
                    // through the shared client.
                    OkHttpClient.Builder configBuilder = new OkHttpClient.Builder()
                            .connectTimeout(30, TimeUnit.SECONDS)
                            .readTimeout(30, TimeUnit.SECONDS)
                            .writeTimeout(30, TimeUnit.SECONDS);
                    if (!(configBuilder instanceof OkHttpClient.Builder)) {
                        HttpClientHolder.client = configBuilder.build();
                    } else {
                        // NBSOkHttp3Instrumentation.builderInit turns the builder into the client
                        // that all later calls reuse.
                        HttpClientHolder.client =
                                NBSOkHttp3Instrumentation.builderInit(configBuilder);
                    }
                }
            }
        }
        // enqueue returns at once. Apart from the cache and encoding paths, the outcome reaches
        // the checker only later, through one of the two methods below.
        HttpClientHolder.client.newCall(reqBuilder.build())
                .enqueue(new Callback() {

                    @Override
                    public void onFailure(Call call, IOException e) {
                        e.printStackTrace();
                        Log.i("AcmeRingSdkLogTag", "UcmLoader：ucm onFailure e = " + e.getCause());
                        ((VersionChecker) callback).handleFailure();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        Log.i("AcmeRingSdkLogTag", "UcmLoader：ucm onResponse");
                        ResponseBody body = response.body();
                        // A null body counts as failure. A non-2xx response with a body still goes
                        // to handleResponse, but it is not cached.
                        if (body != null) {
                            // A successful body is cached before parsing. A body that later
                            // fails to parse is still served on the next cached call.
                            String resp = body.string();
                            if (response.isSuccessful()) {
                                configCache.put(key, resp);
                            }
                            ((VersionChecker) callback).handleResponse(resp);
                        } else {
                            ((VersionChecker) callback).handleFailure();
                        }
                    }
                });
    }

}
