package com.cmic.common.http.client;

import android.os.Handler;
import android.os.Looper;

import com.cmic.common.http.base.ClientType;
import com.cmic.common.http.base.HeadersProvider;
import com.cmic.common.http.base.InterceptorProvider;
import com.cmic.common.http.base.XmlResponseMarker;
import com.google.gson.Gson;

import org.simpleframework.xml.core.Persister;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit client for one base URL: an OkHttp cache in the given directory, the provider's
 * headers plus those set with setHeader on every request, and bodies as JSON, or as XML on methods
 * marked XmlResponseMarker.
 */
public class ApiClient {

    private static final long CACHE_SIZE = 20 * 1024 * 1024;

    private final Map<String, String> headers = new ConcurrentHashMap<>();
    private HeadersProvider headersProvider;
    private OkHttpClient okHttpClient;
    private Retrofit retrofit;

    /**
     * @param debug               logs each request and response body
     * @param baseUrl             the base URL of every service this client creates
     * @param cacheDir            the HTTP cache goes in its "http" subdirectory
     * @param headersProvider     headers asked for on each request, may be null
     * @param interceptorProvider one more interceptor, may be null
     * @param extraInterceptor    one more interceptor, may be null
     */
    public void configure(boolean debug, String baseUrl, File cacheDir, HeadersProvider headersProvider,
                          InterceptorProvider interceptorProvider, Interceptor extraInterceptor) {
        this.headersProvider = headersProvider;
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .cache(new Cache(new File(cacheDir, "http"), CACHE_SIZE))
                .addInterceptor(new HeaderInterceptor());
        if (interceptorProvider != null && interceptorProvider.getInterceptor() != null) {
            builder.addInterceptor(interceptorProvider.getInterceptor());
        }
        if (extraInterceptor != null) {
            builder.addInterceptor(extraInterceptor);
        }
        if (debug) {
            builder.addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY));
        }
        okHttpClient = builder.build();
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl == null || baseUrl.isEmpty() ? "http://localhost/" : baseUrl)
                .client(okHttpClient)
                .addConverterFactory(new MarkerConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                // as Retrofit does on Android, whose callers touch their screens in the callbacks
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }

    /**
     * Sets a header for every later request; an empty value removes it.
     */
    public void setHeader(String key, String value) {
        if (key == null) {
            return;
        }
        if (value == null || value.isEmpty()) {
            headers.remove(key);
        } else {
            headers.put(key, value);
        }
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    public <T> T createService(Class<T> service) {
        return create(service);
    }

    public <T> T createService(Class<T> service, ClientType type) {
        if (type == ClientType.firstNet) {
            OkHttpClient netFirst = okHttpClient.newBuilder().addInterceptor(new Interceptor() {
                @Override
                public okhttp3.Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    try {
                        return chain.proceed(request);
                    } catch (IOException e) {
                        okhttp3.Response cached = chain.proceed(
                                request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build());
                        if (cached.code() != 504) {
                            return cached;
                        }
                        cached.close();
                        throw e;
                    }
                }
            }).build();
            return retrofit.newBuilder().client(netFirst).build().create(service);
        }
        final CacheControl cacheControl = CacheControl.FORCE_CACHE;
        OkHttpClient cacheFirst = okHttpClient.newBuilder().addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                okhttp3.Response cached = chain.proceed(request.newBuilder().cacheControl(cacheControl).build());
                if (cached.code() != 504) {
                    return cached;
                }
                cached.close();
                return chain.proceed(request);
            }
        }).build();
        return retrofit.newBuilder().client(cacheFirst).build().create(service);
    }

    private class HeaderInterceptor implements Interceptor {
        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            Request.Builder builder = chain.request().newBuilder();
            if (headersProvider != null) {
                Map<String, String> provided = headersProvider.getHeaders();
                if (provided != null) {
                    for (Map.Entry<String, String> entry : provided.entrySet()) {
                        if (entry.getKey() != null && entry.getValue() != null) {
                            builder.header(entry.getKey(), headerValue(entry.getValue()));
                        }
                    }
                }
            }
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.header(entry.getKey(), headerValue(entry.getValue()));
            }
            return chain.proceed(builder.build());
        }
    }

    /** OkHttp refuses characters outside printable ASCII in a header value: those are dropped. */
    private static String headerValue(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\t' || (c >= 0x20 && c < 0x7f)) {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    private static boolean isXml(Annotation[] annotations) {
        for (Annotation annotation : annotations) {
            if (annotation instanceof XmlResponseMarker) {
                return true;
            }
        }
        return false;
    }

    /** JSON through Gson, or XML through Simple XML on XmlResponseMarker methods. */
    private static class MarkerConverterFactory extends Converter.Factory {
        private static final MediaType XML = MediaType.parse("application/xml; charset=UTF-8");
        private final GsonConverterFactory gson = GsonConverterFactory.create(new Gson());
        private final Persister persister = new Persister();

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
            if (type == String.class) {
                return new Converter<ResponseBody, String>() {
                    @Override
                    public String convert(ResponseBody value) throws IOException {
                        return value.string();
                    }
                };
            }
            if (type == ResponseBody.class) {
                return null;
            }
            if (isXml(annotations) && type instanceof Class) {
                return new Converter<ResponseBody, Object>() {
                    @Override
                    public Object convert(ResponseBody value) throws IOException {
                        try {
                            return persister.read((Class<?>) type, value.charStream(), false);
                        } catch (Exception e) {
                            throw new IOException(e);
                        } finally {
                            value.close();
                        }
                    }
                };
            }
            return gson.responseBodyConverter(type, annotations, retrofit);
        }

        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                              Annotation[] methodAnnotations, Retrofit retrofit) {
            if (type == RequestBody.class) {
                return null;
            }
            if (isXml(methodAnnotations)) {
                return new Converter<Object, RequestBody>() {
                    @Override
                    public RequestBody convert(Object value) throws IOException {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        try {
                            persister.write(value, out);
                        } catch (Exception e) {
                            throw new IOException(e);
                        }
                        return RequestBody.create(XML, out.toByteArray());
                    }
                };
            }
            return gson.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
        }
    }
}
