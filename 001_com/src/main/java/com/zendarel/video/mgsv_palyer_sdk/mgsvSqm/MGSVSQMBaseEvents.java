/*
 * Base for the tracking events. Each subclass names its kind through getEventType and inherits the
 * identity fields (idType, imei, userId) and the channel ID. MGSVSQMInfoConnection.setUserInfo
 * fills those fields, and getUserInfo copies them into a report map. MGSVBaseUserType holds the
 * map keys for the three identity fields, while MGSVPlayerEventType pairs each event name with a
 * numeric-string code.
 */
package com.zendarel.video.mgsv_palyer_sdk.mgsvSqm;

public abstract class MGSVSQMBaseEvents {
    public abstract MGSVPlayerEventType getEventType();
    public enum MGSVBaseUserType {

        ID_TYPE("idType"), USER_IMEI("imei"), USER_ID("userId");

        private String id;

        private MGSVBaseUserType(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }

    /**
     * Codes run from "10" to "14". toString joins the name and the code with a space, so
     * MGSV_LOGIN prints as "MGSV_LOGIN 12".
     */
    public enum MGSVPlayerEventType {
        MGSV_PROGRAM("MGSV_PROGRAM", "10"), MGSV_PROGRAM_CLICK("MGSV_PROGRAM_CLICK", "11"), MGSV_LOGIN("MGSV_LOGIN", "12"),
        MGSDKINIT("MGSDKINIT", "13"),
        MGSDKPAGE("MGSDKPAGE", "14");

        private String name;
        private String value;

        MGSVPlayerEventType(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public String getEventValue() {
            return value;
        }

        public String getEventName() {
            return name;
        }

        @Override
        public String toString() {
            return this.name + " " + this.value;
        }
    }

    /**
     * When idType is "3", MGSVSQMInfoConnection puts the device value in imei and leaves userId as
     * an empty string.
     */
    private String idType;

    private String imei;
    /**
     * 对应idType的值
     */
    private String userId;

    private String mgsvChannelId;


    public String getIdType() {
        return idType;
    }

    public String getImei() {
        return imei;
    }


    public String getMgsvChannelId() {
        return mgsvChannelId;
    }


    public String getUserId() {
        return userId;
    }


    public void setIdType(String idType) {
        this.idType = idType;
    }


    public void setImei(String imei) {
        this.imei = imei;
    }


    public void setMgsvChannelId(String mgsvChannelId) {
        this.mgsvChannelId = mgsvChannelId;
    }


    public void setUserId(String userId) {
        this.userId = userId;
    }


}
