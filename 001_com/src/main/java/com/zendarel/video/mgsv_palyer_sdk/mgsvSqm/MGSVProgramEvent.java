/*
 * Carries one single-program tracking event: program ID, user type and publish time strings on top
 * of the inherited user and channel fields, reporting its kind as MGSV_PROGRAM.
 * MGSVSQMInfoConnection.setProgramInfo fills it, and getProgramInfo reads it back into a map keyed
 * by the MGSVProgramEventType names.
 */
package com.zendarel.video.mgsv_palyer_sdk.mgsvSqm;

/**
 * 单个节目打点事件
 */
public class MGSVProgramEvent extends MGSVSQMBaseEvents {
    /**
     * The MGSV_CHANNEL_ID name here is also the channel key used for the click and login maps in
     * MGSVSQMInfoConnection.
     */
    public enum MGSVProgramEventType {
        PROGRAM_ID("MGSV_PROGRAM_ID"), PROGRAM_USER_TYPE("MGSV_PROGRAM_USER_TYPE"), PROGRAM_PUBLISH_TIME("MGSV_PROGRAM_PUBLISH_TIME"), MGSV_CHANNEL_ID("MGSV_CHANNEL_ID"), SDK_VERSION("MGSV_SDK_VERSION");

        private String name;

        private MGSVProgramEventType(String name) {
            this.name = name;
        }

        public String getEventName() {
            return name;
        }
    }

    public enum MGSVUserType {
        /**
         * Codes run from "0" to "3". getUerType returns the code string.
         */
        VISITOR("0"), LOGIN("1"), MEMBER_ONE("2"), LOGIN_TWO("3");
        private String name;

        private MGSVUserType(String name) {
            this.name = name;
        }

        public String getUerType() {
            return name;
        }
    }


    private String mProgramID;

    private String mUerType;

    /**
     * Kept in whatever string form the caller passes; nothing parses it.
     */
    private String mProgramPublishTime;

    @Override
    public MGSVPlayerEventType getEventType() {
        return MGSVPlayerEventType.MGSV_PROGRAM;
    }

    public String getProgramID() {
        return mProgramID;
    }


    public String getProgramPublishTime() {
        return mProgramPublishTime;
    }


    public String getUerType() {
        return mUerType;
    }


    public void setProgramID(String mProgramID) {
        this.mProgramID = mProgramID;
    }


    public void setProgramPublishTime(String mProgramPublishTime) {
        this.mProgramPublishTime = mProgramPublishTime;
    }


    /**
     * Accepts any string; the MGSVUserType codes are not enforced here.
     */
    public void setUerType(String mUerType) {
        this.mUerType = mUerType;
    }


}
