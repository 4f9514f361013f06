/*
 * Collects one heartbeat's fields and renders them as the JSON body that HeartbeatTask hands to
 * HeartbeatSender. HeartbeatTask builds a new instance per tick, calls the setters, then toString;
 * any field not set stays null.
 */
package com.chinamobile.ots.saga.heartbeat;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

@NBSInstrumented
public final class HeartbeatPayload {
    private String authCookie = null;
    private String uid = null;
    private String probeId = null;
    private String deviceStatus = null;
    private String longitude = null;
    private String latitude = null;
    private String velocity = null;

    /**
     * Writes the wire keys authcookie, uid, probeid, device_status, lgtd, latd and vel; a put
     * failure is printed and the partly filled object is still serialized.
     */
    private String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("authcookie", authCookie);
            json.put("uid", uid);
            if (probeId != null) {
                json.put("probeid", probeId);
            }
            json.put("device_status", deviceStatus);
            json.put("lgtd", longitude);
            json.put("latd", latitude);
            json.put("vel", velocity);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return NBSJSONObjectInstrumentation.toString(json);
    }

    public final void setAuthCookie(String authCookie) {
        this.authCookie = authCookie;
    }

    public final void setUid(String uid) {
        this.uid = uid;
    }

    public final void setProbeId(String probeId) {
        this.probeId = probeId;
    }

    public final void setDeviceStatus(String deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public final void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public final void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public final void setVelocity(String velocity) {
        this.velocity = velocity;
    }

    @Override
    public final String toString() {
        // HeartbeatSender encrypts and posts exactly this string, so changing it changes the
        // request body.
        return toJson();
    }
}
