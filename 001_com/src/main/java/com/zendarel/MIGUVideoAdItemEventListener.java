package com.zendarel;

/**
 * Events of one video ad that the host hears; it overrides those that it wants.
 */
public abstract class MIGUVideoAdItemEventListener {

    public void onAdClick(String adType, MIGUClickReturnDataRef data) {
    }

    public void onAdDownloadPrecent(int percent) {
    }

    public void onDeeplinkStart(MIGUAdError error) {
    }

    public void onDeeplinkSucc(MIGUAdError error) {
    }

    public void onPoint(int point) {
    }

    public void onStart() {
    }

    public void onSkip() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onOver() {
    }

    public void onMute() {
    }

    public void onUnMute() {
    }

    public void onRewind() {
    }

    public void onFirstQuartile() {
    }

    public void onMiddle() {
    }

    public void onThirdQuartile() {
    }

    public void onFullScreen() {
    }

    public void onExitFullScreen() {
    }
}
