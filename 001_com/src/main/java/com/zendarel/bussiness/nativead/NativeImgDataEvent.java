package com.zendarel.bussiness.nativead;

import android.view.View;

/** The events of a native picture ad that its view reports: shown, clicked, called, downloads and deep links. */
public interface NativeImgDataEvent extends NativeAdData {

    void onClicked(int downX, int downY, int upX, int upY, View view);

    void onExposured(View view);

    void onClick(View v);

    void onCalled();

    boolean isDownLoading();

    void onDownload(View v);

    void onDownloaded(int downX, int downY, int upX, int upY, View view);

    void onDeeplinkStart();

    void onDeeplinkSucc();

    void setClickViewCoordinateTop(int lt_x,int lt_y,int rb_x,int rb_y);

    void isLimitedTimes(boolean isLimitedTimes);
}
