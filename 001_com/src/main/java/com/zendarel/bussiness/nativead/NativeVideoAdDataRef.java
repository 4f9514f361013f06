package com.zendarel.bussiness.nativead;

import android.content.Context;
import android.view.View;

import com.zendarel.MIGUAdItemNativeEventListener;
import com.zendarel.MIGUVideoAdItemEventListener;

/** A native video ad: its texts, pictures and video, its play state and progress, and the events that its view reports. */
public interface NativeVideoAdDataRef extends NativeAdData {

    String getVideoUrl();

    String getImage();

    String getIcon();

    String getTitle();

    String getSubTitle();

    String getMime();

    String getAdType();

    String getDuration();

    String getAdOwner();

    String getAdOwnerFlag();

    String getAdMark();

    String getAdMarkFlag();

    void setContext(Context context);

    void setParameter(String par1, String par2);

    boolean isDownLoading();

    void setClickViewCoordinateTop(int downX, int downY, int upX, int upY);

    void onEventListener(MIGUAdItemNativeEventListener mADNativeEventListener);

    void onEventListener(MIGUVideoAdItemEventListener mADNativeEventListener);

    int[] getTimePoints();

    int getPlayState();

    void setPlayState(int palyState);

    int getPlayProgress();

    void setPlayProgress(int currentProgress);

    void onClick(View videoView);

    void onDownload(View videoView);

    void onClicked(int downX,int downY,int upX,int upY,View videoView);

    void onSkipUrl(int i);

    void onDownloaded(int downX, int downY,int upX,int upY,View videoView);
}
