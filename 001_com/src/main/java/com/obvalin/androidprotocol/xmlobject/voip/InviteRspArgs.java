/*
 * Reads the sessionId child of a results element; that child is required, so parsing fails without
 * it.
 */
package com.obvalin.androidprotocol.xmlobject.voip;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "results")
public class InviteRspArgs {
    @Element
    private String sessionId;

    public String getSessionId() {
        return sessionId;
    }
}
