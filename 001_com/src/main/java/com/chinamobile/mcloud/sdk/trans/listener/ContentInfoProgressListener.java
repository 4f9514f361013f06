package com.chinamobile.mcloud.sdk.trans.listener;

import com.chinamobile.mcloud.sdk.trans.okgo.model.Progress;

/** Follows one screen's download: started, progress, finished, failed or removed. */
public interface ContentInfoProgressListener {
    void onStart(Progress progress);

    void onProgress(Progress progress);

    void onFinish(Progress progress);

    void onError(Progress progress);

    void onRemove(Progress progress);
}
