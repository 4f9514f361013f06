package com.zendarel.video.mgsv_palyer_sdk.listeners;

public interface IMGSVUserAndSDKCallback {
}
