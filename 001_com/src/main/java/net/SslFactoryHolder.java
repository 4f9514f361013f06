/*
 * Supplies the factory set through setSocketFactory when it is non-null. Otherwise it supplies a
 * shared default, made once from a TLS SSLContext initialized with the platform's default key
 * managers, trust managers and randomness.
 */
package net;

import java.security.GeneralSecurityException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public final class SslFactoryHolder {
    private static SSLSocketFactory defaultSslSocketFactory;
    private SSLSocketFactory sslSocketFactory;

    /**
     * Synchronized so that concurrent first calls build only one default.
     */
    private static synchronized SSLSocketFactory createDefaultSocketFactory() {
        if (defaultSslSocketFactory == null) {
            try {
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, null, null);
                defaultSslSocketFactory = sslContext.getSocketFactory();
            } catch (GeneralSecurityException e) {
                throw new AssertionError();
            }
        }

        return defaultSslSocketFactory;
    }

    public SSLSocketFactory getSocketFactory() {
        if(null != sslSocketFactory)
        return sslSocketFactory;

        return createDefaultSocketFactory();
    }

    public void setSocketFactory(SSLSocketFactory factory) {
        // Passing null makes getSocketFactory fall back to the shared default.
        this.sslSocketFactory = factory;
    }
}
