package com.zendarel.video.mgsv_palyer_sdk.widgets.overscroll;

import android.view.View;

/** An over-scroll effect laid on a view: its state, and whom it tells when the state changes. */
public interface IOverScrollDecor {
    int STATE_IDLE = 0;
    int STATE_DRAG_START_SIDE = 1;
    int STATE_DRAG_END_SIDE = 2;
    int STATE_BOUNCE_BACK = 3;

    View getView();

    int getCurrentState();

    void setOverScrollStateListener(IOverScrollStateListener listener);
}
