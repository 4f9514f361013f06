/*
 * Stand-in for the BSSP signing SDK (com.security.bssp), which no registry serves: signs (SHA1 with
 * RSA) with the key of a PKCS#12 certificate file, and checks a signature against a certificate,
 * through the JDK's security providers.
 */
package com.security.bssp.ext;

import com.security.bssp.ex.SecurityException;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Enumeration;

public class SystemOperation {

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02X", x));
        }
        return sb.toString();
    }

    private static byte[] unhex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    public MobileData getSignPack(String indata, String certFile, String password) throws SecurityException {
        try {
            KeyStore store = KeyStore.getInstance("PKCS12");
            InputStream in = new FileInputStream(certFile);
            try {
                store.load(in, password.toCharArray());
            } finally {
                in.close();
            }
            Enumeration<String> aliases = store.aliases();
            String alias = aliases.nextElement();
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initSign((PrivateKey) store.getKey(alias, password.toCharArray()));
            signature.update(indata.getBytes("UTF-8"));
            MobileData md = new MobileData();
            md.setIndata(indata);
            md.setHexSignData(hex(signature.sign()));
            md.setHexCert(hex(store.getCertificate(alias).getEncoded()));
            return md;
        } catch (Exception e) {
            throw new SecurityException("sign failed", e);
        }
    }

    /** 0 when the signature is the certificate's over the data, 1 when it is not. */
    public int verify(MobileData md) throws SecurityException {
        try {
            Certificate cert = CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(unhex(md.getHexCert())));
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initVerify(cert);
            signature.update(md.getIndata().getBytes("UTF-8"));
            return signature.verify(unhex(md.getHexSignData())) ? 0 : 1;
        } catch (Exception e) {
            throw new SecurityException("verify failed", e);
        }
    }
}
