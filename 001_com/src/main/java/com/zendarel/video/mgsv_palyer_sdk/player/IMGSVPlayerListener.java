package com.zendarel.video.mgsv_palyer_sdk.player;

import com.zendarel.video.mgsv_palyer_sdk.widgets.MGSVPlayingWidget;

/**
 * The host's listener on a playing widget: completion, errors and infos must be handled; the
 * other events may be.
 */
public abstract class IMGSVPlayerListener {

    public void prepared(MGSVPlayingWidget widget) {
    }

    public abstract void completion(MGSVPlayingWidget widget, int state);

    public abstract boolean error(MGSVPlayingWidget widget, int what, int extra);

    public abstract boolean info(MGSVPlayingWidget widget, int what, int extra);

    public boolean onAdError(MGSVPlayingWidget widget, int what, int extra) {
        return false;
    }

    public void onAdPrepared(MGSVPlayingWidget widget) {
    }

    public void onStartTrackingTouch() {
    }

    public void onStopTrackingTouch() {
    }
}
