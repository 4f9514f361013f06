/*
 * Stand-in for the cloud SDK's patched copy of OkHttp (package com.okhttp3), which no registry serves:
 * the members that the SDK calls, handing on to the served okhttp3 3.14.9.
 */
package com.okhttp3;

import java.io.IOException;
import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import java.security.KeyStore;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class OkHttpClient {
    final okhttp3.OkHttpClient client;

    public OkHttpClient() {
        this(new okhttp3.OkHttpClient());
    }

    OkHttpClient(okhttp3.OkHttpClient client) {
        this.client = client;
    }

    public Call newCall(Request request) {
        return new Call(client.newCall(request.toServed()), request);
    }

    public Builder newBuilder() {
        return new Builder(client.newBuilder());
    }

    public Dispatcher dispatcher() {
        return new Dispatcher(client.dispatcher());
    }

    static okhttp3.Interceptor toServed(final Interceptor interceptor) {
        return new okhttp3.Interceptor() {
            @Override
            public okhttp3.Response intercept(final okhttp3.Interceptor.Chain chain) throws IOException {
                Interceptor.Chain wrapped = new Interceptor.Chain() {
                    @Override
                    public Request request() {
                        return Request.of(chain.request());
                    }

                    @Override
                    public Response proceed(Request request) throws IOException {
                        return Response.of(chain.proceed(request.toServed()), request);
                    }
                };
                return interceptor.intercept(wrapped).toServed();
            }
        };
    }

    public static final class Builder {
        final okhttp3.OkHttpClient.Builder builder;

        public Builder() {
            this(new okhttp3.OkHttpClient.Builder());
        }

        Builder(okhttp3.OkHttpClient.Builder builder) {
            this.builder = builder;
        }

        public Builder connectTimeout(long timeout, TimeUnit unit) {
            builder.connectTimeout(timeout, unit);
            return this;
        }

        public Builder readTimeout(long timeout, TimeUnit unit) {
            builder.readTimeout(timeout, unit);
            return this;
        }

        public Builder writeTimeout(long timeout, TimeUnit unit) {
            builder.writeTimeout(timeout, unit);
            return this;
        }

        public Builder proxy(Proxy proxy) {
            builder.proxy(proxy);
            return this;
        }

        public Builder retryOnConnectionFailure(boolean retry) {
            builder.retryOnConnectionFailure(retry);
            return this;
        }

        /** With the system's default trust manager, as okhttp3 does where it cannot find the factory's own. */
        public Builder sslSocketFactory(SSLSocketFactory factory) {
            try {
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init((KeyStore) null);
                for (TrustManager tm : tmf.getTrustManagers()) {
                    if (tm instanceof X509TrustManager) {
                        return sslSocketFactory(factory, (X509TrustManager) tm);
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            throw new IllegalStateException("no X509TrustManager");
        }

        public Builder sslSocketFactory(SSLSocketFactory factory, X509TrustManager trustManager) {
            builder.sslSocketFactory(factory, trustManager);
            return this;
        }

        public Builder hostnameVerifier(HostnameVerifier verifier) {
            builder.hostnameVerifier(verifier);
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            builder.addInterceptor(toServed(interceptor));
            return this;
        }

        public Builder addNetworkInterceptor(Interceptor interceptor) {
            builder.addNetworkInterceptor(toServed(interceptor));
            return this;
        }

        public OkHttpClient build() {
            return new OkHttpClient(builder.build());
        }
    }
}
