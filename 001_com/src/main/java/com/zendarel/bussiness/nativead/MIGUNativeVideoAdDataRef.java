/*
 * Implements the native video ad, video event and Parcelable contracts with no stored state: every
 * String getter returns null, every int getter returns 0, getTimePoints returns a new empty array
 * and isDownLoading returns false. All setters and event callbacks do nothing, apart from onClick,
 * which only reports entering and leaving the click to the NBS instrumentation. Because
 * writeToParcel writes nothing and the Parcel constructor reads nothing, a round trip through a
 * Parcel gives an equivalent empty object.
 */
package com.zendarel.bussiness.nativead;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.zendarel.MIGUAdItemNativeEventListener;
import com.zendarel.MIGUNativeAdDataRef;
import com.zendarel.MIGUVideoAdItemEventListener;
import com.zendarel.bussiness.videoad.VideoAdEvent;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MIGUNativeVideoAdDataRef implements NativeVideoAdDataRef,VideoAdEvent,MIGUNativeAdDataRef,Parcelable{
	/**
	 * Protected, so outside this package only subclasses create it directly; CREATOR builds
	 * instances through the public Parcel constructor.
	 */
	protected MIGUNativeVideoAdDataRef(){
		
	}
	
	
	@Override
	public String getVideoUrl() {
		return null;
	}

	@Override
	public String getImage() {
		return null;
	}

	@Override
	public String getIcon() {
		return null;
	}

	@Override
	public String getTitle() {
		return null;
	}

	@Override
	public String getSubTitle() {
		return null;
	}

	@Override
	public String getMime() {
		return null;
	}

	@Override
	public String getAdType() {
		return null;
	}

	@Override
	public String getDuration() {
		return null;
	}

	@Override
	public String getImgeTextTemplate() {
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
	public String getAdMark() {
		return null;
	}

	@Override
	public String getAdMarkFlag() {
		return null;
	}

	@Override
	public int getMaterialStyle() {
		return 0;
	}

	@Override
	public void setContext(Context context) {
		
	}

	@Override
	public void setParameter(String par1, String par2) {
		
	}

	@Override
	public boolean isDownLoading() {
		return false;
	}

	@Override
	public void setClickViewCoordinateTop(int downX, int downY, int upX, int upY) {
		
	}

	@Override
	public void onEventListener(
			MIGUAdItemNativeEventListener mADNativeEventListener) {
		
	}

	/**
	 * Returns a fresh zero-length array rather than null, so callers can loop over the result
	 * without a null check.
	 */
	@Override
	public int[] getTimePoints() {
		return new int[0];
	} 

	@Override
	public void onEventListener(
			MIGUVideoAdItemEventListener mADNativeEventListener) {
		
	}
	
	/**
	 * Play state and progress are not stored: setPlayState and setPlayProgress discard their
	 * values, and the getters return 0 whatever was set.
	 */
	@Override
	public int getPlayState() {
		return 0;
	}

	@Override
	public void setPlayState(int palyState) {
		
	}

	@Override
	public int getPlayProgress() {
		return 0;
	}

	@Override
	public void setPlayProgress(int currentProgress) {
		
	}
	
	@Override
	public void onStart() {
		
	}

	@Override
	public void onCalled() {
		
	}

	@Override
	public void onPause() {
		
	}

	@Override
	public void onResume() {
		
	}

	@Override
	public void onMute() {
		
	}

	@Override
	public void onUnMute() {
		
	}

	@Override
	public void onRewind() {
		
	}

	@Override
	public void onFullScreen() {
		
	}

	@Override
	public void onExitFullScreen() {
		
	}

	/**
	 * Enter and exit are called back to back, bracketing no click handling of this class's own.
	 */
	@Override
	public void onClick(View videoView) {
		NBSActionInstrumentation.onClickEventEnter(videoView, this);
		NBSActionInstrumentation.onClickEventExit();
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
	public void onOver() {
		
	}

	@Override
	public void onSkip() {
	}


	@Override
	public void onPoint(int point) {
		
	}
	@Override
	public void onDownload(View videoView) {
		
	}
	
	@Override
	public void onClicked(int downX,int downY,int upX,int upY,final View videoView){

		
	}
	

	@Override
	public void onSkipUrl(int i) {
	}
	
	@Override
	public void onDownloaded(int downX, int downY,int upX,int upY,final View videoView) {

		
	}
	
	@Override
	public void onDeeplinkSucc() {
		
	}


	@Override
	public void onDeeplinkStart() {
		
	}
	
	/**
	 * Returns 0 because no file descriptors or other special objects are written.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/** 
	* @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
	*/ 
	
	public void writeToParcel(Parcel dest, int flags) {
		// no state to write
	}
	

	public static final Creator<MIGUNativeVideoAdDataRef> CREATOR = new Creator<MIGUNativeVideoAdDataRef>() {
	        public MIGUNativeVideoAdDataRef createFromParcel(Parcel source) {
	            return new MIGUNativeVideoAdDataRef(source);
	        }

	        public MIGUNativeVideoAdDataRef[] newArray(int size) {
	            return new MIGUNativeVideoAdDataRef[size];
	        }
    };
   
    /**
     * Reads nothing from the Parcel, matching writeToParcel, which writes nothing; any field added
     * to one side must be added to the other in the same order.
     */
    public MIGUNativeVideoAdDataRef(Parcel dest){
    }
	
	

	
}
