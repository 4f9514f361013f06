/*
 * Stand-in for the BSSP signing SDK (com.security.bssp), which no registry serves: signed data, its
 * signature and the signer's certificate, both in hex.
 */
package com.security.bssp.ext;

public class MobileData {

    private String indata;
    private String hexSignData;
    private String hexCert;

    public String getIndata() {
        return indata;
    }

    public void setIndata(String indata) {
        this.indata = indata;
    }

    public String getHexSignData() {
        return hexSignData;
    }

    public void setHexSignData(String hexSignData) {
        this.hexSignData = hexSignData;
    }

    public String getHexCert() {
        return hexCert;
    }

    public void setHexCert(String hexCert) {
        this.hexCert = hexCert;
    }
}
