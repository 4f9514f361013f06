/*
 * Decides which list item's video should play once a RecyclerView stops scrolling. onScroll counts
 * how often the first visible position changes, and onScrollStateChanged, on reaching idle, either
 * looks for a player through playVideo or releases the current one through mBigPlayImg. playVideo
 * picks the first fully visible widget and posts a PlayRunnable 400 ms later on playHandler,
 * keeping at most one pending. The runnable plays that widget only if its vertical centre lies
 * between rangeTop and rangeBottom on screen; otherwise it releases the player.
 */
package com.zendarel.video.components.widgets;

import android.graphics.Rect;
import android.os.Handler;

import androidx.recyclerview.widget.RecyclerView;

import com.zendarel.video.components.widgets.component.MGSVDisplayComponentBigPlayImg;
import com.zendarel.video.mgsv_palyer_sdk.widgets.MGSVSmallVideoWidget;

/**
 *   滚动计算视频播放
 */

public class MGSVScrollCalculatorHelper {

    private int firstVisible = 0;
    private int lastVisible = 0;
    private int visibleCount = 0;
    /**
     * Counts changes of the first visible position since the last idle state; scrolling from
     * position 3 to 5 gives 2, so idle releases the player instead of playing.
     */
    private int mScrollNum;

    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that creates
     * this helper.
     */
    private Handler playHandler = new Handler();
    private PlayRunnable runnable;
    private int rangeTop;
    private int rangeBottom;
    private int playId;
    private MGSVDisplayComponentBigPlayImg mBigPlayImg;

    public MGSVScrollCalculatorHelper(int playId, int rangeTop, int rangeBottom,
                                      MGSVDisplayComponentBigPlayImg imgView) {
        this.mBigPlayImg = imgView;
        this.playId = playId;
        this.rangeTop = rangeTop;
        this.rangeBottom = rangeBottom;
    }

    public void onScroll(RecyclerView view, int firstVisibleItem, int lastVisibleItem, int visibleItemCount) {
        // Only a change of the first visible position counts as scrolling; repeated callbacks at
        // the same position leave the counters untouched.
        if (firstVisible == firstVisibleItem) {
            return;
        }

        firstVisible = firstVisibleItem;
        lastVisible = lastVisibleItem;
        visibleCount = visibleItemCount;
        mScrollNum ++;

    }

    public void onScrollStateChanged(RecyclerView view, int scrollState) {
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            // A count of zero or one means the list barely moved, so a video is picked; a longer
            // scroll stops playback instead.
            if(mScrollNum <= 1){
                mScrollNum = 0;
                playVideo(view);
            }else{
                if(mBigPlayImg != null) {
                    mBigPlayImg.releasePlayer();
                    mScrollNum = 0 ;
                }
            }
        }
    }

    void playVideo(RecyclerView view) {
        if(view == null) return ;
        RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
        //播放状态是否正确，不正确进行遍历播放
        boolean isReady = false;
        //播放器
        MGSVSmallVideoWidget gsyBaseVideoPlayer = null;
        // getChildAt indexes attached child views, not adapter positions, so the visibleCount
        // recorded by the last onScroll bounds the walk.
        for (int i = 0; i < visibleCount ; i++) {
            gsyBaseVideoPlayer = layoutManager.getChildAt(i) == null ? null
                    : (MGSVSmallVideoWidget) layoutManager.getChildAt(i).findViewById(playId);
            if (layoutManager.getChildAt(i) != null && gsyBaseVideoPlayer != null) {
                //判断是否完整可见
                Rect rect = new Rect();
                gsyBaseVideoPlayer.getLocalVisibleRect(rect);
                int videoHeight = gsyBaseVideoPlayer.getHeight();
                // A widget is fully visible only when its local visible rect spans its whole
                // height. The first such widget ends the loop whatever its state, but it counts as
                // ready only for the listed player states.
                if (rect.top == 0 && rect.bottom == videoHeight) {
                    int state = gsyBaseVideoPlayer.getPlayerState();
                    if (state == 0
                            || state == 6
                            || state == 7
                            || state == -1) {
                        isReady = true;
                    }
                    break;
                }
            }
        }

        if (gsyBaseVideoPlayer != null && isReady) {
            // Cancels any pending run; if that run targeted this same widget, nothing is reposted.
            if (runnable!= null) {
                MGSVSmallVideoWidget tmp = runnable.gsyBaseVideoPlayer;
                playHandler.removeCallbacks(runnable);
                runnable = null;
                if (tmp == gsyBaseVideoPlayer) {
                    return;
                }
            }

            runnable = new PlayRunnable(gsyBaseVideoPlayer);
            playHandler.postDelayed(runnable, 400);
        }
    }

    private class PlayRunnable implements Runnable {

        protected MGSVSmallVideoWidget gsyBaseVideoPlayer;

        public PlayRunnable(MGSVSmallVideoWidget videoPlayer) {
            gsyBaseVideoPlayer = videoPlayer;
        }

        @Override
        public void run() {
            if (gsyBaseVideoPlayer != null) {
                int[] location = new int[2];
                gsyBaseVideoPlayer.getLocationOnScreen(location);
                // Takes the vertical centre in screen coordinates: a top of 500 and a height of
                // 300 give 650, which plays when rangeTop is 200 and rangeBottom is 900.
                int y = location[1] + gsyBaseVideoPlayer.getHeight() / 2;
                boolean isInRange = (y >= rangeTop && y <= rangeBottom);
                if(mBigPlayImg != null){
                    if(isInRange) {

                        mBigPlayImg.getUrl(gsyBaseVideoPlayer);
                    }else{
                        mBigPlayImg.releasePlayer();
                    }
                }
            }
        }
    }
}
