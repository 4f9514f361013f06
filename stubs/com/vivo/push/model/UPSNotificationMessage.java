/*
 * Stand-in for the vivo push SDK, which no registry serves. The push service exists only on vivo
 * devices: isSupport is true only there, and turning push on answers with a failure state when the
 * device has no such service. Only the members the project calls.
 */
package com.vivo.push.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** A notification shown by the vivo push service, with the key-value pairs it carries. */
public class UPSNotificationMessage implements Serializable {
    private static final long serialVersionUID = 1L;
    private HashMap<String, String> params = new HashMap<>();

    public Map<String, String> getParams() {
        return params;
    }
}
