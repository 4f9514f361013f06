/*
 * Stand-in for the ring module's native security library (libsecurity), which can't be had: its
 * encoder of the device's identity is native code that no registry serves. Without the library the
 * encoder gives nothing, and CommonUtils sends no aversionid header, as when the library fails to
 * load.
 */
package com.zendarel.security;

public class SecurityNative {

    public static String encode(String key, String text) {
        return null;
    }
}
