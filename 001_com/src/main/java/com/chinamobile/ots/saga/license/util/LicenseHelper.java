/*
 * Keeps a process-wide license file path and public key path, and decodes the license file into
 * JSON or into a flat field object. Callers set both paths through init or the setters before
 * decoding. Each get call decodes the file afresh and stores the JSON in licenseJsonString, which
 * deleteLicenseFile, clearLicenseJsonStr and close reset to null. A failed decode gives a null
 * JSON object, or a field object holding only defaults.
 */
package com.chinamobile.ots.saga.license.util;

import java.io.File;

import org.json.JSONObject;

public class LicenseHelper {
    // 友好用户
    public static final int FIRENDLY_USER = 0;
    // 专业用户
    public static final int PROFESSIONAL_USER = 1;

    private static LicenseHelper instance = null;
    /**
     * Decoder that takes a public key path and a license path and returns JSON.
     */
    private License3j lic = null;

    private String licpath = null;
    private String publicpath = null;
    private JSONObject licenseJsonString = null;

    private LicenseHelper() {
        lic = new License3j();
    }

    /**
     * Any exception from decode is swallowed and becomes null, including one caused by paths that
     * were never set.
     */
    private JSONObject decodeLiscense(String lic_path) {
        JSONObject json = null;
        try {
            json = lic.decode(this.publicpath, lic_path);
        } catch (Exception e) {
        }
        return json;
    }

    /**
     * Lazily creates the single helper; the method lock stops two first callers from each building
     * one.
     */
    public synchronized static LicenseHelper getInstance() {
        if (instance == null) {
            instance = new LicenseHelper();
        }
        return instance;
    }

    /**
     * Reads each field in its own try, so one missing field does not lose the others. If json is
     * null, every getString throws and is caught, giving licenseid a two-character string of
     * double quotes and "" for the other fourteen fields. So a failed decode still returns an
     * object.
     */
    private LiscenseObject parseLiscenseJson(JSONObject json) {
        String lic_licenseid = "\"\"";
        try {
            lic_licenseid = json.getString("licenseid");
        } catch (Exception e) {
        }

        String lic_toolsversion = "";
        try {
            lic_toolsversion = json.getString("toolsversion");
        } catch (Exception e) {
        }

        String lic_capability = "";
        try {
            lic_capability = json.getString("capability");
        } catch (Exception e) {
        }

        String lic_distributetime = "";
        try {
            lic_distributetime = json.getString("distributetime");
        } catch (Exception e) {
        }

        String lic_expiretime = "";
        try {
            lic_expiretime = json.getString("expiretime");
        } catch (Exception e) {
        }

        String lic_imei = "";
        try {
            lic_imei = json.getString("imei");
        } catch (Exception e) {
        }

        String lic_imsi = "";
        try {
            lic_imsi = json.getString("imsi");
        } catch (Exception e) {
        }

        String lic_phoneno = "";
        try {
            lic_phoneno = json.getString("phoneno");
        } catch (Exception e) {
        }

        String lic_description = "";
        try {
            lic_description = json.getString("description");
        } catch (Exception e) {
        }

        String lic_remark = "";
        try {
            lic_remark = json.getString("remark");
        } catch (Exception e) {
        }

        String lic_district = "";
        try {
            lic_district = json.getString("district");
        } catch (Exception e) {
        }

        String lic_deviceorgname = "";
        try {
            lic_deviceorgname = json.getString("deviceorgname");
        } catch (Exception e) {
        }

        String lic_probedataid = "";
        try {
            lic_probedataid = json.getString("probedataid");
        } catch (Exception e) {
        }

        String lic_uid = "";
        try {
            lic_uid = json.getString("uid");
        } catch (Exception e) {
        }

        String lic_deviceorgid = "";
        try {
            lic_deviceorgid = json.getString("deviceorgid");
        } catch (Exception e) {
        }

        LiscenseObject obj = new LiscenseObject();
        obj.licenseid = lic_licenseid;
        obj.toolsversion = lic_toolsversion;
        obj.capability = lic_capability;
        obj.distributetime = lic_distributetime;
        obj.expiretime = lic_expiretime;
        obj.imei = lic_imei;
        obj.imsi = lic_imsi;
        obj.phoneno = lic_phoneno;
        obj.description = lic_description;
        obj.remark = lic_remark;
        obj.district = lic_district;
        obj.deviceorgname = lic_deviceorgname;
        obj.probedataid = lic_probedataid;
        obj.uid = lic_uid;
        obj.deviceorgid = lic_deviceorgid;

        return obj;
    }

    public void clearLicenseJsonStr() {
        this.licenseJsonString = null;
    }

    /**
     * Dropping the static instance makes the next getInstance build a fresh helper with null
     * paths. References already held keep their old paths.
     */
    public void close() {
        instance = null;
        this.licenseJsonString = null;
    }

    /**
     * Does nothing for a null or empty path. When there is a path, the cached JSON is cleared
     * whether or not a file was found.
     */
    public void deleteLicenseFile() {
        if (this.licpath != null && !this.licpath.equals("")) {
            File f = new File(this.licpath);
            if (f.exists() && f.isFile()) {
                f.delete();
                this.clearLicenseJsonStr();
            }

            this.clearLicenseJsonStr();
        }
    }

    public String getLicpath() {
        return licpath;
    }

    /**
     * Decodes on every call rather than reusing licenseJsonString, so a changed file or path is
     * picked up. The cache is overwritten even with null.
     */
    public JSONObject getLiscenseJsonObject() {
        JSONObject json = decodeLiscense(this.licpath);
        this.licenseJsonString = json;
        return json;
    }

    public LiscenseObject getLiscenseObject() {
        JSONObject json = decodeLiscense(this.licpath);
        this.licenseJsonString = json;
        return parseLiscenseJson(json);
    }

    public String getPublicpath() {
        return publicpath;
    }

    public void init(String licpath, String publicpath) {
        this.licpath = licpath;
        this.publicpath = publicpath;
    }

    /**
     * Returns true for any existing path, including a directory. deleteLicenseFile acts only on a
     * regular file.
     */
    public boolean isLicenseFileExist() {
        if (this.licpath == null || this.licpath.equals("")) {
            return false;
        }
        File f = new File(this.licpath);
        return f.exists();
    }

    public void setLicpath(String licpath) {
        this.licpath = licpath;
    }

    public void setPublicpath(String publicpath) {
        this.publicpath = publicpath;
    }

    /**
     * Inner non-static class, so each instance needs an enclosing LicenseHelper. getLiscenseObject
     * fills every field.
     */
    public class LiscenseObject {
        public String licenseid;
        public String toolsversion;
        public String capability;
        public String distributetime;
        public String expiretime;
        public String imei;
        public String imsi;
        public String phoneno;
        public String description;
        public String remark;
        public String district;
        public String deviceorgname;
        public String probedataid;
        public String uid;
        public String deviceorgid;

        public LiscenseObject() {
        }

        @Override
        public String toString() {

            return "{licenseid:" + licenseid
                    + ", toolsversion:" + toolsversion
                    + ", capability:" + capability
                    + ", distributetime:" + distributetime
                    + ", expiretime:" + expiretime
                    + ", imei:" + imei
                    + ", imsi:" + imsi + " , phoneno:"
                    + phoneno + ", description:"
                    + description + ",remark:" + remark + ",district:" + district + ",deviceorgname:"
                    + deviceorgname + ",probedataid:" + probedataid + ",uid:" + uid + ",deviceorgid:" + deviceorgid
                    + "}";

        }

    }
}
