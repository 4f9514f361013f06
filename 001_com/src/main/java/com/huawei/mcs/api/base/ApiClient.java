/*
 * Builds OkHttp clients from an HttpConfig and holds two lazily created shared instances: a
 * general client made from the default config, and a transfer client with fixed, longer timeouts.
 * Both getters are synchronized on the class, so they share one lock and each builds its client
 * once. Every client connects without a proxy, leaves host name checks to the platform default
 * verifier, and stacks the header, caller and optional logging interceptors in that order.
 */
package com.huawei.mcs.api.base;

import com.huawei.mcs.base.interceptor.HeadersInterceptor;
import com.huawei.mcs.base.interceptor.HttpLoggingInterceptor;
import com.huawei.tep.utils.Logger;
import com.okhttp3.Interceptor;
import com.okhttp3.OkHttpClient;

import java.net.Proxy;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

public class ApiClient
{
    /**
     * Created on the first getInstance call with logging off and never rebuilt, so a later change
     * to the default config does not reach it.
     */
    private static OkHttpClient okHttpClient;
    
    private static final String TAG = "ApiClient";
    
    /**
     * Kept apart from okHttpClient so the transfer timeouts and TLS settings do not affect
     * ordinary API calls.
     */
    private static OkHttpClient transferOkHttpClient = null;
    
    public static synchronized OkHttpClient getInstance()
    {
        if (okHttpClient == null)
        {
            okHttpClient = getOkHttpClientDefault(HttpConfig.getDefaultConfig(), false);
        }
        return okHttpClient;
    }
    
    /**
     * All three timeouts are in milliseconds. Application interceptors run in the order added: the
     * header interceptor first, then the caller's, then the logger. The log therefore shows
     * requests after the headers and custom changes have been applied.
     */
    private static OkHttpClient getOkHttpClient(Map<String, String> headers, long connectTimeOut, long readTimeOut,
        long writeTimeOut, SSLSocketFactory sslSocketFactory, ArrayList<Interceptor> interceptors,
        ArrayList<Interceptor> networkInterceptors, boolean log)
    {
        // NO_PROXY makes every request connect directly and ignore proxy settings on the device.
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder()
            .connectTimeout(connectTimeOut, TimeUnit.MILLISECONDS)
            .readTimeout(readTimeOut, TimeUnit.MILLISECONDS)
            .writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS)
            .proxy(Proxy.NO_PROXY);
        
        // With no factory, the builder keeps its default TLS setup.
        if (sslSocketFactory != null)
        {
            builder.sslSocketFactory(sslSocketFactory);
        }
        
        builder.hostnameVerifier(new HostnameVerifier()
        {
            @Override
            public boolean verify(String s, SSLSession sslSession)
            {
                // The platform default is looked up on every verification, so a later change to
                // HttpsURLConnection's default also applies to clients already built.
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
            }
        });
        
        // Headers
        if (headers != null && headers.size() > 0)
        {
            // Skipped for a null or empty map, so no header interceptor is added when there is
            // nothing to set.
            HeadersInterceptor headersInterceptor = new HeadersInterceptor(headers);
            builder.addInterceptor(headersInterceptor);
        }
        
        // interceptors
        if (interceptors != null && interceptors.size() > 0)
        {
            for (Interceptor interceptor : interceptors)
            {
                builder.addInterceptor(interceptor);
            }
        }
        
        if (log)
        {
            builder.addInterceptor(getOkHttpLog());
        }
        
        // Network interceptors are added in list order and run after the whole application chain,
        // closer to the wire.
        if (networkInterceptors != null && networkInterceptors.size() > 0)
        {
            for (Interceptor interceptor : networkInterceptors)
            {
                builder.addNetworkInterceptor(interceptor);
            }
        }
        
        return builder.build();
    }
    
    /**
     * config must be non-null. A timeout of -1 falls back to the default config's value, so a
     * readTimeout of -1 takes the default's readTimeout, while 0 or any other value passes through
     * unchanged. Headers, the socket factory and the interceptor lists are used as given.
     */
    public static OkHttpClient getOkHttpClientDefault(HttpConfig config, boolean log)
    {
        Map<String, String> headers = config.headers;

        OkHttpClient client =
            getOkHttpClient(headers, config.connectTimeout == -1 ? HttpConfig.getDefaultConfig().connectTimeout
                : config.connectTimeout, config.readTimeout == -1 ? HttpConfig.getDefaultConfig().readTimeout
                : config.readTimeout, config.writeTimeout == -1 ? HttpConfig.getDefaultConfig().writeTimeout
                : config.writeTimeout, config.sslSocketFactory, config.interceptors, config.networkInterceptors, log);
        return client;
    }
    
    // Writes okhttp traffic to the app logger.
    private static HttpLoggingInterceptor getOkHttpLog()
    {
        // Each message is prefixed with Config.TAG_LOG, and Config.LOG_LEVEL sets how much of each
        // exchange is logged.
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger()
        {
            @Override
            public void log(String message)
            {
                Logger.d(TAG, Config.TAG_LOG + message);
            }
        });
        httpLoggingInterceptor.setLevel(Config.LOG_LEVEL);
        return httpLoggingInterceptor;
    }
    
    /**
     * Builds a TLS socket factory whose trust manager accepts every certificate.
     *
     * @return the socket factory, or null if it could not be created
     */
    private static SSLSocketFactory getSSLSocketFactory()
    {
        try
        {
            X509TrustManager[] trustManager = new X509TrustManager[]{new X509TrustManager()
            {
                @Override
                public void checkClientTrusted(X509Certificate[] x509Certificates, String s)
                    throws CertificateException
                {
                    
                }
                
                @Override
                public void checkServerTrusted(X509Certificate[] x509Certificates, String s)
                    throws CertificateException
                {
                    
                }
                
                @Override
                public X509Certificate[] getAcceptedIssuers()
                {
                    return new X509Certificate[0];
                }
            }};
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManager, new SecureRandom());
            return sslContext.getSocketFactory();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Logger.e(TAG, "OkHttp SslContextFactory:" + e.getMessage());
        }
        return null;
    }
    
    /**
     * Shared client for transfers.
     *
     * @return the transfer client
     */
    public static synchronized OkHttpClient getTransferOkHttpClient()
    {
        if (transferOkHttpClient == null)
        {
            // Uses a fixed 10 s connect timeout and 60 s read and write timeouts, with no headers,
            // interceptors or logging, and a TLS factory from SSLUtil called with three nulls.
            transferOkHttpClient = getOkHttpClient(null,
                10000,
                60000,
                60000,
                SSLUtil.getSslSocketFactory(null, null, null),
                null,
                null,
                false);
        }
        return transferOkHttpClient;
    }
    
}
