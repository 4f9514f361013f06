/*
 * Implements the video ad data, event, banner event and Parcelable interfaces with no state and no
 * behaviour of its own. Event callbacks do nothing, and content getters return null or false. Only
 * the fixed material style and the click instrumentation hooks do any work. Parceling writes and
 * reads nothing, so an instance rebuilt through CREATOR matches one made by either constructor.
 */
package com.zendarel;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.zendarel.bussiness.videoad.VideoAdBannerDataEvent;
import com.zendarel.bussiness.videoad.VideoAdDataRef;
import com.zendarel.bussiness.videoad.VideoAdEvent;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 功能描述：激励视频
 */
@NBSInstrumented
public class MIGURewardedVideoAdDataRef implements VideoAdDataRef, VideoAdEvent, VideoAdBannerDataEvent, Parcelable {

    /**
     * The value is dropped, so nothing set here changes what the getters return.
     */
    @Override
    public void setParameter(String key, String values) {

    }

    /**
     * Exposure, click and download reports have empty bodies, so this class sends no tracking for
     * them.
     */
    @Override
    public void onExposured(View clickView) {

    }

    @Override
    public void onClicked(int downX, int downY, int upX, int upY, View clickView) {

    }

    @Override
    public void onDownload(View clickView) {

    }

    /**
     * Fixed at 2, the same style that parseResponseData assumes when a response entry has no
     * material_style_2.
     */
    @Override
    public int getMaterialStyle2() {
        return 2;
    }

    /**
     * Returns null, so a caller that branches on the ad type must handle null.
     */
    @Override
    public String getAdType() {
        return null;
    }

    @Override
    public void setClickViewCoordinateTop(int top, int left, int width, int height) {

    }

    /**
     * The context is discarded, and so are both listener registrations below, so no callbacks are
     * ever delivered to them.
     */
    @Override
    public void setContext(Context mContext) {

    }

    @Override
    public void onEventListener(MIGUVideoAdItemEventListener listener) {

    }

    @Override
    public void onEventListener(MIGUAdItemNativeEventListener listener) {

    }


    /**
     * Every content getter from here through getSkipSec returns null, so callers reading titles,
     * images, URLs or skip times must check for null.
     */
    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getSubTitle() {
        return null;
    }

    @Override
    public String getDuration() {
        return null;
    }

    @Override
    public String getIcon() {
        return null;
    }

    @Override
    public String getImage() {
        return null;
    }

    @Override
    public String getAdMark() {
        return null;
    }

    @Override
    public String getAdMarkFlag() {
        return null;
    }

    @Override
    public String getAdOwner() {
        return null;
    }

    @Override
    public String getAdOwnerFlag() {
        return null;
    }

    @Override
    public String getVideoUrl() {
        return null;
    }

    public String getVideoIcon() {
        return null;
    }

    /**
     * Null rather than an empty array, so a loop over the time points needs a null check first.
     */
    @Override
    public int[] getTimePoints() {
        return null;
    }

    @Override
    public String getSkipSec() {
        return null;
    }


    @Override
    public boolean isDownLoading() {
        // Always reports that no download is in progress.
        return false;
    }

    /**
     * The playback lifecycle and progress callbacks from here to onExitFullScreen are empty, so
     * pause, skip, quartile and full-screen events have no effect.
     */
    @Override
    public void onCalled() {

    }

    @Override
    public void onDownloaded(int firstEventX, int firstEventY, int lastEventX, int lastEventY, View clickView) {

    }

    @Override
    public void onDeeplinkStart() {

    }

    @Override
    public void onDeeplinkSucc() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onRewind() {

    }

    @Override
    public void onMute() {

    }

    @Override
    public void onUnMute() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onPoint(int index) {

    }

    @Override
    public void onOver() {

    }

    @Override
    public void onSkipUrl(int index) {

    }

    @Override
    public void onSkip() {

    }

    @Override
    public void onFirstQuartile() {

    }

    @Override
    public void onMiddle() {

    }

    @Override
    public void onThirdQuartile() {

    }

    @Override
    public void onFullScreen() {

    }

    @Override
    public void onExitFullScreen() {

    }

    @Override
    public void onClick(View v) {
        // Only brackets the click with the instrumentation enter and exit hooks; no ad action runs
        // between them.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * No-argument constructor for subclasses; the class has no fields to initialise.
     */
    protected MIGURewardedVideoAdDataRef() {

    }

    /**
     * Reads nothing from the parcel, matching writeToParcel, which writes nothing.
     */
    public MIGURewardedVideoAdDataRef(Parcel in) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }


    /**
     * The platform uses CREATOR to rebuild instances from a parcel. newArray returns an array of
     * nulls of the requested size.
     */
    public static final Parcelable.Creator<MIGURewardedVideoAdDataRef> CREATOR = new Parcelable.Creator<MIGURewardedVideoAdDataRef>() {
        @Override
        public MIGURewardedVideoAdDataRef createFromParcel(Parcel in) {
            return new MIGURewardedVideoAdDataRef(in);
        }

        @Override
        public MIGURewardedVideoAdDataRef[] newArray(int size) {
            return new MIGURewardedVideoAdDataRef[size];
        }
    };

}
