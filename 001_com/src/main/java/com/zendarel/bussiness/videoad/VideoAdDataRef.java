package com.zendarel.bussiness.videoad;

import android.content.Context;
import android.view.View;
import com.zendarel.MIGUAdItemNativeEventListener;
import com.zendarel.MIGUVideoAdItemEventListener;

/**
 * What a video ad offers to the player: its material, marks, durations and click handling.
 */
public interface VideoAdDataRef {

    void onClick(View view);

    void onEventListener(MIGUAdItemNativeEventListener listener);

    void onEventListener(MIGUVideoAdItemEventListener listener);

    String getAdType();

    String getAdMark();

    String getAdMarkFlag();

    String getAdOwnerFlag();

    int getMaterialStyle2();

    String getAdOwner();

    boolean isDownLoading();

    void setContext(Context context);

    void setParameter(String key, String value);

    String getTitle();

    int[] getTimePoints();

    String getDuration();

    String getSkipSec();

    String getImage();

    String getIcon();

    String getVideoUrl();

    String getSubTitle();
}
