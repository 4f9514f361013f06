/*
 * Carries one program-click tracking event: a program ID and a click-event string on top of the
 * user and channel fields inherited from MGSVSQMBaseEvents, reporting its kind as
 * MGSV_PROGRAM_CLICK. MGSVSQMInfoConnection.setProgramClickInfo fills it, and getProgramClickInfo
 * reads it back into a map.
 */
package com.zendarel.video.mgsv_palyer_sdk.mgsvSqm;

/**
 * 节目点击打点事件
 */
public class MGSVProgramClickEvent extends MGSVSQMBaseEvents {

    /**
     * Each constant's string becomes a key in the map built by
     * MGSVSQMInfoConnection.getProgramClickInfo.
     */
    public enum MGSVProgramClickEventType {
        PROGRAM_ID("MGSV_PROGRAM_ID"), PROGRAM_CLICK_EVENT("MGSV_PROGRAM_CLICK_EVENT"), MGSV_CHANNEL_ID("MGSV_CHANNEL_ID"), SDK_VERSION("MGSV_SDK_VERSION");

        private String name;

        private MGSVProgramClickEventType(String name) {
            this.name = name;
        }

        public String getEventName() {
            return name;
        }
    }

    public enum MGSVClickType {
        /**
         * Codes are the digit strings "0" to "3". getClickType returns the code, not the constant
         * name.
         */
        RETRY("0"), OPEN_MIGU_VIDEO("1"), MORE("2"), FLOW("3");

        private String name;

        private MGSVClickType(String name) {
            this.name = name;
        }

        public String getClickType() {
            return name;
        }
    }


    private String mProgramID;
    //节目点击事件
    private String mProgramClickEvent;

    @Override
    public MGSVPlayerEventType getEventType() {
        return MGSVPlayerEventType.MGSV_PROGRAM_CLICK;
    }

    public String getProgramClickEvent() {
        return mProgramClickEvent;
    }


    public String getProgramID() {
        return mProgramID;
    }


    /**
     * Stores the string as given, without checking it against the MGSVClickType codes.
     */
    public void setProgramClickEvent(String mProgramClickEvent) {
        this.mProgramClickEvent = mProgramClickEvent;
    }


    public void setProgramID(String mProgramID) {
        this.mProgramID = mProgramID;
    }

}
