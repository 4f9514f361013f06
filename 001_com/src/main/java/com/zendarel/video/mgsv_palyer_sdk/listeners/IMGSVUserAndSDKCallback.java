package com.zendarel.video.mgsv_palyer_sdk.listeners;

import com.zendarel.video.mgsv_palyer_sdk.constant.MGSVViewClickEvents;

import java.util.Map;

/**
 * The host's side of the player: each user action on the player's views, with its parameters.
 */
public interface IMGSVUserAndSDKCallback {

    void onClickEventToUser(MGSVViewClickEvents event, Map<String, Object> parameters);
}
