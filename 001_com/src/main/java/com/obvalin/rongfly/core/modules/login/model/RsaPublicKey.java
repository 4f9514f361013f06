/*
 * Simple XML model for the results reply to the RSA public key request. The optional rsaPublicKey
 * element maps to the field, and an absent element leaves it null, which the response handler
 * treats as failure.
 */
package com.obvalin.rongfly.core.modules.login.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 获取RSA公钥
 */
@Root(name = "results")
public class RsaPublicKey {

    /** RSA公钥 */
    @Element(required = false)
    private String rsaPublicKey;

    /**
     * 获取RSA公钥
     *
     * @return
     */
    public String getRsaPublicKey() {
        return rsaPublicKey;
    }

    /**
     * 设置RSA公钥
     *
     * @param rsaPublicKey
     */
    public void setRsaPublickey(String rsaPublicKey) {
        this.rsaPublicKey = rsaPublicKey;
    }

    @Override
    public String toString() {
        return "RsaPublicKey{" +
                "rsapublickey='" + rsaPublicKey + '\'' +
                '}';
    }
}
