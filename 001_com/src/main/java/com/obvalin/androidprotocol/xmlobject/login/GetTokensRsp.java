package com.obvalin.androidprotocol.xmlobject.login;

import java.util.List;

/**
 * 申请token
 *
 */

public class GetTokensRsp {
    public int respCode;
    public String respDesc;
    public Token tokens;

    /**
     * Non-static inner class; it needs an enclosing GetTokensRsp instance to be created.
     */
    public class Token{
        public List<String> token;
    }

    @Override
    public String toString() {
        return "GetTokensRsp{" +
                "respCode=" + respCode +
                ", respDesc='" + respDesc + '\'' +
                ", tokens=" + tokens +
                '}';
    }
}
