/*
 * Binds a results reply that can carry a status code, user info, a personal record and list
 * versions; every child is optional.
 */
package com.obvalin.androidprotocol.xmlobject.personal;

import com.obvalin.rongfly.core.modules.personal.model.PersonalInfo;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "results")
public class PersonalRspArgs {

    /**
     * A missing statuscode leaves this int at 0, the same as a real 0.
     */
    @Element(name = "statuscode", required = false)
    public int statuscode;

    @Element(name = "userinfo", required = false)
    public UserInfo userInfo;

    @Element(name = "personal", required = false)
    public PersonalInfo personal;

    /** The versions of the user's lists (the reply to a version request). */
    @Element(name = "version", required = false)
    public VersionInfo version;

}
