package com.zendarel.bussiness.videoad;

/**
 * The playback events of a video ad, which the ad reports to its monitors.
 */
public interface VideoAdEvent {

    void onStart();

    void onResume();

    void onPause();

    void onSkip();

    void onOver();

    void onCalled();

    void onPoint(int point);

    void onRewind();

    void onMute();

    void onDeeplinkStart();

    void onUnMute();

    void onFullScreen();

    void onExitFullScreen();

    void onFirstQuartile();

    void onMiddle();

    void onThirdQuartile();

    void onDeeplinkSucc();
}
