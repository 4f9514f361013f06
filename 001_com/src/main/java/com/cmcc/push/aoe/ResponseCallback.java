package com.cmcc.push.aoe;

import com.cmcc.push.aoe.log.Logger;

/**
 * The AOE service's answer to its uploads (log file, tags): the status and body are logged; -1 is
 * a failed connection.
 */
public class ResponseCallback {
    private final AOEService service;

    ResponseCallback(AOEService service) {
        this.service = service;
    }

    public void onResponse(int status, String body) {
        if (status == 200) {
            Logger.info("AOESERVICES", "upload done: " + body);
        } else {
            Logger.error("AOESERVICES", "upload failed " + status + ": " + body);
        }
    }
}
