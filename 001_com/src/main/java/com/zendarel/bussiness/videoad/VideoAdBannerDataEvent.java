package com.zendarel.bussiness.videoad;

import android.view.View;

/**
 * The view events of a video ad: exposure, clicks and downloads on its view.
 */
public interface VideoAdBannerDataEvent {

    void onSkipUrl(int duration);

    void onDownload(View view);

    void onExposured(View view);

    void onDownloaded(int xDown, int yDown, int xUp, int yUp, View view);

    void setClickViewCoordinateTop(int x, int y, int width, int height);

    void onClicked(int xDown, int yDown, int xUp, int yUp, View view);
}
