/*
 * Stand-in for the Amber user-experience (UEM) analytics SDK, which no registry serves: only the
 * members that the video SDK calls. Nothing is collected or sent; calls are logged.
 */
package com.zendarel.uem.miguvideo;

public class MGAnalitics {

    private static String udid;

    public static void setUdid(String value) {
        udid = value;
    }
}
