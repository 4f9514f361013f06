/*
 * Placeholder video boot-screen ad that meets MIGUBootScreenAdDataItemRef,
 * BootScreenVideoAdDataRef and BootScreenVideoAdEvent with bodies that do nothing. Every event
 * callback is empty, every String getter returns null, the int getters return 0 and getTimePoints
 * returns an empty array, so a caller holding one gets no data and sends no reports. It can still
 * be passed in a Parcel through CREATOR, and onClick only runs the NBS click instrumentation.
 */
package com.zendarel.bussiness.bootscreenad;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.zendarel.MIGUAdBootScreenView;
import com.zendarel.MIGUBootScreenAdDataItemRef;
import com.zendarel.MIGUVideoAdItemEventListener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MIGUBootScreenVideoAdDataRef extends MIGUBootScreenAdDataItemRef
    implements BootScreenVideoAdDataRef, BootScreenVideoAdEvent {

  public static final Parcelable.Creator<MIGUBootScreenVideoAdDataRef> CREATOR =
      new Parcelable.Creator<MIGUBootScreenVideoAdDataRef>() {
        @Override
        public MIGUBootScreenVideoAdDataRef createFromParcel(Parcel source) {
          return new MIGUBootScreenVideoAdDataRef(source);
        }

        @Override
        public MIGUBootScreenVideoAdDataRef[] newArray(int size) {
          return new MIGUBootScreenVideoAdDataRef[size];
        }
      };

  /**
   * The protected no-arg constructor leaves every inherited field at its default.
   */
  protected MIGUBootScreenVideoAdDataRef() {
  }

  /**
   * Playback and interaction callbacks here and below are empty, so nothing is reported when they
   * fire.
   */
  @Override public void onOver() {

  }

  @Override public void play() {

  }

  @Override
  public void onClicked(int clickX, int clickY, int width, int height, View view) {

  }

  @Override public void onDeeplinkStart() {

  }

  @Override public void onDeeplinkSucc() {

  }

  @Override public void onPause() {

  }

  @Override public void onResume() {

  }

  @Override public void onSkip() {

  }

  @Override public void onMute() {

  }

  @Override public void onUnMute() {

  }

  @Override public void onFullScreen() {

  }

  @Override public void onExitFullScreen() {

  }

  @Override public void setContext(Context context) {

  }

  @Override public void onEventListener(MIGUVideoAdItemEventListener listener) {

  }

  @Override public void bindVideoView(MIGUAdBootScreenView videoView) {

  }

  /**
   * Returns null rather than an empty string, so callers must check for null before playing.
   */
  @Override public String getVideoUrl() {
    return null;
  }

  /**
   * Returns an empty array, so a loop over the time points runs zero times.
   */
  @Override public int[] getTimePoints() {
    return new int[0];
  }

  @Override public void setClickViewCoordinateTop(int x_down, int y_down, int x_up, int y_up) {

  }

  @Override public void setParameter(String argName, String argValue) {

  }

  @Override public void onPoint(int position) {

  }

  @Override public void onFirstQuartile() {

  }

  @Override public void onMiddle() {

  }

  @Override public void onThirdQuartile() {

  }

  /**
   * Creative getters here and below return null, never a default string.
   */
  @Override public String getIcon() {
    return null;
  }

  @Override public String getImage() {
    return null;
  }

  @Override public String getTitle() {
    return null;
  }

  @Override public String getSubTitle() {
    return null;
  }

  @Override public String getAdType() {
    return null;
  }

  @Override public String getMime() {
    return null;
  }

  @Override public void setPlayProgress(int playProgress) {

  }

  @Override public void setPlayState(int playState) {

  }

  @Override public String getDuration() {
    return null;
  }

  @Override public int getPlayProgress() {
    return 0;
  }

  @Override public int getPlayState() {
    return 0;
  }

  /**
   * Returns 0 here, unlike the fixed 3 and 11 of the JS types.
   */
  @Override public int getMaterialStyle() {
    return 0;
  }

  @Override public int describeContents() {
    return 0;
  }

  /**
   * Writing is left entirely to MIGUBootScreenAdDataItemRef.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest,flags);
  }

  /**
   * Consumes nothing from the Parcel and calls only the parent's no-arg constructor, so a rebuilt
   * object holds default values.
   */
  public MIGUBootScreenVideoAdDataRef(Parcel in) {
  }

  /**
   * The ad-mark and owner getters also return null.
   */
  @Override public String getAdMark() {
    return null;
  }

  @Override public String getAdMarkFlag() {
    return null;
  }

  @Override public String getAdOwner() {
    return null;
  }

  @Override public String getAdOwnerFlag() {
    return null;
  }

  @Override public void onStart() {

  }

  @Override public void onRewind() {

  }

  /**
   * Only brackets the click with NBS enter and exit calls; no ad click handling runs between them.
   */
  @Override public void onClick(View view) {
    NBSActionInstrumentation.onClickEventEnter(view,this);
    NBSActionInstrumentation.onClickEventExit();
  }
}
