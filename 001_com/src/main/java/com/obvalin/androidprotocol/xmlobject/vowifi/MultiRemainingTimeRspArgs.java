/*
 * Plain response holder with no annotations; its result list holds Result entries.
 */
package com.obvalin.androidprotocol.xmlobject.vowifi;

import java.util.List;

public class MultiRemainingTimeRspArgs {
    public int resultCode;
    public String resultDesc;
    public String Version;
    public String Account;
    public int Retncode;
    public String Total;
    public List<Result> result;

    /**
     * Non-static inner class, so each Result instance needs an enclosing response instance.
     */
    public class Result {
        public String Leftbalance;
        public String expirydate;
        public String type;
    }
}
