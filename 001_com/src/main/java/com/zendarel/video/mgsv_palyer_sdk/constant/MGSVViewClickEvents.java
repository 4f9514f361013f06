package com.zendarel.video.mgsv_palyer_sdk.constant;

/**
 * What the user did on the player's views; the player hands it to the host with its parameters.
 */
public enum MGSVViewClickEvents {
    MGSV_BACK,
    MGSV_FULLSCREEN,
    MGSV_SCREEN_LOCKED,
    MGSV_SCREEN_UNLOCKED,
    MGSV_VIDEO_PLAY,
    MGSV_VIDEO_PAUSE,
    MGSV_SKIP_AD,
    MGSV_CLICK_PAY,
    MGSV_SHOW_BITRATE,
    MGSV_CHANGE_VIDEO_BITRATE,
    MGSV_CHANGE_EPISODE,
    MGSV_BOTTOM_UI_SHOW,
    MGSV_BOTTOM_UI_HIDE,
    MSGV_POSITION_CHANGED,
    MSGV_EPISODE_ITEM_CLICK_LIST,
    MSGV_EPISODE_ITEM_NEXT_CLICK,
    MSGV_MAGNIFICATION_ITEM_CLICK_LIST,
    MSGV_LIVE_CHANNEL_ITEM_CLICK,
    MSGV_STATION_CHANNEL_ITEM_CLICK
}
