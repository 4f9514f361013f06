package com.obvalin.rongfly.core.modules.setting;

import java.util.TimerTask;

/** ApplicationList's timer task: each run books the apps' traffic since the last one. */
class MediaScanCompletedListener extends TimerTask {
    private final ApplicationList list;

    MediaScanCompletedListener(ApplicationList list) {
        this.list = list;
    }

    @Override
    public void run() {
        list.update();
    }
}
