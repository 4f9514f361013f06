/*
 * Holds the fields of a standard license application, all starting as empty strings. Its toString
 * serialises them to a JSON object with the short keys the request uses.
 */
package com.chinamobile.ots.saga.license;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class LicenseRequest {

    private String dept;
    private String probeid;
    private String uid;
    private String desctiption;
    private String code;
    private String districtInfo;
    private String orgName;
    private String imei;
    private String probever;
    private String proberev;

    /**
     * Because of the empty-string defaults, a field that is never set is still sent, as an empty
     * value.
     */
    public LicenseRequest() {
        this.dept = "";
        this.probeid = "";
        this.uid = "";
        this.desctiption = "";
        this.code = "";
        this.districtInfo = "";
        this.orgName = "";
        this.imei = "";
        this.probever = "";
        this.proberev = "";
    }

    public String getCode() {
        return code;
    }

    public String getDept() {
        return dept;
    }

    public String getDesctiption() {
        return desctiption;
    }

    public String getDistrictInfo() {
        return districtInfo;
    }

    public String getImei() {
        return imei;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getProbeid() {
        return probeid;
    }

    public String getProberev() {
        return proberev;
    }

    public String getProbever() {
        return probever;
    }

    public String getUid() {
        return uid;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDept(String dept) {
        this.dept = dept;
    }

    public void setDesctiption(String desctiption) {
        this.desctiption = desctiption;
    }

    public void setDistrictInfo(String districtInfo) {
        this.districtInfo = districtInfo;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setProbeid(String probeid) {
        this.probeid = probeid;
    }

    public void setProberev(String proberev) {
        this.proberev = proberev;
    }

    public void setProbever(String probever) {
        this.probever = probever;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Maps code to code, districtInfo to dist, dept to atrb, and imei to unikey with a
     * "phone_imei_" prefix, so imei "123" gives "phone_imei_123".
     */
    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Only code, dist and atrb turn null into ""; a null probeid, probever, proberev or
            // uid makes org.json drop that key.
            jsonObject.put("code", code == null ? "" : code);
            jsonObject.put("dist", districtInfo == null ? "" : districtInfo);
            jsonObject.put("atrb", dept == null ? "" : dept);
            // Joins description, orgName and code with "||"; because this is string concatenation,
            // a null part appears as "null".
            jsonObject.put("descrip", desctiption + "||" + orgName + "||" + code);
            jsonObject.put("probeid", probeid);
            jsonObject.put("probever", getProbever());
            jsonObject.put("proberev", getProberev());
            jsonObject.put("uid", uid);
            jsonObject.put("unikey", "phone_imei_" + getImei());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return NBSJSONObjectInstrumentation.toString(jsonObject);
    }
}
