package com.obvalin.androidprotocol.xmlobject.login;

/**
 * 申请token
 *
 */

public class GetTokensReq {
    public String epid;
    /**
     * An int, so an unset size is 0.
     */
    public int size;
    public String random;

    @Override
    public String toString() {
        return "GetTokensReq{" +
                "epid='" + epid + '\'' +
                ", size=" + size +
                ", random='" + random + '\'' +
                '}';
    }
}
