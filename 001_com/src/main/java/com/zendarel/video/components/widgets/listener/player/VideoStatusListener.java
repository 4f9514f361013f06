package com.zendarel.video.components.widgets.listener.player;

import android.view.View;

/** Told when a component's player starts or stops playing, with the component's style and view. */
public interface VideoStatusListener {
    void hasVideoStartPlay(String compStyle, View view, boolean isPlay);
}
