package com.zendarel.video.components.share;

/** The host app's share: the SDK hands it what the user chose to share. */
public interface MGSVShareListener {
    void share(MGSVShareData data);
}
