/*
 * Validates a server chain with the platform default trust manager, then also requires some
 * certificate in the chain to name one fixed host. The host may appear as a DNS subject
 * alternative name or as a CN in the certificate subject. checkServerTrusted calls
 * defaultTrustManager first, so a chain failing normal validation is rejected before hasHostName
 * is tried on each certificate.
 */
package com.chinamobile.contacts.sdk.utils;

import android.util.Log;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.Principal;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.List;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;
import javax.security.auth.x500.X500Principal;

public class HttpsTrustManager implements X509TrustManager {
    private String tag = "king";

    /**
     * Initializing the factory with a null KeyStore loads the system trust anchors. The first
     * X509TrustManager offered is returned, and a factory error is rethrown as
     * CertificateException. A new factory is built on every call.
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

    /**
     * Checks dNSName entries, type 2, among the subject alternative names first. Otherwise it
     * walks the RFC 2253 subject, splitting at ',' or '+' outside escapes; one extra pass feeds a
     * ',' to flush the last part. Escaped pairs keep their backslash. A part matches only if it
     * equals "CN=" plus host, ignoring case, so "CN=a.contacts-sync.example,O=Org" matches on its
     * first part.
     */
    private static boolean hasHostName(X509Certificate cert, String host) throws CertificateException {
        Collection<List<?>> sans = cert.getSubjectAlternativeNames();
        if (sans != null) {
            for (List<?> san : sans) {
                if (san != null && san.size() >= 2 && Integer.valueOf(2).equals(san.get(0))
                        && host.equalsIgnoreCase(String.valueOf(san.get(1)))) {
                    return true;
                }
            }
        }
        String dn = cert.getSubjectX500Principal().getName(X500Principal.RFC2253);
        StringBuilder rdn = new StringBuilder();
        for (int i = 0; i <= dn.length(); i++) {
            char c = i < dn.length() ? dn.charAt(i) : ',';
            if (c == '\\' && i + 1 < dn.length()) {
                rdn.append(c).append(dn.charAt(++i));
            } else if (c == ',' || c == '+') {
                if (rdn.toString().equalsIgnoreCase("CN=" + host)) {
                    return true;
                }
                rdn.setLength(0);
            } else {
                rdn.append(c);
            }
        }
        return false;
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
        // The default check throws on any failure, so the host test below only sees chains that
        // passed normal validation.
        defaultTrustManager().checkServerTrusted(chain, authType);
        boolean flag = false;
        // Any certificate in the chain may supply the host match, not only the first; the loop
        // stops at the first hit.
        for (X509Certificate cert : chain) {
            Principal principal = cert.getSubjectDN();
            Log.d(this.tag, "principal.getName():" + principal.getName());
            // The host must equal a DNS subject alternative name or the subject CN exactly.
            if (hasHostName(cert, "a.contacts-sync.example")) {
                flag = true;
                break;
            }
        }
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
