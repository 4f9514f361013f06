package com.zendarel.video.mgsv_palyer_sdk.widgets;

/**
 * The host screen that the video controller belongs to (the playing activity implements it).
 */
public interface IStartApp {

    /** Opens the content in the video app. */
    void startApp();
}
