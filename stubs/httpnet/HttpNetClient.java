/*
 * Stand-in for the small HTTP client library that the discovery screens call under short package
 * names (httpnet, httprequest, httpresponse, httpcallback), which no registry serves: the members
 * that they call, handing on to the served okhttp3.
 */
package httpnet;

import httpcallback.Callback;
import httprequest.Request;
import httpresponse.HttpResponse;

import java.io.IOException;
import java.security.KeyStore;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class HttpNetClient {
    private okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();

    public void setSslSocketFactory(SSLSocketFactory factory) {
        if (factory == null) {
            return;
        }
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            for (TrustManager tm : tmf.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    client = client.newBuilder().sslSocketFactory(factory, (X509TrustManager) tm).build();
                    return;
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public Call newCall(Request request) {
        return new Call(client.newCall(request.toServed()));
    }

    /** A request on its way: its answer or failure goes to the callback, on a worker thread. */
    public static final class Call {
        private final okhttp3.Call call;

        Call(okhttp3.Call call) {
            this.call = call;
        }

        public void enqueue(final Callback callback) {
            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(okhttp3.Call call, IOException e) {
                    callback.onFailure(e);
                }

                @Override
                public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                    String body = response.body() == null ? "" : response.body().string();
                    callback.onResponse(new HttpResponse(response.code(), body));
                }
            });
        }

        public void cancel() {
            call.cancel();
        }
    }
}
