/*
 * Nested message for the market-info request. The root holds body, timestamp and msgname, and the
 * body holds eight Strings: marketingversion, screensize, os, stage, ip, imei, loadingid and
 * areacode. Both levels are built through constructors with positional arguments, and the getters
 * and setters pass values through unchanged, nulls included.
 */
package com.cmic.cmlife.model.me.bean.request;

import com.cmic.common.proguard.AvoidProguard;

import java.io.Serializable;

public class GetMarketInfoRequest implements AvoidProguard, Serializable {
    /**
     * The only reference to the message; it is null if the constructor was given null.
     */
    private RootBean root;

    public GetMarketInfoRequest(RootBean root) {
        this.root = root;
    }

    public RootBean getRoot() {
        return root;
    }

    public void setRoot(RootBean root) {
        this.root = root;
    }

    public static class RootBean implements AvoidProguard {

        private BodyBean body;
        private String timestamp;
        private String msgname;

        /**
         * Arguments go body, timestamp, msgname; timestamp and msgname are both Strings, so the
         * compiler does not check their order.
         */
        public RootBean(BodyBean body, String timestamp, String msgname) {
            this.body = body;
            this.timestamp = timestamp;
            this.msgname = msgname;
        }

        public BodyBean getBody() {
            return body;
        }

        public String getMsgname() {
            return msgname;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setBody(BodyBean body) {
            this.body = body;
        }

        public void setMsgname(String msgname) {
            this.msgname = msgname;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public static class BodyBean implements AvoidProguard {

            /**
             * Every body field is a String, so any value, screensize included, must reach this
             * object already as text.
             */
            private String marketingversion;
            private String screensize;
            private String os;
            private String stage;
            private String ip;
            private String imei;
            private String loadingid;
            private String areacode;

            /**
             * Eight positional Strings in the order marketingversion, screensize, os, stage, ip,
             * imei, loadingid, areacode; a misplaced argument still compiles, e.g. swapping ip and
             * imei stores each in the other's field.
             */
            public BodyBean(String marketingversion, String screensize, String os, String stage, String ip, String imei, String loadingid, String areacode) {
                this.marketingversion = marketingversion;
                this.screensize = screensize;
                this.os = os;
                this.stage = stage;
                this.ip = ip;
                this.imei = imei;
                this.loadingid = loadingid;
                this.areacode = areacode;
            }

            /**
             * The accessors below return the stored references directly and do no conversion.
             */
            public String getAreacode() {
                return areacode;
            }

            public String getImei() {
                return imei;
            }

            public String getIp() {
                return ip;
            }

            public String getLoadingid() {
                return loadingid;
            }

            public String getMarketingversion() {
                return marketingversion;
            }

            public String getOs() {
                return os;
            }

            public String getScreensize() {
                return screensize;
            }

            public String getStage() {
                return stage;
            }

            public void setAreacode(String areacode) {
                this.areacode = areacode;
            }

            public void setImei(String imei) {
                this.imei = imei;
            }

            public void setIp(String ip) {
                this.ip = ip;
            }

            public void setLoadingid(String loadingid) {
                this.loadingid = loadingid;
            }

            public void setMarketingversion(String marketingversion) {
                this.marketingversion = marketingversion;
            }

            public void setOs(String os) {
                this.os = os;
            }

            public void setScreensize(String screensize) {
                this.screensize = screensize;
            }

            public void setStage(String stage) {
                this.stage = stage;
            }
        }
    }
}
