/*
 * Holds the device, OS and account details of a Mos license application and serialises them as
 * nested JSON. It extends LicenseRequest but keeps its own code and imei fields, which the
 * overridden accessors read and write, so the parent's copies stay empty. toString is replaced
 * completely, so inherited fields such as dept, uid or probeid are stored if set but never
 * emitted.
 */
package com.chinamobile.ots.saga.license;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class LicenseRequestMos extends LicenseRequest {

    private String description;
    private String model;
    private String memorytotal;
    private String mfr;
    /**
     * Shadows the parent's imei; getImei and setImei in this class use this field.
     */
    private String imei;
    private String cpu;
    private String appid;
    private String resolution;
    private String imsi;
    private String type;
    private String phoneno;
    private String toolsversion;
    private String revision;
    private String release;
    private String driver;
    /**
     * Shadows the parent's code and is reached through the overridden getCode and setCode.
     */
    private String code;
    private String licenseid;
    private String org;
    private String district;
    private String belonglocation;

    /**
     * Every field starts as an empty string, matching the null-to-"" mapping in toString.
     */
    public LicenseRequestMos() {
        this.description = "";
        this.model = "";
        this.memorytotal = "";
        this.mfr = "";
        this.imei = "";
        this.cpu = "";
        this.appid = "";
        this.resolution = "";
        this.imsi = "";
        this.type = "";
        this.phoneno = "";
        this.toolsversion = "";
        this.revision = "";
        this.release = "";
        this.driver = "";
        this.code = "";
        this.licenseid = "";
        this.org = "";
        this.district = "";
        this.belonglocation = "";
    }

    public String getAppid() {
        return appid;
    }

    public String getBelonglocation() {
        return belonglocation;
    }

    @Override
    public String getCode() {
        return code;
    }

    public String getCpu() {
        return cpu;
    }

    public String getDescription() {
        return description;
    }

    public String getDistrict() {
        return district;
    }

    public String getDriver() {
        return driver;
    }

    @Override
    public String getImei() {
        return imei;
    }

    public String getImsi() {
        return imsi;
    }

    public String getLicenseid() {
        return licenseid;
    }

    public String getMemorytotal() {
        return memorytotal;
    }

    public String getMfr() {
        return mfr;
    }

    public String getModel() {
        return model;
    }

    public String getOrg() {
        return org;
    }

    public String getPhoneno() {
        return phoneno;
    }

    public String getRelease() {
        return release;
    }

    public String getResolution() {
        return resolution;
    }

    public String getRevision() {
        return revision;
    }

    public String getToolsversion() {
        return toolsversion;
    }

    public String getType() {
        return type;
    }

    /**
     * The setters accept null; toString turns a null field into an empty string.
     */
    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setBelonglocation(String belonglocation) {
        this.belonglocation = belonglocation;
    }

    @Override
    public void setCode(String code) {
        this.code = code;
    }

    public void setCpu(String cpu) {
        this.cpu = cpu;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }

    @Override
    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setLicenseid(String licenseid) {
        this.licenseid = licenseid;
    }

    public void setMemorytotal(String memorytotal) {
        this.memorytotal = memorytotal;
    }

    public void setMfr(String mfr) {
        this.mfr = mfr;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOrg(String org) {
        this.org = org;
    }

    public void setPhoneno(String phoneno) {
        this.phoneno = phoneno;
    }

    public void setRelease(String release) {
        this.release = release;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setRevision(String revision) {
        this.revision = revision;
    }

    public void setToolsversion(String toolsversion) {
        this.toolsversion = toolsversion;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Builds three inner objects and then the outer one. device holds the ten hardware and SIM
     * values, OS holds toolsversion, revision and release, and attribute wraps both under "device"
     * and "OS". The result has the shape
     * {"description":…,"attribute":{"device":{…},"OS":{…}},"driver":…,"code":…,"licenseid":…,"org":…,"district":…,"belonglocation":…}.
     */
    @Override
    public String toString() {

        JSONObject devices = new JSONObject();

        try {
            // Each value falls back to "" when null, so no key is dropped for a null value.
            devices.put("model", this.model == null ? "" : this.model);
            devices.put("memorytotal", this.memorytotal == null ? "" : this.memorytotal);
            devices.put("mfr", this.mfr == null ? "" : this.mfr);
            devices.put("imei", this.imei == null ? "" : this.imei);
            devices.put("cpu", this.cpu == null ? "" : this.cpu);
            devices.put("appid", this.appid == null ? "" : this.appid);
            devices.put("resolution", this.resolution == null ? "" : this.resolution);
            devices.put("imsi", this.imsi == null ? "" : this.imsi);
            devices.put("type", this.type == null ? "" : this.type);
            devices.put("phoneno", this.phoneno == null ? "" : this.phoneno);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject OS = new JSONObject();
        // Unlike in the device block, failures in this block and the next two are swallowed
        // without output.
        try {
            OS.put("toolsversion", this.toolsversion == null ? "" : this.toolsversion);
            OS.put("revision", this.revision == null ? "" : this.revision);
            OS.put("release", this.release == null ? "" : this.release);
        } catch (Exception e) {
        }

        // Nests device and OS so that they appear at attribute.device and attribute.OS.
        JSONObject attribute = new JSONObject();
        try {
            attribute.put("device", devices);
            attribute.put("OS", OS);
        } catch (Exception e) {
        }


        // The attribute object is added whole, so any keys not added to device or OS after a
        // failure stay absent here too.
        JSONObject json = new JSONObject();
        try {
            json.put("description", this.description == null ? "" : this.description);
            json.put("attribute", attribute);
            json.put("driver", this.driver == null ? "" : this.driver);
            json.put("code", this.code == null ? "" : this.code);
            json.put("licenseid", this.licenseid == null ? "" : this.licenseid);
            // The null check reads this.org and the fallback reads org, which is the same field.
            json.put("org", this.org == null ? "" : org);
            json.put("district", this.district == null ? "" : this.district);
            json.put("belonglocation", this.belonglocation == null ? "" : this.belonglocation);
        } catch (Exception e) {
        }
        // Serialised through NBSJSONObjectInstrumentation.toString, as in LicenseRequest.
        return NBSJSONObjectInstrumentation.toString(json);
    }
}
