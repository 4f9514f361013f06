package com.huawei.mcs.api.base;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * SSL socket factories: trusting the given certificates (or, with none, the system's), with the
 * client key of the given BKS store where one is given.
 */
public final class SSLUtil {
    private SSLUtil() {
    }

    public static SSLSocketFactory getSslSocketFactory(InputStream[] certificates, InputStream bksFile, String password) {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            if (certificates == null || certificates.length == 0) {
                tmf.init((KeyStore) null);
            } else {
                KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
                trusted.load(null);
                CertificateFactory cf = CertificateFactory.getInstance("X.509");
                int i = 0;
                for (InputStream in : certificates) {
                    Certificate cert = cf.generateCertificate(in);
                    trusted.setCertificateEntry("cert" + i++, cert);
                    in.close();
                }
                tmf.init(trusted);
            }
            KeyManagerFactory kmf = null;
            if (bksFile != null && password != null) {
                KeyStore client = KeyStore.getInstance("BKS");
                client.load(bksFile, password.toCharArray());
                kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(client, password.toCharArray());
            }
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf == null ? null : kmf.getKeyManagers(), tmf.getTrustManagers(), new SecureRandom());
            return context.getSocketFactory();
        } catch (Exception e) {
            throw new IllegalStateException("no SSL socket factory: " + e, e);
        } finally {
            if (certificates != null) {
                for (InputStream in : certificates) {
                    closeQuietly(in);
                }
            }
            closeQuietly(bksFile);
        }
    }

    private static void closeQuietly(InputStream in) {
        if (in == null) {
            return;
        }
        try {
            in.close();
        } catch (IOException ignored) {
        }
    }
}
