package com.zendarel.video.mgsv_palyer_sdk.listeners;

/**
 * A choice made in one of the player's pop-up views (rate, episode, channel): the item and the
 * view or value that goes with it.
 */
public interface IMGSVViewClickCallbackInterface<T, V> {

    void onItemClick(T data, V value);
}
