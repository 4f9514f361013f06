/*
 * Concrete player for ordinary video that builds an MGVideoView, attaches it in the constructor,
 * and records a numeric player state before forwarding path, start, pause and stop calls. The path
 * goes through urlJidGenerator before the view receives it. Stopping takes the ad state into
 * account: while an ad is active the view is stopped without touching the recorded state.
 */
package com.zendarel.video.mgsv_palyer_sdk.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVLogUtil;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVViewDisplayUtil;
import com.ixvevik.player.playerConfig.MGPlayerConfig;
import com.ixvevik.player.view.MGVideoView;

public class MGSVVideoPlayer extends MGSVBaseIxveVik {
    private static String TAG = "MGSVVideoPlayer";

    public MGSVVideoPlayer(Context context, FrameLayout videoViewContainer) {
        super(context, videoViewContainer);
        // The view is created and attached here, so every base-class method can reach it right
        // after construction.
        initPlayer();
    }

    @Override
    public void initPlayer() {
        mVideoView = new MGVideoView(mBaseContext);
        addVideoToContainer();
    }

    @Override
    public void configure(MGPlayerConfig config) {
        if(mVideoView instanceof MGVideoView) {
            mVideoView.configure(config);
        }
    }

    @Override
    public void setVideoPath(String uri) {
        if(mVideoView instanceof MGVideoView) {
            setPlayerState(1);
            // The caller's uri is resolved through urlJidGenerator with the application context,
            // and only the result reaches the view.
            String realUri = MGSVViewDisplayUtil.urlJidGenerator(uri, mBaseContext.getApplicationContext());
            mVideoView.setVideoPath(realUri);
        }
    }

    @Override
    public void videoStart() {
        if(mVideoView instanceof MGVideoView) {
            setPlayerState(3);
            mVideoView.start();
            Log.i("devuser", "videoStart   mVideoView  is +++++ " +mVideoView);
        }
    }

    @Override
    public void videoPause() {
        if(mVideoView instanceof MGVideoView) {
            setPlayerState(4);
            mVideoView.pause();
        }
    }

    @Override
    public void videoStopPlayback() {
        MGSVLogUtil.d("MGSVLogUtil", "getPlayerState()="+getPlayerState());
        if(mVideoView instanceof MGVideoView ) {
            // While an ad is active the view is stopped on every call and the state is left as it
            // was. Otherwise the stop runs only once, guarded by state 7, so later calls do
            // nothing until another state is set.
            if(!isAdActive()) {
                if(getPlayerState() != 7) {
                    setPlayerState(7);
                    mVideoView.stopPlayback();
                }
            } else {
                mVideoView.stopPlayback();
            }
        }
    }
}
