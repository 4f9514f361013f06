package com.zendarel.video.mgsv_palyer_sdk.listeners;

import com.zendarel.video.mgsv_palyer_sdk.constant.MGSVViewClickEvents;

import java.util.Map;

/**
 * The playing widget's side of its controller: each user action on the controls, with its
 * parameters.
 */
public interface IMGSVVideoAndControllerCallback {

    void OnVideoAndControllerClickListener(MGSVViewClickEvents event, Map<String, Object> parameters);
}
