/*
 * Groups a click statistics request: client and device details such as portal type, OS, client
 * version, IP, equipment id and area code, then page, location and content identifiers, and a
 * nested AuthBean holding opcode, timestamp, oppass and signature. Unlike the public-field beans,
 * state here is private and reachable only through the getters and setters, which store and return
 * values unchanged.
 */
package com.cylalix.bean.body;

public class ClickStatisticsBody {

    private String portaltype;
    private String os;
    private String clientversion;
    private String ipaddr;
    private String equipmentid;
    private String areacode;
    private String pageid;
    private String locid;
    private String contenttype;
    private String contentid;
    /**
     * Null until setAuth is called; the setter keeps the given AuthBean reference, so later
     * changes to that object show through getAuth.
     */
    private AuthBean auth;

    /**
     * Under JavaBeans naming each getter yields a property spelled like its field, e.g. getIpaddr
     * gives ipaddr, so renaming an accessor renames that property.
     */
    public String getPortaltype() {
        return portaltype;
    }

    public void setPortaltype(String portaltype) {
        this.portaltype = portaltype;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getClientversion() {
        return clientversion;
    }

    public void setClientversion(String clientversion) {
        this.clientversion = clientversion;
    }

    public String getIpaddr() {
        return ipaddr;
    }

    public void setIpaddr(String ipaddr) {
        this.ipaddr = ipaddr;
    }

    public String getEquipmentid() {
        return equipmentid;
    }

    public void setEquipmentid(String equipmentid) {
        this.equipmentid = equipmentid;
    }

    public String getAreacode() {
        return areacode;
    }

    public void setAreacode(String areacode) {
        this.areacode = areacode;
    }

    public String getPageid() {
        return pageid;
    }

    public void setPageid(String pageid) {
        this.pageid = pageid;
    }

    public String getLocid() {
        return locid;
    }

    public void setLocid(String locid) {
        this.locid = locid;
    }

    public String getContenttype() {
        return contenttype;
    }

    public void setContenttype(String contenttype) {
        this.contenttype = contenttype;
    }

    public String getContentid() {
        return contentid;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public AuthBean getAuth() {
        return auth;
    }

    public void setAuth(AuthBean auth) {
        this.auth = auth;
    }

    /**
     * Static nested, so it is built on its own with new ClickStatisticsBody.AuthBean() and then
     * attached with setAuth; its fields start null.
     */
    public static class AuthBean {

        private String opcode;
        private String timestamp;
        private String oppass;
        private String signature;

        /**
         * Accessors here run timestamp, oppass, signature, opcode rather than in field order; each
         * only stores or returns its field.
         */
        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getOppass() {
            return oppass;
        }

        public void setOppass(String oppass) {
            this.oppass = oppass;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public String getOpcode() {
            return opcode;
        }

        public void setOpcode(String opcode) {
            this.opcode = opcode;
        }
    }
}
