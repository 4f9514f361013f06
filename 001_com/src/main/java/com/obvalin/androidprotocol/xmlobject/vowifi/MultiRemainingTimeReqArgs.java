/*
 * Plain request holder with four public string fields and no serialization annotations.
 */
package com.obvalin.androidprotocol.xmlobject.vowifi;

public class MultiRemainingTimeReqArgs {
    public String mobileNo;
    public String requestSource;
    public String uuid;
    public String epid;
}
