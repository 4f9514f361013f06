/*
 * Player listener for an inline SmartVideoView in a chat row. Starting playback hides the
 * thumbnail image. A playback error is logged, and a ShowThumbnailRunnable posted to the UI thread
 * hides the video view and brings the thumbnail back.
 */
package com.obvalin.rongfly.ui.session.adapter;

import android.view.View;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.ui.session.activity.RFBaseChatActivity;
import com.obvalin.rongfly.ui.session.view.SmartVideoView;

class VideoPlayCallback
        implements SmartVideoView.PlayerListener
{
    final ChatViewBuilder builder;
    final ChatViewBuilder.ViewHolder viewHolder;

    VideoPlayCallback(ChatViewBuilder chatviewbuilder, ChatViewBuilder.ViewHolder viewholder)
    {
        builder = chatviewbuilder;
        viewHolder = viewholder;
    }

    @Override
    public void onPlayError(Exception paramException)
    {
        // After logging, the view changes are posted through runOnUiThread, so they run on the
        // main thread whichever thread reports the error.
        LogObvalin.e(ChatViewBuilder.TAG, paramException.getMessage(), paramException);
        ((RFBaseChatActivity)builder.mContext).runOnUiThread(new ShowThumbnailRunnable(this));
    }

    /**
     * Finish and restart leave the views as they are; within this class, only onPlayError shows
     * the thumbnail again.
     */
    @Override
    public void onPlayFinish()
    {
    }

    @Override
    public boolean onPlayStart()
    {
        viewHolder.mVideoImg.setVisibility(View.GONE);
        return true;
    }

    @Override
    public void onPlayReStart()
    {
    }

    /**
     * Static nested class that holds an explicit reference to its VideoPlayCallback to reach the
     * row's view holder.
     */
    static class ShowThumbnailRunnable
            implements Runnable
    {
        final VideoPlayCallback outer;

        ShowThumbnailRunnable(VideoPlayCallback _pcls10)
        {
            outer = _pcls10;
        }

        public void run()
        {
            outer.viewHolder.mVideo.setVisibility(View.GONE);
            outer.viewHolder.mVideoImg.setVisibility(View.VISIBLE);
        }
    }
}
