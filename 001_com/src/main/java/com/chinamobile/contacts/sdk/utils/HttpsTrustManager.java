package com.chinamobile.contacts.sdk.utils;

import android.util.Log;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.Principal;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class HttpsTrustManager implements X509TrustManager {
    private String tag = "king";

    /**
     * Uses the platform's default trust store (init with null). Any setup failure surfaces as a
     * CertificateException.
     */
    private static X509TrustManager defaultTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager tm : factory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        throw new CertificateException("No default X509TrustManager");
    }

    private void print(X509Certificate cert) {
        cert.getVersion();
        cert.getSigAlgName();
        cert.getType();
        cert.getPublicKey().getAlgorithm();
        cert.getSerialNumber();
        cert.getIssuerDN().getName();
    }

    @Override 
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (chain != null) {
            for (int i = 0; i < chain.length; i++) {
                print(chain[i]);
            }
        }
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (chain != null) {
            for (int i = 0; i < chain.length; i++) {
                print(chain[i]);
            }
        }
        // Standard chain validation runs first; only a chain that passes it reaches the
        // subject-name check below.
        defaultTrustManager().checkServerTrusted(chain, authType);
        boolean flag = false;
        for (X509Certificate cert : chain) {
            Principal principal = cert.getSubjectDN();
            Log.d(this.tag, "principal.getName():" + principal.getName());
            // This is a substring match on the subject DN, so any certificate whose DN contains
            // this host string satisfies it.
            if (principal.getName().indexOf("a.contacts-sync.example") != -1) {
                flag = true;
                break;
            }
        }
        // If no certificate in the chain carries the expected name, the handshake fails even
        // though the chain validated.
        if (!flag) {
            Log.d(this.tag, "访问非法域名");
            // reject certificates that do not belong to the expected server
            throw new CertificateException("访问非法域名");
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return null;
    }
}
