package com.zendarel.video.mgsv_palyer_sdk.widgets.overscroll;

/** Told of each change of an over-scroll effect's state (IOverScrollDecor.STATE_*). */
public interface IOverScrollStateListener {
    void onOverScrollStateChange(IOverScrollDecor decor, int oldState, int newState);
}
