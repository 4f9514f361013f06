/*
 * Maps an XML element named results that has optional respCode, token and credential children.
 * @Root gives the element name, which differs from the class name. A missing respCode leaves 0,
 * which cannot be told apart from a real code of 0.
 */
package com.obvalin.androidprotocol.xmlobject.login;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 移动登录
 *
 */
@Root(name = "results")
public class LoginToken {
    /**
     * Parsed as an int; text that is present but not numeric makes the read fail, even though the
     * element itself is optional.
     */
    @Element(required = false)
    public int respCode;
    @Element(required = false)
    public String token;
    @Element(required = false)
    public String credential;

    @Override
    public String toString() {
        return "LoginToken{" +
                "respCode=" + respCode +
                ", token='" + token + '\'' +
                ", credential='" + credential + '\'' +
                '}';
    }
}
