/*
 * Implements the video ad data, event and banner-data interfaces with an object that has no
 * fields. Each getter returns a fixed value: null, false, or 2 for getMaterialStyle2. Each event
 * and setter method does nothing, except onClick, which only reports the click to the NetworkBench
 * instrumentation. With no state, an instance passed through a Parcel comes back equivalent,
 * because writeToParcel writes nothing and the Parcel constructor reads nothing.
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
 * The annotation marks the class for the NetworkBench agent, whose calls appear in onClick.
 */
@NBSInstrumented
public class MIGUVideoAdDataRef implements VideoAdDataRef, VideoAdEvent, VideoAdBannerDataEvent, Parcelable {
    /**
     * Protected no-arg constructor for subclasses; other code gets instances through the Parcel
     * constructor or CREATOR.
     */
    protected MIGUVideoAdDataRef() {
    }

    /**
     * Android's Parcelable contract looks up this static CREATOR field by name to rebuild
     * instances; createFromParcel delegates to the Parcel constructor, which consumes no bytes and
     * so matches writeToParcel.
     */
    public static final Creator<MIGUVideoAdDataRef> CREATOR = new Creator<MIGUVideoAdDataRef>() {
        @Override
        public MIGUVideoAdDataRef createFromParcel(Parcel parcel) {
            return new MIGUVideoAdDataRef(parcel);
        }

        @Override
        public MIGUVideoAdDataRef[] newArray(int size) {
            return new MIGUVideoAdDataRef[size];
        }
    };

    @Override
    public void onClick(View view) {
        // The enter and exit calls bracket an otherwise empty handler so the agent records one
        // click action; exit has to follow enter.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onSkipUrl(int duration) {

    }

    /**
     * Reads nothing because writeToParcel writes nothing; any field added later must be written
     * and read in the same order in both methods.
     */
    public MIGUVideoAdDataRef(Parcel parcel) {

    }

    @Override
    public int describeContents() {
        // Zero declares that the parcelled form holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {

    }

    @Override
    public void onDownload(View view) {

    }

    @Override
    public void onExposured(View view) {

    }

    @Override
    public void onDownloaded(int xDown, int yDown, int xUp, int yUp, View view) {

    }

    @Override
    public void onEventListener(MIGUAdItemNativeEventListener listener) {

    }

    @Override
    public void onEventListener(MIGUVideoAdItemEventListener listener) {

    }

    @Override
    public String getAdType() {
//        don't use it
        return null;
    }

    @Override
    public String getAdMark() {
//        don't use it
        return null;
    }

    @Override
    public String getAdMarkFlag() {
//        don't use it
        return null;
    }

    @Override
    public String getAdOwnerFlag() {
//        don't use it
        return null;
    }

    @Override
    public int getMaterialStyle2() {
        // The only value-returning getter that is not null or false; it returns the constant 2 no
        // matter what was set through setContext or setParameter.
        return 2;
    }

    @Override
    public String getAdOwner() {
//        don't use it
        return null;
    }

    @Override
    public boolean isDownLoading() {
//        don't use it
        return false;
    }

    @Override
    public void setContext(Context context) {

    }

    @Override
    public void setParameter(String key, String value) {

    }

    @Override
    public String getTitle() {
//        don't use it
        return null;
    }

    /**
     * Returns null rather than an empty array, so a caller iterating the points would hit a
     * NullPointerException without a null check.
     */
    @Override
    public int[] getTimePoints() {
//        don't use it
        return null;
    }

    @Override
    public String getDuration() {
//        don't use it
        return null;
    }

    @Override
    public String getSkipSec() {
//        don't use it
        return null;
    }

    @Override
    public String getImage() {
//        don't use it
        return null;
    }

    @Override
    public String getIcon() {
//        don't use it
        return null;
    }

    @Override
    public String getVideoUrl() {
//        don't use it
        return null;
    }

    @Override
    public String getSubTitle() {
//        don't use it
        return null;
    }

    @Override
    public void setClickViewCoordinateTop(int x, int y, int width, int height) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onSkip() {

    }

    @Override
    public void onClicked(int xDown, int yDown, int xUp, int yUp, View view)

    {
    }

    @Override
    public void onOver() {

    }

    @Override
    public void onCalled() {

    }

    @Override
    public void onPoint(int point) {

    }

    @Override
    public void onRewind() {

    }

    @Override
    public void onMute() {

    }

    @Override
    public void onDeeplinkStart() {

    }

    @Override
    public void onUnMute() {

    }

    @Override
    public void onFullScreen() {

    }

    @Override
    public void onExitFullScreen() {

    }

    /**
     * The quartile callbacks, like the other playback events, are ignored, and nothing here tracks
     * playback progress.
     */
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
    public void onDeeplinkSucc() {

    }
}
