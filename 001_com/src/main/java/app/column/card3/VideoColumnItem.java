/*
 * Shows a video in a banner column. bindResource keeps the video URL and a cover URL. bindView
 * finds the player in the view and gives it the URL and a playback listener. It sets a thumbnail
 * from the cover image or, if there is none, from a frame of the video, then bindPlayer seeks to
 * the saved position. onStart, and onRestore when not in fullscreen, release the player: they
 * pause it if it has focus and then reset it. Fullscreen changes are passed to the host activity.
 */
package app.column.card3;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.cmic.cmlife.common.activity.BaseActivity;
import com.cmic.cmlife.common.util.imageutil.ImageLoadHelper;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.cmlife.model.main.column.bean.ColumnResourceData;
import com.cmic.video.CmicVideoPlayer;
import com.cylalix.wicity.china.R;

public class VideoColumnItem extends BannerItem {
    private CmicVideoPlayer videoPlayer;
    /**
     * Set only when the view's context is a BaseActivity. While it is null, fullscreen callbacks
     * do not notify any activity.
     */
    private BaseActivity activity;
    /**
     * The seek target used by bindPlayer and onReleased. It is reset to 0 when playback completes.
     */
    private int playPosition = 0;
    private String infoUrl;
    private String imgUrl;
    private boolean fullScreen = false;

    public VideoColumnItem(ColumnData columnData, int columnIndex) {
        super(columnData, columnIndex);
    }

    /**
     * refreshView runs before the lookup so the player is found in the current view. The method
     * returns quietly if there is no view or no player.
     */
    private void bindPlayer() {
        refreshView();
        if (getView() == null) {
            return;
        }
        videoPlayer = getView().findViewById(R.id.video_layout);
        if (videoPlayer == null) {
            return;
        }
        videoPlayer.setSeekPosition(playPosition);
    }

    /**
     * Pausing happens only while the player has focus, but reset runs whenever a player is set.
     */
    private void releasePlayer() {
        if (videoPlayer == null) {
            return;
        }
        if (videoPlayer.getHasFocus()) {
            videoPlayer.pauseAndNotify();
        }
        videoPlayer.reset();
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        if (view.getContext() instanceof BaseActivity) {
            activity = (BaseActivity) view.getContext();
        }

        // With an empty video URL nothing is wired, and videoPlayer keeps its earlier value.
        if (!TextUtils.isEmpty(infoUrl)) {
            final CmicVideoPlayer player = view.findViewById(R.id.video_layout);
            if (player != null) {
                player.setUrl(infoUrl);

                player.setOnVideoPlayListener(new CmicVideoPlayer.VideoPlayListener() {
                    @Override
                    public void onAttached(CmicVideoPlayer cmicVideoPlayer) {
                        videoPlayer = cmicVideoPlayer;
                    }

                    @Override
                    public void onCompleted() {
                        playPosition = 0;
                    }

                    @Override
                    public void onFullscreenChanged(boolean fullscreen) {
                        // The activity gets both the fullscreen flag and this player, so it can
                        // act on the player while fullscreen.
                        fullScreen = fullscreen;
                        if (activity != null) {
                            activity.setVideoPlaying(fullScreen);
                            activity.setVideoPlayer(player);
                        }
                    }

                    @Override
                    public void onPlaybackInterrupted(int errorCause) {
                        // Any interruption cause leads to the same release.
                        releasePlayer();
                    }

                    @Override
                    public void onReleased() {
                        // After a release, a nonzero saved position is set again so the next play
                        // resumes from it.
                        if (playPosition != 0) {
                            player.setSeekPosition(playPosition);
                        }
                    }
                });

                if (!TextUtils.isEmpty(imgUrl)) {
                    // The cover is loaded through the cache, and a null bitmap leaves the
                    // thumbnail unchanged.
                    ImageLoadHelper.loadBitmapWithCache(view.getContext(), imgUrl, Integer.MIN_VALUE, Integer.MIN_VALUE, new ImageLoadHelper.OnBitmapLoadedListener() {
                        @Override
                        public void onBitmapLoaded(String url, Bitmap bitmap) {
                            if (bitmap != null) {
                                player.setThumbBitmap(view.getContext(), bitmap);
                            }
                        }
                    }, ImageLoadHelper.defaultOptions, false, false);
                } else {
                    // With no cover URL, a frame is taken from the video URL asynchronously.
                    ImageLoadHelper.loadVideoFrameAsync(infoUrl, new ImageLoadHelper.OnBitmapLoadedListener() {
                        @Override
                        public void onBitmapLoaded(String url, Bitmap bitmap) {
                            if (bitmap != null) {
                                player.setThumbBitmap(view.getContext(), bitmap);
                            }
                        }
                    });
                }
            }

            // videoPlayer is assigned even when the lookup returned null; bindPlayer then searches
            // the refreshed view again.
            videoPlayer = player;
            bindPlayer();
        }
    }

    @Override
    protected void bindResource(ColumnResourceData resourceData) {
        infoUrl = resourceData.infoUrl;
        imgUrl = resourceData.imgUrl;
    }

    @Override
    public void onRestore(Bundle bundle) {
        super.onRestore(bundle);
        // In fullscreen the player is left running across a restore.
        if (!fullScreen) {
            releasePlayer();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The player is released on every start.
        releasePlayer();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
