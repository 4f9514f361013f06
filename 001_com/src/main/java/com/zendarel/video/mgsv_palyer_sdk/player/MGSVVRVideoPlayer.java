/*
 * Concrete player that builds an MGVRVideoView, attaches it to the container during construction,
 * and writes the base class's numeric player state before forwarding start, pause and stop.
 * Setting a path also resets the VR view to normal display and motion interaction.
 */
package com.zendarel.video.mgsv_palyer_sdk.player;

import android.content.Context;
import android.widget.FrameLayout;

import com.ixvevik.player.playerConfig.MGPlayerConfig;
import com.ixvevik.player.view.MGVRVideoView;

public class MGSVVRVideoPlayer extends MGSVBaseIxveVik {
    public MGSVVRVideoPlayer(Context context, FrameLayout videoViewContainer) {
        super(context, videoViewContainer);
        // Calling initPlayer here means mVideoView exists and is attached as soon as the
        // constructor returns.
        initPlayer();
    }

    @Override
    public void initPlayer() {
        mVideoView = new MGVRVideoView(mBaseContext);
        addVideoToContainer();
    }

    @Override
    public void configure(MGPlayerConfig config) {
        if(mVideoView instanceof MGVRVideoView) {
            mVideoView.configure(config);
        }
    }

    @Override
    public void setVideoPath(String uri) {
        // Each method checks the view type before acting, so nothing happens if mVideoView holds
        // some other view.
        if(mVideoView instanceof MGVRVideoView) {
            setPlayerState(1);
            // Unlike MGSVVideoPlayer, the path is passed to the view as given, without
            // urlJidGenerator. The three VR settings after it are applied on every new path, so
            // each video starts with anti mode off, normal display and motion interaction.
            mVideoView.setVideoPath(uri);
            ((MGVRVideoView) mVideoView).setAntiModeEnable(false);
            ((MGVRVideoView) mVideoView).switchDisplayMode(MGVRVideoView.MGVRDisplayMode.MGVR_NORMAL);
            ((MGVRVideoView) mVideoView).switchInteractiveMode(MGVRVideoView.MGVRInteractiveMode.MGVR_MOTION, false);
        }
    }

    @Override
    public void videoStart() {
        if(mVideoView instanceof MGVRVideoView) {
            setPlayerState(3);
            mVideoView.start();
        }
    }

    @Override
    public void videoPause() {
        if(mVideoView instanceof MGVRVideoView) {
            setPlayerState(4);
            mVideoView.pause();
        }
    }

    @Override
    public void videoStopPlayback() {
        // The state check makes a repeated stop a no-op: only the first call writes 7 and stops
        // the view.
        if(mVideoView instanceof MGVRVideoView && getPlayerState() != 7) {
            setPlayerState(7);
            mVideoView.stopPlayback();
        }
    }
}
