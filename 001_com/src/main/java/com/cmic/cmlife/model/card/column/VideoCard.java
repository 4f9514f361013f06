/*
 * Plays a video inside a banner-style card, using the resource's info URL as the video source and
 * its image URL as the cover. bindView attaches a CmicVideoPlayer listener that saves the position
 * on interruption and seeks back to it when the player is prepared. The listener also passes
 * fullscreen changes to the hosting BaseActivity through setInterceptBackPress. pausePlayer is the
 * one stop path, used on interruption, in onPause, and in onCreate unless the video is fullscreen.
 */
package com.cmic.cmlife.model.card.column;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.cmic.cmlife.common.activity.BaseActivity;
import com.cmic.cmlife.common.util.imageutil.GlideImageUtil;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.cmlife.model.main.column.bean.ColumnResourceData;
import com.cmic.video.CmicVideoPlayer;
import com.cylalix.wicity.china.R;

public class VideoCard extends BannerCard {
    private String videoUrl,coverUrl;
    private CmicVideoPlayer videoPlayer;
    /**
     * Last position reported on interruption; it is reset to 0 on completion, and 0 means start
     * from the beginning.
     */
    private int playPosition =0;
    /**
     * Set from onFullscreenChanged; it keeps onCreate from stopping a fullscreen video.
     */
    private boolean fullScreen=false;
    private BaseActivity activity;

    public VideoCard(ColumnData data, int index) {
        super(data, index);
    }

    @Override
    protected void bindResource(ColumnResourceData data) {
        // The info URL serves as the video URL, so the card keeps no separate detail link.
        videoUrl=data.infoUrl;
        coverUrl=data.imgUrl;
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        // Only a BaseActivity host receives fullscreen updates; other contexts leave activity
        // null.
        if(view.getContext() instanceof BaseActivity){
            activity=(BaseActivity) view.getContext();
        }
        if (!TextUtils.isEmpty(videoUrl)) {
            final CmicVideoPlayer cmicVideoPlayer = view.findViewById(R.id.video_layout);
            if (cmicVideoPlayer != null) {

                cmicVideoPlayer.setUrl(videoUrl);
                cmicVideoPlayer.setOnVideoPlayListener(new CmicVideoPlayer.VideoPlayListener() {

                    @Override
                    public void onPlaybackInterrupted(int positon) {
                        playPosition = positon;
                        pausePlayer();

                    }

                    public void onPrepared() {
                        // Position 0 is skipped, so a fresh or completed video starts from the
                        // beginning.
                        if (playPosition != 0) {
                            cmicVideoPlayer.setSeekPosition(playPosition);
                        }
                    }

                    @Override
                    public void onAttached(CmicVideoPlayer videoPlayer) {
                        VideoCard.this.videoPlayer = videoPlayer;
                    }

                    @Override
                    public void onCompleted() {
                        playPosition = 0;
                    }

                    @Override
                    public void onFullscreenChanged(boolean isFull) {
                        VideoCard.this.fullScreen=isFull;
                        if (activity != null) {
                            activity.setInterceptBackPress(VideoCard.this.fullScreen);
                            // Hands this player to the activity together with the back-press flag.
                            activity.setVideoPlayer(cmicVideoPlayer);

                        }
                    }

                    @Override
                    public void onReleased() {
                    }
                });

                //加载视频封面
                if (!TextUtils.isEmpty(coverUrl)) {
                    GlideImageUtil.loadImageWithCache(view.getContext(), coverUrl, Integer.MIN_VALUE, Integer.MIN_VALUE, new GlideImageUtil.BitmapCallback() {
                        @Override
                        public void onBitmapReady(String path, Bitmap bitmap) {
                            if (bitmap != null) {
                                cmicVideoPlayer.setThumbBitmap(view.getContext(), bitmap);
                            }
                        }
                    }, GlideImageUtil.defaultOptions, false, false);
                } else {
                    GlideImageUtil.loadVideoFrameAsync(videoUrl, new GlideImageUtil.BitmapCallback() {
                        @Override
                        public void onBitmapReady(String path, Bitmap bitmap) {
                            if (bitmap != null) {
                                cmicVideoPlayer.setThumbBitmap(view.getContext(), bitmap);
                            }
                        }
                    });
                }

            }
            // Assigned even when findViewById returned null; initPlayer then looks the player up
            // again from getView().
            this.videoPlayer=cmicVideoPlayer;
            initPlayer();

        }
    }

    private void initPlayer(){
        selectVisibleView();
        if (getView()!=null ) {
            // Re-resolves the player from the card's own view and reapplies the saved position.
            videoPlayer = getView().findViewById(R.id.video_layout);
            if (videoPlayer != null) {
                videoPlayer.setSeekPosition(playPosition);
            }
        }
    }
    private void pausePlayer(){
        if(videoPlayer!=null){
            if(videoPlayer.isPlaying()){
                videoPlayer.pause();
            }
            // stop runs whether or not the player was playing.
            videoPlayer.stop();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pausePlayer();
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle mSavedInstanceState) {
        super.onCreate(mSavedInstanceState);
        // A fullscreen video keeps playing through onCreate.
        if(!fullScreen){
            pausePlayer();
        }
    }

}
