/*
 * Holds identity fields for a probe and renders them as a JSON string through toString; the
 * setters only store values, and nothing here reads them back individually.
 */
package com.chinamobile.ots.saga.login.model;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.Serializable;

import org.json.JSONObject;

@NBSInstrumented
public class AuthInfo implements Serializable {

    private static final long serialVersionUID = -5585003237298136023L;

    private String uid = "";

    private String probeId = "";

    private String orgId = "";

    private String licId = "";

    private String hav = "";

    private String channel = "";

    /**
     * Null fields are written as empty strings, except uid, which becomes "uid_null"; the keys are
     * lowercase (probeid, orgid, licid). One try block covers every put, so an exception stops the
     * remaining puts but still returns whatever was already added.
     */
    private String toJsonString() {
        JSONObject root = new JSONObject();
        try {
            root.put("uid", uid == null ? "uid_null" : uid);
            root.put("probeid", probeId == null ? "" : probeId);
            root.put("orgid", orgId == null ? "" : orgId);
            root.put("licid", licId == null ? "" : licId);
            root.put("hav", hav == null ? "" : hav);
            root.put("channel", channel == null ? "" : channel);
        } catch (Exception e) {
        }
        // Serialization goes through the instrumentation helper's toString rather than calling
        // JSONObject.toString directly.
        return NBSJSONObjectInstrumentation.toString(root);
    }

    public final void setUid(String str) {
        this.uid = str;
    }

    public final void setProbeId(String str) {
        this.probeId = str;
    }

    public final void setOrgId(String str) {
        this.orgId = str;
    }

    public final void setLicId(String str) {
        this.licId = str;
    }

    public final void setHav(String str) {
        this.hav = str;
    }

    public final void setChannel(String str) {
        this.channel = str;
    }

    @Override
    public String toString() {
        return toJsonString();
    }

}
