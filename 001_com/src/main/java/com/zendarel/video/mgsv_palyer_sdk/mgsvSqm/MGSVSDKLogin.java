/*
 * Carries the SDK login tracking event: a login-time string plus the inherited user and channel
 * fields, reported as MGSV_LOGIN.
 */
package com.zendarel.video.mgsv_palyer_sdk.mgsvSqm;

/**
 * SDK Login打点事件
 */
public class MGSVSDKLogin extends MGSVSQMBaseEvents {

    public enum MGSVLoginEventType {
        SDK_LOGIN("MGSV_SDK_LOGIN_TIME"), MGSV_CHANNEL_ID("MGSV_CHANNEL_ID"), SDK_VERSION("MGSV_SDK_VERSION");

        private String name;

        private MGSVLoginEventType(String name) {
            this.name = name;
        }

        public String getEventName() {
            return name;
        }
    }


    /**
     * MGSVSQMInfoConnection.setSDKLoginInfo fills this with the pattern yyyy/MM/dd HH:mm:ss.
     */
    private String mLoginTime;

    @Override
    public MGSVPlayerEventType getEventType() {
        return MGSVPlayerEventType.MGSV_LOGIN;
    }

    public String getLoginTime() {
        return mLoginTime;
    }


    public void setLoginTime(String mLoginTime) {
        this.mLoginTime = mLoginTime;
    }

}
