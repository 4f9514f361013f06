package com.zendarel.video.components.videoInterface;

import com.zendarel.video.components.bean.VideoInfoBean;

/**
 * Result of MGSVSDK.getVideoInfo: the content id and play address, or the server's failure.
 */
public interface VideoInfoActionCallback {

    void onGetActionSuccess(VideoInfoBean videoInfo);

    void onGetActionFailed(String result);
}
